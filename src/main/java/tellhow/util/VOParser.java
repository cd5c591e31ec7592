/*
 * Creates a value object from a field map. Each key is matched to a setter through
 * JDBCUtil.findSetter, and its value is converted by JDBCUtil.convert to the setter's parameter
 * type. Entries are applied in the map's iteration order, and the first failure stops the whole
 * object.
 */
package tellhow.util;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import tellhow.jdbc.support.JDBCUtil;
import tellhow.jdbc.support.NullField;

/**
 * 由字段值生成值对象
 */
public final class VOParser {
	private VOParser() {
	}

	/**
	 * 新建 voClass 的实例，对 map 中每一项调用 set+字段名（不区分大小写）；NullField 按 null 设置。
	 */
	public static Object createObject(Class voClass, Map fieldValues) {
		try {
			Object vo = voClass.newInstance();
			for (Iterator it = fieldValues.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				// String.valueOf lets keys of any type be used; a null key becomes the name
				// "null".
				String name = String.valueOf(entry.getKey());
				Method setter = JDBCUtil.findSetter(voClass, name);
				if (setter == null) {
					throw new VOParseSysException("类" + voClass.getName()
							+ "中没有字段[" + name + "]的set方法");
				}
				Object value = entry.getValue();
				// A NullField becomes null before conversion, so a primitive setter receives 0 or
				// false.
				if (value instanceof NullField) {
					value = null;
				}
				setter.invoke(vo, new Object[] { JDBCUtil.convert(value,
						setter.getParameterTypes()[0]) });
			}
			return vo;
		} catch (VOParseSysException e) {
			throw e;
		} catch (Exception e) {
			throw new VOParseSysException("生成值对象错误！类名：" + voClass.getName(), e);
		}
	}
}
