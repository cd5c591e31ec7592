/*
 * Describes one page of a workflow step: the table it shows, whether it is used, a do_page value,
 * a manager-upload flag and the TableFieldVO entries for its fields. Entries are appended in order
 * through addTableFieldVO. WFPageVO looks pages up in a step by table_id to reach this field list.
 */
package aml.module.tableobejct.bean.frm.vo.wf;

import aml.module.tableobejct.bean.frm.vo.wf.out.TableFieldVO;

import java.util.ArrayList;
import java.util.List;

import tellhow.system.ValueObject;

public class PageVO extends ValueObject {
    private String table_id;
    private Boolean isUsed = Boolean.TRUE;
    private String do_page = "s3";

    private Boolean is_manager_upload = Boolean.FALSE;

    /**
     * Starts as an empty list so addTableFieldVO works at once; setTableFieldVOList replaces it,
     * and later adds go to the new list.
     */
    private List tableFieldVOList = new ArrayList();

    /**
     * @return table_id
     */
    public String getTable_id() {
        return table_id;
    }

    /**
     * @param table_id 设置 table_id
     */
    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }

    /**
     * @function 添加TableFieldVO
     */
    public void addTableFieldVO(TableFieldVO tableFieldVO) {
        tableFieldVOList.add(tableFieldVO);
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

    /**
     * @return do_page
     */
    public String getDo_page() {
        return do_page;
    }

    /**
     * @param do_page 设置 do_page
     */
    public void setDo_page(String do_page) {
        this.do_page = do_page;
    }

    /**
     * @return tableFieldVOList
     */
    public List getTableFieldVOList() {
        // Returns the held list itself, so changes a caller makes to it show up in this object.
        return tableFieldVOList;
    }

    /**
     * @param tableFieldVOList 设置 tableFieldVOList
     */
    public void setTableFieldVOList(List tableFieldVOList) {
        this.tableFieldVOList = tableFieldVOList;
    }

    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Joins three fields with " || "; for example, table T1 with the defaults gives "T1 || s3
        // || true".
        return this.table_id + " || " + this.do_page + " || " + this.isUsed;
    }

	public Boolean getIs_manager_upload() {
		return is_manager_upload;
	}
	public void setIs_manager_upload(Boolean is_manager_upload) {
		this.is_manager_upload = is_manager_upload;
	}
    
}
