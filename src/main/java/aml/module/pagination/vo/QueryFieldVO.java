package aml.module.pagination.vo;

import aml.util.TypeSwitch;

import tellhow.system.ValueObject;

/**
 * 页面查询属性，若多个组件定义为一个域的时候也可以适用
 */

public class QueryFieldVO extends ValueObject {
	private String fieldName;                      //属性名 (name:映射到JAVA表单的域名称)(id:HTML的id标志)
	private String fieldCnName;                    //属性中文名
	private String fieldType;                      //属性类型
	private int controlType;                       //控制类型  1=文本框;2=文本域;3=下拉列表;4=列表单选框;5=组装对话框;6=日期选择框(长)7=日期选择框(短)
	private String fieldValue;	 		           //属性值
	private boolean is_can_null;		           //是否可以为空
	
	/**
	 * @return Returns the controlType.<br>
	 */
	public int getControlType() {
		// An unset controlType is 0, which is outside the 1 to 7 codes listed above.
		return controlType;
	}
	/**
	 * @param controlType The controlType to set.<br>
	 */
	public void setControlType(int controlType) {
		this.controlType = controlType;
	}
	/**
	 * @return Returns the fieldCnName.<br>
	 */
	public String getFieldCnName() {
		return fieldCnName;
	}
	/**
	 * @param fieldCnName The fieldCnName to set.<br>
	 */
	public void setFieldCnName(String fieldCnName) {
		this.fieldCnName = fieldCnName;
	}
	/**
	 * @param fieldName The fieldName to set.<br>
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	/**
	 * @return Returns the fieldName.<br>
	 */
	public String getFieldName() {
		return fieldName;
	}
	/**
	 * @return Returns the fieldType.<br>
	 */
	public String getFieldType() {
		return fieldType;
	}
	/**
	 * @param fieldType The fieldType to set.<br>
	 */
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	/**
	 * @return Returns the fieldValue.<br>
	 */
	public String getFieldValue() {
		return fieldValue;
	}
	/**
	 * @param fieldValue The fieldValue to set.<br>
	 */
	public void setFieldValue(String fieldValue) {
		this.fieldValue = fieldValue;
	}
	
	/**
	 * 取得带符号的属性值
	 */
	public String getFieldSqlValue(){
		// The result depends on fieldType. Both value and type are passed as stored, so either may
		// be null if never set.
		return TypeSwitch.switchFieldValueType(this.getFieldValue(), this.getFieldType());
	}
	
	/**
	 * @return Returns the is_can_null.<br>
	 * 
	 */
	public boolean getIs_can_null() {
		// Defaults to false until set.
		return is_can_null;
	}
	/**
	 * @param is_can_null The is_can_null to set.<br>
	 * 
	 */
	public void setIs_can_null(boolean is_can_null) {
		this.is_can_null = is_can_null;
	}
}
