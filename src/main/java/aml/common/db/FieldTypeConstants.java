/*
 * Converts between eight Java value class names and integer codes 0 to 7 in both directions;
 * getType(String) and getType(int) are inverses over those eight pairs, and any other input makes
 * either one throw SysException.
 */
package aml.common.db;

import tellhow.exception.SysException;

public class FieldTypeConstants {

	/**
	 * The private constructor stops instances; everything here is static.
	 */
	private FieldTypeConstants() {
	}

	public final static String INTERGER = "java.lang.Integer";
	public final static String STRING = "java.lang.String";
	/**
	 * The date types are the java.sql classes, so "java.util.Date" is rejected.
	 */
	public final static String DATE = "java.sql.Date";
	public final static String DOUBLE = "java.lang.Double";
	public final static String BOOLEAN = "java.lang.Boolean";
	public final static String FLOAT = "java.lang.Float";
	public final static String LONG = "java.lang.Long";
	public final static String TIMESTAMP = "java.sql.Timestamp";

	/**
	 * Codes follow the name order above, e.g. getType("java.lang.Double") returns 3 and getType(3)
	 * returns "java.lang.Double".
	 */
	public final static int INTERGER_ = 0;
	public final static int STRING_ = 1;
	public final static int DATE_ = 2;
	public final static int DOUBLE_ = 3;
	public final static int BOOLEAN_ = 4;
	public final static int FLOAT_ = 5;
	public final static int LONG_ = 6;
	public final static int TIMESTAMP_ = 7;

	public static int getType(String type) {
		// Exact, case-sensitive match via equals on the argument, so a null type throws
		// NullPointerException rather than SysException.
		if (type.equals(INTERGER)) {
			return INTERGER_;
		} else if (type.equals(STRING)) {
			return STRING_;
		} else if (type.equals(DATE)) {
			return DATE_;
		} else if (type.equals(DOUBLE)) {
			return DOUBLE_;
		} else if (type.equals(BOOLEAN)) {
			return BOOLEAN_;
		} else if (type.equals(FLOAT)) {
			return FLOAT_;
		} else if (type.equals(LONG)) {
			return LONG_;
		} else if (type.equals(TIMESTAMP)) {
			return TIMESTAMP_;
		} else {
			throw new SysException("不支持此数据类型");
		}
	}

	public static String getType(int type) {
		if (type == INTERGER_) {
			return INTERGER;
		} else if (type == STRING_) {
			return STRING;
		} else if (type == DATE_) {
			return DATE;
		} else if (type == DOUBLE_) {
			return DOUBLE;
		} else if (type == BOOLEAN_) {
			return BOOLEAN;
		} else if (type == FLOAT_) {
			return FLOAT;
		} else if (type == LONG_) {
			return LONG;
		} else if (type == TIMESTAMP_) {
			return TIMESTAMP;
		} else {
			throw new SysException("不支持此数据类型");
		}

	}
}
