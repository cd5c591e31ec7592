/*
 * Fixed integer codes from 1 to 4 that name the kinds of control a control right can apply to.
 */
package aml.sys.right;

public class ControlRightType {
	
	/**
	 * RadTableObject权限类型
	 */
	public static final int TABLEOBJECT = 1;
	
	/**
	 * RadTableView权限类型
	 */
	public static final int TABLEVIEW = 2;
	
	/**
	 * RadTabbedPanel权限类型
	 */
	public static final int TABBEDPANEL = 3;	
	
	
	/**
	 * 其他或无类型
	 */
	public static final int OTHER = 4;
	
}
