/*
 * Holds, through plain getters and setters, a table name, a type string and two pairs of name and
 * value arrays: one pair for primary keys and one for extended fields.
 */
package aml.module.tableobejct.bean.vo.extendfield;

public class ExtendFieldVO {
	private String extendFieldType; //扩展字段类型
	private String tableName;//扩展表名称
	/**
	 * No check ties the lengths of the name arrays to their value arrays; each setter stores the
	 * array exactly as given, by reference.
	 */
	private String[] primaryKeyNames;//扩展表的主键名称
	private String[] extendFieldNames;//扩展字段名称
	private Object[] extendFieldValues;//扩展值
	private Object[] primaryKeyValues;//主键值
	
	public String[] getExtendFieldNames() {
		return extendFieldNames;
	}
	public Object[] getExtendFieldValues() {
		return extendFieldValues;
	}
	public String[] getPrimaryKeyNames() {
		return primaryKeyNames;
	}
	public Object[] getPrimaryKeyValues() {
		return primaryKeyValues;
	}
	public String getTableName() {
		return tableName;
	}
	public void setExtendFieldNames(String[] extendFieldNames) {
		this.extendFieldNames = extendFieldNames;
	}
	public void setExtendFieldValues(Object[] extendFieldValues) {
		this.extendFieldValues = extendFieldValues;
	}
	public void setPrimaryKeyNames(String[] primaryKeyNames) {
		this.primaryKeyNames = primaryKeyNames;
	}
	public void setPrimaryKeyValues(Object[] primaryKeyValues) {
		this.primaryKeyValues = primaryKeyValues;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getExtendFieldType() {
		return extendFieldType;
	}
	public void setExtendFieldType(String extendFieldType) {
		this.extendFieldType = extendFieldType;
	}
	
}
