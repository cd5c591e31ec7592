/*
 * Groups the per-table configuration lists (fields, primary keys, lookups, triggers, relation
 * links, external checks, uploads and module rights) into one holder. Every list starts null and
 * stays null until its setter runs, so callers must check for null before iterating. The lists are
 * raw Lists, so nothing in this class restricts their element type. The setters store the caller's
 * List reference directly.
 */
package aml.module.tableobejct.bean.frm.vo;

import java.util.List;

import tellhow.system.ValueObject;

public class TableDataVO extends ValueObject {
  
  /**
   * Accessor for relationUrlList, declared before the field itself.
   */
  public List getRelationUrlList() {
    return relationUrlList;
  }

  public void setRelationUrlList(List relationUrlList) {
    this.relationUrlList = relationUrlList;
  }

  /**
   * Null until setFieldList.
   */
  private List fieldList;
  
  /**
   * Null until setPrimaryKeyList.
   */
  private List primaryKeyList;
  
  /**
   * Null until setDcList.
   */
  private List dcList;
  
  /**
   * Null until setOpenTypeDcList.
   */
  private List openTypeDcList;
  
  /**
   * Null until setMoreSelectList.
   */
  private List moreSelectList;
  
  /**
   * Null until setTriggerEventList.
   */
  private List triggerEventList;
  
  private List relationUrlList;

  /**
   * Null until setDataCheckOfOutList.
   */
  private List dataCheckOfOutList;
  
  /**
   * Null until setFileUploadList.
   */
  private List fileUploadList;
  
  /**
   * Named with a mixed modRight_ form, which its getter and setter follow.
   */
  private List modRight_list;
  
  public List getDcList() {
    return dcList;
  }

  public List getPrimaryKeyList() {
    return primaryKeyList;
  }

  public List getFieldList() {
    return fieldList;
  }

  public void setDcList(List dcList) {
    this.dcList = dcList;
  }

  public void setFieldList(List fieldList) {
    this.fieldList = fieldList;
  }

  public void setPrimaryKeyList(List primaryKeyList) {
    this.primaryKeyList = primaryKeyList;
  }

  public void setOpenTypeDcList(List openTypeDcList) {
    this.openTypeDcList = openTypeDcList;
  }

  public List getOpenTypeDcList() {
    return openTypeDcList;
  }

  public List getTriggerEventList() {
    return triggerEventList;
  }

  public void setTriggerEventList(List triggerEventList) {
    this.triggerEventList = triggerEventList;
  }

  public List getDataCheckOfOutList() {
    return dataCheckOfOutList;
  }

  public void setDataCheckOfOutList(List dataCheckOfOutList) {
    this.dataCheckOfOutList = dataCheckOfOutList;
  }

  public List getMoreSelectList() {
    return moreSelectList;
  }

  public void setMoreSelectList(List moreSelectList) {
    this.moreSelectList = moreSelectList;
  }

  public List getFileUploadList() {
    return fileUploadList;
  }

  public void setFileUploadList(List fileUploadList) {
    this.fileUploadList = fileUploadList;
  }

  public List getModRight_list() {
    return modRight_list;
  }

  public void setModRight_list(List modRight_list) {
    this.modRight_list = modRight_list;
  }


}
