package aml.sys.dictionary.dao;

import java.util.List;

public interface DataDictionaryDAO {

	public List getAllRecord(String tableName);

	public List getAllRecordOfOrder(String tableName, String dicRelationName, String orderBy);

	/*********************************************************************
	 * 功    能：取出所有记录
	 *
	 * 参    数：String  dicTableName  字典项表名.
	 *           String  dicName  字典项名称.
	 *           String  dicRelationName  字典项值.
	 *
	 * 返    回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 *********************************************************************/
	public List getAllRecord(String dicTableName, String dicName, String dicRelationName);

	/*********************************************************************
	 * 功    能：取出所有记录
	 *
	 * 参    数：String  dicTableName  字典项表名.
	 *           String  dicName  字典项名称.
	 *           String  dicRelationName  字典项值.
	 *			 String  orderName  顺序关键字
	 *
	 * 返    回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 *********************************************************************/
	public List getAllRecord(String dicTableName, String dicName, String dicRelationName, String orderName);

	/*********************************************************************
	 * 功    能：取出符合条件的记录
	 *
	 * 参    数：String  dicTableName  字典项表名.
	 *           String  dicName  字典项名称.
	 *           String  dicRelationName  字典项值.
	 *           String  queryCondition  查询条件.
	 *
	 * 返    回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 *********************************************************************/
	public List getDCConditionRecord(String dicTableName, String dicName,
			String dicRelationName, String queryCondition);

	/*********************************************************************
	 * 功    能：取出符合条件的记录
	 *
	 * 参    数：String  dicTableName  字典项表名.
	 *           String  dicName  字典项名称.
	 *           String  dicRelationName  字典项值.
	 *           String  queryCondition  查询条件.
	 *			 String  orderName  顺序关键字
	 * 返    回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 *********************************************************************/
	public List getDCConditionRecord(String dicTableName, String dicName,
			String dicRelationName, String queryCondition, String orderName);

	/*********************************************************************
	 * 功    能：取出结果集中的数据字典记录
	 *
	 * 参    数：String  sql  查询的SQL.
	 *
	 * 返    回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 *********************************************************************/
	public List getRecord(String sql);

	/*********************************************************************
	 * 功    能：取出结果集中的数据字典记录
	 *
	 * 参    数：String  sql  查询的SQL.
	 *
	 * 返    回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 * 注    释：dicName和dicValue为第一个相同的字段，其实用null就可以。
	 *********************************************************************/
	public List getRecordOnlyName(String sql, String dicName);
}
