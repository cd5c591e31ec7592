/*
 * Plain value object for one multi-select control with five properties. Each has a paired getter
 * and setter that store the value unchanged, with no validation or conversion.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

/**
 * 多选控件配置信息
 */
public class MoreSelectInfoVO extends ValueObject {
	private String field_id;
	private String field_name;
	private String sql_get_value;
	private String btn_event;
	/**
	 * Boxed Integer, so an unset control type reads back as null rather than zero, and
	 * auto-unboxing it would then throw.
	 */
	private Integer control_type;

	public String getField_id() {
		return field_id;
	}

	public void setField_id(String field_id) {
		this.field_id = field_id;
	}

	public String getField_name() {
		return field_name;
	}

	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	public String getSql_get_value() {
		return sql_get_value;
	}

	public void setSql_get_value(String sql_get_value) {
		this.sql_get_value = sql_get_value;
	}

	public String getBtn_event() {
		return btn_event;
	}

	public void setBtn_event(String btn_event) {
		this.btn_event = btn_event;
	}

	public Integer getControl_type() {
		return control_type;
	}

	public void setControl_type(Integer control_type) {
		this.control_type = control_type;
	}
}
