/*
 * Actions built by ActionForword get request, response and SmartUpload through initServlet before
 * their method runs.
 */
package aml.common.servlet;

import com.jspsmart.upload.SmartUpload;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ServletAction {

	public void initServlet(HttpServletRequest request,
			HttpServletResponse response, SmartUpload smartUpload);
}
