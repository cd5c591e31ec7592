/*
 * Handles breadcrumb requests: it takes the session's PageNavigation, or a new one if none exists,
 * and applies the operation named by flag, one of reset, add, refresh, replace or location. It
 * writes the trail back to the session and redirects the browser to the href of the trail's last
 * node. Incoming hrefs carry '*' in place of '&', and these are converted before storing. Any
 * failure, including the checks made here, reaches the caller wrapped in SysException.
 */
package aml.module.pagenavigation.struts;

import aml.module.pagenavigation.bean.PageNavigation;
import aml.module.pagenavigation.vo.PageNavigationVO;
import aml.util.request.RequestParamUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.NoSuchObjectSysException;

public class PageLocationAction extends Action {
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
			HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
        PageLocationActionForm form = (PageLocationActionForm) actionForm;
        HttpSession session = httpServletRequest.getSession(true);

        // The fresh instance is used only when the session has none; with an unknown flag it stays
        // empty, and getHref then throws.
        PageNavigation pageNavigation = new PageNavigation();

        String href = form.getHref();

        if (session.getValue("pageNavigation") != null) {
            pageNavigation = (PageNavigation) session.getValue("pageNavigation");
        }
        try {
      		// flag is required; the branches below are separate ifs, but their values differ, so
      		// at most one runs.
      		if(form.getFlag()==null){
      			throw new NoSuchObjectSysException("参数不能为空");
      		}
            // 首页reset
            if (form.getFlag().equals("reset")) {
            	if(form.getName()==null){
         			throw new NoSuchObjectSysException("参数不能为空");
          		}
            	// reset clears the trail, so the page given becomes its only node.
            	pageNavigation.reset();
                PageNavigationVO pageNavigationVO = new PageNavigationVO();
                href = form.getHref();
                // A missing href throws NullPointerException here, which is then wrapped in
                // SysException.
                href = href.replace('*','&');
                form.setHref(href);
                pageNavigationVO.setName(form.getName());
                pageNavigationVO.setHref(form.getHref());
                pageNavigation.addNode(pageNavigationVO);
                // putValue and setAttribute both store the trail in the session; putValue is the
                // deprecated alias.
                session.putValue("pageNavigation", pageNavigation);
            }
            // 新列表页面add
            if (form.getFlag().equals("add")) {
                if(form.getName()==null){
        			throw new NoSuchObjectSysException("参数不能为空");
         		}
                PageNavigationVO pageNavigationVO = new PageNavigationVO();
                href = form.getHref();
                href = href.replace('*','&');
                form.setHref(href);
                pageNavigationVO.setName(form.getName());
                pageNavigationVO.setHref(form.getHref());
                pageNavigation.addNode(pageNavigationVO);
                session.putValue("pageNavigation", pageNavigation);
            }
            if (form.getFlag().equals("refresh")) {
                PageNavigationVO pageNavigationVO = new PageNavigationVO();
                href = form.getHref();
                href = href.replace('*','&');
                // The default name takes effect only when the trail is empty, because refreshNode
                // otherwise updates only the href.
                if(form.getName()==null)
                	pageNavigationVO.setName("当前页");
                else
                	pageNavigationVO.setName(form.getName());
                form.setHref(href);
                pageNavigationVO.setHref(form.getHref());
                pageNavigation.refreshNode(pageNavigationVO);
                session.setAttribute("pageNavigation", pageNavigation);
            }
            if (form.getFlag().equals("replace")) {
            	if(form.getName()==null){
        			throw new NoSuchObjectSysException("参数不能为空");
         		}
                PageNavigationVO pageNavigationVO = new PageNavigationVO();
                href = form.getHref();
                href = href.replace('*','&');
                form.setHref(href);
                pageNavigationVO.setHref(form.getHref());
                pageNavigationVO.setName(form.getName());
                // On an empty trail, replaceNode throws.
                pageNavigation.replaceNode(pageNavigationVO);
                session.setAttribute("pageNavigation", pageNavigation);
            }
            // 导航条定位
            if (form.getFlag().equals("location")) {
                // position is the 1-based value from the rendered link; a missing or non-numeric
                // value throws NumberFormatException.
                int count = Integer.parseInt(form.getPosition());
                pageNavigation.removeNode(count);
                session.setAttribute("pageNavigation", pageNavigation);
            }
            //返回出去跳转
            String sURL=pageNavigation.getHref();
            if(isExternalUrl(sURL)){
            	throw new NoSuchObjectSysException("跳转地址无效");
            }
            httpServletResponse.sendRedirect(RequestParamUtil.encodeUrl(sURL));
        } catch (Exception ee) {
            throw new SysException(ee);
        }
        return null;
    }

    private static boolean isExternalUrl(String url) {
        if (url == null) {
            return false;
        }
        String u = url.replaceAll("[\\s\\x00-\\x1f]", "").replace('\\', '/');
        // Whitespace and control characters are stripped and backslashes turned into slashes
        // before testing. A protocol-relative "//host" counts as external. So does any colon
        // reached before a '/', '?' or '#': "javascript:x" matches, while "/app/list.do?a=b:c"
        // does not, since it starts with '/'.
        return u.startsWith("//") || u.matches("[^/?#]*:.*");
    }
}
