/*
 * Stand-in for the Oracle JDBC driver, whose server can't be had. URLs that start with
 * "jdbc:oracle:h2:" open the H2 database named by the rest of the URL (H2 runs in Oracle mode
 * there), and hand out Oracle's LOB locators: ResultSet.getBlob/getClob return oracle.sql.BLOB
 * and oracle.sql.CLOB. Content written through a locator that came from a
 * "SELECT ... FROM table [WHERE ...] FOR UPDATE" goes back to that row, by an UPDATE with the
 * same WHERE clause and parameters, when its stream or writer is closed.
 * A REF CURSOR out parameter (registerOutParameter(i, OracleTypes.CURSOR), as in
 * "{? = call f(?)}") stands for an H2 function that returns a result set: getObject(i) gives the
 * rows that the call returned.
 */
package oracle.jdbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sql.BLOB;
import oracle.sql.CLOB;

public class OracleDriver implements Driver {
	private static final String PREFIX = "jdbc:oracle:h2:";
	/** oracle.jdbc.OracleTypes.CURSOR */
	private static final int CURSOR = -10;
	private static final Pattern FOR_UPDATE = Pattern.compile(
			"(?is)\\s*select\\s.*?\\sfrom\\s+(\\S+)\\s*(where\\s.*?)?\\s*for\\s+update\\s*");

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** EMPTY_BLOB() of the schema script. */
	public static byte[] emptyBlob() {
		return new byte[0];
	}

	/** EMPTY_CLOB() of the schema script. */
	public static String emptyClob() {
		return "";
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Connection h2 = new org.h2.Driver().connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
		return (Connection) wrap(Connection.class, new Handler(h2, h2, null));
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}

	private static Object wrap(Class type, Handler handler) {
		return Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class[] { type }, handler);
	}

	/**
	 * Passes every call on to the H2 object; wraps the statements and result sets it returns, so that
	 * a result set knows the SQL and parameters it was selected with.
	 */
	private static class Handler implements InvocationHandler {
		private final Object target;
		private final Connection h2;
		private final String sql;
		private final TreeMap params = new TreeMap();
		private final Set cursors = new HashSet();

		Handler(Object target, Connection h2, String sql) {
			this.target = target;
			this.h2 = h2;
			this.sql = sql;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (target instanceof ResultSet && (name.equals("getBlob") || name.equals("getClob"))) {
				return locator((ResultSet) target, name.equals("getBlob"), args[0]);
			}
			if (target instanceof CallableStatement && name.equals("registerOutParameter")
					&& args[1].equals(Integer.valueOf(CURSOR))) {
				cursors.add(args[0]);
			} else if (target instanceof CallableStatement && name.equals("getObject") && args.length == 1
					&& cursors.contains(args[0])) {
				method = Statement.class.getMethod("getResultSet");
				args = null;
			}
			if (target instanceof PreparedStatement && name.startsWith("set") && args != null
					&& args.length >= 2 && args[0] instanceof Integer) {
				params.put(args[0], name.equals("setNull") ? null : args[1]);
			}
			Object result;
			try {
				result = method.invoke(target, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			if (result instanceof CallableStatement) {
				return wrap(CallableStatement.class, new Handler(result, h2, (String) args[0]));
			} else if (result instanceof PreparedStatement) {
				return wrap(PreparedStatement.class, new Handler(result, h2, (String) args[0]));
			} else if (result instanceof Statement) {
				return wrap(Statement.class, new Handler(result, h2, null));
			} else if (result instanceof ResultSet) {
				Handler handler = new Handler(result, h2, sql != null ? sql : (String) args[0]);
				handler.params.putAll(params);
				return wrap(ResultSet.class, handler);
			}
			return result;
		}

		private Object locator(ResultSet rs, boolean isBlob, Object column) throws SQLException {
			String columnName = column instanceof Integer ? rs.getMetaData().getColumnName(
					((Integer) column).intValue()) : (String) column;
			Consumer writeBack = content -> update(columnName, content);
			if (isBlob) {
				Blob blob = rs.getBlob(columnName);
				return blob == null ? null : new BLOB(blob.getBytes(1, (int) blob.length()), writeBack);
			}
			Clob clob = rs.getClob(columnName);
			return clob == null ? null : new CLOB(clob.getSubString(1, (int) clob.length()), writeBack);
		}

		/** Writes a locator's new content to the row that the FOR UPDATE query selected. */
		private void update(String column, Object content) {
			Matcher m = FOR_UPDATE.matcher(sql);
			if (!m.matches()) {
				throw new IllegalStateException("LOB not selected FOR UPDATE: " + sql);
			}
			String where = m.group(2) == null ? "" : " " + m.group(2);
			try (PreparedStatement ps = h2.prepareStatement("update " + m.group(1) + " set " + column
					+ "=?" + where)) {
				ps.setObject(1, content);
				int i = 2;
				for (Object value : params.values()) {
					ps.setObject(i++, value);
				}
				ps.executeUpdate();
			} catch (SQLException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
