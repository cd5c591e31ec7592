package aml.module.tableobejct.bean.vo;

public class DcParamVO {

	private String dc_field_id;
	private String dc_field_name;
	private String dc_table_name;
	private String condition;
	private String dc_field_name_order;
	private boolean is_has_condition = false;
	private boolean is_has_order = false;
	/**
	 * @return Returns the dc_field_id.
	 */
	public String getDc_field_id() {
		return dc_field_id;
	}
	/**
	 * @param dc_field_id The dc_field_id to set.
	 */
	public void setDc_field_id(String dc_field_id) {
		this.dc_field_id = dc_field_id;
	}
	/**
	 * @return Returns the dc_field_name.
	 */
	public String getDc_field_name() {
		return dc_field_name;
	}
	/**
	 * @param dc_field_name The dc_field_name to set.
	 */
	public void setDc_field_name(String dc_field_name) {
		this.dc_field_name = dc_field_name;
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
	/**
	 * @return Returns the condition.
	 */
	public String getCondition() {
		return condition;
	}
	/**
	 * @param condition The condition to set.
	 */
	public void setCondition(String condition) {

		// A null or blank condition is ignored. The previous condition and its flag stay as they
		// were, so this setter cannot clear the flag.
		if(condition==null||condition.trim().equals("")){
			return;
		}else{
			is_has_condition = true;
		}
		this.condition = condition;
	}
	/**
	 * @return Returns the dc_field_name_order.
	 */
	public String getDc_field_name_order() {
		return dc_field_name_order;
	}
	/**
	 * @param dc_field_name_order The dc_field_name_order to set.
	 */
	public void setDc_field_name_order(String dc_field_name_order) {
		// Any call marks the order as present, even a call with null or blank text.
		this.is_has_order = true;
		this.dc_field_name_order = dc_field_name_order;
	}
	public boolean getIs_has_condition(){
		return is_has_condition;
	}
	public boolean getIs_has_order(){
		return is_has_order;
	}
}
