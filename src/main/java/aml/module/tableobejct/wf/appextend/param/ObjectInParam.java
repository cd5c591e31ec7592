/*
 * Mutable holder for the input to getObjectUrlParam: the key column names, the business key value
 * and a workflow entry id.
 */
package aml.module.tableobejct.wf.appextend.param;

public class ObjectInParam {

	/**
	 * 主键主要参考tableobject 的主键，有可能是多个主键
	 */
	private String[] tablePrimaryKey;
	/**
	 * 业务对应主键值
	 */
	private String business_pk_value;
	/**
	 * 工作流阶段id
	 */
	private Long wf_entry_id;

	public String getBusiness_pk_value() {
		return business_pk_value;
	}

	public void setBusiness_pk_value(String business_pk_value) {
		this.business_pk_value = business_pk_value;
	}

	/**
	 * Returns the stored array itself, so changes the caller makes to it show through in this
	 * object.
	 */
	public String[] getTablePrimaryKey() {
		return tablePrimaryKey;
	}

	public void setTablePrimaryKey(String[] tablePrimaryKey) {
		this.tablePrimaryKey = tablePrimaryKey;
	}

	public Long getWf_entry_id() {
		return wf_entry_id;
	}

	public void setWf_entry_id(Long wf_entry_id) {
		this.wf_entry_id = wf_entry_id;
	}

}
