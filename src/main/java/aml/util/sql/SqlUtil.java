/*
 * Declares how SQL text is built with values inlined as literals: set a statement with ?
 * placeholders, fill them by 1-based index, optionally substitute scheme variables, then read the
 * finished or paged statement.
 */
package aml.util.sql;

import java.sql.Date;
import java.sql.Timestamp;

public interface SqlUtil  {
	public String getSql(String sql,Object[] paramValue)
	;
	public String getSql(String sql,String schemeVariable,String schemeName,Object[] paramValue)	;
	public String getSql(String sql,String schemeVariable,String schemeName);

	/**
	 * Must precede the setX calls, because it resets the placeholder positions and the scheme
	 * pairs.
	 */
	public void setSql(String sql);
	public void setScheme(String schemeVariable,String schemeName);
	public void setString(int paramIndex,String value);
	public void setInteger(int paramIndex,Integer value);
	public void setShort(int paramIndex,Short value);
	public void setLong(int paramIndex,Long value);
	public void setFloat(int paramIndex,Float value);
	public void setObject(int paramIndex,Object value) ;
	public String getValueOfSQL(Object value) ;

	public void setDouble(int paramIndex,Double value)
	;
	public void setDate(int paramIndex,Date value)	;
	/**
	 * Fills the slot with a database sequence expression instead of a literal value.
	 */
	public void setNextVal(int paramIndex,String sequenceName);

	public void setDateTime(int paramIndex,Timestamp value);

	public String getSQL();
	/**
	 * Builds the query for one page of rowCount rows, with curPage counted from 1.
	 */
	public String getPaginationSQL(
		String primaryKeyName,
		String sortFieldName,
		int rowCount,
		int curPage);

}
