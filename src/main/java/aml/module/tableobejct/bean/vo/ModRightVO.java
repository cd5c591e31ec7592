package aml.module.tableobejct.bean.vo;

import tellhow.system.ValueObject;

/**
 * Extends ValueObject to carry a single modRight string.
 */
public class ModRightVO extends ValueObject {
	public String getModRight() {
		return modRight;
	}
	public void setModRight(String modRight) {
		this.modRight = modRight;
	}
	private String modRight;	
	

}
