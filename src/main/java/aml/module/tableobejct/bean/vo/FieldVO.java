/*
 * Describes one form field: its name and Chinese label, key, availability, visibility and
 * nullability flags, length, type, control type and size, default value, CSS and attached
 * JavaScript. getControlFieldName derives the control name from the field name.
 */
package aml.module.tableobejct.bean.vo;

import aml.module.tableobejct.bean.constant.TableConstants;

public class FieldVO {
	private String fieldName;
	private String fieldCnName;
	private boolean isPrimaryKey;
	private boolean isAvailable;
	private boolean isShow;
	private int controlType;
	private boolean isCanNull;
	/**
	 * Button events default to open, while the other boolean flags start false.
	 */
	private boolean is_btn_event_open = true;
	private int fieldLength;
	private int fieldType;
	private String field_javascript = "";//字段的js写在该字段上
	/**
	 * Control size defaults to 20 and the JavaScript to an empty string, so reading them before
	 * any set returns those values rather than null.
	 */
	private Integer control_size = new Integer(20);
	/**
	 * The default value and the CSS have no initial value and stay null until set.
	 */
	private String defaultValue;
	private String control_css;
	public int getControlType() {
		return controlType;
	}
	public String getFieldCnName() {
		return fieldCnName;
	}
	public int getFieldLength() {
		return fieldLength;
	}
	public String getFieldName() {
		return fieldName;
	}
	/**
	 * Prefixes TableConstants.PREFIX_FIELD to the field name, e.g. age gives PREFIX_FIELD followed
	 * by age. OpenDcVO builds its query and reset control names with the same prefix.
	 */
	public String getControlFieldName(){
		return new StringBuffer(String.valueOf(TableConstants.PREFIX_FIELD)).append(fieldName).toString();
	}
	public int getFieldType() {
		return fieldType;
	}
	public boolean getIsAvailable() {
		return isAvailable;
	}
	public boolean getIsCanNull() {
		return isCanNull;
	}
	public boolean getIsPrimaryKey() {
		return isPrimaryKey;
	}
	public boolean getIsShow() {
		return isShow;
	}
	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}
	public void setIsPrimaryKey(boolean isPrimaryKey) {
		this.isPrimaryKey = isPrimaryKey;
	}
	public void setIsCanNull(boolean isCanNull) {
		this.isCanNull = isCanNull;
	}
	public void setIsAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}
	
	public void setFieldType(int fieldType) {
		this.fieldType = fieldType;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setFieldLength(int fieldLength) {
		this.fieldLength = fieldLength;
	}
	public void setFieldCnName(String fieldCnName) {
		this.fieldCnName = fieldCnName;
	}
	public void setControlType(int controlType) {
		this.controlType = controlType;
	}
	public String getField_javascript() {
		return field_javascript;
	}
	public void setField_javascript(String field_javascript) {
		this.field_javascript = field_javascript;
	}
	public boolean getIs_btn_event_open() {
		return is_btn_event_open;
	}
	public void setIs_btn_event_open(boolean is_btn_event_open) {
		this.is_btn_event_open = is_btn_event_open;
	}
	public Integer getControl_size() {
		return control_size;
	}
	public void setControl_size(Integer control_size) {
		this.control_size = control_size;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getControl_css() {
		return control_css;
	}
	public void setControl_css(String control_css) {
		this.control_css = control_css;
	}
	
	
}
