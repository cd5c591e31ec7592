/*
 * Base for value objects that can be serialized and cloned. clone is public and shallow, and it
 * wraps CloneNotSupportedException in SysException; since this class implements Cloneable, that
 * exception does not occur for subclasses.
 */
package tellhow.system;

import java.io.Serializable;

import tellhow.exception.SysException;

/**
 * 值对象基类
 */
public abstract class ValueObject implements Serializable, Cloneable {
	/**
	 * 浅拷贝：字段值原样复制
	 */
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new SysException(e);
		}
	}
}
