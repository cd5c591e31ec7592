/*
 * Unchecked AppException subtype built from a message alone, with no cause.
 */
package tellhow.exception;

/**
 * 提示信息异常：其内容直接显示给用户，不写入异常日志。
 */
public class MessageException extends AppException {
	public MessageException(String message) {
		super(message);
	}
}
