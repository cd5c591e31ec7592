/*
 * Carries the settings of one custom display field's link: its href template and the record fields
 * that fill it, how and where it opens, and the flags and CheckDataVO that govern whether it
 * shows. Apart from getIsHasCheckDataVO, each method only reads or writes a single field, so
 * defaults come from the declarations and no combination of settings is validated here.
 */
package aml.module.pagination.bean;

import aml.module.pagination.vo.CheckDataVO;

import tellhow.system.ValueObject;

public class CustomFieldVO extends ValueObject{


	/**
	 * Codes held in openNewFrameType, which starts at OPEN_NEW_FRAME_TYPE_NORMORL (1).
	 */
	public final static int OPEN_NEW_FRAME_TYPE_NORMORL = 1;
	public final static int OPEN_NEW_FRAME_TYPE_MODAL = 2;
	public final static int OPEN_NEW_FRAME_TYPE_JAVASCRIPT = 3;

	/**
	 * 多行的连接是否是每行都有值
	 */
	private boolean isMoreRowHasFormatHref = true; // false为都有真有值，没有值或值等于null时会出错


	private boolean isCanNullOfFieldNameParam = false; // false地址中的属性值不能为空，当空的时候会在客户端提示信息，否则会服务器端出错

	/**
	 * Stays null until setCustomDispFieldName is called; no default display name is supplied.
	 */
	private String customDispFieldName;

	/**
	 * 新框栏位的url
	 * 假设 example.zqhxjc_muti.title中的resource字段作为新窗口的链接，第三个cloumn为栏位资源链接
	 * 那么href 为 test.jsp?usercode={name[usercode]}&columntype={columntype}
	 * usercode和columntype将作为标签的解析字段
	 */
	private String href;

	/**
	 * 具体的参数在数据库中的
	 */
	private String[] hrefFieldNameParam;


	/**
	 * Both flags start false, so neither a dialog box nor a new frame is requested unless a setter
	 * turns it on.
	 */
	private boolean isDispDialogBox = false;
	private boolean isOpenNewFrame = false;

	private String sys_param_key;
	private String sys_param_value;

	private String hrefTarget;

	/**
	 * Starts false with showForCheckValue null; the two are set independently, so enabling the
	 * flag does not supply a value.
	 */
	private boolean isShowForCheck = false;
	private String showForCheckValue;

	// 默认为弹出新的页面，2代表打开模态框，不能和isOpenNewFrame一同使用
	private int openNewFrameType = OPEN_NEW_FRAME_TYPE_NORMORL;

	private String check_href_field_name;
	private String[] check_no_disp_href_field_value;


	/**
	 * 检查数据的vo对象
	 */
	private CheckDataVO checkDataVO;

	public String getCustomDispFieldName() {
		return customDispFieldName;
	}

	public String getHref() {
		return href;
	}

	public String[] getHrefFieldNameParam() {
		return hrefFieldNameParam;
	}

	public boolean getIsOpenNewFrame() {
		return isOpenNewFrame;
	}

	public boolean getIsDispDialogBox() {
		return isDispDialogBox;
	}

	public void setCustomDispFieldName(String customDispFieldName) {
		this.customDispFieldName = customDispFieldName;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * Stores the caller's array reference, not a copy, so changing its elements afterwards changes
	 * this object's parameters; the same holds for setCheck_no_disp_href_field_value.
	 */
	public void setHrefFieldNameParam(String[] hrefFieldNameParam) {
		this.hrefFieldNameParam = hrefFieldNameParam;
	}

	public void setIsOpenNewFrame(boolean isOpenNewFrame) {
		this.isOpenNewFrame = isOpenNewFrame;
	}

	public void setIsDispDialogBox(boolean isDispDialogBox) {
		this.isDispDialogBox = isDispDialogBox;
	}

	public String getSys_param_key() {
		return sys_param_key;
	}

	public void setSys_param_key(String sys_param_key) {
		this.sys_param_key = sys_param_key;
	}

	public String getSys_param_value() {
		return sys_param_value;
	}

	public void setSys_param_value(String sys_param_value) {
		this.sys_param_value = sys_param_value;
	}

	public String getHrefTarget() {
		return hrefTarget;
	}

	public void setHrefTarget(String hrefTarget) {
		this.hrefTarget = hrefTarget;
	}

	public String getShowForCheckValue() {
		return showForCheckValue;
	}

	public void setShowForCheckValue(String showForCheckValue) {
		this.showForCheckValue = showForCheckValue;
	}

	/**
	 * Named isIsShowForCheck, so JavaBeans introspection reports the property as isShowForCheck,
	 * matching setIsShowForCheck like the getIs getters elsewhere.
	 */
	public boolean isIsShowForCheck() {
		return isShowForCheck;
	}

	public void setIsShowForCheck(boolean isShowForCheck) {
		this.isShowForCheck = isShowForCheck;
	}

	public int getOpenNewFrameType() {
		return openNewFrameType;
	}

	/**
	 * Any int is accepted, not only the three OPEN_NEW_FRAME_TYPE codes.
	 */
	public void setOpenNewFrameType(int openNewFrameType) {
		this.openNewFrameType = openNewFrameType;
	}

	public String getCheck_href_field_name() {
		return check_href_field_name;
	}

	public void setCheck_href_field_name(String check_href_field_name) {
		this.check_href_field_name = check_href_field_name;
	}

	public String[] getCheck_no_disp_href_field_value() {
		return check_no_disp_href_field_value;
	}

	public void setCheck_no_disp_href_field_value(String[] check_no_disp_href_field_value) {
		this.check_no_disp_href_field_value = check_no_disp_href_field_value;
	}

	public boolean getIsMoreRowHasFormatHref() {
		return isMoreRowHasFormatHref;
	}

	public void setIsMoreRowHasFormatHref(boolean isMoreRowHasFormatHref) {
		this.isMoreRowHasFormatHref = isMoreRowHasFormatHref;
	}

	public boolean getIsCanNullOfFieldNameParam() {
		return isCanNullOfFieldNameParam;
	}

	public void setIsCanNullOfFieldNameParam(boolean isCanNullOfFieldNameParam) {
		this.isCanNullOfFieldNameParam = isCanNullOfFieldNameParam;
	}

	public CheckDataVO getCheckDataVO() {
		return checkDataVO;
	}

	public void setCheckDataVO(CheckDataVO checkDataVO) {
		this.checkDataVO = checkDataVO;
	}

	/**
	 * True only once a non-null CheckDataVO has been set; passing null to setCheckDataVO makes it
	 * false again.
	 */
	public boolean getIsHasCheckDataVO(){
		if(checkDataVO == null)
			return false;
		return true;
	}

}
