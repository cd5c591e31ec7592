/*
 * Holds one control's ID, a flag for ignoring system rights, and the list of function codes added
 * through addModeRight.
 */
package aml.sys.right.vo;

import java.util.ArrayList;
import java.util.List;

public class RightVO {
	
	/**
	 * 权限控件
	 */
	private String controlID;
	
	/**
	 * Defaults to false, so system rights apply unless this is set.
	 */
	private boolean isIgnoreSysRight = false;
	
	/**
	 * 该控件上的功能号
	 */
	private List modeRightList = new ArrayList();

	
	public String getControlID() {
		return controlID;
	}

	public void setControlID(String controlID) {
		this.controlID = controlID;
	}
	
	public boolean isIgnoreSysRight() {
		return isIgnoreSysRight;
	}

	public void setIgnoreSysRight(boolean isIgnoreSysRight) {
		this.isIgnoreSysRight = isIgnoreSysRight;
	}

	public List getModeRightList() {
		return modeRightList;
	}

	/**
	 * Stores the given list by reference; later addModeRight calls append to that same list.
	 */
	public void setModeRightList(List modeRightList) {
		this.modeRightList = modeRightList;
	}
	
	public void addModeRight(String modeRight){
		this.modeRightList.add(modeRight);
	}
	
	
}
