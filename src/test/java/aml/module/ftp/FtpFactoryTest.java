/*
 * Starts an in-process Apache FtpServer once for the class and drives the FtpAction from
 * FtpFactory against it. The server listens on the port from FtpConfig, with a user whose login
 * comes from FtpConfig and whose home is a temporary folder. Uploads and downloads are checked
 * both through the action and by reading the home folder directly, along with mkDir, delete, rmDir
 * and the recursive rmTree. A failing command must raise SysException. All tests share one server
 * and folder, and they use separate paths, /up and /tree, so their order does not matter.
 */
package aml.module.ftp;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import aml.module.ftp.bean.FtpConfig;
import tellhow.exception.SysException;

/** Apache FtpServer on this machine, at the port and with the login of app_config/ftp/ftp_config.xml. */
public class FtpFactoryTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	private static FtpServer server;
	private static File home;

	@BeforeClass
	public static void startServer() throws Exception {
		home = tmp.newFolder("home");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		// The configured port is a String, hence the parse.
		listener.setPort(Integer.parseInt(FtpConfig.FTP_SERVER_PORT));
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName(FtpConfig.FTP_LOGIN_USER);
		user.setPassword(FtpConfig.FTP_LOGIN_PASSWORD);
		user.setHomeDirectory(home.getPath());
		// Write permission is what lets the user upload, make directories and delete; without it
		// the server refuses those commands.
		user.setAuthorities(Arrays.asList(new Authority[] { new WritePermission() }));
		factory.getUserManager().save(user);
		server = factory.createServer();
		server.start();
	}

	/**
	 * Stopping the server frees the port for later classes and runs.
	 */
	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void filesGoUpAndComeBackUnchanged() throws Exception {
		// All 256 byte values appear, so a text-mode line-ending conversion or a charset change
		// would show up as a mismatch.
		byte[] bytes = new byte[256];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) i;
		}
		File local = tmp.newFile("local.bin");
		Files.write(local.toPath(), bytes);
		FtpAction ftp = FtpFactory.getFtpAction();

		ftp.mkDir("/up");
		assertTrue(new File(home, "up").isDirectory());
		ftp.upload(local.getPath(), "/up/file.bin");
		ftp.upload(new ByteArrayInputStream(bytes), "/up/stream.bin");
		// Reading the home folder directly shows the upload reached disk, independently of the
		// action's own download.
		assertArrayEquals(bytes, Files.readAllBytes(new File(home, "up/file.bin").toPath()));
		assertArrayEquals(bytes, ftp.download("/up/stream.bin"));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ftp.download(out, "/up/file.bin");
		assertArrayEquals(bytes, out.toByteArray());
		File back = new File(tmp.getRoot(), "back.bin");
		ftp.download(back.getPath(), "/up/file.bin");
		assertArrayEquals(bytes, Files.readAllBytes(back.toPath()));

		ftp.delete("/up/stream.bin");
		assertFalse(new File(home, "up/stream.bin").exists());
		// The directory is made empty so rmDir can remove it.
		ftp.mkDir("/up/empty");
		ftp.rmDir("/up/empty");
		assertFalse(new File(home, "up/empty").exists());
	}

	@Test
	public void treeIsRemovedWithItsSubdirectories() throws Exception {
		FtpAction ftp = FtpFactory.getFtpAction();
		ftp.mkDir("/tree");
		ftp.mkDir("/tree/sub");
		ftp.upload(new ByteArrayInputStream("a".getBytes()), "/tree/a.txt");
		ftp.upload(new ByteArrayInputStream("b".getBytes()), "/tree/sub/b.txt");
		ftp.rmTree("/tree");
		assertFalse(new File(home, "tree").exists());
	}

	/**
	 * Deleting a path that does not exist makes the server answer with an error reply.
	 */
	@Test(expected = SysException.class)
	public void failedCommandBecomesSysException() {
		FtpFactory.getFtpAction().delete("/no-such-file");
	}
}
