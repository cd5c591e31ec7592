/*
 * SysException subtype that always carries a cause, optionally with its own message.
 */
package tellhow.exception.sysexception;

import tellhow.exception.SysException;

public class IOSysException extends SysException {
	public IOSysException(Throwable cause) {
		super(cause);
	}

	public IOSysException(String message, Throwable cause) {
		super(message, cause);
	}
}
