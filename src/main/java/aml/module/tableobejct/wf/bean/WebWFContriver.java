/*
 * Builds a workflow table list page as one HTML string: a page frame from WebContriver around a
 * titled table of rows. createTableListPageHtml reads field names, captions, display order, types,
 * primary keys and code-lookup settings from a TableInfoVO and passes them to createTableListHtml.
 * That method writes a sortable header, one row per map in the row list, and a closing add row.
 * Cell text comes from the row map directly, or through DcCache when the field has a DcParamVO.
 * Row links come from getAction and the add link from getAddAction, and every URL goes through
 * escapeHtml before it is placed in an href.
 */
package aml.module.tableobejct.wf.bean;

import aml.common.web.WebConstants;
import aml.module.tableobejct.bean.WebContriver;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.vo.DcParamVO;
import aml.module.tableobejct.bean.vo.TableInfoVO;
import aml.module.tableobejct.cache.DcCache;
import aml.util.TypeSwitch;

import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;

public class WebWFContriver {

	/**
	 * Wraps the list markup in the script, style and opening header from WebContriver, then closes
	 * it with createEndPageHtml, so the order of appends is the order of the page. tableInfoVO and
	 * its primary VO must be non-null because their getters are called directly.
	 */
	public static String createTableListPageHtml(String tableID,
			TableInfoVO tableInfoVO, String[] sys_tv_key,
			String[] sys_tv_value, List rowDataMapList, boolean isXML,
			boolean[] isDispBtn, boolean isRelation, String wf_param_url,
			String FORWARD_URL, String dataSourceName) {
		String tableTitle = tableInfoVO.getTableTitle();
		String[] voFieldName = tableInfoVO.getVoFieldName();
		String[] voFieldCnName = tableInfoVO.getVoFieldCnName();
		String[] voFieldIsDispInTable = tableInfoVO
				.getVoFieldIsDispInTable();
		String[] voFieldType = tableInfoVO.getVoFieldType();
		String[] primaryKey = tableInfoVO.getTablePrimaryVO().getPrimaryKey();
		Map dcParamVOMap = tableInfoVO.getDcMap();

		StringBuffer returnvalue = new StringBuffer("");

		returnvalue.append(WebContriver.writeJsHeader());
		returnvalue.append(WebContriver.writeCssHeader());
		returnvalue.append(WebContriver
				.writeBeginHeaderHtml_noOnLoad(tableTitle)); // 写出开始Html代码

		returnvalue.append(createTableListHtml(tableID, tableTitle,
				voFieldName, voFieldType, voFieldCnName,
				voFieldIsDispInTable, primaryKey, sys_tv_key, sys_tv_value,
				rowDataMapList, dcParamVOMap, isXML, isDispBtn, isRelation,
				wf_param_url, FORWARD_URL, dataSourceName));
		returnvalue.append(WebContriver.createEndPageHtml());
		return returnvalue.toString();
	}

	/**
	 * isDispBtn is read by position: 0 add, 1 delete, 2 edit, 3 view, matching the link text each
	 * one writes, so it needs at least four entries. rowDataMapList holds one Map per row, keyed
	 * by field name.
	 */
	public static String createTableListHtml(String tableID,
			String tableTitle, String[] voFieldName, String[] voFieldType,
			String[] voFieldCnName, String[] voFieldIsDispInTable,
			String[] primaryKey, String[] sys_tv_key, String[] sys_tv_value,
			List rowDataMapList, Map dcParamVOMap, boolean isXML,
			boolean[] isDispBtn, boolean isRelation, String wf_param_url,
			String FORWARD_URL, String dataSourceName) {
		StringBuffer returnvalue = new StringBuffer("");
		// Maps each displayed field to its position in voFieldName so its type and caption can be
		// found. For example, display list [NAME, ID] against fields [ID, NAME, AGE] gives [1, 0].
		// A name with no match keeps the default 0, and with duplicate names the last match wins.
		int[] voFieldIsDispIndex = new int[voFieldIsDispInTable.length];
		for (int i = 0; i < voFieldIsDispInTable.length; i++) {
			String indexname = voFieldIsDispInTable[i];
			for (int ii = 0; ii < voFieldName.length; ii++) {
				if (indexname.equals(voFieldName[ii]))
					voFieldIsDispIndex[i] = ii;
			}
		}
		// Counts button columns from index 1 up, because index 0 is the add link, which sits in
		// the bottom row rather than in a column. Flags [true, false, true, true] give two button
		// columns.
		int rowBtnCount = 0;
		for (int i = 1; i < isDispBtn.length; i++)
			if (isDispBtn[i])
				rowBtnCount++;
		// Total column count, used by the header loop, the row loop and the colspan of the add
		// row; 3 fields plus 2 buttons gives 5.
		int cloumncount = voFieldIsDispInTable.length + rowBtnCount;

		// 开始表格
		returnvalue.append("<table width=100% border=1 cellspacing=0 cellpadding=0>");
		// 写出表格标题

		returnvalue.append(new StringBuffer(
				" <tr><th colspan=2 ><div align=center>").append(tableTitle)
				.append("</div></th></tr></table><br>").toString());

		// 写出内容
		returnvalue
			.append("<table onclick=\"sortColumn(event)\" border=\"0\" cellspacing=\"0\" width=\"100%\" border=\"1\" >");
		returnvalue.append("<thead>");
		// 表格标题
		returnvalue.append("<tr  class='tr_header'>");

		// Each data header cell carries its field's converted type in a type attribute, looked up
		// through voFieldIsDispIndex. Button header cells instead get name='noSort' and a blank
		// caption.
		String[] fieldJsType = TypeSwitch
				.getFieldTypeToJSType(voFieldType);
		for (int i_title = 0; i_title < cloumncount; i_title++) {
			if (i_title < voFieldIsDispInTable.length) {
				returnvalue.append(new StringBuffer(
						" <td align=\"center\" type='").append(
						fieldJsType[voFieldIsDispIndex[i_title]]).append("'>").toString());
				returnvalue
						.append(voFieldCnName[voFieldIsDispIndex[i_title]]);
			} else {
				returnvalue.append(" <td align=\"center\" name='noSort' >");
				returnvalue.append("&nbsp");
			}
			returnvalue.append("</td>");
		}
		returnvalue.append("</tr>");
		returnvalue.append("</thead>");
		returnvalue.append("<tbody>");
		// 表格内容
		for (int i = 0; i < rowDataMapList.size(); i++) {
			Map rowDataMap = (Map) rowDataMapList.get(i);
			returnvalue.append("<tr class='tr_color'>");
			// Data cells fill the first voFieldIsDispInTable.length positions. At the first button
			// position every enabled button is written in one pass (view, then edit, then delete),
			// and the loop then breaks, so the loop bound only matters for data columns.
			for (int i_value = 0; i_value < cloumncount; i_value++) {
				if (i_value < voFieldIsDispInTable.length) {
					returnvalue.append(" <td >");
					returnvalue.append("<p align=\"left\">");
					// A field with no key in the row map gets an empty cell. A key whose value is
					// null still gets an &nbsp; cell.
					if (rowDataMap.containsKey((voFieldIsDispInTable[i_value]
							.toString()))) {
						if (rowDataMap.get(voFieldIsDispInTable[i_value]) != null) {
							Object value = null;
							// A field listed in dcParamVOMap shows the value DcCache returns for
							// the raw cell value, using the lookup table, id field, name field,
							// condition and data source; any other field shows its raw value.
							// Either way TypeSwitch.getStringValue produces the text.
							if (dcParamVOMap
									.containsKey(voFieldIsDispInTable[i_value])) {
								DcParamVO dcParamVO = (DcParamVO) dcParamVOMap
										.get(voFieldIsDispInTable[i_value]);
								value = DcCache
										.getValue(dcParamVO
												.getDc_table_name(),
												dcParamVO.getDc_field_id(),
												dcParamVO
														.getDc_field_name(),
												dcParamVO.getCondition(),
												rowDataMap
														.get(voFieldIsDispInTable[i_value]),
												dataSourceName);
								value = TypeSwitch.getStringValue(value);
							} else {
								value = rowDataMap
										.get(voFieldIsDispInTable[i_value]);
								value = TypeSwitch.getStringValue(value);
							}
							// Both null and empty text render as &nbsp;, so a data cell is never
							// left empty.
							if (value == null) {
								returnvalue.append("&nbsp;");
							} else if (!value.toString().equals("")) {
								// Escaping makes cell text that contains markup characters display
								// as text rather than being read as tags.
								returnvalue.append(escapeHtml(value.toString()));
							} else
								returnvalue.append("&nbsp;");

						} else {
							returnvalue.append("&nbsp;");
						}
					}
					returnvalue.append("</p>");
					returnvalue.append("</td>");
				} else {
					// 操作按钮
					if (isDispBtn[3]) {
						returnvalue.append(" <td >");
						returnvalue.append("<p align=\"center\">");
						// The whole href is escaped, so each '&' between parameters becomes &amp;.
						// The browser turns it back into '&' when it reads the attribute.
						returnvalue
								.append(
										new StringBuffer("<a href=\"")
												.append(
														escapeHtml(getAction(
																tableID,
																primaryKey,
																rowDataMap,
																4,
																isXML,
																isRelation,
																wf_param_url,
																FORWARD_URL)))
												.append("\">查看</a>").toString());
						returnvalue.append("</p>");
						returnvalue.append("</td>");
					}

					if (isDispBtn[2]) {
						returnvalue.append(" <td >");
						returnvalue.append("<p align=\"center\">");
						returnvalue
								.append(
										new StringBuffer("<a href=\"")
												.append(
														escapeHtml(getAction(
																tableID,
																primaryKey,
																rowDataMap,
																3,
																isXML,
																isRelation,
																wf_param_url,
																FORWARD_URL)))
												.append("\">编辑</a>").toString());
						returnvalue.append("</p>");
						returnvalue.append("</td>");
					}

					// The browser's confirm dialog guards the delete link; returning false from
					// onClick stops the navigation.
					if (isDispBtn[1]) {
						returnvalue.append(" <td >");
						returnvalue.append("<p align=\"center\">");
						returnvalue
								.append(
										new StringBuffer("<a href=\"")
												.append(
														escapeHtml(getAction(
																tableID,
																primaryKey,
																rowDataMap,
																2,
																isXML,
																isRelation,
																wf_param_url,
																FORWARD_URL)))
												.append(
														"\" onClick=\"return confirm('是否要删除')\">删除</a>")
												.toString());
						returnvalue.append("</p>");
						returnvalue.append("</td>");
					}
					break;
				}
			}
			returnvalue.append("</tr>");
		}
		returnvalue.append("</tbody>");
		// The add row follows tbody and spans every column. It is written even when rowDataMapList
		// is empty, so an empty list still shows its header and this row.
		returnvalue.append("<tr>");
		// 增加数据
		returnvalue.append(new StringBuffer(" <td colspan=").append(
				cloumncount).append(">").toString());
		returnvalue.append("<p align=\"center\">");
		if (isDispBtn[0]) {
			// Flag 1 selects the add page, and the caller's sys_tv_key and sys_tv_value arrays are
			// passed on as the key and value lists.
			returnvalue
					.append(
							new StringBuffer("<a href=\"")
									.append(
											escapeHtml(getAddAction(tableID, sys_tv_key,
													sys_tv_value, 1, isXML,
													isRelation, wf_param_url)))
									.append("\">增加</a>").toString());
		} else {
			returnvalue.append("&nbsp;");
		}
		returnvalue.append("</p>");
		returnvalue.append("</td>");
		returnvalue.append("</tr>");

		return returnvalue.toString();
	}

	/**
	 * Escapes all five markup characters so text can sit in element content or in single- or
	 * double-quoted attributes. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null
	 * input gives an empty string.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				sb.append("&#39;");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 获取查看、编辑、删除链接
	 */
	private static String getAction(String tableID, String[] primaryKey,
			Map rowDataMap, int actionFlag, boolean isXML,
			boolean isRelation, String wf_param_url, String FORWARD_URL) {
		// Builds a row link by joining the key names, and the encoded key values, each with a
		// trailing ';', then appending them after the action path. For keys [ID, CODE] and a row
		// with ID=7 and CODE=A1, the parameters are ID;CODE; and 7;A1;, where each value is taken
		// after WebContriver.encodeParam.
		String sys_tv_key = "";
		String sys_tv_value = "";

		StringBuffer returnvalue = new StringBuffer("");
		for (int i = 0; i < primaryKey.length; i++) {
			sys_tv_key = new StringBuffer(String.valueOf(sys_tv_key)).append(
					primaryKey[i]).append(";").toString();
			// A row missing any primary-key value stops the whole page with a SysException naming
			// that key, since the link could not identify the record.
			if (rowDataMap.get(primaryKey[i]) == null) {
				throw new SysException(new StringBuffer("主键").append(primaryKey[i])
						.append("不能为空").toString());
			}
			sys_tv_value = new StringBuffer(String.valueOf(sys_tv_value))
					.append(WebContriver.encodeParam(String.valueOf(rowDataMap.get(primaryKey[i])))).append(";")
					.toString();
		}
		returnvalue.append(WebConstants.ROOT_CONTEXT_PATH);

		// actionFlag picks the target: 1 add, 2 delete, 3 edit, 4 view. Non-XML tables use
		// tableObjectWFAction. XML tables use the relation servlet methods when isRelation is set,
		// and tableXMLObjectWFAction otherwise. Delete goes to the same servlet method either way,
		// and any other flag adds no path.
		switch (actionFlag) {
		case 1: {
			if (!isXML)
				returnvalue
						.append("/dytable/tableObjectWFAction.do?method=getAddPage");
			else if (isRelation)
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getAddRelationPage");
			else
				returnvalue
						.append("/dytable/tableXMLObjectWFAction.do?method=getAddPage");
			break;
		}
		case 2: {
			if (!isXML)
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=delRecord");
			else
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=delRecord");
			break;
		}
		case 3: {
			if (!isXML)
				returnvalue
						.append("/dytable/tableObjectWFAction.do?method=getUpdatePage");
			else if (isRelation)
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getUpdateRelationPage");
			else
				returnvalue
						.append("/dytable/tableXMLObjectWFAction.do?method=getUpdatePage");
			break;
		}
		case 4: {
			if (!isXML)
				returnvalue
						.append("/dytable/tableObjectWFAction.do?method=getSeePage");
			else if (isRelation)
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getSeeRelationPage");
			else
				returnvalue
						.append("/dytable/tableXMLObjectWFAction.do?method=getSeePage");
			break;
		}
		default:
			break;
		}
		// Each path chosen above already contains '?', so every parameter is joined with '&'.
		// tableID is appended as given, wf_param_url is appended whole as prebuilt query text, and
		// the forward parameter is added only when FORWARD_URL is non-null.
		returnvalue.append(new StringBuffer("&").append(
				TableConstants.TABLE_ID_PARAM).append("=").append(tableID)
				.toString());
		returnvalue.append(new StringBuffer("&").append(
				TableConstants.SYS_TV_KEY).append("=").append(sys_tv_key)
				.toString());
		returnvalue.append(new StringBuffer("&")
				.append(TableConstants.SYS_TV_VALUE).append("=").append(
						sys_tv_value).toString());
		returnvalue.append(new StringBuffer("&").append(wf_param_url).toString());
		if(FORWARD_URL != null)
			returnvalue.append(new StringBuffer("&").append(TableConstants.FORWARD_URL).append("=").append(FORWARD_URL).toString());
		return returnvalue.toString();
	}

	/**
	 * 获取增加链接
	 */
	private static String getAddAction(String tableID, String[] sys_tv_key,
			String[] sys_tv_value, int actionFlag, boolean isXML,
			boolean isRelation, String wf_param_url) {
		// Builds the add link from the caller's key and value arrays rather than from a row. Both
		// are joined with a trailing ';' in index order, so sys_tv_value needs at least as many
		// entries as sys_tv_key; keys [A, B] and values [1, 2] give A;B; and 1;2;. If either array
		// is null, both segments stay empty and only their '&' separators are appended.
		String sys_tv_key_ = "";
		String sys_tv_value_ = "";

		StringBuffer returnvalue = new StringBuffer("");
		if (sys_tv_key != null && sys_tv_value != null) {

			for (int i = 0; i < sys_tv_key.length; i++) {
				sys_tv_key_ = new StringBuffer(String.valueOf(sys_tv_key_))
						.append(sys_tv_key[i]).append(";").toString();
				sys_tv_value_ = new StringBuffer(String
						.valueOf(sys_tv_value_)).append(sys_tv_value[i])
						.append(";").toString();
			}
			sys_tv_key_ = new StringBuffer(String.valueOf(TableConstants.SYS_TV_KEY))
			.append("=").append(sys_tv_key_).toString();
			sys_tv_value_ = new StringBuffer(String
					.valueOf(TableConstants.SYS_TV_VALUE))
					.append("=").append(sys_tv_value_).toString();
		}
		returnvalue.append(WebConstants.ROOT_CONTEXT_PATH);

		// Uses the same flag-to-path mapping as getAction, though createTableListHtml passes only
		// flag 1 here.
		switch (actionFlag) {
		case 1: {
			if (!isXML)
				returnvalue
						.append("/dytable/tableObjectWFAction.do?method=getAddPage");
			else if (isRelation)
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getAddRelationPage");
			else
				returnvalue
						.append("/dytable/tableXMLObjectWFAction.do?method=getAddPage");
			break;
		}
		case 2: {
			if (!isXML)
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=delRecord");
			else
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=delRecord");
			break;
		}
		case 3: {
			if (!isXML)
				returnvalue
						.append("/dytable/tableObjectWFAction.do?method=getUpdatePage");
			else if (isRelation)
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getUpdateRelationPage");
			else
				returnvalue
						.append("/dytable/tableXMLObjectWFAction.do?method=getUpdatePage");
			break;
		}
		case 4: {
			if (!isXML)
				returnvalue
						.append("/dytable/tableObjectWFAction.do?method=getSeePage");
			else if (isRelation)
				returnvalue
						.append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getSeeRelationPage");
			else
				returnvalue
						.append("/dytable/tableXMLObjectWFAction.do?method=getSeePage");
			break;
		}

		default:
			break;
		}
		returnvalue.append(new StringBuffer("&").append(
				TableConstants.TABLE_ID_PARAM).append("=").append(tableID)
				.toString());
		// sys_tv_key_ and sys_tv_value_ already carry their parameter names from the block above,
		// so only the '&' is added here. No forward parameter is appended to the add link.
		returnvalue.append(new StringBuffer("&").append(sys_tv_key_).toString());
		returnvalue.append(new StringBuffer("&").append(sys_tv_value_)
				.toString());
		returnvalue.append(new StringBuffer("&").append(wf_param_url).toString());
		return returnvalue.toString();

	}
}
