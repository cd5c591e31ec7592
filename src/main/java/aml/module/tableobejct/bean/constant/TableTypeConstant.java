/*
 * Three integer table-type codes, 1 to 3, with no private constructor.
 */
package aml.module.tableobejct.bean.constant;

public class TableTypeConstant {
  // 顺序数组
  public static final int ORDER_ARRAY_1 = 1;
  // 顺序数组
  public static final int ORDER_ARRAY_2 = 2;
  // 顺序单值
  public static final int ORDER_ARRAY_3 = 3;

}
