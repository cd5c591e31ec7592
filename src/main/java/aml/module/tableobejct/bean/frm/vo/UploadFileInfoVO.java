package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

/**
 * Fields are wrapper types, so a setter may store null in place of the defaults TRUE and 1.
 */
public class UploadFileInfoVO extends ValueObject {
	
	private Boolean isDefaultActon=Boolean.TRUE;//是否使用默认的Action,默认值为True
	private String downFileActionUrl;//用于下载文件的Action
	/**
	 * Read together with primaryValues: the field names here and the values there describe one
	 * record.
	 */
	private String primaryKeys;//描述表记录唯一性的字段集,字段名之间以逗号分隔
	private String primaryValues;//描述表记录唯一性的值集,值之间以逗号分隔
	/**
	 * Defaults to one file. setFileCount does no range check, so zero, negative or null pass
	 * through.
	 */
	private Integer fileCount=new Integer(1);//上传文件数量,默认值为1;
	
	/**
	 * @function 获取下载文件的Action
	 * @return downFileActionUrl
	 */
	public String getDownFileActionUrl(){
		return downFileActionUrl;
	}
	
	/**
	 * @function 判断是否默认的Action
	 * @return  isDefaultActon 
	 */
	public Boolean getIsDefaultActon(){
		return isDefaultActon;
	}
	
	/**
	 * @function 获取主键字段集
	 * @return primaryKeys
	 */
	public String getPrimaryKeys(){
		return primaryKeys;
	}
	
	/**
	 * @function 获取当前修改记录的值集
	 * @return primaryValues
	 */
	public String getPrimaryValues(){
		return primaryValues;
	}
	
	/**
	 * @function 设置下载文件的Action
	 * @param downFileActionUrl 设置下载文件的Action
	 */
	public void setDownFileActionUrl(String downFileActionUrl){
		this.downFileActionUrl=downFileActionUrl;
	}
	
	/**
	 * @function 设置是否使用默认的Action
	 * @param isDefaultActon 设置是否使用默认的Action
	 */
    public void setIsDefaultActon(Boolean isDefaultActon){
    	this.isDefaultActon=isDefaultActon;
    }
    
    /**
	 * @function 设置主键字段集
	 * @param primaryKeys 主键字段集
	 */
    public void setPrimaryKeys(String primaryKeys){
    	this.primaryKeys=primaryKeys;
    }

    /**
	 * @function 设置当前修改记录的值集
	 * @param primaryValues 值集
	 */
    public void setPrimaryValues(String primaryValues){
    	this.primaryValues=primaryValues;
    }
    
	public Integer getFileCount() {
		return fileCount;
	}
	public void setFileCount(Integer fileCount) {
		this.fileCount = fileCount;
	}
}
