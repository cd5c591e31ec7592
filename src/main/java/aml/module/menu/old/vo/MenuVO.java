/*
 * Holds one menu entry's code, display name, limit value, forward target, open mode and flag, each
 * with a plain getter and setter. toString returns only BarName, so any code that prints or lists
 * the object shows that name.
 */
package aml.module.menu.old.vo;

import tellhow.system.ValueObject;

public class MenuVO extends ValueObject{
	private String BarCode;
	private String BarName;
	private Integer IsLimit;
	private String Forward;
	private Integer OpenMode;
	private Integer Flag;

	public String getBarCode() {
		return BarCode;
	}

	public String getBarName() {
		return BarName;
	}

	public Integer getIsLimit() {
		return IsLimit;
	}

	public void setIsLimit(Integer integer) {
		IsLimit = integer;
	}

	public void setBarName(String string) {
		BarName = string;
	}

	public void setBarCode(String string) {
		BarCode = string;
	}

	public Integer getOpenMode() {
		return OpenMode;
	}

	public void setOpenMode(Integer i) {
		OpenMode = i;
	}

	public String getForward() {
		return Forward;
	}

	public void setForward(String string) {
		Forward = string;
	}

	public Integer getFlag() {
		return Flag;
	}

	public void setFlag(Integer i) {
		Flag = i;
	}
	
    /**
     * Returns null when BarName was never set, and string concatenation then prints "null".
     */
    public String toString() {
    	return BarName;
    }
}
