/*
 * Codes and names for the tests that decide whether a dynamic SQL fragment is added to a report
 * query.
 */
package aml.module.report;

public class DynamicConstants {
  //非空
  public final static int IS_NOT_EMPTY=0;
  //等于
  public final static int IS_EQUAL=1;
  //不等于
  public final static int IS_NOT_EQUAL=2;
  //非空
  public static String IS_NOT_EMPTY_="isNotEmpty";
  public static String IS_EQUAL_="isEqual";
  public static String IS_NOT_EQUAL_="isNotEqual";

}
