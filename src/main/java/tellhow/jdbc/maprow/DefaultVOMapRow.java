/*
 * Builds a new voClass instance for each row through its no-argument constructor and fills it by
 * calling setters found by JDBCUtil.findSetter, converting each value to the setter's parameter
 * type. With fieldNames given, every listed column must have a setter or VOParseSysException is
 * thrown. Without fieldNames, all result columns are visited by label and those without a setter
 * are skipped. setFields is shared with DefaultVO1MapRow.
 */
package tellhow.jdbc.maprow;

import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import tellhow.jdbc.MapRow;
import tellhow.jdbc.support.JDBCUtil;
import tellhow.util.VOParseSysException;

/**
 * 把一行转换为 voClass 的实例：按列名（不区分大小写）调用 set 方法。
 */
public class DefaultVOMapRow implements MapRow {
	private final Class voClass;
	private final String[] fieldNames;

	/**
	 * 设置所有有对应 set 方法的列，其他列忽略
	 */
	public DefaultVOMapRow(Class voClass) {
		this(voClass, null);
	}

	/**
	 * 只设置列出的字段
	 */
	public DefaultVOMapRow(Class voClass, String[] fieldNames) {
		this.voClass = voClass;
		this.fieldNames = fieldNames;
	}

	public Object mapRow(ResultSet rs) throws SQLException {
		Object vo;
		try {
			// newInstance needs an accessible no-argument constructor; any failure, such as an
			// abstract class or a throwing constructor, is wrapped with the class name.
			vo = voClass.newInstance();
		} catch (Exception e) {
			throw new VOParseSysException("不能生成值对象：" + voClass.getName(), e);
		}
		if (fieldNames != null) {
			return setFields(vo, fieldNames, rs);
		}
		ResultSetMetaData meta = rs.getMetaData();
		// JDBC column indexes start at 1, so the loop runs from 1 to the count inclusive. Labels
		// are used so that an alias such as "x as id" matches setId.
		for (int i = 1; i <= meta.getColumnCount(); i++) {
			Method setter = JDBCUtil.findSetter(voClass, meta.getColumnLabel(i));
			if (setter != null) {
				set(vo, setter, rs.getObject(i));
			}
		}
		return vo;
	}

	/**
	 * 用列 fieldNames[i] 的值设置 vo 的同名字段
	 */
	static Object setFields(Object vo, String[] fieldNames, ResultSet rs)
			throws SQLException {
		for (int i = 0; i < fieldNames.length; i++) {
			Method setter = JDBCUtil.findSetter(vo.getClass(), fieldNames[i]);
			if (setter == null) {
				throw new VOParseSysException(vo.getClass().getName() + "中没有字段["
						+ fieldNames[i] + "]的set方法");
			}
			set(vo, setter, rs.getObject(fieldNames[i]));
		}
		return vo;
	}

	private static void set(Object vo, Method setter, Object value)
			throws SQLException {
		try {
			// Only an SQLException raised by convert while reading a CLOB or BLOB passes through
			// unchanged. Conversion errors such as NumberFormatException and reflection failures
			// are wrapped with the setter in the message.
			setter.invoke(vo, new Object[] { JDBCUtil.convert(value, setter
					.getParameterTypes()[0]) });
		} catch (SQLException e) {
			throw e;
		} catch (Exception e) {
			throw new VOParseSysException("设置字段错误：" + setter, e);
		}
	}
}
