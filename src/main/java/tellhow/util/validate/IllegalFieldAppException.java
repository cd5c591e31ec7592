/*
 * Thrown by ValidateVO with a message naming the field that failed a check.
 */
package tellhow.util.validate;

import tellhow.exception.AppException;

/**
 * 值对象字段校验不通过
 */
public class IllegalFieldAppException extends AppException {
	public IllegalFieldAppException(String message) {
		super(message);
	}
}
