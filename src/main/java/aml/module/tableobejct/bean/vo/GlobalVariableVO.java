/*
 * Names a variable together with a class name and a method name, plus a Boolean flag about a
 * servlet interface.
 */
package aml.module.tableobejct.bean.vo;

public class GlobalVariableVO {
	private String var_name;
	private String class_name;
	private String method_name;
	/**
	 * This is a Boolean object, not a primitive, so it is null until set and callers must handle
	 * that case.
	 */
	private Boolean isHasServletInterface;
	public String getClass_name() {
		return class_name;
	}
	public String getMethod_name() {
		return method_name;
	}
	public String getVar_name() {
		return var_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}
	public void setMethod_name(String method_name) {
		this.method_name = method_name;
	}
	public void setVar_name(String var_name) {
		this.var_name = var_name;
	}
	public Boolean getIsHasServletInterface() {
		return isHasServletInterface;
	}
	public void setIsHasServletInterface(Boolean isHasServletInterface) {
		this.isHasServletInterface = isHasServletInterface;
	}
	
	
}
