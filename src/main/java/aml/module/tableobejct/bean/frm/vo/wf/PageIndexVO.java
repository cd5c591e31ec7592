/*
 * Carries one entry of the page index list that WFPageVO holds: a table's auto id, its table id, a
 * display name and a url_parse value, each reached through plain getters and setters that do no
 * checks.
 */
package aml.module.tableobejct.bean.frm.vo.wf;

import tellhow.system.ValueObject;

public class PageIndexVO extends ValueObject {
    private String table_auto_id;
    private String table_id;
    private String disp_name;
    /**
     * Defaults to a fully qualified class name, so an entry built without setUrl_parse still
     * carries one.
     */
    private String url_parse = "aml.module.tableobejct.wf.appextend.entry.DefaultTableObjectUrlParam";
    
    
	public String getDisp_name() {
		return disp_name;
	}
	public void setDisp_name(String disp_name) {
		this.disp_name = disp_name;
	}

	
	public String getTable_auto_id() {
		return table_auto_id;
	}
	public void setTable_auto_id(String table_auto_id) {
		this.table_auto_id = table_auto_id;
	}
	/**
	 * @return url_parse
	 */
	public String getUrl_parse() {
		return url_parse;
	}
	/**
	 * @param url_parse 设置 url_parse 
	 */
	public void setUrl_parse(String url_parse) {
		this.url_parse = url_parse;
	}
	
	public String getTable_id() {
		return table_id;
	}
	public void setTable_id(String table_id) {
		this.table_id = table_id;
	}
    
    
    
}
