/*
 * Wrapper, set once in the constructor, that marks a stored-procedure argument as a literal value.
 */
package aml.module.pagination.vo;

/**
 * 存储过程的直接给定值参数
 */
public class ProValue {
	private Object value;

	public ProValue(Object value) {
		this.value = value;
	}
	public Object getValue() {
		return value;
	}
}
