package aml.module.report.dao;

import java.util.Map;

import tellhow.jdbc.JDBCBase;

/**
 * <p>Title: 统计模块DAO层接口</p>
 */
public interface ReportDAO {
    /**
     * 获得继承JDBCBase 的实类，用于提供getConnection() 连接
     * @return JDBCBase
     */
    JDBCBase getJDBCBase();

    /**
     * executeQuery方法，输入查询语句，和查询字段集，执行查询语句，返回一个map类型结果集。
     * @param sql String  查询语句
     * @param params Object[] 语句中?的绑定值
     * @param fieldName String[] 查询字段集
     * @return Map  结果集
     */
    Map getDataMap(String sql,Object[] params,String[] fieldName);
    /**
     * executeQuery方法，输入查询语句，和查询字段集，执行查询语句，返回一个二维数组的Object对象。
     * @param sql String  查询语句
     * @param params Object[] 语句中?的绑定值
     * @param fieldName String[] 查询字段集
     * @return Object[][]  结果集
     */
    Object[][] getDataObject(String sql,Object[] params,String[] fieldName);
    /**
     * executeProcedure方法，输入普通存储过程的名称，输入参数名字，参数值，和查询字段集，
     * 执行普通存储过程，返回一个二维数组的Object对象
     * @param proName String  存储过程名称
     * @param paramName String[]  输入输出参数名字列表
     * @param paramValue Object[] 输入输出参数值列表
     * @param fieldName String[] 输出结果集，查询字段集
     * @return Object[][] 返回结果集
     */
    Object[][] getRefCursorOfProc(String proName,String[] paramName,Object[] paramValue,String[] fieldName);

    /**
     * executeProcedure方法，输入函数存储过程的名称，输入参数名字，参数值，和查询字段集，
     * 执行函数存储过程，返回一个二维数组的Object对象
     * @param proName String  存储过程名称
     * @param paramName String[]  输入参数名字
     * @param paramValue  输入参数值列表
     * @param fieldName  输出结果集，查询字段集
     * @return Object[][]  返回结果集
     */
    Object[][] getRefCursorOfFunc(String proName,String[] paramName,Object[] paramValue,String[] fieldName);
}
