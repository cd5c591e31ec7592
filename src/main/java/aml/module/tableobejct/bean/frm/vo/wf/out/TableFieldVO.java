/*
 * Describes one table field on a page: its name, its Chinese display name and its id, plus the
 * isUsed and isCanNull flags. PageVO collects these in its field list, and each value is read and
 * set with no checks.
 */
package aml.module.tableobejct.bean.frm.vo.wf.out;

import tellhow.system.ValueObject;

public class TableFieldVO extends ValueObject {
    private String field_name;//字段名称
    private String field_cn_name;//字段中文名称
    private String field_id;//字段id
    private Boolean isUsed = Boolean.FALSE;//是否使用,默认为否
    /**
     * Defaults to TRUE, so a new field reports TRUE from getIsCanNull until setIsCanNull changes
     * it.
     */
    private Boolean isCanNull = Boolean.TRUE;
    /**
     * @return field_cn_name
     */
    public String getField_cn_name() {
        return field_cn_name;
    }

    /**
     * @param field_cn_name 设置 field_cn_name
     */
    public void setField_cn_name(String field_cn_name) {
        this.field_cn_name = field_cn_name;
    }              	
    
    /**
     * @return field_id
     */
    public String getField_id() {
        return field_id;
    }

    /**
     * @param field_id 设置 field_id
     */
    public void setField_id(String field_id) {
        this.field_id = field_id;
    }              	
    
    /**
     * @return field_name
     */
    public String getField_name() {
        return field_name;
    }

    /**
     * @param field_name 设置 field_name
     */
    public void setField_name(String field_name) {
        this.field_name = field_name;
    }   
    
    /**
     * @return isUsed
     */
    public Boolean getIsUsed() {
        return isUsed;
    }

    /**
     * @param isUsed 设置 isUsed
     */
    public void setIsUsed(Boolean isUsed) {
        this.isUsed = isUsed;
    }

	public Boolean getIsCanNull() {
		return isCanNull;
	}

	public void setIsCanNull(Boolean isCanNull) {
		this.isCanNull = isCanNull;
	}          
}
