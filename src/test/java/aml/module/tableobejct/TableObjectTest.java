/*
 * Drives the table-object form engine with GET and form POST requests, then checks both the
 * returned GBK HTML and the database rows through Db. The tests cover the add, clone, edit, view,
 * add-or-edit, list and relation pages, saving with each key type, refusals by a required field or
 * a data-check plugin, delete, and large text. Records get names made distinct by unique, so the
 * tests can rerun against the same database, and rows are found again by name. Several tests open
 * a form page with FORWARD_URL before posting, and expect that setting to decide where the
 * following save redirects.
 */
package aml.module.tableobejct;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import aml.Db;
import aml.WebServer;
import aml.WebServer.Response;

/** The table pages of app_config/pageinfo through /aml/servlet.jsp?servlet_id=tableObjectAction. */
public class TableObjectTest {
	/**
	 * Each request appends its servlet_method name and its own query string to this prefix.
	 */
	private static final String PAGE = "/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=";

	/**
	 * Fails the test unless the status is 200, then decodes the body as GBK.
	 */
	private static String html(String query) throws Exception {
		Response r = WebServer.get(PAGE + query);
		assertEquals(200, r.status);
		return r.text("GBK");
	}

	/**
	 * Keeps the last eight decimal digits of nanoTime, e.g. 1234567890123 gives the prefix
	 * followed by 67890123, so each run makes new names.
	 */
	private static String unique(String prefix) {
		return prefix + (System.nanoTime() % 100000000);
	}

	/**
	 * The delete test expects this to return null once no row has the name.
	 */
	private static Object personId(String name) throws Exception {
		return Db.value("select person_id v from demo_person where name=?", new Object[] { name });
	}

	@Test
	public void addFormShowsDefaultsAndPrefillAndCloneCopiesAllButTheKey() throws Exception {
		// The key lists pre-fill dept_id with 2 on the add form, and join_date is expected to
		// default to today's date in yyyy-MM-dd.
		String page = html("getAddPage&TABLE_ID=demo_person&sys_tv_key=dept_id&sys_tv_value=2");
		assertTrue(page.contains("servlet_method=addRecord&TABLE_ID=demo_person"));
		assertTrue(page.contains("setObjectValue('____join_date','" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "')"));
		assertTrue(page.contains("setObjectValue('____dept_id','2')"));

		// The clone of person 2 posts to addRecord and copies the name but not the person_id
		// value, so saving it makes a new row.
		page = html("getClonePage&TABLE_ID=demo_person&sys_tv_key=person_id&sys_tv_value=2");
		assertTrue(page.contains("servlet_method=addRecord"));
		assertTrue(page.contains("setObjectValue('____name','李四')"));
		assertFalse(page.contains("____person_id','2'"));
	}

	@Test
	public void saveWithEachKeyTypeRunsTheAddTriggerAndRedirects() throws Exception {
		String name = unique("甲");
		Response r = WebServer.postForm(PAGE + "addRecord&TABLE_ID=demo_person&",
				new Object[] { "____name", name, "____dept_id", "1", "____sex", "2", "____birthday", "2000-02-03" });
		assertEquals(302, r.status);
		assertTrue(r.location.endsWith("/aml/success.jsp"));
		Object id = personId(name);
		// No person_id is posted, so the key is generated, and the test expects it to be at least
		// 100.
		assertTrue(((Number) id).intValue() >= 100);
		// Exactly one add event for this id and name shows the add trigger ran once.
		assertEquals(1, Db.count("select * from demo_person_log where person_id=? and event='add' and name=?", new Object[] { id, name }));

		String dept = unique("部");
		// The FORWARD_URL decodes to /back.jsp?id=[dept_id]*x=1, and the save is expected to put
		// the new key in place of [dept_id] and turn * into &, e.g. key 105 gives
		// /back.jsp?id=105&x=1.
		html("getAddPage&TABLE_ID=demo_dept&FORWARD_URL=/back.jsp?id=%5Bdept_id%5D*x=1&FORWARD_PARAM=dept_id");
		r = WebServer.postForm(PAGE + "addRecord&TABLE_ID=demo_dept&", new Object[] { "____dept_name", dept });
		Object deptId = Db.value("select dept_id v from demo_dept where dept_name=?", new Object[] { dept });
		assertTrue(((Number) deptId).intValue() >= 100);
		assertTrue(r.location, r.location.endsWith("/back.jsp?id=" + deptId + "&x=1"));

		// Here the key is posted as dc_code, not generated, and the saved row is read back from
		// j_sys_dict_index.
		int code = (int) (System.nanoTime() % 100000) + 1000;
		WebServer.postForm(PAGE + "addRecord&TABLE_ID=sys_dic_index&",
				new Object[] { "____dc_code", "" + code, "____dc_cn_name", "民族", "____style_code", "1" });
		assertEquals("民族", Db.value("select dc_cn_name v from j_sys_dict_index where dc_code=?", new Object[] { new Integer(code) }));
	}

	@Test
	public void requiredFieldLeftEmptyGivesTheMessageAndWritesNothing() throws Exception {
		// Counting rows before and after shows that the refused save wrote nothing.
		int before = Db.count("select * from demo_dept", null);
		Response r = WebServer.postForm(PAGE + "addRecord&TABLE_ID=demo_dept&", new Object[] { "____dept_name", "", "____remark", "x" });
		// An empty required dept_name is expected to give status 500 with a message that names the
		// field.
		assertEquals(500, r.status);
		assertTrue(r.text("GBK").contains("[部门名称]不能为空"));
		assertEquals(before, Db.count("select * from demo_dept", null));
	}

	@Test
	public void dataCheckPluginOfThePageSeesTheValuesAndCanRefuse() throws Exception {
		String dept = unique("查");
		// The data-check plugin of page test_check is expected to set remark to checked on the
		// first save and to refuse a second save of the same dept_name.
		WebServer.postForm(PAGE + "addRecord&TABLE_ID=test_check&", new Object[] { "____dept_name", dept });
		assertEquals("checked", Db.value("select remark v from demo_dept where dept_name=?", new Object[] { dept }));
		Response r = WebServer.postForm(PAGE + "addRecord&TABLE_ID=test_check&", new Object[] { "____dept_name", dept });
		assertTrue(r.text("GBK").contains("部门名称已存在"));
		// Only one row has the name, so the refused second save inserted nothing.
		assertEquals(1, Db.count("select * from demo_dept where dept_name=?", new Object[] { dept }));
	}

	@Test
	public void editFormSavesAndReadOnlyAndAddOrEditPagesShowTheRecord() throws Exception {
		String name = unique("</script>");
		WebServer.postForm(PAGE + "addRecord&TABLE_ID=demo_person&", new Object[] { "____name", name, "____sex", "1" });
		Object id = personId(name);
		String key = "&TABLE_ID=demo_person&sys_tv_key=person_id&sys_tv_value=" + id;

		String page = html("getUpdatePage" + key);
		assertTrue(page.contains("servlet_method=updateRecord"));
		assertTrue(page.contains("setObjectValue('____name','" + name.replace("<", "\\x3C") + "')"));
		assertTrue(html("getSeePage" + key).contains("setFieldDisabledScript();"));
		assertTrue(html("getAddAndUpdatePage" + key).contains("servlet_method=updateRecord"));
		// Key 999999 is expected to match no person, so the add-or-edit page falls back to the add
		// form with its join_date default.
		assertTrue(html("getAddAndUpdatePage&TABLE_ID=demo_person&sys_tv_key=person_id&sys_tv_value=999999")
				.contains("setObjectValue('____join_date'"));

		// Sets the redirect of the next updateRecord, and the test checks it only up to
		// /back.jsp?name=.
		html("getUpdatePage" + key + "&FORWARD_URL=/back.jsp?name=%5Bname%5D&FORWARD_PARAM=name");
		Response r = WebServer.postForm(PAGE + "updateRecord&TABLE_ID=demo_person&",
				new Object[] { "____person_id", "" + id, "____name", name + "改", "____sex", "2" });
		assertTrue(r.location, r.location.contains("/back.jsp?name="));
		assertEquals(name + "改", Db.value("select name v from demo_person where person_id=?", new Object[] { id }));
		// One edit event in the log shows the update trigger ran once.
		assertEquals(1, Db.count("select * from demo_person_log where person_id=? and event='edit'", new Object[] { id }));

		// updateRecordCustom takes the row key and the new value from the paired lists: person_id
		// selects the row and sex is set to 1, undoing the sex 2 saved just before.
		WebServer.get(PAGE + "updateRecordCustom&TABLE_ID=demo_person&sys_tv_key=person_id;sex&sys_tv_value=" + id + ";1");
		assertEquals(1, ((Number) Db.value("select sex v from demo_person where person_id=?", new Object[] { id })).intValue());
	}

	@Test
	public void addOrEditPageWithoutAKeyShowsTheAddForm() throws Exception {
		assertTrue(html("getAddAndUpdatePage&TABLE_ID=demo_person").contains("servlet_method=addRecord"));
	}

	@Test
	public void editFormShowsADictionaryNameWithAnApostrophe() throws Exception {
		// The merge inserts or updates by the key column, so a rerun does not fail, and the
		// doubled quote stores one apostrophe, which the page must write as \' inside
		// setComboxValue.
		Db.update("merge into tellhow.wf_workflow_type key (typecode) values (90, 'Manager''s approval')", null);
		Db.update("merge into tellhow.wf_workflow key (workflow_id) values (90, '审批', 90, null)", null);
		try {
			assertTrue(html("getUpdatePage&TABLE_ID=tableview_workflow&sys_tv_key=WORKFLOW_ID&sys_tv_value=90")
					.contains("setComboxValue('Manager\\'s approval','90',"));
		} finally {
			Db.update("delete from tellhow.wf_workflow where workflow_id=90", null);
			Db.update("delete from tellhow.wf_workflow_type where typecode=90", null);
		}
	}

	@Test
	public void listPagesLinkToTheRecordPages() throws Exception {
		// The list for dept 1 is expected to hold one seeded person and not another, to link each
		// row to its edit page, and to pre-fill dept_id in the add link with a trailing semicolon
		// on both lists.
		String page = html("getMorePage&TABLE_ID=demo_person&sys_tv_key=dept_id&sys_tv_value=1");
		assertTrue(page.contains(">张三<"));
		assertFalse(page.contains(">王五<"));
		assertTrue(page.contains("servlet_method=getUpdatePage&TABLE_ID=demo_person&sys_tv_key=person_id&sys_tv_value=1"));
		assertTrue(page.contains("servlet_method=getAddPage&TABLE_ID=demo_person&sys_tv_key=dept_id;&sys_tv_value=1;"));
		assertTrue(page.contains("<td align=\"center\" type='String'>姓名"));
		// The relation list links each department to its relation edit page.
		assertTrue(html("getMoreRelationPage&TABLE_ID=demo_dept").contains("servlet_method=getUpdateRelationPage&TABLE_ID=demo_dept"));
	}

	@Test
	public void relationPagesShowTheRecordBesideItsRelatedPages() throws Exception {
		String key = "&TABLE_ID=demo_dept&sys_tv_key=dept_id&sys_tv_value=1";
		// The relation page must be finished HTML with no JSP directive left, its first tab
		// opening the record's view page and another tab listing the department's people with
		// btn_flag 0001.
		String page = html("getSeeRelationPage" + key);
		assertFalse(page.contains("<%@"));
		assertTrue(page.contains("id=\"hreftab0\"  value=\"/aml/servlet.jsp?"));
		assertTrue(page.matches("(?s).*hreftab0\"  value=\"[^\"]*servlet_method=getSeePage.*"));
		assertTrue(page.contains("TABLE_ID=demo_person&btn_flag=0001&sys_tv_key=dept_id&sys_tv_value=1"));
		assertTrue(html("getUpdateRelationPage" + key).matches("(?s).*hreftab0\"  value=\"[^\"]*servlet_method=getUpdatePage.*"));
		assertTrue(html("getAddAndUpdateRelationPage" + key).contains("tabbedpanel_iframe"));

		// Opening the add relation page first is expected to send the next demo_dept save to the
		// relation edit page of the new row, keyed by its generated dept_id.
		html("getAddRelationPage&TABLE_ID=demo_dept");
		String dept = unique("关");
		Response r = WebServer.postForm(PAGE + "addRecord&TABLE_ID=demo_dept&", new Object[] { "____dept_name", dept });
		Object id = Db.value("select dept_id v from demo_dept where dept_name=?", new Object[] { dept });
		assertTrue(r.location, r.location.endsWith("servlet_method=getUpdateRelationPage&TABLE_ID=demo_dept&sys_tv_key=dept_id&sys_tv_value=" + id));
	}

	@Test
	public void deleteRunsTheDeleteTriggers() throws Exception {
		String name = unique("丙");
		WebServer.postForm(PAGE + "addRecord&TABLE_ID=demo_person&", new Object[] { "____name", name });
		Object id = personId(name);
		// delRecord is a GET answered with a redirect, and a log count of zero expects the delete
		// trigger to remove the add event logged when the person was saved.
		Response r = WebServer.get(PAGE + "delRecord&TABLE_ID=demo_person&sys_tv_key=person_id&sys_tv_value=" + id);
		assertEquals(302, r.status);
		assertNull(personId(name));
		assertEquals(0, Db.count("select * from demo_person_log where person_id=?", new Object[] { id }));
	}

	@Test
	public void bigTextIsSavedAndShownBackWhole() throws Exception {
		// The text is 5 characters plus 500 times 8, 4005 in all, and length(resume) must be 4005
		// after the add and 4006 after the update appends one character.
		StringBuffer resume = new StringBuffer("第一行\r\n");
		for (int i = 0; i < 500; i++) {
			resume.append("简历内容0123");
		}
		String name = unique("丁");
		WebServer.postForm(PAGE + "addRecord&TABLE_ID=demo_person&", new Object[] { "____name", name, "____resume", resume.toString() });
		Object id = personId(name);
		assertEquals(resume.length(), ((Number) Db.value("select length(resume) v from demo_person where person_id=?", new Object[] { id })).intValue());
		// CR and LF must come back escaped as \r\n inside the JavaScript string.
		assertTrue(html("getUpdatePage&TABLE_ID=demo_person&sys_tv_key=person_id&sys_tv_value=" + id)
				.contains("setObjectValue('____resume','第一行\\r\\n简历内容0123"));

		WebServer.postForm(PAGE + "updateRecord&TABLE_ID=demo_person&",
				new Object[] { "____person_id", "" + id, "____name", name, "____resume", resume + "完" });
		assertEquals(resume.length() + 1, ((Number) Db.value("select length(resume) v from demo_person where person_id=?", new Object[] { id })).intValue());
	}
}
