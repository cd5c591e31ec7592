/*
 * Uploads text files to the import action as the multipart field file1 and checks the rows that
 * land in the target tables. A third test calls InputFileBean directly with a file path. The table
 * named in the URL picks the configuration: the person import appends rows and stores an empty
 * last column as null. The rate import deletes the old rows before loading, and a file with a line
 * that has too few fields is rejected while the earlier rows stay. Ids come from the clock so runs
 * do not clash in the appended person table.
 */
package aml.module.dbinterface.infile;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import aml.Db;
import aml.WebServer;
import aml.module.dbinterface.infile.bean.InputFileBean;

/**
 * Import of text files into the tables of app_config/inputfile/input_config.xml: imp_person (header
 * row, columns id,name,dept,birthday,salary, rows added) and imp_rate ('|'-separated, old rows
 * deleted first).
 */
public class FileImportDBTest {
	private static final String IMPORT = "/aml/fileImportDBAction.do?method=importDB&table_name=";

	private static String upload(String table, String file) throws Exception {
		// getBytes uses the platform charset; the sample files here are plain ASCII, so the choice
		// of charset makes no difference.
		return WebServer.postForm(IMPORT + table, new Object[] { "file1", file.getBytes() }).text("GBK");
	}

	@Test
	public void uploadedFileAddsItsRows() throws Exception {
		String page = WebServer.get("/aml/fileImportDBAction.do?method=getImportPage&table_name=imp_person").text("GBK");
		assertTrue(page, page.contains("<title>导入人员</title>"));
		assertTrue(page, page.contains("action='" + IMPORT + "imp_person'"));
		assertTrue(page, page.contains("type='file' name='file1'"));

		// Ids from the clock modulo 100000000 stay within an int; the second row uses id+1.
		int id = (int) (System.currentTimeMillis() % 100000000);
		// a blank line is skipped; an empty last column is stored as null
		String body = upload("imp_person", "id,name,dept,birthday,salary\n" + id + ",Li Lei,sales,1980-02-03,1200.5\n\n"
				+ (id + 1) + ",Han Meimei,hr,1982-12-30,\n");
		assertTrue(body, body.contains("操作成功"));
		// Joining name, formatted birthday and salary checks three columns in one value, and
		// 1200.5 must come back exactly as written.
		assertEquals("Li Lei|1980-02-03|1200.5", Db.value("select name||'|'||to_char(birthday,'yyyy-mm-dd')||'|'||salary v"
				+ " from imp_person where id=?", new Object[] { new Integer(id) }));
		assertEquals(1, Db.count("select * from imp_person where id=? and name='Han Meimei' and salary is null",
				new Object[] { new Integer(id + 1) }));
	}

	@Test
	public void deletesOldRowsFirstAndRejectsALineInTheWrongFormat() throws Exception {
		// The result of this first upload is not checked; it only seeds two rows for the next
		// upload to replace.
		upload("imp_rate", "USD|7.1\nEUR|7.8\n");
		assertTrue(upload("imp_rate", "JPY|0.05\nGBP|9.1\nHKD|0.91\n").contains("操作成功"));
		// Three rows, not five: the second upload cleared the two seeded ones.
		assertEquals(3, Db.count("select * from imp_rate", null));
		assertEquals(0, Db.count("select * from imp_rate where code in ('USD','EUR')", null));
		assertEquals(new Double(9.1), new Double(((Number) Db.value("select rate v from imp_rate where code='GBP'", null)).doubleValue()));

		// The line without a separator makes the import fail with a format error, and afterwards
		// the three rows of the previous upload are still there.
		String body = upload("imp_rate", "CNY|1\nbadline\n");
		assertTrue(body, body.contains("数据格式错误:第1行数据总字段数小于需取的字段位置数"));
		assertEquals(3, Db.count("select * from imp_rate where code in ('JPY','GBP','HKD')", null));
	}

	/** What the desktop window InputFileFrm does when its import button is pressed. */
	@Test
	public void fileByPathLandsInTheChosenTable() throws Exception {
		// The +5 keeps these ids apart from those of the upload test even when both read the same
		// millisecond.
		int id = (int) (System.currentTimeMillis() % 100000000) + 5;
		File file = File.createTempFile("person", ".txt");
		// The temporary file is removed when the JVM exits.
		file.deleteOnExit();
		FileOutputStream out = new FileOutputStream(file);
		out.write(("id,name,dept,birthday,salary\n" + id + ",Zhao,a,1970-05-06,100\n" + (id + 1) + ",Qian,b,1971-07-08,200\n")
				.getBytes());
		out.close();
		new InputFileBean().importToDB(file.getPath(), "imp_person");
		assertEquals(2, Db.count("select * from imp_person where id in (?,?) and salary in (100,200)",
				new Object[] { new Integer(id), new Integer(id + 1) }));
	}
}
