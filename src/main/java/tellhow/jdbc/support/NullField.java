/*
 * Marks a parameter to be bound as SQL NULL of a given type: JDBCUtil.setParameters calls setNull
 * with getSqlType, and VOParser treats it as null. Its empty toString lets it print as an empty
 * value.
 */
package tellhow.jdbc.support;

import java.sql.Types;

/**
 * 带类型的 SQL NULL 参数值。toString() 为空串。
 */
public class NullField {
	private final String type;

	/**
	 * @param type Java 类型名，如 "java.lang.Integer"，也接受 "class java.lang.Integer"
	 */
	public NullField(String type) {
		// The "class " prefix produced by Class.toString() is stripped, so both spellings compare
		// equal in getSqlType.
		this.type = type != null && type.startsWith("class ") ? type
				.substring(6) : type;
	}

	public NullField(Class type) {
		this(type.getName());
	}

	/**
	 * @return 对应的 java.sql.Types 代码，未知类型为 VARCHAR
	 */
	public int getSqlType() {
		// Matching is on exact class names, so primitive names such as "int", and types such as
		// BigDecimal, fall through to VARCHAR.
		if ("java.lang.Integer".equals(type)) {
			return Types.INTEGER;
		} else if ("java.lang.Long".equals(type)) {
			return Types.BIGINT;
		} else if ("java.lang.Double".equals(type)) {
			return Types.DOUBLE;
		} else if ("java.lang.Float".equals(type)) {
			return Types.FLOAT;
		} else if ("java.lang.Boolean".equals(type)) {
			return Types.BOOLEAN;
		} else if ("java.sql.Date".equals(type)) {
			return Types.DATE;
		} else if ("java.sql.Timestamp".equals(type)) {
			return Types.TIMESTAMP;
		}
		return Types.VARCHAR;
	}

	public String toString() {
		return "";
	}
}
