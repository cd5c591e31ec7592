/*
 * Primary-key kinds 1 to 4, the same codes that PrimaryKeyInfoVO.primary_type documents and
 * defaults to 1.
 */
package aml.module.tableobejct.bean.constant;

public class PrimaryType {
  // 指定
  public static final int KEY_ASSIGN = 1;
  // 序列
  public static final int KEY_SEQUENCE = 2;
  // 归档
  public static final int KEY_GRADE = 3;
  // 自定义序列
  public static final int KEY_CUSTOM_SEQUENCE = 4;

  private PrimaryType() {

  }

}
