/*
 * Checks the exception-log pages of logOutAction. Asking for a log file that does not exist makes
 * the action log an exception that names the request. Today's log, whether shown as HTML or
 * downloaded as a text attachment, must then contain that name. A path that climbs out of the log
 * folder yields an empty body.
 */
package aml.module.log;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

import aml.WebServer;

public class ExceptionLogTest {
	/**
	 * The day's log is looked up by this yyyy-MM-dd string.
	 */
	private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Test
	public void actionExceptionIsLoggedAndTheDaysLogIsShownAndDownloaded() throws Exception {
		String marker = "missing-" + System.nanoTime();
		WebServer.Response r = WebServer.get("/logOutAction.do?method=outHtml&logFileName=" + marker);
		// The error page echoes the requested name, and the same failure is written to today's log
		// with the name followed by .txt.
		assertTrue(r.text("GBK").contains(marker));

		r = WebServer.get("/logOutAction.do?method=outHtml&logFileName=" + today);
		assertTrue(r.text("GBK").contains("异常日志"));
		assertTrue(r.text("GBK").contains(marker + ".txt"));

		r = WebServer.get("/logOutAction.do?method=outFile&logFileName=" + today);
		assertEquals("attachment;filename=" + today + ".txt", r.disposition);
		assertTrue(r.text("GBK").contains(marker + ".txt"));
	}

	@Test
	public void pathOutsideTheLogFolderIsRefused() throws Exception {
		WebServer.Response r = WebServer.get("/logOutAction.do?method=outFile&logFileName=../../pom");
		// The refusal is silent: status 200 and no bytes.
		assertEquals(200, r.status);
		assertEquals(0, r.body.length);
	}
}
