/*
 * Fetches the query page built from the demo definition under queryconfig and checks its title
 * row, dictionary select, text and date inputs and button script. The second test passes values
 * through sys_tv_key and sys_tv_value; they come back as script lines that set the form fields. It
 * then asks for a definition that does not exist.
 */
package aml.module.html.querypage;

import static org.junit.Assert.*;

import org.junit.Test;

import aml.WebServer;

public class QueryPageTest {
	@Test
	public void pageFromXmlHasItsFieldsDictionarySelectAndButtonsPostingTheValues() throws Exception {
		WebServer.Response r = WebServer.get("/queryPageAction.do?fileUrl=demo");
		String html = r.text("GBK");
		assertEquals(200, r.status);
		assertTrue(html, html.startsWith("<html>"));
		assertTrue(html.contains("<th height=\"25\" colspan=\"4\" align=\"center\">综合查询</th>"));
		// the select holds the dictionary rows in the configured order
		assertTrue(html.contains("<select name=\"dept\" id=\"combobox\" ><option value =''>请选择</option>"
				+ "<option value ='2'>财务部</option><option value ='1'>综合部</option><option value ='3'>信息部</option></select>"));
		assertTrue(html.contains("<input name=\"keyword\" id=\"string_null\" type=\"text\""));
		assertTrue(html.contains("<input  type='text' name=log_date id='date'/>"));
		assertTrue(html.contains("var url=\"/logOutAction.do?method=outHtml&logFileName=\"+document.querypageform.log_date.value+\"\";"));
	}

	@Test
	public void systemParametersFillTheFieldsAndAMissingFileIsReported() throws Exception {
		String html = WebServer.get("/queryPageAction.do?fileUrl=demo&sys_tv_key=keyword;dept&sys_tv_value=a'b;3").text("GBK");
		assertTrue(html.contains("document.querypageform.dept.value='3';"));
		// The apostrophe in a'b comes back backslash-escaped, so the JavaScript string literal is
		// not closed early.
		assertTrue(html.contains("document.querypageform.keyword.value='a\\'b';"));

		html = WebServer.get("/queryPageAction.do?fileUrl=nosuch").text("GBK");
		// The missing definition is reported in the page body by its path; the status is not
		// checked.
		assertTrue(html.contains("queryconfig/nosuch.xml]不存在"));
	}
}
