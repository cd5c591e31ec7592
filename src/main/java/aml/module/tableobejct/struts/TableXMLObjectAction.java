/*
 * Handles requests for dynamic table pages: it adds, updates and deletes records, and it renders
 * the add, update, clone, view, listing and relation pages by delegating to one shared
 * TableActionBean. initServlet must run first, because the handlers read the request, response and
 * upload objects from fields. Form-page handlers record an optional redirect target in the session
 * through markForwardPage or setAddRelationForwardPage. A later save or delete consumes that
 * target through returnForwardPage, fills its placeholders from the saved field values, and
 * redirects there or to the success page. clearPageCache drops the page and XML caches and then
 * reloads them.
 */
package aml.module.tableobejct.struts;

import aml.common.servlet.ServletAction;
import aml.module.tableobejct.bean.SysParamAndValueManager;
import aml.module.tableobejct.bean.constant.ActionFlag;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.vo.CustomForwardVO;
import aml.module.tableobejct.bean.vo.TableInfoVO;
import aml.module.tableobejct.bean.vo.TablePageInfoVO;
import aml.module.tableobejct.bean.vo.TablePrimaryVO;
import aml.module.tableobejct.cache.DcCache;
import aml.module.tableobejct.cache.TableMap;
import aml.module.tableobejct.cache.TableXmlCache;
import aml.util.request.RequestParamUtil;
import aml.util.request.RequestSafetyCheck;

import com.jspsmart.upload.SmartUpload;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

/**
 * 类说明：动态表业务操作物处理类
 */
public class TableXMLObjectAction implements ServletAction {
	/**
	 * One bean instance lives as long as this action; every record operation and page render goes
	 * through it.
	 */
	TableActionBean tableActionBean = new TableActionBean();

	/**
	 * These fields always hold whatever objects were last passed to initServlet.
	 */
	HttpServletRequest httpServletRequest = null;
	HttpServletResponse httpServletResponse = null;
	SmartUpload mySmartUpload = null;

	public void test() {
		System.out.println("test 11111");
		throw new SysException("aaaaaaaaaaaaaa");
	}

	/**
	 * Must be called before any handler, since the handlers take no parameters and read only these
	 * fields.
	 */
	public void initServlet(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse,
			SmartUpload mySmartUpload) {
		this.httpServletRequest = httpServletRequest;
		this.httpServletResponse = httpServletResponse;
		this.mySmartUpload = mySmartUpload;
	}

	public void addRecord() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		Map fieldValueMap = tableActionBean.addRecord(httpServletRequest, httpServletResponse, mySmartUpload);
		// The bean returns the saved field values, which fill the [name] placeholders of any
		// forward target stored in the session. addRecord does not mark a target itself, so it
		// relies on a mark left by an earlier page request such as getAddPage.
		String url = returnForwardPage(httpServletRequest, fieldValueMap);
		// A null result means no mark, a different table, or a non-local URL, so the fixed success
		// page is used instead; any other URL is encoded before the redirect.
		if (url == null) {
			url = ActionFlag.SUCCESS_PAGE;
			httpServletResponse.sendRedirect(url);
		} else {
			url = RequestParamUtil.encodeUrl(url);
			httpServletResponse.sendRedirect(url);
		}
	}

	public void updateRecord() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		Map fieldValueMap = tableActionBean.updateRecord(httpServletRequest, httpServletResponse, mySmartUpload);
		String url = returnForwardPage(httpServletRequest, fieldValueMap);
		if (url == null) {
			url = ActionFlag.SUCCESS_PAGE;
			httpServletResponse.sendRedirect(url);
		} else {
			url = RequestParamUtil.encodeUrl(url);
			httpServletResponse.sendRedirect(url);
		}

	}

	public void updateRecordCustom() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		// The mark is set from this request's own parameters before saving, so the forward read
		// afterwards reflects this request rather than one left behind by a previous page.
		this.markForwardPage(httpServletRequest);
		Map fieldValueMap = tableActionBean.updateRecordCustom(httpServletRequest, httpServletResponse);
		String url = returnForwardPage(httpServletRequest, fieldValueMap);
		if (url == null) {
			url = ActionFlag.SUCCESS_PAGE;
			httpServletResponse.sendRedirect(url);
		} else {
			url = RequestParamUtil.encodeUrl(url);
			httpServletResponse.sendRedirect(url);
		}

	}

	public void delRecord() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		this.markForwardPage(httpServletRequest);
		Map fieldValueMap = tableActionBean.delRecord(httpServletRequest, httpServletResponse);
		String url = returnForwardPage(httpServletRequest, fieldValueMap);
		if (url == null) {
			url = ActionFlag.SUCCESS_PAGE;
			httpServletResponse.sendRedirect(url);
		} else {
			url = RequestParamUtil.encodeUrl(url);
			httpServletResponse.sendRedirect(url);
		}
	}

	public void getUpdatePage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		this.markForwardPage(httpServletRequest);
		tableActionBean.getUpdatePage(httpServletRequest, httpServletResponse);
	}

	public void getAddAndUpdatePage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		this.markForwardPage(httpServletRequest);
		tableActionBean.getAddAndUpdatePage(httpServletRequest, httpServletResponse);
	}

	public void getAddAndUpdateRelationPage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		// Chooses between the update and add relation pages by whether SysParamAndValueManager
		// finds an existing record for the page's table.
		String page_id = TableActionBean.getPage_id(httpServletRequest);
		TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
		SysParamAndValueManager sysParamAndValueManager = new SysParamAndValueManager(httpServletRequest, httpServletResponse, tablePageInfoVO
				.getTableInfoVO());
		if (sysParamAndValueManager.isHasRecord()) {
			tableActionBean.getUpdateRelationPage(httpServletRequest, httpServletResponse);
		} else {
			// In the add branch, the forward target is the relation edit page keyed by primary
			// key, so after saving the user lands on the new record.
			this.setAddRelationForwardPage(httpServletRequest, httpServletResponse);
			tableActionBean.getAddPage(httpServletRequest, httpServletResponse);
		}

	}

	public void getAddPage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		this.markForwardPage(httpServletRequest);
		tableActionBean.getAddPage(httpServletRequest, httpServletResponse);
	}

	public void getClonePage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		this.markForwardPage(httpServletRequest);
		tableActionBean.getClonePage(httpServletRequest, httpServletResponse);
	}

	public void getSeePage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		// View pages leave the session mark untouched, so a mark set by an earlier form survives
		// them.
		tableActionBean.getSeePage(httpServletRequest, httpServletResponse);
	}

	public void getAddRelationPage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		this.setAddRelationForwardPage(httpServletRequest, httpServletResponse);
		tableActionBean.getAddPage(httpServletRequest, httpServletResponse);
	}

	public void getSeeRelationPage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		tableActionBean.getSeeRelationPage(httpServletRequest, httpServletResponse);
	}

	public void getUpdateRelationPage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		tableActionBean.getUpdateRelationPage(httpServletRequest, httpServletResponse);
	}

	public void getMoreRelationPage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		// The flag separates the relation listing from the plain listing that getMorePage requests
		// with false.
		tableActionBean.getMorePage(httpServletRequest, httpServletResponse, true);
	}

	public void getMorePage() throws Exception {
		RequestSafetyCheck.check(httpServletRequest);
		tableActionBean.getMorePage(httpServletRequest, httpServletResponse, false);
	}

	public void clearPageCache() throws Exception {
		// Without a table id every cached page is dropped, and with one only that page's entries
		// are dropped. The XML cache is cleared either way, then the DC cache is cleared, the XML
		// cache is reloaded and "OK" is written.
		String page_id = httpServletRequest.getParameter(TableConstants.TABLE_ID_PARAM);
		if (page_id == null) {
			TableMap.clearAllPage();
			TableXmlCache.clear();
		} else {
			TableMap.clearAllPage(page_id);
			TableXmlCache.clear();
		}
		DcCache.clearCache();
		TableXmlCache.reload();
		this.httpServletResponse.getWriter().println("OK");
	}

	/**
	 * Removes any old mark when no forward URL is given, so a stale target cannot be reused by the
	 * next save.
	 */
	private void markForwardPage(HttpServletRequest httpServletRequest) {
		Map map = RequestParamUtil.getParameterMap(httpServletRequest);
		HttpSession session = httpServletRequest.getSession(true);
		if (map.containsKey(TableConstants.FORWARD_URL)) {
			CustomForwardVO customForwardVO = new CustomForwardVO();
			String forward_url = httpServletRequest.getParameter(TableConstants.FORWARD_URL);
			// The forward URL travels as a single parameter value, so '*' stands in for '&'. For
			// example, "list.do?a=1*b=[ID]" becomes "list.do?a=1&b=[ID]".
			forward_url = StringUtil.replace(forward_url, "*", "&");
			customForwardVO.setForward(forward_url);
			customForwardVO.setForward_param(httpServletRequest.getParameter(TableConstants.FORWARD_PARAM));
			customForwardVO.setTable_id(httpServletRequest.getParameter(TableConstants.TABLE_ID_PARAM));
			//标记跳转的界面和参数
			session.putValue(TableConstants.FORWARD_URL, customForwardVO);
		} else {
			session.removeValue(TableConstants.FORWARD_URL);
		}
	}

	private String returnForwardPage(HttpServletRequest httpServletRequest, Map fieldValueMap) {
		HttpSession session = httpServletRequest.getSession(true);
		Object forwardPage = session.getValue(TableConstants.FORWARD_URL);
		// The mark is removed before any check, so a stored target is used at most once.
		session.removeValue(TableConstants.FORWARD_URL);
		if (forwardPage == null) {
			return null;
		}
		CustomForwardVO customForwardVO = (CustomForwardVO) forwardPage;
		// A mark stored for another table is ignored. The table id parameter is compared with the
		// stored id's string form.
		if (!httpServletRequest.getParameter(TableConstants.TABLE_ID_PARAM).equals(customForwardVO.getTable_id().toString())) {
			return null;
		}
		String url = customForwardVO.getForward();
		if (customForwardVO.getForward_param() != null) {
			// Each ';'-separated name must exist in the saved values, or SysException is thrown.
			// For example, forward "view.do?id=[ID]" with param "ID" and ID=42 yields
			// "view.do?id=42".
			String[] forward_param = StringUtil.tokenize1(customForwardVO.getForward_param(), ";",true,true);
			for (int i = 0; i < forward_param.length; i++) {
				if (fieldValueMap.containsKey(forward_param[i])) {
					Object value = fieldValueMap.get(forward_param[i]);
					url = StringUtil.replace(url, new StringBuffer("[").append(forward_param[i]).append("]").toString(), value.toString());
				} else {
					throw new SysException(new StringBuffer("界面跳转url中所需的字段[").append(forward_param[i]).append("]值为空,该字段值不能为空.").toString());
				}
			}
		}
		if (!isLocalUrl(url)) {
			return null;
		}
		return url;
	}

	/**
	 * Returns false for null input, for any char below 0x20 or equal to 0x7f after trimming, and
	 * for a leading "//", "/\" or "\".
	 */
	private boolean isLocalUrl(String url) {
		if (url == null) {
			return false;
		}
		String u = url.trim();
		for (int i = 0; i < u.length(); i++) {
			if (u.charAt(i) < 0x20 || u.charAt(i) == 0x7f) {
				return false;
			}
		}
		if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\")) {
			return false;
		}
		for (int i = 0; i < u.length(); i++) {
			char c = u.charAt(i);
			if (c == '/' || c == '?' || c == '#') {
				break;
			}
			if (c == ':' || c == '\\') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the key list and the placeholder list from the primary key. For keys A and B these
	 * are "A;B" and "[A];[B]", and both are appended to EDIT_RELATION_ACTION_XML along with the
	 * table id.
	 */
	private void setAddRelationForwardPage(HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) {
		String page_id = TableActionBean.getPage_id(httpServletRequest);
		TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
		TableInfoVO tableInfoVO = tablePageInfoVO.getTableInfoVO();
		TablePrimaryVO tablePrimaryVO = tableInfoVO.getTablePrimaryVO();
		String[] primarykey = tablePrimaryVO.getPrimaryKey();
		String sys_tv_key = "";
		String sys_tv_value = "";
		for (int i = 0; i < primarykey.length; i++) {
			if (i + 1 == primarykey.length) {
				sys_tv_key = new StringBuffer(sys_tv_key).append(primarykey[i]).toString();
				sys_tv_value = new StringBuffer(sys_tv_value).append("[").append(primarykey[i]).append("]").toString();
			} else {
				sys_tv_key = new StringBuffer(sys_tv_key).append(primarykey[i]).append(";").toString();
				sys_tv_value = new StringBuffer(sys_tv_value).append("[").append(primarykey[i]).append("]").append(";").toString();
			}
		}
		String url = new StringBuffer(ActionFlag.EDIT_RELATION_ACTION_XML).append("&").append(
				TableConstants.TABLE_ID_PARAM).append("=").append(page_id).append("&").append(TableConstants.SYS_TV_KEY).append("=").append(
				sys_tv_key).append("&").append(TableConstants.SYS_TV_VALUE).append("=").append(sys_tv_value).toString();
		RequestParamUtil.getParameterMap(httpServletRequest);
		HttpSession session = httpServletRequest.getSession(true);
		CustomForwardVO customForwardVO = new CustomForwardVO();
		customForwardVO.setForward(url);
		// Setting forward_param to the key list makes returnForwardPage replace each [key] with
		// the saved value and throw if any key is missing from it.
		customForwardVO.setForward_param(sys_tv_key);
		customForwardVO.setTable_id(page_id);
		session.putValue(TableConstants.FORWARD_URL, customForwardVO);
	}
}
