/*
 * Chooses the report DAO implementation from AppConstants.DB_TYPE: 1 gives a new ReportOracleDAO,
 * 2 gives a new ReportSqlServerDAO, and any other value throws SysException with the value in its
 * message. Each call creates a fresh instance.
 */
package aml.module.report.dao;

import aml.common.AppConstants;
import aml.module.report.dao.oracle.ReportOracleDAO;
import aml.module.report.dao.sqlserver.ReportSqlServerDAO;

import tellhow.exception.SysException;

/**
 * <p>Title: 统计模块DAO层实例创建工厂</p>
 * <p>Description: 使用此类提供一个统计模块静态接口</p>
 * 此方法依据数据库类型常量从不同的实类中获得DAO实例
 */
public class ReportDAOFactory {

	/**
	 * 构造函数
	 */
	public ReportDAOFactory() {
	}

	/**
	 * 依据数据库类型创建统计模块DAO实例，静态方法使用
	 * 
	 * @return ReportDAO 统计模块DAO层接口
	 */
	public static ReportDAO getReportDAO() {
		// 判断如果数据库为Oralce则创建ReportOracleDAO实例
		if (AppConstants.DB_TYPE == 1) {
			return new ReportOracleDAO();
		}
		// 判断如果数据库为SQLServer则创建ReportSqlServerDAO实例
		else if (AppConstants.DB_TYPE == 2) {
			return new ReportSqlServerDAO();
		}
		// 不支持
		else {
			throw new SysException(new StringBuffer("不支持此[").append(
					AppConstants.DB_TYPE).append(
					"]数据库类型").toString());
		}
	}
}
