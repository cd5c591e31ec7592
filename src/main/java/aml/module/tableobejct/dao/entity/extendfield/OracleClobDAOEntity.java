/*
 * Reads and writes CLOB columns of one row picked out by primary-key columns, as the
 * ExtendFieldVODAO implementation; load and update unpack an ExtendFieldVO into table name, key
 * names, key values and field names or values. Both paths join the column names with commas and
 * the key names into a where clause of =? placeholders, then bind the key values in order. Any
 * failure is logged and rethrown as JDBCDAOSysException, and endConnection runs in finally.
 */
package aml.module.tableobejct.dao.entity.extendfield;

import aml.module.tableobejct.bean.vo.extendfield.ExtendFieldVO;
import aml.module.tableobejct.dao.ExtendFieldVODAO;
import aml.sys.AMLJDBCBase;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.Writer;
import java.sql.Clob;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

import oracle.sql.CLOB;

import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.system.Logger;

public class OracleClobDAOEntity extends AMLJDBCBase implements ExtendFieldVODAO {

	private Logger logger = Logger.getBusinessLogger();

	/**
	 * 默认构造函数
	 */
	public OracleClobDAOEntity() {
	}
	/**
	 * Hands the data source name to the AMLJDBCBase constructor.
	 */
	public OracleClobDAOEntity(String dataSourceName) {
		super(dataSourceName);
	}
	public void update(ExtendFieldVO  extendFieldVO){
		updateColb(extendFieldVO.getTableName(),extendFieldVO.getPrimaryKeyNames(),
				extendFieldVO.getPrimaryKeyValues(),extendFieldVO.getExtendFieldNames(),
				extendFieldVO.getExtendFieldValues()
				);
	}
	public Map load(ExtendFieldVO  extendFieldVO){
		return loadColb( extendFieldVO.getTableName(),extendFieldVO.getPrimaryKeyNames(),
				extendFieldVO.getPrimaryKeyValues(),extendFieldVO.getExtendFieldNames());
	}
	/**
	 *  AML Clob字段加载函数
	 * @param tableName 表名
	 * @param primaryKey 主键描述
	 * @param primaryKeyValue 主键值
	 * @param colbName 要读出的colb字段名
	 * @return Map colbName:colbValue 列名：列值
	 */
	public Map loadColb(String tableName,String[] primaryKey,Object[] primaryKeyValue,String[] colbName){
		// Called before the try, so endConnection runs only after this call has returned.
		beginConnection();
		Map map= new HashMap();
		try{
		String dispfieldname="";
		String query="";
		for(int i=0;i<colbName.length;i++){
			if(i==colbName.length-1)
				dispfieldname+=colbName[i];
			else
				dispfieldname+=colbName[i]+",";
		}
		for(int i=0;i<primaryKey.length;i++){
			if(i==0)
				query+=" where "+primaryKey[i]+"=? ";
			else
				query+=" and "+primaryKey[i]+"=? ";
		}
		// Example: colbName {NOTE,MEMO} with primaryKey {ID,SEQ} gives "select NOTE,MEMO from T
		// where ID=?  and SEQ=? ", and primaryKeyValue is bound in that order.
		String sql="select "+dispfieldname+" from " + tableName + query;
		ResultSet rs = this.executeQuery(sql, primaryKeyValue);
		// Only the first matching row is read. When no row matches, the map is empty, and a column
		// whose CLOB is SQL NULL gets no entry.
		if (rs.next()) {
			for(int i=0;i<colbName.length;i++){
			Clob clob = rs.getClob(colbName[i]);
			if (clob != null) {
				Reader is = clob.getCharacterStream();
				try {
				BufferedReader br = new BufferedReader(is);
				StringBuffer value=new StringBuffer();
				// Copies the CLOB one character at a time, and the reader is closed in finally
				// even if reading fails.
				int c = br.read();
				while (c != -1) {
					value.append((char)c);
					c = br.read();
				}
				map.put(colbName[i], value.toString());
				} finally {
					is.close();
				}
			}
		}
		}
		return map;
		}catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endConnection();
		}		
	}
	
	/**
	 *  AML Clob字段更新函数：先将clob字段置为EMPTY_CLOB()，再锁定记录逐字段写入内容
	 * @param tableName 表名
	 * @param primaryKey 主键描述
	 * @param primaryKeyValue 主键值
	 * @param colbName 要写入的colb字段名
	 * @param colbValue 要写入的colb字段值
	 */
	private void updateColb(String tableName,String[] primaryKey,Object[] primaryKeyValue,String[] colbName,Object[] colbValue){
		// A null value array returns before any connection is begun, leaving the row unchanged.
		if(colbValue==null)
			return;
		beginConnection();
		try{
			String sql_insertnull=getClobIntoNullSQL(tableName,primaryKey,colbName);
			String sql_update=getClobUpdateSQL(tableName,primaryKey,colbName);
			// Resetting every listed column to EMPTY_CLOB() first gives each one a non-null
			// locator for the locked select to return. Without this, a NULL column would yield a
			// null Clob and the cast-and-write below would fail.
			this.executeUpdate(sql_insertnull, primaryKeyValue);
			ResultSet rs = this.executeQuery(sql_update, primaryKeyValue);
			if (rs.next()) {
				for(int i=0;i<colbName.length;i++){
				// Null or empty values are skipped, so those columns stay EMPTY_CLOB(). colbValue
				// is indexed in step with colbName, so it needs at least as many entries.
				if(colbValue[i]==null||colbValue[i].toString().equals(""))				    
						continue;
				Clob clob = rs.getClob(colbName[i]);
				Writer out=null;
				try {						
					// The cast requires the Clob to be the Oracle driver's oracle.sql.CLOB.
					out = ((CLOB)clob).getCharacterOutputStream();
					int c=colbValue[i].toString().length();
					for (int ii = 0; ii < c; ii++) {
						out.write(colbValue[i].toString().charAt(ii));
						}
					out.flush(); 
					} finally {
						if (out != null)
							out.close();
				            }
				    }
					return;
		     }} catch (Exception e) {
			logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		 } finally {
			endConnection();
		  }
	}
	
	
	
	private String getClobUpdateSQL(String tableName, String[] primaryKey,
			String[] colbName) {
		String dispfieldname="";
		String query="";
		for(int i=0;i<colbName.length;i++){
			if(i==colbName.length-1)
				dispfieldname+=colbName[i];
			else
				dispfieldname+=colbName[i]+",";
		}
		for(int i=0;i<primaryKey.length;i++){
			if(i==0)
				query+=" where "+primaryKey[i]+"=? ";
			else
				query+=" and "+primaryKey[i]+"=? ";
		}
		// The trailing for update locks the matched row so its CLOB locators can be written in
		// place.
		String sql="select "+dispfieldname+" from " + tableName + query+" for update ";
		return sql;
		
	}

	private String getClobIntoNullSQL(String tableName, String[] primaryKey,
			String[] colbName) {
		String set="";
		String query="";
		for(int i=0;i<colbName.length;i++){
			if(i==colbName.length-1)
				set+=colbName[i]+"=EMPTY_CLOB()";
			else
				set+=colbName[i]+"=EMPTY_CLOB(),";

		}
		for(int i=0;i<primaryKey.length;i++){
			if(i==0)
				query+=" where "+primaryKey[i]+"=? ";
			else
				query+=" and "+primaryKey[i]+"=? ";
		}
		// Example: colbName {NOTE,MEMO} with primaryKey {ID} gives "update T set
		// NOTE=EMPTY_CLOB(),MEMO=EMPTY_CLOB()  where ID=? ".
		String sql="update " + tableName+" set " + set+" " + query;
		return sql;
		
	}

}
