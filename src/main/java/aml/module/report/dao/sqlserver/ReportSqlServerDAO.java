/*
 * Implements the report DAO for SQL Server with the same connection pattern as the Oracle variant:
 * beginConnection, then the work inside a try, then endConnection in finally, with any exception
 * logged and rethrown as JDBCDAOSysException. Plain queries bind their parameters through
 * executeQuery and map rows by column name. Procedure calls bind only the inputs and take the
 * first result set the procedure returns. Function calls register placeholder 1 as a cursor return
 * value and bind the inputs from 2. Rows collect through prepareResult and addObject, while
 * prepareResultMap keeps only the first row.
 */
package aml.module.report.dao.sqlserver;

import aml.module.report.dao.ReportDAO;
import aml.sys.AMLJDBCBase;

import java.lang.reflect.Array;
import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.JDBCBase;
import tellhow.jdbc.support.JDBCUtil;
import tellhow.system.Logger;

/**
 * <p>Title: 统计模块DAO层接口实现 </p>
 * <p>Description:sqlserver数据库 </p>
 * 完成统计DAO中的函数功能
 * @see aml.module.report.dao.ReportDAO
 * 使用JDBCBase这个基础的jdbc操作，没有使用使用spring的jdbc模板。
 */
public class ReportSqlServerDAO extends AMLJDBCBase implements ReportDAO {
	private Logger logger = Logger.getBusinessLogger();


	/**
	 * executeQuery方法，输入查询语句，和查询字段集，执行查询语句，返回一个map类型结果集。
	 * @param sql String  查询语句
	 * @param params Object[] 语句中?的绑定值
	 * @param fieldName String[] 查询字段集
	 * @return Map  结果集
	 */
	public Map getDataMap(String sql, Object[] params, String[] fieldName) {
		beginConnection();
		try {
			// params are bound to the ? marks of sql, and the map receives fieldName keys as
			// written with first-row values only.
			ResultSet rs = this.executeQuery(sql, params);
			Map data = this.prepareResultMap(rs, fieldName);
			rs.close();
			return data;
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
	}
	/**
	 * executeQuery方法，输入查询语句，和查询字段集，执行查询语句，返回一个二维数组的Object对象。
	 * @param sql String  查询语句
	 * @param params Object[] 语句中?的绑定值
	 * @param fieldName String[] 查询字段集
	 * @return Object[][]  结果集
	 */
	public Object[][] getDataObject(String sql, Object[] params, String[] fieldName) {
		beginConnection();
		try {
			ResultSet rs = this.executeQuery(sql, params);
			// An empty result gives null rather than an empty array.
			Object[][] data = this.prepareResult(rs, fieldName);
			rs.close();
			return data;
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
	}

	/**
	 * 返回提供数据库连接的JDBCBase实例，即本对象
	 * @return JDBCBase
	 */

	public JDBCBase getJDBCBase() {
		// Returning this lets callers reach the JDBCBase connection methods through the ReportDAO
		// interface.
		return this;
	}

	/**
	 * executeProcedure方法，输入普通存储过程的名称，输入参数名字，参数值，和查询字段集，
	 * 执行普通存储过程，返回一个二维数组的Object对象
	 * @param proName String  存储过程名称
	 * @param paramName String[]  输入输出参数名字列表
	 * @param paramValue 输入输出参数值列表
	 * @param fieldName  输出结果集，查询字段集
	 * @return Object[][]  返回结果集
	 */
	public Object[][] getRefCursorOfProc(String proName, String[] paramName,
			Object[] paramValue, String[] fieldName) {
		beginConnection();
		try {
			// No cursor placeholder is appended here: for two names the string is "{  call name (
			// ?,?) } ".
			String sql = new StringBuffer().append("{  call ").append(
					proName).append(
					getCallParamProcSql(paramName)).append(
					" } ").toString();
			CallableStatement call = this.getBaseConnection().prepareCall(sql);
			// Inputs bind from index 1 in array order, and no out parameter is registered.
			JDBCUtil.setParameters(call, paramValue);
			// The rows are taken from the procedure's own result set, fetched with getResultSet
			// after executeQuery rather than through an out parameter.
			call.executeQuery();
			ResultSet rs = call.getResultSet();
			Object[][] returnvalue = this.prepareResult(rs, fieldName);
			call.close();
			return returnvalue;
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}

	}
	/**
	 * executeProcedure方法，输入函数存储过程的名称，输入参数名字，参数值，和查询字段集，
	 * 执行函数存储过程，返回一个二维数组的Object对象
	 * @param proName String  存储过程名称
	 * @param paramName String[]  输入参数名字
	 * @param paramValue  输入参数值列表
	 * @param fieldName  输出结果集，查询字段集
	 * @return Object[][]  返回结果集
	 */
	public Object[][] getRefCursorOfFunc(String proName, String[] paramName,
			Object[] paramValue, String[] fieldName) {
		beginConnection();
		try {
			// For one name this builds "{ ?= call name (?) } ", so the return value is placeholder
			// 1 and the inputs start at 2.
			String sql = new StringBuffer().append(
					"{ ?= call ").append(
					proName).append(
					getCallParamFuncSql(paramName)).append(
					" } ").toString();
			CallableStatement call = this.getBaseConnection().prepareCall(sql);
			// -10 为游标类型
			call.registerOutParameter(1, -10);
			JDBCUtil.setParameters(call, paramValue, 2);
			call.execute();
			// The return value registered above is read back and cast to ResultSet before its rows
			// are mapped by column name.
			ResultSet rs = (ResultSet) call.getObject(1);
			Object[][] returnvalue = this.prepareResult(rs, fieldName);
			call.close();
			return returnvalue;
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
	}


    /**
    * 这个方法可以raise exception，可捕获
 * 处理查询结果，通过参数fieldName 对查询结果进行处理。
 * 返回数据对象二维数组
 * @param rs ResultSet 查询结果集
 * @param fieldName 字段名的集合，rs中用于处理的字段名
 * @return Object[][] 返回的数据对象二维数组
 */
private Object[][] prepareResult(ResultSet rs,String[] fieldName)  throws SQLException{
   // This remains null until a row is read, which is why an empty result returns null.
   Object[][] rsObject=null;
   int i=0;//用于遍历key字段集合
   if (( fieldName == null ) || ( fieldName.length== 0 ))
		throw new SysException("没有指定返回的字段集，请指定返回的fieldName");
  try{
	 while(rs.next()){
		Object[] rowObject = new Object[fieldName.length];
		for(i=0;i<fieldName.length;i++){
		   try{
			  // Columns are fetched by name in fieldName order. A missing name becomes a
			  // JDBCDAOSysException carrying the driver's message.
			  rowObject[i] = rs.getObject(fieldName[i]);
			}catch (SQLException e){
			  throw new JDBCDAOSysException(new StringBuffer("结果集中没有[").append(fieldName[i]).append("]字段。"+e.getMessage()).toString());
		   }
		}
		rsObject = addObject(rsObject,rowObject,fieldName.length);
	}
   }finally{
       // The finally closes rs whether the loop completes or a column lookup fails.
       rs.close();
   }
   return rsObject;
}

	/**
	 * 这个方法可以raise exception，可捕获
	 * 处理查询结果，通过参数fieldName 对查询结果的首行进行处理。
	 * 返回首行数据的Map
	 * @param rs ResultSet 查询结果集
	 * @param fieldName 字段名的集合，rs中用于处理的字段名
	 * @return Map 字段名到字段值的映射
	 */
	private Map prepareResultMap(ResultSet rs, String[] fieldName) throws SQLException {
		Map rsMap = new HashMap();

		int i = 0;//用于遍历key字段集合
		if ((fieldName == null) || (fieldName.length == 0)) {
			throw new SysException("没有指定返回的字段集，请指定返回的fieldName");
		}
		try {
			// Only one row is read. With no rows the map stays empty and is returned as it is.
			if (rs.next()) {
				for (i = 0; i < fieldName.length; i++) {
					try {
						rsMap.put(fieldName[i],rs.getObject(fieldName[i]));
					} catch (SQLException e) {
						// The SQLException is kept as the cause here, whereas prepareResult
						// appends its message to the text.
						throw new JDBCDAOSysException(new StringBuffer("结果集中没有[").
								append(fieldName[i]).
								append("]字段。").toString(), e);
					}

				}
			}

		} finally {
			rs.close();
		}
		return rsMap;
	}

   /**
	* 将一行数据追加到结果集数组末尾
	*
	* @param array1 Object[][] -返回的集合数据
	* @param array Object[] --一行数据
	* @param fieldnum int 字段个数
	* @return Object[][]
	*/
 private Object[][] addObject(Object[][] array1,Object[] array,int fieldnum){
		  // With no rows yet, an Object[0][fieldnum] array supplies the Object[] component type
		  // used to size the copy.
		  if (array1 == null){
			 array1 = new Object [0][fieldnum];
		  }
		  Class arrayClass = array1.getClass().getComponentType();
		  // Every appended row reallocates the array and copies it, so three rows produce arrays
		  // of lengths 1, 2 and 3 in turn.
		  Object[][] newArray = (Object[][]) Array.newInstance(arrayClass,array1.length + 1);
		  System.arraycopy(array1,0,newArray,0,array1.length);
		  newArray[array1.length] = array;
		  return newArray;

}
  /**
	* 生成调用参数的sql表达式
	* @param paramName
	* @return
	*/
	private String getCallParamFuncSql(String[] paramName){
		 // Commas appear only between markers: three names give " (?,?,?)" and no names give "
		 // ()".
		 String returnvalue=" (";
		 for(int i=0;i<paramName.length;i++){
			if(i==paramName.length-1){
				returnvalue=new StringBuffer().append(returnvalue).append("?").toString();
			}else{
				returnvalue=new StringBuffer().append(returnvalue).append("?,").toString();
			}
		 }
		 returnvalue=new StringBuffer().append(returnvalue).append(")").toString();
		 return returnvalue;
	}
	/**
	  * 生成调用参数的sql表达式
	  * @param paramName
	  * @return
	  */
		private String getCallParamProcSql(String[] paramName){
			 // Produces exactly one marker per name and nothing else, such as " ( ?,?)" for two
			 // names or " ( )" for none.
			 String returnvalue=" ( ";
			 for(int i=0;i<paramName.length;i++){
					if(i==paramName.length-1){
						returnvalue=new StringBuffer().append(returnvalue).append("?").toString();
					}else{
						returnvalue=new StringBuffer().append(returnvalue).append("?,").toString();
					}
			 }
			 returnvalue=new StringBuffer().append(returnvalue).append(")").toString();
			 return returnvalue;
		}

/**
 * Builds a DAO directly and runs a grouped query with no parameters, asking for two columns by
 * alias; the result is discarded.
 */
public static void main(String args[]){
	ReportSqlServerDAO dao = new ReportSqlServerDAO();
	String sql = "select  convert(varchar(10),eat_date,120) eat_day,sum(eat_mete) sum_eat_mete from baby_eatinfo where 1=1 group by  convert(varchar(10),eat_date,120)";
	dao.getDataObject(sql, null, new String[]{"eat_day","sum_eat_mete"});
}
}
