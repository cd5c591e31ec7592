package aml.util.struts;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionServlet;

public class StrutsEncodingAction extends ActionServlet {
	/**
	 * The encoding must be set before super.process reads any parameter, otherwise the container's
	 * default decoding applies.
	 */
	protected void process(HttpServletRequest request, HttpServletResponse response)
			throws IOException, ServletException {
		// 提交到Gb2312编码方式
		request.setCharacterEncoding("gb2312");
		// Jetty decodes the query string apart from the body: this attribute gives it the same charset
		request.setAttribute("org.eclipse.jetty.server.Request.queryEncoding", "gb2312");
		super.process(request, response);
	}
}
