/*
 * Builds message-and-cause exceptions on DAOSysException, which takes only a message, by attaching
 * the cause afterwards with initCause.
 */
package tellhow.exception.sysexception;

import tellhow.jdbc.JDBCBase;

/**
 * 数据库访问异常
 */
public class JDBCDAOSysException extends DAOSysException {
	public JDBCDAOSysException(String message) {
		super(message);
	}

	public JDBCDAOSysException(Throwable cause) {
		this(cause.toString(), cause);
	}

	public JDBCDAOSysException(String message, Throwable cause) {
		super(message);
		// Works because super(message) leaves the cause unset; initCause may be called only once.
		initCause(cause);
	}

	/**
	 * @param dao 出错的数据访问对象，其类名写入异常信息
	 */
	public JDBCDAOSysException(JDBCBase dao, Throwable cause) {
		// For example, the message is "MyDao: java.sql.SQLException: ...", that is, the DAO's
		// class name followed by the cause's toString.
		this(dao.getClass().getName() + ": " + cause, cause);
	}
}
