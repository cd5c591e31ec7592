/*
 * Sorts trigger event records into three lists by event type (1 for add, 2 for edit, 3 for delete)
 * and returns those lists through getters. The three-list setter keeps the given list objects
 * themselves. When TableXMLDataManager passes in its own lists, records added later through
 * setTriggerEvent(TriggerEventInfoVO) also appear in that manager's lists.
 */
package aml.module.tableobejct.bean.vomanager;

import aml.module.tableobejct.bean.vo.TriggerEventInfoVO;

import java.util.ArrayList;
import java.util.List;

import tellhow.exception.SysException;

/**
 * 触发器事件管理
 * 
 */
public class TriggerEventManager {
	/**
	 * 新增数据前触发器触发的事件
	 */
	private List triggerAddEventList=new ArrayList();
	/**
	 * 编辑数据前触发器触发的事件
	 */
	private List triggerEditEventList=new ArrayList();
	/**
	 * 删除数据前触发器触发的事件
	 */
	private List triggerDelEventList=new ArrayList();
	/**
	 * 触发器触发的事件设置
	 */
	public void setTriggerEvent(List triggerAddEventList,List triggerEditEventList,List triggerDelEventList)
	{
		// Only references are assigned and nothing is copied, so the caller and this manager share
		// the same three lists from here on.
		this.triggerAddEventList=triggerAddEventList;
		this.triggerEditEventList=triggerEditEventList;
		this.triggerDelEventList=triggerDelEventList;
	}
	/**
	 * Routes one record by its event type. Any type other than 1, 2 or 3 throws SysException
	 * naming that type, and nothing is added to any list.
	 */
	public void setTriggerEvent(TriggerEventInfoVO triggerEventInfoVO)
	{
		// 新增事件
		if(triggerEventInfoVO.getEvent_type().intValue()==1)
		{
			triggerAddEventList.add(triggerEventInfoVO);
		}
		// 修改事件
		else if(triggerEventInfoVO.getEvent_type().intValue()==2)
		{
			triggerEditEventList.add(triggerEventInfoVO);
		}
		// 删除事件
		else if(triggerEventInfoVO.getEvent_type().intValue()==3)
		{
			triggerDelEventList.add(triggerEventInfoVO);
		}
		else
		{
			throw new SysException("不支持此["+triggerEventInfoVO.getEvent_type().intValue()+"]触发器事件类型");
		}
		
	}
	public List getTriggerAddEventList() {
		return triggerAddEventList;
	}
	public void setTriggerAddEventList(List triggerAddEventList) {
		this.triggerAddEventList = triggerAddEventList;
	}
	public void setTriggerEditEventList(List triggerEditEventList) {
		this.triggerEditEventList = triggerEditEventList;
	}
	public List getTriggerEditEventList() {
		return triggerEditEventList;
	}
	public void setTriggerDelEventList(List triggerDelEventList) {
		this.triggerDelEventList = triggerDelEventList;
	}
	public List getTriggerDelEventList() {
		return triggerDelEventList;
	}

}
