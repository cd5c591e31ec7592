/*
 * Fills in a business id and runs fee SQL, turning result rows into lookup maps. The two-argument
 * methods put the business id, with single quotes doubled, into each query through
 * StringUtil.replace and then call the one-argument forms. getFeeItemMap keys each row's full
 * column array by its first column. getFeeParamMap maps comma-separated names to the columns of
 * each query's rows. Each query method opens its own connection and ends it in finally, and wraps
 * any failure in JDBCDAOSysException after logging it.
 */
package aml.module.fee.dao.entity;

import aml.module.fee.dao.FeeDao;
import aml.sys.AMLJDBCBase;
import aml.util.resources.ParamVO;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.JDBCBase;
import tellhow.system.Logger;
import tellhow.util.StringUtil;

public class FeeDaoEntity extends AMLJDBCBase implements FeeDao {
	private Logger logger = Logger.getBusinessLogger();
	
	public Map getFeeItemMap(String itemSQL,String business_id) {
		itemSQL = StringUtil.replace(itemSQL,"?",escapeSql(business_id));
		return getFeeItemMap(itemSQL);
	}
	
	/**
	 * The caller's ParamVO objects are rewritten in place, so a second call with the same list
	 * finds the placeholder already replaced and changes nothing, unless the first id itself
	 * contained '?'.
	 */
	public Map getFeeParamMap(List paramSQLList,String business_id){
		for(int i=0;i<paramSQLList.size();i++){
			ParamVO vo = (ParamVO)paramSQLList.get(i);
			String sql = vo.getValue();
			sql = StringUtil.replace(sql,"?",escapeSql(business_id)); 
			vo.setValue(sql);
			paramSQLList.set(i,vo);
		}
		return getFeeParamMap(paramSQLList);
	}
	
	// 转义单引号，防止业务编号中的引号破坏SQL语句
	private static String escapeSql(String value) {
		// For example ab'c becomes ab''c, and a null id stays null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Each row becomes a String array of every column, stored under its first column. A later row
	 * with the same first value replaces an earlier one: rows (A01,5) and (A01,7) leave A01 mapped
	 * to {A01,7}.
	 */
	public Map getFeeItemMap(String itemSQL) {
		Map map = new HashMap();
		beginConnection();		
		try
		{
			ResultSet rs = executeQuery(itemSQL);			
			ResultSetMetaData rsmd = rs.getMetaData();
			int columnCount = rsmd.getColumnCount();			
			while(rs.next()){
				String[] feeItem = new String[columnCount];
				for (int column=0;column<columnCount;column++){
					feeItem[column]=rs.getString(column+1);					
				}				
				map.put(feeItem[0],feeItem);	//第0个元素为key			
			}			
			return map;
		}
		catch (Exception e)
		{
			logger.printStackTrace(e);						
			throw new JDBCDAOSysException(e); 			
		}finally {			
			endConnection();
		}		
	}	
	public Map getFeeParamMap(List paramSQLList) {
		Map map = new HashMap();
		beginConnection();		
		try
		{
			for (int i=0;i<paramSQLList.size();i++){				
				ParamVO vo = (ParamVO)paramSQLList.get(i);
				String sql = vo.getValue();
				// The VO key lists the names for the result columns in order. A key of rate,limit
				// with the row (0.5,100) stores rate=0.5 and limit=100.
				String[] param = StringUtil.tokenize(vo.getKey(),",",true,true);				
				ResultSet rs = executeQuery(sql);				
				int columnCount =param.length;
				// When a query returns several rows, the last row's values win. Names repeated
				// across VOs are overwritten by the later query. More names than result columns
				// makes getString throw, and that failure is wrapped below.
				while(rs.next()){
					for (int column=0;column<columnCount;column++){
						String value = rs.getString(column+1);
						map.put(param[column],value);
					}
				}	//end while
			}	//end for
			return map;
		}
		catch (Exception e)
		{
			logger.printStackTrace(e);						
			throw new JDBCDAOSysException(e); 			
		}finally {			
			endConnection();
		}		
	}
	public static void main(String[] args) {
		// Builds a JDBCBase for the named data source and discards it.
		new JDBCBase("TBSDataSource");
	}
}
