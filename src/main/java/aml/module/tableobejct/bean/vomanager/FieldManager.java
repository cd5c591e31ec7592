/*
 * Collects a form table's configuration into a TableInfoVO and then turns it into a list of
 * FieldVO objects, one per configured field name. Callers feed per-field arrays through
 * setFieldParam, setValidateVOParam and setVoFieldJs, choose a primary key through one of the
 * setPrimaryKey methods, and set the table name, title, column count and type. initField then
 * reads everything back from the TableInfoVO and appends to fieldList. The arrays that list field
 * names for display, availability, nullability and primary key become lookup sets, so each field's
 * flags are simple membership tests.
 */
package aml.module.tableobejct.bean.vomanager;

import aml.common.db.FieldTypeConstants;
import aml.module.tableobejct.bean.vo.FieldVO;
import aml.module.tableobejct.bean.vo.TableInfoVO;
import aml.module.tableobejct.bean.vo.TablePrimaryVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据配置动态生成的字段信息
 */
public class FieldManager {
	/**
	 * All setters write into this one TableInfoVO, and initField reads back from it, so setters
	 * must run before initField.
	 */
	private TableInfoVO tableInfoVO=new TableInfoVO();//表格相关信息
	private List fieldList=new ArrayList();//FieldVO字段集合
	
	/**
	 * Type, control type, button flag, size and CSS arrays are positional, with index i describing
	 * voFieldName[i]; voFieldIsDisp and voFieldIsAvailable instead hold field names that initField
	 * tests by membership.
	 */
	public void setFieldParam(String[] voFieldName,String[] voFieldCnName,String[] voFieldType,
			 int[] fieldControlType,
			String[] voFieldIsDisp,String[] voFieldIsAvailable,String[] voFieldIsDispInTable,
			Boolean[]voBtnEventOpen,Integer[]controlSize,Map voFieldDefaultValueMap,String[] controlCss){
		tableInfoVO.setVoFieldName(voFieldName);
		tableInfoVO.setVoFieldCnName(voFieldCnName);
		tableInfoVO.setVoFieldType(voFieldType);
		tableInfoVO.setVoFieldIsDisp(voFieldIsDisp);
		tableInfoVO.setFieldControlType(fieldControlType);
		tableInfoVO.setVoFieldIsAvailable(voFieldIsAvailable);
		tableInfoVO.setVoBtnEventOpen(voBtnEventOpen);
		tableInfoVO.setControlSize(controlSize);
		tableInfoVO.setVoFieldDefaultValueMap(voFieldDefaultValueMap);
		tableInfoVO.setControlCss(controlCss);	
		Map voFieldTypeMap=new HashMap();
		// voFieldType needs at least as many entries as voFieldName, or this throws
		// ArrayIndexOutOfBoundsException; names {"ID","NAME"} with types {"NUMBER","VARCHAR"} give
		// {ID=NUMBER, NAME=VARCHAR}, and a repeated name keeps its last type.
		for(int i=0;i<voFieldName.length;i++){
			String fieldType=voFieldType[i];
			voFieldTypeMap.put(voFieldName[i],fieldType);
		}

		tableInfoVO.setVoFieldTypeMap(voFieldTypeMap);
		tableInfoVO.setVoFieldIsDispInTable(voFieldIsDispInTable);
		
	}
	
	public void setVoFieldJs(String[] voFieldJs){
		 tableInfoVO.setVoFieldJs(voFieldJs);
	}
	
	public void setValidateVOParam(int[] fieldLengths,String[] voFieldIsNull){
		tableInfoVO.setFieldLengths(fieldLengths);
		tableInfoVO.setVoFieldIsNull(voFieldIsNull);
		// fieldLengths is read positionally by initField, one length per field name, while
		// voFieldIsNull is a list of names tested by membership.
		tableInfoVO.setIsValidateVO(true);
	}
	
	/**
	 * 设置主键类型信息
	 * @param tablePrimaryVO
	 */
    public void setPrimaryKey(TablePrimaryVO tablePrimaryVO){
	    // Stores the given key description unchanged, so any primary type it carries reaches the
	    // table info, including types the helper methods below never set.
	    tableInfoVO.setTablePrimaryVO(tablePrimaryVO);
    }
    
	/**
	 * 主键类型1
	 * @param primaryKey 一个或多个组合主键
	 */
	public void setPrimaryKey_AssignKey(String[] primaryKey){
		// Type 1 keeps the whole array, so a composite key of several fields is recorded as given.
		TablePrimaryVO tablePrimaryVO=new TablePrimaryVO();
		tablePrimaryVO.setPrimaryType(1);
		tablePrimaryVO.setPrimaryKey(primaryKey);
		tableInfoVO.setTablePrimaryVO(tablePrimaryVO);
	}

	
	/**
	 * 主键类型2
	 * @param primaryKey  字段名称
	 * @param sequenceName 序列名称
	 */
	public void setPrimaryKey_SequenceKey(String primaryKey,String sequenceName){
		// The single key field is stored both as the field name and as a one-element key array, so
		// initField marks it as a primary key.
		TablePrimaryVO tablePrimaryVO=new TablePrimaryVO();
		tablePrimaryVO.setPrimaryType(2);
		tablePrimaryVO.setFieldName(primaryKey);
		tablePrimaryVO.setSequenceName(sequenceName);
		tablePrimaryVO.setPrimaryKey(new String[]{primaryKey});
		tableInfoVO.setTablePrimaryVO(tablePrimaryVO);
	}
	
	/**
	 * 分级编码主键
	 * @param primaryKey
	 * @param fatherCode
	 */
	public void setPrimaryKey_GradeKey(String primaryKey,String fatherCode){
		// Stores a father code in place of a sequence name, with the same type number and
		// one-element key array as the sequence form.
		TablePrimaryVO tablePrimaryVO=new TablePrimaryVO();
		tablePrimaryVO.setPrimaryType(2);
		tablePrimaryVO.setFieldName(primaryKey);
		tablePrimaryVO.setFatherCode(fatherCode);
		tablePrimaryVO.setPrimaryKey(new String[]{primaryKey});
		tableInfoVO.setTablePrimaryVO(tablePrimaryVO);
	}	

	
	/**
	 * 设置表名称
	 * @param tableName
	 */
	public void setTableName(String tableName){
		tableInfoVO.setTableName(tableName);
	}

	
	
	/**
	 * 初始化VO值
	 */
   public void initField(){
		// checkInitParam runs before any array is read.
		tableInfoVO.checkInitParam();
		// The key description is dereferenced directly, so a null TablePrimaryVO throws
		// NullPointerException here.
		String[] primaryKey=tableInfoVO.getTablePrimaryVO().getPrimaryKey();
		String[] voFieldName=tableInfoVO.getVoFieldName();
		String[] voFieldCnName=tableInfoVO.getVoFieldCnName();
		String[] voFieldIsDisp=tableInfoVO.getVoFieldIsDisp();
		String[] voFieldIsAvailable=tableInfoVO.getVoFieldIsAvailable();		
		Boolean[] voBtnEventOpen=tableInfoVO.getVoBtnEventOpen();
		int[] fieldLengths=tableInfoVO.getFieldLengths();
		int[] fieldControlType=tableInfoVO.getFieldControlType();
		String[] voFieldIsNull=tableInfoVO.getVoFieldIsNull();	
		String[] voFieldJs=tableInfoVO.getVoFieldJs();
		String[] voFieldType=tableInfoVO.getVoFieldType();
		Integer[] controlSize=tableInfoVO.getControlSize();
		String[] controlCss=tableInfoVO.getControlCss();
		
		Map fieldNameDispMap=new HashMap(); //是否界面文件显示标识Map
		Map fieldIsNullMap=new HashMap(); //字段是否可以为空
		Map fieldIsAvailableMap=new HashMap(); //字段是否可用
		Map fieldIsPrimaryKeyMap=new HashMap(); //字段是否为主键

		
		// Each name list becomes a key set with null values, where only membership matters; a null
		// list leaves that flag false for every field.
		if(voFieldIsDisp!=null)	{
			for(int i=0;i<voFieldIsDisp.length;i++)	{
				// toString is called on each entry, so a null element in a name list throws
				// NullPointerException.
				fieldNameDispMap.put(voFieldIsDisp[i].toString(),null);		
			}
		}
		
		if(voFieldIsAvailable!=null){
			for(int i=0;i<voFieldIsAvailable.length;i++){
				fieldIsAvailableMap.put(voFieldIsAvailable[i].toString(),null);		
			}
		}
		

		
		// A field named here gets isCanNull true; any field not listed gets false.
		if(voFieldIsNull!=null){
			for(int i=0;i<voFieldIsNull.length;i++){
				fieldIsNullMap.put(voFieldIsNull[i].toString(),null);		
			}
		}

		
		// For example, with key {"ID"} and fields {"ID","NAME"}, ID gets isPrimaryKey true and
		// NAME gets false.
		if(primaryKey!=null){
			for(int i=0;i<primaryKey.length;i++){
				fieldIsPrimaryKeyMap.put(primaryKey[i].toString(),null);	
			}
		}	
		
		
		// Every positional array is indexed by i, so each must be non-null and hold at least
		// voFieldName.length entries, or the loop throws NullPointerException or
		// ArrayIndexOutOfBoundsException.
		for(int i=0;i<voFieldName.length;i++){
			FieldVO vo=new FieldVO();
			vo.setControlType(fieldControlType[i]);//控件类型
			vo.setFieldCnName(voFieldCnName[i]);
			vo.setFieldLength(fieldLengths[i]);	
			vo.setFieldName(voFieldName[i]);
			vo.setFieldType(FieldTypeConstants.getType(voFieldType[i]));
			vo.setIsAvailable(getIsHasKey(fieldIsAvailableMap,voFieldName[i]));
			vo.setIsCanNull(getIsHasKey(fieldIsNullMap,voFieldName[i]));
			vo.setIsPrimaryKey(getIsHasKey(fieldIsPrimaryKeyMap,voFieldName[i]));
			vo.setIsShow(getIsHasKey(fieldNameDispMap,voFieldName[i]));
			vo.setField_javascript(voFieldJs[i]);//控制效果js
			vo.setIs_btn_event_open(voBtnEventOpen[i]);//是否开放事件
			vo.setControl_size(controlSize[i]);//控件大小
			vo.setControl_css(controlCss[i]);//控件样式
			// fieldList is appended to and never cleared, so calling initField twice adds every
			// field a second time.
			fieldList.add(vo);
			
		}

	}
    
    private boolean getIsHasKey(Map map,String fieldName){
    	return map.containsKey(fieldName);
    }
    
    public List getFieldList(){
    	return fieldList;
    }

	public void setTableInfoVO(TableInfoVO tableInfoVO) {
		// Replaces the whole TableInfoVO, discarding anything earlier setters stored in the
		// previous one.
		this.tableInfoVO = tableInfoVO;
	}

	public TableInfoVO getTableInfoVO() {
		return tableInfoVO;
	}
	
	public void setTableTitle(String tableTitle){
		tableInfoVO.setTableTitle(tableTitle);
	}
	
	public void setColumnCount(int columnCount){
		tableInfoVO.setColumnCount(columnCount);
	}
	public void setTableType(int tableType){
		tableInfoVO.setTableType(tableType);
	}
}
