package aml.module.tableobejct.bean.vo;

/**
 * Describes a related link on a page: display name, URL, parameter field names, and whether it
 * opens the view template or a new frame. Both Boolean flags are null until set, and their getters
 * return null as is.
 */
public class RelationUrlVO {
	/**
	 * 是否查看模板
	 */
	private Boolean is_see_page;
	/**
	 * 页面显示中文名称
	 */
	private String dispcnname;
	/**
	 * url
	 */
	private String url;
	/**
	 * 参数名
	 */
	private String fieldnames;
	/**
	 * @return Returns the dispcnname.
	 */
	public String getDispcnname() {
		return dispcnname;
	}
	/**
	 * @return Returns the fieldnames.
	 */
	public String getFieldnames() {
		return fieldnames;
	}

	/**
	 * @return Returns the is_see_page.
	 */
	public Boolean getIs_see_page() {
		return is_see_page;
	}
	/**
	 * @return Returns the url.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param dispcnname The dispcnname to set.
	 */
	public void setDispcnname(String dispcnname) {
		this.dispcnname = dispcnname;
	}
	/**
	 * @param fieldnames The fieldnames to set.
	 */
	public void setFieldnames(String fieldnames) {
		this.fieldnames = fieldnames;
	}

	/**
	 * @param is_see_page The is_see_page to set.
	 */
	public void setIs_see_page(Boolean is_see_page) {
		this.is_see_page = is_see_page;
	}
	/**
	 * @param url The url to set.
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	private Boolean is_open_new_frame;
	public Boolean getIs_open_new_frame() {
		return is_open_new_frame;
	}
	public void setIs_open_new_frame(Boolean is_open_new_frame) {
		this.is_open_new_frame = is_open_new_frame;
	}
	
}
