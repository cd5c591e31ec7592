package aml.sys.dictionary.dao.entity;

import aml.sys.AMLJDBCBase;
import aml.sys.dictionary.dao.DataDictionaryDAO;

import java.util.List;

import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.SqlQuery;

public class DataDictionaryDAOEntity implements DataDictionaryDAO {

	private DataDictionaryDAOEntity1 jdbcEntity;

	public DataDictionaryDAOEntity() {
		jdbcEntity = new DataDictionaryDAOEntity1();
	}

	public DataDictionaryDAOEntity(String dataSourceName) {
		jdbcEntity = new DataDictionaryDAOEntity1(dataSourceName);
	}

	public List getAllRecord(String tableName) {
		return jdbcEntity.getAllRecord(tableName);
	}

	/*********************************************************************
	 * 功 能：取出所有记录
	 *
	 * 参 数：String dicTableName 字典项表名.
	 *              String dicName 字典项名称.
	 *              String dicRelationName 字典项值.
	 *
	 * 返 回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 *********************************************************************/
	public List getAllRecord(String dicTableName, String dicName,
			String dicRelationName) {
		if (dicName.equals(dicRelationName))
			return jdbcEntity.getAllRecord(dicTableName, dicRelationName);
		else
			return jdbcEntity.getAllRecord(dicTableName, dicName, dicRelationName);
	}

	public List getAllRecordOfOrder(String dicTableName, String dicRelationName, String orderName) {
		return jdbcEntity.getAllRecordOfOrder(dicTableName, dicRelationName, orderName);
	}

	/*********************************************************************
	 * 功 能：取出所有记录
	 *
	 * 参 数：String dicTableName 字典项表名.
	 *              String dicName 字典项名称.
	 *              String dicRelationName 字典项值.
	 *              String orderName 顺序关键字
	 *
	 * 返 回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 *********************************************************************/
	public List getAllRecord(String dicTableName, String dicName,
			String dicRelationName, String orderName) {
		if (dicName.equals(dicRelationName))
			return jdbcEntity.getAllRecordOfOrder(dicTableName, dicRelationName, orderName);
		else
			return jdbcEntity.getAllRecord(dicTableName, dicName, dicRelationName,
					orderName);
	}

	/*********************************************************************
	 * 功 能：取出符合条件的记录
	 *
	 * 参 数：String dicTableName 字典项表名.
	 *              String dicName 字典项名称.
	 *              String dicRelationName 字典项值.
	 *              String queryCondition 查询条件.
	 *
	 * 返 回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 *********************************************************************/
	public List getDCConditionRecord(String dicTableName, String dicName,
			String dicRelationName, String queryCondition) {
		if (dicName.equals(dicRelationName))
			return jdbcEntity.getDCConditionRecord(dicTableName, dicRelationName,
					queryCondition);
		else
			return jdbcEntity.getDCConditionRecord(dicTableName, dicName,
					dicRelationName, queryCondition);
	}

	/*********************************************************************
	 * 功 能：取出符合条件的记录
	 *
	 * 参 数：String dicTableName 字典项表名.
	 *              String dicName 字典项名称.
	 *              String dicRelationName 字典项值.
	 *              String queryCondition 查询条件.
	 *			 String orderName 顺序关键字
	 * 返 回：返回的List是DataDictionaryVO的List,VO对象中的
	 *                      String  typecode    字典项代码.
	 *                      String  tyename     字典项名称.
	 *
	 *********************************************************************/
	public List getDCConditionRecord(String dicTableName, String dicName,
			String dicRelationName, String queryCondition, String orderName) {
		if (dicName.equals(dicRelationName))
			return jdbcEntity.getDCConditionRecord(dicTableName, dicRelationName,
					queryCondition + " ORDER BY " + orderName);
		else
			return jdbcEntity.getDCConditionRecord(dicTableName, dicName,
					dicRelationName, queryCondition, orderName);
	}

	public List getRecord(String sql) {
		return jdbcEntity.getRecord(sql);
	}

	public List getRecordOnlyName(String sql, String dicName) {
		return jdbcEntity.getRecordOnlyName(sql, dicName);
	}

	private static class DataDictionaryDAOEntity1 extends AMLJDBCBase {

		public DataDictionaryDAOEntity1() {
			super();
		}

		public DataDictionaryDAOEntity1(String dataSourceCode) {
			super(dataSourceCode);
		}

		/**选择所有字典项，字典项名为字段名需要数据库设计人员满足这个规则
		 * @param sqlName
		 * @return
		 */
		public List getAllRecord(String sqlName) {
			String sqlStatement = new StringBuffer("SELECT * FROM ").append(
					sqlName).toString();
			beginConnection();
			try {
				return executeQuery(new SqlQuery(sqlStatement, new DataDictionaryMapRow()));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}

		/**选择字典表内所有字典项
		 * @param dicTableName 字典表名
		 * @param dicName 字典项名称
		 * @param dicRelationName 字典项编号
		 * @return
		 */
		private List getAllRecord(String dicTableName, String dicName,
				String dicRelationName) {
			beginConnection();
			try {
				return executeQuery(
								new SqlQuery(
										new StringBuffer("SELECT ").append(dicName).append(
												",").append(dicRelationName).append(" FROM ").append(dicTableName)
												.toString(), new DataDictionaryMapRow(dicName,
												dicRelationName)));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}

		/**选择字典表内所有字典项编号
		 * @param dicTableName 字典表名
		 * @param dicRelationName 字典项编号
		 * @return
		 */
		private List getAllRecord(String dicTableName, String dicRelationName) {
			beginConnection();
			try {
				return executeQuery(
								new SqlQuery(
										new StringBuffer("SELECT ").append(dicRelationName).append(
												" FROM ").append(dicTableName).toString(),
										new DataDictionaryMapRow1(dicRelationName)));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}

		/**选择字典表内所有字典项编号并排序
		 * @param dicTableName 字典表名
		 * @param dicRelationName 字典项编号
		 * @param orderName 顺序关键字
		 * @return
		 */
		private List getAllRecordOfOrder(String dicTableName, String dicRelationName, String orderName) {
			beginConnection();
			try {
				return executeQuery(
								new SqlQuery(
										new StringBuffer("SELECT ").append(dicRelationName).append(
												" FROM ").append(dicTableName).append(" ORDER BY ").append(orderName).toString(),
										new DataDictionaryMapRow1(dicRelationName)));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}

		/**选择字典表内所有字典项并排序
		 * @param dicTableName 字典表名
		 * @param dicName 字典项名称
		 * @param dicRelationName 字典项编号
		 * @param orderName 顺序关键字
		 * @return
		 */
		public List getAllRecord(String dicTableName, String dicName,
				String dicRelationName, String orderName) {
			beginConnection();
			try {
				return executeQuery(
								new SqlQuery(
										new StringBuffer("SELECT ").append(dicName).append(
												",").append(dicRelationName).append(" FROM ").append(dicTableName).append(" ORDER BY ").append(orderName)
												.toString(), new DataDictionaryMapRow(dicName,
												dicRelationName)));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}


		/**选择字典表内所有字典项，根据查询条件查询
		 * @param dicTableName 字典表名
		 * @param dicName 字典项名称
		 * @param dicRelationName 字典项编号
		 * @param queryCondition 查询条件
		 * @return
		 */
		public List getDCConditionRecord(String dicTableName, String dicName,
				String dicRelationName, String queryCondition) {
			beginConnection();
			try {
				return executeQuery(
								new SqlQuery(
										new StringBuffer("select ").append(dicName).append(
												",").append(dicRelationName).append(" from ")
												.append(dicTableName).append(" where ").append(
														queryCondition).toString(),
										new DataDictionaryMapRow(dicName, dicRelationName)));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}

		/**选择字典表内所有字典项编号，根据查询条件查询
		 * @param dicTableName 字典表名
		 * @param dicRelationName 字典项编号
		 * @param queryCondition 查询条件
		 * @return
		 */
		public List getDCConditionRecord(String dicTableName,
				String dicRelationName, String queryCondition) {
			beginConnection();
			try {
				return executeQuery(
								new SqlQuery(
										new StringBuffer("select ").append(dicRelationName).append(
												" from ").append(dicTableName).append(" where ")
												.append(queryCondition).toString(),
										new DataDictionaryMapRow1(dicRelationName)));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}

		/**选择字典表内所有字典项并排序，根据查询条件查询
		 * @param dicTableName 字典表名
		 * @param dicName 字典项名称
		 * @param dicRelationName 字典项编号
		 * @param queryCondition 查询条件
		 * @param orderName 顺序关键字
		 * @return
		 */
		public List getDCConditionRecord(String dicTableName, String dicName,
				String dicRelationName, String queryCondition, String orderName) {
			beginConnection();
			try {
				return executeQuery(
								new SqlQuery(
										new StringBuffer("select ").append(dicName).append(
												",").append(dicRelationName).append(" from ")
												.append(dicTableName).append(" where ").append(
														queryCondition)
														.append(" ORDER BY ").append(orderName).toString(),
										new DataDictionaryMapRow(dicName, dicRelationName)));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}

		/**选择sql语句的结果集
		 * @param sqlStatement
		 * @return
		 */
		public List getRecord(String sqlStatement) {
			beginConnection();
			try {
				return executeQuery(
								new SqlQuery(sqlStatement,
										new DataDictionaryMapRow("typecode", "typename")));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}

		/**选择sql语句的结果集
		 * @param sqlStatement
		 * @param dicRelationName
		 * @return
		 */
		public List getRecordOnlyName(String sqlStatement, String dicRelationName) {
			beginConnection();
			try {
				return executeQuery(
								new SqlQuery(sqlStatement,
										new DataDictionaryMapRow1(dicRelationName)));
			} catch (Exception ex) {
				throw new JDBCDAOSysException(ex);
			} finally {
				endConnection();
			}
		}

	}  //end DataDictionaryDAOEntity1


	/**
	 *
	 * select wf_type_id typecode,wf_type_name typename from osworkflow.os_ex_wf_type
	 * @param args
	 */
	public static void main(String[] args) {
		List list = new DataDictionaryDAOEntity()
			.getRecord("select wf_type_id typecode,wf_type_name typename from osworkflow.os_ex_wf_type ");
		System.out.println(list.size());
	}

}
