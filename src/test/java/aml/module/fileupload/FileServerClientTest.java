/*
 * Starts FileServer on a thread over a temporary folder at the port given by Server, then drives
 * ClientSocketPerformer and UploadFileHandler against it. The test stores a file, checks it
 * exists, reads it back, copies it under another table and key, and overwrites it. It then deletes
 * the file through the handler together with its J_SYS_FILEMANAGER row, and stores a file under a
 * Chinese table name. Files are addressed by table, key column, blob column and key. The server is
 * closed in finally so the port is free for the next run.
 */
package aml.module.fileupload;

import static org.junit.Assert.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.Socket;
import java.nio.file.Files;

import org.junit.Test;

import aml.Db;
import aml.module.fileupload.bean.UploadFileHandler;
import fileserver.FileServer;

/** The file-server client of aml.module.fileupload against the stand-in file server. */
public class FileServerClientTest {
	/**
	 * The timeout keeps a hung socket exchange from blocking the build.
	 */
	@Test(timeout = 60000)
	public void storeFindReadCopyAndDeleteAFile() throws Exception {
		File folder = Files.createTempDirectory("fileserver").toFile();
		FileServer server = new FileServer(Server.FILE_SERVER_PORT.intValue(), folder);
		new Thread(server).start();
		try {
			// a short command and a connection closed before its command are dropped; the server goes on
			assertFalse(new ClientSocketPerformer("", "fileid", "fileblob").isHasFile(new Long(1)));
			// The bare socket sends nothing before closing; the calls after it show the server is
			// still serving.
			new Socket(Server.FILE_SERVER_IP, Server.FILE_SERVER_PORT.intValue()).close();
			byte[] data = "附件内容 0123456789".getBytes("GBK");
			// A key from nanoTime modulo a million keeps runs apart; key+1 is checked below as
			// absent.
			Long key = new Long(System.nanoTime() % 1000000);
			UploadFileHandler handler = new UploadFileHandler();
			handler.setTableProperty("demo_person", "fileid", "fileblob");
			handler.uploadFile(key, "a.txt", data);

			ClientSocketPerformer client = new ClientSocketPerformer("demo_person", "fileid", "fileblob");
			assertTrue(client.isHasFile(key));
			assertFalse(client.isHasFile(new Long(key.longValue() + 1)));
			File out = new File(folder, "read.txt");
			assertTrue(client.readFile(key, out.getPath()));
			assertArrayEquals(data, Files.readAllBytes(out.toPath()));

			// The copy lands under key 5 of demo_dept, and a client for that table confirms it
			// there.
			assertTrue(client.serverCopy(key, new Long(5), "demo_dept", "fileid", "fileblob"));
			assertTrue(new ClientSocketPerformer("demo_dept", "fileid", "fileblob").isHasFile(new Long(5)));
			// A second upload under the same key replaces the content, as the read that follows
			// returns only the two new bytes.
			assertTrue(client.uploadFile(key, new BufferedInputStream(new ByteArrayInputStream(new byte[] { 1, 2 }))));
			assertTrue(client.readFile(key, out.getPath()));
			assertArrayEquals(new byte[] { 1, 2 }, Files.readAllBytes(out.toPath()));

			// The handler's delete also removes the catalogue row, so a row is inserted first for
			// it to remove.
			Db.update("insert into JXEPC_FILE.J_SYS_FILEMANAGER (fileid, filename) values (?, 'a.txt')", new Object[] { key });
			handler.delFile(key);
			assertFalse(client.isHasFile(key));
			assertEquals(0, Db.count("select * from JXEPC_FILE.J_SYS_FILEMANAGER where fileid=?", new Object[] { key }));

			// a Chinese table name goes in the command too
			ClientSocketPerformer chinese = new ClientSocketPerformer("附件", "fileid", "fileblob");
			assertTrue(chinese.uploadFile(key, new BufferedInputStream(new ByteArrayInputStream(new byte[] { 1 }))));
			assertTrue(chinese.isHasFile(key));
		} finally {
			server.close();
		}
	}
}
