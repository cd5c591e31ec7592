/*
 * Registers popup dictionary settings for each field. addOpenDc builds an OpenDcVO from a SQL
 * string, the field name and control name lists and keys it by field name; getOpenDcVO fetches one
 * entry, and getOpenDcFieldList returns all of them.
 */
package aml.module.tableobejct.bean.vomanager;

import aml.module.tableobejct.bean.vo.OpenDcVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import tellhow.exception.SysException;

public class OpenDcManager {
	private Map openDcMap=new HashMap();//key:字段，value：OpenDcVO
	
	public void addOpenDc(String sql,String field_name,String query_control_names,String reset_control_names){
		OpenDcVO openDcVO=new OpenDcVO();
		openDcVO.setSql(sql);
		openDcVO.setField_name(field_name);
		openDcVO.setQuery_control_names(query_control_names);
		openDcVO.setReset_control_names(reset_control_names);
		// Adding the same field name again replaces the earlier settings.
		openDcMap.put(field_name, openDcVO);
	}
	
	  public  OpenDcVO getOpenDcVO(String field_name){
          // An unregistered field throws SysException instead of returning null.
          if(!openDcMap.containsKey(field_name))
        	  throw new SysException(new StringBuffer("没有[").append(field_name).append("]字段弹出式字典的配置信息").toString());
	    	return (OpenDcVO)openDcMap.get(field_name);
	    }
     
      public void setOpenDcMap(Map openDcMap) {
 		this.openDcMap = openDcMap;
 	}
      
      //所有弹出式字典的配置
      public List getOpenDcFieldList(){
    	  // Builds a new list on each call; its order follows the map's iteration order, which is
    	  // unspecified for the default HashMap.
    	  List list=new ArrayList();
    	  Set<Map.Entry<String, OpenDcVO>> set = openDcMap.entrySet();
          for (Iterator<Map.Entry<String, OpenDcVO>> it = set.iterator();it.hasNext();) {
              Map.Entry<String, OpenDcVO> entry = it.next();
              list.add((OpenDcVO)entry.getValue());
          }
          return list;
      }
}
