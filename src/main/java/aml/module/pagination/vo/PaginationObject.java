package aml.module.pagination.vo;

import java.util.List;

/**
 * 分页数据对象
 */

public class PaginationObject {
	/**
	 * The counts start at 0 rather than null, so a fresh object reads as an empty result. data
	 * alone stays null until set.
	 */
	private Integer rowCount=new Integer(0);
	private Integer curPageNumber = new Integer(0);
	private Integer totalRows = new Integer(0);
	private List data;
	/**
	 * @return Returns the curPageNumber.<br>
	 */
	public Integer getCurPageNumber() {
		return curPageNumber;
	}
	/**
	 * @return Returns the data.<br>
	 */
	public List getData() {
		return data;
	}
	/**
	 * @return Returns the rowCount.<br>
	 */
	public Integer getRowCount() {
		return rowCount;
	}
	/**
	 * @return Returns the totalRows.<br>
	 */
	public Integer getTotalRows() {
		return totalRows;
	}
	/**
	 * @param curPageNumber The curPageNumber to set.<br>
	 */
	public void setCurPageNumber(Integer curPageNumber) {
		this.curPageNumber = curPageNumber;
	}
	/**
	 * @param data The data to set.<br>
	 */
	public void setData(List data) {
		this.data = data;
	}
	/**
	 * @param rowCount The rowCount to set.<br>
	 */
	public void setRowCount(Integer rowCount) {
		// These setters accept null, which replaces the zero default.
		this.rowCount = rowCount;
	}
	/**
	 * @param totalRows The totalRows to set.<br>
	 */
	public void setTotalRows(Integer totalRows) {
		this.totalRows = totalRows;
	}
}
