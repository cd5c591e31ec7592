/*
 * Describes a table's primary key: a key type code, the key field name, a sequence name, a
 * primaryKey string array and a fatherCode value; TableInfoVO.checkInitParam requires one to be
 * present.
 */
package aml.module.tableobejct.bean.vo;

public class TablePrimaryVO {

	// 主键类型
	private int primaryType;

	// 主键字段名称
	private String fieldName;

	// 主键序列名称
	private String sequenceName;
	
	/**
	 * Stored separately from fieldName; nothing here keeps the two consistent.
	 */
	private String[] primaryKey;
	
	private String fatherCode;

	public String getFieldName() {
		return fieldName;
	}

	public int getPrimaryType() {
		return primaryType;
	}

	public String getSequenceName() {
		return sequenceName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public void setPrimaryType(int primaryType) {
		this.primaryType = primaryType;
	}

	public void setSequenceName(String sequenceName) {
		this.sequenceName = sequenceName;
	}

	public String[] getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(String[] primaryKey) {
		this.primaryKey = primaryKey;
	}

	public String getFatherCode() {
		return fatherCode;
	}

	public void setFatherCode(String fatherCode) {
		this.fatherCode = fatherCode;
	}

	
}
