/*
 * SysException subclass with the shared pattern of an ExceptionUtil-built message tagged by an
 * instance id and cause-first stack trace printing.
 */
package aml.common.exception.sys;

import java.io.PrintStream;
import java.io.PrintWriter;

import tellhow.exception.ExceptionUtil;
import tellhow.exception.SysException;

public class RightSysException extends SysException {
	public RightSysException() {
		super();
	}

	public RightSysException(String m) {
		super(m);
	}

	public RightSysException(String message, Throwable ex) {
		super(message, ex);
	}

	public RightSysException(Throwable ex) {
		super(ex.getMessage(), ex);
	}

	public void rethrow() throws Exception {
		throw (Exception) this.getCause();
	}

	public void printStackTrace(PrintStream s) {
		// Prints the cause through ExceptionUtil instead of this exception's trace whenever a
		// cause exists.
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
	 * Milliseconds at creation plus hashCode(), assigned during construction and read by
	 * getMessage.
	 */
	private long id = System.currentTimeMillis() + this.hashCode();

}
