package aml.module.pagination.vo;

/**
 * AjaxComboBox 的Vo
 */

public class AjaxComboboxVO {
	//Ajax查询字段名
	private String ajaxQueryFieldName;
	//具有关系的查询字段
	private String relationQueryFieldNames;
	//查询的SQL
	private String sql;
	/**
	 * All five fields are plain strings with no default, so each getter returns null until its
	 * setter has been called.
	 */
	private String myQueryFieldName;
	
	//用哪个数据源
	private String dataSourceName;
	
	/**
	 * @return Returns the ajaxQueryFieldName.<br>
	 */
	public String getAjaxQueryFieldName() {
		return ajaxQueryFieldName;
	}
	/**
	 * @param ajaxQueryFieldName The ajaxQueryFieldName to set.<br>
	 */
	public void setAjaxQueryFieldName(String ajaxQueryFieldName) {
		this.ajaxQueryFieldName = ajaxQueryFieldName;
	}
	/**
	 * @return Returns the relationQueryFieldNames.<br>
	 */
	public String getRelationQueryFieldNames() {
		return relationQueryFieldNames;
	}
	/**
	 * @param relationQueryFieldNames The relationQueryFieldNames to set.<br>
	 */
	public void setRelationQueryFieldNames(String relationQueryFieldNames) {
		this.relationQueryFieldNames = relationQueryFieldNames;
	}
	/**
	 * @return Returns the sql.<br>
	 */
	public String getSql() {
		return sql;
	}
	/**
	 * @param sql The sql to set.<br>
	 */
	public void setSql(String sql) {
		// The SQL text is stored exactly as given; nothing in this class checks or changes it.
		this.sql = sql;
	}
	/**
	 * @return Returns the myQueryFieldName.<br>
	 */
	public String getMyQueryFieldName() {
		return myQueryFieldName;
	}
	/**
	 * @param myQueryFieldName The myQueryFieldName to set.<br>
	 */
	public void setMyQueryFieldName(String myQueryFieldName) {
		this.myQueryFieldName = myQueryFieldName;
	}
	
	/**
	 * @return Returns the dataSourceName.<br>
	 * 
	 */
	public String getDataSourceName() {
		return dataSourceName;
	}
	/**
	 * @param dataSourceName The dataSourceName to set.<br>
	 * 
	 */
	public void setDataSourceName(String dataSourceName) {
		// No data source is chosen here when this stays null; that choice is left to whoever reads
		// the value.
		this.dataSourceName = dataSourceName;
	}
}
