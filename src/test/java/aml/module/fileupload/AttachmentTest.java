/*
 * Follows attachments through their life. A demo_person record is added with one file through
 * tableObjectAction, and a second file is uploaded through fileUpLoadAction. Both files then
 * appear in the FileUploadManager view for that record, and each downloads byte for byte. After
 * one is deleted, only the other is listed. The record is found by its unique name after the
 * insert, and the file ids are read from J_SYS_FILEMANAGER by the record's key.
 */
package aml.module.fileupload;

import static org.junit.Assert.*;

import org.junit.Test;

import aml.Db;
import aml.WebServer;
import aml.WebServer.Response;

/** Attachments of a table page's record: servlet_id=fileUpLoadAction and the view tableobject.FileUploadManager. */
public class AttachmentTest {
	private static final String ACTION = "/aml/servlet.jsp?servlet_id=fileUpLoadAction&servlet_method=";

	@Test
	public void uploadListDownloadAndDelete() throws Exception {
		// A name from nanoTime makes the record unique, so the id lookup below finds a single row.
		String name = "附" + System.nanoTime() % 100000000;
		byte[] first = "第一个附件".getBytes("GBK");
		// The field prefixed with four underscores carries the name column that is read back
		// below; file2 is sent with no bytes beside file1.
		WebServer.postForm("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=addRecord&TABLE_ID=demo_person&",
				new Object[] { "____name", name, "file1", first, "file2", new byte[0] });
		Object id = Db.value("select person_id v from demo_person where name=?", new Object[] { name });

		String form = WebServer.get(ACTION + "getUploadHtml&table_name=demo_person&pk_values=" + id).text("GBK");
		assertTrue(form.contains("servlet_method=uploadFile&TABLE_ID=demo_person&pk_values=" + id));
		// Since 31 is odd, i*31 cut to a byte runs through all 256 values, which gives a
		// 70000-byte binary pattern.
		byte[] second = new byte[70000];
		for (int i = 0; i < second.length; i++) {
			second[i] = (byte) (i * 31);
		}
		Response r = WebServer.postForm(ACTION + "uploadFile&TABLE_ID=demo_person&pk_values=" + id + "&",
				new Object[] { "file1", second });
		// A successful upload answers with a redirect to the success page.
		assertTrue(r.location.endsWith("/aml/success.jsp"));

		String list = WebServer.get("/aml/servlet.jsp?servlet_id=tableViewAction&servlet_method=load&viewname=tableobject.FileUploadManager"
				+ "&sys_tv_key=table_name;pk_values&sys_tv_value=demo_person;" + id).text("GBK");
		// The file is listed as file1.bin, the same name the download header gives below.
		assertTrue(list.contains("file1.bin"));
		// pk_values is compared as a string, hence the empty-string concatenation; the smaller
		// fileid is taken as the file added with the record and the larger as the later upload.
		Object firstId = Db.value("select min(fileid) v from JXEPC_FILE.J_SYS_FILEMANAGER where pk_values=?", new Object[] { "" + id });
		Object secondId = Db.value("select max(fileid) v from JXEPC_FILE.J_SYS_FILEMANAGER where pk_values=?", new Object[] { "" + id });
		assertTrue(list.contains("fileid=" + firstId) && list.contains("fileid=" + secondId));

		r = WebServer.get(ACTION + "outFile&fileid=" + secondId);
		assertArrayEquals(second, r.body);
		assertEquals("attachment;filename=file1.bin", r.disposition);
		assertArrayEquals(first, WebServer.get(ACTION + "outFile&fileid=" + firstId).body);

		WebServer.get(ACTION + "delFile&fileid=" + firstId);
		list = WebServer.get("/aml/servlet.jsp?servlet_id=tableViewAction&servlet_method=load&viewname=tableobject.FileUploadManager"
				+ "&sys_tv_key=table_name;pk_values&sys_tv_value=demo_person;" + id).text("GBK");
		assertFalse(list.contains("fileid=" + firstId));
		assertTrue(list.contains("fileid=" + secondId));
	}

	@Test
	public void downloadOfAMissingFileShowsTheError() throws Exception {
		// This id is far outside those the tests create, so no file is found.
		Response r = WebServer.get(ACTION + "outFile&fileid=987654321");
		assertEquals(500, r.status);
		assertTrue(r.text("GBK").contains("<title>错误</title>"));
	}
}
