/*
 * Holds the configuration a table form is built from: the primary key description, parallel
 * per-field arrays (names, labels, types, lengths, control types, display and required flags, JS,
 * CSS), cascade data sources, trigger events, relation URLs, rights and upload settings. Callers
 * fill it through setters and then call checkInitParam, which throws SysException when the key or
 * the core field arrays are missing or differ in length. setOpenDcFieldList also fills
 * openDcVOMap, so cascade entries can be looked up by field name. Getters return the stored
 * arrays, lists and maps themselves, so changes made through them change this object.
 */
package aml.module.tableobejct.bean.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;

/**
 * The per-field arrays are parallel: index i in voFieldName, voFieldCnName, fieldLengths,
 * fieldControlType and the other arrays describes the same field, but checkInitParam compares the
 * lengths of only four of them.
 */
public class TableInfoVO {

	// 表的基本信息 primarKey
	private TablePrimaryVO tablePrimaryVO;
	// 表名称
	private String tableName;
	// 表标题
	private String tableTitle;
	// 一行显示的列数
	private int columnCount;
	// 表中字段
	private String[] voFieldName;
	// 表中字段中文名称
	private String[] voFieldCnName;
	// 字段类型
	private String[] voFieldType;
	// 字段按钮事件是否开启
	private Boolean[] voBtnEventOpen;
	// 表单控件长度
	private Integer[] controlSize;
	// 字段类型Map
	private Map voFieldTypeMap;
	// 表中字段列表字段是否显示
	private String[] voFieldIsDispInTable;
	// 字段是否必输
	private String[] voFieldIsNull;
	// 字段是否显示
	private String[] voFieldIsDisp;
	// 字段是否可用
	private String[] voFieldIsAvailable;
	// 字段长度(用于表示字段)
	private int[] fieldLengths;
	// 字段控件类型
	private int[] fieldControlType;
	// 表单字段js事件
	private String[] voFieldJs;
	// 字段默认值 属性名为字段名，属性值为字段值
	private Map voFieldDefaultValueMap;
	// web表单控件 css
	private String[] controlCss;

	// 表单级联的数据源map
	private Map dcMap = new HashMap();

	// 弹出级联界面级联字段的数据源
	private List openDcFieldList;

	/**
	 * Lookup from field name to OpenDcVO, filled by setOpenDcFieldList; unlike openDcFieldList it
	 * starts as an empty map rather than null.
	 */
	private Map openDcVOMap = new HashMap();

	// 是否校验VO
	private boolean isValidateVO = false;

	// 添加和强制修改时触发的事件 triggerAddEventList中元素为TriggerEventInfoVO
	private List triggerAddEventList = new ArrayList();
	// 查看修改时触发的事件 triggerEditEventList中元素为TriggerEventInfoVO
	private List triggerEditEventList = new ArrayList();
	// 删除时触发的事件 triggerDelEventList中元素为TriggerEventInfoVO
	private List triggerDelEventList = new ArrayList();
	// 增加修改界面的关联跳转url
	private List relationUrlSeeList = new ArrayList();
	// 查看修改界面的关联跳转url
	private List relationUrlEditList = new ArrayList();

	// 模块相关权限
	private List modRightList = new ArrayList();

	// 数据检出时的检出点
	private Map DataCheckOutMap = new HashMap();

	// 表类型
	private int tableType;

	// 多选控件处理
	private Map moreSelectMap = new HashMap();

	// 上传class
	private UploadFileVO uploadFileVO;

	private String dataSourceName;

	/**
	 * Returns normally only if every check passes. tablePrimaryVO, voFieldName and voFieldCnName
	 * must be non-null, and voFieldCnName, fieldLengths and fieldControlType must each have as
	 * many entries as voFieldName. fieldLengths and fieldControlType are read without a null
	 * check, so they must already be set. Example: three field names with three labels, three
	 * lengths and two control types pass the first four checks and throw at the fieldControlType
	 * comparison.
	 */
	public void checkInitParam() {
		if (this.getTablePrimaryVO() == null) {
			throw new SysException("primaryKey不能为空。");
		}

		if (voFieldName == null || this.voFieldCnName == null) {
			throw new SysException("voFieldName或voFieldCnName不能为空。");
		}

		if (voFieldName.length != this.voFieldCnName.length) {
			throw new SysException("voFieldName与voFieldCnName数组大小必须一样。");
		}

		if (voFieldName.length != this.fieldLengths.length) {
			throw new SysException("voFieldName与fieldLengths数组大小必须一样。");
		}

		if (voFieldName.length != this.fieldControlType.length) {
			throw new SysException("voFieldName与fieldControlType数组大小必须一样。");
		}
		// These checks run only after setIsValidateVO(true); the flag starts false.
		if (isValidateVO) {
			if (this.fieldLengths == null) {
				throw new SysException("fieldLengths不能为空。");
			}
			if (voFieldName.length != this.fieldLengths.length) {
				throw new SysException("voFieldName与fieldLengths数组大小必须一样。");
			}
		}

	}

	public int[] getFieldControlType() {
		return fieldControlType;
	}

	public int[] getFieldLengths() {
		return fieldLengths;
	}

	public String getTableName() {
		return tableName;
	}

	public String[] getVoFieldCnName() {
		return voFieldCnName;
	}

	public String[] getVoFieldIsAvailable() {
		return voFieldIsAvailable;
	}

	public String[] getVoFieldIsDisp() {
		return voFieldIsDisp;
	}

	public String[] getVoFieldIsNull() {
		return voFieldIsNull;
	}

	public String[] getVoFieldName() {
		return voFieldName;
	}

	public String[] getVoFieldType() {
		return voFieldType;
	}

	public Map getVoFieldTypeMap() {
		return voFieldTypeMap;
	}

	/**
	 * Stored separately from the voFieldType array; nothing in this class keeps the two in step.
	 */
	public void setVoFieldTypeMap(Map voFieldTypeMap) {
		this.voFieldTypeMap = voFieldTypeMap;
	}

	public void setVoFieldType(String[] voFieldType) {
		this.voFieldType = voFieldType;
	}

	public void setVoFieldName(String[] voFieldName) {
		this.voFieldName = voFieldName;
	}

	public void setVoFieldIsNull(String[] voFieldIsNull) {
		this.voFieldIsNull = voFieldIsNull;
	}

	public void setVoFieldIsDisp(String[] voFieldIsDisp) {
		this.voFieldIsDisp = voFieldIsDisp;
	}

	public void setVoFieldIsAvailable(String[] voFieldIsAvailable) {
		this.voFieldIsAvailable = voFieldIsAvailable;
	}

	public void setVoFieldCnName(String[] voFieldCnName) {
		this.voFieldCnName = voFieldCnName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setFieldLengths(int[] fieldLengths) {
		this.fieldLengths = fieldLengths;
	}

	public void setFieldControlType(int[] fieldControlType) {
		this.fieldControlType = fieldControlType;
	}

	public boolean isIsValidateVO() {
		return isValidateVO;
	}

	public TablePrimaryVO getTablePrimaryVO() {
		return tablePrimaryVO;
	}

	/**
	 * Switches on the extra block of checks in checkInitParam.
	 */
	public void setIsValidateVO(boolean isValidateVO) {
		this.isValidateVO = isValidateVO;
	}

	public void setTablePrimaryVO(TablePrimaryVO tablePrimaryVO) {
		this.tablePrimaryVO = tablePrimaryVO;
	}

	public String[] getVoFieldIsDispInTable() {
		return voFieldIsDispInTable;
	}

	public void setVoFieldIsDispInTable(String[] voFieldIsDispInTable) {
		this.voFieldIsDispInTable = voFieldIsDispInTable;
	}

	public String getTableTitle() {
		return tableTitle;
	}

	public void setTableTitle(String tableTitle) {
		this.tableTitle = tableTitle;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	/**
	 * Returns the live map, which starts empty, so callers can add cascade sources to it directly.
	 */
	public Map getDcMap() {
		return dcMap;
	}

	public void setDcMap(Map dcMap) {
		this.dcMap = dcMap;
	}

	public List getOpenDcFieldList() {
		return openDcFieldList;
	}

	/**
	 * Indexes every element by getField_name() into openDcVOMap before storing the list. The list
	 * must be non-null and each element must be an OpenDcVO. The map is added to, not cleared, so
	 * entries from an earlier list remain, and when two entries share a field name the later one
	 * wins.
	 */
	public void setOpenDcFieldList(List openDcFieldList) {

		for (int i = 0; i < openDcFieldList.size(); i++) {
			OpenDcVO openDcVO = (OpenDcVO) openDcFieldList.get(i);
			openDcVOMap.put(openDcVO.getField_name(), openDcVO);
		}

		this.openDcFieldList = openDcFieldList;
	}

	public String[] getVoFieldJs() {
		return voFieldJs;
	}

	public void setVoFieldJs(String[] voFieldJs) {
		this.voFieldJs = voFieldJs;
	}

	public List getTriggerEditEventList() {
		return triggerEditEventList;
	}

	public void setTriggerEditEventList(List triggerEditEventList) {
		this.triggerEditEventList = triggerEditEventList;
	}

	public List getTriggerAddEventList() {
		return triggerAddEventList;
	}

	public void setTriggerAddEventList(List triggerAddEventList) {
		this.triggerAddEventList = triggerAddEventList;
	}

	public List getRelationUrlSeeList() {
		return relationUrlSeeList;
	}

	public void setRelationUrlSeeList(List relationUrlSeeList) {
		this.relationUrlSeeList = relationUrlSeeList;
	}

	public List getRelationUrlEditList() {
		return relationUrlEditList;
	}

	public void setRelationUrlEditList(List relationUrlEditList) {
		this.relationUrlEditList = relationUrlEditList;
	}

	public List getTriggerDelEventList() {
		return triggerDelEventList;
	}

	public void setTriggerDelEventList(List triggerDelEventList) {
		this.triggerDelEventList = triggerDelEventList;
	}

	public Map getDataCheckOutMap() {
		return DataCheckOutMap;
	}

	public void setDataCheckOutMap(Map DataCheckOutMap) {
		this.DataCheckOutMap = DataCheckOutMap;
	}

	public int getTableType() {
		return tableType;
	}

	public void setTableType(int tableType) {
		this.tableType = tableType;
	}

	public Boolean[] getVoBtnEventOpen() {
		return voBtnEventOpen;
	}

	public void setVoBtnEventOpen(Boolean[] voBtnEventOpen) {
		this.voBtnEventOpen = voBtnEventOpen;
	}

	public Integer[] getControlSize() {
		return controlSize;
	}

	public void setControlSize(Integer[] controlSize) {
		this.controlSize = controlSize;
	}

	public Map getMoreSelectMap() {
		return moreSelectMap;
	}

	public void setMoreSelectMap(Map moreSelectMap) {
		this.moreSelectMap = moreSelectMap;
	}

	public UploadFileVO getUploadFileVO() {
		return uploadFileVO;
	}

	public void setUploadFileVO(UploadFileVO uploadFileVO) {
		this.uploadFileVO = uploadFileVO;
	}

	public List getModRightList() {
		return modRightList;
	}

	public void setModRightList(List modRightList) {
		this.modRightList = modRightList;
	}

	public Map getVoFieldDefaultValueMap() {
		return voFieldDefaultValueMap;
	}

	public void setVoFieldDefaultValueMap(Map voFieldDefaultValueMap) {
		this.voFieldDefaultValueMap = voFieldDefaultValueMap;
	}

	public Map getOpenDcVOMap() {
		return openDcVOMap;
	}

	/**
	 * Replaces the lookup map outright; later setOpenDcFieldList calls add their entries into the
	 * map given here.
	 */
	public void setOpenDcVOMap(Map openDcVOMap) {
		this.openDcVOMap = openDcVOMap;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String[] getControlCss() {
		return controlCss;
	}

	public void setControlCss(String[] controlCss) {
		this.controlCss = controlCss;
	}

}
