/*
 * Checks the menu script that MenuTree builds. For a module it lists the open items; for a user in
 * a module it adds the items granted to that user, in tree-code order. A second test follows every
 * link of the shipped menu through the web server, including the tab pages each page contains. The
 * last test checks JsTree output for a plain list and the escaping in the form-init script of
 * HtmlContriver.
 */
package aml.module.menu;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import aml.WebServer;
import aml.module.html.HtmlContriver;
import aml.module.html.tree.bean.JsTree;
import aml.module.html.tree.vo.TreeVO;
import aml.module.menu.old.bean.MenuTree;

public class MenuTreeTest {
	/**
	 * The item granted only to user 1, nested under menu02, with its link going through
	 * pageLocationAction.
	 */
	private static final String LIMITED = "var menu0201 = new WebFXTreeItem('页面导航','/pageLocationAction.do?flag=reset&name=综合查询&href=/queryPageAction.do?fileUrl=demo');menu02.add(menu0201);";

	@Test
	public void menuOfAModuleIsATreeOfItsOpenItemsPlusTheUsersLimitedOnes() {
		String open = new MenuTree().getMenu(new Integer(1));
		assertTrue(open, open.startsWith("<SCRIPT language=JavaScript>if (document.getElementById) {var tree = new WebFXTree('菜单');"));
		assertTrue(open.contains("var menu01 = new WebFXTreeItem('查询');tree.add(menu01);"
				+ "var menu0101 = new WebFXTreeItem('综合查询','/queryPageAction.do?fileUrl=demo');menu01.add(menu0101);"));
		assertFalse(open.contains("menu0201"));
		assertTrue(open.endsWith("document.write(tree);}</SCRIPT>"));

		// With user 0 the two-argument call gives the same script as the module-only call, and
		// user 2 does not get the limited item either.
		assertEquals(open, new MenuTree().getMenu(new Integer(0), new Integer(1)));
		assertFalse(new MenuTree().getMenu(new Integer(2), new Integer(1)).contains("menu0201"));
		String user1 = new MenuTree().getMenu(new Integer(1), new Integer(1));
		assertTrue(user1, user1.contains(LIMITED));
		// Items are emitted in tree-code order, so menu0102 comes before menu0201.
		assertTrue(user1.indexOf("menu0102") < user1.indexOf("menu0201"));
	}

	@Test
	public void everyLinkOfTheShippedMenuOpensAPage() throws Exception {
		// Captures the URL of each tree item that has one; items with only a name, such as
		// folders, do not match.
		Matcher m = Pattern.compile("WebFXTreeItem\\('[^']*','([^']*)'\\)").matcher(new MenuTree().getMenu(new Integer(1), new Integer(1)));
		int links = 0;
		for (; m.find(); links++) {
			assertOpens(m.group(1));
		}
		// The shipped menu for user 1 in module 1 has three linked items.
		assertEquals(3, links);
	}

	/** The page, after a redirect, answers 200 with its content, and so do the pages of its tabs. */
	private static void assertOpens(String url) throws Exception {
		WebServer.Response r = WebServer.get(url);
		if (r.status == 302) {
			r = WebServer.get(r.location.substring(r.location.indexOf('/', "http://".length())));
		}
		String html = r.text("GBK");
		assertEquals(url, 200, r.status);
		assertTrue(html, html.contains("<html>") && !html.contains("<title>错误</title>"));
		// Tab pages carry their URLs in fields hreftab0, hreftab1 and so on; each is opened
		// recursively after &amp; is turned back into &.
		Matcher tab = Pattern.compile("id=\"hreftab\\d+\"\\s+value=\"([^\"]*)\"").matcher(html);
		while (tab.find()) {
			assertOpens(tab.group(1).replace("&amp;", "&"));
		}
	}

	@Test
	public void treeOfAListAndTheFormValuesScript() {
		List list = new ArrayList();
		list.add(tree("01", "a", "/a.do", true));
		list.add(tree("0101", "b", "/b.do", false));
		// Parents come from code prefixes, so item 0101 is added to menu01.
		assertEquals("<SCRIPT language=JavaScript>if (document.getElementById) {var tree = new WebFXTree('r');tree.setBehavior('classic');"
				+ "var menu01 = new WebFXTreeItem('a','/a.do');tree.add(menu01);var menu0101 = new WebFXTreeItem('b');menu01.add(menu0101);"
				+ "document.write(tree);}</SCRIPT>", JsTree.getTreeJS("r", list));
		// getTreeJSOnlyNode ignores the hierarchy: it numbers items by position, gives each its
		// href and adds it to the root.
		assertTrue(JsTree.getTreeJSOnlyNode("r", list).contains(
				"var menu0 = new WebFXTreeItem('a','/a.do');tree.add(menu0);var menu1 = new WebFXTreeItem('b','/b.do');tree.add(menu1);"));

		Map values = new LinkedHashMap();
		values.put("name", "O'Neil</script>");
		values.put("empty", "");
		// Field names get the t____ prefix. The single quote is backslash-escaped and < becomes
		// \x3C, so the value does not end the script element early. The empty value writes no
		// line.
		assertEquals("<script language=\"javascript\">function initValues() { document.tableForm.t____name.value='O\\'Neil\\x3C/script>';}"
				+ "initValues();</script>", HtmlContriver.createInitValuesFunction(values, "t"));
	}

	private static TreeVO tree(String code, String name, String href, boolean isdir) {
		TreeVO vo = new TreeVO();
		vo.setTreecode(code);
		vo.setTreename(name);
		vo.setHref(href);
		vo.setIsdir(isdir);
		return vo;
	}
}
