/*
 * Describes one stored procedure or function call. initCallProInfo sets the statement and the
 * ordered parameter descriptors together, and setParamValues supplies values later. paramValues
 * stays null until set, and nothing ties its length to paramNames.
 */
package aml.module.pagination.vo;

/**
 * 存储过程调用信息：语句、参数名及参数值
 */
public class CallProVO {
	private String sql;
	/**
	 * 每个元素为查询字段名、OraCursor或ProValue
	 */
	private Object[] paramNames;
	private Object[] paramValues;

	/**
	 * @param sql 存储过程（函数）语句
	 * @param paramNames 参数名数组，顺序与语句中的参数一致
	 */
	public void initCallProInfo(String sql, Object[] paramNames) {
		this.sql = sql;
		this.paramNames = paramNames;
	}
	public String getSql() {
		return sql;
	}
	public Object[] getParamNames() {
		return paramNames;
	}
	public Object[] getParamValues() {
		return paramValues;
	}
	public void setParamValues(Object[] paramValues) {
		this.paramValues = paramValues;
	}
}
