/*
 * One query-page button: its label, target address and whether it runs automatically when the page
 * opens. autoLoad is false until set.
 */
package aml.module.html.querypage.bean;

/**
 * 查询页面的一个按钮：名称、地址、是否页面打开时自动执行
 */
public class BtnVO {
	private String btnName;
	private String btnUrl;
	private boolean autoLoad;

	public String getBtnName() {
		return btnName;
	}

	public void setBtnName(String btnName) {
		this.btnName = btnName;
	}

	public String getBtnUrl() {
		return btnUrl;
	}

	public void setBtnUrl(String btnUrl) {
		this.btnUrl = btnUrl;
	}

	/**
	 * The boolean getter uses the is- prefix, so the bean property is named autoLoad.
	 */
	public boolean isAutoLoad() {
		return autoLoad;
	}

	public void setAutoLoad(boolean autoLoad) {
		this.autoLoad = autoLoad;
	}
}
