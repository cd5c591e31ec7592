package aml.module.pagination.dao;

import aml.module.pagination.vo.PaginationObject;
import aml.module.pagination.vo.PaginationVO;

import java.util.List;

public interface PaginationDAO
{

    /**
     * 通过sql语句获得分页VO 存储过程
     * 
     * @param voClass
     * @param initValueOfVOFieldName
     * @param funSql
     * @param paramValues
     * @return PaginationVO
     */
    public PaginationVO getPaginationVO(Class voClass,
            String[] initValueOfVOFieldName, String funSql,
            Object[] paramValues);

    /**
     * 通过sql语句获得分页VO 存储过程
     * 
     * @param vo
     * @param initValueOfVOFieldName
     * @param funSql
     * @param paramValues
     * @return PaginationVO
     */
    public PaginationVO getPaginationVO(Object vo,
            String[] initValueOfVOFieldName, String funSql, Object[] paramValues);

    /**
     * 通过sql语句获得所有记录VO
     * 
     * @param voClass
     * @param initValueOfVOFieldName
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @return PaginationVO
     */
    public PaginationVO getAllRecordVO(Class voClass,
            String[] initValueOfVOFieldName, String sql, String primaryKeyName,
            String sortFieldName);

    /**
     * 通过sql语句获得分页VO
     * 
     * @param voClass
     * @param initValueOfVOFieldName
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return PaginationVO
     */
    public PaginationVO getProPaginationVO(Class voClass,
            String[] initValueOfVOFieldName, String sql, String primaryKeyName,
            String sortFieldName, int rowCount, int curPage);

    /**
     * 通过sql语句获得分页VO
     * 
     * @param vo
     * @param initValueOfVOFieldName
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return PaginationVO
     */
    public PaginationVO getProPaginationVO(Object vo,
            String[] initValueOfVOFieldName, String sql, String primaryKeyName,
            String sortFieldName, int rowCount, int curPage);

    /**
     * 通过sql语句获得所有记录VO(vo对象)
     * 
     * @param vo
     * @param initValueOfVOFieldName
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @return PaginationVO
     */
    public PaginationVO getAllRecordVO(Object vo,
            String[] initValueOfVOFieldName, String sql, String primaryKeyName,
            String sortFieldName);

    /**
     * 通过sql语句获得分页VO
     * 
     * @param voClass
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return PaginationVO
     */
    public PaginationVO getProPaginationVO(Class voClass, String sql,
            String primaryKeyName, String sortFieldName, int rowCount,
            int curPage);

    /**
     * 从集合对象中获得页面数据
     * 
     * @param dataList
     * @param totalrow
     * @param rowCount
     * @param curPage
     * @return
     */
    public PaginationVO getProPaginationVO(List dataList, int totalrow,
            int rowCount, int curPage);

    /**
     * 通过sql语句来获得总记录数
     * 
     * @param sql
     * @return Integer
     */
    public Integer getTotalRowCount(String sql);

    /**
     * 通过sql语句获得分页SQL
     * 
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return
     */
    public String getPaginationSQL(String sql, String primaryKeyName,
            String sortFieldName, int rowCount, int curPage);

    /**
     * 通过sql语句获得所有记录
     * 
     * @return Object[][]
     */
    public Object[][] getAllRecord(String sql, String[] fieldname);

    /**
     * 通过sql语句获得分页Object 存储过程
     * 
     * @param funSql
     * @param fieldNames
     * @param fieldTypes
     * @param paramValues
     * @return PaginationObject
     */
    public PaginationObject getProPaginationObject(String funSql,
            String[] fieldNames, String[] fieldTypes, Object[] paramValues);

    /**
     * 通过sql语句获得所有记录
     * 
     * @param sql
     * @param fieldName
     * @param fieldType
     * @param primaryKeyName
     * @param sortFieldName
     * @return PaginationObject
     */
    public PaginationObject getAllRecordObject(String sql, String[] fieldName,
            String[] fieldType, String primaryKeyName, String sortFieldName);

    /**
     * 通过sql语句获得分页Object
     * 
     * @param sql
     * @param fieldNames
     * @param fieldType
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return
     */
    public PaginationObject getProPaginationObject(String sql,
            String[] fieldNames, String[] fieldType, String primaryKeyName,
            String sortFieldName, int rowCount, int curPage);

    /**
     * 通过List获得分页Object
     * 
     * @param dataList
     * @param totalrow
     * @param rowCount
     * @param curPage
     * @return
     */
    public PaginationObject getProPaginationObject(List dataList, int totalrow,
            int rowCount, int curPage);

}
