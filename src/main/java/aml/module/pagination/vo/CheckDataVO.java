package aml.module.pagination.vo;

import aml.module.pagination.CheckDataInerface;

/**
 * 供验证是否符合的VO
 */

public class CheckDataVO {
	private String[] check_field_names;
	private CheckDataInerface checkDataInerface;
	
	/**
	 * This form leaves both fields null, so call the setters before reading either one.
	 */
	public CheckDataVO(){
		
	}
	
	/**
	 * Keeps the caller's array itself rather than a copy, so later changes to that array show
	 * through getCheck_field_names.
	 */
	public CheckDataVO(String[] checkFieldNames,CheckDataInerface checkDataInerface){
		this.check_field_names=checkFieldNames;
		this.checkDataInerface=checkDataInerface;
	}
	
	/**
	 * @return Returns the checkDataInerface.<br>
	 */
	public CheckDataInerface getCheckDataInerface() {
		return checkDataInerface;
	}
	/**
	 * @param checkDataInerface The checkDataInerface to set.<br>
	 */
	public void setCheckDataInerface(CheckDataInerface checkDataInerface) {
		this.checkDataInerface = checkDataInerface;
	}
	/**
	 * @return Returns the check_field_names.<br>
	 */
	public String[] getCheck_field_names() {
		return check_field_names;
	}
	/**
	 * @param check_field_names The check_field_names to set.<br>
	 */
	public void setCheck_field_names(String[] check_field_names) {
		this.check_field_names = check_field_names;
	}
	
}
