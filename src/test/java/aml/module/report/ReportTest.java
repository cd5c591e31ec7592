/*
 * Checks the reports and charts defined in XML. /xmlReportAction.do and /xmlChartReportAction.do
 * render a file from app_config/report, taking parameters from sys_tv_key and sys_tv_value. rows()
 * turns the tables in the page into comma-joined cell strings for comparison. The file also drives
 * ReportXMLReader and ReportDataReader directly, and runs ReportSqlServerDAO against an H2
 * procedure.
 */
package aml.module.report;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import aml.WebServer;
import aml.module.report.bean.ReportDataReader;
import aml.module.report.bean.ReportXMLReader;
import aml.module.report.dao.sqlserver.ReportSqlServerDAO;
import aml.module.report.vo.ReportVO;

public class ReportTest {

	/** The cells of each table row, joined by commas. */
	private static List rows(String html) {
		// Each <tr> becomes one string with its cells' inner tags removed:
		// "<tr><td><b>north</b></td><td>1</td></tr>" gives "north,1".
		List rows = new ArrayList();
		Matcher tr = Pattern.compile("<tr>(.*?)</tr>").matcher(html);
		while (tr.find()) {
			StringBuffer row = new StringBuffer();
			Matcher td = Pattern.compile("<td[^>]*>(.*?)</td>").matcher(tr.group(1));
			while (td.find()) {
				row.append(row.length() > 0 ? "," : "").append(td.group(1).replaceAll("<[^>]+>", ""));
			}
			rows.add(row.toString());
		}
		return rows;
	}

	private static String report(String fileUrl, String keys, String values) throws Exception {
		// keys and values are ';'-separated lists matched by position; "2005;;2" leaves region
		// empty.
		return WebServer.get("/xmlReportAction.do?method=openReport&fileUrl=" + fileUrl + "&sys_tv_key=" + keys
				+ "&sys_tv_value=" + values).text("GBK");
	}

	@Test
	public void reportShowsTitleHeaderRowsAndScriptsUnderItsConditions() throws Exception {
		// region given: isNotEmpty holds; half=1: isEqual holds, isNotEqual doesn't
		String html = report("sales", "nyear;region;half", "2005;north;1");
		assertTrue(html.contains("<div align='center'>月度销售统计</div>"));
		assertTrue(html.contains("<p>年份: 2005, 全年地区数: 2</p>"));
		assertEquals(Arrays.asList("地区,月份,数量", "north,1,12", "north,2,15"), rows(html));
		// The total follows the region filter over the whole year: north's months 12+15+9+20 give
		// 56, and both regions give 56+50=106.
		assertTrue(html.contains("<p>合计: 56 (2005年)</p>"));

		// region empty: isNotEmpty doesn't hold; half=2: isNotEqual holds, isEqual doesn't
		html = report("sales", "nyear;region;half", "2005;;2");
		// Half 2 shows months 3 and 4 for both regions, ordered by month and then by region.
		assertEquals(Arrays.asList("地区,月份,数量", "north,3,9", "south,3,14", "north,4,20", "south,4,17"), rows(html));
		assertTrue(html.contains("<p>合计: 106 (2005年)</p>"));

		// a region with a quote stays inside its literal: no rows instead of a broken statement
		html = report("sales", "nyear;region;half", "2005;O%27Neil;1");
		// O%27Neil decodes to O'Neil; with no match, the table holds a single row with the no-data
		// text.
		assertTrue(html, html.contains("<tr>无数据</tr>"));
		assertTrue(html.contains("<p>年份: 2005, 全年地区数: 2</p>"));
	}

	@Test
	public void functionAndProcedureModesReadTheirCursor() throws Exception {
		// sales_proc sums 2005 by region: north 56 and south 50.
		assertEquals(Arrays.asList("地区,月份,数量", "north,1,21", "north,2,18", "south,1,13", "south,2,16"),
				rows(report("sales_func", "nyear", "2006")));
		assertEquals(Arrays.asList("地区,数量", "north,56", "south,50"), rows(report("sales_proc", "nyear", "2005")));
	}

	@Test
	public void upperCaseLiteralOfTheReportSqlKeepsItsCase() throws Exception {
		// sales.xml is read from the working directory. If the reader changed the literal's case,
		// upper(region)='NORTH' would match nothing instead of north's 4 months of 2005.
		ReportVO reportVO = new ReportXMLReader().readReportXML(System.getProperty("user.dir") + "/app_config/report/sales.xml");
		reportVO.getBodyVO().setSql("select region, nmonth, cnt from report_sales where nyear=[nyear] and upper(region)='NORTH'");
		Map params = new HashMap();
		params.put("nyear", new Integer(2005));
		assertEquals(4, new ReportDataReader().getReportData(reportVO, params).getBodyData().length);
	}

	private static String chart(String query) throws Exception {
		String html = WebServer.get("/xmlChartReportAction.do?method=openReport&fileUrl=" + query).text("GBK");
		// The chart page embeds an img that points at DisplayChart with a jfreechart-*.png name,
		// plus an image map whose id is that name.
		Matcher img = Pattern.compile("<img src='(/DisplayChart\\?filename=(jfreechart-[^']+\\.png))'").matcher(html);
		assertTrue(html, img.find());
		assertTrue(html.contains("<map id=\"" + img.group(2) + "\""));
		WebServer.Response png = WebServer.get(img.group(1));
		assertEquals(200, png.status);
		assertEquals("image/png", png.contentType);
		// Bytes 1 to 3 of any PNG file are the ASCII letters "PNG".
		assertEquals("PNG", new String(png.body, 1, 3, "ISO-8859-1"));
		return html;
	}

	@Test
	public void xyPieAndBarChartsAreServedWithTheirDataTable() throws Exception {
		// DisplayChart serves a chart to its session only: the test server's requests share one
		assertEquals(8, rows(chart("sales_xy&sys_tv_key=nyear&sys_tv_value=2005")).size());
		// The pie chart page has no <tr> rows; half=1 below keeps months 1 and 2, ordered by month
		// and then by region.
		assertEquals(0, rows(chart("sales_pie&sys_tv_key=nyear&sys_tv_value=2005")).size());
		// isEqual on an Integer parameter
		assertEquals(Arrays.asList("north,1,12", "south,1,8", "north,2,15", "south,2,11"),
				rows(chart("sales_bar&sys_tv_key=nyear;half&sys_tv_value=2005;1")));
	}

	@Test
	public void sqlServerDaoReadsTheResultSetOfAProcedure() throws Exception {
		// The H2 alias returns a ResultSet the way a SQL Server procedure returns rows; H2
		// supplies the Connection itself, so the DAO passes only min.
		Connection c = DriverManager.getConnection("jdbc:h2:mem:report_mssql;MODE=MSSQLServer", "sa", "");
		try {
			Statement s = c.createStatement();
			s.execute("create table sales (region varchar(20), cnt int)");
			s.execute("insert into sales values ('north', 3), ('south', 4)");
			s.execute("create alias sales_proc as $$ ResultSet p(Connection c, Integer min) throws SQLException {"
					+ " PreparedStatement ps = c.prepareStatement(\"select region, cnt from sales where cnt >= ?\");"
					+ " ps.setObject(1, min); return ps.executeQuery(); } $$");
			ReportSqlServerDAO dao = new ReportSqlServerDAO();
			dao.setTransactionConnection(c);
			// min=4 keeps south (4) and drops north (3).
			Object[][] rows = dao.getRefCursorOfProc("sales_proc", new String[] { "min" },
					new Object[] { new Integer(4) }, new String[] { "region", "cnt" });
			assertEquals(1, rows.length);
			assertEquals("south", rows[0][0]);
		} finally {
			c.close();
		}
	}
}
