/*
 * Plain holder for one field of a generated value object, read and written through two
 * getter/setter pairs.
 */
package aml.module.codebuilder.valueobject.vo;

/**
 * 值对象的一个字段：字段名和 Java 类型名（如 Long）
 */
public class ValueObjectVO {
	private String field_name;
	/**
	 * Holds a Java type name as text, not a Class; nothing here checks that it names a real type.
	 */
	private String field_type;

	public String getField_name() {
		return field_name;
	}

	public void setField_name(String field_name) {
		this.field_name = field_name;
	}

	public String getField_type() {
		return field_type;
	}

	public void setField_type(String field_type) {
		this.field_type = field_type;
	}
}
