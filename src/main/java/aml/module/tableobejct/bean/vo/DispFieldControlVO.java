/*
 * Bundles a field name with a control's name, HTML text and integer type.
 */
package aml.module.tableobejct.bean.vo;

public class DispFieldControlVO{
	private String controlHtml;
	private int controlType;
	private String controlName;
	private String fieldName;
	/**
	 * Arguments run name, HTML, type, field name, which is not the field declaration order, so
	 * positional calls must follow this signature.
	 */
	public DispFieldControlVO(String controlName,String controlHtml,int controlType,String fieldName){
		this.controlName = controlName;
		this.controlHtml = controlHtml;
		this.controlType = controlType;
		this.fieldName = fieldName;
	}
	/**
	 * Leaves every string null and controlType at 0.
	 */
	public DispFieldControlVO(){
		super();
	}
	public String getControlHtml() {
		return controlHtml;
	}
	public void setControlHtml(String controlHtml) {
		this.controlHtml = controlHtml;
	}
	public int getControlType() {
		return controlType;
	}
	public void setControlType(int controlType) {
		this.controlType = controlType;
	}
	public String getControlName() {
		return controlName;
	}
	public void setControlName(String controlName) {
		this.controlName = controlName;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
