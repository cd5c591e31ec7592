/*
 * Mutable holder of two key-name/value pairs, one for single-row use and one for multi-row use;
 * the default implementation sets both pairs to identical values.
 */
package aml.module.tableobejct.wf.appextend.param;

public class ObjectOutUrlParam {
	/**
	 * 如果是多行，那么对象关联的field id
	 */
	private String moreRowPrimaryKey;
	/**
	 * Value paired with moreRowPrimaryKey; the default implementation sets it to the business key
	 * value.
	 */
	private String moreRowPrimaryValue;
	/**
	 * 如果是单行,对话窗口打开url除了基本参数外，还需要增加的参数
	 */
	private String oneRowPrimaryKey;
	/**
	 * Value paired with oneRowPrimaryKey; it stays null until it is set.
	 */
	private String oneRowPrimaryValue;

	public String getMoreRowPrimaryKey() {
		return moreRowPrimaryKey;
	}

	public void setMoreRowPrimaryKey(String moreRowPrimaryKey) {
		this.moreRowPrimaryKey = moreRowPrimaryKey;
	}

	public String getMoreRowPrimaryValue() {
		return moreRowPrimaryValue;
	}

	public void setMoreRowPrimaryValue(String moreRowPrimaryValue) {
		this.moreRowPrimaryValue = moreRowPrimaryValue;
	}

	public String getOneRowPrimaryKey() {
		return oneRowPrimaryKey;
	}

	public void setOneRowPrimaryKey(String oneRowPrimaryKey) {
		this.oneRowPrimaryKey = oneRowPrimaryKey;
	}

	public String getOneRowPrimaryValue() {
		return oneRowPrimaryValue;
	}

	public void setOneRowPrimaryValue(String oneRowPrimaryValue) {
		this.oneRowPrimaryValue = oneRowPrimaryValue;
	}

}
