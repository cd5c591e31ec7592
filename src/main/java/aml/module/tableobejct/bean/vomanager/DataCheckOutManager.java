/*
 * Wraps a single map that stays null until setDataCheckOutMap stores it; the getter returns that
 * same reference.
 */
package aml.module.tableobejct.bean.vomanager;

import java.util.Map;

public class DataCheckOutManager {
    private Map dataCheckOutMap;

	public void setDataCheckOutMap(Map dataCheckOutMap) {
		this.dataCheckOutMap = dataCheckOutMap;
	}

	public Map getDataCheckOutMap() {
		return dataCheckOutMap;
	}

}
