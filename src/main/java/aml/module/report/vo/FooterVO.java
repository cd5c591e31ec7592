/*
 * Collects the footer section of a report: a display flag, an HTML script, growing arrays of SQL
 * strings and key groups, and a list of dynamic parameter lists. addSql and addKey each build a
 * new array one element longer than the old one. The arrays stay null until the first add.
 */
package aml.module.report.vo;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

import tellhow.util.StringUtil;

public class FooterVO {

	private boolean is_disp;
	private String html_script;
	private String[] sql;
	private Object[] key;

	private List dynamicList = new ArrayList();


	public String getHtml_script() {
		return html_script;
	}
	public boolean getIs_disp() {
		return is_disp;
	}
	public Object[] getKey() {
		return key;
	}

	public String[] getSql() {
		return sql;
	}
	public void setHtml_script(String html_script) {
		this.html_script = html_script;
	}

	public void setIs_disp(boolean is_disp) {
		this.is_disp = is_disp;
	}

	public void setIs_disp(String is_disp) {
		if (is_disp.toLowerCase().trim().equals("true")){
			this.is_disp = true;
		}else{
			this.is_disp = false;
		}
	}

	public void setKey(Object[] key) {
		this.key = key;
	}

	/**
	 * Adds the whole split String[] as one element, so key becomes an array of string arrays, one
	 * per call.
	 */
	public void addKey(String key){
		String[] temp = getArray(key);
		this.key = addObject(this.key, temp);
	}

	public void setSql(String[] sql) {
		this.sql = sql;
	}

	public void addSql(String sql){
		this.sql = addString(this.sql,sql);
	}

	private String[] getArray(String paramValues){
		String[] splitValue = StringUtil.tokenize(paramValues, ",", true, true);
		String[] array = new String[splitValue.length];
		 for(int i = 0; i < splitValue.length; i++){
				array[i] = new String(splitValue[i]);
		 }
		 return array;
	}

	/**
	 * The copy keeps the runtime component type of the old array. If setKey was given a String[],
	 * storing a String[] element here throws ArrayStoreException.
	 */
	private Object[] addObject(Object[] array1, Object array) {
	    if (array1 == null){
	    	array1 = new Object[0];
	    }
	    Class arrayClass = array1.getClass().getComponentType();
	    Object[] newArray = (Object[]) Array.newInstance(arrayClass, array1.length + 1);
	    System.arraycopy(array1, 0, newArray, 0, array1.length);
	    newArray[array1.length] = array;
	    return newArray;
	}

	private String[] addString(String[] array1, String array) {
	    if (array1 == null){
	    	array1 = new String[0];
	    }
	    Class arrayClass = array1.getClass().getComponentType();
	    String[] newArray = (String[]) Array.newInstance(arrayClass, array1.length + 1);
	    System.arraycopy(array1, 0, newArray, 0, array1.length);
	    newArray[array1.length] = array;
	    return newArray;
	}

	/**
	 * Adds the list as a single element rather than adding its items, so dynamicList is a list of
	 * lists.
	 */
	public void addDynamicList(List dynamicParamVOList){
		dynamicList.add(dynamicParamVOList);
	}

	public List getDynamicList() {
		return dynamicList;
	}

}
