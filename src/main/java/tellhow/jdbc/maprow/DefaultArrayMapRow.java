/*
 * Turns each result row into an Object[] whose slot i holds column fieldNames[i]. The target
 * classes are resolved once in the constructor, so mapRow only reads each column by name and
 * passes it to JDBCUtil.convert.
 */
package tellhow.jdbc.maprow;

import java.sql.ResultSet;
import java.sql.SQLException;

import tellhow.jdbc.MapRow;
import tellhow.jdbc.support.JDBCUtil;
import tellhow.util.VOParseSysException;

/**
 * 把一行转换为 Object[]：第 i 项是列 fieldNames[i] 按 fieldTypes[i]（Java 类名）转换后的值。
 */
public class DefaultArrayMapRow implements MapRow {
	private final String[] fieldNames;
	private final Class[] types;

	public DefaultArrayMapRow(String[] fieldNames, String[] fieldTypes) {
		this.fieldNames = fieldNames;
		this.types = new Class[fieldNames.length];
		for (int i = 0; i < fieldNames.length; i++) {
			// A missing or short fieldTypes array, or a null entry, falls back to
			// java.lang.Object. For Object, convert returns any non-null value as is, apart from
			// reading CLOB and BLOB contents.
			String type = fieldTypes != null && i < fieldTypes.length ? fieldTypes[i]
					: null;
			try {
				types[i] = Class.forName(type == null ? "java.lang.Object" : type);
			} catch (ClassNotFoundException e) {
				throw new VOParseSysException("未知类型：" + type, e);
			}
		}
	}

	public Object mapRow(ResultSet rs) throws SQLException {
		// With an empty fieldNames every row becomes a zero-length array, which lets
		// OperationVOBase.isHasSuchRecord count rows without reading any column.
		Object[] row = new Object[fieldNames.length];
		for (int i = 0; i < fieldNames.length; i++) {
			row[i] = JDBCUtil.convert(rs.getObject(fieldNames[i]), types[i]);
		}
		return row;
	}
}
