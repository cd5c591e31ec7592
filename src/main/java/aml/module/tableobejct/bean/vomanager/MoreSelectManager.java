/*
 * Looks up MoreSelectVO entries in a caller-supplied map keyed by field name, and can filter them
 * down to the text-style multi-select entries.
 */
package aml.module.tableobejct.bean.vomanager;

import aml.module.tableobejct.bean.vo.MoreSelectVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MoreSelectManager {
	/**
	 * Has no default map, so both methods throw NullPointerException until setMoreSelectMap is
	 * called.
	 */
	private Map moreSelectMap;

	public void setMoreSelectMap(Map moreSelectMap) {
		this.moreSelectMap = moreSelectMap;
	}
	
	// 控件类型11：文本形式的多选
	public Map getMoreSelect_TextTypeMap(){
		Map map=new HashMap();
		Set<Map.Entry<String, MoreSelectVO>> set = moreSelectMap.entrySet();
        for (Iterator<Map.Entry<String, MoreSelectVO>> it = set.iterator();it.hasNext();) {
            Map.Entry<String, MoreSelectVO> entry = it.next();
            MoreSelectVO moreSelectVO=(MoreSelectVO)entry.getValue();
            // The result is keyed by each VO's own field name, not by the entry key; a null
            // control type throws NullPointerException at intValue.
            if(moreSelectVO.getControl_type().intValue()==11){
            	map.put(moreSelectVO.getField_name(), moreSelectVO);
            }     
        }
		return map;
	}
	
	 public  MoreSelectVO getMoreSelectVO(String fieldName){
    	// An unknown field returns null rather than throwing.
    	return (MoreSelectVO)moreSelectMap.get(fieldName);
    }

}
