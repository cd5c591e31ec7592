/*
 * Configures one select, reference or dictionary control: the SQL to run, the controls that feed
 * or reset it, and how values are read back. All fields are private and reached only through plain
 * accessors.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

public class OpenTypeDcInfoVO extends ValueObject {

  /**
   * Stored as given. Parameters in this SQL are wrapped with the [ and ] markers from
   * QueryPramConstant.
   */
  private String sql;

  private String field_name;

  private String field_id;

  /**
   * Names of other controls whose values feed the query; kept as one unparsed string.
   */
  private String query_control_names;

  /**
   * Names of the controls to reset; kept as one unparsed string.
   */
  private String reset_control_names;

  /**
   * A second SQL text, stored alongside sql without any link enforced here.
   */
  private String sql_get_value;



  //区别与juery
  private Integer control_type;//  4:下拉选择框,6:参照,7:字典
  
  private String  dc_field_names;//用”.”分隔,字典值的顺序

  /**
   * Defaults to FALSE; setIs_show_query accepts null, so the getter may return null.
   */
  private Boolean is_show_query=Boolean.FALSE;//是否显示查询按钮,反选,为字典不需要
  public String getSql() {
    return sql;
  }
  public void setSql(String sql) {
    this.sql = sql;
  }
  public String getField_name() {
    return field_name;
  }
  public void setField_name(String field_name) {
    this.field_name = field_name;
  }
  public String getQuery_control_names() {
    return query_control_names;
  }
  public void setQuery_control_names(String query_control_names) {
    this.query_control_names = query_control_names;
  }
  public String getReset_control_names() {
    return reset_control_names;
  }
  public void setReset_control_names(String reset_control_names) {
    this.reset_control_names = reset_control_names;
  }

   public String getSql_get_value() {
    return sql_get_value;
  }
  public void setSql_get_value(String sql_get_value) {
    this.sql_get_value = sql_get_value;
  }


  public String getField_id() {
    return field_id;
  }
  public void setField_id(String field_id) {
    this.field_id = field_id;
  }
  /**
   * No default, unlike FieldInfoVO.control_type, so this returns null until set.
   */
  public Integer getControl_type() {
    return control_type;
  }
  public void setControl_type(Integer control_type) {
    this.control_type = control_type;
  }
  public Boolean getIs_show_query() {
    return is_show_query;
  }
  public  String getDc_field_names() {
    return dc_field_names;
  }
  public void setDc_field_names( String dc_field_names) {
    this.dc_field_names = dc_field_names;
  }
  public void setIs_show_query(Boolean is_show_query) {
    this.is_show_query = is_show_query;
  }
 


}
