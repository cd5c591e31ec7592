/*
 * Describes one generated page: the table name, title, layout type, column count, ids, group, data
 * source, and flags for hand-written JS or HTML. Most properties are public fields with plain
 * accessors. The exceptions are setIs_ignore_sys_right, which turns null into FALSE, and toString,
 * which returns the table id.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

public class PageInfoVO extends ValueObject {

  /**
   * Public fields can be assigned directly, which bypasses the setters. That only matters for
   * is_ignore_sys_right, and that field is private.
   */
  public String table_name;

  public String title_name;

  /**
   * Holds one of the TableTypeConstant codes 1 to 3 where callers use it; there is no default, so
   * it is null until set.
   */
  public Integer table_type;

  public Integer column_count;

  public String table_id;

  public String table_auto_id;

  /**
   * The name is not a reserved word in Java, so it can be used as a field name.
   */
  public String group;

  //是否手写过js
  private Boolean is_has_js = Boolean.FALSE;

  /**
   * Defaults to FALSE, like is_has_js, but these setters accept null.
   */
  private Boolean is_has_html = Boolean.FALSE;

  //按钮中的事件
  private String btn_js_event;
  
  
  /**
   * Only the setter below guarantees it stays non-null after a write.
   */
  private Boolean is_ignore_sys_right=Boolean.FALSE;
 
  
  /**
   * Null until set; the getter and setter do no lookup.
   */
  private String dataSourceName;
  
  
  public String getDataSourceName() {
    return dataSourceName;
  }

  public void setDataSourceName(String dataSourceName) {
    this.dataSourceName = dataSourceName;
  }

  public String getTable_name() {
    return table_name;
  }

  public void setTable_name(String table_name) {
    this.table_name = table_name;
  }

  public String getTitle_name() {
    return title_name;
  }

  public void setTitle_name(String title_name) {
    this.title_name = title_name;
  }

  public Integer getColumn_count() {
    return column_count;
  }

  public void setColumn_count(Integer column_count) {
    this.column_count = column_count;
  }

  public Integer getTable_type() {
    return table_type;
  }

  public void setTable_type(Integer table_type) {
    this.table_type = table_type;
  }

  public String getTable_id() {
    return table_id;
  }

  public void setTable_id(String table_id) {
    this.table_id = table_id;
  }

  public String getTable_auto_id() {
    return table_auto_id;
  }

  public void setTable_auto_id(String table_auto_id) {
    this.table_auto_id = table_auto_id;
  }

  // 重写toString()
  public String toString() {
    return this.getTable_id();
  }

  public Boolean getIs_has_js() {
    return is_has_js;
  }

  public void setIs_has_js(Boolean is_has_js) {
    this.is_has_js = is_has_js;
  }

  public Boolean getIs_has_html() {
    return is_has_html;
  }

  public void setIs_has_html(Boolean is_has_html) {
    this.is_has_html = is_has_html;
  }

  public String getBtn_js_event() {
    return btn_js_event;
  }

  public void setBtn_js_event(String btn_js_event) {
    this.btn_js_event = btn_js_event;
  }

  public String getGroup() {
    return group;
  }

  public void setGroup(String group) {
    this.group = group;
  }

  public Boolean getIs_ignore_sys_right() {
    return is_ignore_sys_right;
  }

  /**
   * Maps null to FALSE so a missing value never reaches the field. For example,
   * setIs_ignore_sys_right(null) leaves getIs_ignore_sys_right() returning FALSE, while TRUE is
   * stored unchanged.
   */
  public void setIs_ignore_sys_right(Boolean is_ignore_sys_right) {
    //数据库加字段时,空值有问题
    if(is_ignore_sys_right != null){
      this.is_ignore_sys_right = is_ignore_sys_right;
    }else{
      this.is_ignore_sys_right = Boolean.FALSE;
    }
  }



}
