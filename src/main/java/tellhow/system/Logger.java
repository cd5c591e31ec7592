/*
 * Wraps java.util.logging with two shared instances, named tellhow.business and tellhow.web,
 * created when the class loads; printStackTrace logs at SEVERE.
 */
package tellhow.system;

import java.util.logging.Level;

/**
 * 日志：业务层与 web 层各用一个日志器。
 */
public class Logger {
	private static final Logger BUSINESS_LOGGER = new Logger("tellhow.business");
	private static final Logger WEB_LOGGER = new Logger("tellhow.web");

	private final java.util.logging.Logger logger;

	private Logger(String name) {
		logger = java.util.logging.Logger.getLogger(name);
	}

	public static Logger getBusinessLogger() {
		return BUSINESS_LOGGER;
	}

	public static Logger getWebLogger() {
		return WEB_LOGGER;
	}

	/**
	 * 记录异常及其堆栈
	 */
	public void printStackTrace(Throwable e) {
		// String.valueOf turns a null message into the text "null", and the throwable passed along
		// carries the stack trace.
		logger.log(Level.SEVERE, String.valueOf(e.getMessage()), e);
	}
}
