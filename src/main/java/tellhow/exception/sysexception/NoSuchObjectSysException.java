/*
 * A SysException subtype that carries only the message passed to its constructor.
 */
package tellhow.exception.sysexception;

import tellhow.exception.SysException;

public class NoSuchObjectSysException extends SysException {
	public NoSuchObjectSysException(String message) {
		super(message);
	}
}
