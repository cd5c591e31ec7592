/*
 * Pairs a step id with the list of PageVO pages for that step; WFPageVO builds one of these per
 * step id.
 */
package aml.module.tableobejct.bean.frm.vo.wf;

import java.util.List;

import tellhow.system.ValueObject;

public class StepVO extends ValueObject {
	private Integer id;
	/**
	 * Starts null, so setPageVOList must run before AddPageVOVO.
	 */
	private List pageVOList;
	
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	
	
	public void AddPageVOVO(PageVO pageVOVO) {
		pageVOList.add(pageVOVO);
	}
	
	public List getPageVOList() {
		return pageVOList;
	}
	public void setPageVOList(List pageVOList) {
		this.pageVOList = pageVOList;
	}
}
