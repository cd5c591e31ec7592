/*
 * Tests the workflow step pages end to end: people are added through the table-object servlet, the
 * tabbed panels wf.stepdo, wf.stepundo and wf.query are fetched, and each tab's URL is taken from
 * the panel HTML and requested in turn. Saves and deletes posted to the workflow action are then
 * checked against demo_person and its log through Db. The tests expect the step settings of hire_1
 * to decide which fields a step form edits and saves, which links a list shows, and which pages
 * are read-only.
 */
package aml.module.tableobejct.wf;

import static org.junit.Assert.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import aml.Db;
import aml.WebServer;
import aml.WebServer.Response;
import aml.module.tableobejct.wf.cache.WFTableCache;

/** The table pages of a workflow step (app_config/osworkflow/hire) through the panels and /dytable/tableXMLObjectWFAction.do. */
public class WorkflowTest {
	private static final String ACTION = "/dytable/tableXMLObjectWFAction.do?method=";

	/**
	 * Adds a person in dept 1 with sex 2 and returns its generated person_id, found by name.
	 */
	private static Object newPerson(String name) throws Exception {
		WebServer.postForm("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=addRecord&TABLE_ID=demo_person&",
				new Object[] { "____name", name, "____dept_id", "1", "____sex", "2" });
		return Db.value("select person_id v from demo_person where name=?", new Object[] { name });
	}

	private static String panel(String view, String keys, String values) throws Exception {
		// keys and values are semicolon lists paired by position.
		return WebServer.get("/tabbedPanelViewAction.do?viewname=" + view + "&sys_tv_key=" + keys + "&sys_tv_value=" + values).text("GBK");
	}

	/** The pages of a panel's tabs, in tab order. */
	private static String[] tabs(String panel) {
		// Each tab's URL sits in a hidden input hreftabN, and &amp; is turned back into & so that
		// the URL can be requested.
		Matcher m = Pattern.compile("id=\"hreftab\\d+\"\\s+value=\"([^\"]*)\"").matcher(panel);
		StringBuffer urls = new StringBuffer();
		while (m.find()) {
			urls.append(m.group(1).replaceAll("&amp;", "&")).append('\n');
		}
		// With no match the empty buffer still splits into one empty element, so a count check
		// fails rather than passing with zero.
		return urls.toString().split("\n");
	}

	@Test
	public void toDoPanelTabsOpenTheStepsPagesAndTheStepFormSavesOnlyItsFields() throws Exception {
		String name = "流" + System.nanoTime() % 100000000;
		Object id = newPerson(name);
		// Step 1 of hire_1 for entry 7 and the new person, with three tabs expected: the step's
		// edit form, a list showing the person, and a demo_dept add form.
		String[] tabs = tabs(panel("wf.stepdo", "wf_entry_id;wf_relation_value;step_id;wf_id", "7;" + id + ";1;hire_1"));
		assertEquals(3, tabs.length);

		String edit = WebServer.get(tabs[0]).text("GBK");
		assertTrue(edit.contains("action=\"/dytable/tableXMLObjectWFAction.do?method=updateRecord&SYS_WF_ID=hire_1&SYS_STEP_ID=1&TABLE_ID=demo_person&\""));
		assertTrue(edit.contains("setObjectValue('____name','" + name + "')"));
		// Only name, sex and birthday are expected to be editable at step 1.
		assertTrue(edit.contains("setObjectEdit('____name');setObjectEdit('____sex');setObjectEdit('____birthday');"));
		assertTrue(WebServer.get(tabs[1]).text("GBK").contains(">" + name + "<"));
		assertTrue(WebServer.get(tabs[2]).text("GBK").contains("servlet_method=addRecord&TABLE_ID=demo_dept"));

		WebServer.get(tabs[0]);
		Response r = WebServer.postForm(ACTION + "updateRecord&SYS_WF_ID=hire_1&SYS_STEP_ID=1&TABLE_ID=demo_person&",
				new Object[] { "____person_id", "" + id, "____name", name + "改", "____sex", "1", "____dept_id", "2" });
		assertEquals(302, r.status);
		assertTrue(r.location, r.location.contains("method=getUpdatePage&TABLE_ID=demo_person&sys_tv_key=person_id&sys_tv_value=" + id));
		assertEquals(name + "改", Db.value("select name v from demo_person where person_id=?", new Object[] { id }));
		assertEquals(1, ((Number) Db.value("select sex v from demo_person where person_id=?", new Object[] { id })).intValue());
		assertEquals(1, ((Number) Db.value("select dept_id v from demo_person where person_id=?", new Object[] { id })).intValue());
		assertEquals(1, Db.count("select * from demo_person_log where person_id=? and event='edit'", new Object[] { id }));

		// An empty name is refused with the required-field message, and posting the name again is
		// expected to answer with the success message.
		r = WebServer.postForm(ACTION + "updateRecord&SYS_WF_ID=hire_1&SYS_STEP_ID=1&TABLE_ID=demo_person&",
				new Object[] { "____person_id", "" + id, "____name", "" });
		assertTrue(r.text("GBK").contains("[姓名]不能为空"));
		r = WebServer.postForm(ACTION + "updateRecord&SYS_WF_ID=hire_1&SYS_STEP_ID=1&TABLE_ID=demo_person&",
				new Object[] { "____person_id", "" + id, "____name", name });
		assertTrue(r.text("GBK").contains("操作成功"));
	}

	@Test
	public void stepListLinksAddEditViewAndDelete() throws Exception {
		Object id = newPerson("列" + System.nanoTime() % 100000000);
		// The test needs all four links, so it asks for btn_flag 1111, and &amp; is unescaped
		// before the links are matched.
		String list = WebServer.get(ACTION + "getMorePage&TABLE_ID=demo_person&sys_tv_key=person_id&sys_tv_value=" + id
				+ "&btn_flag=1111&SYS_WF_ID=hire_1&SYS_STEP_ID=2&wf_entry_id=7").text("GBK").replaceAll("&amp;", "&");
		// Captures each link's href and its label: view, edit, delete or add.
		Matcher m = Pattern.compile("<a href=\"([^\"]*)\"[^>]*>(查看|编辑|删除|增加)</a>").matcher(list);
		String see = null, edit = null, delete = null, add = null;
		while (m.find()) {
			if (m.group(2).equals("查看")) see = m.group(1);
			if (m.group(2).equals("编辑")) edit = m.group(1);
			if (m.group(2).equals("删除")) delete = m.group(1);
			if (m.group(2).equals("增加")) add = m.group(1);
		}
		assertTrue(WebServer.get(see).text("GBK").contains("setFieldDisabledScript();"));
		assertTrue(WebServer.get(edit).text("GBK").contains("setObjectEdit('____join_date');"));
		assertTrue(WebServer.get(add).text("GBK").contains("servlet_method=addRecord&TABLE_ID=demo_person"));
		// The delete link answers with a redirect, and the new person's row must be gone.
		assertEquals(302, WebServer.get(delete).status);
		assertEquals(0, Db.count("select * from demo_person where person_id=?", new Object[] { id }));
	}

	@Test
	public void doneAndQueryPanelsShowThePagesReadOnly() throws Exception {
		// The done panel for step 1 is expected to show a view page, then a list with btn_flag
		// 0001.
		String[] done = tabs(panel("wf.stepundo", "wf_entry_id;wf_relation_value;step_id;wf_id", "7;1;1;hire_1"));
		assertEquals(3, done.length);
		assertTrue(done[0].contains("method=getSeePage"));
		assertTrue(done[1].contains("method=getMorePage") && done[1].contains("btn_flag=0001"));
		assertTrue(WebServer.get(done[0]).text("GBK").contains("setFieldDisabledScript();"));
		// The query panel has a single tab, a form showing seeded person 1.
		String[] query = tabs(panel("wf.query", "wf_entry_id;wf_relation_value;wf_id", "7;1;hire_1"));
		assertEquals(1, query.length);
		assertTrue(WebServer.get(query[0]).text("GBK").contains("setObjectValue('____name','张三')"));
	}

	@Test
	public void clearPageCacheReloadsTheWorkflowIndex() throws Exception {
		// After clearPageCache the hire workflow's location must be readable again from
		// WFTableCache.
		assertTrue(WebServer.get(ACTION + "clearPageCache").text("GBK").contains("操作成功"));
		assertEquals("hire/hire.xml", WFTableCache.getWFLocation("hire"));
	}
}
