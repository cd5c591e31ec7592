/*
 * Shared parameter names and a field-name prefix for table objects. These fields are static but
 * not final, so an assignment anywhere changes them for every user.
 */
package aml.module.tableobejct.bean.constant;

public class TableConstants {
  /**
   * Four underscore characters.
   */
  public static String PREFIX_FIELD="____";

  public static String TABLE_ID_PARAM = "TABLE_ID";

  public static String SYS_TV_KEY = "sys_tv_key";

  public static String SYS_TV_VALUE = "sys_tv_value";
  
  public static String FORWARD_URL="FORWARD_URL";
  public static String FORWARD_PARAM="FORWARD_PARAM";

}
