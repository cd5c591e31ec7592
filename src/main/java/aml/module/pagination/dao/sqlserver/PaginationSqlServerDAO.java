/*
 * Builds SQL Server paging and row-count queries by wrapping a caller's SELECT text, runs them,
 * and packs the mapped rows into a PaginationVO or PaginationObject. Each querying method calls
 * beginConnection, gets the total from getTotalRowCount (which itself opens and closes a
 * connection inside the caller's pair), builds the page or full-list SQL, maps rows through a row
 * mapper chosen by overload, and calls endConnection in finally. Any exception is logged and
 * rethrown as JDBCDAOSysException. Function queries and list-wrapping methods skip the count and
 * report one page holding every row.
 */
package aml.module.pagination.dao.sqlserver;

import aml.module.pagination.dao.PaginationDAO;
import aml.module.pagination.vo.PaginationObject;
import aml.module.pagination.vo.PaginationVO;
import aml.sys.AMLJDBCBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.SqlQuery;
import tellhow.jdbc.maprow.DefaultArrayMapRow;
import tellhow.jdbc.maprow.DefaultVO1MapRow;
import tellhow.jdbc.maprow.DefaultVOMapRow;
import tellhow.system.Logger;

public class PaginationSqlServerDAO extends AMLJDBCBase implements PaginationDAO{

	/**
	 * Business logger; each catch block prints the stack trace here before rethrowing.
	 */
	private Logger logger = Logger.getBusinessLogger();	
	public PaginationSqlServerDAO() {
		super();
	}
	
	/**
	 * The data source name goes unchanged to the AMLJDBCBase constructor.
	 */
	public PaginationSqlServerDAO(String dataSourceName) {
		super(dataSourceName);
	}

	/**
	 * 功能： 根据sql语句，获得分页对象
	 * 接入参数：@param voClass 用于保存数据的VO类
	 * 			@param sql   sql语句
	 * 			@param primaryKeyName  //主键名称
	 * 			@param sortFieldName   //排序字段
	 * 			@param rowCount  //每页显示的条数
	 * 			@param curPage  //当前页号
	 * 			@return 分页VO
	 */
	public PaginationVO getProPaginationVO(Class voClass,String sql,String primaryKeyName,String sortFieldName,int rowCount,int curPage) {
		
		PaginationVO paginationVO = new PaginationVO();
		beginConnection();
		try {
			//获取总数
			int totalRowCount = getTotalRowCount(sql);
			String paginationSQL = getPaginationSQL(sql,primaryKeyName,sortFieldName,rowCount,curPage);
			// DefaultVOMapRow turns each result row into an instance of voClass; the list holds at
			// most rowCount items.
			List list = executeQuery(new SqlQuery(paginationSQL, new DefaultVOMapRow(voClass)));
			// The VO records the requested page size and page number as given, not the size of the
			// returned list.
			paginationVO.setTotalRows(new Integer(totalRowCount));
			paginationVO.setList(list);
			paginationVO.setRowCount(new Integer(rowCount));
			paginationVO.setCurPageNumber(new Integer(curPage));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationVO;
	}
	
	/**
	 * 功能： 根据sql语句，获得分页对象
	 * 接入参数： @param voClass 用于保存数据的VO类
	 * 			@param initValueOfVOFieldName
	 * 			@param sql       sql语句
	 * 			@param primaryKeyName  //主键名称
	 * 			@param sortFieldName //排序字段
	 * 			@param rowCount    //每页显示的条数
	 * 			@param curPage     //当前页号
	 * 			@return            分页VO
	 */
	public PaginationVO getProPaginationVO(Class voClass,String[] initValueOfVOFieldName,String sql,String primaryKeyName,String sortFieldName,int rowCount,int curPage) {
		PaginationVO paginationVO = new PaginationVO();
		beginConnection();
		try {
			//获取总数
			int totalRowCount = getTotalRowCount(sql);
			String paginationSQL = getPaginationSQL(sql,primaryKeyName,sortFieldName,rowCount,curPage);
			// Same flow as the overload above; the mapper also receives initValueOfVOFieldName.
			List list = executeQuery(new SqlQuery(paginationSQL, new DefaultVOMapRow(voClass, initValueOfVOFieldName)));
			paginationVO.setTotalRows(new Integer(totalRowCount));
			paginationVO.setList(list);
			paginationVO.setRowCount(new Integer(rowCount));
			paginationVO.setCurPageNumber(new Integer(curPage));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationVO;
	}
	
	
	/**
	 * 功能： 根据sql语句，获得分页对象
	 * 接入参数： @param vo  vo的对象，里面可以是空值
	 * 			@param initValueOfVOFieldName
	 * 			@param sql       sql语句
	 * 			@param primaryKeyName  //主键名称
	 * 			@param sortFieldName //排序字段
	 * 			@param rowCount    //每页显示的条数
	 * 			@param curPage     //当前页号
	 * 			@return            分页VO
	 */
	public PaginationVO getProPaginationVO(Object vo,String[] initValueOfVOFieldName,String sql,String primaryKeyName,String sortFieldName,int rowCount,int curPage) {
		PaginationVO paginationVO = new PaginationVO();
		beginConnection();
		try {
			//获取总数
			int totalRowCount = getTotalRowCount(sql);
			String paginationSQL = getPaginationSQL(sql,primaryKeyName,sortFieldName,rowCount,curPage);
			// DefaultVO1MapRow is built from a VO object instead of a class, so vo may carry empty
			// values as its javadoc states.
			List list = executeQuery(new SqlQuery(paginationSQL, new DefaultVO1MapRow(vo, initValueOfVOFieldName)));
			paginationVO.setTotalRows(new Integer(totalRowCount));
			paginationVO.setList(list);
			paginationVO.setRowCount(new Integer(rowCount));
			paginationVO.setCurPageNumber(new Integer(curPage));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationVO;
	}
	
	/**
	 * 功能： 根据传入的sql语句和表头名称，查询全表
	 * 接入参数: @param sql  sql语句
	 * 			@param fieldname 表头列表
	 * 			@return 对象二维数组，是表的数据
	 */
	public Object[][] getAllRecord( String sql , String[] fieldname )	{
		beginConnection();
		try {
			// The whole result set is read into memory; prepareResultAllRecord closes it.
			return prepareResultAllRecord( executeQuery(sql), fieldname );
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e); 
		} finally {
			endConnection();
		}
	}
	
	/**
	 * Reads each row's columns by name, in fieldname order, as strings, and returns rows ×
	 * fieldname.length; with no rows it returns null, not an empty array.
	 */
	private Object[][] prepareResultAllRecord( ResultSet rs, String[] fieldname ) throws SQLException {
		Object[][] value = null;
		try {
			// Rows are buffered in a list first because the ResultSet is read forward only and the
			// row count is unknown until the end.
			List list=new ArrayList();
			while( rs.next() ) {
				Object[] row=new Object[fieldname.length];
				for(int i=0;i<fieldname.length;i++)
					row[i]=rs.getString(fieldname[i]);
				list.add(row);
			}	
			if(list.size()>0) {
				value=new Object[list.size()][fieldname.length];
			}
			for(int i=0;i<list.size();i++) {
				Object[] row=(Object[])list.get(i);
				for(int ii  = 0;ii<row.length;ii++)
					value[i][ii] = row[ii];
			}
		} finally {
			// Closed in finally so the result set is released even if getString fails on a missing
			// column name.
			rs.close();
		}
		return value;
	}
	/**
	 * 功能： 根据传入的sql语句，查询全部记录，获得分页VO
	 * 接入参数: @param voClass 用于保存数据的VO类
	 * 			@param initValueOfVOFieldName
	 * 			@param sql    sql语句
	 * 			@param primaryKeyName //主键名称
	 * 			@param sortFieldName //排序字段
	 * 			@return 分页VO
	 */
	public PaginationVO getAllRecordVO(Class voClass,String[] initValueOfVOFieldName,String sql,String primaryKeyName,String sortFieldName) {
		PaginationVO paginationVO = new PaginationVO();
		beginConnection();
		try {
			//获取总数
			int totalRowCount = getTotalRowCount(sql);
			String sql_allRecord = getAllRecordSQL(sql,primaryKeyName,sortFieldName);
			List list = executeQuery(new SqlQuery(sql_allRecord, new DefaultVOMapRow(voClass, initValueOfVOFieldName)));
			paginationVO.setTotalRows(new Integer(totalRowCount));
			paginationVO.setList(list);
			// Row count per page is set to the total and the page to 1, so the whole result reads
			// as a single page.
			paginationVO.setRowCount(new Integer(totalRowCount));
			paginationVO.setCurPageNumber(new Integer(1));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationVO;
	}
	
	/**
	 * 功能： 根据传入的sql语句，查询全部记录，获得分页VO
	 * 接入参数: @param vo 设置对象
	 * 			@param initValueOfVOFieldName
	 * 			@param sql sql语句
	 * 			@param primaryKeyName //主键名称
	 * 			@param sortFieldName //排序字段
	 * 			@return 分页VO
	 */
	public PaginationVO getAllRecordVO(Object vo,String[] initValueOfVOFieldName,String sql,String primaryKeyName,String sortFieldName) {
		PaginationVO paginationVO = new PaginationVO();
		beginConnection();
		try {
			//获取总数
			int totalRowCount = getTotalRowCount(sql);
			String sql_allRecord = getAllRecordSQL(sql,primaryKeyName,sortFieldName);
			// Same as the class-based overload, but rows map through a VO instance.
			List list = executeQuery(new SqlQuery(sql_allRecord, new DefaultVO1MapRow(vo, initValueOfVOFieldName)));
			paginationVO.setTotalRows(new Integer(totalRowCount));
			paginationVO.setList(list);
			paginationVO.setRowCount(new Integer(totalRowCount));
			paginationVO.setCurPageNumber(new Integer(1));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationVO;
	}
	
	/**
	 * 功能： 执行功能，返回分页对象
	 * 接入参数：@param voClass 用于保存数据的VO类
	 * 			 @param initValueOfVOFieldName
	 * 			 @param funSql 功能sql，sql语句，返回对象集合 fun_xxxxxx
	 * 			 @param paramValues 参数列表 //sql的参数数值
	 * 			 @return 分页VO
	 */
	public PaginationVO getPaginationVO(Class voClass,String[] initValueOfVOFieldName,String funSql,Object[] paramValues) {
		PaginationVO paginationVO = new PaginationVO();
		beginConnection();
		try {
			// executeProQuery runs funSql with paramValues bound as its parameters; no count query
			// is issued.
			List list = executeProQuery(new SqlQuery(funSql, paramValues, new DefaultVOMapRow(voClass, initValueOfVOFieldName)));
			// The total, page size and page number are all taken from the returned list, so the
			// result always looks like one full page.
			paginationVO.setTotalRows(new Integer(list.size()));
			paginationVO.setList(list);
			paginationVO.setRowCount(new Integer(list.size()));
			paginationVO.setCurPageNumber(new Integer(1));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationVO;
	}
	
	/**
	 * 功能： 执行功能，返回分页对象
	 * 接入参数：@param vo vo 用于保存数据的VO的对象
	 * 			 @param initValueOfVOFieldName
	 * 			 @param funSql 功能sql，sql语句，返回对象集合 fun_xxxxxx
	 * 			 @param paramValues 参数列表
	 * 			 @return 分页VO
	 */
	public PaginationVO getPaginationVO(Object vo,String[] initValueOfVOFieldName,String funSql,Object[] paramValues) {
		PaginationVO paginationVO = new PaginationVO();
		beginConnection();
		try {
			List list = executeProQuery(new SqlQuery(funSql, paramValues, new DefaultVO1MapRow(vo, initValueOfVOFieldName)));
			paginationVO.setTotalRows(new Integer(list.size()));
			paginationVO.setList(list);
			paginationVO.setRowCount(new Integer(list.size()));
			paginationVO.setCurPageNumber(new Integer(1));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationVO;
	}
	
	/**
	 * 功能： 根据数据的List，获得分页对象
	 * 接入参数： @param dataList //需要进行分页的list
	 * 			@param totalrow  //记录总条数
	 * 			@param rowCount //每页显示的条数
	 * 			@param curPage //当前页号
	 * 			@return 分页VO
	 */
	public PaginationVO getProPaginationVO(List dataList,int totalrow,int rowCount,int curPage) {
		// No database access; the caller's list and numbers are copied into a new VO unchanged.
		PaginationVO paginationVO = new PaginationVO();
		paginationVO.setTotalRows(new Integer(totalrow));
		paginationVO.setList(dataList);
		paginationVO.setRowCount(new Integer(rowCount));
		paginationVO.setCurPageNumber(new Integer(curPage));
		return paginationVO;
	}
	
	/**
	 * 获得分页sql串   
	 * sql   包在最里头,没有排序字段
	 * 分页结果包含主键字段 primaryKeyName
	 */
	public String getPaginationSQL(String sql,String primaryKeyName,String sortFieldName,int rowCount,int curPage) {
		String returnValue = "";
		// The caller's sql appears twice, once for the page and once for the keys of the earlier
		// pages, so the database evaluates it twice.
		returnValue = new StringBuffer("select top ").append(rowCount).append(" * ").
							append("from (").append(sql).append(" ) table_a ").
							append("where table_a.").append(primaryKeyName).append(" " + "not in ").
							append("(select top ") .append(rowCount * (curPage - 1)).append(" ").
							append("table_b.").append(primaryKeyName).append(" ").
							append("from ( ").append(sql).append(" ) table_b ").
							append(" order by ").append(sortFieldName).append(" ) ").
							append(" order by ").append(sortFieldName).toString();
		// Prints the generated SQL to standard output on every call.
		System.out.println(returnValue);
		return returnValue;
	}
	
	/**
	 * 得到所有数据的sql串
	 */
	private String getAllRecordSQL(String sql,String primaryKeyName,String sortFieldName) {
		String returnValue = "";
		// A null or empty sort field adds no ORDER BY; otherwise sortFieldName "name" turns "sql"
		// into "sql  order by name ".
		if(sortFieldName == null || sortFieldName.equals("")) {
			sortFieldName = "";
		}
		else {
			sortFieldName = new StringBuffer(" order by ").append(sortFieldName).toString();
		}
		returnValue = new StringBuffer(String.valueOf(sql)).append(" ").
							append(sortFieldName).
							append(" ").toString();
		return returnValue;
	}


	
	
	/**
	　* 功能：根据sql语句获取总行数
	　* 接入参数：	
	　* @param sql参数sql语句
	　* @return 总行数
	　*/
	public Integer getTotalRowCount( String sql ) {
		sql = getTotalRowSQL( sql );
		System.out.println( new StringBuffer("TotalRowSQL:").append( sql ).toString() );
		beginConnection();
		try {
			
			// Returns null when the count query yields no row, as prepareResultRowCount does.
			return prepareResultRowCount( executeQuery(sql) );
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e); 
		} finally {
			endConnection();
		}
	}
	
	private Integer prepareResultRowCount( ResultSet rs ) throws SQLException {
		Integer value = null;
		try {
			// Only the first column of the first row is read, which is the count(*) value.
			if( rs.next() ) {
				value = new Integer( rs.getInt(1) );
			}
		} finally {
			rs.close();
		}
		return value;
	}
	
	/**
	　* 功能：根据sql语句获取总行数sql
	　* 接入参数：	　
	　* @param sql 参数sql语句	　
	　* @return sql语句的总行数sql
	　*/
	private String getTotalRowSQL( String sql ) {
		List listSelectIndex = new ArrayList();
		List listFormIndex = new ArrayList();
		String lowerSql = sql.toLowerCase();
		int index_begin = 0;
		// Positions are collected in pairs (nth "select" with nth "from"), and the loop stops as
		// soon as either keyword runs out, so both lists always have the same length.
		for( int index1 = 0,index2 = 0; (index2 = lowerSql.indexOf("from",index2)) != -1 && 
										(index1 = lowerSql.indexOf("select",index1)) != -1; ) {
			listSelectIndex.add( new Integer(index1) );
			listFormIndex.add( new Integer(index2) );
			index1 += 6;
			index2 += 4;
		}
		// With GROUP BY or DISTINCT the select list cannot just be swapped for count(*), so the
		// whole query is wrapped in a derived table and counted.
		if( lowerSql.matches("(?s).*\\bgroup\\s+by\\b.*") || lowerSql.matches("(?s).*\\bdistinct\\b.*") ) {
			return new StringBuffer("select count(*) from (").append(sql).
							append(" ) table_c").toString();
		}
		// Several selects (or none) mean subqueries; the loop below finds which "from" belongs to
		// the outer query.
		if( listSelectIndex.size() != 1 ) {
			int fIndex = 0;
			int selectNextIndex = 0;
			int fromIndex = 0;
			// For pair i, if the next "select" starts after the ith "from", that "from" closes the
			// outer select list. Otherwise, at the second-to-last pair it takes the last "from".
			// Example: "select a from t where id in (select id from u)" has selects 0,29 and froms
			// 9,39; 29 > 9, so fIndex=9 and the result is "select count(*) from t where id in
			// (select id from u)". Example: "select (select max(x) from u) m from t" has selects
			// 0,8 and froms 22,32; 8 < 22, and i=0 is size-2, so fIndex=32 and the result is
			// "select count(*) from t".
			for( int i = 0; i < listSelectIndex.size(); i++ ) {
				selectNextIndex = ((Integer)listSelectIndex.get(i+1)).intValue();
				fromIndex = ((Integer)listFormIndex.get(i)).intValue();
				if( selectNextIndex > fromIndex ) {
					fIndex = fromIndex;
					break;
				}
				else {
					if(i == listSelectIndex.size()-2) {
						fIndex = ((Integer)listFormIndex.get(i+1)).intValue();
						break;
					}
				}
			}
			// When no "select" was found the loop is skipped and fIndex stays 0, so the whole sql
			// follows "select count(*) ".
			return new StringBuffer("select count(*) ").append(
					sql.substring(fIndex,sql.length())).toString();
		}
		else {
			// The single-select case keeps any text before the keyword: "SELECT a,b FROM t WHERE
			// x=1" becomes "SELECT count(*) FROM t WHERE x=1".
			int selectIndex = ((Integer)listSelectIndex.get(0)).intValue() + 6;
			int fromIndex = ((Integer)listFormIndex.get(0)).intValue();
			return new StringBuffer(sql.substring(0,selectIndex)).
							append(" count(*) ").
							append(sql.substring(fromIndex,sql.length())).
							toString();
		}
	}

	@Override
	public PaginationObject getProPaginationObject(String funSql, 	//function sql
			     String[] fieldNames,  //select sql字段名
			     String[] fieldtypes, //select  sql字段类型, 参照DataTypes
			     Object[] paramValues) { //function sql 参数列表
		PaginationObject paginationObject = new PaginationObject();
		beginConnection();
		try {
			// DefaultArrayMapRow maps each row by fieldNames using the matching fieldtypes entry;
			// as in getPaginationVO, totals come from the list size.
			List list = executeProQuery(new SqlQuery(funSql, paramValues, new DefaultArrayMapRow(fieldNames, fieldtypes)));
			paginationObject.setTotalRows(new Integer(list.size()));
			paginationObject.setData(list);
			paginationObject.setRowCount(new Integer(list.size()));
			paginationObject.setCurPageNumber(new Integer(1));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationObject;
	}
	
	@Override
	public PaginationObject getAllRecordObject(String sql, 	//select sql
			     String[] fieldNames,  //select sql字段
			     String[] fieldtypes, //select  sql字段类型, 参照DataTypes
			     String primaryKeyName, //主键名称
			     String sortFieldName //排序字段
			) { 
		PaginationObject paginationObject = new PaginationObject();
		beginConnection();
		try {
			//获取总数
			int totalRowCount = getTotalRowCount(sql);
			// Only the sort field is used to build the full-list SQL.
			String sql_allRecord = getAllRecordSQL(sql,null,sortFieldName);
			List list = executeQuery(new SqlQuery(sql_allRecord, new DefaultArrayMapRow(fieldNames, fieldtypes)));
			paginationObject.setTotalRows(new Integer(totalRowCount));
			paginationObject.setData(list);
			paginationObject.setRowCount(new Integer(totalRowCount));
			paginationObject.setCurPageNumber(new Integer(1));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationObject;
	}
	
	
	@Override
	public PaginationObject getProPaginationObject(String sql, 	//select sql
			     String[] fieldNames,  //select sql字段
			     String[] fieldtypes, //select  sql字段类型, 参照DataTypes
			     String primaryKeyName, //主键名称
			     String sortFieldName,//排序字段
			     int rowCount, //每页显示的条数
			     int curPage  //当前页号
			    ) {
		PaginationObject paginationObject = new PaginationObject();
		beginConnection();
		try {
			//获取总数
			int totalRowCount = getTotalRowCount(sql);
			// Same page SQL as getProPaginationVO, but rows map to arrays and go into setData.
			String paginationSQL = getPaginationSQL(sql,primaryKeyName,sortFieldName,rowCount,curPage);
			List list = executeQuery(new SqlQuery(paginationSQL, new DefaultArrayMapRow(fieldNames, fieldtypes)));
			paginationObject.setTotalRows(new Integer(totalRowCount));
			paginationObject.setData(list);
			paginationObject.setRowCount(new Integer(rowCount));
			paginationObject.setCurPageNumber(new Integer(curPage));
		} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(e);
		} finally {
			endConnection();
		}
		return paginationObject;
	}
	
	/**
	 * 功能： 根据数据的List，获得分页对象
	 */
	@Override
	public PaginationObject getProPaginationObject(List dataList,int totalrow,int rowCount,int curPage) {
		// No database access; the arguments are copied into a new PaginationObject.
		PaginationObject paginationObject = new PaginationObject();
		paginationObject.setTotalRows(new Integer(totalrow));
		paginationObject.setData(dataList);
		paginationObject.setRowCount(new Integer(rowCount));
		paginationObject.setCurPageNumber(new Integer(curPage));
		return paginationObject;
	}
	
	public static void main(String[] args) {
		PaginationSqlServerDAO dao = new PaginationSqlServerDAO();
		// With an empty string no keyword is found, so this prints "select count(*) ".
		System.out.println(dao.getTotalRowSQL(""));
	}
}
