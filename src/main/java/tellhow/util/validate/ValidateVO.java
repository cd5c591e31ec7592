/*
 * Checks submitted field values against rules set up beforehand: types through the constructor,
 * then values, display names, maximum lengths and fields allowed to be empty through the setters.
 * All of these must be called before validate. validate stops at the first failing field, in the
 * map's iteration order, and throws IllegalFieldAppException.
 */
package tellhow.util.validate;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import tellhow.jdbc.support.JDBCUtil;

/**
 * 值对象数据校验：不能为空、最大长度（GBK 字节数）、类型。只校验提交了的字段。
 */
public class ValidateVO {
	private final Map fieldTypes;
	private Map values = new HashMap();
	private final Map chNames = new HashMap();
	private final Map lengths = new HashMap();
	private final Set nullFields = new HashSet();

	/**
	 * @param fieldTypes 字段名到 Java 类型名
	 */
	public ValidateVO(Map fieldTypes) {
		this.fieldTypes = fieldTypes;
	}

	/**
	 * @param values 字段名到提交的字符串值
	 */
	public void setValueBatch(Map values) {
		this.values = values;
	}

	public void setChNamesMap(String[] names, String[] chNames) {
		for (int i = 0; names != null && i < names.length; i++) {
			// chNames must be at least as long as names; otherwise the indexing throws
			// ArrayIndexOutOfBoundsException.
			this.chNames.put(names[i], chNames[i]);
		}
	}

	public void setFieldLengths(String[] names, int[] maxLengths) {
		for (int i = 0; names != null && maxLengths != null
				&& i < names.length && i < maxLengths.length; i++) {
			lengths.put(names[i], new Integer(maxLengths[i]));
		}
	}

	/**
	 * @param names 允许为空的字段
	 */
	public void setNullFields(String[] names) {
		for (int i = 0; names != null && i < names.length; i++) {
			nullFields.add(names[i]);
		}
	}

	public void validate() throws IllegalFieldAppException {
		for (java.util.Iterator it = values.keySet().iterator(); it.hasNext();) {
			String name = (String) it.next();
			// Only submitted names that also have a declared type are checked. A declared field
			// that was not submitted is never reported as empty.
			if (!fieldTypes.containsKey(name)) {
				continue;
			}
			Object raw = values.get(name);
			String value = raw == null ? "" : raw.toString().trim();
			String chName = chNames.containsKey(name) ? (String) chNames
					.get(name) : name;
			// Values are trimmed first, so a whitespace-only value counts as empty; an allowed
			// empty field skips the length and type checks.
			if (value.length() == 0) {
				if (!nullFields.contains(name)) {
					throw new IllegalFieldAppException("[" + chName + "]不能为空");
				}
				continue;
			}
			Integer max = (Integer) lengths.get(name);
			// A maximum of 0 or less disables the check. Length is counted in GBK bytes, two per
			// Chinese character, so "职称" is 4 bytes and fails a maximum of 3.
			if (max != null && max.intValue() > 0 && byteLength(value) > max.intValue()) {
				throw new IllegalFieldAppException("[" + chName + "]长度不能超过"
						+ max);
			}
			try {
				// The type check reuses JDBCUtil.convert on the trimmed text and discards the
				// result. A parse failure, or an unknown type name, is reported as a format error.
				JDBCUtil.convert(value, Class.forName(String.valueOf(fieldTypes.get(name))));
			} catch (Exception e) {
				throw new IllegalFieldAppException("[" + chName + "]的值[" + value
						+ "]格式不正确");
			}
		}
	}

	private static int byteLength(String value) {
		try {
			return value.getBytes("GBK").length;
		} catch (UnsupportedEncodingException e) {
			// When GBK is unavailable, the character count is used instead.
			return value.length();
		}
	}
}
