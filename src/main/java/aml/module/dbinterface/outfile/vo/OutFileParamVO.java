/*
 * Mutable parameter holder for one file-export definition: the query, how to run it, its
 * parameters and the output format. Every field starts as null or zero except dynamicParamVOList,
 * which starts as an empty list so callers can add to it without a null check. The param_name and
 * param_type arrays are separate, and nothing here keeps their lengths in step.
 */
package aml.module.dbinterface.outfile.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 导出文件XML定义的参数VO
 */
public class OutFileParamVO {
  //查询sql
  private String sql;
  //导出的字段名
  private String[] fieldnames;
  //sql模型：0 sql，1 函数，2 存储过程
  private int sql_model;
  //易变参数的列表，里面存放的是DynamicParamVO
  private List dynamicParamVOList = new ArrayList();
  //参数名
  private String[] param_name;
  //参数类型
  private String[] param_type;
  //导出文件名
  private String out_file_name;
  //文本文件的分隔符
  private String text_splitchar;

  public String getSql() {
    return sql;
  }

  public void setSql(String sql) {
    this.sql = sql;
  }

  public String[] getFieldnames() {
    return fieldnames;
  }

  public void setFieldnames(String[] fieldnames) {
    this.fieldnames = fieldnames;
  }

  public int getSql_model() {
    return sql_model;
  }

  /**
   * Accepts any int; the 0/1/2 meanings are not checked here.
   */
  public void setSql_model(int sql_model) {
    this.sql_model = sql_model;
  }

  public List getDynamicParamVOList() {
    return dynamicParamVOList;
  }

  /**
   * Replaces the list object itself, so a null argument drops the empty default list.
   */
  public void setDynamicParamVOList(List dynamicParamVOList) {
    this.dynamicParamVOList = dynamicParamVOList;
  }

  public String[] getParam_name() {
    return param_name;
  }

  public void setParam_name(String[] param_name) {
    this.param_name = param_name;
  }

  public String[] getParam_type() {
    return param_type;
  }

  public void setParam_type(String[] param_type) {
    this.param_type = param_type;
  }

  public String getOut_file_name() {
    return out_file_name;
  }

  public void setOut_file_name(String out_file_name) {
    this.out_file_name = out_file_name;
  }

  public String getText_splitchar() {
    return text_splitchar;
  }

  public void setText_splitchar(String text_splitchar) {
    this.text_splitchar = text_splitchar;
  }
}
