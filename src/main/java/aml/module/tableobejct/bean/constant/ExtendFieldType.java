/*
 * Holds one extended-field type tag, whose value equals its own constant name.
 */
package aml.module.tableobejct.bean.constant;

//扩展字段的字段类型
public class ExtendFieldType {
  public static final String ORACLE_COLB_TEXT = "ORACLE_COLB_TEXT";
  

}
