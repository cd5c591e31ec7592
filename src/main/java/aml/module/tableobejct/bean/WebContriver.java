/*
 * Builds HTML and JavaScript as plain strings for pages generated from table metadata: page heads
 * and feet, script and stylesheet includes, single form controls, the form wrapper, field grids,
 * list tables with per-row action links, tab pages for related records, and scripts that fill and
 * lock controls when the page loads. Every method is static and keeps no state, so callers join
 * the returned pieces in document order, for example createBeginPageHtml, writeBeginFormHtml,
 * createTableHtml, the value and onload scripts, writeEndFormHtml, then createEndPageHtml. The
 * generated scripts address controls through document.tableForm, so they only reach controls
 * inside the form that writeBeginFormHtml or writeWFBeginFormHtml opens. The script calls they
 * emit, such as setObjectValue, setComboxValue, openDcWindows, Check and switchControl, are not
 * defined in this class.
 */
package aml.module.tableobejct.bean;

import aml.common.AppConstants;
import aml.common.web.WebConstants;
import aml.module.tableobejct.bean.constant.ActionFlag;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.vo.DcParamVO;
import aml.module.tableobejct.bean.vo.DispFieldControlVO;
import aml.module.tableobejct.bean.vo.FieldVO;
import aml.module.tableobejct.bean.vo.J_SYS_FILEMANAGERVO;
import aml.module.tableobejct.bean.vo.MoreSelectVO;
import aml.module.tableobejct.bean.vo.OpenDcVO;
import aml.module.tableobejct.bean.vo.RelationUrlVO;
import aml.module.tableobejct.bean.vo.TableInfoVO;
import aml.module.tableobejct.bean.vomanager.DcManager;
import aml.module.tableobejct.cache.DcCache;
import aml.module.tableobejct.dao.TableObjectDAO;
import aml.module.tableobejct.dao.entity.TableObjectDAOEntity;
import aml.sys.dictionary.vo.DataDictionaryVO;
import aml.util.TypeSwitch;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

/**
 * Holds no fields; each method's output depends only on its arguments, the constants it reads and
 * the DAO and cache lookups some of them make.
 */
public class WebContriver {

	/*   * * * * * * * * * * * * * * * * * * * *
	 * 组织HTML头
	 */
	public static String writeBeginHeaderHtml(String title) {
		// The title text goes into the title element exactly as given. The returned string leaves
		// body open, so writeEndHeaderHtml or createEndPageHtml must close it later.
		String html = new StringBuffer("<html><head><title>").append(title).append("</title></head>").append( //$NON-NLS-1$ //$NON-NLS-2$
		"<body >").toString(); //$NON-NLS-1$
		// The iframe sizes and places itself with CSS expression() values read from
		// this.nextSibling, which is the hint div appended right after it, so the iframe must stay
		// immediately before div_hint or it will track the wrong element; expression() is only
		// evaluated by older Internet Explorer.
		html = new StringBuffer(html).append("<iframe "
				+ //$NON-NLS-1$
				"style='BORDER-RIGHT: #9c9c9c 1px solid; BORDER-TOP: #9c9c9c 1px solid; " //$NON-NLS-1$
				+ "BORDER-LEFT: #9c9c9c 1px solid;BORDER-BOTTOM: #9c9c9c 1px solid;" //$NON-NLS-1$
				+ "position:absolute;z-index:9;width:expression(this.nextSibling.offsetWidth);" //$NON-NLS-1$
				+ "height:expression(this.nextSibling.offsetHeight);top:expression(this.nextSibling.offsetTop);" //$NON-NLS-1$
				+ "left:expression(this.nextSibling.offsetLeft);overflow:scroll;overflow-y:hidden;' frameborder='0'>" //$NON-NLS-1$
				+ "</iframe>" //$NON-NLS-1$
				+ "<DIV id=div_hint style=' DISPLAY: none; FONT-SIZE: 12px; COLOR: red;POSITION: absolute;" //$NON-NLS-1$
				+ "z-index:9 BACKGROUND-COLOR: #76e26d; layer-background-color: #0099FF;' onmouseover=selComboBoxMouseOut(this) ></DIV>") //$NON-NLS-1$
				.toString();
		return html;
	}

	/*  * * * * * * * * * * * * * * * * * * * *
	 * 组织HTML头
	 */
	public static String writeBeginHeaderHtml_noOnLoad(String title) {
		// Produces the same markup as writeBeginHeaderHtml(String) apart from the space inside the
		// body tag; neither variant puts an onload attribute on body. createTableListPageHtml uses
		// this variant.
		String html = new StringBuffer("<html><head><title>").append(title).append("</title></head>").append("<body>").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// Same iframe and hidden div_hint pair as the other header variants, again relying on the
		// iframe being directly before the div it measures.
		html = new StringBuffer(html).append("<iframe "
				+ //$NON-NLS-1$
				"style='BORDER-RIGHT: #9c9c9c 1px solid; BORDER-TOP: #9c9c9c 1px solid; " //$NON-NLS-1$
				+ "BORDER-LEFT: #9c9c9c 1px solid;BORDER-BOTTOM: #9c9c9c 1px solid;" //$NON-NLS-1$
				+ "position:absolute;z-index:9;width:expression(this.nextSibling.offsetWidth);" //$NON-NLS-1$
				+ "height:expression(this.nextSibling.offsetHeight);top:expression(this.nextSibling.offsetTop);" //$NON-NLS-1$
				+ "left:expression(this.nextSibling.offsetLeft);overflow:scroll;overflow-y:hidden;' frameborder='0'>" //$NON-NLS-1$
				+ "</iframe>" //$NON-NLS-1$
				+ "<DIV id=div_hint style=' DISPLAY: none; FONT-SIZE: 12px; COLOR: red;POSITION: absolute;" //$NON-NLS-1$
				+ "z-index:9 BACKGROUND-COLOR: #76e26d; layer-background-color: #0099FF;' onmouseover=selComboBoxMouseOut(this) ></DIV>") //$NON-NLS-1$
				.toString();
		return html;
	}

	/*   * * * * * * * * * * * * * * * * * * * *
	 * 组织HTML头
	 */
	public static String writeBeginHeaderHtml() {
		// Untitled variant; apart from the empty title, its hint div text colour is green where
		// the two titled variants use red.
		String html = "<html><head><title></title></head><body >"; //$NON-NLS-1$
		html = new StringBuffer(html).append("<iframe " //$NON-NLS-1$
				+ "style='BORDER-RIGHT: #9c9c9c 1px solid; BORDER-TOP: #9c9c9c 1px solid; " //$NON-NLS-1$
				+ "BORDER-LEFT: #9c9c9c 1px solid;BORDER-BOTTOM: #9c9c9c 1px solid;" //$NON-NLS-1$
				+ "position:absolute;z-index:9;width:expression(this.nextSibling.offsetWidth);" //$NON-NLS-1$
				+ "height:expression(this.nextSibling.offsetHeight);top:expression(this.nextSibling.offsetTop);" //$NON-NLS-1$
				+ "left:expression(this.nextSibling.offsetLeft);overflow:scroll;overflow-y:hidden;' frameborder='0'>" //$NON-NLS-1$
				+ "</iframe>" //$NON-NLS-1$
				+ "<DIV id=div_hint style=' DISPLAY: none; FONT-SIZE: 12px; COLOR: green;POSITION: absolute;" //$NON-NLS-1$
				+ "z-index:9 BACKGROUND-COLOR: #76e26d; layer-background-color: #0099FF;' onmouseover=selComboBoxMouseOut(this) ></DIV>") //$NON-NLS-1$
				.toString();
		return html;
	}

	/*   * * * * * * * * * * * * * * * * * * * *
	 * 组织HTML尾
	 */
	public static String writeEndHeaderHtml() {
		// Closes the body and html elements that the three header methods open.
		return "</body ></html>";  //$NON-NLS-1$
	}

	/*   *
	 * * * * * * * * * * * * * * * * * * * 
	 * 把JS的代码包在script中返回
	 */
	public static String writeJs(String memo) {
		// A null or empty memo returns an empty string, so callers can pass optional script text
		// without producing an empty script element.
		if ((memo == null) || memo.equals("")) { //$NON-NLS-1$
			return ""; //$NON-NLS-1$
		}

		String returnvalue = ""; //$NON-NLS-1$
		// The memo text is placed between the tags without any change, so it must already be valid
		// script.
		returnvalue = new StringBuffer(returnvalue).append("<script language=\"javascript\">").toString(); //$NON-NLS-1$
		returnvalue = new StringBuffer(returnvalue).append(memo).toString();
		returnvalue = new StringBuffer(returnvalue).append("</script>").toString(); //$NON-NLS-1$
		return returnvalue;
	}

	/*   * * * * * * * * * * * * * * * * * * * *
	 * JS头
	 */
	public static String writeJsHeader() {
		String returnvalue = ""; //$NON-NLS-1$

		// Each include is prefixed with WebConstants.ROOT_CONTEXT_PATH so the path resolves under
		// the application's context root; browsers run these external scripts in the order they
		// appear, so this order decides which file's definitions are available when a later one
		// loads.
		returnvalue = new StringBuffer(returnvalue).append("<script language=\"javascript\" src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH).append("/aml/common/js/return.js\"> </script>") //$NON-NLS-1$
				.toString();

		returnvalue = new StringBuffer(returnvalue).append(
				"<script type=\"text/javascript\" src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH).append(
						"/aml/common/js/pageNavigation.js\"></script>").toString(); //$NON-NLS-1$ //$NON-NLS-2$

		returnvalue = new StringBuffer(returnvalue).append(
				"<script type=\"text/javascript\" src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH).append(
						"/aml/common/js/verifydata.js\"></script>").toString(); //$NON-NLS-1$ //$NON-NLS-2$

		returnvalue = new StringBuffer(returnvalue).append(
				"<script type=\"text/javascript\" src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH).append(
						"/aml/common/js/tablesort.js\"></script>").toString(); //$NON-NLS-1$ //$NON-NLS-2$

		returnvalue = new StringBuffer(returnvalue).append(
				"<script type=\"text/javascript\" src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH).append(
						"/aml/common/js/tableObject.js\"></script>") //$NON-NLS-1$ //$NON-NLS-2$
				.toString();

		// The date picker script that the WdatePicker onclick calls emitted by the date control
		// methods need on the page.
		returnvalue = new StringBuffer(returnvalue).append(
				"<script type=\"text/javascript\" src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH)
				.append("/aml/control/datepicker/WdatePicker.js\"></script>") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				.toString();

		return returnvalue;
	}

	/*  * * * * * * * * * * * * * * * * * * * 
	 * CSS头
	 */
	public static String writeCssHeader() {
		String returnvalue = ""; //$NON-NLS-1$

		// Returns a single stylesheet link, also rooted at WebConstants.ROOT_CONTEXT_PATH;
		// createBeginPageHtml and createTableListPageHtml emit it after the script includes.
		returnvalue = new StringBuffer(returnvalue).append(
				"<link rel=\"stylesheet\" type=\"text/css\" href=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH)
				.append("/aml/common/css/tabledefault.css\">").toString(); //$NON-NLS-1$ 

		return returnvalue;
	}

	/*  * * * * * * * * * * * * * * * * * * * 
	 * 获得输入框校验的ID
	 */
	public static String getVerifyFieldId(int control_type, int field_type,
			boolean canNull) {
		// The id is chosen in two steps: field_type sets a base id first, then control_type may
		// replace it; the base step still runs for every call, so an unsupported field_type throws
		// even when control_type would have overridden the result.
		String fieldid = null;
		// canNull selects the variant ending in _null; field types 0, 3, 5 and 6 all share the
		// numeric id, 1 is string, 2 is date and 7 is timestamp.
		if (canNull) {
			switch (field_type) {
			case 0:
				fieldid = "num_null"; //$NON-NLS-1$
				break;
			case 1:
				fieldid = "string_null"; //$NON-NLS-1$
				break;
			case 2:
				fieldid = "date_null"; //$NON-NLS-1$
				break;
			case 3:
				fieldid = "num_null"; //$NON-NLS-1$
				break;
			case 5:
				fieldid = "num_null"; //$NON-NLS-1$
				break;
			case 6:
				fieldid = "num_null"; //$NON-NLS-1$
				break;
			case 7:
				fieldid = "timestamp_null"; //$NON-NLS-1$
				break;
			default:
				// Any other field_type, including 4, ends the call with a SysException instead of
				// returning null.
				throw new SysException("不支持此数据类型"); //$NON-NLS-1$
			}
		} else {
			switch (field_type) {
			case 0:
				fieldid = "num";//$NON-NLS-1$
				break;
			case 1:
				fieldid = "string"; //$NON-NLS-1$
				break;
			case 2:
				fieldid = "date"; //$NON-NLS-1$
				break;
			case 3:
				fieldid = "num"; //$NON-NLS-1$
				break;
			case 5:
				fieldid = "num"; //$NON-NLS-1$
				break;
			case 6:
				fieldid = "num"; //$NON-NLS-1$
				break;
			case 7:
				fieldid = "timestamp"; //$NON-NLS-1$
				break;
			default:
				throw new SysException("不支持此数据类型");//$NON-NLS-1$
			}
		}
		// Example: control_type 3, field_type 1, canNull false first yields "string", then this
		// branch replaces it with "combobox"; control types 6 and 11 give the same result.
		if ((control_type == 3) || (control_type == 6) || (control_type == 11)) { // 下拉列表
			// 下拉列表字典数据
			if (canNull) {
				fieldid = "combobox_null"; //$NON-NLS-1$
			} else {
				fieldid = "combobox"; //$NON-NLS-1$
			}
		}

		// Control type 9 replaces the base id with the radiobox ids, keeping the nullable suffix
		// choice.
		if (control_type == 9) { // 单选按钮
			if (canNull) {
				fieldid = "radiobox_null"; //$NON-NLS-1$
			} else {
				fieldid = "radiobox"; //$NON-NLS-1$
			}
		}

		// Control type 10 replaces the base id with the check ids; a control_type matching none of
		// these branches keeps the id derived from field_type.
		if (control_type == 10) { // 复选框
			if (canNull) {
				fieldid = "check_null"; //$NON-NLS-1$
			} else {
				fieldid = "check"; //$NON-NLS-1$
			}
		}

		return fieldid;
	}

	/*  * * * * * * * * * * * * * * * * * * * 
	 * 组织title HTML
	 */
	public static String writeControlTitleHtml(String field_cn_name,
			boolean canNull) {
		String returnvalue = ""; //$NON-NLS-1$
		// Nullable fields get only a full-width colon after the caption; required ones get " * ：",
		// so "Name" with canNull false becomes "Name * ：".
		if (canNull) {
			returnvalue = new StringBuffer(returnvalue).append(field_cn_name)
					.append(" ：").toString(); //$NON-NLS-1$
		} else {
			returnvalue = new StringBuffer(returnvalue).append(field_cn_name)
					.append(" * ：").toString(); //$NON-NLS-1$
		}

		return returnvalue;
	}

	/*  * * * * * * * * * * * * * * * * * * * 
	 * 组织hidden HTML
	 */
	public static String writeHiddenHtml(String field_name) {
		String returnvalue = ""; //$NON-NLS-1$
		// The hidden input carries only a name attribute, with no id or value, so any value it
		// gets has to be set later, for example by the initValues script.
		returnvalue = new StringBuffer(
				"<input name=\"").append(field_name).append("\"   " + "type=\"hidden\"  >").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		return returnvalue;
	}

	/*  * * * * * * * * * * * * * * * * * * * 
	 * 组织input HTML
	 */
	public static String writeInputHtml(String field_id, String field_name,
			boolean isAvailable, String js_event, int control_size, String control_css) {
		// Optional attributes start as empty strings, so when they are not used the tag just
		// contains extra spaces rather than empty attributes.
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$
		String size = ""; //$NON-NLS-1$
		// A control_size of 0 means no size attribute; 20 gives size='20'.
		if (control_size != 0) {
			size = new StringBuffer("size='").append(control_size).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// Unavailable inputs get the HTML disabled attribute plus class ctr_disabled; under the
		// HTML standard a disabled control is not submitted with the form.
		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' "; //$NON-NLS-1$
		}
		// js_event and control_css are copied into the tag unchanged, so callers pass complete
		// attribute text such as an onchange="..." or style="..." clause.
		returnvalue = new StringBuffer(
				"<input name=\"").append(field_name) //$NON-NLS-1$
				.append("\" id=\"").append(field_id).append("\" ") //$NON-NLS-1$ //$NON-NLS-2$
				.append(isDisabled).append(" type=\"text\" ").append(js_event) //$NON-NLS-1$ 
				.append(" ").append(size).append(" ").append(control_css).append(" >").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		return returnvalue;
	}

	/*  * * * * * * * * * * * * * * * * * * * 
	 * 组织textarea HTML
	 */
	public static String writeTextAreaHtml(String field_id, String field_name,
			boolean isAvailable, String js_event, int control_size, String control_css) {
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$
		String cols = ""; //$NON-NLS-1$
		// control_size is used as the cols attribute here, while rows is always 4.
		if (control_size != 0) {
			cols = new StringBuffer("cols='").append(control_size).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// An empty control_css is replaced by a full-width style; the check calls equals on it, so
		// control_css must not be null.
		if (control_css.equals("")) { //$NON-NLS-1$
			control_css = "style=\"width:'100%'\""; //$NON-NLS-1$
		}
		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' ";  //$NON-NLS-1$
		}
		// Unlike writeInputHtml, the textarea closing tag is emitted immediately, so the element
		// starts with no text content.
		returnvalue = new StringBuffer(
				"<textarea  name=\"").append(field_name) //$NON-NLS-1$
				.append("\" id=\"").append(field_id) //$NON-NLS-1$
				.append("\" ").append(isDisabled)   //$NON-NLS-1$
				.append("  rows=4 ").append(cols).append(" ").append(js_event)  //$NON-NLS-1$ //$NON-NLS-2$
				.append(" ").append(control_css).append(" ></textarea> ").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		return returnvalue;
	}

	/*  * * * * * * * * * * * * * * * * * * * 
	 * 组织Data HTML
	 */
	public static String writeDateHtml(String field_id, String field_name,
			boolean isAvailable, boolean isBtnEventOpen, int control_size,
			String control_css, String js_event) {
		// Returns a text input followed by a clock image; the image is the only thing that opens
		// the date picker.
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$
		String onClick = ""; //$NON-NLS-1$
		String size = ""; //$NON-NLS-1$
		// A non-zero control_size becomes the input's size attribute, e.g. 12 gives size='12'.
		if (control_size != 0) {
			size = new StringBuffer("size='").append(control_size).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' "; //$NON-NLS-1$
		}

		// The image starts with a hand cursor and only keeps it when the picker button is enabled.
		String style = "style='cursor:hand'"; //$NON-NLS-1$

		// With the button enabled, the image's onclick opens WdatePicker on the first element
		// whose name equals field_name, formatting values as yyyy-MM-dd; otherwise the image is
		// hidden with display:none and gets no click handler.
		if (isBtnEventOpen) {
			onClick = new StringBuffer(
					" onclick=\"WdatePicker({el:document.getElementsByName('") //$NON-NLS-1$
					.append(field_name).append("')[0],dateFmt:'yyyy-MM-dd',skin:'whyGreen'}) \" ").toString(); //$NON-NLS-1$ 
		} else {
			style = "style='display:none'"; //$NON-NLS-1$
		}

		// The image is named field_name plus "_pic", which keeps it out of the getElementsByName
		// lookup that targets the input itself.
		returnvalue = new StringBuffer(
				"<input  type=\"text\" ").append(isDisabled).append(" name=\"") //$NON-NLS-1$ //$NON-NLS-2$
				.append(field_name).append("\" id=\"").append(field_id).append("\" ") //$NON-NLS-1$ //$NON-NLS-2$
				.append(js_event).append(" ").append(size).append(" ").append( //$NON-NLS-1$ //$NON-NLS-2$
						control_css).append(" />").append("<img name='") //$NON-NLS-1$ //$NON-NLS-2$
				.append(field_name).append("_pic' src=\"").append(WebConstants.ROOT_CONTEXT_PATH) //$NON-NLS-1$
				.append("/aml/common/images/Clock.gif\"  ").append(style) //$NON-NLS-1$
				.append(" alt=\"弹出日历下拉菜单\" ").append(onClick).append(" />").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		return returnvalue;
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织DateTime HTML
	 */
	public static String writeDateTime4Html(String field_id, String field_name,
			boolean isAvailable, boolean isBtnEventOpen, int control_size,
			String control_css, String js_event) {
		// Same layout and rules as writeDateHtml; only the picker format differs, here yyyy-MM-dd
		// HH:mm.
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$
		String onClick = ""; //$NON-NLS-1$

		String size = ""; //$NON-NLS-1$

		if (control_size != 0) {
			size = new StringBuffer("size='").append(control_size).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		String style = "style='cursor:hand'"; //$NON-NLS-1$
		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' "; //$NON-NLS-1$
		}

		// The picker is bound to the first element named field_name; when the button is off the
		// image is hidden and no handler is emitted.
		if (isBtnEventOpen) {
			onClick = new StringBuffer(
					"onClick=\"WdatePicker({el:document.getElementsByName('").append(field_name) //$NON-NLS-1$
					.append("')[0],dateFmt:'yyyy-MM-dd HH:mm',skin:'whyGreen'}) \" ").toString();   //$NON-NLS-1$ 
		} else {
			style = "style='display:none'"; //$NON-NLS-1$
		}
		returnvalue = new StringBuffer(
				"<input  type=\"text\" ").append(isDisabled).append( //$NON-NLS-1$
				" name=\"").append(field_name).append("\" id=\"") //$NON-NLS-1$ //$NON-NLS-2$
				.append(field_id).append("\" ").append(js_event).append(" ").append( //$NON-NLS-1$ //$NON-NLS-2$
						size)
				.append(" ").append(control_css).append(" />").append( //$NON-NLS-1$ //$NON-NLS-2$
						"<img name='").append(field_name).append( //$NON-NLS-1$
						"_pic' src=\"").append(WebConstants.ROOT_CONTEXT_PATH) //$NON-NLS-1$
				.append("/aml/common/images/Clock.gif\"  ").append(style) //$NON-NLS-1$
				.append(" alt=\"弹出日历下拉菜单\" ").append(onClick).append(" />").toString(); //$NON-NLS-1$ 

		return returnvalue;
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 组织Date6 HTML
	 */
	public static String writeDate6Html(String field_id, String field_name,
			boolean isAvailable, boolean isBtnEventOpen, int control_size,
			String control_css, String js_event) {
		// Same layout and rules as writeDateHtml, but the picker format is yyyyMM, a four-digit
		// year immediately followed by a two-digit month with no separator.
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$
		String onClick = ""; //$NON-NLS-1$

		String size = ""; //$NON-NLS-1$

		if (control_size != 0) {
			size =new StringBuffer("size='").append(control_size).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		String style = "style='cursor:hand'"; //$NON-NLS-1$

		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' "; //$NON-NLS-1$
		}

		// Enabled button: onclick opens WdatePicker with the yyyyMM format on the first element
		// named field_name; disabled button: image hidden.
		if (isBtnEventOpen) {
			onClick = new StringBuffer(
					"onClick=\"WdatePicker({el:document.getElementsByName('").append(field_name) //$NON-NLS-1$
					.append("')[0],dateFmt:'yyyyMM',skin:'whyGreen'}) \" ").toString();  //$NON-NLS-1$ 
		} else {
			style = "style='display:none'"; //$NON-NLS-1$
		}

		returnvalue = new StringBuffer(
				"<input  type=\"text\" ").append(isDisabled).append( //$NON-NLS-1$
				" name=\"").append(field_name).append("\" id=\"") //$NON-NLS-1$ //$NON-NLS-2$
				.append(field_id).append("\" ").append(js_event).append(" ").append( //$NON-NLS-1$ //$NON-NLS-2$
						size).append(" ")
				.append(control_css).append(" />").append("<img name='").append( //$NON-NLS-1$ //$NON-NLS-2$
						field_name).append("_pic' src=\"").append(WebConstants.ROOT_CONTEXT_PATH) //$NON-NLS-1$
				.append("/aml/common/images/Clock.gif\"  ").append(style) //$NON-NLS-1$
				.append(" alt=\"弹出日历下拉菜单\" ").append(onClick).append(" />").toString(); //$NON-NLS-1$ 
		return returnvalue;
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织DateTime HTML
	 */
	public static String writeDateTime7Html(String field_id, String field_name,
			boolean isAvailable, boolean isBtnEventOpen, int control_size,
			String control_css, String js_event) {
		// Same layout and rules as writeDateHtml, with the full yyyy-MM-dd HH:mm:ss date-time
		// format.
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$
		String onClick = ""; //$NON-NLS-1$

		String size = ""; //$NON-NLS-1$

		if (control_size != 0) {
			size = new StringBuffer("size='").append(control_size).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		String style = "style='cursor:hand'"; //$NON-NLS-1$
		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' "; //$NON-NLS-1$
		}

		// The onClick text here ends without a trailing space; the following " alt=" append
		// supplies the separator before the next attribute.
		if (isBtnEventOpen) {
			onClick = new StringBuffer(
					"onClick=\"WdatePicker({el:document.getElementsByName('").append(field_name) //$NON-NLS-1$
					.append("')[0],dateFmt:'yyyy-MM-dd HH:mm:ss',skin:'whyGreen'}) \"").toString();  //$NON-NLS-1$ 
		} else {
			style = "style='display:none'"; //$NON-NLS-1$
		}
		returnvalue = new StringBuffer(
				"<input  type=\"text\" ").append(isDisabled).append( //$NON-NLS-1$
				" name=\"").append(field_name).append("\" id=\"") //$NON-NLS-1$ //$NON-NLS-2$
				.append(field_id).append("\" ").append(js_event).append(" ").append( //$NON-NLS-1$ //$NON-NLS-2$
						size)
				.append(" ").append(control_css).append(" />").append( //$NON-NLS-1$ //$NON-NLS-2$
						"<img name='").append(field_name).append( //$NON-NLS-1$
						"_pic' src=\"").append(WebConstants.ROOT_CONTEXT_PATH) //$NON-NLS-1$
				.append("/aml/common/images/Clock.gif\"  ").append(style) //$NON-NLS-1$
				.append(" alt=\"弹出日历下拉菜单\" ").append(onClick).append(" />").toString(); //$NON-NLS-1$ //$NON-NLS-2$
		return returnvalue;
	}

	/*     * * * * * * * * * * * * * * * * * * * 
	 * 组织RadioBox HTML
	 */
	public static String writeRadioBoxHtml(String field_id, String field_name,
			List ComboBoxValue, boolean isAvailable, String js_event) {
		// Emits one radio input per dictionary entry, each followed by its caption and two
		// non-breaking spaces; all of them share field_id and field_name, and the shared name
		// makes them one radio group.
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$

		// For an unavailable group this method adds readonly=true rather than disabled, and it
		// does not add the ctr_disabled class that the text controls use.
		if (!isAvailable) {
			isDisabled = " readonly=true "; //$NON-NLS-1$
		}
		// An empty list returns an empty string; each entry must be a DataDictionaryVO whose type
		// code and type name are non-null, because toString is called on both.
		for (int i = 0; i < ComboBoxValue.size(); i++) {
			DataDictionaryVO vo = (DataDictionaryVO) ComboBoxValue.get(i);
			String option_value = vo.getTypecode().toString();
			String option_name = vo.getTypename().toString();
			// The type code becomes the submitted value and the type name the visible caption.
			returnvalue = new StringBuffer(returnvalue).append(
					"<input type='radio' id=\"").append(field_id).append( //$NON-NLS-1$
					"\" ").append(isDisabled).append(" name=\"").append( //$NON-NLS-1$ //$NON-NLS-2$
					field_name).append("\" ").append(js_event).append( //$NON-NLS-1$
					" value='").append(option_value).append("'>").append( //$NON-NLS-1$ //$NON-NLS-2$
					option_name).append("&nbsp&nbsp").toString(); //$NON-NLS-1$
		}

		return returnvalue;
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织CheckBox HTML
	 */
	public static String writeCheckBoxHtml(String field_id, String field_name,
			boolean isAvailable, String js_event) {
		// Emits a single checkbox with no value attribute; under the HTML standard a checked box
		// without a value is submitted as "on".
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$

		// As with radio buttons, an unavailable checkbox gets readonly=true rather than disabled.
		if (!isAvailable) {
			isDisabled = " readonly=true  "; //$NON-NLS-1$
		}
		returnvalue = new StringBuffer(returnvalue).append("<input type='checkbox' id=\"") //$NON-NLS-1$
				.append(field_id).append("\" ").append(isDisabled).append(" name=\"").append(field_name) //$NON-NLS-1$ //$NON-NLS-2$
				.append("\" ").append(js_event).append(" >").toString(); //$NON-NLS-1$

		return returnvalue;
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 组织ComboBox HTML
	 */
	public static String writeComboBoxHtml(String field_id, String field_name,
			List ComboBoxValue, boolean isAvailable, String js_event, String control_css) {
		// Here an unavailable select only gets disabled, without the ctr_disabled class that the
		// other select builders add.
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$

		if (!isAvailable) {
			isDisabled = " disabled "; //$NON-NLS-1$
		}
		returnvalue = new StringBuffer(
				"<select id=\"").append(field_id).append("\" ") //$NON-NLS-1$ //$NON-NLS-2$
				.append(isDisabled).append(" name=\"").append( //$NON-NLS-1$
						field_name).append("\" ").append(js_event).append( //$NON-NLS-1$
						" ").append(control_css).append(
						" >").toString();

		// The first option has an empty value, so leaving the select untouched submits an empty
		// string.
		returnvalue = new StringBuffer(returnvalue).append( //$NON-NLS-1$
				"<option value =''>请选择</option>").toString(); //$NON-NLS-1$

		// Options follow list order; entries must have non-null code and name, unlike
		// writeComboBoxOptionHtml, which substitutes a caption for a null name.
		for (int i = 0; i < ComboBoxValue.size(); i++) {
			DataDictionaryVO vo = (DataDictionaryVO) ComboBoxValue.get(i);
			String option_value = vo.getTypecode().toString();
			String option_name = vo.getTypename().toString();
			returnvalue = new StringBuffer(returnvalue).append("<option value ='").append( //$NON-NLS-1$
					option_value).append("'>").append(option_name).append("</option>").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		returnvalue = new StringBuffer(returnvalue).append("</select>").toString(); //$NON-NLS-1$

		return returnvalue;
	}	
	
	/* * * * * * * * * * * * * * * * * * * 
	 * 组织ComboBox HTML
	 */
	public static String writeComboBoxNoOptionHtml(String field_id, String field_name,
			List ComboBoxValue, boolean isAvailable, String js_event, String control_css) {
		// Emits a select with no options at all; options are meant to be added on the client, for
		// example by the statements writeComboBoxOptionJS generates.
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$

		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' ";  //$NON-NLS-1$
		}
		// The select gets id, name, the disabled marker, js_event and control_css, then is closed
		// immediately.
		returnvalue = new StringBuffer(
				"<select id=\"").append(field_id).append("\" ") //$NON-NLS-1$ //$NON-NLS-2$
				.append(isDisabled).append(" name=\"").append( //$NON-NLS-1$
						field_name).append("\" ").append(js_event).append( //$NON-NLS-1$
						" ").append(control_css).append(
						" >").toString();

		returnvalue = new StringBuffer(returnvalue).append("</select>").toString(); //$NON-NLS-1$

		return returnvalue;
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织ComboBox HTML
	 */
	public static String writeComboBoxOptionJS(List fieldList,DcManager dcManager) {
		// Defines initComboBoxOption and then calls it in the same script block, so the script
		// runs as soon as the browser parses it and must come after the form's select elements.
		StringBuffer dcValueJS = new StringBuffer();
		dcValueJS.append("<script language=\"javascript\">"); //$NON-NLS-1$
		dcValueJS.append( "function initComboBoxOption() { "); //$NON-NLS-1$
		for (int i = 0; i < fieldList.size(); i++) {
			FieldVO fieldVO = (FieldVO) fieldList.get(i);
			// Only shown fields whose control type is 3 get options; the option list is fetched
			// from dcManager by the field name, while the generated statements target the control
			// named by getControlFieldName.
			if (fieldVO.getIsShow() && (fieldVO.getControlType() == 3 )) {
				String controlFieldName = fieldVO.getControlFieldName();
				String fieldName = fieldVO.getFieldName();
				dcValueJS.append(writeComboBoxOptionHtml(controlFieldName,
						dcManager.getDcList(fieldName)));
			}
		}
		// Closes the function body before appending the immediate call on the next line.
		dcValueJS.append("}"); //$NON-NLS-1$
		
		dcValueJS.append("initComboBoxOption();");
		dcValueJS.append("</script>"); //$NON-NLS-1$
		
		return dcValueJS.toString();
	}
	
	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织ComboBox HTML
	 */
	public static String writeComboBoxOptionHtml(String field_name,
			List ComboBoxValue) {
		// Returns bare script statements with no script element, meant to be embedded in a script
		// such as the one writeComboBoxOptionJS builds.
		StringBuffer returnvalue = new StringBuffer(); //$NON-NLS-1$

		// The placeholder option with an empty value is always added first, before any dictionary
		// entries.
		returnvalue.append(new StringBuffer("document.tableForm.") //$NON-NLS-1$
				.append(field_name).append(".add(new Option('请选择',''));").toString()); //$NON-NLS-1$

		for (int i = 0; i < ComboBoxValue.size(); i++) {
			DataDictionaryVO vo = (DataDictionaryVO) ComboBoxValue.get(i);
			String option_value = vo.getTypecode().toString();
			String option_name = ""; //$NON-NLS-1$
			// A null type name does not fail; the option is shown with the caption 数据错误 instead,
			// while a null type code still throws on toString.
			if( vo.getTypename()==null){
				option_name = "数据错误"; //$NON-NLS-1$
			}else{
				option_name = vo.getTypename().toString();
			}
			// Each entry becomes document.tableForm.<field_name>.add(new Option(name, code)), with
			// the name as the visible text and the code as the value, both inside single-quoted
			// script strings.
			returnvalue.append(new StringBuffer(
					"document.tableForm.") //$NON-NLS-1$
					.append(field_name).append(".add(new Option('") //$NON-NLS-1$
					.append(option_name).append("','").append(option_value) //$NON-NLS-1$
					.append("'));").toString()); //$NON-NLS-1$

		}
		return returnvalue.toString();
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 组织ComboBox_OpenDc HTML
	 */
	public static String writeComboBox_OpenDcHtml(String field_id,
			String field_name, boolean isAvailable, boolean isBtnEventOpen,
			String js_event, OpenDcVO openDcVO, String table_id, String control_css) {
		// Both name arrays come from openDcVO and must be non-null, since their lengths are read
		// directly.
		String[] reset_control_names = openDcVO.getReset_html_control_names();
		String[] query_control_names = openDcVO.getQuery_html_control_names();

		String js_paramArray = ""; //$NON-NLS-1$
		String js_paramArray_temp = ""; //$NON-NLS-1$
		// Builds the quoted, comma-separated argument list: names {"a","b"} give 'a','b', and an
		// empty array gives an empty list.
		for (int i = 0; i < query_control_names.length; i++) {
			// Only the last name is written without a trailing comma, which keeps the array
			// literal valid.
			if (i == query_control_names.length - 1) {
				js_paramArray_temp = new StringBuffer(js_paramArray_temp)
						.append("'").append(query_control_names[i]).append("'") //$NON-NLS-1$ //$NON-NLS-2$
						.toString();
			} else {
				js_paramArray_temp = new StringBuffer(js_paramArray_temp)
						.append("'").append(query_control_names[i]).append("',") //$NON-NLS-1$ //$NON-NLS-2$
						.toString();
			}
		}

		// Wrapped as a script array literal, e.g. new Array('a','b'), or new Array() when there
		// are no query controls.
		js_paramArray = new StringBuffer("new Array(")
				.append(js_paramArray_temp).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$

		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' ";  //$NON-NLS-1$
		}
		// A blank control_css is replaced by a fixed width of 150; control_css must not be null
		// because trim is called on it.
		if (control_css.trim().equals("")) { //$NON-NLS-1$
			control_css = " style='width:150' "; //$NON-NLS-1$
		}

		// The select gets mouse-over and mouse-out handlers and only a selected placeholder
		// option; for control type 6 fields createValuesScriptHtml later shows the stored value
		// through setComboxValue.
		returnvalue = new StringBuffer(
				"<select  onmouseover=selComboBoxMouseOver(this) onmouseout=selComboBoxMouseOut(this)  id=\"") //$NON-NLS-1$
				.append(field_id).append("\" ").append(isDisabled) //$NON-NLS-1$ 
				.append(" name=\"").append(field_name).append("\" ") //$NON-NLS-1$ //$NON-NLS-2$
				.append(js_event).append(" ") //$NON-NLS-1$
				.append(control_css).append(" >").toString();

		returnvalue = new StringBuffer(returnvalue).append( //$NON-NLS-1$
				"<option selected value =''>请选择</option>").toString(); //$NON-NLS-1$

		returnvalue = new StringBuffer(returnvalue).append("</select>").toString(); //$NON-NLS-1$

		String newUrl = ""; //$NON-NLS-1$
		// The lookup call passes the table id, the dictionary field name from openDcVO and the
		// query-control array.
		String openDcWindowsScript = new StringBuffer("openDcWindows('")
				.append(table_id).append("','") //$NON-NLS-1$ //$NON-NLS-2$
				.append(openDcVO.getField_name()).append("',") //$NON-NLS-1$
				.append(js_paramArray).append(")").toString(); //$NON-NLS-1$

		// With reset controls listed, each resetList call runs only when openDcWindows returns a
		// truthy value; reset {"x"} gives if(openDcWindows('t','f',new
		// Array('q'))){resetList(x);}. The names are not quoted, so each one is read as a script
		// expression rather than as a string.
		if (reset_control_names.length > 0) {
			String resetControl = ""; //$NON-NLS-1$
			for (int i = 0; i < reset_control_names.length; i++) {
				resetControl = new StringBuffer(resetControl).append(
						"resetList(").append(reset_control_names[i]).append( //$NON-NLS-1$
						");").toString();
			}
			newUrl = new StringBuffer("if(").append(openDcWindowsScript)
					.append("){").append(resetControl).append("}").toString();  //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			newUrl = openDcWindowsScript;
		}
		String picOnClick = ""; //$NON-NLS-1$
		String style = "style='cursor:hand'"; //$NON-NLS-1$
		// The handler is wrapped in double quotes, which is why the generated call uses only
		// single quotes for its string arguments.
		if (isBtnEventOpen) {
			picOnClick = new StringBuffer(" onClick=\"").append(newUrl).append( //$NON-NLS-1$
					"\"").toString();
		} else {
			style = "style='display:none'"; //$NON-NLS-1$
		}
		// The query image is named field_name plus "_pic" and appended right after the closing
		// select tag.
		returnvalue = new StringBuffer(returnvalue).append("<img name='")
				.append(field_name).append("_pic' src=\"")
				.append(WebConstants.ROOT_CONTEXT_PATH).append(
						"/aml/common/images/querybtn.gif\" ")
				.append(style).append(" alt=\"弹出字典菜单\" ").append(picOnClick) //$NON-NLS-1$ //$NON-NLS-2$
				.append(" />").toString(); //$NON-NLS-1$

		return returnvalue;
	}

	/*     * * * * * * * * * * * * * * * * * * * 
	 * 下拉列表，明显可以编辑的
	 */
	public static String writeComboBox_CanEdit_OpenDcHtml(String field_id,
			String field_name, boolean isAvailable, boolean isBtnEventOpen,
			String js_event, OpenDcVO openDcVO, String table_id, int control_size, String control_css) {
		// Same argument-array building as writeComboBox_OpenDcHtml; both arrays from openDcVO must
		// be non-null.
		String[] reset_control_names = openDcVO.getReset_html_control_names();
		String[] query_control_names = openDcVO.getQuery_html_control_names();

		String js_paramArray = ""; //$NON-NLS-1$
		String js_paramArray_temp = ""; //$NON-NLS-1$
		// The last query name is written without a trailing comma, e.g. {"q1","q2"} gives
		// 'q1','q2'.
		for (int i = 0; i < query_control_names.length; i++) {
			if (i == query_control_names.length - 1) {
				js_paramArray_temp = new StringBuffer(js_paramArray_temp).append(
						"'").append(query_control_names[i]).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				js_paramArray_temp = new StringBuffer(js_paramArray_temp).append("'").append( //$NON-NLS-1$
						query_control_names[i]).append("',").toString(); //$NON-NLS-1$
			}
		}

		js_paramArray = new StringBuffer("new Array(").append(js_paramArray_temp)
				.append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$

		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$

		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' ";   //$NON-NLS-1$
		}

		String size = ""; //$NON-NLS-1$

		if (control_size != 0) {
			size =new StringBuffer("size='").append(control_size).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// A plain text input is used instead of a select, so the user can also type a value
		// directly; a non-zero control_size becomes its size attribute.
		returnvalue = new StringBuffer(
				"<input name=\"").append(field_name).append( //$NON-NLS-1$
				"\" id=\"").append(field_id).append("\" ")  //$NON-NLS-1$ //$NON-NLS-2$
				.append(isDisabled).append(" type=\"text\" ").append(size).append("  ") //$NON-NLS-1$ //$NON-NLS-2$  
				.append(js_event).append(" ").append(control_css).append(" >").toString(); //$NON-NLS-1$ //$NON-NLS-2$ 

		String newUrl = ""; //$NON-NLS-1$

		// The picker calls openDcWindowsAndReturnText with the same three arguments as the select
		// variant.
		String openDcWindowsAndReturnText = new StringBuffer(
				"openDcWindowsAndReturnText('")
				.append(table_id).append("','") //$NON-NLS-1$ //$NON-NLS-2$
				.append(openDcVO.getField_name()).append("'," + js_paramArray).append(")")  //$NON-NLS-1$ //$NON-NLS-2$
				.toString();
		// As in the select variant, the reset calls run only when the lookup call returns a truthy
		// value.
		if (reset_control_names.length > 0) {
			String resetControl = ""; //$NON-NLS-1$
			for (int i = 0; i < reset_control_names.length; i++) {
				resetControl = new StringBuffer(resetControl).append(
						"resetList(").append(reset_control_names[i]).append( //$NON-NLS-1$
						");").toString();
			}
			newUrl = new StringBuffer("if(").append(openDcWindowsAndReturnText)
					.append("){").append(resetControl).append("}").toString();  //$NON-NLS-1$ //$NON-NLS-2$ 
		} else {
			newUrl = openDcWindowsAndReturnText;
		}
		String picOnClick = ""; //$NON-NLS-1$
		String style = "style='cursor:hand'"; //$NON-NLS-1$
		// Enabled button gets the click handler; otherwise the query image is hidden and has no
		// handler.
		if (isBtnEventOpen) {
			picOnClick = new StringBuffer(" onClick=\"").append(newUrl).append( //$NON-NLS-1$
					"\"").toString();
		} else {
			style = "style='display:none'"; //$NON-NLS-1$
		}
		returnvalue = new StringBuffer(returnvalue).append("<img name='") //$NON-NLS-1$
				.append(field_name).append("_pic' src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH).append( //$NON-NLS-1$
						"/aml/common/images/querybtn.gif\" ") //$NON-NLS-1$
				.append(style).append(" alt=\"弹出字典菜单\" ").append( //$NON-NLS-1$
						picOnClick).append(" />").toString(); //$NON-NLS-1$

		return returnvalue;
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织更多选择的 HTML
	 */
	public static String writeMoreSelect_TextHtml(String field_id,
			String field_name, boolean isAvailable, boolean isBtnEventOpen,
			String js_event, int control_size, MoreSelectVO moreSelectVO, String control_css) {
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$
		// The button event text from moreSelectVO is placed into the image tag unchanged, so it
		// must be a complete attribute such as onclick="...".
		String btnEvent = moreSelectVO.getBtn_event();

		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' "; //$NON-NLS-1$
		}

		String size = ""; //$NON-NLS-1$

		// A non-zero control_size becomes the input's size attribute; 0 leaves it out.
		if (control_size != 0) {
			size = new StringBuffer("size='").append(control_size).append("'").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		}
		// Text input holding the value that the button's handler is expected to fill or that the
		// user types.
		returnvalue = new StringBuffer(
				"<input name=\"").append(field_name).append( //$NON-NLS-1$
				"\" id=\"").append(field_id).append("\" ")  //$NON-NLS-1$
				.append(isDisabled).append(" type=\"text\" ").append(size).append(" ") //$NON-NLS-1$ //$NON-NLS-2$
				.append(js_event).append(" ").append(control_css).append(" >").toString(); //$NON-NLS-1$ //$NON-NLS-2$

		String picOnClick = ""; //$NON-NLS-1$
		String style = "style='cursor:hand'"; //$NON-NLS-1$
		// Enabled button takes the configured event text; otherwise the image is hidden and
		// carries no event.
		if (isBtnEventOpen) {
			picOnClick = btnEvent;
		} else {
			style = "style='display:none'"; //$NON-NLS-1$
		}
		returnvalue = new StringBuffer(returnvalue).append("<img name='").append( //$NON-NLS-1$
				field_name).append("_pic' src=\"").append(WebConstants.ROOT_CONTEXT_PATH).append( //$NON-NLS-1$
				"/aml/common/images/querybtn.gif\"  ").append(style) //$NON-NLS-1$
				.append(" alt=\"弹出字典菜单\" ").append(picOnClick).append(" />").toString(); //$NON-NLS-1$

		return returnvalue;
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织更多选择的 HTML
	 */
	public static String writeMoreSelect_ComboBoxHtml(String field_id,
			String field_name, boolean isAvailable, boolean isBtnEventOpen,
			String js_event, MoreSelectVO moreSelectVO, String control_css) {
		// Select variant of the more-select control; the event text again comes straight from
		// moreSelectVO.
		String returnvalue = ""; //$NON-NLS-1$
		String isDisabled = ""; //$NON-NLS-1$
		String btnEvent = moreSelectVO.getBtn_event();

		if (!isAvailable) {
			isDisabled = " disabled class='ctr_disabled' "; //$NON-NLS-1$
		}

		// A blank control_css falls back to a width of 150; a null control_css throws on trim.
		if (control_css.trim().equals("")) { //$NON-NLS-1$
			control_css = " style='width:150' "; //$NON-NLS-1$
		}


		returnvalue = new StringBuffer(
				"<select onmouseover=selComboBoxMouseOver(this) onmouseout=selComboBoxMouseOut(this) id=\"") //$NON-NLS-1$
				.append(field_id).append("\" ").append(isDisabled) //$NON-NLS-1$
				.append(" name=\"").append(field_name).append("\" ") //$NON-NLS-1$ //$NON-NLS-2$
				.append(js_event).append(" ") //$NON-NLS-1$ 
				.append(control_css).append(" >").toString();

		// Only the selected placeholder option is written; for control type 11 fields
		// createValuesScriptHtml later shows the stored value through setComboxValue.
		returnvalue = new StringBuffer(returnvalue).append("<option selected value =''>请选择</option>").toString(); //$NON-NLS-1$

		returnvalue = new StringBuffer(returnvalue).append("</select>").toString(); //$NON-NLS-1$

		String picOnClick = ""; //$NON-NLS-1$
		String style = "style='cursor:hand'"; //$NON-NLS-1$
		// With the button disabled, the image is hidden by display:none and gets no handler.
		if (isBtnEventOpen) {
			picOnClick = btnEvent;
		} else {
			style = "style='display:none'"; //$NON-NLS-1$
		}
		returnvalue = new StringBuffer(returnvalue).append("<img name='") //$NON-NLS-1$
				.append(field_name).append("_pic' src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH).append("/aml/common/images/querybtn.gif\"  ") //$NON-NLS-1$
				.append(style).append(" alt=\"弹出字典菜单\" ").append(picOnClick) //$NON-NLS-1$ 
				.append(" />").toString(); //$NON-NLS-1$

		return returnvalue;
	}

	/* * * * * * * * * * * * * * * * * * * 
	 * 组织form开始HTML
	 */
	public static String writeBeginFormHtml(String actionUrl,
			String btn_js_event) {
		// The form is always named tableForm, the name that every document.tableForm reference in
		// this class depends on; multipart encoding lets the file inputs from
		// createAddFileUploadHtml upload.
		String returnvalue = ""; //$NON-NLS-1$
		// A blank btn_js_event makes the submit handler just return Check(); otherwise it becomes
		// the condition of an if, e.g. "confirm('ok?')" gives if (confirm('ok?')){return
		// Check();}else{return false;}. The value must be non-null and use single quotes, because
		// it sits inside a double-quoted attribute.
		if (btn_js_event.trim().equals("")) { //$NON-NLS-1$
			returnvalue = new StringBuffer("<form name=\"tableForm\" action=\"").append( //$NON-NLS-1$
					actionUrl).append( //$NON-NLS-1$
							"\"  enctype='multipart/form-data' method=\"POST\" onSubmit=\"return Check();\">").toString();  //$NON-NLS-1$ 
		} else {
			returnvalue = new StringBuffer("<form name=\"tableForm\" action=\"").append( //$NON-NLS-1$
					actionUrl).append( //$NON-NLS-1$
					"\" enctype='multipart/form-data' method=\"POST\" onSubmit=\"if (").append( //$NON-NLS-1$
					btn_js_event).append(
					"){return Check();}else{return false;} \">").toString();  //$NON-NLS-1$ 
		}

		return returnvalue;
	}
	
	
	/* * * * * * * * * * * * * * * * * * * 
	 * 组织form开始HTML
	 */
	public static String writeWFBeginFormHtml(String actionUrl,
			String btn_js_event) {
		// Same as writeBeginFormHtml, except the submit handler calls CheckWF instead of Check.
		String returnvalue = ""; //$NON-NLS-1$
		// Blank btn_js_event returns CheckWF() directly; otherwise CheckWF runs only when the
		// given condition is truthy.
		if (btn_js_event.trim().equals("")) { //$NON-NLS-1$
			returnvalue = new StringBuffer("<form name=\"tableForm\" action=\"").append( //$NON-NLS-1$
					actionUrl).append( //$NON-NLS-1$
							"\"  enctype='multipart/form-data' method=\"POST\" onSubmit=\"return CheckWF();\">").toString();  //$NON-NLS-1$
		} else {
			returnvalue = new StringBuffer("<form name=\"tableForm\" action=\"").append( //$NON-NLS-1$
					actionUrl).append( //$NON-NLS-1$
					"\" enctype='multipart/form-data' method=\"POST\" onSubmit=\"if (").append( //$NON-NLS-1$
					btn_js_event).append(
					"){return CheckWF();}else{return false;} \">").toString();  //$NON-NLS-1$ 
		}

		return returnvalue;
	}
	
	/* * * * * * * * * * * * * * * * * * * 
	 * 组织form结束HTML
	 */
	public static String writeEndFormHtml() {
		// Closes the form opened by writeBeginFormHtml or writeWFBeginFormHtml.
		String returnvalue = ""; //$NON-NLS-1$
		returnvalue = new StringBuffer(returnvalue).append("</form>").toString(); //$NON-NLS-1$

		return returnvalue;
	}

	/* * * * * * * * * * * * * * * * * * * 
	 * 组织添加附件上传 HTML
	 */
	public static String createAddFileUploadHtml(int filecount) {
		String returnvalue = ""; //$NON-NLS-1$

		returnvalue = new StringBuffer(returnvalue).append( //$NON-NLS-1$
				"<table width=90% border=1 cellspacing=0 cellpadding=0 align=center " //$NON-NLS-1$
						+ "style='BORDER-TOP: 0px solid'>").toString();  //$NON-NLS-1$ 

		
		// At most five file inputs are produced: a filecount of 8 gives five rows named file1 to
		// file5.
		if (filecount > 5) {
			filecount = 5;
		}

		// Numbering starts at 1, so input names are file1, file2 and so on; a filecount of 0 or
		// less yields a table with no rows.
		for (int i = 1; i <= filecount; i++) {
			returnvalue = new StringBuffer(returnvalue).append(
					"<tr><td><div align=center>附件").append(i).append( //$NON-NLS-1$
					"</div></td><td><input style='WIDTH: 80%' type='file' name='file") //$NON-NLS-1$
					.append(i).append("'></td></tr>").toString(); //$NON-NLS-1$
		}
		returnvalue = new StringBuffer(returnvalue).append("</table>").toString(); //$NON-NLS-1$
		return returnvalue;
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织添加附件上传 HTML
	 */
	public static String createUploadHtml(String table_name, String pk_values) {
		// Builds a complete standalone upload page; the stylesheet link and script tag are
		// appended before the html opening tag.
		StringBuffer str = new StringBuffer();
		str.append( //$NON-NLS-1$
				new StringBuffer( //$NON-NLS-1$
				"<link rel='stylesheet' type='text/css' href='").append(WebConstants.ROOT_CONTEXT_PATH) //$NON-NLS-1$
				.append( //$NON-NLS-1$
						"/aml/common/css/tabledefault.css'>").toString());  //$NON-NLS-1$ 

		str.append( //$NON-NLS-1$
				new StringBuffer( //$NON-NLS-1$
				"<script language=JavaScript src='").append( //$NON-NLS-1$
				WebConstants.ROOT_CONTEXT_PATH).append( //$NON-NLS-1$
				"/aml/common/js/pageNavigation.js'></script>").toString());  //$NON-NLS-1$ 

		str.append("<html><head><title>附件上传</title></head><body>"); //$NON-NLS-1$

		// The form posts to servlet.jsp under AppConstants.WEB_ROOT with
		// servlet_id=fileUpLoadAction, servlet_method=uploadFile, the table id parameter and
		// pk_values; the query string ends with a trailing ampersand.
		str.append( //$NON-NLS-1$
				new StringBuffer( //$NON-NLS-1$
				"<form name='uploadForm' action='").append( //$NON-NLS-1$
				AppConstants.WEB_ROOT).append( //$NON-NLS-1$
				"/aml/servlet.jsp?") //$NON-NLS-1$
						.append( //$NON-NLS-1$
								"servlet_id") //$NON-NLS-1$
						.append("=fileUpLoadAction&") //$NON-NLS-1$
						.append( //$NON-NLS-1$
								"servlet_method") //$NON-NLS-1$
						.append("=uploadFile&") //$NON-NLS-1$ 
						.append( //$NON-NLS-1$
								TableConstants.TABLE_ID_PARAM).append( //$NON-NLS-1$
								"=").append(table_name).append( //$NON-NLS-1$
								"&pk_values=").append(pk_values).append( //$NON-NLS-1$
								"&' ").append( //$NON-NLS-1$
								"enctype='multipart/form-data' method='POST' onSubmit='return Check();'>").toString());  //$NON-NLS-1$ 

		str
				.append( //$NON-NLS-1$
						"<table border='0' cellspacing='0' width='100%' >"); //$NON-NLS-1$
		str
				.append( //$NON-NLS-1$
						"<tr><th width='100%' colspan='2' >"); //$NON-NLS-1$
		str
				.append( //$NON-NLS-1$
						"<div align='center'><font face='宋体' size='2' color='#FFFFFF'><b>附件上传</b>"); //$NON-NLS-1$
		str
				.append("</font></div></th></tr>"); //$NON-NLS-1$
		// Exactly one file input, named file1, is offered on this page.
		str
				.append( //$NON-NLS-1$
						"<tr><td><div align=center>附件</div></td><td><input style='WIDTH: 80%' type='file' name='file1'></td></tr>"); //$NON-NLS-1$
		// The submit button swaps between the btn1_mouseout and btn1_mouseover classes on mouse
		// movement, like createSaveBtnHtml.
		str
				.append( //$NON-NLS-1$
						"<tr><td colspan='2'><div align='center'><input  class=btn1_mouseout onmouseover=\"this.className='btn1_mouseover'\" onmouseout=\"this.className='btn1_mouseout'\"  type='submit' name='Submit'  value='上传' ></div></td></tr>"); //$NON-NLS-1$
		str.append("</table>"); //$NON-NLS-1$
		str.append("</form>"); //$NON-NLS-1$
		str.append("</body></html>"); //$NON-NLS-1$

		return str.toString();
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 组织附件链接 HTML
	 */
	public static String createUploadFileHrefHtml(List J_SYS_FILEMANAGERVOList,
			String fileOpenUrl, String fileManagerUrl) {
		// Returns an empty string only when there are no files and no management URL, so no empty
		// table is drawn.
		StringBuffer returnvalue = new StringBuffer(); //$NON-NLS-1$
		if ((J_SYS_FILEMANAGERVOList.size() == 0) && ((fileManagerUrl == null) || fileManagerUrl.equals(""))) { //$NON-NLS-1$
			return ""; //$NON-NLS-1$
		}
		returnvalue
				.append( //$NON-NLS-1$
				"<table width=90% border=1 cellspacing=0 cellpadding=0 align=center style='BORDER-TOP: 0px solid'><tr><td><div align='right'>"); //$NON-NLS-1$

		if (J_SYS_FILEMANAGERVOList.size() > 0) {
			for (int i = 0; i < J_SYS_FILEMANAGERVOList.size(); i++) {
				// fileOpenUrl is a template: each file's id is put in place of "[fileid]" through
				// StringUtil.replace, so "open?id=[fileid]" with file id 42 becomes "open?id=42";
				// the file id must be non-null.
				String url = fileOpenUrl;
				J_SYS_FILEMANAGERVO vo = (J_SYS_FILEMANAGERVO) J_SYS_FILEMANAGERVOList
						.get(i);
				url = StringUtil.replace(url, "[fileid]", vo.getFileid().toString()); //$NON-NLS-1$

				// The file name is passed through escapeHtml; String.valueOf turns a null name
				// into the text "null" instead of throwing.
				returnvalue.append(new StringBuffer("<a href='").append(url).append("'>").append(escapeHtml(String.valueOf(vo.getFilename()))) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						.append("</a>&nbsp;&nbsp; ").toString()); //$NON-NLS-1$

			}
		}
		// The management link is added after the file links whenever a non-empty fileManagerUrl is
		// given, even when the list is empty.
		if ((fileManagerUrl != null) && !fileManagerUrl.equals("")) { //$NON-NLS-1$
			returnvalue.append(new StringBuffer("<a href='").append(fileManagerUrl) //$NON-NLS-1$
					.append("'>附件管理</a>&nbsp;&nbsp; ").toString()); //$NON-NLS-1$
		}
		returnvalue.append("</div></td></tr></table>");  //$NON-NLS-1$ 
		return returnvalue.toString();
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织表 HTML
	 */
	public static String createTableHtml(List hiddenFieldControlList,
			List dispFieldControlList, int columnCount, int tableType,
			String tableTitle, boolean isTemplate) {
		// Type 1 and 2 pick their layouts; any other value, including 0 or a negative number, uses
		// layout 3.
		if (tableType == 1) {
			return createTableHtml1(hiddenFieldControlList, dispFieldControlList,
					columnCount, tableTitle, isTemplate);
		} else if (tableType == 2) {
			return createTableHtml2(hiddenFieldControlList, dispFieldControlList,
					columnCount, tableTitle, isTemplate);
		} else {
			return createTableHtml3(hiddenFieldControlList, dispFieldControlList,
					columnCount, tableTitle, isTemplate);
		}
	}

	/*  * * * * * * * * * * * * * * * * * * *  
	 * 组织表 HTML
	 */
	public static String createTableHtml1(List hiddenFieldControlList,
			List dispFieldControlList, int columnCount, String tableTitle, boolean isTemplate) {
		// Layout 1: ordinary fields fill a grid of columnCount label/control pairs per row, while
		// control types 4 and 8 are moved to a separate table below, one per full row.
		StringBuffer returnvalue = new StringBuffer(""); //$NON-NLS-1$
		
		// In template mode the title and every label and control are replaced by ${...}
		// placeholders, e.g. field name "age" gives ${age__label} and ${age__control}.
		if(isTemplate){
			tableTitle = "${table_title}";  //$NON-NLS-1$
		}
		
		
		returnvalue
				.append( //$NON-NLS-1$
				"<table width=100% border=1 cellspacing=0 cellpadding=0 align=center>"); //$NON-NLS-1$

		returnvalue.append(
				new StringBuffer( //$NON-NLS-1$
						" <tr><th colspan=2 ><div align=center>").append( //$NON-NLS-1$
						tableTitle).append( //$NON-NLS-1$
						"</div></th></tr></table><br>").toString());  //$NON-NLS-1$ 

		returnvalue
				.append( //$NON-NLS-1$
				"<table width=90% border=1 cellspacing=0 cellpadding=0 align=center>"); //$NON-NLS-1$
		// Hidden control strings are appended straight after the table opening tag, before any
		// row.
		for (int i = 0; i < hiddenFieldControlList.size(); i++) {
			returnvalue.append(hiddenFieldControlList.get(i));
		}
		// count is the number of label/control pairs already in the current row.
		int count = 0;
		StringBuffer textAreaHtml = new StringBuffer(""); //$NON-NLS-1$

		for (int i = 0; i < dispFieldControlList.size(); i++) {
			DispFieldControlVO dispFieldControlVO = (DispFieldControlVO) dispFieldControlList
					.get(i);
			
			String controlName ="";  //$NON-NLS-1$
			String controlHtml =""; //$NON-NLS-1$
			if(isTemplate){
				controlName ="${"+dispFieldControlVO.getFieldName()+"__label}";  //$NON-NLS-1$ //$NON-NLS-2$
				controlHtml ="${"+dispFieldControlVO.getFieldName()+"__control}";  //$NON-NLS-1$ //$NON-NLS-2$
			}else{
				controlName = dispFieldControlVO.getControlName();
				controlHtml = dispFieldControlVO.getControlHtml();
			}
			
			// Control types 4 and 8 do not take a grid cell; they go into textAreaHtml, each as
			// its own row with a 20% label cell.
			if ((dispFieldControlVO.getControlType() == 4)
					|| (dispFieldControlVO.getControlType() == 8)) {
				textAreaHtml.append( //$NON-NLS-1$
						"<tr>"); //$NON-NLS-1$
				textAreaHtml
						.append(
								new StringBuffer(
										"<td width='20%'><div align=right>").append( //$NON-NLS-1$
										controlName).append(
										"</div></td>").toString()); //$NON-NLS-1$ 
				textAreaHtml
						.append(
								new StringBuffer(
										"<td align=center >").append(controlHtml).append( //$NON-NLS-1$
										"</td>").toString()); //$NON-NLS-1$ 

				textAreaHtml.append(
						"</tr>"); //$NON-NLS-1$
			} else {
				// The row opens only on the first pair, and closes once count reaches columnCount,
				// when count resets to 0.
				count++;
				if (count == 1) {
					returnvalue.append(
							"<tr>"); //$NON-NLS-1$
				}
				returnvalue
						.append(
								new StringBuffer(
										"<td><div align=right>").append(controlName).append( //$NON-NLS-1$
										"</div></td>").toString()); //$NON-NLS-1$ 
				returnvalue.append(
						new StringBuffer(
								"<td>").append(controlHtml).append( //$NON-NLS-1$
								"</td>").toString()); //$NON-NLS-1$ 

				if (count == columnCount) {
					returnvalue.append(
							"</tr>"); //$NON-NLS-1$
					count = 0;
				}
			}
		}

		// A partly filled last row is padded: columnCount 3 with 4 ordinary fields leaves count 1,
		// so one cell with colspan 2*(3-1)=4 fills the gap.
		if ((count != 0) && (count != columnCount)) {
			int colspan = 2 * (columnCount - count);
			returnvalue.append(
					new StringBuffer("<td colspan='").append(colspan) //$NON-NLS-1$
							.append("'>&nbsp;</td>").toString());  //$NON-NLS-1$ 
			returnvalue.append(
					"</tr>"); //$NON-NLS-1$
		}
		returnvalue.append(
				"</table>"); //$NON-NLS-1$
		returnvalue.append(
				"<br>"); //$NON-NLS-1$

		// The second table is only written when at least one type 4 or 8 field was found.
		if (!textAreaHtml.toString().equals("")) { //$NON-NLS-1$
			returnvalue
					.append( //$NON-NLS-1$
					"<table width=90% border=1 cellspacing=0 cellpadding=0 align=center>"); //$NON-NLS-1$
			returnvalue.append(textAreaHtml.toString());
			returnvalue.append(
					"</table>"); //$NON-NLS-1$
		}
		return returnvalue.toString();
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 组织表 HTML
	 */
	public static String createTableHtml2(List hiddenFieldControlList,
			List dispFieldControlList, int columnCount, String tableTitle, boolean isTemplate) {
		// Layout 2: type 4 and 8 controls stay in their place in the field order but each takes a
		// full-width row.
		StringBuffer returnvalue = new StringBuffer("");   //$NON-NLS-1$
		
		if(isTemplate){
			tableTitle = "${table_title}"; //$NON-NLS-1$
		}
		
		
		
		returnvalue.append(
				"<table width=100% border=1 cellspacing=0 cellpadding=0 align=center>"); //$NON-NLS-1$

		returnvalue.append(
				new StringBuffer( //$NON-NLS-1$
						" <tr><th colspan=2 ><div align=center>").append( //$NON-NLS-1$
						tableTitle).append( //$NON-NLS-1$
						"</div></th></tr></table><br>").toString());  //$NON-NLS-1$ 

		returnvalue.append(
				"<table width=90% border=1 cellspacing=0 cellpadding=0 align=center>");  //$NON-NLS-1$
		for (int i = 0; i < hiddenFieldControlList.size(); i++) {
			returnvalue.append(hiddenFieldControlList.get(i));
		}
		int count = 0;

		for (int i = 0; i < dispFieldControlList.size(); i++) {
			DispFieldControlVO dispFieldControlVO = (DispFieldControlVO) dispFieldControlList
					.get(i);
			// count is increased before the type test, so a wide field also counts as a cell in
			// the current row.
			count++;
			
			
			String controlName ="";  //$NON-NLS-1$
			String controlHtml =""; //$NON-NLS-1$
			if(isTemplate){
				controlName ="${"+dispFieldControlVO.getFieldName()+"__label}";  //$NON-NLS-1$ //$NON-NLS-2$
				controlHtml ="${"+dispFieldControlVO.getFieldName()+"__control}";  //$NON-NLS-1$ //$NON-NLS-2$
			}else{
				controlName = dispFieldControlVO.getControlName();
				controlHtml = dispFieldControlVO.getControlHtml();
			}
			
			if ((dispFieldControlVO.getControlType() == 4)
					|| (dispFieldControlVO.getControlType() == 8)) {
				// If ordinary fields are already in the row, the rest of it is padded: columnCount
				// 3 and one ordinary field before the wide one gives count 2 and colspan
				// (3-2+1)*2=4.
				if (count != 1) {
					returnvalue
							.append( //$NON-NLS-1$
									new StringBuffer(
											"<td colspan='").append( //$NON-NLS-1$
											(columnCount - count + 1) * 2).append( //$NON-NLS-1$
											"'>&nbsp;</td>").toString());  //$NON-NLS-1$ 
				}
				returnvalue.append(
						"<tr>"); //$NON-NLS-1$
				returnvalue
						.append(
								new StringBuffer(
										"<td ><div align=right>").append( //$NON-NLS-1$
										controlName).append(
										"</div></td>").toString());  //$NON-NLS-1$ 
				// The control cell spans columnCount*2-1 columns so label plus control fill the
				// row, e.g. columnCount 2 gives colspan 3.
				returnvalue
						.append(
								new StringBuffer(
										"<td colspan=").append( //$NON-NLS-1$
										(columnCount * 2 - 1) + " >").append( //$NON-NLS-1$
										controlHtml).append( //$NON-NLS-1$
										"</td>").toString()); //$NON-NLS-1$ 

				returnvalue.append(
						"</tr>"); //$NON-NLS-1$
				// Resetting count makes the next ordinary field start a fresh row.
				count = 0;

			} else {
				// Ordinary fields follow the same open/close rule as layout 1: a new row at the
				// first pair, closed at columnCount.
				if (count == 1) {
					returnvalue.append(
							"<tr>"); //$NON-NLS-1$
				}
				returnvalue
						.append(
								new StringBuffer(
										"<td><div align=right>").append(controlName).append( //$NON-NLS-1$
										"</div></td>").toString()); //$NON-NLS-1$ 
				returnvalue.append(
						new StringBuffer(
								"<td>").append(controlHtml).append( //$NON-NLS-1$
								"</td>").toString()); //$NON-NLS-1$ 

				if (count == columnCount) {
					returnvalue.append(
							"</tr>"); //$NON-NLS-1$
					count = 0;
				}
			}
		}

		// Pads the last ordinary row the same way as layout 1, 2*(columnCount-count) columns wide.
		if ((count != 0) && (count != columnCount)) {
			int colspan = 2 * (columnCount - count);
			returnvalue.append(
					new StringBuffer("<td colspan='").append(colspan) //$NON-NLS-1$
							.append("'>&nbsp;</td>").toString());  //$NON-NLS-1$ 
			returnvalue.append(
					"</tr>"); //$NON-NLS-1$
		}
		returnvalue.append(
				"</table>"); //$NON-NLS-1$

		return returnvalue.toString();
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织表 HTML 3格式
	 */
	public static String createTableHtml3(List hiddenFieldControlList,
			List dispFieldControlList, int columnCount, String tableTitle, boolean isTemplate) {
		// Layout 3: every field, whatever its control type, takes one label/control pair in the
		// grid; there is no special handling for types 4 and 8.
		StringBuffer returnvalue = new StringBuffer(""); //$NON-NLS-1$
		
		if(isTemplate){
			tableTitle = "${table_title}"; //$NON-NLS-1$
		}
		
		
		returnvalue
				.append( //$NON-NLS-1$
				"<table width=100% border=1 cellspacing=0 cellpadding=0 align=center>"); //$NON-NLS-1$

		returnvalue.append(
				new StringBuffer( //$NON-NLS-1$
						" <tr><th colspan=2 ><div align=center>").append( //$NON-NLS-1$
						tableTitle).append( //$NON-NLS-1$
						"</div></th></tr></table><br>").toString());  //$NON-NLS-1$ 

		returnvalue
				.append( //$NON-NLS-1$
				"<table width=90% border=1 cellspacing=0 cellpadding=0 align=center>"); //$NON-NLS-1$
		for (int i = 0; i < hiddenFieldControlList.size(); i++) {
			returnvalue.append(hiddenFieldControlList.get(i));
		}
		int count = 0;

		for (int i = 0; i < dispFieldControlList.size(); i++) {
			DispFieldControlVO dispFieldControlVO = (DispFieldControlVO) dispFieldControlList
					.get(i);
			count++;
			// count is increased before the test, so the row opens on the first pair after each
			// reset.
			if (count == 1) {
				returnvalue.append(
						"<tr>"); //$NON-NLS-1$
			}
			
			String controlName ="";  //$NON-NLS-1$
			String controlHtml =""; //$NON-NLS-1$
			if(isTemplate){
				controlName ="${"+dispFieldControlVO.getFieldName()+"__label}";  //$NON-NLS-1$ //$NON-NLS-2$
				controlHtml ="${"+dispFieldControlVO.getFieldName()+"__control}";  //$NON-NLS-1$ //$NON-NLS-2$
			}else{
				controlName = dispFieldControlVO.getControlName();
				controlHtml = dispFieldControlVO.getControlHtml();
			}
			
			returnvalue.append(
					new StringBuffer("<td><div align=right>").append( //$NON-NLS-1$
							controlName).append(
							"</div></td>").toString());  //$NON-NLS-1$ 
			returnvalue.append(
					new StringBuffer(
							"<td>").append(controlHtml).append( //$NON-NLS-1$
							"</td>").toString());  //$NON-NLS-1$ 

			if (count == columnCount) {
				returnvalue.append(
						"</tr>"); //$NON-NLS-1$
				count = 0;
			}
		}

		// The last partial row is padded with one cell of colspan 2*(columnCount-count).
		if ((count != 0) && (count != columnCount)) {
			int colspan = 2 * (columnCount - count);
			returnvalue.append(
					new StringBuffer("<td colspan='").append(colspan) //$NON-NLS-1$
							.append("'>&nbsp;</td>").toString());  //$NON-NLS-1$ 
			returnvalue.append(
					"</tr>"); //$NON-NLS-1$
		}
		returnvalue.append(
				"</table>"); //$NON-NLS-1$

		return returnvalue.toString();
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 组织页面开始HTML
	 */
	public static String createBeginPageHtml(String tableTitle) {
		// Emits the script includes, the stylesheet link and then the page head with body opened;
		// the page must be finished with createEndPageHtml.
		StringBuffer returnvalue = new StringBuffer(""); //$NON-NLS-1$
		returnvalue.append(WebContriver.writeJsHeader());
		returnvalue.append(WebContriver.writeCssHeader());
		returnvalue.append(WebContriver.writeBeginHeaderHtml(tableTitle));
		return returnvalue.toString();
	}

	/*   * * * * * * * * * 
	 * 保存按钮
	 */
	public static String createSaveBtnHtml() {
		// The submit button triggers the form's onSubmit handler, so the Check or CheckWF
		// validation set by the form opener runs before posting.
		String btn_class = "class=btn1_mouseout"; //$NON-NLS-1$
		String returnvalue = ""; //$NON-NLS-1$
		returnvalue = "<br><table id='table_btn' width=90% border=1 cellspacing=0 cellpadding=0 " //$NON-NLS-1$
				+ "align=center> <tr><td><div align=\"center\"><input  " //$NON-NLS-1$
				+ btn_class
				+ " onmouseover=\"this.className='btn1_mouseover'\" onmouseout=\"this.className='btn1_mouseout'\" " //$NON-NLS-1$
				+ " type=\"submit\" name=\"Submit\"  value=\"保存\" ></div></td></tr></table>"; //$NON-NLS-1$
		return returnvalue;
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 组织页面结束HTML
	 */
	public static String createEndPageHtml() {
		// Delegates to writeEndHeaderHtml, closing body and html.
		String returnvalue = ""; //$NON-NLS-1$
		returnvalue = writeEndHeaderHtml();
		return returnvalue;
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 组织 字段值元素列表 HTML
	 */
	public static String createValuesScriptHtml(Map fieldValueMap,
			boolean isAddPage, HttpServletRequest request, HttpServletResponse response,TableInfoVO tableInfoVO) {

		
		// Builds the initValues script function; it is only defined here, and the onload script
		// from outSwithcControlScript calls it. The primary key array and the more-select map must
		// be non-null.
		String[] primaryKey = tableInfoVO.getTablePrimaryVO().getPrimaryKey();
		List openDcFieldList = tableInfoVO.getOpenDcFieldList();
		Map moreSelectVOMap = tableInfoVO.getMoreSelectMap();
		// Uses the named data source when the table info has one, otherwise the DAO's default; the
		// DAO is only used for the more-select and dictionary lookups below.
		TableObjectDAO tableObjectDAO = null ;
		if(tableInfoVO.getDataSourceName() == null){
			tableObjectDAO = new TableObjectDAOEntity();
		}else{
			tableObjectDAO = new TableObjectDAOEntity(tableInfoVO.getDataSourceName());
		}
		
		// Used as a set: only containsKey is checked, the values are always null.
		Map primaryKeyMap = new HashMap();
		for (int i = 0; i < primaryKey.length; i++) {
			primaryKeyMap.put(primaryKey[i].toString(), null);
		}

		StringBuffer returnvalue = new StringBuffer(""); //$NON-NLS-1$
		returnvalue.append("<script language=\"javascript\">");  //$NON-NLS-1$ 

		returnvalue.append("function initValues() { "); //$NON-NLS-1$
		// One pass over every field/value pair; a null value is treated as an empty string.
		Iterator it = fieldValueMap.entrySet().iterator();
		Map.Entry entry;
		String fieldname;
		String fieldvalue;
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			fieldname = (String) entry.getKey();
			fieldvalue = "";  //$NON-NLS-1$
			if (entry.getValue() != null) {
				fieldvalue = TypeSwitch.getStringValue(entry.getValue());
			}
			// On edit pages, key controls are disabled so a stored key cannot be changed; this
			// happens even when the key value is empty, and never on add pages.
			if (primaryKeyMap.containsKey(fieldname)) {
				if (!isAddPage) {
					returnvalue
							.append(
									new StringBuffer(
											"setObjectDisabled('").append( //$NON-NLS-1$
											TableConstants.PREFIX_FIELD).append(
											fieldname).append("');").toString());  //$NON-NLS-1$ 
				}
			}

			// Empty values produce no statement, leaving the control as rendered.
			if (!fieldvalue.equals("")) { //$NON-NLS-1$
				// More-select fields are handled separately: only control type 11 gets a value,
				// and every other more-select type is skipped by the continue.
				if (moreSelectVOMap.containsKey(fieldname)) {
					String ctrlobj = 
							new StringBuffer(
									"document.tableForm.").append( //$NON-NLS-1$
									TableConstants.PREFIX_FIELD).append(
									fieldname).toString(); 
					MoreSelectVO moreSelectVO = (MoreSelectVO) moreSelectVOMap
							.get(fieldname);
					// Type 11: the value-lookup SQL is expanded by DefaultValueParse with the
					// request and response, then run with the stored value to get the display
					// name.
					if (moreSelectVO.getControl_type().intValue() == 11) {// 下拉列表

						String sql_get_value = moreSelectVO.getSql_get_value();
						sql_get_value = DefaultValueParse.parse(request,response, sql_get_value);
						String nameValue = tableObjectDAO.getMoreSelectValue(
								sql_get_value, fieldvalue);
						// ctrlobj is written without quotes, so the script passes the form element
						// itself; String.valueOf makes a missing name show as "null". Name and
						// value go through StringUtil.transformCharacter.
						returnvalue.append( //$NON-NLS-1$
								new StringBuffer(
										"setComboxValue('").append(StringUtil.transformCharacter(String.valueOf(nameValue))).append( //$NON-NLS-1$
										"','").append(StringUtil.transformCharacter(fieldvalue)).append( //$NON-NLS-1$
										"',").append(ctrlobj).append(");").toString());  //$NON-NLS-1$ 
					} else {
						continue;
					}
				} else {
					// Any other field is filled with setObjectValue using PREFIX_FIELD plus the
					// field name as the control name.
					returnvalue
							.append(
									new StringBuffer(
											"setObjectValue('").append( //$NON-NLS-1$
											TableConstants.PREFIX_FIELD).append(
											fieldname).append("','").append( //$NON-NLS-1$
											StringUtil.transformCharacter(fieldvalue)).append("');").toString());  //$NON-NLS-1$ 
				}
			}
		}
		// DC
		if ((openDcFieldList != null) && (openDcFieldList.size()>0) ) {
			// Dictionary-lookup fields: only control type 6 with a non-null stored value get a
			// display text here.
			for (int i = 0; i < openDcFieldList.size(); i++) {
				OpenDcVO openDcVO = (OpenDcVO) openDcFieldList.get(i);
				
				if (openDcVO.getControl_type().intValue() == 6) {
					
					String sql_get_value = openDcVO.getSql_get_value();
					String field_name = openDcVO.getField_name();
					if (fieldValueMap.containsKey(field_name)) {
						if (fieldValueMap.get(field_name) != null) {
							// Each query control name listed with ';' in the lookup SQL is
							// bracketed, e.g. [deptId], and is replaced with that field's current
							// value when the value is non-null; names with null values leave the
							// bracketed text in place.
							String[] query_control_names = StringUtil.tokenize(openDcVO.getQuery_control_names(),";",true,true);  //$NON-NLS-1$
							
							for (int j = 0; j < query_control_names.length; j++) {
								if(fieldValueMap.get(query_control_names[j])!=null){
									sql_get_value = 
											TypeSwitch.replaceSqlValue(sql_get_value, new StringBuffer("[").append(query_control_names[j]).append("]").toString(), fieldValueMap.get(query_control_names[j]).toString());  //$NON-NLS-1$//$NON-NLS-2$
								}
							}
							String field_value = TypeSwitch
									.getStringValue(fieldValueMap.get(field_name));
							// Default-value placeholders are expanded only after the field
							// substitutions above.
							sql_get_value = DefaultValueParse.parse(request,response,sql_get_value);
							
							// getDcRecord's result, when non-null, supplies element 1 as the
							// display text.
							String[] dcRecord = tableObjectDAO.getDcRecord( 
									sql_get_value, field_value);
							String ctrlobj = 
									new StringBuffer(
											"document.tableForm.").append( //$NON-NLS-1$
											TableConstants.PREFIX_FIELD).append(
											field_name).toString(); 
							// With no matching record the control shows 未找到字典 while still holding
							// the raw stored value.
							if (dcRecord == null) {
								returnvalue
										.append(
												new StringBuffer(
														"setComboxValue('未找到字典','").append(StringUtil.transformCharacter(String.valueOf(field_value))).append( //$NON-NLS-1$
														"',").append(ctrlobj).append(");").toString());  //$NON-NLS-1$ 

							} else {
								returnvalue
										.append(
												new StringBuffer(
														"setComboxValue('").append( //$NON-NLS-1$
														StringUtil.transformCharacter(String.valueOf(dcRecord[1])))
														.append("','").append( //$NON-NLS-1$
																StringUtil.transformCharacter(String.valueOf(field_value))).append( //$NON-NLS-1$
																"',").append( //$NON-NLS-1$
																ctrlobj).append(");").toString());  //$NON-NLS-1$ 
							}
						}
					}
				}
			}
		}

		
		// Closes the initValues function; nothing here calls it.
		returnvalue.append( //$NON-NLS-1$
		"}"); //$NON-NLS-1$
		returnvalue.append("</script>");  //$NON-NLS-1$ 

		return returnvalue.toString();
	}

	/*   * * * * * * * * * * * * * * * * * * * 
	 * 组织表列表 HTML
	 */
	public static String createTableListHtml(String tableID, String tableTitle,
			String[] voFieldName, String[] voFieldType, String[] voFieldCnName,
			String[] voFieldIsDispInTable, String[] primaryKey,
			String[] sys_tv_key, String[] sys_tv_value, List rowDataMapList,
			Map dcParamVOMap, boolean isXML, boolean[] isDispBtn, boolean isRelation, String dataSourceName) {
		StringBuffer returnvalue = new StringBuffer("");   //$NON-NLS-1$
		// Maps each displayed field name to its position in voFieldName; a name that matches
		// nothing keeps index 0 and so shows field 0's type and caption, and a name that appears
		// twice uses the last match.
		int[] voFieldIsDispIndex = new int[voFieldIsDispInTable.length];
		for (int i = 0; i < voFieldIsDispInTable.length; i++) {
			String indexname = voFieldIsDispInTable[i];
			for (int ii = 0; ii < voFieldName.length; ii++) {
				if (indexname.equals(voFieldName[ii])) {
					voFieldIsDispIndex[i] = ii;
				}
			}

		}
		// isDispBtn[0] controls the add link in the footer, while 1, 2 and 3 are delete, edit and
		// view row buttons; only those three are counted here, and the array needs at least four
		// entries.
		int rowBtnCount = 0;
		for (int i = 1; i < isDispBtn.length; i++) {
			if (isDispBtn[i]) {
				rowBtnCount++;
			}
		}
		// Total columns: e.g. 4 displayed fields with edit and delete turned on gives 6.
		int cloumncount = voFieldIsDispInTable.length + rowBtnCount;

		returnvalue
				.append( //$NON-NLS-1$
				"<table width=100% border=1 cellspacing=0 cellpadding=0>"); //$NON-NLS-1$

		returnvalue.append(
				new StringBuffer( //$NON-NLS-1$
						" <tr><th colspan=2 ><div align=center>").append( //$NON-NLS-1$
						tableTitle).append( //$NON-NLS-1$
						"</div></th></tr></table><br>").toString());  //$NON-NLS-1$ 
		// Clicking the table calls sortColumn; header cells carry a type attribute from
		// TypeSwitch.getFieldTypeToJSType, and button columns are named noSort.
		returnvalue
				.append(
				"<table onclick=\"sortColumn(event)\" border=\"0\" cellspacing=\"0\" width=\"100%\" border=\"1\" >"); //$NON-NLS-1$
		returnvalue.append( //$NON-NLS-1$
				"<thead>"); //$NON-NLS-1$
		// 为标题加分类
		returnvalue
				.append(
				"<tr  class='tr_header'>"); //$NON-NLS-1$
		// The converted type array is indexed in parallel with voFieldName, through
		// voFieldIsDispIndex.
		String[] fieldJsType = TypeSwitch.getFieldTypeToJSType(voFieldType);

		for (int i_title = 0; i_title < cloumncount; i_title++) {
			if (i_title < voFieldIsDispInTable.length) {
				returnvalue
						.append(
								new StringBuffer(
										" <td align=\"center\" type='").append( //$NON-NLS-1$
										fieldJsType[voFieldIsDispIndex[i_title]]).append("'>") //$NON-NLS-1$
										.toString());
				returnvalue.append(voFieldCnName[voFieldIsDispIndex[i_title]]);
			} else {
				returnvalue
						.append(" <td align=\"center\" name='noSort' >");   //$NON-NLS-1$ 
				returnvalue.append("&nbsp");  //$NON-NLS-1$
			}


			returnvalue.append(
					"</td>"); //$NON-NLS-1$
		}
		returnvalue.append(
				"</tr>"); //$NON-NLS-1$
		returnvalue.append( //$NON-NLS-1$
				"</thead>"); //$NON-NLS-1$

		returnvalue.append( //$NON-NLS-1$
				"<tbody>"); //$NON-NLS-1$
		// Each row map is keyed by field name; each must be a Map.
		for (int i = 0; i < rowDataMapList.size(); i++) {
			Map rowDataMap = (Map) rowDataMapList.get(i);
			returnvalue.append(
					"<tr class='tr_color'>"); //$NON-NLS-1$

			for (int i_value = 0; i_value < cloumncount; i_value++) {

				if (i_value < voFieldIsDispInTable.length) {
					returnvalue.append(
							" <td >"); //$NON-NLS-1$
					returnvalue
							.append(
									"<p align=\"left\">");  //$NON-NLS-1$
					// A field missing from the row gives an empty paragraph; present but null
					// gives a non-breaking space.
					if (rowDataMap.containsKey(voFieldIsDispInTable[i_value]
							.toString())) {
						if (rowDataMap.get(voFieldIsDispInTable[i_value]) != null) {

							Object value = null;
							// Fields with dictionary settings show the text DcCache looks up for
							// the raw value in the given data source; other fields show the raw
							// value converted to a string.
							if (dcParamVOMap
									.containsKey(voFieldIsDispInTable[i_value])) {
								DcParamVO dcParamVO = (DcParamVO) dcParamVOMap
										.get(voFieldIsDispInTable[i_value]);
								value = DcCache.getValue(dcParamVO
										.getDc_table_name(), dcParamVO
										.getDc_field_id(), dcParamVO
										.getDc_field_name(), dcParamVO
										.getCondition(), rowDataMap
										.get(voFieldIsDispInTable[i_value]),dataSourceName);
								value = TypeSwitch.getStringValue(value);
							} else {
								value = rowDataMap
										.get(voFieldIsDispInTable[i_value]);
								value = TypeSwitch.getStringValue(value);
							}

							// Empty or null display text becomes a non-breaking space so the cell
							// keeps its height; other text is escaped by escapeHtml.
							if (value == null) {
								returnvalue.append("&nbsp;"); //$NON-NLS-1$
							} else if (!value.toString().equals("")) { //$NON-NLS-1$
								returnvalue.append(escapeHtml(value.toString()));
							} else {
								returnvalue.append("&nbsp;"); //$NON-NLS-1$
							}
						} else {
							returnvalue.append("&nbsp;"); //$NON-NLS-1$
						}
					}

					returnvalue
							.append( //$NON-NLS-1$
							"</p>"); //$NON-NLS-1$
					returnvalue.append( //$NON-NLS-1$
							"</td>"); //$NON-NLS-1$
				} else {
					// The first column index beyond the data fields writes all enabled button
					// cells at once, in the order view, edit, delete, and the break below then
					// ends the column loop for the row.
					if (isDispBtn[3]) {
						returnvalue
								.append( //$NON-NLS-1$
								" <td >"); //$NON-NLS-1$
						returnvalue
								.append(
										"<p align=\"center\">");  //$NON-NLS-1$
						// getAction encodes every key value with encodeParam, which is what keeps
						// this unquoted href from being split by spaces or quotes in a key.
						returnvalue
								.append(
										new StringBuffer(
												"<a href=").append( //$NON-NLS-1$
												getAction(tableID, primaryKey,
														rowDataMap,
														4,
														isXML, isRelation))
												.append(
														">查看</a>").toString());  //$NON-NLS-1$ 
						returnvalue
								.append(
										"</p>");  //$NON-NLS-1$ 
						returnvalue.append( //$NON-NLS-1$
								"</td>"); //$NON-NLS-1$
					}

					if (isDispBtn[2]) {
						returnvalue
								.append( //$NON-NLS-1$
								" <td >"); //$NON-NLS-1$
						returnvalue
								.append(
										"<p align=\"center\">");  //$NON-NLS-1$
						returnvalue
								.append(
										new StringBuffer(
												"<a href=").append( //$NON-NLS-1$
												getAction(tableID, primaryKey,
														rowDataMap,
														3,
														isXML, isRelation))
												.append(
														">编辑</a>").toString());   //$NON-NLS-1$
						returnvalue
								.append(
										"</p>");  //$NON-NLS-1$ 
						returnvalue.append( //$NON-NLS-1$
								"</td>"); //$NON-NLS-1$
					}
					if (isDispBtn[1]) {
						returnvalue
								.append( //$NON-NLS-1$
								" <td >"); //$NON-NLS-1$
						returnvalue
								.append(
										"<p align=\"center\">");  //$NON-NLS-1$
						// The delete link asks for confirmation; returning false from confirm
						// cancels the navigation.
						returnvalue
								.append(
										new StringBuffer(
												"<a href=").append( //$NON-NLS-1$
												getAction(
														tableID,
														primaryKey,
														rowDataMap,
														2,
														isXML, isRelation))
												.append(
														" onClick=\"return confirm('是否要删除')\">删除</a>").toString());  //$NON-NLS-1$ 
						returnvalue
								.append(
										"</p>");  //$NON-NLS-1$ 
						returnvalue.append( //$NON-NLS-1$
								"</td>"); //$NON-NLS-1$
					}
					// Leaves the column loop after the button cells, since they were all written
					// in this one pass.
					break;
				}

			}

			returnvalue.append(
					"</tr>"); //$NON-NLS-1$
		}
		returnvalue.append( //$NON-NLS-1$
				"</tbody>"); //$NON-NLS-1$

		// The footer row spans every column and holds the add link or a non-breaking space.
		returnvalue.append(
				"<tr>"); //$NON-NLS-1$

		returnvalue.append(
				new StringBuffer(
						" <td colspan=").append(cloumncount).append( //$NON-NLS-1$
						">").toString()); //$NON-NLS-1$
		returnvalue.append(
				"<p align=\"center\">");  //$NON-NLS-1$

		// The add link carries the sys_tv key/value pairs given by the caller, not values from a
		// row.
		if (isDispBtn[0]) {
			returnvalue
					.append(new StringBuffer("<a href=").append( //$NON-NLS-1$
							getAddAction(tableID, sys_tv_key, sys_tv_value,
									1, isXML,isRelation)).append(
									">增加</a>").toString()); //$NON-NLS-1$
		} else {
			returnvalue.append("&nbsp;");  //$NON-NLS-1$
		}

		returnvalue.append(
				"</p>");  //$NON-NLS-1$ 
		returnvalue
				.append( //$NON-NLS-1$
				"</td>"); //$NON-NLS-1$
		returnvalue
				.append( //$NON-NLS-1$
				"</tr>"); //$NON-NLS-1$

		return returnvalue.toString();
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 得到操作的链接
	 */
	private static String getAction(String tableID, String[] primaryKey,
			Map rowDataMap, int actionFlag, boolean isXML, boolean isRelation) {
		// Builds a row action URL: the ActionFlag prefix, then the table id, key names and key
		// values as parameters.
		String sys_tv_key = ""; //$NON-NLS-1$
		String sys_tv_value = ""; //$NON-NLS-1$

		StringBuffer returnvalue = new StringBuffer("");   //$NON-NLS-1$
		// Key names and values are joined with ';' and no trailing separator: keys {id, ver} with
		// id=7 and ver=2 give sys_tv_key "id;ver" and sys_tv_value "7;2". A null key value throws
		// SysException naming the key.
		for (int i = 0; i < primaryKey.length; i++) {
			if (i == (primaryKey.length - 1)) {
				sys_tv_key = new StringBuffer(sys_tv_key)
						.append(primaryKey[i]).toString();

				if (rowDataMap.get(primaryKey[i]) == null) {
					throw new SysException("主键" + primaryKey[i]  //$NON-NLS-1$
							+ "不能为空");			 //$NON-NLS-1$
				}
				// encodeParam turns a ';' inside a value into %3B, so it cannot be mistaken for
				// the separator.
				sys_tv_value = new StringBuffer(sys_tv_value).append(
						encodeParam(String.valueOf(rowDataMap.get(primaryKey[i])))).toString();
			} else {
				sys_tv_key = new StringBuffer(sys_tv_key)
						.append(primaryKey[i]).append(";").toString();   //$NON-NLS-1$
				if (rowDataMap.get(primaryKey[i]) == null) {
					throw new SysException("主键" + primaryKey[i]  //$NON-NLS-1$
							+ "不能为空");  //$NON-NLS-1$
				}

				sys_tv_value = new StringBuffer(sys_tv_value).append(
						encodeParam(String.valueOf(rowDataMap.get(primaryKey[i])))).append(";").toString();  //$NON-NLS-1$
			}
		}
		// Flag 1 is add, 2 delete, 3 edit, 4 view; the XML variants apply when isXML is set, the
		// relation variants only for add, edit and view, and any other flag adds no prefix.
		switch (actionFlag) {
			case 1: {
				if (!isXML) {
					returnvalue.append(ActionFlag.ADD_ACTION);
				} else {
					if (isRelation) {
						returnvalue.append(ActionFlag.ADD_RELATION_ACTION_XML);
					} else {
						returnvalue.append(ActionFlag.ADD_ACTION_XML);
					}
				}
			}
				break;
			case 2: {
				if (!isXML) {
					returnvalue.append(ActionFlag.DEL_ACTION);
				} else {
					returnvalue.append(ActionFlag.DEL_ACTION_XML);
				}
			}
				break;
			case 3: {
				if (!isXML) {
					returnvalue.append(ActionFlag.EDIT_ACTION);
				} else {
					if (isRelation) {
						returnvalue.append(ActionFlag.EDIT_RELATION_ACTION_XML);
					} else {
						returnvalue.append(ActionFlag.EDIT_ACTION_XML);
					}
				}
			}
				break;
			case 4: {
				if (!isXML) {
					returnvalue.append(ActionFlag.SEE_ACTION);
				} else {
					if (isRelation) {
						returnvalue.append(ActionFlag.SEE_RELATION_ACTION_XML);
					} else {
						returnvalue.append(ActionFlag.SEE_ACTION_XML);
					}
				}
			}
				break;
		}

		// The parameters are always appended with a leading '&', after whatever prefix was chosen.
		returnvalue
				.append(
						new StringBuffer(
								"&").append(TableConstants.TABLE_ID_PARAM) //$NON-NLS-1$
								.append("=").append(tableID).toString());  //$NON-NLS-1$ 
		returnvalue.append(
				new StringBuffer(
						"&").append(TableConstants.SYS_TV_KEY).append( //$NON-NLS-1$
						"=").append(sys_tv_key).toString());  //$NON-NLS-1$ 
		returnvalue.append(
				new StringBuffer(
						"&").append(TableConstants.SYS_TV_VALUE).append( //$NON-NLS-1$
						"=").append(sys_tv_value).toString());  //$NON-NLS-1$ 
		return returnvalue.toString();
	}

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 获得添加的地址
	 */
	private static String getAddAction(String tableID, String[] sys_tv_key,
			String[] sys_tv_value, int actionFlag, boolean isXML, boolean isRelation) {
		// Builds the add URL from caller-supplied key/value arrays rather than row data.
		String sys_tv_key_ = ""; //$NON-NLS-1$
		String sys_tv_value_ = ""; //$NON-NLS-1$

		StringBuffer returnvalue = new StringBuffer("");   //$NON-NLS-1$

		// When either array is null both strings stay empty, so the URL ends with two bare '&'
		// separators.
		if (sys_tv_key != null && sys_tv_value != null) {
			// Iterates over sys_tv_key's length, so sys_tv_value must be at least as long. Every
			// pair gets a trailing ';', unlike getAction: {a} and {1} give a; and 1;.
			for (int i = 0; i < sys_tv_key.length; i++) {

				sys_tv_key_ = new StringBuffer(sys_tv_key_).append(
						sys_tv_key[i]).append(";").toString();   //$NON-NLS-1$
				sys_tv_value_ = new StringBuffer(sys_tv_value_).append(
						sys_tv_value[i]).append(";").toString();   //$NON-NLS-1$
			}
			// Each string is given its own parameter name here, so the later appends only add the
			// '&'.
			sys_tv_key_ = new StringBuffer(TableConstants.SYS_TV_KEY).append("=").append(sys_tv_key_).toString(); //$NON-NLS-1$
			sys_tv_value_ = new StringBuffer(TableConstants.SYS_TV_VALUE).append("=").append(sys_tv_value_).toString(); //$NON-NLS-1$
		}
				
		// Same flag-to-prefix mapping as getAction; createTableListHtml always passes 1.
		switch (actionFlag) {
		case 1: {
			if (!isXML) {
				returnvalue.append(ActionFlag.ADD_ACTION);
			} else {
				if (isRelation) {
					returnvalue.append(ActionFlag.ADD_RELATION_ACTION_XML);
				} else {
					returnvalue.append(ActionFlag.ADD_ACTION_XML);
				}
			}
		}
			break;
		case 2: {
			if (!isXML) {
				returnvalue.append(ActionFlag.DEL_ACTION);
			} else {
				returnvalue.append(ActionFlag.DEL_ACTION_XML);
			}
		}
			break;
		case 3: {
			if (!isXML) {
				returnvalue.append(ActionFlag.EDIT_ACTION);
			} else {
				if (isRelation) {
					returnvalue.append(ActionFlag.EDIT_RELATION_ACTION_XML);
				} else {
					returnvalue.append(ActionFlag.EDIT_ACTION_XML);
				}
			}
		}
			break;
		case 4: {
			if (!isXML) {
				returnvalue.append(ActionFlag.SEE_ACTION);
			} else {
				if (isRelation) {
					returnvalue.append(ActionFlag.SEE_RELATION_ACTION_XML);
				} else {
					returnvalue.append(ActionFlag.SEE_ACTION_XML);
				}
			}
		}
			break;
		}

		// Values from the arrays are appended as given, without passing through encodeParam.
		returnvalue
				.append(
						new StringBuffer("&").append(TableConstants.TABLE_ID_PARAM).append("=").append(tableID).toString());  //$NON-NLS-1$ 
		returnvalue.append(new StringBuffer("&").append(sys_tv_key_).toString());
		returnvalue.append(new StringBuffer("&").append(sys_tv_value_).toString());
		return returnvalue.toString();
	}

	/* 
	 * 输出表列表页面
	 */
	public static String createTableListPageHtml(String tableID,
			TableInfoVO tableInfoVO, String[] sys_tv_key, String[] sys_tv_value,
			List rowDataMapList, boolean isXML, boolean[] isDispBtn, boolean isRelation, String dataSourceName) {
		// Unpacks the table metadata; the table info must have a primary key object and a
		// dictionary map.
		String tableTitle = tableInfoVO.getTableTitle();
		String[] voFieldName = tableInfoVO.getVoFieldName();
		String[] voFieldCnName = tableInfoVO.getVoFieldCnName();
		String[] voFieldIsDispInTable = tableInfoVO.getVoFieldIsDispInTable();
		String[] voFieldType = tableInfoVO.getVoFieldType();
		String[] primaryKey = tableInfoVO.getTablePrimaryVO().getPrimaryKey();
		Map dcParamVOMap = tableInfoVO.getDcMap();
		
		StringBuffer returnvalue = new StringBuffer(""); //$NON-NLS-1$ 
		returnvalue.append(WebContriver.writeJsHeader());
		returnvalue.append(WebContriver.writeCssHeader());
		// Uses the header variant without the trailing space in its body tag, then the list and
		// the closing tags.
		returnvalue.append(WebContriver.writeBeginHeaderHtml_noOnLoad(tableTitle));
		returnvalue.append(WebContriver.createTableListHtml(tableID, tableTitle,
				voFieldName, voFieldType, voFieldCnName, voFieldIsDispInTable,
				primaryKey, sys_tv_key, sys_tv_value, rowDataMapList,
				dcParamVOMap, isXML, isDispBtn, isRelation, dataSourceName));
		returnvalue.append(WebContriver.createEndPageHtml());
		return returnvalue.toString();
	}

	/* 
	 * 通过主表，创建主从表页面
	 */
	public static String createRelationPageHtml(String curDispName,String curUrl,
			List relationUrlVOList, Map data) {
		
		// Builds a tab page: the first tab shows curUrl, and each relation either becomes another
		// tab loading into the shared iframe or a plain link opening elsewhere.
		StringBuffer hlml  = new StringBuffer(""); //$NON-NLS-1$
		hlml.append("<html>");  //$NON-NLS-1$ 
		hlml.append("<head>");  //$NON-NLS-1$ 
		
		// The display name is placed in the title and the first tab as given.
		hlml.append( //$NON-NLS-1$
				new StringBuffer( //$NON-NLS-1$
				"<title>").append(curDispName).append( //$NON-NLS-1$
				"</title>").toString());   //$NON-NLS-1$
		
		hlml.append( //$NON-NLS-1$
				new StringBuffer( //$NON-NLS-1$
				"<script"
						+ " language=\"javascript\" src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH).append( //$NON-NLS-1$
						"/aml/common/js/tabstrip.js\"> </script>").toString());   //$NON-NLS-1$
		
		hlml.append( //$NON-NLS-1$
				new StringBuffer( //$NON-NLS-1$
				"<script"
						+ " language=\"javascript\" src=\"") //$NON-NLS-1$
				.append(WebConstants.ROOT_CONTEXT_PATH).append( //$NON-NLS-1$
						"/aml/common/js/return.js\"> </script>").toString());   //$NON-NLS-1$
		
		hlml.append( //$NON-NLS-1$
				new StringBuffer( //$NON-NLS-1$
				"<link rel=\"stylesheet\" type=\"text/css\" href=\""
						+ "").append(WebConstants.ROOT_CONTEXT_PATH).append("/aml/common/css/tabstrip.css\">").toString());  //$NON-NLS-1$ //$NON-NLS-2$
		
		hlml.append( 
				"</head>"); //$NON-NLS-1$
		
		hlml.append( 
				"<body>"); //$NON-NLS-1$
		
		hlml.append("<table cellpadding=\"0\" cellspacing=\"1\"  class=\"tab-table\">");  //$NON-NLS-1$ 
		hlml.append("<tr>");  //$NON-NLS-1$ 
		hlml.append( //$NON-NLS-1$
				new StringBuffer(
				"<td id=\"tab0\" class=\"tab-button\"  >").append( //$NON-NLS-1$
				curDispName).append(
				"</th>").toString());   //$NON-NLS-1$
		// Each tab's URL is kept in a hidden input whose id is "href" plus the tab id, e.g.
		// hreftab0 for the first tab.
		hlml.append(
				new StringBuffer(
				"<input type=\"hidden\" id=\"hreftab0\"  value=\"").append( //$NON-NLS-1$
				curUrl).append("\">").toString());  //$NON-NLS-1$

		// URL placeholders are filled from data first, so a null value for a referenced field
		// throws before any markup for this relation is added.
		for (int i = 0; i < relationUrlVOList.size(); i++) {
			RelationUrlVO relationUrlVO = (RelationUrlVO) relationUrlVOList.get(i);
			String href = ""; //$NON-NLS-1$
			href = switchRelationUrl(relationUrlVO, data);
			// In-frame tabs get id "tab"+i+"1", so i=0 gives tab01 and i=12 gives tab121; these
			// ids never repeat and never equal tab0.
			if (!relationUrlVO.getIs_open_new_frame()) {
				hlml.append( 
						new StringBuffer(
						"<td id=\"tab").append(i).append(1) //$NON-NLS-1$
								.append(
										"\" class=\"tab-button\"  >").append( //$NON-NLS-1$
										relationUrlVO.getDispcnname()).append(
										"</th>").toString());   //$NON-NLS-1$
				hlml.append(
						new StringBuffer(
								"<input type=\"hidden\" id=\"hreftab").append(i).append(1).append(
								"\"  value=\"").append(href).append( //$NON-NLS-1$
								"\">").toString()); //$NON-NLS-1$
			} else {
				// Relations opened in a new frame become plain links and get no hidden URL input.
				hlml.append("<TD>"); //$NON-NLS-1$
				hlml.append( //$NON-NLS-1$
						new StringBuffer(
								"<a class=tab-button-new-frame href=").append( //$NON-NLS-1$
								href).append(">").append(relationUrlVO.getDispcnname()).append( //$NON-NLS-1$
								"</a>").toString());   //$NON-NLS-1$
				hlml.append("</TD>"); //$NON-NLS-1$
			}
		}

		hlml.append("</tr>");  //$NON-NLS-1$ 
		hlml.append(
				"</table>");   //$NON-NLS-1$
		hlml.append(
				"<div align=\"center\">"); //$NON-NLS-1$
		hlml.append(
				"<table height=1 bgcolor=#000000 cellpadding=0 cellspacing=0 width=100%><tr><td></td></tr></table>");  //$NON-NLS-1$
		// The iframe named tabbedpanel_iframe shows curUrl at first, matching tab0.
		hlml.append( //$NON-NLS-1$
				new StringBuffer(
				"<iframe  width=\"100%\" height=\"100%\" id=\"tabbedpanel_iframe\" src=\"").append( //$NON-NLS-1$
				curUrl).append("\">").toString()); //$NON-NLS-1$
		hlml.append(
				"</iframe>");   //$NON-NLS-1$
		hlml.append(
				"</div>");  //$NON-NLS-1$
		hlml.append(
				"<script language=\"javascript\">");   //$NON-NLS-1$
		// Marks the first tab active through document.all, a lookup only older Internet Explorer
		// provides.
		hlml.append(
				"setActiveTab(document.all.tab0);");   //$NON-NLS-1$
		hlml.append(
				"</script>");   //$NON-NLS-1$
		hlml.append(
				"</body>");   //$NON-NLS-1$
		hlml.append(
				"</html>");   //$NON-NLS-1$
		return hlml.toString();
	}
	
	/*    * * * * * * * * * * * * * * * * * * * 
	 * 用数据替换关联url中的[字段名]
	 */
	private static String switchRelationUrl(RelationUrlVO relationUrlVO, Map data){
		
		// Fills [name] placeholders in the relation URL: url "detail?id=[id]" with data id=9
		// becomes "detail?id=9".
		String href = relationUrlVO.getUrl();
		// Field names are split on ';'; names absent from data leave their placeholder untouched.
		String[] fieldnames = StringUtil.tokenize1(relationUrlVO.getFieldnames(),";", true, true);   //$NON-NLS-1$
		for (int i = 0; i < fieldnames.length; i++) {
        	
        	if(data.containsKey(fieldnames[i])){
        		Object value = data.get(fieldnames[i]);
        		// A referenced field that is present but null is an error, so no URL is built with
        		// an empty key.
        		if(value == null){
        			throw new SysException("url中关联的"+ fieldnames[i]+"字段不能为空值");  //$NON-NLS-1$//$NON-NLS-2$
        		}
				href = StringUtil.replace(href, new StringBuffer("[").append(fieldnames[i]).append("]").toString(), value.toString());   //$NON-NLS-1$
        	}
        }
		
		return href;
	}
	

	/*    * * * * * * * * * * * * * * * * * * * 
	 * 输出字段禁用js
	 */
	public static String outFieldDisabledScript(String[] voFieldName) {
		// Defines setFieldDisabledScript and calls it straight away, so the controls must already
		// be on the page when this script is parsed.
		StringBuffer html = new StringBuffer("");   //$NON-NLS-1$
		html.append("<script language=\"javascript\">");   //$NON-NLS-1$
		
		html.append("function setFieldDisabledScript(){");   //$NON-NLS-1$
		
		// One setObjectDisabled call per field, using the same PREFIX_FIELD naming as the value
		// scripts.
		for (int i = 0; i < voFieldName.length; i++) {
			html.append( //$NON-NLS-1$
					new StringBuffer("setObjectDisabled('").append( //$NON-NLS-1$
							TableConstants.PREFIX_FIELD).append(voFieldName[i]).append( //$NON-NLS-1$
							"');").toString());  //$NON-NLS-1$ 
		}
		html.append("}");  //$NON-NLS-1$
		html.append("setFieldDisabledScript();"); //$NON-NLS-1$
		
		html.append("</script>");   //$NON-NLS-1$

		return html.toString();
	}
	
	/*    * * * * * * * * * * * * * * * * * * * 
	 * 输出页面加载初始化js
	 */
	public static String outSwithcControlScript() {
		// Defines onload_initdata and assigns it to window.onload, replacing any handler set there
		// earlier in the same way.
		StringBuffer html = new StringBuffer("");   //$NON-NLS-1$
		html.append("<script language=\"javascript\">");   //$NON-NLS-1$
		
		html.append("function onload_initdata() {"); //$NON-NLS-1$
		// The typeof guard skips the pre hook when the page does not define it; initValues has no
		// guard, so the page must include the script from createValuesScriptHtml.
		html.append("if (typeof(initValues_pre)!= 'undefined'){"); //$NON-NLS-1$
		html.append("initValues_pre();"); //$NON-NLS-1$
		html.append("}"); //$NON-NLS-1$
		
		html.append("initValues();"); //$NON-NLS-1$
		
		html.append("if (typeof(initValues_post)!= 'undefined'){"); //$NON-NLS-1$
		html.append("initValues_post();"); //$NON-NLS-1$
		html.append("}"); //$NON-NLS-1$
		
		// switchControl runs last, after all values are set by initValues and the post hook.
		html.append("switchControl();"); //$NON-NLS-1$
		
		html.append("}");   //$NON-NLS-1$
		html.append("window.onload = onload_initdata; ");   //$NON-NLS-1$
		
		html.append("</script>");   //$NON-NLS-1$

		return html.toString();
	}

	public static String outFieldEditScript(String[] voFieldName) {
		// Same pattern as outFieldDisabledScript: defines setObjectEditScript and calls it
		// immediately, once per field with PREFIX_FIELD names.
		StringBuffer html = new StringBuffer("");   //$NON-NLS-1$
		html.append("<script language=\"javascript\">");   //$NON-NLS-1$
		
		html.append(
				"function setObjectEditScript(){");   //$NON-NLS-1$
		
		for (int i = 0; i < voFieldName.length; i++) {
			html.append(new StringBuffer("setObjectEdit('").append( //$NON-NLS-1$
					TableConstants.PREFIX_FIELD)
					.append(voFieldName[i]).append("');").toString());  //$NON-NLS-1$
		}
		html.append("}");  //$NON-NLS-1$
		html.append("setObjectEditScript();"); //$NON-NLS-1$
			
		html.append("</script>");   //$NON-NLS-1$

		return html.toString();
	}
	
	
	private static String escapeHtml(String text) {
		// Replaces the five HTML-special characters in one pass; a<b & "c" becomes a&lt;b &amp;
		// &quot;c&quot;. Existing entities are escaped again, and text must not be null.
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break; //$NON-NLS-1$
			case '<': sb.append("&lt;"); break; //$NON-NLS-1$
			case '>': sb.append("&gt;"); break; //$NON-NLS-1$
			case '"': sb.append("&quot;"); break; //$NON-NLS-1$
			case '\'': sb.append("&#39;"); break; //$NON-NLS-1$
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Percent-encodes the ASCII characters that would split or cut a query parameter value, or end
	 * the unquoted link or the quoted script string that holds it.
	 */
	public static String encodeParam(String s) {
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Characters at or below space cover the control characters and space itself; codes
			// under 16 get a padded zero, so tab becomes %09, space %20 and ';' %3B, while other
			// characters, including non-ASCII ones, pass through unchanged.
			if (c == '%' || c == '&' || c == '#' || c == '+' || c == ';'
					|| c == '=' || c == '?' || c <= ' ' || c == '\'' || c == '"'
					|| c == '<' || c == '>' || c == '\\')
				sb.append(c < 16 ? "%0" : "%").append(Integer.toHexString(c).toUpperCase());
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public static void main(String[] args) {
		
	}

}
