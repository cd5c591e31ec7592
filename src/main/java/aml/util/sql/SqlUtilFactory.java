/*
 * Chooses the SqlUtil implementation from AppConstants.DB_TYPE.
 */
package aml.util.sql;

import aml.common.AppConstants;
import aml.util.sql.db.OracleSqlUtil;
import aml.util.sql.db.SqlServerSqlUtil;

import tellhow.exception.SysException;

/**
 * 按数据库类型取得对应的SqlUtil实现
 */
public class SqlUtilFactory {
    public static SqlUtil getSqlUtil()
    {
      // Each call returns a new instance: 1 gives Oracle, 2 gives SQL Server, and any other value
      // throws SysException.
      if (AppConstants.DB_TYPE==1)
        return new OracleSqlUtil();
      else if (AppConstants.DB_TYPE==2){
    	return new SqlServerSqlUtil();
      }
      else
        throw new SysException("不支持此[" + AppConstants.DB_TYPE + "]数据库类型");
    }

}
