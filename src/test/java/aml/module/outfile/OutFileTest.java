/*
 * Exercises report export both through /outFileAction.do and directly through the Excel writer.
 * The web tests put the query in param1, the column names in param2, the header labels in param3,
 * the file name in param4, the format in param5, the title in param6 and the delimiter in param7.
 * They then check the Content-Disposition and read the body as text, HTML or an HSSF workbook. The
 * writer tests fill an OutParamVO, let OutputFileFactory's Excel writer write a temp .xls file,
 * and read that file back with POI.
 */
package aml.module.outfile;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

import aml.WebServer;

public class OutFileTest {

	/**
	 * URL-encodes a value as GBK bytes, so the Chinese labels and title reach the action in that
	 * charset.
	 */
	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "GBK");
	}

	/**
	 * The (short) cast selects HSSFRow's getCell(short) overload; a missing row or cell fails here
	 * with a NullPointerException rather than an assertion.
	 */
	private static String cell(HSSFSheet sheet, int row, int col) {
		return sheet.getRow(row).getCell((short) col).getStringCellValue();
	}

	@Test
	public void adHocQueryDownloadsAsTxtHtmlAndXls() throws Exception {
		// Only param5 differs between the three requests, so every format must export the same
		// four 2006 rows, with the param3 labels and the param4 name.
		String q = "/outFileAction.do?param1="
				+ enc("select region, nmonth, cnt from report_sales where nyear=2006 order by region, nmonth")
				+ "&param2=region;nmonth;cnt&param3=" + enc("地区;月;数量") + "&param4=sales&param6=" + enc("销售")
				+ "&param7=" + enc("|") + "&param5=";
		// Cells are joined by the param7 delimiter; carriage returns are removed so the check
		// holds for CRLF and LF line ends alike.
		WebServer.Response r = WebServer.get(q + "txt");
		assertEquals("attachment;filename=sales.txt", r.disposition);
		assertEquals("地区|月|数量\nnorth|1|21\nnorth|2|18\nsouth|1|13\nsouth|2|16\n", r.text("UTF-8").replace("\r", ""));

		r = WebServer.get(q + "html");
		assertEquals("attachment;filename=sales.html", r.disposition);
		assertTrue(r.text("UTF-8").contains("<title>销售</title>"));
		assertTrue(r.text("UTF-8").contains("<tr><td>north</td><td>1</td><td>21</td></tr>"));

		r = WebServer.get(q + "xls");
		assertEquals("attachment;filename=sales.xls", r.disposition);
		// Row 0 holds the headers, so row 4 is the fourth query row (south, 2, 16); its numbers
		// come back as string cells.
		HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(r.body)).getSheetAt(0);
		assertEquals("数量", cell(sheet, 0, 2));
		assertEquals("south", cell(sheet, 4, 0));
		assertEquals("16", cell(sheet, 4, 2));
	}

	@Test
	public void withoutNameOrDelimiterTheDefaultsHoldAndAnEmptyResultStillGivesItsTable() throws Exception {
		// With no param4, param6 or param7, the text export falls back to a comma delimiter; the
		// HTML export falls back to its own default title.
		WebServer.Response r = WebServer.get("/outFileAction.do?param1="
				+ enc("select region, cnt from report_sales where nyear=2006 and nmonth=1 order by region")
				+ "&param2=region;cnt&param3=a;b&param5=txt");
		assertEquals("a,b\nnorth,21\nsouth,13\n", r.text("UTF-8").replace("\r", ""));

		r = WebServer.get("/outFileAction.do?param1=" + enc("select region from report_sales where nyear=1900")
				+ "&param2=region&param3=a&param5=html");
		assertTrue(r.text("UTF-8").contains("<title>动态报表</title>"));
		// The header row is followed directly by the table's end, so the 1900 query renders its
		// header with no data rows.
		assertTrue(r.text("UTF-8").contains("<STRONG>a</STRONG></div></td></tr></table>"));
	}

	@Test
	public void excelWriterWritesAWorkbookThatPoiReadsBack() throws Exception {
		File file = File.createTempFile("outfile", ".xls");
		OutParamVO vo = new OutParamVO();
		vo.setOut_filename(file.getPath());
		vo.setReport_name("报表");
		vo.setHeader(new String[] { "代码", "名称" });
		// The second row mixes an Integer and a null; the reads below expect the text "2" and an
		// empty string cell for them.
		vo.setReport_data(new Object[][] { { "1", "中国" }, { new Integer(2), null } });
		OutputFileFactory.getOutputExcelFile().outputFile(vo);

		HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(file));
		// The sheet takes its name from report_name; headers are in row 0 and the data starts at
		// row 1.
		assertEquals("报表", wb.getSheetName(0));
		HSSFSheet sheet = wb.getSheetAt(0);
		assertEquals("名称", cell(sheet, 0, 1));
		assertEquals("中国", cell(sheet, 1, 1));
		assertEquals("2", cell(sheet, 2, 0));
		assertEquals("", cell(sheet, 2, 1));
		file.delete();
	}

	@Test
	public void excelWriterWritesMoreThan32767Rows() throws Exception {
		File file = File.createTempFile("outfile", ".xls");
		OutParamVO vo = new OutParamVO();
		vo.setOut_filename(file.getPath());
		vo.setReport_name("报表");
		vo.setHeader(new String[] { "代码" });
		// 40000 rows go past 32767, the largest Java short, so the last value "39999" has to land
		// at row index 40000, just after the header.
		Object[][] data = new Object[40000][];
		for (int i = 0; i < data.length; i++) {
			data[i] = new Object[] { String.valueOf(i) };
		}
		vo.setReport_data(data);
		OutputFileFactory.getOutputExcelFile().outputFile(vo);

		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(file)).getSheetAt(0);
		assertEquals("39999", cell(sheet, 40000, 0));
		file.delete();
	}
}
