/*
 * Renders a tabbed page with three fixed test tabs, each a label and a URL. setServletParam must
 * run before outHtml, because it builds the TabbedPanel from the request and response that outHtml
 * then fills and writes out.
 */
package aml.module.tabbedpanel.test;

import aml.module.tabbedpanel.TabbedPanelViewInerface;
import aml.module.tabbedpanel.bean.TabbedPanel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TestTabbedPanelView implements TabbedPanelViewInerface{
	private TabbedPanel tabbedPanel;
	public void setServletParam(HttpServletRequest request,
			HttpServletResponse response) {
		tabbedPanel=new TabbedPanel(request,response);

	}
	public void outHtml() {
		initTabbedPaneView();
		tabbedPanel.outHtml();
	}
	private void initTabbedPaneView(){
		tabbedPanel.addTabbedPanel("测试页1(/etsc/test.jsp)","/etsc/test.jsp?");
		tabbedPanel.addTabbedPanel("测试页2(/etsc/system/welcome.jsp)","/etsc/system/welcome.jsp?aaa=[aaa]");
		tabbedPanel.addTabbedPanel("测试页3(/etsc/system/error.jsp)","/etsc/system/error.jsp");
	}
	

}
