/*
 * Holds the body section of a report: its SQL, field lists, per-column alignment and cell counts,
 * and a list of dynamic parameters. Each array field also has a String setter that splits
 * comma-separated text, so the object can be filled from text attributes or from ready-made
 * arrays. The boolean flags also accept text, and only 'true' counts as true, in any case and with
 * surrounding spaces ignored.
 */
package aml.module.report.vo;

import java.util.ArrayList;
import java.util.List;

import tellhow.util.StringUtil;

public class BodyVO {
	private String sql;
	private String[] fieldnames;
	private int sql_model;
	private String[] colUniteFiledNames;

	private int[] fields_align;
	private boolean is_default_align;
	//表格单元格合并数
	private boolean is_default_cell_count;
	private int[] cell_count;

	/**
	 * Starts as an empty list rather than null, so addDynamicParamVO works without an earlier set.
	 */
	private List dynamicParamVOList = new ArrayList();

	public String[] getFieldnames() {
		return fieldnames;
	}

	public String getSql() {
		return sql;
	}

	public int getSql_model() {
		return sql_model;
	}

	public void setSql_model(int sql_model) {
		this.sql_model = sql_model;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public void setFieldnames(String[] fieldnames) {
		this.fieldnames = fieldnames;
	}

	public void setFieldnames(String fieldnames) {
		this.fieldnames = getArray(fieldnames);
	}

	public int[] getFields_align() {
		return fields_align;
	}

	public boolean getIs_default_align() {
		return is_default_align;
	}

	public void setFields_align(int[] fields_align) {
		this.fields_align = fields_align;
	}

	public void setFields_align(String fields_align) {
		this.fields_align = getIntArray(fields_align);
	}

	public void setIs_default_align(boolean is_default_align) {
		this.is_default_align = is_default_align;
	}

	public void setIs_default_align(String is_default_align) {
		// A null argument throws NullPointerException here. ' TRUE ' gives true, and any other
		// text, including 'yes', gives false.
		if (is_default_align.toLowerCase().trim().equals("true")){
			this.is_default_align = true;
		}else{
			this.is_default_align = false;
		}
	}

	public boolean getIs_default_cell_count() {
		return is_default_cell_count;
	}

	public void setIs_default_cell_count(boolean is_default_cell_count) {
		this.is_default_cell_count = is_default_cell_count;
	}

	public void setIs_default_cell_count(String is_default_cell_count) {
		if (is_default_cell_count.toLowerCase().trim().equals("true")){
			this.is_default_cell_count = true;
		}else{
			this.is_default_cell_count = false;
		}
	}

	public int[] getCell_count() {
		return cell_count;
	}

	public void setCell_count(int[] cell_count) {
		this.cell_count = cell_count;
	}

	public void setCell_count(String cell_count) {
		this.cell_count = getIntArray(cell_count);
	}

	/**
	 * Each comma token is converted with new Integer, so a non-numeric token such as 'left' throws
	 * NumberFormatException. Tokens '1', '0', '2' give {1, 0, 2}.
	 */
	private int[] getIntArray(String paramValues){
		 String[] splitValue = StringUtil.tokenize(paramValues, ",", true, true);
		 int[] array = new int[splitValue.length];
		 for(int i = 0; i < splitValue.length; i++){
			 array[i] = new Integer(splitValue[i]).intValue();
 		 }
		 return array;
	}

	private String[] getArray(String paramValues){
		 String[] splitValue = StringUtil.tokenize(paramValues, ",", true, true);
		 String[] array = new String[splitValue.length];
		 for(int i = 0; i < splitValue.length; i++){
			array[i] = new String(splitValue[i]);
 		 }
		 return array;
	}

	public List getDynamicParamVOList() {
		return dynamicParamVOList;
	}

	public void addDynamicParamVO(DynamicParamVO dynamicParamVO) {
			dynamicParamVOList.add(dynamicParamVO);
	}

	/**
	 * Appends the given items to the held list, unlike setDynamicParamVOList, which replaces the
	 * list object itself.
	 */
	public void addDynamicParamList(List dynamicParamVOList){
		this.dynamicParamVOList.addAll(dynamicParamVOList);
	}

	public String[] getColUniteFiledNames() {
		return colUniteFiledNames;
	}

	public void setColUniteFiledNames(String[] colUniteFiledNames) {
		this.colUniteFiledNames = colUniteFiledNames;
	}

	public void setColUniteFiledNames(String colUniteFiledNames) {
		this.colUniteFiledNames = getArray(colUniteFiledNames);
	}

	/**
	 * After this call the held list is the caller's own list, so later addDynamicParamVO calls
	 * change it too.
	 */
	public void setDynamicParamVOList(List dynamicParamVOList) {
		this.dynamicParamVOList = dynamicParamVOList;
	}
}
