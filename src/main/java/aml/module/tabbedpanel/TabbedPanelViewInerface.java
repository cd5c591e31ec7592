/*
 * Contract for a pluggable view that first receives the servlet request and response, then writes
 * its own HTML.
 */
package aml.module.tabbedpanel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface TabbedPanelViewInerface {
	public void  setServletParam(HttpServletRequest request,HttpServletResponse response);
	public void outHtml();
}
