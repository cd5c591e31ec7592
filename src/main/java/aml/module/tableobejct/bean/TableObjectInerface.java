/*
 * Contract for an object that takes a table id and returns its table display HTML as a
 * TablePageInfoVO.
 */
package aml.module.tableobejct.bean;

import aml.module.tableobejct.bean.vo.TablePageInfoVO;

public interface TableObjectInerface {
	/**
	 * 初始化Table的ID号
	 * */
	public void setTableId(String tableId);
	/**
	 * 得到表格显示的Html代码
	 */
	public TablePageInfoVO getTablePageInfo() ;



}
