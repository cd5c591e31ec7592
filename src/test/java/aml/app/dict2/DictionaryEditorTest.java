/*
 * Drives the dictionary editor end to end through the embedded web server and reads the results
 * back through Db. It adds a dictionary under a random code and adds an item to it. It then edits
 * and deletes the item, and finally edits and deletes the dictionary. Each post is preceded by a
 * GET of the list or form page in the one shared session. Each step asserts on the redirect
 * location, the listed HTML or the stored rows.
 */
package aml.app.dict2;

import static org.junit.Assert.*;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import aml.Db;
import aml.WebServer;
import aml.WebServer.Response;

/** The dictionary editor: its lists (table views) and the table pages sys_dic_index and sys_dic_details they link to. */
public class DictionaryEditorTest {
	/** The href of the link with this text. */
	private static String link(String html, String text) {
		// The href is read up to the first space or '>', so only unquoted attributes match. text
		// is used as a regex, which works for these plain labels.
		Matcher m = Pattern.compile("href=([^ >]*)[^>]*>" + text + "<").matcher(html);
		assertTrue(text, m.find());
		return m.group(1);
	}

	private static String view(String query) throws Exception {
		return WebServer.get("/tableViewAction.do?" + query).text("GBK");
	}

	@Test
	public void addEditAndDeleteADictionaryAndOneOfItsItems() throws Exception {
		// For a positive nanoTime the code falls between 10000 and 99999, so repeated runs are
		// unlikely to reuse a dc_code.
		int code = (int) (System.nanoTime() % 90000) + 10000;
		// the item page, used before the dictionary is added, is cached
		WebServer.get(link(view("viewname=sys.DicDetailsTableView&sys_tv_key=dc_code;&sys_tv_value=1;"), "增加"));
		WebServer.get(link(view("viewname=sys.DicIndexTableManagerTableView"), "增加字典"));
		Response r = WebServer.postForm("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=addRecord&TABLE_ID=sys_dic_index&",
				new Object[] { "____dc_code", "" + code, "____dc_cn_name", "职称", "____dc_en_name", "title", "____style_code", "1" });
		// A successful add answers with a redirect to the dictionary list, which the assertion
		// checks.
		assertTrue(r.location, r.location.endsWith("/tableViewAction.do?viewname=sys.DicIndexTableManagerTableView"));
		String index = view("viewname=sys.DicIndexTableManagerTableView");
		// The list's edit link carries the code followed by ';', the separator used in
		// sys_tv_value.
		assertTrue(index.contains("sys_tv_value=" + code + ";>编辑字典"));

		String items = view("viewname=sys.DicDetailsTableView&sys_tv_key=dc_code;&sys_tv_value=" + code + ";");
		String page = WebServer.get(link(items, "增加")).text("GBK");
		// The item form must already hold an input for dc_code and a script call that fills it
		// with the new code.
		assertTrue(page.contains("<input name=\"____dc_code\"") && page.contains("setObjectValue('____dc_code','" + code + "')"));
		r = WebServer.postForm("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=addRecord&TABLE_ID=sys_dic_details&",
				new Object[] { "____dc_code", "" + code, "____field_value", "工程师", "____field_order", "1", "____is_used", "1" });
		// After adding an item, the redirect carries sys_tv_key and sys_tv_value without trailing
		// semicolons, unlike the links this test builds.
		assertTrue(r.location, r.location.endsWith("viewname=sys.DicDetailsTableView&sys_tv_key=dc_code&sys_tv_value=" + code));
		// field_key is read back by dc_code because the item's key is not posted; this relies on
		// the dictionary having exactly one item.
		Object key = Db.value("select field_key v from j_sys_dict_details where dc_code=?", new Object[] { new Integer(code) });
		items = view("viewname=sys.DicDetailsTableView&sys_tv_key=dc_code&sys_tv_value=" + code);
		assertTrue(items.contains("工程师"));

		WebServer.get(link(items, "编辑"));
		WebServer.postForm("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=updateRecord&TABLE_ID=sys_dic_details&",
				new Object[] { "____field_key", "" + key, "____dc_code", "" + code, "____field_value", "高级工程师", "____is_used", "0" });
		// The stored value is read directly by field_key, confirming that the update reached the
		// database.
		assertEquals("高级工程师", Db.value("select field_value v from j_sys_dict_details where field_key=?", new Object[] { key }));
		r = WebServer.get(link(view("viewname=sys.DicDetailsTableView&sys_tv_key=dc_code&sys_tv_value=" + code), "删除"));
		assertTrue(r.location, r.location.contains("viewname=sys.DicDetailsTableView"));
		assertEquals(0, Db.count("select * from j_sys_dict_details where field_key=?", new Object[] { key }));

		// The first "编辑字典" link found is rewritten to the new code; if it does not contain
		// "sys_tv_value=1;", replace leaves it unchanged.
		WebServer.get(link(index, "编辑字典").replace("sys_tv_value=1;", "sys_tv_value=" + code + ";"));
		WebServer.postForm("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=updateRecord&TABLE_ID=sys_dic_index&",
				new Object[] { "____dc_code", "" + code, "____dc_cn_name", "职称等级", "____style_code", "2" });
		assertEquals("职称等级", Db.value("select dc_cn_name v from j_sys_dict_index where dc_code=?", new Object[] { new Integer(code) }));
		// The dictionary is deleted by a GET that uses the same key;value; form as the list links.
		WebServer.get("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=delRecord&TABLE_ID=sys_dic_index&sys_tv_key=dc_code;&sys_tv_value=" + code + ";");
		assertEquals(0, Db.count("select * from j_sys_dict_index where dc_code=?", new Object[] { new Integer(code) }));
	}
}
