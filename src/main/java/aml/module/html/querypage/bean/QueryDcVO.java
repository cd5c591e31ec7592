package aml.module.html.querypage.bean;

/*******************************************************************************
 * 用于处理查询页面中<field>节点下的DC对象
*********************************************************************************************/
public class QueryDcVO {

	//属性
	private String dc_field_id;
	private String dc_field_name;
	/**
	 * One instance exists per field whose is_has_dc is true; fieldName equals that field's
	 * field_name and is the key of its option list in queryComboboxValue.
	 */
	private String fieldName; //field_name
	/**
	 * Null when the config gives no or an empty dc_query_str; null selects the getAllRecord query
	 * without a condition.
	 */
	private String dc_query_str;
	/**
	 * Null when absent or empty; null selects the query overload without an ordering column.
	 */
	private String dc_order_field_name;
	private String dc_table_name;

	/**
	 * @return Returns the dc_field_id.
	 */
	public String getDc_field_id() {
		return dc_field_id;
	}
	/**
	 * @return Returns the dc_field_name.
	 */
	public String getDc_field_name() {
		return dc_field_name;
	}
	/**
	 * @return Returns the fieldName.
	 */
	public String getFieldName() {
		return fieldName;
	}
	/**
	 * @param dc_field_id The dc_field_id to set.
	 */
	public void setDc_field_id(String dc_field_id) {
		this.dc_field_id = dc_field_id;
	}
	/**
	 * @param dc_field_name The dc_field_name to set.
	 */
	public void setDc_field_name(String dc_field_name) {
		this.dc_field_name = dc_field_name;
	}

	/**
	 * @param fieldName The fieldName to set.
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	/**
	 * @return Returns the dc_query_str.
	 */
	public String getDc_query_str() {
		return dc_query_str;
	}
	/**
	 * @param dc_query_str The dc_query_str to set.
	 */
	public void setDc_query_str(String dc_query_str) {
		this.dc_query_str = dc_query_str;
	}
	/**
	 * @return Returns the dc_order_field_name.
	 */
	public String getDc_order_field_name() {
		return dc_order_field_name;
	}
	/**
	 * @param dc_order_field_name The dc_order_field_name to set.
	 */
	public void setDc_order_field_name(String dc_order_field_name) {
		this.dc_order_field_name = dc_order_field_name;
	}
	/**
	 * @return Returns the dc_table_name.
	 */
	public String getDc_table_name() {
		return dc_table_name;
	}
	/**
	 * @param dc_table_name The dc_table_name to set.
	 */
	public void setDc_table_name(String dc_table_name) {
		this.dc_table_name = dc_table_name;
	}

}
