/*
 * Registers, for each entity field, where its dictionary values come from, then loads them through
 * a DataDictionaryDAOEntity built for the given data source. Each add variant fills a DcParamVO
 * with table, value column and text column, and optionally a condition or order column, then
 * stores it in dcMap under the field name. getDcList(field) looks up that entry and picks one of
 * three DAO queries: conditional, ordered or plain. A field must be registered before lookup,
 * because an unknown field raises SysException.
 */
package aml.module.tableobejct.bean.vomanager;

import aml.module.tableobejct.bean.vo.DcParamVO;
import aml.sys.dictionary.dao.DataDictionaryDAO;
import aml.sys.dictionary.dao.entity.DataDictionaryDAOEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;

public class DcManager {
	private DataDictionaryDAO dataDictionaryAgent;
	private Map dcMap=new HashMap();//key:字段，value：DcParamVO

	private String field_name;// 实体表字段名称 field_name
	private String dc_field_id;// 字典Value dc_field_id
	private String dc_field_name;// 字典Text dc_field_name
	private String dc_table_name;// 字典对应表 dc_table_name
    private String condition;// 条件  condition
	private String dc_field_name_order;// 字典名称排序

	
	public DcManager(String dataSourceName) {
		// A null data source name selects the DAO's no-argument constructor; any other value is
		// passed straight through.
		if(dataSourceName==null){
		    dataDictionaryAgent=new DataDictionaryDAOEntity();
		}
		else{
		    dataDictionaryAgent=new DataDictionaryDAOEntity(dataSourceName);	
		}	
	}

	public void setDcMap(Map dcMap) {
		// Swaps in the caller's map by reference, dropping earlier registrations; later add calls
		// write into that caller-owned map.
		this.dcMap = dcMap;
	}	
	
	//普通形式的字典：dc_table_name：字典表；dc_field_id：字典_Value；dc_field_name：字典Text
	public void addDcParamVO(String field_name,String dc_table_name,String dc_field_id,String dc_field_name){
		// Registers a plain lookup with no condition or order; registering the same field name
		// again replaces the earlier entry, as with any map put.
		DcParamVO dcParamVO=new DcParamVO();
		dcParamVO.setDc_field_id(dc_field_id);
		dcParamVO.setDc_field_name(dc_field_name);
		dcParamVO.setDc_table_name(dc_table_name);
		dcMap.put(field_name,dcParamVO);
	}
	
	//普通形式的字典：dc_table_name：字典表；dc_field_id：字典_Value；dc_field_name：字典Text
	public void addDcParamVO(String field_name,String dc_table_name,String dc_field_id,String dc_field_name,String dc_field_name_order){
		// Like the four-argument form but also records an order column, which getDcList uses only
		// when the entry reports no condition.
		DcParamVO dcParamVO=new DcParamVO();
		dcParamVO.setDc_field_id(dc_field_id);
		dcParamVO.setDc_field_name(dc_field_name);
		dcParamVO.setDc_field_name_order(dc_field_name_order);
		dcParamVO.setDc_table_name(dc_table_name);
		dcMap.put(field_name,dcParamVO);
	}
	

	/**
	 * 
	 * @param field_name框架页面相关属性的字段
	 * @param dc_table_name字典的表
	 * @param dc_field_id字典的_Value
	 * @param dc_field_name字典的Text
	 * @param condition条件
	 */
	public void addDcParamVO_Condition(String field_name,String dc_table_name,String dc_field_id,String dc_field_name,String condition){
		  // Records a condition with the table and columns; when the entry reports a condition,
		  // the lookup uses it and ignores any ordering.
		  DcParamVO dcParamVO=new DcParamVO();
          dcParamVO.setDc_field_id(dc_field_id);
		  dcParamVO.setDc_field_name(dc_field_name);
		  dcParamVO.setCondition(condition);
		  dcParamVO.setDc_table_name(dc_table_name);
		  dcMap.put(field_name,dcParamVO);

	}

	/**
	 * 
	 * @param field_name框架页面相关属性的字段
	 * @param dc_table_name字典的表
	 * @param dc_field_id字典的_Value
	 * @param dc_field_name字典的Text
	 * @param condition条件
	 */
	public void addDcParamVO_Condition(String field_name,String dc_table_name,String dc_field_id,String dc_field_name,String condition,String dc_field_name_order){
		  // Sets both condition and order, but because the condition branch is tested first, the
		  // order column does not affect this lookup.
		  DcParamVO dcParamVO=new DcParamVO();
          dcParamVO.setDc_field_id(dc_field_id);
		  dcParamVO.setDc_field_name(dc_field_name);
		  dcParamVO.setCondition(condition);
		  dcParamVO.setDc_field_name_order(dc_field_name_order);
		  dcParamVO.setDc_table_name(dc_table_name);
		  dcMap.put(field_name,dcParamVO);
	}
	

	
 
	private List getDcList(DcParamVO dcParamVO){
		List list =null;
		// Precedence is condition, then order, then plain; for example, an entry with both a
		// condition and an order column takes the first branch.
		if(dcParamVO.getIs_has_condition()==true){
			   // The condition text is passed with one leading space, so "status=1" reaches the
			   // DAO as " status=1".
			   list= dataDictionaryAgent.getDCConditionRecord(dcParamVO.getDc_table_name()
						,dcParamVO.getDc_field_id(),dcParamVO.getDc_field_name(),
						new StringBuffer(" ").append(dcParamVO.getCondition()).toString());//有条件	
		}else if(dcParamVO.getIs_has_order()==true){
			  list = dataDictionaryAgent.getAllRecord(dcParamVO.getDc_table_name(),dcParamVO.getDc_field_id(),
					dcParamVO.getDc_field_name(),dcParamVO.getDc_field_name_order());
		}else{
			list =dataDictionaryAgent.getAllRecord(dcParamVO.getDc_table_name(),dcParamVO.getDc_field_id(),
					dcParamVO.getDc_field_name());
		}
		return list;
	}
	
	public List getDcList(String field_name){
		// An unregistered field throws SysException naming the field instead of returning an empty
		// list.
		if(!dcMap.containsKey(field_name))
			throw new SysException(new StringBuffer("不能取到字典，字段｛").append(
					field_name).append("｝没有对应字典信息").toString());
		DcParamVO dcParamVO=(DcParamVO)dcMap.get(field_name);
		List list=getDcList(dcParamVO);
		// A null DAO result becomes an empty ArrayList, so callers never receive null for a
		// registered field.
		if(list==null)
			list=new ArrayList();
		return list;
	}
	
 
	public Map getDcParamVOMap(){
		// Returns the live registry, so entries added or removed through it change later lookups.
		return dcMap;
	}
}
