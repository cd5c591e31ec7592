/*
 * Maps one result-set row to a DataDictionaryVO, whose code column is read by type and whose name
 * column is read as a string. The no-argument constructor expects columns labelled typecode and
 * typename; the two-argument one takes the code and name column names from the caller.
 */
package aml.sys.dictionary.dao.entity;

import aml.sys.dictionary.vo.DataDictionaryVO;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

import tellhow.exception.SysException;
import tellhow.jdbc.MapRow;
import tellhow.jdbc.support.JDBCUtil;

public class DataDictionaryMapRow implements MapRow {

	private boolean isDefaulted;

	private String dicName;

	private String dicRalationName;

	public DataDictionaryMapRow() {
		//数据字典的SQL可以返回字段名为typecode和typename
		isDefaulted = true;
	}

	public DataDictionaryMapRow(String dicName, String dicRalationName) {
		isDefaulted = false;

		this.dicName = dicName;
		this.dicRalationName = dicRalationName;
	}

	public Object mapRow(ResultSet rs) throws SQLException {
		DataDictionaryVO vo = new DataDictionaryVO();

		ResultSetMetaData rsmd = rs.getMetaData();
		int columnCount = rsmd.getColumnCount();

		String typecode = null, typename = null;
		// Column names are fixed here once per row, so the matching loop below is the same in both
		// modes.
		if (isDefaulted) {
			typecode = "typecode";
			typename = "typename";
		} else {
			typecode = dicName;
			typename = dicRalationName;
		}

		for (int i = 1; i <= columnCount; i++) {

			// Names match case-insensitively. If no column matches, typecode stays null. If
			// several match, the last one wins.
			if (rsmd.getColumnName(i).equalsIgnoreCase(typecode)) {
				Object obj = null;
				int retType = JDBCUtil.translateType(rsmd.getColumnType(i));
				// NUMERIC and INTEGER become an Integer, and VARCHAR becomes a String. Any other
				// type aborts the row with a SysException.
				switch (retType) {
				case (Types.NUMERIC):
					obj = new Integer(rs.getInt(i));
					break;
				case (Types.INTEGER):
					obj = new Integer(rs.getInt(i));
					break;
				case (Types.VARCHAR):
					obj = rs.getString(i);
					break;
				default:
					throw new SysException(new StringBuffer("数据字典不支持类型java.sql.Types：")
							.append(retType).toString());
				}

				vo.setTypecode(obj);
			}

		}

		// The name is read by label, not by position.
		vo.setTypename(rs.getString(typename));

		return vo;
	}
}
