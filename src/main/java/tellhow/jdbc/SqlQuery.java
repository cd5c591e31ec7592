/*
 * Holds one query's SQL text, its positional parameters and the MapRow that turns each result row
 * into an object, read back through package-private getters.
 */
package tellhow.jdbc;

/**
 * 一条查询：SQL、位置参数和行转换器
 */
public class SqlQuery {
	private final String sql;
	private final Object[] params;
	private final MapRow mapRow;

	public SqlQuery(String sql, MapRow mapRow) {
		this(sql, null, mapRow);
	}

	public SqlQuery(String sql, Object[] params, MapRow mapRow) {
		this.sql = sql;
		this.params = params;
		this.mapRow = mapRow;
	}

	String getSql() {
		return sql;
	}

	Object[] getParams() {
		return params;
	}

	MapRow getMapRow() {
		return mapRow;
	}
}
