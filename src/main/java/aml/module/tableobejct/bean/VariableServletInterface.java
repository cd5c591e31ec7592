/*
 * Contract through which an implementor receives the current servlet request and response.
 */
package aml.module.tableobejct.bean;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface VariableServletInterface {

	public void initServletParam(
			HttpServletRequest servletRequest,
			HttpServletResponse servletResponse);
}
