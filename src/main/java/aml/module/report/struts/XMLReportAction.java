/*
 * Renders an XML report definition as HTML and writes it straight into the response. openReport
 * reads the file path and two ';'-separated lists from the request, passes them to
 * ReportAgent.getReportHtml, and prints the returned markup with GBK encoding. Both parameter
 * checks run before anything is printed, so a missing parameter ends in a SysException and no
 * partial HTML is sent.
 */
package aml.module.report.struts;

import aml.module.report.bean.ReportAgent;
import aml.util.request.RequestParamUtil;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class XMLReportAction extends DispatchAction {

	public ActionForward openReport(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest httpServletRequest,HttpServletResponse httpServletResponse)throws Exception{
		//reportAgent
		ReportAgent reportAgent = new ReportAgent();
		//out
		httpServletResponse.setContentType("text/html; charset=GBK");
		PrintWriter out = httpServletResponse.getWriter();

		Map paramMap = RequestParamUtil.getParameterMap(httpServletRequest);
		String reportUrl;
		String[] sys_tv_keys = null;
		String[] sys_tv_values = null;
		if (paramMap.containsKey("fileUrl")){
			reportUrl = httpServletRequest.getParameter("fileUrl");
			// The '.xml' suffix is added here, so callers pass the path without an extension; for
			// example, fileUrl=reports/a becomes reports/a.xml.
			reportUrl = new StringBuffer(String.valueOf(reportUrl)).append(".xml").toString();
		}else{
			throw new SysException("request不能得到fileUrl参数");
		}

		//sys_tv_key
		if (paramMap.containsKey("sys_tv_key") && paramMap.containsKey("sys_tv_value")){
			String sys_tv_key = httpServletRequest.getParameter("sys_tv_key");
			String sys_tv_value = httpServletRequest.getParameter("sys_tv_value");
			sys_tv_keys = getArray(sys_tv_key);
			sys_tv_values = getArray(sys_tv_value);
		}else{
			throw new SysException("request不能得到sys_tv_key或sys_tv_value参数");
		}
		out.print(reportAgent.getReportHtml(reportUrl,sys_tv_keys,sys_tv_values));
		// Returning null tells Struts not to forward anywhere, because the HTML is already written
		// to the response.
		return null;
	}

	/**
	 * 用;分割，可以取得空值
	 * @param paramValues
	 * @return
	 */
	private String[] getArray(String paramValues){
		 String[] splitValue = StringUtil.tokenize1(paramValues, ";", true, false);
		 return splitValue;
	}
	/**
	 * 用;分割，不可以取得空值
	 * @param paramValues
	 * @return
	 */
	private String[] getArray1(String paramValues){
		 String[] splitValue = StringUtil.tokenize(paramValues, ";", true, false);
		 return splitValue;
	}

	public static void main(String[] args){
		XMLReportAction x = new XMLReportAction();
		String a = ";1;3;;;";
		String[] bb = x.getArray(a);
		System.out.println("b:"+ bb.length);
		System.out.println(bb[0]);
	}
}
