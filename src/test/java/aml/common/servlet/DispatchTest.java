/*
 * Checks servlet.jsp, which looks up servlet_id among the configured actions and calls the method
 * named by servlet_method. A known pair answers 200 with the method's output. An unknown id, or a
 * missing method, answers 500 with the dispatcher's own message.
 */
package aml.common.servlet;

import static org.junit.Assert.*;

import org.junit.Test;

import aml.WebServer;

public class DispatchTest {
	@Test
	public void servletPageRunsTheNamedMethodOfTheConfiguredAction() throws Exception {
		WebServer.Response r = WebServer.get("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=clearPageCache");
		assertEquals(200, r.status);
		// trim allows for whitespace the page puts around the method's output.
		assertEquals("OK", r.text("GBK").trim());
	}

	@Test
	public void unknownIdAndMissingMethodShowTheCodesOwnError() throws Exception {
		WebServer.Response r = WebServer.get("/aml/servlet.jsp?servlet_id=noSuchAction&servlet_method=load");
		assertEquals(500, r.status);
		assertTrue(r.text("GBK").contains("配置文件中找不到ID为[noSuchAction]的信息"));
		r = WebServer.get("/aml/servlet.jsp?servlet_id=tableObjectAction");
		assertEquals(500, r.status);
		assertTrue(r.text("GBK").contains("缺少servlet_method参数"));
	}
}
