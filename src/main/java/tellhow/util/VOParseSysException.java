/*
 * Signals reflection and conversion failures while building value objects; each constructor only
 * forwards its message and cause to SysException.
 */
package tellhow.util;

import tellhow.exception.SysException;

/**
 * 值对象转换（反射）错误
 */
public class VOParseSysException extends SysException {
	public VOParseSysException(String message) {
		super(message);
	}

	public VOParseSysException(Throwable cause) {
		super(cause);
	}

	public VOParseSysException(String message, Throwable cause) {
		super(message, cause);
	}
}
