/*
 * Generates JavaScript that fills fields of the page form tableForm from a map of field names to
 * values, or from value objects that VOSwitch turns into such a map. Each non-empty value becomes
 * one assignment, document.tableForm.<prefix><field>.value='<value>', with the value first passed
 * through escapeScriptValue. The map and single-object forms wrap the assignments in a script
 * element that defines and calls initValues. createValuesScript returns bare assignments, so the
 * array form can join several objects into one function.
 */
package aml.module.html;

import aml.module.tableobejct.bean.constant.TableConstants;
import aml.util.vo.VOSwitch;

import java.util.Iterator;
import java.util.Map;

public class HtmlContriver {
	
	/**
	 * Description:根据一个存储了字段名及其值的Map对象，返回javascript脚本
	 * @param fieldValueMap Map 存储了字段名及其值的Map对象。
	 * @param prefix String
	 * @return String
	 */
	public static String createInitValuesFunction(Map fieldValueMap,
			String prefix) {
		
		// A null or empty prefix leaves field names unchanged; otherwise
		// TableConstants.PREFIX_FIELD is appended, so prefix "a" and field "name" address a +
		// PREFIX_FIELD + name.
		if (prefix == null || prefix.equals("")) {
			prefix = "";
		} else {
			prefix =new StringBuffer().append(prefix).append(TableConstants.PREFIX_FIELD).toString() ;
		}

		StringBuffer returnvalue = new StringBuffer("");

		returnvalue.append("<script language=\"javascript\">");
		returnvalue.append("function initValues() { ");

		Iterator it = fieldValueMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String fieldname = (String) entry.getKey();
			String fieldvalue = "";
			// Null values and values whose toString is empty produce no assignment, so that form
			// field keeps whatever value the page already gave it.
			if(entry.getValue()!=null){
				fieldvalue=entry.getValue().toString();
				}
			if (!fieldvalue.equals("")) {
				returnvalue.append(new StringBuffer("document.tableForm.")
				.append(prefix).append(fieldname).append(".value='").append(
						escapeScriptValue(fieldvalue)).append("';").toString());
			}
		}
		returnvalue.append("}");
		returnvalue.append("initValues();");
		returnvalue.append("</script>");

		return returnvalue.toString();

	}
	
	/**
	 * Description:根据一个存储了字段名及其值的Map对象，返回javascript脚本
	 * @param fieldValueMap Map 存储了字段名及其值的Map对象。
	 * @param prefix String
	 * @return String
	 */
	public static String createValuesScript(Map fieldValueMap,
			String prefix) {

		if (prefix == null || prefix.equals("")) {
			prefix = "";
		} else {
			prefix =new StringBuffer().append(prefix).append(TableConstants.PREFIX_FIELD).toString() ;
		}

		StringBuffer returnvalue = new StringBuffer("");

		Iterator it = fieldValueMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			String fieldname = (String) entry.getKey();
			String fieldvalue = "";
			if(entry.getValue()!=null){
				fieldvalue=entry.getValue().toString();
				}
			if (!fieldvalue.equals("")) {
				returnvalue.append(new StringBuffer("document.tableForm.")
				.append(prefix).append(fieldname).append(".value='").append(
						escapeScriptValue(fieldvalue)).append("';").toString());
			}
		}

		return returnvalue.toString();

	}
	
	/**
	 * Description:将VO转化为一个存储了字段名及其值的Map对象,然后用map产生为一个javascript脚本。
	 * @param vo Object
	 * @param prefix String
	 * @return String
	 */
	public static String createInitValuesFunction(Object vo,String prefix) {
		Map fieldValueMap=VOSwitch.getVOToMap(vo);
		return HtmlContriver.createInitValuesFunction(fieldValueMap,prefix);
	}
	
	/**
	 * prefix[i] is paired with vo[i] for each index of prefix, so vo must have at least as many
	 * elements; unlike the single-object forms, the initValues function defined here is not
	 * called.
	 */
	public static String createInitValuesFunction(Object[] vo,String[] prefix) {
		StringBuffer returnvalue = new StringBuffer("");

		returnvalue.append("<script language=\"javascript\">");
		returnvalue.append("function initValues() { ");
		
		for(int i=0;i<prefix.length;i++){
			
			Map fieldValueMap=VOSwitch.getVOToMap(vo[i]);
			returnvalue.append(HtmlContriver.createValuesScript(fieldValueMap,prefix[i]));
		}
		
		returnvalue.append("}");
		returnvalue.append("</script>");
		return returnvalue.toString();
	}

	/**
	 * 转义字段值，使其可以安全地放入javascript单引号字符串中
	 * @param value String
	 * @return String
	 */
	private static String escapeScriptValue(String value) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			// '<' becomes \x3C so a value containing </script> cannot end the script element; the
			// other cases stop quotes, backslashes and line breaks from ending the single-quoted
			// literal.
			case '<': sb.append("\\x3C"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
