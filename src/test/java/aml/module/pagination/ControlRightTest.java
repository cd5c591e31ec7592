package aml.module.pagination;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import aml.WebServer;
import aml.common.AppConstants;
import tellhow.system.SystemParameters;

/**
 * Rights of a table view with is_check_control_right on. AppConstants reads that setting once, and
 * the shipped setting is off, so this class runs in a JVM of its own (the surefire execution
 * "rights" of pom.xml) and turns the setting on there before AppConstants reads it. The view
 * test.api.Rights stores the session's ControlRightManager as a sign-in would.
 */
public class ControlRightTest {
	private static final String VIEW = "/aml/servlet.jsp?servlet_id=tableViewAction&servlet_method=load&viewname=test.api.Rights";

	@BeforeClass
	public static void checkRightsOn() throws Exception {
		Field parameters = SystemParameters.class.getDeclaredField("parameters");
		parameters.setAccessible(true);
		((Map) parameters.get(SystemParameters.getInstance())).put("is_check_control_right", "true");
		Assume.assumeTrue("AppConstants was read before this class ran", AppConstants.IS_CHECK_CONTROL_RIGHT);
	}

	@Test
	public void showsOnlyTheGrantedButtons() throws Exception {
		WebServer.Response r = WebServer.get(VIEW + "&buttons=" + java.net.URLEncoder.encode("查看,增加", "GBK"));
		String html = r.text("GBK");
		assertEquals(html, 200, r.status);
		assertTrue(html.contains(">查看</a>") && html.contains(">增加</a>"));
		assertFalse(html.contains("删除"));
		assertTrue(html.contains("年假申请"));
	}

	@Test
	public void refusesTheViewWithoutTheControlsRight() throws Exception {
		WebServer.Response r = WebServer.get(VIEW);
		assertEquals(500, r.status);
		assertTrue(r.text("GBK").contains("你没有访问该页面的权限"));
		assertFalse(r.text("GBK").contains("年假申请"));
	}
}
