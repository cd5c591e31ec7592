/*
 * Maps one result-set row to a DataDictionaryVO from its first column alone, whatever that column
 * is called. The same value is stored as both the code and the name.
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

public class DataDictionaryMapRow1 implements MapRow {


	private String dicRalationName;

	public DataDictionaryMapRow1(String dicRalationName) {

		this.dicRalationName = dicRalationName;
	}

	public Object mapRow(ResultSet rs) throws SQLException {
		DataDictionaryVO vo = new DataDictionaryVO();

		ResultSetMetaData rsmd = rs.getMetaData();
		Object obj = null;
		// The type of column 1 decides the object: NUMERIC or INTEGER gives an Integer, VARCHAR
		// gives a String, and any other type throws a SysException.
		int retType = JDBCUtil.translateType(rsmd.getColumnType(1));
		switch (retType) {
		case (Types.NUMERIC):
			obj = new Integer(rs.getInt(1));
			break;
		case (Types.INTEGER):
			obj = new Integer(rs.getInt(1));
			break;
		case (Types.VARCHAR):
			obj = rs.getString(1);
			break;
		default:
			throw new SysException(new StringBuffer("数据字典不支持类型java.sql.Types：")
					.append(retType).toString());
		}

		vo.setTypecode(obj);
		// Reusing the code as the name means the VO's toString prints the code value.
		vo.setTypename(obj);

		return vo;
	}
}
