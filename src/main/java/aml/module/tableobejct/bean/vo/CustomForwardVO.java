/*
 * Holds a table id, a forward value and a forward parameter, read and written only through plain
 * accessors with no checks or defaults.
 */
package aml.module.tableobejct.bean.vo;

public class CustomForwardVO {
	private String forward_param;
	private String table_id;
	private String forward;
	public String getForward_param() {
		return forward_param;
	}
	public void setForward_param(String forward_param) {
		this.forward_param = forward_param;
	}
	public String getTable_id() {
		return table_id;
	}
	public void setTable_id(String table_id) {
		this.table_id = table_id;
	}
	public String getForward() {
		return forward;
	}
	public void setForward(String forward) {
		this.forward = forward;
	}
	
}
