/*
 * Static helpers for walking cause chains, tagging messages with a numeric id and printing stack
 * traces.
 */
package tellhow.exception;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * 异常处理工具
 */
public final class ExceptionUtil {
	private ExceptionUtil() {
	}

	/**
	 * 得到最内层的异常原因；没有原因时返回异常本身。
	 */
	public static Throwable getLastExceptionCause(Throwable e) {
		// The identity map records visited exceptions, so a cyclic cause chain stops instead of
		// looping forever; e must be non-null.
		Map seen = new IdentityHashMap();
		Throwable last = e;
		while (last.getCause() != null && !seen.containsKey(last.getCause())) {
			seen.put(last, null);
			last = last.getCause();
		}
		return last;
	}

	/**
	 * 异常信息加上异常编号，便于在日志中查找。只使用参数，不调用 self.getMessage()。
	 */
	public static String getMessage(Throwable self, String message, long id) {
		// For example, message "load failed" with id 42 gives "load failed [42]", and a null
		// message gives "null [42]".
		return new StringBuffer(String.valueOf(message)).append(" [")
				.append(id).append("]").toString();
	}

	public static void printStackTrace(Throwable cause, PrintStream s) {
		cause.printStackTrace(s);
	}

	public static void printStackTrace(Throwable cause, PrintWriter s) {
		cause.printStackTrace(s);
	}
}
