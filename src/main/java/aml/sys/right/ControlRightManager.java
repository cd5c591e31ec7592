/*
 * Keeps a map from control ID to a map whose keys are button names, and answers whether a control
 * or one of its buttons is permitted. Entries are added through addRight or initRight, and the
 * isHasRight and isHasBtnRight checks read the same map. Every lookup goes through getRightMap,
 * which returns the table-view map whatever type value it is given. Each check returns true
 * without any lookup when AppConstants.IS_CHECK_CONTROL_RIGHT is false or when the caller passes
 * isIgnoreSysRight as true.
 */
package aml.sys.right;

import aml.common.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示类控制权限
 * 数据结构 
 *       |---> control_id1 ---|---> 按钮1的ID  ---> 按钮
 *       |                    |
 * map---|                    |---> 按钮2的ID  ---> 按钮
 *       |
 *       |---> control_id2 ---|---> 按钮1的ID  ---> 按钮
 *                            |
 *                            |---> 按钮2的ID  ---> 按钮
 * 
 */
public class ControlRightManager {

	private Map tableobject_rightMap = new HashMap();	
	private Map tableview_rightMap = new HashMap();
	private Map tabbedpanel_rightMap = new HashMap();
	private Map other_rightMap = new HashMap();
		
	//控制权限类型
	private int controlRightType;
	
	public ControlRightManager(int controlRightType){
		this.controlRightType = controlRightType;
	}
	
	public ControlRightManager(){
	
	}
	
	public void setControlRightType(int controlRightType){
		this.controlRightType = controlRightType;
	}
	
	
	/**
	 * Replaces any button map already stored for controlID, so button entries added earlier for
	 * that control are dropped.
	 */
	public void addRight(Integer controlRightType, String controlID,Map btnMap){
		getRightMap(controlRightType.intValue()).put(controlID,btnMap);
	}
	
	public void addRight(Integer controlRightType, String controlID,String btnName){
		// The button map is created on first use; each button is stored only as a key with a null
		// value, so its presence alone grants the button.
		Map rightMap = getRightMap(controlRightType.intValue());
		if(!rightMap.containsKey(controlID)){
			rightMap.put(controlID, new HashMap());
		}
		Map btnMap = (Map)rightMap.get(controlID);
		btnMap.put(btnName, null);
	}
	
	
	/**
	 * 若不设权限，则控件默认可用
	 * @param controlRightType
	 * @param controlID
	 */
	public void initRight(Integer controlRightType, String controlID){		
		// Registering the control with an empty button map makes isHasRight true for it, while
		// isHasBtnRight stays false for every button until one is added.
		Map rightMap = getRightMap(controlRightType.intValue());
		if(!rightMap.containsKey(controlID)){
			rightMap.put(controlID, new HashMap());
		}		
	}
	
	
	/**
	 * 有无控件权限
	 * @param controlID
	 * @param isIgnoreSysRight
	 * @return
	 */
	public boolean isHasRight(String controlID,boolean isIgnoreSysRight){
		if(AppConstants.IS_CHECK_CONTROL_RIGHT == false){
			return true;
		}
		if(isIgnoreSysRight){
			return true;
		}
		if(getRightMap().containsKey(controlID)){
			return true;
		}
		return false;
	}
	
	public boolean isHasRight(List controlIDList,boolean isIgnoreSysRight){
		if(AppConstants.IS_CHECK_CONTROL_RIGHT == false){
			return true;
		}
		if(isIgnoreSysRight){
			return true;
		}		
		// Returns true as soon as any one ID in the list is registered; an empty list yields
		// false, and an element that is not a String makes the cast throw ClassCastException.
		boolean isHasRight = false;
		for(int i=0;i<controlIDList.size();i++){
			String controlID = (String)controlIDList.get(i);
			if(getRightMap().containsKey(controlID)){
				isHasRight = true;
				break;
			}
		}
		return isHasRight;
	}
	
	public boolean isHasBtnRight(String controlID,String btnName,boolean isIgnoreSysRight){
		if(AppConstants.IS_CHECK_CONTROL_RIGHT == false){
			return true;
		}
		if(isIgnoreSysRight){
			return true;
		}
		
		// A registered control whose button map is empty, as initRight leaves it, still denies
		// every button name.
		if(getRightMap().containsKey(controlID)){
			Map btnRightMap = (Map)getRightMap().get(controlID);
			if(btnRightMap.containsKey(btnName)){
				return true;
			}
			return false;
		}
		return false;
		
	}
	
	/**
	 * Returns null for an unregistered control; otherwise it returns the stored map itself, so
	 * changes to it alter the recorded rights.
	 */
	public Map getBtnRightMap(String controlID){
		if(getRightMap().containsKey(controlID)){
			return (Map)getRightMap().get(controlID);
		}
		return null;
	}
		
	private Map getRightMap(){
		return getRightMap(controlRightType);
	}
	/**
	 * Returns tableview_rightMap for any argument value, so rights of every control type share
	 * this one map.
	 */
	private Map getRightMap(int controlRightType){
		return tableview_rightMap;
	}
	
	private Map getBtnNameMap(int controlRightType,String controlID){
		return (Map)getRightMap(controlRightType).get(controlID);
	}

	
}
