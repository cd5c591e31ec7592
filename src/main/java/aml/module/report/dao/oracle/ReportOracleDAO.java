/*
 * Implements the report DAO for Oracle on top of AMLJDBCBase. Every public query method calls
 * beginConnection, does its work inside a try, and calls endConnection in finally; any exception
 * is logged and rethrown as JDBCDAOSysException, including the SysException raised for a missing
 * fieldName. Plain queries go through executeQuery. Procedure and function calls build a JDBC
 * escape call string from the number of parameter names and read the rows back from a cursor out
 * parameter. Rows are read by column name through prepareResult, which grows the result one row at
 * a time with addObject, or through prepareResultMap when only a single row is wanted.
 */
package aml.module.report.dao.oracle;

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
 * <p>Title: 为业务模块提供了统计DAO层实例及实类</p>
 */
public class ReportOracleDAO extends AMLJDBCBase implements ReportDAO {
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
			ResultSet rs = this.executeQuery(sql, params);
			// The map keys are the fieldName strings exactly as given, not the column labels
			// reported by the driver.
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
			// This returns null rather than an empty array when the query yields no rows, because
			// prepareResult only allocates once it reads the first row.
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
			// For two names this builds "{  call name ( ?,?,?) } ": one placeholder for each
			// input, plus a trailing one that receives the cursor.
			String sql = new StringBuffer().append("{  call ").append(
					proName).append(
					getCallParamProcSql(paramName)).append(
					" } ").toString();
			System.out.println(new StringBuffer("存储过程:").append(
					sql).toString());
			// The logging reads paramName[i] and paramValue[i].getClass() for each value, so
			// paramName must be at least as long as paramValue and no value may be null.
			if (paramValue != null) {
				for (int i = 0; i < paramValue.length; i++) {
					System.out.print(new StringBuffer("paramName:").append(
							paramName[i]).toString());
					System.out.print(new StringBuffer("type:").append(
							paramValue[i].getClass().getName()).toString());
					System.out.print(new StringBuffer("value:").append(
							paramValue[i]).toString());
					System.out.println("");
				}
			}
			CallableStatement call = this.getBaseConnection().prepareCall(sql);
			// Inputs bind from index 1 in array order, so paramValue must line up with paramName;
			// the cursor placeholder sits right after them at paramName.length + 1.
			JDBCUtil.setParameters(call, paramValue);
			// -10 为Oracle游标类型
			call.registerOutParameter(paramName.length + 1,
					-10);
			call.execute();
			// The out parameter comes back as a ResultSet. prepareResult reads it by column name
			// and closes it, and the statement is closed after that.
			ResultSet rs = (ResultSet) call.getObject(
					paramName.length + 1);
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
			// For two names this builds "{ ?= call name (?,?) } ". Placeholder 1 is the function's
			// return value, so the inputs occupy 2 onward.
			String sql = new StringBuffer().append("{ ?= call ").append(
					proName).append(
					getCallParamFuncSql(paramName)).append(
					" } ").toString();
			System.out.println(new StringBuffer("调用函数:").append(
					sql).toString());
			if (paramValue != null) {
				for (int i = 0; i < paramValue.length; i++) {
					System.out.print(new StringBuffer("paramName:").append(
							paramName[i]).toString());
					System.out.print(new StringBuffer("type:").append(
							paramValue[i].getClass().getName()).toString());
					System.out.print(new StringBuffer("value:").append(
							paramValue[i]).toString());
					System.out.println("");
				}
			}
			CallableStatement call = this.getBaseConnection().prepareCall(sql);
			// -10 为Oracle游标类型
			call.registerOutParameter(1, -10);
			// Binding starts at index 2 so that the inputs stay off placeholder 1, which holds the
			// registered return cursor.
			JDBCUtil.setParameters(call, paramValue, 2);
			call.execute();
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
	private Object[][] prepareResult(ResultSet rs, String[] fieldName) throws SQLException {
		// This stays null until the first row arrives, so an empty result set makes the method
		// return null.
		Object[][] rsObject = null;
		int i = 0;//用于遍历key字段集合
		if ((fieldName == null) || (fieldName.length == 0)) {
			throw new SysException("没有指定返回的字段集，请指定返回的fieldName");
		}
		try {
			while (rs.next()) {
				Object[] rowObject = new Object[fieldName.length];
				for (i = 0; i < fieldName.length; i++) {
					try {
						// Each column is looked up by name, so fieldName also fixes the column
						// order within every row. A name absent from the result set becomes a
						// JDBCDAOSysException that names it and appends the driver's message.
						rowObject[i] = rs.getObject(fieldName[i]);
					} catch (SQLException e) {
						throw new JDBCDAOSysException(new StringBuffer("结果集中没有[")
								.append(fieldName[i]).append(
										"]字段。" + e.getMessage()).toString());
					}
				}
				rsObject = addObject(rsObject, rowObject, fieldName.length);
			}
		} finally {
			// Closing in finally covers both a completed loop and a missing-column exception.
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
			// Only the first row is read. Later rows are ignored, and an empty result set leaves
			// the map empty.
			if (rs.next()) {
				for (i = 0; i < fieldName.length; i++) {
					try {
						rsMap.put(fieldName[i],rs.getObject(fieldName[i]));
					} catch (SQLException e) {
						// Unlike prepareResult, this passes the SQLException as the cause instead
						// of appending its message to the text.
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
	 * @param fieldnum 字段个数
	 * @return Object[][]
	 */
	private Object[][] addObject(Object[][] array1, Object[] array, int fieldnum) {
		// A null array1 means no row has been added yet. The empty Object[0][fieldnum] supplies
		// the Object[] component type used for the copy below.
		if (array1 == null) {
			array1 = new Object[0][fieldnum];
		}
		Class arrayClass = array1.getClass().getComponentType();
		// Each call builds a new array one element longer and copies the old row references into
		// it, so reading n rows creates arrays of length 1 through n in turn.
		Object[][] newArray = (Object[][]) Array.
				newInstance(arrayClass,
							array1.length + 1);
		System.arraycopy(array1, 0, newArray, 0, array1.length);
		newArray[array1.length] = array;
		return newArray;

	}

	/**
	 * 生成调用参数的sql表达式
	 * @param paramName
	 * @return
	 */
	private String getCallParamFuncSql(String[] paramName) {
		// A comma follows every marker except the last one: two names give " (?,?)" and no names
		// give " ()".
		String returnvalue = " (";
		for (int i = 0; i < paramName.length; i++) {
			if (i == paramName.length - 1) {
				returnvalue = new StringBuffer().append(returnvalue).
						append("?").toString();
			} else {
				returnvalue = new StringBuffer().append(returnvalue).
						append("?,").toString();
			}
		}
		returnvalue = new StringBuffer().append(returnvalue).append(
				")").toString();
		return returnvalue;
	}

	/**
	 * 生成调用参数的sql表达式，末尾附加游标输出参数
	 * @param paramName
	 * @return
	 */
	private String getCallParamProcSql(String[] paramName) {
		// For names a and b, the first pass gives " ( ?," and the second gives " ( ?,?,?", because
		// the last name appends its own marker and also the cursor's.
		String returnvalue = " ( ";
		for (int i = 0; i < paramName.length; i++) {
			if (i == paramName.length - 1) {
				returnvalue = new StringBuffer().append(returnvalue).
						append("?").toString();
				returnvalue = new StringBuffer().append(returnvalue).append(
						",?").toString();
			} else {
				returnvalue = new StringBuffer().append(returnvalue).append(
						"?,").toString();
			}
		}
		// 无输入参数时仍需游标输出参数
		if (paramName.length == 0) {
			returnvalue = new StringBuffer().append(returnvalue).
					append("?").toString();
		}
		returnvalue = new StringBuffer().append(returnvalue).append(
				")").toString();
		return returnvalue;
	}



/**
 * The DAO is its own JDBCBase, so callers reach the same connection methods that the query methods
 * use.
 */
public JDBCBase getJDBCBase() {
	return this;
}
/**
 * Builds a DAO directly and runs one function call with a single string input and one requested
 * column; the result is discarded.
 */
public static void main(String args[]){
	ReportOracleDAO dao = new ReportOracleDAO();
	dao.getRefCursorOfFunc("marcket_house.RelocateeStat.p_relocateeset", new String[]{"nyear"}, new Object[]{"2006"}, new String[]{"c1"});

}


}
