/*
 * Requests the tabbed panel view wf.query over HTTP and checks the GBK page: the first tab's
 * hidden URL, the iframe source of the active tab, and the script that activates the first tab. It
 * then checks that an href parameter replaces the iframe source. A second test checks the messages
 * for an unknown viewname and for a missing one.
 */
package aml.module.tabbedpanel;

import static org.junit.Assert.*;

import org.junit.Test;

import aml.WebServer;

public class TabbedPanelTest {
	/**
	 * sys_tv_key and sys_tv_value are parallel semicolon lists paired by position, so wf_entry_id
	 * takes 1, wf_relation_value takes 1 and wf_id takes hire_1.
	 */
	private static final String PANEL = "/tabbedPanelViewAction.do?viewname=wf.query&sys_tv_key=wf_entry_id;wf_relation_value;wf_id&sys_tv_value=1;1;hire_1";

	@Test
	public void panelShowsItsTabsAndTheFrameOfTheActiveTab() throws Exception {
		String html = WebServer.get(PANEL).text("GBK");
		assertTrue(html, html.startsWith("<html>"));
		assertTrue(html.contains("<td id=\"tab0\" class=\"tab-button\"  >人员</td><input type=\"hidden\" id=\"hreftab0\"  value=\""
				+ "/dytable/tableXMLObjectWFAction.do?method=getSeePage&amp;TABLE_ID=demo_person&amp;sys_tv_key=person_id&amp;sys_tv_value=1&amp;"));
		assertTrue(html.contains("id=\"tabbedpanel_iframe\" src=\"/dytable/tableXMLObjectWFAction.do?method=getSeePage&amp;"));
		assertTrue(html.contains("setActiveTab(document.all.tab0);"));

		html = WebServer.get(PANEL + "&href=/aml/success.jsp").text("GBK");
		assertTrue(html.contains("id=\"tabbedpanel_iframe\" src=\"/aml/success.jsp\""));
	}

	@Test
	public void unknownOrMissingViewnameGivesTheCodesMessage() throws Exception {
		assertTrue(WebServer.get("/tabbedPanelViewAction.do?viewname=nosuch").text("GBK").contains("配置文件中找不到viewname对应的视图"));
		assertTrue(WebServer.get("/tabbedPanelViewAction.do").text("GBK").contains("缺少viewname参数"));
	}
}
