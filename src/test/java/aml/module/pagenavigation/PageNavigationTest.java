package aml.module.pagenavigation;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.junit.Test;

import aml.WebServer;
import aml.module.pagenavigation.bean.PageNavigation;
import aml.module.pagenavigation.struts.PageLocationAction;
import aml.module.pagenavigation.struts.PageLocationActionForm;

public class PageNavigationTest {
	private static String go(String query) throws Exception {
		WebServer.Response r = WebServer.get("/pageLocationAction.do?" + query);
		assertEquals(302, r.status);
		return r.location.substring(r.location.indexOf('/', "http://".length()));
	}

	@Test
	public void trailIsKeptInTheSessionAndEachStepRedirectsToItsLastEntry() throws Exception {
		assertEquals("/queryPageAction.do?fileUrl=demo&a=1", go("flag=reset&name=home&href=/queryPageAction.do?fileUrl=demo*a=1"));
		assertEquals("/tabbedPanelViewAction.do?viewname=test", go("flag=add&name=panel&href=/tabbedPanelViewAction.do?viewname=test"));
		assertEquals("/tabbedPanelViewAction.do?viewname=test&tab_id=tab1", go("flag=refresh&href=/tabbedPanelViewAction.do?viewname=test*tab_id=tab1"));
		assertEquals("/x.do?k=a%3Ab", go("flag=replace&name=x&href=/x.do?k=a:b"));
		assertEquals("/queryPageAction.do?fileUrl=demo&a=1", go("flag=location&position=1"));
		assertEquals("/y.do", go("flag=reset&name=y&href=/y.do"));
	}

	@Test
	public void navigationBarLinksBackToEachEntry() throws Exception {
		final Map attributes = new HashMap();
		final HttpSession session = (HttpSession) proxy(HttpSession.class, attributes);
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (p, m, a) -> m.getName().equals("getSession") ? session : null);
		HttpServletResponse response = (HttpServletResponse) proxy(HttpServletResponse.class, new HashMap());
		// a search refreshes an empty trail under the name it is given
		step(request, response, "refresh", "first", "/a.do?x=1");
		step(request, response, "add", "second", "/b.do");
		assertEquals("<a href=\"/pageLocationAction.do?flag=location&position=1&href=/a.do?x=1\"name =\"a1\">"
				+ "<font color=\"#ffffff\">first</font></a><font color=\"#ffffff\">→</font>"
				+ "<a href=\"/pageLocationAction.do?flag=location&position=2&href=/b.do\" name =\"a2\">"
				+ "<font color=\"#ffffff\">second</font></a>", new PageNavigation().getNavigationHtml(request));
	}

	private static void step(HttpServletRequest request, HttpServletResponse response, String flag, String name,
			String href) {
		PageLocationActionForm form = new PageLocationActionForm();
		form.setFlag(flag);
		form.setName(name);
		form.setHref(href);
		new PageLocationAction().execute(null, form, request, response);
	}

	/** A session or response whose setters and getters keep values in the map. */
	private static Object proxy(Class type, final Map values) {
		return Proxy.newProxyInstance(PageNavigationTest.class.getClassLoader(), new Class[] { type }, (p, m, a) -> {
			if (m.getName().equals("getValue") || m.getName().equals("getAttribute")) {
				return values.get(a[0]);
			}
			if (m.getName().equals("putValue") || m.getName().equals("setAttribute")) {
				values.put(a[0], a[1]);
			}
			return null;
		});
	}
}
