/*
 * Unchecked exception whose three constructors pass the message and cause straight to
 * RuntimeException.
 */
package tellhow.exception;

/**
 * 应用异常：业务规则不满足时抛出。
 */
public class AppException extends RuntimeException {
	public AppException() {
		super();
	}

	public AppException(String message) {
		super(message);
	}

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}
}
