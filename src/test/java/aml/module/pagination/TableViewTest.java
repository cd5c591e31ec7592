/*
 * Tests the table-view servlet end to end: page loads, query-form posts, pager links, exports, the
 * ajax cascading select and the dictionary pickers. page and query assert status 200 and return
 * the GBK-decoded HTML. rowKeys collects each row's check-box value, so tests can compare row
 * counts and order. The paging test first inserts its own rows through JDBCBase, under a fresh id
 * and name, so its query matches only those rows.
 */
package aml.module.pagination;

import static org.junit.Assert.*;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import aml.WebServer;
import tellhow.jdbc.JDBCBase;

/**
 * The table views as a browser reaches them: /aml/servlet.jsp?servlet_id=tableViewAction, the views of
 * TableViewEntityConfig.properties, the seed rows of app_config/db/tableview.sql and dict.sql.
 */
public class TableViewTest {
	/**
	 * Callers append the servlet method and its parameters, e.g. "load&viewname=..." or
	 * "outFile&...".
	 */
	private static final String VIEW = "/aml/servlet.jsp?servlet_id=tableViewAction&servlet_method=";

	/**
	 * The page text is the failure message of the status check, so a server error shows its page.
	 */
	private static String page(String query) throws Exception {
		WebServer.Response r = WebServer.get(VIEW + query);
		assertEquals(r.text("GBK"), 200, r.status);
		assertTrue(r.contentType.startsWith("text/html"));
		return r.text("GBK");
	}

	/** The query form's post: the fields in the URL (as postqueryform() writes it) and in the body. */
	private static String query(String view, String fields) throws Exception {
		// The fields go both into the URL and into the body; SYS_IS_DISP and isHiddenQueryPage go
		// only into the URL. The fields are already percent-encoded ASCII, so ISO-8859-1 turns
		// them into bytes one for one.
		String url = VIEW + "load&viewname=" + view + "&" + fields + "&SYS_IS_DISP=true&isHiddenQueryPage=false";
		WebServer.Response r = WebServer.post(url, "application/x-www-form-urlencoded", fields.getBytes("ISO-8859-1"));
		assertEquals(r.text("GBK"), 200, r.status);
		return r.text("GBK");
	}

	private static String gbk(String s) throws Exception {
		return URLEncoder.encode(s, "GBK");
	}

	/** the values of the rows' check boxes, in page order */
	private static List rowKeys(String html) {
		List keys = new ArrayList();
		// The value is unquoted in the page, so it runs up to the next space or '>': "value=10,3
		// checked" gives "10,3".
		Matcher m = Pattern.compile("name=tableveiw_checkbox value=([^ >]+)").matcher(html);
		while (m.find()) {
			keys.add(m.group(1));
		}
		return keys;
	}

	@Test
	public void listsPageByPageFollowsThePagerAndShowsAllRows() throws Exception {
		JDBCBase db = new JDBCBase();
		// Ids run from the current maximum plus one, and the name includes that id, so the like
		// pattern name + "%" matches exactly these ten rows on every run.
		int id = ((Number) db.getFirstRowValues("select max(workflow_id) m from tellhow.wf_workflow", "m")).intValue() + 1;
		String name = "分页" + id + "号";
		for (int i = 0; i < 10; i++) {
			db.executeUpdate("insert into tellhow.wf_workflow (workflow_id, workflow_name, flow_type_id) values (?, ?, 2)",
					new Object[] { new Integer(id + i), name + i });
		}
		String first = query("test.TestTableView", "workflow_name=" + gbk(name + "%"));
		// The first page holds 8 of the 10 rows, and the footer reports 10 rows on 2 pages; each
		// key holds the id twice, e.g. "id,id".
		assertEquals(8, rowKeys(first).size());
		assertEquals(id + "," + id, rowKeys(first).get(0));
		assertTrue(first.contains("共10条记录") && first.contains("第1页/共2页"));

		// The next-page link is taken from the page itself, so the test follows whatever URL the
		// pager writes, as long as it ends in pageNumber=2.
		Matcher next = Pattern.compile("<a href=\"([^\"]*pageNumber=2)\">下一页</a>").matcher(first);
		assertTrue(next.find());
		String second = WebServer.get(next.group(1)).text("GBK");
		assertEquals(2, rowKeys(second).size());
		assertEquals((id + 9) + "," + (id + 9), rowKeys(second).get(1));
		assertTrue(second.contains("第2页/共2页"));

		// With tableview_is_pagination=1, all ten rows come back on one page.
		String all = query("test.TestTableView", "workflow_name=" + gbk(name + "%") + "&tableview_is_pagination=1");
		assertEquals(10, rowKeys(all).size());
	}

	@Test
	public void anUnregisteredViewGivesTheCodesMessage() throws Exception {
		// An unknown viewname gives status 500 and a message that names the view.
		WebServer.Response r = WebServer.get(VIEW + "load&viewname=no.such.view");
		assertEquals(500, r.status);
		assertTrue(r.text("GBK").contains("配置文件中找不到viewname为[no.such.view]的信息"));
	}

	@Test
	public void filtersByTextDateAndSelectAndAnEmptyResultIsAnEmptyList() throws Exception {
		// The form ties the date field to WdatePicker, fills the select from the type dictionary,
		// and passes the name field through tableView_escape when its script builds the query URL.
		String form = page("load&viewname=test.api.Query");
		assertTrue(form.contains("<form name=\"queryform\""));
		assertTrue(form.contains("WdatePicker({el:document.getElementsByName('create_date')[0],dateFmt:'yyyy-MM-dd'"));
		assertTrue(form.contains("<option value ='2'>报销</option>"));
		assertTrue(form.contains("<option value ='1'>全部显示</option>"));
		assertTrue(form.contains("\"&workflow_name=\"+tableView_escape(document.queryform.workflow_name.value)"));

		// Date and type filters combine, giving rows 10, 11 and 12 of type 3 in order; a script
		// writes the date back into the form.
		String byDateAndType = query("test.api.Query", "workflow_name=&create_date=2024-10-01&flow_type_id=3&tableview_is_pagination=1");
		assertEquals("[10,3, 11,3, 12,3]", rowKeys(byDateAndType).toString());
		assertTrue(byDateAndType.contains("document.queryform.create_date.value='2024-10-01';"));

		// The leading % matches any name ending in the given text; empty fields add no condition
		// to Query's SQL.
		String byName = query("test.api.Query", "workflow_name=" + gbk("%报销") + "&create_date=&flow_type_id=&tableview_is_pagination=");
		assertTrue(byName.contains("差旅报销") && !byName.contains("年假申请"));

		// A query with no match still renders the page, with no check boxes and a total of 0.
		String none = query("test.api.Query", "workflow_name=" + gbk("无此名称") + "&create_date=&flow_type_id=&tableview_is_pagination=");
		assertEquals(0, rowKeys(none).size());
		assertTrue(none.contains("共0条记录"));
	}

	@Test
	public void headersCarryTheColumnTypesForTheBrowsersSort() throws Exception {
		String html = page("load&viewname=test.api.Query");
		// Each header carries a type matching its Row property (Integer shows as Number, String,
		// Timestamp) for tablesort.js's sortColumn handler.
		assertTrue(html.contains("<table onclick=\"sortColumn(event)\""));
		assertTrue(html.contains("type='Number'>编号</td> <td align=\"center\"  type='String'>名称</td>"));
		assertTrue(html.contains("type='Timestamp'>创建日期</td>"));
		String script = WebServer.get("/aml/common/js/tablesort.js").text("UTF-8");
		assertTrue(script.contains("function sortColumn(e)"));
		// Each script, stylesheet and image the page refers to must answer 200.
		for (String file : new String[] { "/aml/common/js/tableView.js", "/aml/common/js/verifydata.js",
				"/aml/common/js/pageNavigation.js", "/aml/common/css/tabledefault.css", "/aml/common/images/Clock.gif",
				"/images/Lst_Close.gif" }) {
			assertEquals(file, 200, WebServer.get(file).status);
		}
	}

	@Test
	public void exportsTheCurrentQueryOfARealView() throws Exception {
		// The same dictionary query string, filtered by dc_code=2, drives the page and all three
		// exports.
		String query = "viewname=sys.DicDetailsTableView&sys_tv_key=dc_code&sys_tv_value=2&field_value=&is_used=0&SYS_IS_DISP=true";
		String html = page("load&" + query);
		assertTrue(html.contains("javascript:outFile('xls')") && html.contains("servlet_method=outFile"));

		WebServer.Response txt = WebServer.get(VIEW + "outFile&param5=txt&" + query);
		assertEquals(200, txt.status);
		assertEquals("attachment;filename=dict.txt", txt.disposition);
		// ISO-8859-1 keeps one char per byte whatever the file's charset; the two lines must end
		// with one beginning "9 || ".
		String[] lines = new String(txt.body, "ISO-8859-1").trim().split("\r?\n");
		assertEquals(2, lines.length);
		assertTrue(lines[1].startsWith("9 || "));

		WebServer.Response xls = WebServer.get(VIEW + "outFile&param5=xls&" + query);
		assertEquals("application/vnd.ms-excel", xls.contentType);
		assertEquals("attachment;filename=dict.xls", xls.disposition);
		WebServer.Response htm = WebServer.get(VIEW + "outFile&param5=html&" + query);
		assertEquals("attachment;filename=dict.html", htm.disposition);
		assertTrue(new String(htm.body, "ISO-8859-1").contains("<TABLE"));

		// The Struts action must return the same bytes as the servlet's outFile method, and it
		// reports a missing or unknown viewname in its page.
		WebServer.Response struts = WebServer.get("/tableViewOutFileAction.do?param5=txt&" + query);
		assertEquals("attachment;filename=dict.txt", struts.disposition);
		assertArrayEquals(txt.body, struts.body);
		assertTrue(WebServer.get("/tableViewOutFileAction.do?param5=txt").text("GBK").contains("缺少viewname参数"));
		assertTrue(WebServer.get("/tableViewOutFileAction.do?param5=txt&viewname=no.such.view").text("GBK")
				.contains("配置文件中找不到viewname对应的视图"));
	}

	@Test
	public void cascadingSelectAnswersTheOptionsOfTheChosenValue() throws Exception {
		// The page builds the ajax URL with a [flow_type_id] placeholder; the request below puts
		// in 1 as the chosen type.
		String html = page("load&viewname=test.Test1TableView");
		assertTrue(html.contains("doAjax('/aml/servlet.jsp?servlet_id=tableViewAction&servlet_method=ajax&viewname=test.Test1TableView"
				+ "&myQueryFieldName=flow_type_id&sys_tv_key=flow_type_id&sys_tv_value=[flow_type_id]','flow_type_id','workflow_id')"));

		WebServer.Response r = WebServer.get(VIEW + "ajax&viewname=test.Test1TableView&myQueryFieldName=flow_type_id"
				+ "&sys_tv_key=flow_type_id&sys_tv_value=1");
		// The answer is XML of key/value options: type 1's list includes key 4 but not key 5.
		assertTrue(r.contentType.startsWith("text/xml"));
		String xml = r.text("UTF-8");
		assertTrue(xml.contains("<select><option><key>1</key><value>年假申请</value></option>"));
		assertTrue(xml.contains("<key>4</key>") && !xml.contains("<key>5</key>"));

		// The same request with myQueryFieldName=workflow_id answers with the read-error element
		// instead of options.
		String error = WebServer.get(VIEW + "ajax&viewname=test.Test1TableView&myQueryFieldName=workflow_id"
				+ "&sys_tv_key=flow_type_id&sys_tv_value=1").text("UTF-8");
		assertTrue(error.contains("<error><message>读数据错误</message></error>"));
	}

	@Test
	public void dictionaryPickersReturnCodeAndNameToTheOpener() throws Exception {
		// After splitting on ';', keys and values pair up by position: TABLE_ID=tableview_workflow
		// and field_name=FLOW_TYPE_ID.
		String fromPage = page("load&viewname=pagination.DcTableView&sys_tv_key=TABLE_ID;field_name"
				+ "&sys_tv_value=tableview_workflow;FLOW_TYPE_ID");
		assertTrue(fromPage.contains("window.returnValue=new Array('报销','2');window.close()"));
		assertTrue(fromPage.contains("共3条记录"));

		// Encoded twice, so sys_tv_value still holds the SQL encoded once after the request's own
		// decoding; typename=采 then leaves one row.
		String sql = URLEncoder.encode(URLEncoder.encode("select typecode,typename from tellhow.wf_workflow_type where 1=1", "GBK"), "GBK");
		String fromSql = query("pagination.Dc1TableView", "sys_tv_key=sql;dc_field_names&sys_tv_value=" + sql
				+ ";typecode,typename&typecode=&typename=" + gbk("采"));
		assertTrue(fromSql.contains("window.returnValue=new Array('采购','3');window.close()"));
		assertTrue(fromSql.contains("共1条记录"));

		// a name with a quote stays inside the script's string
		sql = URLEncoder.encode(URLEncoder.encode("select typecode,'O''Neil' typename from tellhow.wf_workflow_type where typecode=1", "GBK"), "GBK");
		fromSql = query("pagination.Dc1TableView", "sys_tv_key=sql;dc_field_names&sys_tv_value=" + sql
				+ ";typecode,typename&typecode=&typename=");
		assertTrue(fromSql, fromSql.contains("window.returnValue=new Array('O\\'Neil','1');window.close()"));
	}

	@Test
	public void viewAuthorsApiGroupsRowsSelectsManyAndListsAStoredFunction() throws Exception {
		// Grouping writes one block per type, with ids submenu_1, submenu_2 and so on; the index
		// checks place each row inside its own type's block.
		String grouped = page("load&viewname=test.api.Grouping");
		int leave = grouped.indexOf("id='submenu_1'"), expense = grouped.indexOf("id='submenu_2'");
		assertTrue(grouped.contains("<a href=\"javascript:showsubmenu('submenu_1','pic_1');\">请假</a>"));
		assertTrue(leave > 0 && expense > leave);
		assertTrue(grouped.indexOf("年假申请") > leave && grouped.indexOf("年假申请") < expense);
		assertTrue(grouped.indexOf("差旅报销") > expense);

		String select = page("load&viewname=test.api.Query");
		// Keys join workflow_id and flow_type_id; rows 1 and 3, both of type 1, come out checked.
		assertTrue(select.contains("name=tableveiw_checkbox value=1,1 checked"));
		assertTrue(select.contains("name=tableveiw_checkbox value=3,1 checked"));
		// Each batch button passes its URL to do_moreSelect, together with the '*' set by
		// setCheckParamsplit, or to do_moreSelect_noFormat.
		assertTrue(select.contains("do_moreSelect('/pageLocationAction.do?flag=add&href=/x.jsp?','*')"));
		assertTrue(select.contains("do_moreSelect_noFormat('/y.jsp')"));
		assertTrue(select.contains("onClick=\"tableView_SelectAll()\""));

		// flow_type_id=2 from the request reaches the stored function, which returns only the type
		// 2 rows.
		String listed = page("load&viewname=test.api.StoredFunction&flow_type_id=2");
		assertTrue(listed.contains("差旅报销") && listed.contains("培训费报销"));
		assertFalse(listed.contains("年假申请") || listed.contains("设备采购"));
	}
}
