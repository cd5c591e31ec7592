/*
 * Holds one list that starts empty; the setter replaces it, and the getter returns the live
 * reference.
 */
package aml.module.tableobejct.bean.vomanager;

import java.util.ArrayList;
import java.util.List;

public class ModRightManager {
   private List modRightList=new ArrayList();

public List getModRightList() {
	return modRightList;
}

public void setModRightList(List modRightList) {
	this.modRightList = modRightList;
}
}
