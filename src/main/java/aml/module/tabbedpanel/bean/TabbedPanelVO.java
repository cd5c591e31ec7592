/*
 * Value object describing one tab: its display name and href, an int fieldType telling where its
 * parameter comes from, and one system parameter key and value held as strings. The constants
 * JSP_PARAM, SYS_PARAM and NO_PARAM are package-private, and setFieldType does not check its
 * argument against them.
 */
package aml.module.tabbedpanel.bean;

import tellhow.system.ValueObject;

public class TabbedPanelVO extends ValueObject {

    /**
     * jsp页面传递的参数
     */
    static final int JSP_PARAM = 0;
    /**
     * 系统传递的参数
     */
    static final int SYS_PARAM = 1;

    /**
     * 没有传递参数
     */
    static final int NO_PARAM = 2;

    private String tabbedPanelName;
    private String tabbedPanelHref;

    /**
     * Defaults to 0, which equals JSP_PARAM, when never set.
     */
    private int fieldType; //0:jsp页面传递的参数 1:系统传递的参数
    /**
     * 系统传递的参数key
     */
    private String sys_param_key;
    /**
     * 系统传递的参数value
     */
    private String sys_param_value;

    public TabbedPanelVO() {

    }

    /**
     * geTabbedPanelName and getTabbedPanelName both return tabbedPanelName.
     */
    public String geTabbedPanelName() {
        return this.tabbedPanelName;
    }

    public String getTabbedPanelHref() {
        return this.tabbedPanelHref;
    }

    public void setTabbedPanelName(String tabbedPanelName) {
        this.tabbedPanelName = tabbedPanelName;
    }

    public void setTabbedPanelHref(String tabbedPanelHref) {
        this.tabbedPanelHref = tabbedPanelHref;
    }

    public int getFieldType() {
        return fieldType;
    }

    public void setFieldType(int fieldType) {
        this.fieldType = fieldType;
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

    public String getTabbedPanelName() {
        return this.tabbedPanelName;
    }

}
