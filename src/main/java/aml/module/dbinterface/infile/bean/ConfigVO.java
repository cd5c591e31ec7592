/*
 * Holds one import configuration: the table name, delimiter, flags, and three comma-separated
 * strings of field names, type codes and positions. initParam must run after those three strings
 * are set. It splits them into parallel arrays, where index i of names, types and positions
 * describes the same field. Until it runs, the array getters return null. ConfigXMLReader fills
 * each instance from XML and calls initParam, and InputFileBean reads the arrays to map each
 * line's columns.
 */
package aml.module.dbinterface.infile.bean;

import aml.common.db.FieldTypeConstants;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class ConfigVO {

	private String page_title;

	private String field_name;

	private String field_type;

	private String field_position;

	private String table_name;
	
	private String text_delimiter;
	
	private boolean is_filter_first_row; 
	
	private String[] field_names;
	
	private String[] field_types;
	
	private Integer[] field_positions;
	
	/**
	 * Passed unchanged to the DAO insert together with the rows.
	 */
	private boolean is_delete_data;
	
	private String file_name;
	
	private String group_type;


	public String getField_name() {
		return field_name;
	}

	public String getField_position() {
		return field_position;
	}

	public String getField_type() {
		return field_type;
	}

	public String getTable_name() {
		return table_name;
	}

	public String getText_delimiter() {
		return text_delimiter;
	}

	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	public void setField_position(String field_position) {
		this.field_position = field_position;
	}

	public void setField_type(String field_type) {
		this.field_type = field_type;
	}

	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	public void setText_delimiter(String text_delimiter) {
		this.text_delimiter = text_delimiter;
	}
   
	public String[] getField_names() {
		return field_names;
	}
	public Integer[] getField_positions() {
		return field_positions;
	}
	public String[] getField_types() {
		return field_types;
	}
	//初始化参数
	public void initParam() {
		// Each raw string is split on commas; the three results must line up element by element.
		String [] field_names = StringUtil.tokenize1(field_name,",",true,true);
    	String [] field_types = StringUtil.tokenize1(field_type,",",true,true);
    	String [] field_positions = StringUtil.tokenize1(field_position,",",true,true);
    	// An empty list in any of the three fails, with the table name in the message.
    	if(field_names.length==0||field_types.length==0||field_positions.length==0){
    		throw new SysException("表名为"+table_name+"的配置信息中,field_name,field_type,field_position元素的值不能为空");
    	}
    	// Counts must match: "a,b" with "1,2" and "0,3" passes, but "a,b" with "1" throws.
    	if(!(field_names.length==field_types.length&&field_types.length==field_positions.length)){
    		throw new SysException("表名为"+table_name+"的配置信息中,field_name,field_type,field_position元素的值中逗号的个数不相等");
    	}
    	this.field_types = new String[field_names.length];
    	this.field_positions = new Integer[field_names.length];
    	for(int i=0;i<field_types.length;i++){
    		// Each type entry must parse as an integer, or Integer.valueOf throws
    		// NumberFormatException; FieldTypeConstants.getType maps that code to the stored type
    		// string.
    		this.field_types[i] = FieldTypeConstants.getType(Integer.valueOf(field_types[i]).intValue());
    	}
    	for(int i=0;i<field_positions.length;i++){
    		// Positions are zero-based indexes into the delimiter-split line, so 0 picks the first
    		// column.
    		this.field_positions[i] = Integer.valueOf(field_positions[i]);
    	}
    	
    	this.field_names = field_names;
	}
	
	/**
	 * Returns the table name, which is also the lookup key in ConfigXMLReader.
	 */
	public String toString(){
		return this.getTable_name();
	}
	public boolean getIs_filter_first_row() {
		return is_filter_first_row;
	}

	public void setIs_filter_first_row(boolean is_filter_first_row) {
		this.is_filter_first_row = is_filter_first_row;
	}

	public String getPage_title() {
		return page_title;
	}

	public void setPage_title(String page_title) {
		this.page_title = page_title;
	}
	public boolean getIs_delete_data() {
		return is_delete_data;
	}
	public void setIs_delete_data(boolean is_delete_data) {
		this.is_delete_data = is_delete_data;
	}
	public String getFile_name() {
		return file_name;
	}
	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}
	public String getGroup_type() {
		return group_type;
	}
	public void setGroup_type(String group_type) {
		this.group_type = group_type;
	}
	
}
