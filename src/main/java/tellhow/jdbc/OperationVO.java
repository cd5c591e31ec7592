/*
 * Loads one row by a single-column key through the JDBCBase it is given, mapping it with
 * DefaultVOMapRow. The query runs in its own connection scope unless the caller already holds one
 * open.
 */
package tellhow.jdbc;

import java.sql.SQLException;
import java.util.List;

import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.maprow.DefaultVOMapRow;

/**
 * 按主键读取一个值对象
 */
public class OperationVO {
	private final JDBCBase jdbc;

	public OperationVO(JDBCBase jdbc) {
		this.jdbc = jdbc;
	}

	/**
	 * @return 表 tableName 中 idName=idValue 的行转换成的 voClass 实例，没有时为 null
	 */
	public Object loadVO(String tableName, Class voClass, String idName,
			Object idValue) {
		try {
			List list = jdbc.executeQuery(new SqlQuery("select * from " + tableName
					+ " where " + idName + "=?", new Object[] { idValue },
					new DefaultVOMapRow(voClass)));
			// When several rows match, only the first returned is kept.
			return list.isEmpty() ? null : list.get(0);
		} catch (SQLException e) {
			// SQL errors surface as unchecked JDBCDAOSysException, named with the JDBCBase
			// subclass.
			throw new JDBCDAOSysException(jdbc, e);
		}
	}
}
