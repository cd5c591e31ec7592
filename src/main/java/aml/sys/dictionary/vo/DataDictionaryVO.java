package aml.sys.dictionary.vo;

import tellhow.system.ValueObject;

public class DataDictionaryVO extends ValueObject {

	private Object typecode;

	private Object typename;

	public DataDictionaryVO() {
		super();
	}

	/**
	 * Constructor for DataDictionaryVO.
	 * @param typecode
	 * @param typename
	 */
	public DataDictionaryVO(Object typecode, Object typename) {
		super();
		this.typecode = typecode;
		this.typename = typename;
	}

	/**
	 * Returns the typecode.
	 * @return Object
	 */
	public Object getTypecode() {
		return typecode;
	}

	/**
	 * Returns the typename.
	 * @return Object
	 */
	public Object getTypename() {
		return typename;
	}

	/**
	 * Sets the typecode.
	 * @param typecode The typecode to set
	 */
	public void setTypecode(Object typecode) {
		this.typecode = typecode;
	}

	/**
	 * Sets the typename.
	 * @param typename The typename to set
	 */
	public void setTypename(Object typename) {
		this.typename = typename;
	}


	public String toString(){
		return typename.toString();
	}

}
