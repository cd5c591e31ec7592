/*
 * Struts action that renders the query page straight into the response. It requires a fileUrl
 * parameter, appends .xml to form the configuration path, and passes optional semicolon-separated
 * sys_tv_key and sys_tv_value lists to QueryPageCreater. Returning null means no forward, since
 * the HTML is already written to the response writer.
 */
package aml.module.html.querypage.struts;

import aml.module.html.querypage.bean.QueryPageCreater;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

/**
 * Generates the multi-field query page.
 */
public class QueryPageAction extends Action {

	@Override
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse) {

		// path of the configuration file
		String query_page_name = httpServletRequest.getParameter("fileUrl");
		// A missing or empty fileUrl raises SysException before any output is produced.
		if (query_page_name == null || query_page_name.equals("")) {
			throw new SysException("\u7f3a\u5c11fileUrl\u53c2\u6570");
		}
		QueryPageCreater queryPageCreater = new QueryPageCreater();

		// The content type is set before getWriter is called, so the GBK charset applies to the
		// writer.
		httpServletResponse.setContentType("text/html; charset=GBK");
		String forward = null;
		try {
			// semicolon-separated system parameter names and values
			String sys_tv_key = httpServletRequest.getParameter("sys_tv_key");
			String sys_tv_value = httpServletRequest.getParameter("sys_tv_value");
			// Substitution happens only when both parameters are present; for example
			// sys_tv_key=a;b with sys_tv_value=1;2 replaces [a] and [b], and if just one parameter
			// is given the page is built without system values.
			if (sys_tv_key != null && sys_tv_value != null) {
				String[] sys_tv_keys = StringUtil.tokenize(sys_tv_key, ";", true, true);
				String[] sys_tv_values = StringUtil.tokenize(sys_tv_value, ";", true, true);

				String html = queryPageCreater.outPageHtml(httpServletRequest, httpServletResponse, //
						new StringBuffer(query_page_name).append(".xml").toString(), sys_tv_keys, sys_tv_values);
				httpServletResponse.getWriter().print(html);
			} else {
				String html = queryPageCreater.outPageHtml(httpServletRequest, httpServletResponse, //
						new StringBuffer(query_page_name).append(".xml").toString());
				httpServletResponse.getWriter().print(html);
			}
		} catch (IOException ex) {
			// An IOException from getWriter or printing is rethrown as SysException carrying its
			// message.
			throw new SysException(new StringBuffer("IOException\uff1a").append(ex.getMessage()).toString());
		}
		return null;
	}
}
