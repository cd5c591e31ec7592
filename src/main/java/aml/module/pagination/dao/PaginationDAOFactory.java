/*
 * Picks the PaginationDAO implementation from the global AppConstants.DB_TYPE setting: 1 gives the
 * Oracle DAO, 2 the SQL Server DAO, and any other value throws SysException with that value in its
 * message. Each call builds a new DAO instance.
 */
package aml.module.pagination.dao;

import aml.common.AppConstants;
import aml.module.pagination.dao.oracle.PaginationOracleDAO;
import aml.module.pagination.dao.sqlserver.PaginationSqlServerDAO;

import tellhow.exception.SysException;

public class PaginationDAOFactory
{

    /**
     * 获取默认数据源的PaginationDAO
     * 
     * @return
     */
    public static PaginationDAO getPaginationDAO()
    {
        if (AppConstants.DB_TYPE == 1)
        {
            return new PaginationOracleDAO();
        } else if (AppConstants.DB_TYPE == 2)
        {
            return new PaginationSqlServerDAO();
        } else
        {
            throw new SysException("不支持此[" + AppConstants.DB_TYPE + "]数据库类型");
        }
    }

    /**
     * 获取指定数据源的PaginationDAO
     * 
     * @param dataSourceName
     * @return
     */
    public static PaginationDAO getPaginationDAO(String dataSourceName)
    {
        // Uses the same DB_TYPE dispatch as the no-argument method, but passes the data source
        // name to the chosen DAO's constructor.
        if (AppConstants.DB_TYPE == 1)
        {
            return new PaginationOracleDAO(dataSourceName);
        } else if (AppConstants.DB_TYPE == 2)
        {
            return new PaginationSqlServerDAO(dataSourceName);
        } else
        {
            throw new SysException("不支持此[" + AppConstants.DB_TYPE + "]数据库类型");
        }
    }

}
