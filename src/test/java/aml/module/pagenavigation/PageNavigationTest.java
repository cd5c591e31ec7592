/*
 * Drives /pageLocationAction.do, which keeps a trail of named pages in the session and answers
 * each call with a 302 to one of its entries. In an href, '*' comes back as '&' of the target's
 * own query, as the redirects show. The second test renders the trail through /aml/navigation.jsp
 * and checks that jumping to a position drops the later entries.
 */
package aml.module.pagenavigation;

import static org.junit.Assert.*;

import org.junit.Test;

import aml.WebServer;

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
		// The colon in the href comes back percent-encoded as %3A.
		assertEquals("/x.do?k=a%3Ab", go("flag=replace&name=x&href=/x.do?k=a:b"));
		// Positions start at 1, so position 1 goes back to the entry set by the first reset.
		assertEquals("/queryPageAction.do?fileUrl=demo&a=1", go("flag=location&position=1"));
		assertEquals("/y.do", go("flag=reset&name=y&href=/y.do"));
	}

	@Test
	public void navigationPageLinksBackToEachPlaceAndCutsTheTrailThere() throws Exception {
		go("flag=reset&name=first&href=/a.do?x=1");
		go("flag=add&name=second&href=/b.do");
		String html = WebServer.get("/aml/navigation.jsp").text("GBK");
		assertTrue(html, html.contains("<a href=\"/pageLocationAction.do?flag=location&position=1&href=/a.do?x=1\"name =\"a1\">"
				+ "<font color=\"#ffffff\">first</font></a><font color=\"#ffffff\">→</font>"
				+ "<a href=\"/pageLocationAction.do?flag=location&position=2&href=/b.do\" name =\"a2\">"
				+ "<font color=\"#ffffff\">second</font></a>"));
		assertEquals("/a.do?x=1", go("flag=location&position=1&href=/a.do?x=1"));
		assertFalse(WebServer.get("/aml/navigation.jsp").text("GBK").contains("second"));
	}
}
