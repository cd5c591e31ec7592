/*
 * Plain bean holding a display name and a URL, each with a getter and setter that store values
 * unchecked.
 */
package aml.module.tableobejct.wf.vo;

public class PageShowUrlVO {
	private String disp_name;
	private String url;
	public String getDisp_name() {
		return disp_name;
	}
	public void setDisp_name(String dispName) {
		disp_name = dispName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

}
