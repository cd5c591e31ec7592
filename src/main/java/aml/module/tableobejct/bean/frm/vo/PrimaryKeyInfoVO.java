/*
 * Describes the primary-key column of a table: its field name and id, a sequence name, and a
 * generation kind that follows the PrimaryType codes.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

public class PrimaryKeyInfoVO extends ValueObject {

  public String field_name;

  /**
   * Set independently of primary_type; this class does not require it when primary_type is 2 or 4.
   */
  public  String sequence_name;

  /**
   * Defaults to 1, the PrimaryType.KEY_ASSIGN code.
   */
  public Integer primary_type = new Integer(1);//主键类型 1:指定,2:序列,3:归档,4:自定义序列

  private String field_id;

  public String getField_name() {
    return field_name;
  }

  public void setField_name(String field_name) {
    this.field_name = field_name;
  }

  public String getSequence_name() {
    return sequence_name;
  }

  public void setSequence_name(String sequence_name) {
    this.sequence_name = sequence_name;
  }

  public Integer getPrimary_type() {
    return primary_type;
  }

  public void setPrimary_type(Integer primary_type) {
    this.primary_type = primary_type;
  }

  public String getField_id() {
    return field_id;
  }

  public void setField_id(String field_id) {
    this.field_id = field_id;
  }

}
