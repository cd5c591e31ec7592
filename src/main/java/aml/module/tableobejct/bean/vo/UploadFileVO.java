/*
 * Holds the file upload and download settings for a table form: the download action URL, whether
 * the default download handling is used, the record's key names and values as comma-separated
 * strings, and a file count.
 */
package aml.module.tableobejct.bean.vo;

import tellhow.system.ValueObject;

public class UploadFileVO extends ValueObject {

	// 下载文件流地址
	private String downFileActionUrl;

	// 是否默认想下载方式
	private Boolean isDefaultActon = true;

	// 主键字段名，多个以逗号分隔
	private String primaryKeys;

	// 主键值，多个以逗号分隔
	private String primaryValues;
	
	// 文件数量
	private Integer fileCount;

	public String getDownFileActionUrl() {
		return downFileActionUrl;
	}

	public Boolean getIsDefaultActon() {
		return isDefaultActon;
	}

	public String getPrimaryKeys() {
		return primaryKeys;
	}

	public String getPrimaryValues() {
		return primaryValues;
	}

	public void setDownFileActionUrl(String downFileActionUrl) {
		this.downFileActionUrl = downFileActionUrl;
	}

	/**
	 * Being a Boolean, the flag can be set to null as well as true or false; it starts true.
	 */
	public void setIsDefaultActon(Boolean isDefaultActon) {
		this.isDefaultActon = isDefaultActon;
	}

	/**
	 * Neither this setter nor setPrimaryValues checks that the two comma-separated lists have the
	 * same number of entries.
	 */
	public void setPrimaryKeys(String primaryKeys) {
		this.primaryKeys = primaryKeys;
	}

	public void setPrimaryValues(String primaryValues) {
		this.primaryValues = primaryValues;
	}

	public Integer getFileCount() {
		return fileCount;
	}

	public void setFileCount(Integer fileCount) {
		this.fileCount = fileCount;
	}

}
