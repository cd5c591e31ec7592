/*
 * Holds the names and types of a report's parameters as two arrays. Each can be set directly as an
 * array or from a comma-separated string. Type strings are read as integer codes and turned into
 * type names through FieldTypeConstants.getType.
 */
package aml.module.report.chart.vo;

import aml.common.db.FieldTypeConstants;

import tellhow.util.StringUtil;

/**
 * 报表参数VO
 */
public class ParamVO {

  /**
   * 参数的名称
   */
  private String[] param_name;

  /**
   * 参数的类型
   */
  private String[] param_type;

  public String[] getParam_name() {
    return param_name;
  }

  public String[] getParam_type() {
    return param_type;
  }

  public void setParam_name(String[] param_name) {
    this.param_name = param_name;
  }

  public void setParam_name(String param_name) {
    this.param_name = getArray(param_name);
  }

  public void setParam_type(String[] param_type) {
    this.param_type = param_type;
  }

  /**
   * For example, "1,3" becomes the codes [1, 3] and then their two type names; a token that is not
   * an integer raises NumberFormatException.
   */
  public void setParam_type(String param_type) {
    this.param_type = switchClassType(getIntArray(param_type));
  }

  /**
   * 解析字符串参数
   */
  private String[] getArray(String paramValues) {
    String[] splitValue =  StringUtil.tokenize(paramValues, ",", true, true);
    String[] array =  new String[splitValue.length];
    for (int i=0; i<splitValue.length; i++) {
      array[i] =  new String(splitValue[i]);
    }
    return array;
  }

  /**
   * 解析字符串参数
   */
  private int[] getIntArray(String paramValues) {
    String[] splitValue =  StringUtil.tokenize(paramValues, ",", true, true);
    int[] array =  new int[splitValue.length];
    for (int i=0; i<splitValue.length; i++) {
      array[i] =  (new Integer(splitValue[i])).intValue();
    }
    return array;
  }

  /**
   * 将参数由对应数字表示的类型改为FieldTypeConstants中对应的类型名称
   * @param param_type 对应数字表示的类型
   */
  private String[] switchClassType(int[] param_type) {
    String[] returnvalue=new String[param_type.length];
    for(int i=0;i<param_type.length;i++){
      returnvalue[i]=FieldTypeConstants.getType(param_type[i]);
    }
    return returnvalue;
  }
}
