package aml;

import java.util.List;

import tellhow.jdbc.JDBCBase;
import tellhow.jdbc.SqlQuery;
import tellhow.jdbc.maprow.DefaultArrayMapRow;

/** Reads the database of the shipped data source, for checking what a job wrote. */
public final class Db {
	private Db() {
	}

	/** The first column of the first row, or null when there is no row. */
	public static Object value(String sql, Object[] params) throws Exception {
		List rows = new JDBCBase().executeQuery(new SqlQuery(sql, params, new DefaultArrayMapRow(new String[] { "v" }, null)));
		return rows.isEmpty() ? null : ((Object[]) rows.get(0))[0];
	}

	public static int count(String sql, Object[] params) throws Exception {
		return ((Number) value("select count(*) v from (" + sql + ")", params)).intValue();
	}

	public static void update(String sql, Object[] params) throws Exception {
		new JDBCBase().executeUpdate(sql, params);
	}
}
