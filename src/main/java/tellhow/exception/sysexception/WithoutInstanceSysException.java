/*
 * A SysException subtype built from a message alone, adding no fields or behaviour.
 */
package tellhow.exception.sysexception;

import tellhow.exception.SysException;

public class WithoutInstanceSysException extends SysException {
	public WithoutInstanceSysException(String message) {
		super(message);
	}
}
