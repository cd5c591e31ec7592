/*
 * Holds at most one connection at a time and counts nesting depth separately for connections and
 * transactions. Every execute method except the two raw executeQuery overloads opens and ends its
 * own connection scope, so a lone call commits immediately unless an outer beginConnection or
 * startTransaction is active. The raw overloads need an already open scope and return a ResultSet
 * that dies when the outermost scope ends. Statements from all calls collect in one list and are
 * closed together. A rollback inside nested transactions only sets a flag that turns the outer
 * commit or end into a rollback. Fields are unsynchronized and shared by all calls on an instance.
 */
package tellhow.jdbc;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.support.JDBCUtil;
import tellhow.jdbc.support.OraCursor;
import tellhow.system.Constants;
import tellhow.system.SystemParameters;

/**
 * 数据库访问基类。
 * <p>
 * 连接取自系统参数中数据源名对应的 &lt;名&gt;.url、.user、.password（可选 .driver）。
 * beginConnection/endConnection 与 startTransaction/endTransaction 可以嵌套，只有最外层真正打开、
 * 提交和关闭连接；最外层 endConnection 提交未提交的工作（相当于自动提交）。
 * 由 setTransactionConnection 借入的连接只使用，不提交、不回滚、不关闭。
 */
public class JDBCBase {
	private final String dataSourceName;
	/**
	 * Prefix used in error messages; it defaults to the runtime subclass name.
	 */
	private String connectLogClassName;

	/**
	 * The open connection, or null outside any scope.
	 */
	private Connection connection;
	/**
	 * A borrowed connection; when set, beginConnection reuses it, and the end and commit paths
	 * leave it alone.
	 */
	private Connection transactionConnection;
	/**
	 * begin calls minus end calls; only the 0-to-1 step opens and only the 1-to-0 step commits and
	 * closes.
	 */
	private int connectionDepth;
	private int transactionDepth;
	/**
	 * Set by a nested rollback or by a rollback that itself failed; it makes the next commit throw
	 * and the outermost end roll back.
	 */
	private boolean rollbackOnly;
	private final List statements = new ArrayList();

	/**
	 * 使用系统参数 tbs_data_source 指定的数据源
	 */
	public JDBCBase() {
		this(SystemParameters.getInstance().getSystemParameter("tbs_data_source"));
	}

	public JDBCBase(String dataSourceName) {
		this.dataSourceName = dataSourceName;
		this.connectLogClassName = getClass().getName();
	}

	public void setConnectLogClassName(String connectLogClassName) {
		this.connectLogClassName = connectLogClassName;
	}

	public void beginConnection() {
		// For example, two begins followed by two ends open the connection on the first begin and
		// close it on the second end.
		if (connectionDepth == 0) {
			connection = transactionConnection != null ? transactionConnection
					: openConnection();
		}
		connectionDepth++;
	}

	public void endConnection() {
		// An unbalanced end is ignored rather than driving the depth negative.
		if (connectionDepth == 0) {
			return;
		}
		if (--connectionDepth > 0) {
			return;
		}
		// Statements close before commit, so any ResultSet returned by a raw executeQuery becomes
		// unusable here.
		closeStatements();
		Connection c = connection;
		connection = null;
		// Reset so that an unmatched startTransaction cannot carry its depth into the next scope.
		transactionDepth = 0;
		if (c == transactionConnection) {
			return;
		}
		try {
			// A commit or rollback failure is thrown after the finally block has cleared the flag
			// and closed the connection; close errors are swallowed.
			if (rollbackOnly) {
				c.rollback();
			} else {
				c.commit();
			}
		} catch (SQLException e) {
			throw new JDBCDAOSysException(this, e);
		} finally {
			rollbackOnly = false;
			try {
				c.close();
			} catch (SQLException e) {
				// 关闭失败不影响结果
			}
		}
	}

	public void startTransaction() {
		beginConnection();
		transactionDepth++;
	}

	/**
	 * 只在最外层事务提交；若内层已回滚，则回滚并报错
	 */
	public void commit() {
		// Inner commits and commits on a borrowed connection are no-ops. For example, in start,
		// start, commit, end, commit, end, only the second commit writes.
		if (transactionDepth != 1 || connection == transactionConnection) {
			return;
		}
		try {
			// The flag is cleared before the throw, so the later endConnection commits an empty
			// transaction.
			if (rollbackOnly) {
				connection.rollback();
				rollbackOnly = false;
				throw new JDBCDAOSysException("内层事务已回滚，提交失败");
			}
			connection.commit();
		} catch (SQLException e) {
			throw new JDBCDAOSysException(this, e);
		}
	}

	/**
	 * 最外层事务立即回滚，内层事务只标记为回滚
	 */
	public void rollback() {
		if (connection == null || connection == transactionConnection) {
			return;
		}
		// At depth 0 or 1 the rollback happens at once; deeper levels only mark the flag.
		if (transactionDepth > 1) {
			rollbackOnly = true;
			return;
		}
		try {
			connection.rollback();
			rollbackOnly = false;
		} catch (SQLException e) {
			// A failed rollback leaves the flag set, so the outermost endConnection tries to roll
			// back again.
			rollbackOnly = true;
		}
	}

	public void endTransaction() {
		// Always ends one connection level, even when no transaction was counted.
		if (transactionDepth > 0) {
			transactionDepth--;
		}
		endConnection();
	}

	/**
	 * @return 当前打开的连接，没有时为 null
	 */
	public Connection getBaseConnection() {
		return connection;
	}

	/**
	 * 借用调用者的连接；null 表示不再借用
	 */
	public void setTransactionConnection(Connection connection) {
		// Takes effect at the next outermost beginConnection; the end and commit checks compare
		// against whatever is set at that moment.
		this.transactionConnection = connection;
	}

	/**
	 * Requires an open scope, otherwise connection() throws; the caller must finish reading before
	 * the outermost scope ends.
	 */
	public ResultSet executeQuery(String sql) throws SQLException {
		showSql(sql);
		Statement statement = track(connection().createStatement());
		return statement.executeQuery(sql);
	}

	public ResultSet executeQuery(String sql, Object[] params)
			throws SQLException {
		showSql(sql);
		PreparedStatement ps = (PreparedStatement) track(connection()
				.prepareStatement(sql));
		JDBCUtil.setParameters(ps, params);
		return ps.executeQuery();
	}

	public List executeQuery(SqlQuery query) throws SQLException {
		beginConnection();
		try {
			// Opens its own scope, so the rows are mapped before the statement is closed; null
			// parameters select a plain Statement.
			ResultSet rs = query.getParams() == null ? executeQuery(query
					.getSql()) : executeQuery(query.getSql(), query.getParams());
			return mapRows(rs, query.getMapRow());
		} finally {
			endConnection();
		}
	}

	/**
	 * 调用存储过程或函数。参数中的 OraCursor 位置注册为游标输出参数，行取自该游标；
	 * 没有 OraCursor 时取语句自身返回的结果集。
	 */
	public List executeProQuery(SqlQuery query) throws SQLException {
		beginConnection();
		try {
			showSql(query.getSql());
			CallableStatement cs = (CallableStatement) track(connection()
					.prepareCall(query.getSql()));
			Object[] params = query.getParams();
			// 1-based; with several OraCursor values the last one wins. For example, params {"A",
			// cursor} bind "A" at position 1 and register the cursor at position 2.
			int cursorIndex = 0;
			for (int i = 0; params != null && i < params.length; i++) {
				if (params[i] instanceof OraCursor) {
					cursorIndex = i + 1;
					cs.registerOutParameter(cursorIndex, OraCursor.CURSOR);
				} else {
					JDBCUtil.setParameters(cs, new Object[] { params[i] }, i + 1);
				}
			}
			boolean hasResultSet = cs.execute();
			ResultSet rs;
			if (cursorIndex > 0) {
				rs = (ResultSet) cs.getObject(cursorIndex);
			} else {
				// Skips update counts until a result set appears or no results remain, where
				// getUpdateCount returns -1.
				while (!hasResultSet && cs.getUpdateCount() != -1) {
					hasResultSet = cs.getMoreResults();
				}
				rs = cs.getResultSet();
			}
			// A call that yields no result set gives an empty list, not null.
			return rs == null ? new ArrayList() : mapRows(rs, query.getMapRow());
		} finally {
			endConnection();
		}
	}

	public int executeUpdate(String sql) throws SQLException {
		beginConnection();
		try {
			showSql(sql);
			return track(connection().createStatement()).executeUpdate(sql);
		} finally {
			endConnection();
		}
	}

	public int executeUpdate(String sql, Object[] params) throws SQLException {
		beginConnection();
		try {
			showSql(sql);
			PreparedStatement ps = (PreparedStatement) track(connection()
					.prepareStatement(sql));
			JDBCUtil.setParameters(ps, params);
			return ps.executeUpdate();
		} finally {
			endConnection();
		}
	}

	/**
	 * 批量执行 SQL 语句；空列表什么也不做
	 */
	public int[] executeBatch(List sqls) throws SQLException {
		// An empty batch returns before any connection is opened.
		if (sqls == null || sqls.isEmpty()) {
			return new int[0];
		}
		beginConnection();
		try {
			Statement statement = track(connection().createStatement());
			// Each element's toString is taken as one SQL statement.
			for (int i = 0; i < sqls.size(); i++) {
				showSql(sqls.get(i).toString());
				statement.addBatch(sqls.get(i).toString());
			}
			return statement.executeBatch();
		} finally {
			endConnection();
		}
	}

	/**
	 * 用每行参数（Object[]）批量执行同一条 SQL
	 */
	public int[] executeBatch(String sql, List paramRows) throws SQLException {
		if (paramRows == null || paramRows.isEmpty()) {
			return new int[0];
		}
		beginConnection();
		try {
			showSql(sql);
			PreparedStatement ps = (PreparedStatement) track(connection()
					.prepareStatement(sql));
			for (int i = 0; i < paramRows.size(); i++) {
				// The same PreparedStatement is rebound for each row; every row must be an
				// Object[].
				JDBCUtil.setParameters(ps, (Object[]) paramRows.get(i));
				ps.addBatch();
			}
			return ps.executeBatch();
		} finally {
			endConnection();
		}
	}

	/**
	 * @return 第一行中 column 列的值，没有行时为 null
	 */
	public Object getFirstRowValues(String sql, String column)
			throws SQLException {
		beginConnection();
		try {
			ResultSet rs = executeQuery(sql);
			// Reads the column by label from the first row only; the rest of the result set is
			// discarded when the scope closes its statement.
			return rs.next() ? rs.getObject(column) : null;
		} finally {
			endConnection();
		}
	}

	private List mapRows(ResultSet rs, MapRow mapRow) throws SQLException {
		List list = new ArrayList();
		try {
			while (rs.next()) {
				list.add(mapRow.mapRow(rs));
			}
		} finally {
			// Closed even when mapRow throws.
			rs.close();
		}
		return list;
	}

	private Connection connection() {
		if (connection == null) {
			throw new SysException(connectLogClassName + "：数据库连接未打开");
		}
		return connection;
	}

	private Connection openConnection() {
		SystemParameters parameters = SystemParameters.getInstance();
		// For example, data source main reads main.url, main.user, main.password and the optional
		// main.driver; a missing url is reported as unconfigured.
		String url = parameters.getSystemParameter(dataSourceName + ".url");
		if (url == null) {
			throw new SysException(connectLogClassName + "：数据源[" + dataSourceName
					+ "]没有配置");
		}
		try {
			String driver = parameters.getSystemParameter(dataSourceName
					+ ".driver");
			if (driver != null && driver.length() > 0) {
				Class.forName(driver);
			}
			Connection c = DriverManager.getConnection(url, parameters
					.getSystemParameter(dataSourceName + ".user"), parameters
					.getSystemParameter(dataSourceName + ".password"));
			// Autocommit is turned off so that only endConnection, commit and rollback decide when
			// work is kept.
			c.setAutoCommit(false);
			return c;
		} catch (Exception e) {
			// A missing driver class and a failed connect are both wrapped, with the original as
			// cause.
			throw new JDBCDAOSysException(connectLogClassName + "：打开数据源["
					+ dataSourceName + "]失败", e);
		}
	}

	private Statement track(Statement statement) {
		statements.add(statement);
		return statement;
	}

	private void closeStatements() {
		for (Iterator it = statements.iterator(); it.hasNext();) {
			try {
				((Statement) it.next()).close();
			} catch (SQLException e) {
				// 忽略
			}
		}
		statements.clear();
	}

	private static void showSql(String sql) {
		// Printed to standard output only when the constant flag is on.
		if (Constants.IS_SHOWED_SQL) {
			System.out.println(sql);
		}
	}
}
