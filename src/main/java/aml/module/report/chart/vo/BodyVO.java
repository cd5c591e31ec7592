/*
 * Holds the data side of a chart report: the query, the field names, a query mode, a data-list
 * flag and a list of dynamic parameter objects. Field names can be set as an array or as a
 * comma-separated string. XYChart uses their count to choose between single- and multi-series
 * charts.
 */
package aml.module.report.chart.vo;

import java.util.ArrayList;
import java.util.List;

import tellhow.util.StringUtil;

/**
 * 图形报表的正文信息VO
 */
public class BodyVO {

  private String sql;

  /**
   * With three names, XYChart treats each data row as [series title, x, y]; with any other count,
   * rows are read as [x, y].
   */
  private String[] fieldnames;

  //使用何种SQL
  private int sql_model;

  //是否显示统计数据列表
  private boolean isShowDataList;

  /**
   * 易变参数的列表，里面存放的是DynamicParamVO
   */
  private List dynamicParamVOList = new ArrayList();

  public String[] getFieldnames() {
    return fieldnames;
  }

  public String getSql() {
    return sql;
  }

  public int getSql_model() {
    return sql_model;
  }

  public void setSql_model(int sql_model) {
    this.sql_model = sql_model;
  }

  public void setSql(String sql) {
    this.sql = sql;
  }

  public void setFieldnames(String[] fieldnames) {
    this.fieldnames = fieldnames;
  }

  /**
   * Splits a comma-separated string; e.g. "type,x,y" gives three names and so a multi-series
   * chart.
   */
  public void setFieldnames(String fieldnames) {
    this.fieldnames = getArray(fieldnames);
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
   * Returns the live list, so callers that add to it change this object.
   */
  public List getDynamicParamVOList() {
    return dynamicParamVOList;
  }

  public void addDynamicParamVO(DynamicParamVO dynamicParamVO) {
    dynamicParamVOList.add(dynamicParamVO);
  }

  public boolean getIsShowDataList() {
    return isShowDataList;
  }

  public void setIsShowDataList(boolean isShowDataList) {
    this.isShowDataList = isShowDataList;
  }

  public void setDynamicParamVOList(List dynamicParamVOList) {
    this.dynamicParamVOList = dynamicParamVOList;
  }

}
