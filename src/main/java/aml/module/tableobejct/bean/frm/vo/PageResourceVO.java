/*
 * Pairs a page file name with its data source name; both strings are stored and returned
 * unchanged, null included.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

/**
 * 页面资源索引中的一个页面文件及其数据源
 */
public class PageResourceVO extends ValueObject {
	private String filename;
	private String dataSourceName;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}
}
