/*
 * Builds the field values that a table-object form page shows, starting from the HTTP request. The
 * request constructor reads the sys_tv_key and sys_tv_value parameters into parallel arrays.
 * getValuesScriptHtml then picks a path from servlet_method or method: add pages lay those
 * parameters over optional defaults; update and clone pages first load the stored record through
 * loadTableValueMap; see pages load it only when isHasRecord finds it. The record key is either
 * the table's primary key columns, each matched by name against the parameters, or, when
 * is_primarykey_location is FALSE, every parameter pair.
 */
package aml.module.tableobejct.bean;

import aml.module.tableobejct.bean.vo.TableInfoVO;
import aml.module.tableobejct.bean.vo.extendfield.ExtendFieldVO;
import aml.module.tableobejct.dao.TableObjectDAO;
import aml.module.tableobejct.dao.entity.TableObjectDAOEntity;
import aml.util.TypeSwitch;
import aml.util.request.RequestParamUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;
import tellhow.exception.MessageException;
import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class SysParamAndValueManager {
	/**
	 * Parameter names, parallel by index to sys_param_value; both stay null when the request
	 * carries neither parameter.
	 */
	private String[] sys_param_key;
	private String[] sys_param_value;
	/**
	 * Values handed to the page script, keyed by field name; it may be replaced by the loaded
	 * record or by defaultValueMap, so later calls see whichever was assigned last.
	 */
	private Map fieldValueMap = new HashMap();
	/**
	 * Optional defaults, stored by reference; on add pages this same map absorbs the parameter
	 * values and becomes fieldValueMap, so the caller's map is modified.
	 */
	private Map defaultValueMap = null;
	/**
	 * Set after the first successful load so that later loadTableValueMap calls return the cached
	 * map without reading the database again.
	 */
	private boolean isInitFieldValueMap = false;
	/**
	 * True means the key columns come from the table's primary key metadata; false means every
	 * parameter pair is used as the key.
	 */
	private boolean isPrimaryKeyLocation = true;
	private HttpServletRequest request;
	private HttpServletResponse response;
	private TableObjectDAO tableObjectAgent;
	private TableInfoVO tableInfoVO;
	
	public SysParamAndValueManager(
			HttpServletRequest request,
			HttpServletResponse response,
			TableInfoVO tableInfoVO) {
		this.tableObjectAgent = getTableObjectDAO(tableInfoVO);
		this.request = request;
		this.response = response;
		this.tableInfoVO = tableInfoVO;
		initSys_table_param();
		// The comparison ignores case, so "false" and "False" both switch it off, and any other
		// value keeps the default of true.
		if(request.getParameter("is_primarykey_location") != null && request.getParameter("is_primarykey_location").toUpperCase().equals("FALSE")){
			isPrimaryKeyLocation = false;
		}
	}
	
	
	public String getParameter(String param){
		Map map = RequestParamUtil.getParameterMap(request);
		// Checking the parameter map first makes a missing parameter throw SysException instead of
		// returning null.
		if(map.containsKey(param)){
			return request.getParameter(param);
		}else{
			throw new SysException(new StringBuffer("request找不到").append(param).append("的参数").toString());
		}
		
	}
	
	/**
	 * Request and response stay null here, and unlike the request constructor the key and value
	 * counts are not checked against each other.
	 */
	public SysParamAndValueManager(String sys_tv_key,String sys_tv_value,TableInfoVO tableInfoVO){
		this.tableObjectAgent = getTableObjectDAO(tableInfoVO);
		this.tableInfoVO = tableInfoVO;
		sys_param_key = StringUtil.tokenize(sys_tv_key, ";", true, true);
		sys_param_value = StringUtil.tokenize(sys_tv_value, ";", true, true);
	}
	
	private void initSys_table_param(){
		sys_param_key = switchSys_table_Param_("sys_tv_key");
		sys_param_value = switchSys_table_Param_("sys_tv_value");
		// Both parameters absent is accepted and leaves the arrays null; only one present, or for
		// example two keys with one value, throws.
		if(sys_param_key == null && sys_param_value == null){
			return;
		}else if(sys_param_key == null || sys_param_value == null){
			throw new SysException("缺少TableObject所需的系统参数");
		}else if(sys_param_key.length != sys_param_value.length){
			throw new SysException("缺少TableObject所需的系统参数名及值的个数不一至");
		}
	}
	
	private String[] switchSys_table_Param_(String paramname){
		String param = null;
		Map parameterMap = RequestParamUtil.getParameterMap(request);
		// Returns null for an absent parameter so initSys_table_param can tell absent apart from
		// present.
		if (!parameterMap.containsKey(paramname)) {
			return null;
		} else {
			param = (String) request.getParameter(paramname);
			return StringUtil.tokenize1(param, ";", true, true);
		}
	}
	
	private String getSys_table_Param(String paramname){
		String param = null;
		Map parameterMap = RequestParamUtil.getParameterMap(request);
		if(!parameterMap.containsKey(paramname)){
			return null;
		} else {
			param = request.getParameter(paramname);
			return param;
		}
		
	}
	
	/**
	 * Each value is converted to the type listed for its field in the field type map; a key that
	 * is not a table field throws, and the value array must be at least as long as the key array.
	 */
	private void putFieldValueMap(String[] sys_param_key,String[] sys_param_value){
		if(sys_param_key == null){
			return;
		}
		Map fieldTypeMap = tableInfoVO.getVoFieldTypeMap();
		for(int i = 0; i < sys_param_key.length; i++){
			if(!fieldTypeMap.containsKey(sys_param_key[i])){
				throw new SysException(
						new StringBuffer("系统参数[").
						append(sys_param_key[i]).
						append("]找不到对应的字段名").
						toString());
			}
			Object value = TypeSwitch.getFieldObject(sys_param_value[i], fieldTypeMap.get(sys_param_key[i]).toString());
			fieldValueMap.put(sys_param_key[i], value);
		}
	}
	
	/**
	 * Used for clone pages so the copied values carry no stored primary key.
	 */
	private void delPkFieldValueMap() {
		String[] primaryKey = tableInfoVO.getTablePrimaryVO().getPrimaryKey();
		for(int i = 0; i < primaryKey.length; i++){
			fieldValueMap.remove(primaryKey[i]);
		}
	}
	
	
	/**
	 * Runs the same conversion as putFieldValueMap but into a new map, leaving fieldValueMap
	 * untouched, and throws when there are no parameters.
	 */
	public Map getSysParamValueMap(){
		if(sys_param_key == null){
			throw new SysException("取系统参数错误：系统参数不能为空");
		}
		Map sysParamValueMap = new HashMap();
		Map fieldTypeMap = tableInfoVO.getVoFieldTypeMap();
		for(int i = 0; i < sys_param_key.length; i++){
			if(!fieldTypeMap.containsKey(sys_param_key[i])){
				throw new SysException(
						new StringBuffer("系统参数[").
						append(sys_param_key[i]).
						append("]找不到对应的字段名").
						toString());
			}
			Object value = TypeSwitch.getFieldObject(sys_param_value[i], fieldTypeMap.get(sys_param_key[i]).toString());
			sysParamValueMap.put(sys_param_key[i].toString(), value);
		}
		return sysParamValueMap;
	}
	
	/**
	 * Returns an empty string when neither method parameter is present or the name matches no
	 * known page.
	 */
	public String getValuesScriptHtml(){
		String scriptHtml = "";
		// the dispatcher page names the method servlet_method, the workflow's Struts action method
		String servlet_method = request.getParameter("servlet_method") != null ? request.getParameter("servlet_method") : request.getParameter("method");
		if(servlet_method != null){
			if(servlet_method.equals("getAddPage") ||
					servlet_method.equals("getAddRelationPage")){
				String[] sys_param_value = this.sys_param_value;
				putFieldValueMap(sys_param_key,sys_param_value);
				if(defaultValueMap != null){
					// putAll lets parameter values overwrite defaults that share a key, and the
					// defaults map itself then becomes fieldValueMap.
					defaultValueMap.putAll(fieldValueMap);
					fieldValueMap = defaultValueMap;
				}
				// Only the add path passes true here; every other path passes false.
				scriptHtml = WebContriver.createValuesScriptHtml(fieldValueMap,true,request,response,tableInfoVO);
			}else if(servlet_method.equals("getUpdatePage") ||
					servlet_method.equals("getUpdateRelationPage")){
				// The stored record is loaded first, so parameter values overwrite any matching
				// fields from it.
				loadTableValueMap();
				String[] sys_param_value = this.sys_param_value;
				putFieldValueMap(sys_param_key,sys_param_value);
				scriptHtml = WebContriver.createValuesScriptHtml(fieldValueMap,false,request,response,tableInfoVO);
			}else if(servlet_method.equals("getClonePage")){
				loadTableValueMap();
				String[] sys_param_value = this.sys_param_value;
				putFieldValueMap(sys_param_key,sys_param_value);
				delPkFieldValueMap();
				scriptHtml = WebContriver.createValuesScriptHtml(fieldValueMap,false,request,response,tableInfoVO);
			}else if(servlet_method.equals("getSeePage") ||
					servlet_method.equals("getSeeRelationPage")){
				// With no matching record, nothing is loaded and fieldValueMap is rendered as it
				// already stands.
				if(isHasRecord()){
					loadTableValueMap();
				}
				scriptHtml = WebContriver.createValuesScriptHtml(fieldValueMap,false,request,response,tableInfoVO);
			}else if(servlet_method.equals("getAddAndUpdatePage") ||
					servlet_method.equals("getAddAndUpdateRelationPage")){
				if(isHasRecord()){
					loadTableValueMap();
				}
				String[] sys_param_value = this.sys_param_value;
				putFieldValueMap(sys_param_key,sys_param_value);
				// Because the defaults absorb fieldValueMap, both loaded values and parameter
				// values win over defaults with the same key.
				if(defaultValueMap != null){
					defaultValueMap.putAll(fieldValueMap);
					fieldValueMap = defaultValueMap;
				}
				scriptHtml = WebContriver.createValuesScriptHtml(fieldValueMap,false,request,response,tableInfoVO);
			}
		}
		return scriptHtml;
	}
	
	
	@SneakyThrows
	public Map loadTableValueMap(){
		if(!this.isInitFieldValueMap){
			String tableName = tableInfoVO.getTableName();//主表名
			String[] fieldsName = tableInfoVO.getVoFieldName(); //表属性字段名
			String[] fieldsType = tableInfoVO.getVoFieldType();//表属性字段类型
			String[] primaryKeyName_R;
			Object[] primaryKeyValue_R;
			if(isPrimaryKeyLocation){
				String[] primaryKeyName = tableInfoVO.getTablePrimaryVO().getPrimaryKey(); //主键名
				String[] primaryKeyValue = new String[primaryKeyName.length];//主键值
				for(int i = 0; i < primaryKeyName.length; i++){
					if(sys_param_key == null){
						throw new SysException(new StringBuffer("参数错误：URL中缺少主键").append(primaryKeyName[i]).append("信息").toString());
					}
					// Scans the parameters for the key column's name, throwing once the last index
					// is reached without a match. For example, key ID with parameters [NAME, ID]:
					// index 0 does not match and is not last, and index 1 matches. An empty
					// parameter array skips the loop and leaves that value null.
					int ii = 0;
					while(ii < sys_param_key.length){
						if(primaryKeyName[i].equals(sys_param_key[ii])){
							primaryKeyValue[i] = sys_param_value[ii];
							break;
						}else if(ii == sys_param_key.length - 1){
							throw new SysException(new StringBuffer("参数错误：URL中缺少主键").append(primaryKeyName[i]).append("信息").toString());
						}
						ii++;
					}
				}
				primaryKeyName_R = (String[])primaryKeyName.clone();
				// Converts the collected strings to the key columns' types using the field type
				// map.
				primaryKeyValue_R = (Object[])TypeSwitch.getFieldObject(primaryKeyName, primaryKeyValue, tableInfoVO.getVoFieldTypeMap());
			}else{
				if(sys_param_key == null){
					throw new SysException("参数错误：URL中缺少主键信息");
				}
				// Every parameter becomes part of the key, so extra non-key parameters also narrow
				// the lookup.
				primaryKeyName_R = (String[])this.sys_param_key.clone();
				primaryKeyValue_R = (Object[])TypeSwitch.getFieldObject(primaryKeyName_R, sys_param_value, tableInfoVO.getVoFieldTypeMap());
			}
			
			// The existence check runs first so a missing row surfaces as a user-facing
			// MessageException.
			if(!tableObjectAgent.isHasSuchRecord(tableName, primaryKeyName_R, primaryKeyValue_R)){
				throw new MessageException("无记录信息,找不到该表单记录信息");
			}
			List extendFiledVO = getExtendFiledVOList(tableName,primaryKeyName_R,primaryKeyValue_R,tableInfoVO.getFieldControlType(),fieldsName);
			fieldValueMap = (Map)tableObjectAgent.loadRecord(tableName, fieldsName, fieldsType, primaryKeyName_R, primaryKeyValue_R,extendFiledVO);
			// Set only after loadRecord returns, so a failed attempt leaves the flag false and the
			// next call tries again.
			this.isInitFieldValueMap = true;
		}
		return fieldValueMap;
	}
	
	@SneakyThrows
	public boolean isHasRecord(){
		String tableName = tableInfoVO.getTableName();//主表名
		String[] primaryKeyName_R;
		Object[] primaryKeyValue_R ;
		if(sys_param_key == null){
			return false;
		}
		if(isPrimaryKeyLocation){
			String[] primaryKeyName = tableInfoVO.getTablePrimaryVO().getPrimaryKey(); //主键名
			String[] primaryKeyValue = new String[primaryKeyName.length];//主键值
			for(int i = 0; i < primaryKeyName.length; i++){
				int ii = 0;
				while(ii < sys_param_key.length){
					if(primaryKeyName[i].equals(sys_param_key[ii])){
						primaryKeyValue[i] = sys_param_value[ii];
						break;
					}else if(ii == sys_param_key.length - 1){
						throw new SysException(new StringBuffer("参数错误：URL中缺少主键").append(primaryKeyName[i]).append("信息").toString());
					}
					ii++;
				}
			}
			primaryKeyName_R = (String[])primaryKeyName.clone();
			primaryKeyValue_R = (Object[])TypeSwitch.getFieldObject(primaryKeyName, primaryKeyValue, tableInfoVO.getVoFieldTypeMap());
		}else{
			primaryKeyName_R = (String[])this.sys_param_key.clone();
			primaryKeyValue_R = (Object[])TypeSwitch.getFieldObject(primaryKeyName_R, sys_param_value, tableInfoVO.getVoFieldTypeMap());
		}
		return tableObjectAgent.isHasSuchRecord(tableName, primaryKeyName_R, primaryKeyValue_R);
	}
	
	
	/**
	 * Returns the internal array itself, so changes made by callers affect later lookups.
	 */
	public String[] getSys_tv_key(){
		return sys_param_key;
	}
	
	public String[] getSys_tv_value(){
		return sys_param_value;
	}
	
	/**
	 * Gathers every field whose control type is 8 into one ExtendFieldVO and returns null rather
	 * than an empty list when there are none; fieldName must be at least as long as
	 * fieldControlType.
	 */
	private List getExtendFiledVOList(
			String tableName,
			String[] primaryKeyName, Object[] primaryKeyValue,int[] fieldControlType,String[] fieldName){
		List extendFiledVOList = new ArrayList();
		String[] clobFieldNames = null;
        for(int i = 0; i < fieldControlType.length; i++) {
			// control type 8 is stored as a CLOB column
			if(fieldControlType[i] == 8) {
				clobFieldNames = (String[])addObject(clobFieldNames,fieldName[i]);
			}
		}
		if(clobFieldNames != null) {
			ExtendFieldVO oracleClobVO = new ExtendFieldVO();
			oracleClobVO.setExtendFieldType("ORACLE_COLB_TEXT");
			oracleClobVO.setTableName(tableName);
			oracleClobVO.setPrimaryKeyNames(primaryKeyName);
			oracleClobVO.setPrimaryKeyValues(primaryKeyValue);
			oracleClobVO.setExtendFieldNames(clobFieldNames);
			extendFiledVOList.add(oracleClobVO);
		}
		if(extendFiledVOList.size() == 0){
			return null;
		} else {
			return extendFiledVOList;
		}
	}
	
	/**
	 * Grows the array by one element per call through a full copy; for example, null with "A"
	 * gives [A], and then adding "B" gives [A, B].
	 */
	private String[] addObject(String[] array,String element)
    {
        if(array == null) {
            array = new String[0];
        }
        Class arrayClass = array.getClass().getComponentType();
        String[] newArray = (String[])Array.newInstance(arrayClass, array.length + 1);
        System.arraycopy(array, 0, newArray, 0, array.length);
        newArray[array.length] = element;
        return newArray;
    }
	
	public HttpServletRequest getRequest() {
		return request;
	}
	
    /**
     * Uses the no-argument DAO when the table names no data source, and otherwise passes that name
     * through.
     */
    public TableObjectDAO getTableObjectDAO(TableInfoVO tableInfoVO){
        TableObjectDAO tableObjectAgent;
        if(tableInfoVO.getDataSourceName() == null){
   		 	tableObjectAgent = new TableObjectDAOEntity();
        }else{
            tableObjectAgent = new TableObjectDAOEntity(tableInfoVO.getDataSourceName());
        }
        return tableObjectAgent;
	}
	
	public static void main(String[] args){
		Map map1 = new HashMap();
		Map map2 = new HashMap();
		map1.put("1", "1");
		map2.put("11", "11");
		map2.put("111", "111");
		map1.putAll(map2);
		
		System.out.println(map1.get("11").toString());
		
		
	}

	public void setDefaultValueMap(Map defaultValueMap) {
		this.defaultValueMap = defaultValueMap;
	}

}
