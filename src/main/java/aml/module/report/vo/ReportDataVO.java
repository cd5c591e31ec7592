/*
 * Carries report data: footer values in a map, body data as a two-dimensional array, and a
 * parameter map.
 */
package aml.module.report.vo;

import java.util.Map;

public class ReportDataVO {
	private Map footerMap;
	private Object[][] bodyData;
	private Map paramMap;
	
	/**
	 * Sets the footer and body together and leaves paramMap unchanged.
	 */
	public void setData(Map footerMap,Object[][] bodyData){
		this.footerMap = footerMap;
		this.bodyData = bodyData;
	}
	
	public Object[][] getBodyData() {
		return bodyData;
	}
	
	public void setBodyData(Object[][] bodyData) {
		this.bodyData = bodyData;
	}
	
	public Map getFooterMap() {
		return footerMap;
	}
	
	public void setFooterMap(Map footerMap) {
		this.footerMap = footerMap;
	}

	public Map getParamMap() {
		return paramMap;
	}

	public void setParamMap(Map paramMap) {
		this.paramMap = paramMap;
	}
	
}
