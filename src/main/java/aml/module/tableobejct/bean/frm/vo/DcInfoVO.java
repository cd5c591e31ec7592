/*
 * Describes one field's dictionary or reference lookup. It names the local field, the other table,
 * that table's id and name fields, and a filter string for display.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

/**
 * Every field is public except field_id, so only field_id has to go through its accessor.
 */
public class DcInfoVO extends ValueObject {

  public String field_name;//字段名

  /**
   * Written either directly or through setDc_table_name; the setter adds no checks, so both paths
   * behave the same.
   */
  public  String dc_table_name;//不属于本表的表名

  public String dc_field_id;

  public String dc_field_name;
  /**
   * Private and without a default, so getField_id returns null until setField_id is called.
   */
  private String field_id;
  /**
   * Stored verbatim; no filtering is applied in this class.
   */
  public String query_str;//用于显示条件过滤s

  public String getField_name() {
    return field_name;
  }
  public void setField_name(String field_name) {
    this.field_name = field_name;
  }

  public String getDc_table_name() {
    return dc_table_name;
  }
  public void setDc_table_name(String dc_table_name) {
    this.dc_table_name = dc_table_name;
  }
  public String getDc_field_id() {
    return dc_field_id;
  }
  public void setDc_field_id(String dc_field_id) {
    this.dc_field_id = dc_field_id;
  }
  public String getDc_field_name() {
    return dc_field_name;
  }
  public void setDc_field_name(String dc_field_name) {
    this.dc_field_name = dc_field_name;
  }
  public String getField_id() {
    return field_id;
  }
  public void setField_id(String field_id) {
    this.field_id = field_id;
  }
  
  public String getQuery_str() {
    return query_str;
  }
  public void setQuery_str(String query_str) {
    this.query_str = query_str;
  }

}
