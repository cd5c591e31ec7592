/*
 * Carries the HTML fragments for one table page: the page start and end, the add, update, workflow
 * update and end buttons, the form body, the save button and the file upload block, together with
 * a TableInfoVO. It only stores values through getters and setters; no fragment is built, checked
 * or combined here, and every field starts null.
 */
package aml.module.tableobejct.bean.vo;

public class TablePageInfoVO {

	// 开始页面Html
	private String beginPageHtml;

	// 结束页面Html
	private String endPageHtml;

	// 增加按钮Html
	private String addActionHtml;

	// 修改按钮Html
	private String updateActionHtml;
	
	// 流程修改按钮Html
	private String wfUpdateActionHtml;

	// 结束按钮Html
	private String endActionHtml;

	// 表单Html
	private String tableHtml;

	// 表单保存按钮Html
	private String saveBtnHtml;
	// 修改文件上传Html
	private String addFileUploadHtml;

	/**
	 * Held as given; setting it does not update any of the HTML strings, so the caller must keep
	 * the configuration and the fragments in step.
	 */
	private TableInfoVO tableInfoVO;

	public String getUpdateActionHtml() {
		return updateActionHtml;
	}

	public void setUpdateActionHtml(String updateActionHtml) {
		this.updateActionHtml = updateActionHtml;
	}

	public String getEndPageHtml() {
		return endPageHtml;
	}

	public String getBeginPageHtml() {
		return beginPageHtml;
	}

	public String getAddActionHtml() {
		return addActionHtml;
	}

	public void setAddActionHtml(String addActionHtml) {
		this.addActionHtml = addActionHtml;
	}

	public void setBeginPageHtml(String beginPageHtml) {
		this.beginPageHtml = beginPageHtml;
	}

	public void setEndPageHtml(String endPageHtml) {
		this.endPageHtml = endPageHtml;
	}

	public String getEndActionHtml() {
		return endActionHtml;
	}

	public String getTableHtml() {
		return tableHtml;
	}

	public void setEndActionHtml(String endActionHtml) {
		this.endActionHtml = endActionHtml;
	}

	public void setTableHtml(String tableHtml) {
		this.tableHtml = tableHtml;
	}

	public String getSaveBtnHtml() {
		return saveBtnHtml;
	}

	public void setSaveBtnHtml(String saveBtnHtml) {
		this.saveBtnHtml = saveBtnHtml;
	}

	public TableInfoVO getTableInfoVO() {
		return tableInfoVO;
	}

	public void setTableInfoVO(TableInfoVO tableInfoVO) {
		this.tableInfoVO = tableInfoVO;
	}

	public String getAddFileUploadHtml() {
		return addFileUploadHtml;
	}

	public void setAddFileUploadHtml(String addFileUploadHtml) {
		this.addFileUploadHtml = addFileUploadHtml;
	}

	public String getWfUpdateActionHtml() {
		return wfUpdateActionHtml;
	}

	public void setWfUpdateActionHtml(String wfUpdateActionHtml) {
		this.wfUpdateActionHtml = wfUpdateActionHtml;
	}

	

}
