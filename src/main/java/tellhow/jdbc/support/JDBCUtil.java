/*
 * Static helpers shared by the row mappers, the table operations and the validators. They bind
 * positional parameters with typed NULLs, find setters by case-insensitive name, and convert
 * database or request values to a target Java type. convert is the central piece: it first reads
 * CLOB and BLOB contents, then handles null and values already of the target type. After that it
 * covers a fixed set of numeric, boolean and date types and returns anything else unchanged.
 */
package tellhow.jdbc.support;

import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * JDBC 工具：参数绑定、类型归类、值转换
 */
public final class JDBCUtil {
	private JDBCUtil() {
	}

	/**
	 * 把 java.sql.Types 代码归为 NUMERIC、INTEGER、VARCHAR 三类之一；其他类型原样返回。
	 */
	public static int translateType(int sqlType) {
		switch (sqlType) {
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			return Types.NUMERIC;
		case Types.INTEGER:
		case Types.SMALLINT:
		case Types.TINYINT:
		case Types.BIGINT:
			return Types.INTEGER;
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
		case Types.NCHAR:
		case Types.NVARCHAR:
		case Types.LONGNVARCHAR:
			return Types.VARCHAR;
		default:
			return sqlType;
		}
	}

	public static void setParameters(PreparedStatement ps, Object[] params)
			throws SQLException {
		setParameters(ps, params, 1);
	}

	/**
	 * 从 firstIndex 开始绑定位置参数；params 为 null 时不绑定。NullField 绑定为该类型的 NULL。
	 */
	public static void setParameters(PreparedStatement ps, Object[] params,
			int firstIndex) throws SQLException {
		// Element i is bound at firstIndex + i. With firstIndex 1, params {a, NullField(Integer)}
		// binds a at 1 and calls setNull(2, INTEGER); a null params array binds nothing.
		for (int i = 0; params != null && i < params.length; i++) {
			Object value = params[i];
			if (value instanceof NullField) {
				ps.setNull(firstIndex + i, ((NullField) value).getSqlType());
			} else {
				ps.setObject(firstIndex + i, value);
			}
		}
	}

	/**
	 * 找 set+名称 的单参数方法，不区分大小写
	 */
	public static Method findSetter(Class c, String name) {
		// Only public methods, inherited ones included, are searched, and the first match wins.
		// getMethods returns methods in no particular order, so with overloads such as
		// setX(String) and setX(int) either may be picked. A name "id" matches setId.
		String setter = "set" + name;
		Method[] methods = c.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (methods[i].getName().equalsIgnoreCase(setter)
					&& methods[i].getParameterTypes().length == 1) {
				return methods[i];
			}
		}
		return null;
	}

	/**
	 * 把数据库或请求中的值转换为 type 类型
	 */
	public static Object convert(Object value, Class type) throws SQLException {
		if (value instanceof Clob) {
			value = readClob((Clob) value);
		} else if (value instanceof Blob && type != Blob.class) {
			Blob blob = (Blob) value;
			value = blob.getBytes(1, (int) blob.length());
		}
		if (value == null) {
			// Null for a primitive target never returns null: boolean gives false, and other
			// primitives go through the Integer 0 path, so int gives 0 and double gives 0.0.
			if (type == Boolean.TYPE) {
				return Boolean.FALSE;
			}
			return type.isPrimitive() ? convert(new Integer(0), type) : null;
		}
		if (type.isInstance(value)) {
			return value;
		}
		// text is trimmed for parsing, but a String target receives the untrimmed toString.
		String text = value.toString().trim();
		if (type == String.class) {
			return value.toString();
		} else if (type == Integer.class || type == Integer.TYPE) {
			// number() passes a Number through, turns a Boolean into 1 or 0, and otherwise parses
			// the text as BigDecimal. Narrowing then truncates, so "12.7" gives 12, and values out
			// of range wrap.
			return new Integer(number(value, text).intValue());
		} else if (type == Long.class || type == Long.TYPE) {
			return new Long(number(value, text).longValue());
		} else if (type == Double.class || type == Double.TYPE) {
			return new Double(number(value, text).doubleValue());
		} else if (type == Float.class || type == Float.TYPE) {
			return new Float(number(value, text).floatValue());
		} else if (type == Short.class || type == Short.TYPE) {
			return new Short(number(value, text).shortValue());
		} else if (type == BigDecimal.class) {
			return new BigDecimal(text);
		} else if (type == Boolean.class || type == Boolean.TYPE) {
			// A number counts as true when its int value is non-zero, so 0.5 gives false. Text is
			// true only for "true" in any case or for "1".
			if (value instanceof Number) {
				return Boolean.valueOf(((Number) value).intValue() != 0);
			}
			return Boolean.valueOf(text.equalsIgnoreCase("true")
					|| text.equals("1"));
		} else if (type == java.sql.Date.class) {
			if (value instanceof java.util.Date) {
				return new java.sql.Date(((java.util.Date) value).getTime());
			}
			// Text longer than ten characters keeps only its first ten, the date part of a
			// timestamp string; any other form makes valueOf throw IllegalArgumentException.
			return java.sql.Date.valueOf(text.length() > 10 ? text.substring(
					0, 10) : text);
		} else if (type == Timestamp.class || type == java.util.Date.class) {
			if (value instanceof java.util.Date) {
				return new Timestamp(((java.util.Date) value).getTime());
			}
			// A ten-character date gets " 00:00:00" appended so Timestamp.valueOf accepts it. A
			// java.util.Date target also receives a Timestamp, which is its subclass.
			return Timestamp.valueOf(text.length() == 10 ? text + " 00:00:00"
					: text);
		}
		return value;
	}

	private static Number number(Object value, String text) {
		if (value instanceof Number) {
			return (Number) value;
		}
		if (value instanceof Boolean) {
			return new Integer(((Boolean) value).booleanValue() ? 1 : 0);
		}
		return new BigDecimal(text);
	}

	private static String readClob(Clob clob) throws SQLException {
		try {
			Reader reader = clob.getCharacterStream();
			try {
			StringBuffer sb = new StringBuffer();
			char[] buf = new char[4096];
			int n;
			// read returns -1 at end of stream, which stops the loop. The reader is closed in
			// finally, and an IOException becomes an SQLException carrying only its text.
			while ((n = reader.read(buf)) > 0) {
				sb.append(buf, 0, n);
			}
			return sb.toString();
			} finally {
				reader.close();
			}
		} catch (java.io.IOException e) {
			throw new SQLException(e.toString());
		}
	}
}
