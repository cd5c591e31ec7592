/*
 * Maps each row onto a shallow clone of a ValueObject prototype, so fields the row does not set
 * keep the prototype's values. The listed columns are then set through DefaultVOMapRow.setFields,
 * which throws when a column has no setter.
 */
package tellhow.jdbc.maprow;

import java.sql.ResultSet;
import java.sql.SQLException;

import tellhow.jdbc.MapRow;
import tellhow.system.ValueObject;

/**
 * 每行复制一份原型值对象（保留其预设值），再设置列出的字段。
 */
public class DefaultVO1MapRow implements MapRow {
	private final ValueObject prototype;
	private final String[] fieldNames;

	public DefaultVO1MapRow(Object prototype, String[] fieldNames) {
		// The cast happens here, so a prototype that is not a ValueObject fails with
		// ClassCastException at construction rather than per row.
		this.prototype = (ValueObject) prototype;
		this.fieldNames = fieldNames;
	}

	public Object mapRow(ResultSet rs) throws SQLException {
		return DefaultVOMapRow.setFields(prototype.clone(), fieldNames, rs);
	}
}
