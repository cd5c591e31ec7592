/*
 * Holds the report header: a column list, a default-display flag and header HTML.
 * setColumns(String) splits comma-separated text, and setIs_default_disp(String) treats only
 * 'true' as true, trimmed and in any case.
 */
package aml.module.report.vo;

import tellhow.util.StringUtil;

public class HeaderVO {
	private String[] columns;
	private boolean is_default_disp; 
	private String headerHtml;
	
	public String[] getColumns() {
		return columns;
	}

	public boolean getIs_default_disp() {
		return is_default_disp;
	}

	public void setColumns(String[] columns) {
		this.columns = columns;
	}
	
	public void setColumns(String columns) {
		this.columns = getArray(columns);
	}

	public void setIs_default_disp(boolean is_default_disp) {
		this.is_default_disp = is_default_disp;
	}
	
	public void setIs_default_disp(String is_default_disp) {
		// A null value throws NullPointerException, and any text other than 'true' sets the flag
		// to false.
		if (is_default_disp.toLowerCase().trim().equals("true")){
			this.is_default_disp = true;
		}else{
			this.is_default_disp = false;
		}
	}
	
	private String[] getArray(String paramValues){
		 String[] splitValue = StringUtil.tokenize(paramValues, ",", true, true);
		 String[] array = new String[splitValue.length];
		 for(int i = 0; i < splitValue.length; i++){
				array[i] = new String(splitValue[i]);
		 }
		 return array; 
	}

	public String getHeaderHtml() {
		return headerHtml;
	}

	public void setHeaderHtml(String headerHtml) {
		this.headerHtml = headerHtml;
	}
}
