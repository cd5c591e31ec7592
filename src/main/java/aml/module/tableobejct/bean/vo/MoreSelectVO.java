package aml.module.tableobejct.bean.vo;

/**
 * Holds a field name, button event, sql_get_value string and control-type Integer, all null until
 * set. Unboxing the Integer before it is set would throw.
 */
public class MoreSelectVO {
	private String field_name;
	private String btn_event;
	private String sql_get_value;
	private Integer control_type;
	public String getBtn_event() {
		return btn_event;
	}
	public void setBtn_event(String btn_event) {
		this.btn_event = btn_event;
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
	public Integer getControl_type() {
		return control_type;
	}
	public void setControl_type(Integer control_type) {
		this.control_type = control_type;
	}
	
}
