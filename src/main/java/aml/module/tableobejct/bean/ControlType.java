/*
 * Integer codes that name how a field is shown on a page, such as a text box, a date picker, a
 * combo box or a hidden field.
 */
package aml.module.tableobejct.bean;

/**
 * 界面显示效果类型
 */
public class ControlType {
	public static final int TEXT=1;
	public static final int DATE=2;
	public static final int COMBOBOX=3;
	public static final int TEXTAREA=4;
	public static final int EMAIL=5;
	
	public static final int COMBOBOX_OPEN_DC=6;
	public static final int COMBOBOX_OPEN_DC_CAN_EDIT=7;
	//大文本域
	public static final int TEXTAREA_BIG=8;
	//单选框
	public static final int RADIOBOX=9;
	public static final int CHECKBOX=10;
	public static final int MORE_SELECT=11;
	public static final int MORE_SELECT_CAN_EDIT=12;
	//隐藏字段
	public static final int HIDDEN=99;
	/** 年月日时日历框*/
	public static final int DATETIME4=13;
	/** 年月日时分秒日历框*/ 
	public static final int DATETIME7=14;
	/** 年月日期框/月日期框*/  
	public static final int DATE6=15;
	
	/**
	 * The private constructor means the class only holds constants and cannot be instantiated.
	 */
	private ControlType(){}

}
