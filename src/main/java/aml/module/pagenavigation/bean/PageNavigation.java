/*
 * Keeps an ordered breadcrumb trail of PageNavigationVO nodes, each holding a name and an href,
 * and renders it as HTML links. The nodes sit in an Object array whose length always equals
 * navigationCount, because every change reallocates it to the exact size. PageLocationAction keeps
 * one instance in the session under "pageNavigation". addNode appends, refreshNode and replaceNode
 * edit the last node, removeNode truncates, and getHref reads the last href. Each rendered link
 * points back to pageLocationAction.do with flag=location and the node's 1-based position, which
 * truncates the trail to end at that node.
 */
package aml.module.pagenavigation.bean;

import aml.common.web.WebConstants;
import aml.module.pagenavigation.vo.PageNavigationVO;
import aml.module.outfile.bean.HtmlFile;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

import tellhow.exception.sysexception.IOSysException;
import tellhow.exception.sysexception.WithoutInstanceSysException;

/**
 * 页面导航对象,由多个PageNavigationVO对象组成数组
 * <br>removeNode(int location):删除下标为location及以上的所有节点
 * <br>getHref():以String方式返回最后一个对象的成员变量href
 * <br>printNavigation(JspWriter, HttpServletRequest):把页面对象信息在导航栏上显示出来
 * <br>类非单件模式
 */
public class PageNavigation {
	private JspWriter out;
	/**
	 * 用来模拟记录个数的用法
	 */
	private int navigationCount;
	/**
	 * 用来存放PageNavigationVO的数组
	 */
	private Object[] navigation = new Object[0];
	public PageNavigation(){
		this.navigationCount=0;
	}
	
	/**
	 * 对本类进行初始化
	 *
	 */
	public void reset(){
		// Drops all nodes by swapping in an empty array, which keeps the length equal to
		// navigationCount.
		navigation = new Object[0];
		this.navigationCount=0;
	}
	
	/**
	 * 添加对象中一个PageNavigationVO对象
	 * @param (PageNavigationVO)value
	 */
	public void addNode(PageNavigationVO value) {
		if (value == null) {
			throw new WithoutInstanceSysException("对象不能为NULL");
		}
		// Only the last node is compared, so re-adding the current page is ignored, but an href
		// that appears earlier in the trail is appended again.
		if(this.navigationCount>0){
			PageNavigationVO pageNavigationTmpVO = (PageNavigationVO) this.navigation[this.navigationCount - 1];
			if(pageNavigationTmpVO.getHref().equals(value.getHref())){
				return;
			}
		}
		// The array grows by exactly one slot per add, copying every existing node, so its length
		// stays equal to navigationCount.
		Object[] newNavigation = new Object[this.navigationCount + 1];
		System.arraycopy(navigation, 0, newNavigation, 0, navigationCount);
		navigation = newNavigation;
		navigation[navigationCount] = value;
		this.navigationCount++;
	}
	
	/**
	 * 修改节点
	 * @param (PageNavigationVO)value
	 */
	public void refreshNode(PageNavigationVO value) {
		if (value == null) {
			throw new WithoutInstanceSysException("对象不能为NULL");
		}
		// On an empty trail a refresh acts like an add, storing value itself without the duplicate
		// check.
		if(this.navigationCount==0){
			Object[] newNavigation = new Object[this.navigationCount + 1];
			System.arraycopy(navigation, 0, newNavigation, 0, navigationCount);
			navigation = newNavigation;
			navigation[navigationCount] = value;
			this.navigationCount++;
		}else{
			// Otherwise only the last node's href changes; the name carried by value is ignored
			// and the existing VO is edited in place.
			PageNavigationVO pageNavigationVO = (PageNavigationVO) this.navigation[this.navigationCount - 1];
			pageNavigationVO.setHref(value.getHref());
			this.navigation[this.navigationCount - 1] = pageNavigationVO;
		}
	}
	
	/**
	 * 修改节点
	 * @param (PageNavigationVO)value
	 */
	public void replaceNode(PageNavigationVO value) {
		if (value == null) {
			throw new WithoutInstanceSysException("对象不能为NULL");
		}
		// Requires at least one node; on an empty trail index -1 throws
		// ArrayIndexOutOfBoundsException.
		PageNavigationVO pageNavigationVO = (PageNavigationVO) this.navigation[this.navigationCount - 1];
		pageNavigationVO.setHref(value.getHref());
		pageNavigationVO.setName(value.getName());
		this.navigation[this.navigationCount - 1] = pageNavigationVO;
	}
	
	/**
	 * 删除下标为nodeLocation的对象及以上的所有对象
	 * @param nodeLocation
	 */
	public void removeNode(int nodeLocation){
		// Keeps the first nodeLocation nodes. Example: with 4 nodes, removeNode(2) keeps indices 0
		// and 1. A value equal to the count keeps all of them, and a negative value fails when the
		// array is allocated.
		if(this.navigationCount<nodeLocation)
			throw new ArrayIndexOutOfBoundsException("传入参数值超过界线");
		Object[] newNavigation = new Object[nodeLocation];
		System.arraycopy(navigation, 0, newNavigation, 0, nodeLocation);
		navigation = newNavigation;
		this.navigationCount=nodeLocation;
	}
	
	/**
	 * 最后一个对象的href
	 * @return
	 */
	public String getHref(){
		// Unlike getLastNodeHref, an empty trail is an error here rather than a null result.
		if(this.navigationCount==0){
			throw new ArrayIndexOutOfBoundsException("要取参数值超过界线");
		}
		PageNavigationVO pageNavigationVO=(PageNavigationVO) this.navigation[this.navigationCount - 1];
		return pageNavigationVO.getHref();
	}
	/**
	 * 返回会话中导航对象的链接HTML
	 *
	 */
	public String getNavigationHtml(HttpServletRequest request) {
		String out="";
		// getSession(true) creates a session if none exists; the trail rendered is the one in the
		// session, not this instance.
		HttpSession session = request.getSession(true);
		if (session.getValue("pageNavigation") != null)
			out=((PageNavigation) session.getValue("pageNavigation")).getPrintHref();
		return out;
	}
	/**
	 * 配合return.js的脚本,完成导航栏点击栏目跳向上一页面切换.以后如何完善,可以添加FORM的relaod功能
	 */
	public void printNavigation(JspWriter out, HttpServletRequest request){
		HttpSession session = request.getSession(true);
		try {
			//js
			out.println(new StringBuffer("<script language=JavaScript src=\"").append(WebConstants.ROOT_CONTEXT_PATH).append("/js/return.js\"></script>").toString());
			out.println(new StringBuffer("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(WebConstants.ROOT_CONTEXT_PATH).append("/type/tabledefault.css\">").toString());
			out.println("<html><head><title>navigation</title></head>");
			// The base target makes every breadcrumb link open in the frame or window named
			// "body".
			out.println("<base target=\"body\">");
			out.println("<body>");
			out.println("<table border=\"0\" cellspacing=\"0\" width=\"100%\" >");
			out.println("<tr>");
			out.println("<td width=\"100%\" colspan=\"1\"" + " class=\"navigation\">");
			out.println("<div align=\"left\"><strong>&gt;&gt;&gt;</strong>");
			if (session.getValue("pageNavigation") != null) {
				out.println(((PageNavigation) session.getValue("pageNavigation"))
						.getPrintHref());
			}
			out.println("</div>");
			out.println("</td>");
			out.println("</tr>");
			out.println("</table>");
			out.println("</body></html>");
		}catch (IOException e) {
			throw new IOSysException(new StringBuffer("JspWriter输出错误：").append(e.getMessage()).toString(), e);
		} 
		
	}

	/**
	 * Example: a trail [Home, List] gives a Home link with position=1 followed by an arrow, then a
	 * List link with position=2 and no arrow. Clicking Home therefore calls removeNode(1), which
	 * leaves Home as the last node. Names and hrefs are trimmed and passed through
	 * HtmlFile.escapeHtml.
	 */
	private String getPrintHref(){
		String href;
		StringBuffer out=new StringBuffer();
		for (int count = 0; count < this.navigationCount; count++) {
			PageNavigationVO pageNavigationVO = (PageNavigationVO) navigation[count];
			// Only the last node omits the trailing arrow.
			if (count == this.navigationCount - 1) {
				//追加最后一个
				out.append("<a href=\"");
				//对每个页面的调用都做一次重定向
				href = new StringBuffer(String.valueOf(WebConstants.ROOT_CONTEXT_PATH)).append(
						"/pageLocationAction.do?").append("flag=location&").append("position=").append(Integer.toString(count + 1))
						.append("&href=").append(HtmlFile.escapeHtml(pageNavigationVO.getHref().trim())).toString();
				out.append(href);
				out.append("\"");
				out.append(" name =\"a");
				out.append(String.valueOf(count + 1));
				out.append("\"");
				out.append(">");
				out.append("<font color=\"#ffffff\">");
				out.append(HtmlFile.escapeHtml(pageNavigationVO.getName().trim()));
				out.append("</font>");
				out.append("</a>");
			} else {
				//追加中间节点,后接箭头
				out.append("<a href=\"");
				//对每个页面的调用都做一次重定向
				href=new StringBuffer(String.valueOf(WebConstants.ROOT_CONTEXT_PATH)).append("/pageLocationAction.do?").append("flag=location&").append("position=")
						.append(Integer.toString(count + 1)).append("&href=").append(
								HtmlFile.escapeHtml(pageNavigationVO.getHref().trim())).toString();
				out.append(href);
				out.append("\"");
				out.append("name =\"a");
				out.append(String.valueOf(count + 1));
				out.append("\"");
				out.append(">");
				out.append("<font color=\"#ffffff\">");
				out.append(HtmlFile.escapeHtml(pageNavigationVO.getName().trim()));
				out.append("</font>");
				out.append("</a>");
				out.append("<font color=\"#ffffff\">");
				out.append("→");
				out.append("</font>");
			}
		}
		return out.toString();
	}
	
	/**
	 * 取得导航对象中最后一页返回正在显示的页面上按钮的URL
	 * @return
	 */
	public String getLastNodeHref(){
		String href;
		if(navigationCount>0){
			PageNavigationVO pageNavigationVO=(PageNavigationVO)navigation[navigationCount-1];
			href=pageNavigationVO.getHref().trim();
			// As in PageLocationAction, '*' is mapped back to '&'; an empty trail yields null.
			href = href.replace('*', '&');
			return href;
		}
		return null;
	}
	
	public static void main(String[] arg){
		String href="123";
		href = href.replace('#','&');
		System.out.println(href);
	}
}
