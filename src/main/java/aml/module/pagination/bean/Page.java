package aml.module.pagination.bean;

import java.util.List;

/**
 * 分页栏所需的页码信息：当前页、每页行数、总行数
 */
public class Page {
	private int curPage;
	private int totalRows;
	private int totalPages;

	/**
	 * @param rows 当前页的数据（分页栏不用）
	 * @param curPage 当前页码，从1开始
	 * @param rowsPerPage 每页行数，为0时没有页
	 * @param totalRows 总行数
	 */
	public Page(List rows, int curPage, int rowsPerPage, int totalRows) {
		this.curPage = curPage;
		this.totalRows = totalRows;
		this.totalPages = rowsPerPage > 0 ? (totalRows + rowsPerPage - 1) / rowsPerPage : 0;
	}
	public int getCurPage() {
		return curPage;
	}
	public int getTotalRows() {
		return totalRows;
	}
	public int getTotalPages() {
		return totalPages;
	}
}
