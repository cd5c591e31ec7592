/*
 * Describes how one table field is shown and edited: its name, length, type, control kind and
 * several display and behaviour flags. Most properties are public fields that also have getters
 * and setters with no extra logic, so both access paths are equivalent. The Boolean flags have
 * non-null defaults, but their setters accept null, so a getter can return null afterwards.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

public class FieldInfoVO extends ValueObject {

  //字段属性
  public String field_name;//字段名

  /**
   * The note describes a combined "name:type(length):meaning" text, but this class stores and
   * returns it without parsing.
   */
  public String field_cn_name;//相关信息:字段名:数据类型(长度):中文意义

  public Integer field_length;//字段长度

  /**
   * Defaults to 1, text. The inline note lists codes 1 to 5; OpenTypeDcInfoVO adds 4, 6 and 7 for
   * select, reference and dictionary.
   */
  public Integer control_type = new Integer(1);//控件类型 1:文本,2:多行文本,3:日期,4:下拉,5:标签

  /**
   * Defaults to TRUE.
   */
  public Boolean is_btn_event_open=Boolean.TRUE;//是否打开该按钮的js异常c

  /**
   * Defaults to FALSE, so a new field carries no asterisk marker until the flag is set.
   */
  public Boolean is_can_null = Boolean.FALSE;//字段中文意义前加*字符

  /**
   * Visibility on the edit page; it defaults to TRUE.
   */
  public Boolean is_show_page = Boolean.TRUE;//字段是否显示在编辑页

  /**
   * Controls whether the edit-page control is enabled; it defaults to TRUE.
   */
  public Boolean is_available_page = Boolean.TRUE;//控件控制在编辑页是否可用

  /**
   * Visibility as a table column; it defaults to TRUE, independent of is_show_page.
   */
  public Boolean is_show_table = Boolean.TRUE;//字段是否显示在table列，老师显示在编辑页，table页使用不显示

  /**
   * Defaults to FALSE. Primary-key generation itself is described separately by PrimaryKeyInfoVO.
   */
  public Boolean is_primary_key = Boolean.FALSE;//是否为主键

  /**
   * Defaults to FALSE. The lookup details live in DcInfoVO or OpenTypeDcInfoVO, not here.
   */
  public Boolean is_has_dc = Boolean.FALSE;//是否设置字典或参照

  /**
   * Defaults to FALSE. The script text itself is held in field_javascript.
   */
  public Boolean is_has_js = Boolean.FALSE;//字段是否有js处理


  //不显示在页面属性
  private String field_type = "java.lang.String";

  /**
   * Private, without a default; it is null until setField_id.
   */
  private String field_id;

  //js写入位置在js文件中进行, 普通或者异步
  private String  field_javascript;

  //控件大小,用于定义录入框显示大小
  private Integer  control_size=new Integer(25);
  
  //缺省值
  private String  defaultValue;
  
  //让控件与表格匹配的
  private String control_css;

  public String getField_name() {
    return field_name;
  }

  public void setField_name(String field_name) {
    this.field_name = field_name;
  }

  public String getField_cn_name() {
    return field_cn_name;
  }

  public void setField_cn_name(String field_cn_name) {
    this.field_cn_name = field_cn_name;
  }

  public Integer getField_length() {
    return field_length;
  }

  public void setField_length(Integer field_length) {
    this.field_length = field_length;
  }

  /**
   * Returns "java.lang.String" unless reset, since that is field_type's initial value.
   */
  public String getField_type() {
    return field_type;
  }

  public void setField_type(String field_type) {
    this.field_type = field_type;
  }

  public Integer getControl_type() {
    return control_type;
  }

  public void setControl_type(Integer control_type) {
    this.control_type = control_type;
  }

  public Boolean getIs_can_null() {
    return is_can_null;
  }

  public void setIs_can_null(Boolean is_can_null) {
    this.is_can_null = is_can_null;
  }

  public Boolean getIs_show_page() {
    return is_show_page;
  }

  public void setIs_show_page(Boolean is_show_page) {
    this.is_show_page = is_show_page;
  }

  public Boolean getIs_available_page() {
    return is_available_page;
  }

  public void setIs_available_page(Boolean is_available_page) {
    this.is_available_page = is_available_page;
  }

  public Boolean getIs_show_table() {
    return is_show_table;
  }

  public void setIs_show_table(Boolean is_show_table) {
    this.is_show_table = is_show_table;
  }

  public Boolean getIs_primary_key() {
    return is_primary_key;
  }

  public void setIs_primary_key(Boolean is_primary_key) {
    this.is_primary_key = is_primary_key;
  }

  public Boolean getIs_has_dc() {
    return is_has_dc;
  }

  public void setIs_has_dc(Boolean is_has_dc) {
    this.is_has_dc = is_has_dc;
  }

  public String getField_id() {
    return field_id;
  }

  public void setField_id(String field_id) {
    this.field_id = field_id;
  }

  /**
   * Returns the stored script text unchanged; nothing here checks it against is_has_js.
   */
  public String getField_javascript() {
    return field_javascript;
  }

  public void setField_javascript(String field_javascript) {
    this.field_javascript = field_javascript;
  }

  public Boolean getIs_has_js() {
    return is_has_js;
  }

  public void setIs_has_js(Boolean is_has_js) {
    this.is_has_js = is_has_js;
  }

  public Boolean getIs_btn_event_open() {
    return is_btn_event_open;
  }

  public void setIs_btn_event_open(Boolean is_btn_event_open) {
    this.is_btn_event_open = is_btn_event_open;
  }

  /**
   * Returns 25 unless changed, the initial input-box size.
   */
  public Integer getControl_size() {
    return control_size;
  }

  public void setControl_size(Integer control_size) {
    this.control_size = control_size;
  }

  /**
   * Null until set; no default value is supplied here.
   */
  public String getDefaultValue() {
    return defaultValue;
  }

  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * Null until set.
   */
  public String getControl_css() {
    return control_css;
  }

  public void setControl_css(String control_css) {
    this.control_css = control_css;
  }

}
