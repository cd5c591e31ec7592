/*
 * Drives the dictionary manager through WebServer and checks the database through Db. One test
 * checks the frameset, the JavaScript tree and the row listing of the certificate-type dictionary.
 * The other adds a row with the doDic post, edits it and deletes it. Both tests build their URLs
 * from ACTION, whose method parameter picks the handler, and from ROWS, the view URL that the tree
 * must link to and that lists the rows.
 */
package aml.app.dictmanager;

import static org.junit.Assert.*;

import java.net.URLEncoder;

import org.junit.Test;

import aml.Db;
import aml.WebServer;

/**
 * The dictionary manager over app_config/datadict/DataDictionarys.xml: the frameset, the tree, the rows
 * of a dictionary (table pr_dc_certificate of app_config/db/datadict.sql) and the writing of a row.
 */
public class DictManagerTest {
	/**
	 * Every request appends a handler name after method=, so the prefix must end with the equals
	 * sign.
	 */
	private static final String ACTION = "/dictFrmCreateAction.do?method=";
	/**
	 * The tree item of the certificate dictionary must carry exactly this URL; its key and value
	 * lists end in semicolons, as the tree emits them.
	 */
	private static final String ROWS = "/tableViewAction.do?viewname=sys.app.DicMainTableView&sys_tv_key=dic_table_name;"
			+ "&sys_tv_value=pr_dc_certificate;";

	/**
	 * When the status is not 200 the page text becomes the failure message, so a server error
	 * shows its own page in the test report.
	 */
	private static String get(String path) throws Exception {
		WebServer.Response r = WebServer.get(path);
		assertEquals(r.text("GBK"), 200, r.status);
		return r.text("GBK");
	}

	/**
	 * Fields arrive already URL-encoded as ASCII, so ISO-8859-1 bytes carry them unchanged;
	 * Chinese values are percent-encoded in GBK by the caller.
	 */
	private static String doDic(String fields) throws Exception {
		return WebServer.post(ACTION + "doDic", "application/x-www-form-urlencoded", fields.getBytes("ISO-8859-1"))
				.text("GBK");
	}

	@Test
	public void framesetTreeAndRows() throws Exception {
		String main = get(ACTION + "getMainFrm");
		assertTrue(main, main.contains("<frame src='" + ACTION + "getTreeFrm' name='tree'"));
		assertTrue(main, main.contains("<frame src='" + ACTION + "getNullPage' name='mainfrm'"));
		assertEquals("<html></html>", get(ACTION + "getNullPage"));

		String tree = get(ACTION + "getTreeFrm");
		assertTrue(tree, tree.contains("<script language=JavaScript src='/js/xtree.js'></script>"));
		assertTrue(tree, tree.contains("var menu0 = new WebFXTreeItem('证件类型','" + ROWS + "');tree.add(menu0);"));
		assertTrue(tree, tree.contains("new WebFXTreeItem('民族',"));

		String rows = get(ROWS);
		assertTrue(rows, rows.contains("<div align=\"left\">2</div></td> <td ><div align=\"left\">护照</div>"));
		assertTrue(rows, rows.contains("href=" + ACTION + "getEditDicFrm&tablename=pr_dc_certificate&code=2 target=\"subfrm\""));
		assertTrue(rows, rows.contains("href=" + ACTION + "getAddDicFrm&tablename=pr_dc_certificate target=\"subfrm\""));
	}

	@Test
	public void addEditAndDeleteARow() throws Exception {
		// The code comes from the clock so repeated runs get different rows. Taking the time
		// modulo 100000000 keeps it within an int, and the +1000 lifts it above small seed codes
		// such as 2. For example, a time ending in 12345678 gives code 12346678.
		Integer code = new Integer((int) (System.currentTimeMillis() % 100000000) + 1000);
		String add = get(ACTION + "getAddDicFrm&tablename=pr_dc_certificate");
		assertTrue(add, add.contains("<input type='hidden' name='flag' value='0' >"));
		assertTrue(add, add.contains("name='code' id='num'"));

		// flag=0 is the value the add form's hidden field carries; further down, flag=2 edits the
		// row and flag=1 deletes it.
		String added = doDic("flag=0&tablename=pr_dc_certificate&code=" + code + "&name=" + URLEncoder.encode("驾驶证", "GBK"));
		assertTrue(added, added.contains("parent.frames['mainfrm'].location.reload()"));
		assertEquals("驾驶证", Db.value("select name v from pr_dc_certificate where code=?", new Object[] { code }));
		// The edit link of the new row ends with the code followed by a space and target. This
		// tells it apart from a longer code that starts with the same digits.
		assertTrue(get(ROWS).contains("&code=" + code + " target"));

		String edit = get(ACTION + "getEditDicFrm&tablename=pr_dc_certificate&code=" + code);
		assertTrue(edit, edit.contains("document.dcform.name.value='驾驶证';"));
		assertTrue(edit, edit.contains("<input type='text' readonly name='code'"));
		// a field cleared on edit is cleared in the table
		assertTrue(doDic("flag=2&tablename=pr_dc_certificate&code=" + code + "&name=").contains("修改成功。"));
		assertEquals(1, Db.count("select * from pr_dc_certificate where code=? and name is null", new Object[] { code }));

		// Delete is reached with a GET that carries flag=1, not with the form post.
		assertTrue(get(ACTION + "doDic&flag=1&tablename=pr_dc_certificate&code=" + code).contains("删除成功。"));
		assertEquals(0, Db.count("select * from pr_dc_certificate where code=?", new Object[] { code }));
	}
}
