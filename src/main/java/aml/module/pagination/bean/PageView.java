/*
 * Builds the HTML pagination bar for a Page and either returns it or prints it to the response.
 * viewPage_ always starts with the total row count. Once totalPages reaches minPages, it adds the
 * page x of y text and the first, previous, optional numbered, next and last links. Each link is
 * getPageURL's base address followed by pageNumber=n. getPageURL rebuilds the current request's
 * parameters, GBK-encoded, and when page location is on it wraps the whole URL in a
 * pageLocationAction refresh call. setUsePageLocation must be called before rendering for the
 * wrapped form to be used.
 */
package aml.module.pagination.bean;

import aml.common.web.WebConstants;
import aml.util.request.RequestParamUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.sysexception.IOSysException;

/**
 * 分页栏：总行数、第x页/共y页、首页/上一页/页码/下一页/尾页的链接。
 * 链接为当前地址加当前请求的参数（pageNumber除外，按GBK编码）及新的pageNumber；
 * 使用页面导航时经pageLocationAction.do?flag=refresh&href=跳转，href中参数以*分隔。
 */
public class PageView {
	private HttpServletRequest request;
	private HttpServletResponse response;
	private Page page;
	private boolean isUsePageLocation = false;

	public PageView(HttpServletRequest request, HttpServletResponse response, Page page) {
		this.request = request;
		this.response = response;
		this.page = page;
	}

	public void setUsePageLocation(boolean isUsePageLocation) {
		this.isUsePageLocation = isUsePageLocation;
	}

	/**
	 * 把分页栏html写到response
	 */
	public void viewPage(boolean isShowPageNumbers, int minPages, int sidePages) {
		try {
			// An IOException from the writer is rethrown unchecked as IOSysException.
			response.getWriter().print(viewPage_(isShowPageNumbers, minPages, sidePages));
		} catch (IOException e) {
			throw new IOSysException(e);
		}
	}

	/**
	 * 输出分页栏html
	 * @param isShowPageNumbers 是否显示当前页前后的页码链接
	 * @param minPages 总页数不少于该值时才显示页码及翻页链接
	 * @param sidePages 当前页前后各显示的页码个数
	 * @return String
	 */
	public String viewPage_(boolean isShowPageNumbers, int minPages, int sidePages) {
		int curPage = page.getCurPage();
		int totalPages = page.getTotalPages();
		StringBuffer returnvalue = new StringBuffer("");
		returnvalue.append("共").append(page.getTotalRows()).append("条记录");
		// Example: with minPages 2 and a single page in total, only the row count is shown, with
		// no links.
		if (totalPages < minPages) {
			return returnvalue.toString();
		}
		String url = getPageURL();
		returnvalue.append("&nbsp;&nbsp;第").append(curPage).append("页/共").append(totalPages).append("页&nbsp;&nbsp;");
		// On page 1, first and previous are grey text. Previous would point to page 0 there, but
		// isLink is false, so no link is built.
		returnvalue.append(getLinkHtml(url, 1, "首页", curPage > 1)).append("&nbsp;");
		returnvalue.append(getLinkHtml(url, curPage - 1, "上一页", curPage > 1)).append("&nbsp;");
		if (isShowPageNumbers) {
			// The window of page numbers is clamped to 1..totalPages. For example, curPage 2,
			// sidePages 3 and totalPages 10 lists pages 1 to 5.
			for (int i = Math.max(1, curPage - sidePages); i <= Math.min(totalPages, curPage + sidePages); i++) {
				if (i == curPage) {
					returnvalue.append("<b>").append(i).append("</b>&nbsp;");
				} else {
					returnvalue.append(getLinkHtml(url, i, String.valueOf(i), true)).append("&nbsp;");
				}
			}
		}
		// On the last page, next and last are grey. With totalPages 0 and curPage 1, curPage <
		// totalPages is also false, so both stay grey.
		returnvalue.append(getLinkHtml(url, curPage + 1, "下一页", curPage < totalPages)).append("&nbsp;");
		returnvalue.append(getLinkHtml(url, totalPages, "尾页", curPage < totalPages));
		return returnvalue.toString();
	}

	/**
	 * 翻到pageNumber页的链接，isLink为false时输出灰色文字
	 */
	private String getLinkHtml(String url, int pageNumber, String text, boolean isLink) {
		if (!isLink) {
			return new StringBuffer("<font color=#BCBAB4>").append(text).append("</font>").toString();
		}
		return new StringBuffer("<a href=\"").append(url).append("pageNumber=").append(pageNumber)
				.append("\">").append(text).append("</a>").toString();
	}

	/**
	 * 当前地址及除pageNumber外的当前参数，以分隔符结尾，后接pageNumber=页码
	 */
	private String getPageURL() {
		// The separator is appended after every kept parameter, so the URL always ends ready for
		// pageNumber= to be added directly.
		String paramSplit = isUsePageLocation ? WebConstants.PAGINATION_SPACE_URL_PARAMETERS
				: WebConstants.NORMAL_URL_PARAMETERS_COMPART;
		StringBuffer url = new StringBuffer(String.valueOf(WebConstants.ROOT_CONTEXT_PATH))
				.append(RequestParamUtil.getRequestURL(request)).append("?");
		for (Enumeration e = request.getParameterNames(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			// pageNumber is skipped so that the new value added by getLinkHtml is the only one in
			// the link.
			if (!key.equals("pageNumber")) {
				// getParameter returns only the first value, so a repeated parameter keeps just
				// its first value in the link.
				url.append(encode(key)).append("=").append(encode(request.getParameter(key))).append(paramSplit);
			}
		}
		// The inner URL is appended after href= as is, without further encoding.
		if (isUsePageLocation) {
			return new StringBuffer(String.valueOf(WebConstants.ROOT_CONTEXT_PATH))
					.append("/pageLocationAction.do?flag=refresh&href=").append(url).toString();
		}
		return url.toString();
	}

	private static String encode(String value) {
		try {
			// GBK is fixed here, whatever the request's character encoding.
			return URLEncoder.encode(value, "GBK");
		} catch (UnsupportedEncodingException e) {
			throw new IOSysException(e);
		}
	}
}
