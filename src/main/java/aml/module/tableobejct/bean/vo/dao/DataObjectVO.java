/*
 * Holds, in mutable fields with plain getters and setters, the inputs for one table data
 * operation. These include the table name, its primary key description and key values, a
 * field-value map, a list of SQL statements, extended-field entries, upload file details, the
 * servlet request and response, a trigger event code and workflow parameters. Two derived checks
 * read this state. getIsHasUploadFileInfo reports whether a file manager VO is present, and
 * getIsCustomequence reports whether the key description has primary type 4; the rest is stored
 * and returned as given.
 */
package aml.module.tableobejct.bean.vo.dao;

import aml.module.tableobejct.bean.vo.J_SYS_FILEMANAGERVO;
import aml.module.tableobejct.bean.vo.TablePrimaryVO;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DataObjectVO {

	private String tableName;
	private TablePrimaryVO tablePrimaryVO;// 主键信息
	private Map fieldValueMap;// 保存字段值对象Map
	private List listSql;//执行的sql集
	private List extendFieldVOList;//扩展字段集合
	private J_SYS_FILEMANAGERVO j_SYS_FILEMANAGERVO;//文件VO对象
	private List picfileList;//文件信息集合
	private String primaryFieldType;//如果是自编码，主键的类型
	private Map DataCheckOutMap;//签出信息参数设置
	private HttpServletRequest request;//request请求
	private HttpServletResponse response;//response返回
	private int triggerEventType;//触发事件类型
	/**
	 * The array form and the string form pk_values are set independently; nothing here keeps them
	 * in step, so a caller setting one must set the other itself if both are read.
	 */
	private Object[] primaryKeyValue;//主键值
	private String uploadFileTableName;//文件上传对应的表名称
	private String pk_values;//主键1_主键2;主键1_主键2
	private Map wfFieldValueMap;//流程参数Map:流程Id，流程版本、流程编号
	/**
	 * Defaults to true, so a fresh instance reports that the SQL should run until
	 * setIsRunUpdateSql(false) is called.
	 */
	private  boolean isRunUpdateSql=true;//是否执行sql
	
	public boolean getIsHasUploadFileInfo(){
		// Presence is decided only by j_SYS_FILEMANAGERVO being non-null; picfileList and
		// uploadFileTableName are not consulted, so a filled file list with no file manager VO
		// still yields false.
		if(j_SYS_FILEMANAGERVO==null)
		   return false;
		else
		   return true;
	}
	
	public List getExtendFieldVOList() {
		// Getters return the stored reference, not a copy, so changes made to a returned list or
		// map change this object's state as well.
		return extendFieldVOList;
	}

	public Map getFieldValueMap() {
		return fieldValueMap;
	}

	public J_SYS_FILEMANAGERVO getJ_SYS_FILEMANAGERVO() {
		return j_SYS_FILEMANAGERVO;
	}

	public List getListSql() {
		return listSql;
	}
	public List getPicfileList() {
		return picfileList;
	}

	public String getTableName() {
		return tableName;
	}

	public TablePrimaryVO getTablePrimaryVO() {
		return tablePrimaryVO;
	}

	public void setTablePrimaryVO(TablePrimaryVO tablePrimaryVO) {
		this.tablePrimaryVO = tablePrimaryVO;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setPicfileList(List picfileList) {
		this.picfileList = picfileList;
	}

	public void setListSql(List listSql) {
		this.listSql = listSql;
	}

	public void setJ_SYS_FILEMANAGERVO(J_SYS_FILEMANAGERVO j_SYS_FILEMANAGERVO) {
		this.j_SYS_FILEMANAGERVO = j_SYS_FILEMANAGERVO;
	}

	public void setFieldValueMap(Map fieldValueMap) {
		this.fieldValueMap = fieldValueMap;
	}

	public void setExtendFieldVOList(List extendFieldVOList) {
		this.extendFieldVOList = extendFieldVOList;
	}
	
	// 主键类型4：自定义编码
	public boolean getIsCustomequence(){
		// tablePrimaryVO must be set before this call, since a null one throws
		// NullPointerException here; FieldManager's helper setters only produce types 1 and 2, so
		// type 4 arrives through a TablePrimaryVO passed in whole.
		if(tablePrimaryVO.getPrimaryType()==4)
			return true;
		else
			return false;
	}

	public String getPrimaryFieldType() {
		return primaryFieldType;
	}

	public void setPrimaryFieldType(String primaryFieldType) {
		this.primaryFieldType = primaryFieldType;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setRequest(HttpServletRequest request) {
		this.request = request;
	}

	public HttpServletResponse getResponse() {
		return response;
	}

	public void setResponse(HttpServletResponse response) {
		this.response = response;
	}

	public Map getDataCheckOutMap() {
		return DataCheckOutMap;
	}

	public void setDataCheckOutMap(Map dataCheckOutMap) {
		// The field name starts with an upper-case letter and does not clash with the parameter,
		// so the assignment needs no this prefix.
		DataCheckOutMap = dataCheckOutMap;
	}

	public int getTriggerEventType() {
		// Stays 0 until setTriggerEventType is called, because int fields default to zero.
		return triggerEventType;
	}

	public void setTriggerEventType(int triggerEventType) {
		this.triggerEventType = triggerEventType;
	}

	public Object[] getPrimaryKeyValue() {
		return primaryKeyValue;
	}

	public void setPrimaryKeyValue(Object[] primaryKeyValue) {
		this.primaryKeyValue = primaryKeyValue;
	}

	public String getPk_values() {
		return pk_values;
	}

	public void setPk_values(String pk_values) {
		this.pk_values = pk_values;
	}

	public String getUploadFileTableName() {
		return uploadFileTableName;
	}

	public void setUploadFileTableName(String uploadFileTableName) {
		this.uploadFileTableName = uploadFileTableName;
	}

	public Map getWfFieldValueMap() {
		return wfFieldValueMap;
	}

	public void setWfFieldValueMap(Map wfFieldValueMap) {
		this.wfFieldValueMap = wfFieldValueMap;
	}

	public boolean getIsRunUpdateSql() {
		return isRunUpdateSql;
	}

	public void setIsRunUpdateSql(boolean isRunUpdateSql) {
		this.isRunUpdateSql = isRunUpdateSql;
	}

}
