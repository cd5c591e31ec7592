/*
 * Generates a complete HTML query page as one string from a query configuration file.
 * QueryConfigParser supplies the title, buttons, fields, combobox options, default values and
 * target frame, and the private outPageHtml assembles the head, one JavaScript submit function per
 * button, a two-column field table and the buttons. Default values are resolved through
 * DefaultValueParse, merged with the caller's sys_tv pairs, and emitted by getValueScript as a
 * script that fills the form once it exists. escapeJs is applied to each sys_tv value and default
 * value placed into a JavaScript literal, and a configured auto-load button is invoked at the end
 * of the body.
 */
package aml.module.html.querypage.bean;

import aml.common.web.WebConstants;
import aml.module.pagination.bean.HtmlBuilder;
import aml.module.pagination.vo.QueryFieldVO;
import aml.module.tableobejct.bean.DefaultValueParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.util.StringUtil;

/**
 * Builds a multi-field query page from an XML configuration file.
 */
public class QueryPageCreater {

	/**
	 * Outputs all query conditions configured in the XML file, together with the
	 * buttons, their target URLs and the system parameters to substitute.
	 * 
	 * @param filename
	 *            path of the xml file
	 * @return HTML code of the query page
	 */
	@SuppressWarnings("unchecked")
	public String outPageHtml(HttpServletRequest request, HttpServletResponse response, String filename,
			String[] sys_tv_key, String[] sys_tv_value) {
		// The parser is built from the request and response as well as the file name, and every
		// page setting below is read from it before rendering starts.
		QueryConfigParser queryConfigParser = new QueryConfigParser(request, response, filename);
		String title_name = queryConfigParser.getTitle_name();
		List btnVOList = queryConfigParser.getbtnVOList();
		boolean is_open_new_page = queryConfigParser.getIs_open_new_page();
		List queryFieldList = queryConfigParser.getQueryFieldList();
		Map queryComboboxValue = queryConfigParser.getQueryComboboxValue();
		// The parser's default-value map and target are passed on unresolved; the default values
		// are resolved later inside getValueScript.
		return outPageHtml(request, response, title_name, btnVOList, is_open_new_page, queryFieldList,
				queryComboboxValue, sys_tv_key, sys_tv_value, queryConfigParser.getDefaultValueMap(),
				queryConfigParser.getTarget());

	}

	/**
	 * Outputs all query conditions configured in the XML file, without system parameters.
	 * 
	 * @param filename
	 *            path of the xml file
	 * @return HTML code of the query page
	 */
	@SuppressWarnings("unchecked")
	public String outPageHtml(HttpServletRequest request, HttpServletResponse response, String filename) {
		// Passing null for both arrays leaves any sys_tv placeholders in the button URLs untouched
		// and adds no system values to the fill script.
		return outPageHtml(request, response, filename, null, null);
	}

	private String outPageHtml(HttpServletRequest request, HttpServletResponse response, String title_name,
			List btnVOList, boolean is_open_new_page, List queryFiledList, Map queryComboboxValue, String[] sys_tv_key,
			String[] sys_tv_value, Map defaultValueMap, String target) {
		StringBuffer returnvalue = new StringBuffer("");
		// The value script is built first but appended only after the form, because it assigns to
		// document.querypageform fields that must already exist when it runs.
		String valueScript = getValueScript(request, response, defaultValueMap, sys_tv_key, sys_tv_value, queryFiledList);

		returnvalue.append("<html><head>");// css
		returnvalue.append(new StringBuffer("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(
				WebConstants.ROOT_CONTEXT_PATH).append("/type/tabledefault.css\">").toString());
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"").append(
				WebConstants.ROOT_CONTEXT_PATH).append("/aml/common/js/verifydata.js\"></script>").toString());// data validation
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"").append(
				WebConstants.ROOT_CONTEXT_PATH).append("/js/pageNavigation.js\"></script>").toString());// pagingNavigator
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"").append(
				WebConstants.ROOT_CONTEXT_PATH).append("/control/datepicker/WdatePicker.js\"></script>").toString());// WdatePicker
		returnvalue.append("</head>");

		// one submit function per button
		returnvalue.append("<script language=\"javascript\">");
		// Button index x names the generated function postquerypageformX, and the button loop
		// further down uses the same index, so both loops must walk btnVOList in the same order.
		for (int x = 0; x < btnVOList.size(); x++) {
			BtnVO btnVO = (BtnVO) btnVOList.get(x);
			String btnUrl = btnVO.getBtnUrl();
			// replace the sys_tv placeholders in the button url
			if (sys_tv_key != null && sys_tv_key.length != 0) {
				for (int i = 0; i < sys_tv_key.length; i++) {
					// Each [key] placeholder is replaced with its escaped value, so sys_tv_value
					// needs at least as many entries as sys_tv_key; for example key orgId with
					// value a'b turns [orgId] into a\'b.
					btnUrl = StringUtil.replace(btnUrl, new StringBuffer("[").append(sys_tv_key[i]).append("]")
							.toString(), escapeJs(sys_tv_value[i]));
				}
			}
			returnvalue.append(new StringBuffer(" function postquerypageform").append(x).append("(){").toString());// function
																													// postquerypageform0(){
			returnvalue.append("if(Check()) {} else {return false;}");// check required fields and types

			String action = "";

			for (int i = 0; i < queryFiledList.size(); i++) {
				QueryFieldVO queryFieldVO = (QueryFieldVO) queryFiledList.get(i);
				String queryFieldName = queryFieldVO.getFieldName();
				// Field placeholders become a JavaScript concatenation that closes the string
				// literal, reads the field's current value at click time and reopens it: the URL
				// q.do?name=[name] yields var
				// url="q.do?name="+document.querypageform.name.value+"";
				String value = new StringBuffer("\"+document.querypageform.").append(queryFieldName).append(".value+\"")
						.toString();
				btnUrl = StringUtil.replace(btnUrl, new StringBuffer("[").append(queryFieldName).append("]")
						.toString(), value);// replace [field] with the form field's value
			}
			returnvalue.append(new StringBuffer("var url=\"").append(btnUrl).append("\";").toString());

			// The URL opens in the named frame when target is set and otherwise in the current
			// window; is_open_new_page overrides both with a popup window.
			if (!is_open_new_page) {
				if (target != null) {
					returnvalue.append(new StringBuffer("document.frames('").append(target).append("').location.href=url;")
							.toString());
				} else {
					returnvalue.append("window.location.href=url;");
				}
			} else {
				returnvalue
						.append("window.open(url,'','height=600,width=800,toolbar=yes,menubar=yes,scrollbars=yes,resizable=yes,location=no');");// with scrollbars
			}
			returnvalue.append("}");
		}

		returnvalue.append("</script>");

		returnvalue.append("<body>");

		returnvalue.append("<form name=\"querypageform\" method=\"post\" action=\"\">");

		returnvalue.append("<table width=\"100%\" border=\"1\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">");
		returnvalue.append("<tr>");
		returnvalue.append(new StringBuffer("<th height=\"25\" colspan=\"4\" align=\"center\">").append(title_name).append(
				"</th>").toString());// table header
		returnvalue.append("</tr>");

		// query conditions; hidden fields are written directly
		List newQueryFiledList = new ArrayList();
		// Fields with control type 99 become hidden inputs outside the table, so only the
		// remaining fields take part in the two-per-row layout.
		for (int i = 0; i < queryFiledList.size(); i++) {
			QueryFieldVO queryFieldVO = (QueryFieldVO) queryFiledList.get(i);
			if (queryFieldVO.getControlType() == 99)// always hidden control
			{
				returnvalue.append(new StringBuffer("<input name=\"").append(queryFieldVO.getFieldName()).append(
						"\"  type=\"hidden\"  >").toString());
			} else {
				newQueryFiledList.add(queryFieldVO);
			}

		}
		// two fields per row
		int rowcount = newQueryFiledList.size() / 2 + newQueryFiledList.size() % 2;
		// Row i shows fields 2i and 2i+1; for 5 visible fields rowcount is 5/2 + 5%2 = 3, and the
		// last row holds field index 4 plus two blank cells.
		for (int i = 0; i < rowcount; i++) {
			returnvalue.append("<tr>");
			returnvalue.append(new StringBuffer("<td width=\"30%\" height=\"20\" align=\"right\">").append(
					((QueryFieldVO) newQueryFiledList.get(2 * i)).getFieldCnName()).append(":</td> ").toString());
			returnvalue.append(new StringBuffer("<td width=\"20%\" height=\"20\">").append(
					HtmlBuilder.outControl1((QueryFieldVO) newQueryFiledList.get(2 * i), queryComboboxValue)).append(
					"</td>").toString());
			// Only the last row can lack a second field, so the odd-count padding check is needed
			// here alone; the last row also gives its second pair explicit 20%/30% widths.
			if (i == rowcount - 1)// last row
			{
				if (newQueryFiledList.size() % 2 > 0) {
					returnvalue.append("<td width=\"20%\" height=\"20\" align=\"right\"> &nbsp </td> ");
					returnvalue.append("<td width=\"30%\" height=\"20\" align=\"right\"> &nbsp </td>");
				} else {
					returnvalue.append(new StringBuffer("<td width=\"20%\" height=\"20\" align=\"right\">").append(
							((QueryFieldVO) newQueryFiledList.get(2 * i + 1)).getFieldCnName()).append(":</td> ")
							.toString());
					returnvalue.append(new StringBuffer("<td width=\"30%\" height=\"20\">").append(
							HtmlBuilder.outControl1((QueryFieldVO) newQueryFiledList.get(2 * i + 1), queryComboboxValue))
							.append("</td>").toString());
				}
			} else {
				returnvalue.append(new StringBuffer("<td  height=\"20\" align=\"right\">").append(
						((QueryFieldVO) newQueryFiledList.get(2 * i + 1)).getFieldCnName()).append(":</td> ")
						.toString());
				returnvalue.append(new StringBuffer("<td  height=\"20\">").append(
						HtmlBuilder.outControl1((QueryFieldVO) newQueryFiledList.get(2 * i + 1), queryComboboxValue))
						.append("</td>").toString());
			}
			returnvalue.append("</tr>");
		}
		// action buttons
		returnvalue.append("<tr>");
		returnvalue.append("<td height=\"20\" align=\"center\" colspan=\"4\" >");
		// When several buttons are marked auto-load, the last one wins, because each match
		// overwrites this name.
		String isAutoLoadBtn = null;
		for (int i = 0; i < btnVOList.size(); i++) {
			BtnVO btnVO = (BtnVO) btnVOList.get(i);
			if (btnVO.isAutoLoad()) {
				isAutoLoadBtn = new StringBuffer("postquerypageform").append(i).toString();
			}
			String btnName = btnVO.getBtnName();
			returnvalue.append(new StringBuffer("<input type=\"button\" name=\"button").append(i).append("\" value=\"")
					.append(btnName).append("\" onClick=\"postquerypageform").append(i).append("()\">&nbsp;&nbsp;")
					.toString());
		}
		// A standard form reset button closes the button cell after the configured buttons.
		returnvalue.append("<input type='reset' name='button' value='\u91cd\u7f6e' ></td>");
		returnvalue.append("</tr>");

		returnvalue.append("</table>");
		returnvalue.append("</form>");

		returnvalue.append(valueScript);

		// The auto-load call comes after valueScript, so default and system values are already in
		// the fields when the query URL is read from them.
		if (isAutoLoadBtn != null) {
			// run the auto-load button
			returnvalue.append("<script type=\"text/javascript\">");

			returnvalue.append(new StringBuffer(isAutoLoadBtn).append("();").toString());
			returnvalue.append("</script>");
		}

		returnvalue.append("</body></html>");
		return returnvalue.toString();
	}

	@SuppressWarnings("unchecked")
	private String outPageHtml(String title_name, String url, List queryFiledList, Map queryComboboxValue) {
		return outPageHtml(title_name, url, queryFiledList, queryComboboxValue);
	}

	/**
	 * Parses the default values, e.g. dates and logged-in user information.
	 * 
	 * @param request
	 * @param response
	 * @param defaultValueMap
	 *            default values to parse
	 * @return the parsed Map
	 */
	@SuppressWarnings("unchecked")
	private Map swithDefaultValue(HttpServletRequest request, HttpServletResponse response, Map defaultValueMap) {
		// Each raw default value is resolved through DefaultValueParse with the current request
		// and response, and keys are stored as strings; a null key or value throws
		// NullPointerException on toString.
		Map map = new HashMap();
		Iterator iter = defaultValueMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();

			String defaultValue = DefaultValueParse.parse(request, response, value);

			map.put(key, defaultValue);
		}
		return map;

	}

	/**
	 * Builds the script that sets the values of the page's controls.
	 * 
	 * @param rawDefaultValueMap
	 *            keys are control names
	 * @param sys_tv_key
	 *            names of the system parameters
	 * @param sys_tv_value
	 *            values of the system parameters
	 * @return the script, or an empty string if there are no values
	 */
	@SuppressWarnings("unchecked")
	private String getValueScript(HttpServletRequest request, HttpServletResponse response, Map rawDefaultValueMap,
			String[] sys_tv_key, String[] sys_tv_value, List queryFiledList) {
		// System values are put after the parsed defaults, so for a control named in both maps the
		// sys_tv value wins.
		Map defaultValueMap = swithDefaultValue(request, response, rawDefaultValueMap);

		StringBuffer returnvalue = new StringBuffer("");

		if (sys_tv_key != null) {
			for (int i = 0; i < sys_tv_value.length; i++) {
				String sysValue = sys_tv_value[i];
				defaultValueMap.put(sys_tv_key[i], sysValue);
			}
		}
		// The script is emitted whenever the merged map is nonempty, even if no field matches,
		// which gives an empty initQueryValues; keys with no matching field, and null values, are
		// skipped.
		if (defaultValueMap.size() > 0) {
			returnvalue.append("<script language=\"javascript\">");
			returnvalue.append("function initQueryValues() { ");
			for (int i = 0; i < queryFiledList.size(); i++) {
				QueryFieldVO queryFieldVO = (QueryFieldVO) queryFiledList.get(i);
				String fieldname = queryFieldVO.getFieldName();
				if (defaultValueMap.containsKey(fieldname)) {
					Object value = defaultValueMap.get(fieldname);
					if (value != null) {
						// The value sits inside single quotes, hence escapeJs; the field name
						// itself is inserted as it is.
						returnvalue.append(new StringBuffer("document.querypageform.").append(fieldname).append(".value='")
								.append(escapeJs(value.toString())).append("';").toString());
					}
				}
			}
			returnvalue.append("}");
			returnvalue.append("initQueryValues();");
			returnvalue.append("</script>");
		}

		return returnvalue.toString();

	}

	/**
	 * Escapes text for use inside a JavaScript string literal within a script block.
	 */
	private static String escapeJs(String text) {
		// Null passes through as null, so callers get no substitution text in that case.
		if (text == null) {
			return null;
		}
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Backslash, both quote kinds, '<', CR and LF get JavaScript escapes and every other
			// character is copied; for example It's "a" becomes It\'s \"a\".
			switch (c) {
			case '\\':
				escaped.append("\\\\");
				break;
			case '\'':
				escaped.append("\\'");
				break;
			case '"':
				escaped.append("\\\"");
				break;
			// Writing '<' as \x3C keeps a value containing </script> from ending the enclosing
			// script block early.
			case '<':
				escaped.append("\\x3C");
				break;
			case '\n':
				escaped.append("\\n");
				break;
			case '\r':
				escaped.append("\\r");
				break;
			default:
				escaped.append(c);
			}
		}
		return escaped.toString();
	}

	public static void main(String[] args) {
		QueryPageCreater queryPageCreater = new QueryPageCreater();
	}
}
