package aml.module.tabbedpanel;

import static org.junit.Assert.*;

import org.junit.Test;

import aml.WebServer;

public class TabbedPanelTest {
	@Test
	public void panelShowsItsTabsAndTheFrameOfTheActiveTab() throws Exception {
		WebServer.Response r = WebServer.get("/tabbedPanelViewAction.do?viewname=test&sys_tv_key=aaa&sys_tv_value=7");
		String html = r.text("GB2312");
		assertTrue(html, html.startsWith("<html>"));
		assertTrue(html.contains("<td id=\"tab1\" class=\"tab-button\"  >测试页2(/etsc/system/welcome.jsp)</td>"
				+ "<input type=\"hidden\" id=\"hreftab1\"  value=\"/etsc/system/welcome.jsp?aaa=7\">"));
		assertTrue(html.contains("id=\"tabbedpanel_iframe\" src=\"/etsc/test.jsp?\""));
		assertTrue(html.contains("setActiveTab(document.all.tab0);"));

		html = WebServer.get("/tabbedPanelViewAction.do?viewname=test&href=/etsc/system/error.jsp").text("GB2312");
		assertTrue(html.contains("id=\"tabbedpanel_iframe\" src=\"/etsc/system/error.jsp\""));
	}

	@Test
	public void unknownOrMissingViewnameGivesTheCodesMessage() throws Exception {
		assertTrue(WebServer.get("/tabbedPanelViewAction.do?viewname=nosuch").text("GBK").contains("配置文件中找不到viewname对应的视图"));
		assertTrue(WebServer.get("/tabbedPanelViewAction.do").text("GBK").contains("缺少viewname参数"));
	}
}
