/*
 * AppException subclass with the same pattern: ExceptionUtil formats the message with an instance
 * id, and the wrapped cause's trace is printed in place of this one when a cause is set.
 */
package aml.common.exception.app;

import java.io.PrintStream;
import java.io.PrintWriter;

import tellhow.exception.AppException;
import tellhow.exception.ExceptionUtil;

public class TableInfoNotInitializeAppException extends AppException {
	public TableInfoNotInitializeAppException() {
		super();
	}

	public TableInfoNotInitializeAppException(String message) {
		super(message);
	}

	public TableInfoNotInitializeAppException(String message, Throwable ex) {
		super(message, ex);
	}

	public TableInfoNotInitializeAppException(Throwable ex) {
		super(ex.getMessage(), ex);
	}

	public void rethrow() throws Exception {
		throw (Exception) this.getCause();
	}

	public void printStackTrace(PrintStream s) {
		// Super's own trace printing is used only when no cause was given.
		if (this.getCause() != null) {
			ExceptionUtil.printStackTrace(this.getCause(), s);
		} else {
			super.printStackTrace(s);
		}

	}

	public void printStackTrace(PrintWriter s) {
		if (this.getCause() != null) {
			ExceptionUtil.printStackTrace(this.getCause(), s);
		} else {
			super.printStackTrace(s);
		}

	}

	public String getMessage() {
		return ExceptionUtil.getMessage(this, super.getMessage(), id);
	}

	/**
	 * Creation time in milliseconds plus hashCode(), fixed once per instance and passed to
	 * ExceptionUtil.getMessage.
	 */
	private long id = System.currentTimeMillis() + this.hashCode();

}
