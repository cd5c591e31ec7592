/*
 * Extends RuntimeException directly, not AppException, so a catch of AppException does not
 * intercept it.
 */
package tellhow.exception;

/**
 * 系统异常：程序或环境的错误，不需要调用者声明或捕获。
 */
public class SysException extends RuntimeException {
	public SysException() {
		super();
	}

	public SysException(String message) {
		super(message);
	}

	public SysException(Throwable cause) {
		super(cause);
	}

	public SysException(String message, Throwable cause) {
		super(message, cause);
	}
}
