/*
 * Message-only SysException subtype, which JDBCDAOSysException extends.
 */
package tellhow.exception.sysexception;

import tellhow.exception.SysException;

public class DAOSysException extends SysException {
	public DAOSysException(String message) {
		super(message);
	}
}
