/*
 * Carries an interface address and a check-type Integer that starts at 2 until a setter replaces
 * it, possibly with null.
 */
package aml.module.tableobejct.bean.vo;

public class DataCheckOutVO {
	/**接口地址*/
	private String out_interface;
	private Integer out_check_type = new Integer(2);
	public Integer getOut_check_type() {
		return out_check_type;
	}
	public void setOut_check_type(Integer out_check_type) {
		this.out_check_type = out_check_type;
	}
	public String getOut_interface() {
		return out_interface;
	}
	public void setOut_interface(String out_interface) {
		this.out_interface = out_interface;
	}
}
