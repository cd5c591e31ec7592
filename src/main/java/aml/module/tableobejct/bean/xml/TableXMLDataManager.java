/*
 * Loads one table's page configuration on first use and turns it into the manager objects that
 * other business classes read. The first public get…Manager call runs readData with the table id
 * it is given and sets isInit, so later calls ignore their id and reuse the loaded data. Each call
 * then builds a fresh manager from the fields that readData filled. readData takes page settings
 * from TableXmlCache and parses the XML file named after the page's auto id. It converts each
 * section (dropdowns, keys, triggers, links, rights, checks, multi-selects, fields) into the VO
 * types held in the fields. Field attributes are kept as parallel arrays, grown one element at a
 * time by the addObject overloads.
 */
package aml.module.tableobejct.bean.xml;

import aml.module.tableobejct.bean.frm.vo.DataCheckOfOutVO;
import aml.module.tableobejct.bean.frm.vo.DcInfoVO;
import aml.module.tableobejct.bean.frm.vo.FieldInfoVO;
import aml.module.tableobejct.bean.frm.vo.MoreSelectInfoVO;
import aml.module.tableobejct.bean.frm.vo.OpenTypeDcInfoVO;
import aml.module.tableobejct.bean.frm.vo.PageInfoVO;
import aml.module.tableobejct.bean.frm.vo.PrimaryKeyInfoVO;
import aml.module.tableobejct.bean.frm.vo.RelationUrlVO;
import aml.module.tableobejct.bean.frm.vo.TableDataVO;
import aml.module.tableobejct.bean.frm.vo.TriggerEventVO;
import aml.module.tableobejct.bean.frm.xml.XMLFileReader;
import aml.module.tableobejct.bean.vo.DataCheckOutVO;
import aml.module.tableobejct.bean.vo.DcParamVO;
import aml.module.tableobejct.bean.vo.ModRightVO;
import aml.module.tableobejct.bean.vo.MoreSelectVO;
import aml.module.tableobejct.bean.vo.OpenDcVO;
import aml.module.tableobejct.bean.vo.TablePrimaryVO;
import aml.module.tableobejct.bean.vo.TriggerEventInfoVO;
import aml.module.tableobejct.bean.vo.UploadFileVO;
import aml.module.tableobejct.bean.vomanager.DataCheckOutManager;
import aml.module.tableobejct.bean.vomanager.DcManager;
import aml.module.tableobejct.bean.vomanager.FieldManager;
import aml.module.tableobejct.bean.vomanager.ModRightManager;
import aml.module.tableobejct.bean.vomanager.MoreSelectManager;
import aml.module.tableobejct.bean.vomanager.OpenDcManager;
import aml.module.tableobejct.bean.vomanager.RelationUrlManager;
import aml.module.tableobejct.bean.vomanager.TriggerEventManager;
import aml.module.tableobejct.cache.TableXmlCache;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.JDOMException;

import tellhow.exception.SysException;

/**
 * 从XML读取数据的代理业务处理类，为各个业务处理类提供所需的数据
 * 
 */
public class TableXMLDataManager
{
	/**
	 * 字段名
	 */
	private String[] voFieldName;

	/**
	 * 字段中文名
	 */
	private String[] voFieldCnName;

	/**
	 * 字段类型
	 */
	private String[] voFieldType;

	/**
	 * 是否浏览页面显示字段
	 */
	private String[] voFieldIsDisp = new String[0];

	/**
	 * 字段是不是可编辑
	 */
	private String[] voFieldIsAvailable = new String[0];

	/**
	 * 是否表格显示字段
	 */
	private String[] voFieldIsDispInTable = new String[0];

	/**
	 * 保存所有字段的默认值
	 */
	private Map voFieldDefaultValueMap = new HashMap();

	/**
	 * 字段控件类型
	 */
	private int[] fieldControlType;

	/**
	 * 字段长度
	 */
	private int[] fieldLengths;

	/**
	 * 是否可空
	 */
	private String[] voFieldIsNull = new String[0];

	/**
	 * 表名
	 */
	private String tableName;

	/**
	 * 表中文名
	 */
	private String tableTitle;

	/**
	 * 浏览页面的列数
	 */
	private int columnCount;

	/**
	 * 表类型
	 */
	private int tableType;

	/**
	 * 保存所有字段对应的下拉框的SQL
	 */
	private Map dcMap = new HashMap();
	/**
	 * 保存所有字段对应的打开式下拉选择框的SQL
	 */
	private Map openDcMap = new HashMap();
	
	/**
	 * 字段中的脚本说明
	 */
	private String[] voFieldJs;
	/**
	 * 保存单列按钮框字段是否存在事件
	 */
	private Boolean[] voIsBtnEventOpen;
	/**
	 * 控件大小
	 */
	private Integer[] controlSize;
	/**
	 * 控件格式
	 */
	private String[] controlCss;
	

	/**
	 * 是否有脚本
	 */
	private boolean isHasJs;
	/**
	 * 新增数据前触发器触发的事件
	 */
	private List triggerAddEventList = new ArrayList();

	/**
	 * 编辑数据前触发器触发的事件
	 */
	private List triggerEditEventList = new ArrayList();

	/**
	 * 删除数据前触发器触发的事件
	 */
	private List triggerDelEventList = new ArrayList();
	/**
	 * 浏览模式页面的数据关联url
	 */
	private List relationUrlSeeList = new ArrayList();
	/**
	 * 编辑模式页面的数据关联url
	 */
	private List relationUrlEditList = new ArrayList();
	/**
	 * 表保存的权限
	 */
	private List modRightList = new ArrayList();
	/**
	 * 保存调用外部接口进行验证数据的对象
	 */
	private Map dataCheckOutMap = new HashMap();
	/**
	 * 保存复选框的字段
	 */
	private Map moreSelectMap = new HashMap();
	/**
	 * 主键组合信息，如果是序列类型主键则只能有一个主键
	 */
	private TablePrimaryVO tablePrimaryVO = new TablePrimaryVO();
	/**
	 * 文件上传的VO对象
	 */
	private UploadFileVO uploadFileVO;

	/**
	 * 数据源的名称
	 */
	private String dataSourceName;
	/**
	 * 是否初始化
	 */
	private boolean isInit=false;
	
	/**
	 * Builds a new FieldManager from the field arrays, the primary key and the table settings. If
	 * the XML lists no fields, the per-field arrays passed here are still null, while the flag
	 * name arrays are empty arrays.
	 */
	public FieldManager getFieldManager(String table_id)
	{
		// Loading happens only while isInit is false. readData sets it only as its last step, so
		// if loading throws, the next getter call runs readData again.
		if (!isInit)
			this.readData(table_id);
		FieldManager fieldManager = new FieldManager();
		
		fieldManager.setFieldParam(voFieldName, voFieldCnName, voFieldType,
						fieldControlType, voFieldIsDisp, voFieldIsAvailable,
						voFieldIsDispInTable,voIsBtnEventOpen, controlSize,voFieldDefaultValueMap, controlCss);
		fieldManager.setValidateVOParam(fieldLengths, voFieldIsNull);
		fieldManager.setPrimaryKey(tablePrimaryVO);

		fieldManager.setTableName(tableName);
		fieldManager.setTableTitle(tableTitle);
		fieldManager.setColumnCount(columnCount);
		fieldManager.setTableType(tableType);
		fieldManager.setVoFieldJs(voFieldJs);
		return fieldManager;
	}

	public DcManager getDcManager(String table_id)
	{
		if (!isInit)
			this.readData(table_id);
		// dataSourceName is taken from the page info inside readData, so this manager must be
		// built after the load.
		DcManager dcManager = new DcManager(dataSourceName);
		dcManager.setDcMap(dcMap);
		return dcManager;
	}

	public MoreSelectManager getMoreSelectManager(String table_id)
	{
		if (!isInit)
			this.readData(table_id);
		MoreSelectManager moreSelectManager = new MoreSelectManager();
		moreSelectManager.setMoreSelectMap(moreSelectMap);
		return moreSelectManager;
	}
	/**
	 * This getter does not trigger readData. It returns null until another getter has loaded an
	 * upload entry or setUploadFileVO has been called.
	 */
	public UploadFileVO getUploadFileVO()
	{

		return this.uploadFileVO;
	}
	public OpenDcManager getOpenDcManager(String table_id)
	{
		if (!isInit)
			this.readData(table_id);
		OpenDcManager openDcManager = new OpenDcManager();
		openDcManager.setOpenDcMap(this.openDcMap);
		return openDcManager;
	}
	public ModRightManager getModRightManager(String table_id) {
		if (!isInit)
			this.readData(table_id);
		ModRightManager modRightManager = new ModRightManager();
		modRightManager.setModRightList(modRightList);
		return modRightManager;
	}
	public RelationUrlManager getRelationUrlManager(String table_id)
	{
		if (!isInit)
			this.readData(table_id);
		RelationUrlManager relationUrlManager = new RelationUrlManager();
		relationUrlManager.setRelationUrlList(relationUrlSeeList,relationUrlEditList);
		return relationUrlManager;
	}
	public DataCheckOutManager getDataCheckOutManager(String table_id)
	{
		if (!isInit)
			this.readData(table_id);
		DataCheckOutManager dataCheckOutManager = new DataCheckOutManager();
		dataCheckOutManager.setDataCheckOutMap(dataCheckOutMap);
		return dataCheckOutManager;
	}
	public TriggerEventManager getTriggerEventManager(String table_id)
	{
		if (!isInit)
			this.readData(table_id);
		// Passes this object's own trigger lists. TriggerEventManager stores those references, so
		// events added through it land in these lists as well.
		TriggerEventManager triggerEventManager = new TriggerEventManager();
		triggerEventManager.setTriggerEvent(triggerAddEventList, triggerEditEventList, triggerDelEventList);
		return triggerEventManager;
	}
	/**
	 * 数据初始化
	 * 
	 * @param table_id
	 */
	private void readData(String table_id)
	{
		XMLFileReader xmlFileReader = new XMLFileReader();

		// The page info is looked up in the cache by table id, and its table_auto_id names the XML
		// file. For example, an auto id of T1 reads T1.xml.
		PageInfoVO pageInfoVO = TableXmlCache.getPageInfoVO(table_id);
		this.dataSourceName=pageInfoVO.getDataSourceName();
		// 模块自动生成主键
		String table_auto_id = pageInfoVO.getTable_auto_id();
		this.tableTitle = pageInfoVO.getTitle_name();
		this.columnCount = pageInfoVO.getColumn_count();
		this.tableType = pageInfoVO.getTable_type();
		this.tableName = pageInfoVO.getTable_name();
		this.isHasJs = pageInfoVO.getIs_has_js();
		TableDataVO tableDataVO = null;
		try
		{
			// Parse errors and IO errors are both rethrown as SysException carrying the original
			// exception text, which leaves isInit false.
			tableDataVO = xmlFileReader.readXMLForFeildInfos(table_auto_id
					+ ".xml", true, false);
		}
		catch (JDOMException ex)
		{
			throw new SysException("读XML错误：" + ex);
		}
		catch (IOException ex)
		{
			throw new SysException("读XML错误：" + ex);
		}

		// 保存对应的下拉列表特征
		List dc_List = tableDataVO.getDcList();
		// 打开式下拉选择框
		List open_dc_List = tableDataVO.getOpenTypeDcList();
		// 对应字段列表
		List field_List = tableDataVO.getFieldList();
		// 主键列表
		List primaryKey_List = tableDataVO.getPrimaryKeyList();
		// 触发器事件列表
		List triggerEvent_List = tableDataVO.getTriggerEventList();
		// 数据关联按钮列表
		List relationUrl_List = tableDataVO.getRelationUrlList();
		// 保存调用外部接口进行验证数据的对象
		List DataCheckOfOut_List = tableDataVO.getDataCheckOfOutList();
		// 多选框对应的字段
		List moreSelect_List = tableDataVO.getMoreSelectList();
		// 文件上传
		List fileUpload_List = tableDataVO.getFileUploadList();
		//模块权限
		List modRight_list=tableDataVO.getModRight_list();

		// Each entry replaces uploadFileVO with a new object, so when there are several upload
		// entries only the last one is kept. With no entries the field keeps its earlier value.
		for (int j = 0; j < fileUpload_List.size(); j++)
		{
			aml.module.tableobejct.bean.frm.vo.UploadFileInfoVO uploadFileInfoVO = (aml.module.tableobejct.bean.frm.vo.UploadFileInfoVO) fileUpload_List
					.get(j);
			uploadFileVO = new UploadFileVO();
			uploadFileVO.setDownFileActionUrl(uploadFileInfoVO
					.getDownFileActionUrl());
			uploadFileVO.setIsDefaultActon(uploadFileInfoVO.getIsDefaultActon());
			uploadFileVO.setPrimaryKeys(uploadFileInfoVO.getPrimaryKeys());
			uploadFileVO.setPrimaryValues(uploadFileInfoVO.getPrimaryValues());
			uploadFileVO.setFileCount(uploadFileInfoVO.getFileCount());
		}

		// 下拉框控件对应SQL
		for (int j = 0; j < dc_List.size(); j++)
		{
			DcInfoVO dcInfoVO = (DcInfoVO) dc_List.get(j);

			DcParamVO dcParamVO = new DcParamVO();
			dcParamVO.setDc_table_name(dcInfoVO.getDc_table_name());
			dcParamVO.setDc_field_id(dcInfoVO.getDc_field_id());
			dcParamVO.setDc_field_name(dcInfoVO.getDc_field_name());
			dcParamVO.setCondition(dcInfoVO.getQuery_str());

			// Entries are keyed by field name, so a second dropdown for the same field replaces
			// the first one.
			this.dcMap.put(dcInfoVO.getField_name(), dcParamVO);
		}
		// 打开式下拉框
		for (int j = 0; j < open_dc_List.size(); j++)
		{
			OpenTypeDcInfoVO openTypeDcInfoVO = (OpenTypeDcInfoVO) open_dc_List.get(j);
			OpenDcVO openDcVO=new OpenDcVO();
			openDcVO.setField_name(openTypeDcInfoVO.getField_name());
			openDcVO.setQuery_control_names(openTypeDcInfoVO.getQuery_control_names());
			openDcVO.setReset_control_names(openTypeDcInfoVO.getReset_control_names());
			openDcVO.setSql(openTypeDcInfoVO.getSql());
			openDcVO.setSql_get_value(openTypeDcInfoVO.getSql_get_value());
			openDcVO.setControl_type(openTypeDcInfoVO.getControl_type());
			openDcVO.setIs_show_query(openTypeDcInfoVO.getIs_show_query());
			openDcVO.setDc_field_names(openTypeDcInfoVO.getDc_field_names());
			openDcVO.checkVO();
			// Entries are keyed by field name as well; a later entry for the same field overwrites
			// an earlier one.
			this.openDcMap.put(openTypeDcInfoVO.getField_name(), openDcVO);
		}
		//主键信息处理
		String primaryKeyName[] = new String[primaryKey_List.size()];

		for (int n = 0; n < primaryKey_List.size(); n++)
		{
			PrimaryKeyInfoVO primaryKeyInfoVO = (PrimaryKeyInfoVO) primaryKey_List
					.get(n);
			// Every key overwrites the primary type, so tablePrimaryVO ends up with the type of
			// the last key read.
			tablePrimaryVO.setPrimaryType(primaryKeyInfoVO.primary_type);
			// A type other than 1 stores the key's field name and sequence name, and such a key is
			// accepted only when it is the sole key. For example, with two keys where the first
			// has type 2, the first pass throws before any name is stored.
			if (primaryKeyInfoVO.primary_type.intValue() != 1)
			{
				tablePrimaryVO
						.setFieldName(primaryKeyInfoVO.getField_name());
				tablePrimaryVO.setSequenceName(primaryKeyInfoVO
						.getSequence_name());
				if (primaryKey_List.size() > 1)
				{
					throw new SysException(
							"主键错误：只能有一个类型为序列的主键，主键数超过一个");
				}
			}

			primaryKeyName[n] = primaryKeyInfoVO.getField_name();
		}
		tablePrimaryVO.setPrimaryKey(primaryKeyName);
		
		// 触发器事件分别放入不同的事件变量中
		for (int i = 0; i < triggerEvent_List.size(); i++)
		{
			// Events are appended to the lists and never reset. Unlike
			// TriggerEventManager.setTriggerEvent, a type other than 1, 2 or 3 is skipped here
			// with no error.
			TriggerEventVO triggerEventVOTmp = (TriggerEventVO) triggerEvent_List
					.get(i);
			TriggerEventInfoVO triggerEventInfoVO = new TriggerEventInfoVO();
			triggerEventInfoVO.setEvent_type(triggerEventVOTmp.getEvent_type());
			triggerEventInfoVO.setQuery_control_names(triggerEventVOTmp
					.getQuery_control_names());
			triggerEventInfoVO.setSql(triggerEventVOTmp.getSql());

			// 新增事件
			if (triggerEventVOTmp.getEvent_type().intValue() == 1)
			{
				this.triggerAddEventList.add(triggerEventInfoVO);
			}
			// 修改事件
			else if (triggerEventVOTmp.getEvent_type().intValue() == 2)
			{
				this.triggerEditEventList.add(triggerEventInfoVO);
			}
			// 删除事件
			else if (triggerEventVOTmp.getEvent_type().intValue() == 3)
			{
				this.triggerDelEventList.add(triggerEventInfoVO);
			}
		}

		for (int j = 0; j < relationUrl_List.size(); j++)
		{
			RelationUrlVO relationUrlVOTmp = (RelationUrlVO) relationUrl_List
					.get(j);
			// Each link goes into exactly one list: the browse list when is_see_page is true,
			// otherwise the edit list.
			aml.module.tableobejct.bean.vo.RelationUrlVO relationUrlVO = new aml.module.tableobejct.bean.vo.RelationUrlVO();
			relationUrlVO.setDispcnname(relationUrlVOTmp.getDispcnname());
			relationUrlVO.setFieldnames(relationUrlVOTmp.getFieldnames());
			relationUrlVO.setUrl(relationUrlVOTmp.getUrl());
			//是否新开页面
			relationUrlVO.setIs_open_new_frame(relationUrlVOTmp.getIs_open_new_frame());
			// 浏览模式
			if (relationUrlVOTmp.getIs_see_page())
				this.relationUrlSeeList.add(relationUrlVO);
			else
				// 编辑模式
				this.relationUrlEditList.add(relationUrlVO);
		}
		
		//模块权限配置项
		for (int j = 0; j < modRight_list.size(); j++)
		{
			aml.module.tableobejct.bean.frm.vo.ModRightInfoVO modRightInfoVO = (aml.module.tableobejct.bean.frm.vo.ModRightInfoVO) modRight_list
					.get(j);
			aml.module.tableobejct.bean.vo.ModRightVO modRightVO=new ModRightVO();
			modRightVO.setModRight(modRightInfoVO.getModRight());
			// Only the right value read back from ModRightVO is stored in modRightList, not the VO
			// itself.
			modRightList.add(modRightVO.getModRight());
		}
		for (int j = 0; j < DataCheckOfOut_List.size(); j++)
		{
			DataCheckOfOutVO dataCheckOfOutVO = (DataCheckOfOutVO) DataCheckOfOut_List.get(j);
			DataCheckOutVO dataCheckOutVO = new DataCheckOutVO();
			dataCheckOutVO.setOut_check_type(dataCheckOfOutVO.getOut_check_type());
			dataCheckOutVO.setOut_interface(dataCheckOfOutVO.getOut_interface());
			// Entries are keyed by check type, so two checks of the same type leave only the later
			// one.
			this.dataCheckOutMap.put(dataCheckOutVO.getOut_check_type(), dataCheckOutVO);
		}
		for (int j = 0; j < moreSelect_List.size(); j++)
		{
			MoreSelectInfoVO moreSelectInfoVO = (MoreSelectInfoVO) moreSelect_List.get(j);
			MoreSelectVO moreSelectVO = new MoreSelectVO();
			moreSelectVO.setBtn_event(moreSelectInfoVO.getBtn_event());
			moreSelectVO.setField_name(moreSelectInfoVO.getField_name());
			moreSelectVO.setSql_get_value(moreSelectInfoVO.getSql_get_value());
			moreSelectVO.setControl_type(moreSelectInfoVO.getControl_type());
			// The key is the field name taken from the new VO, so a repeated field keeps only its
			// last multi-select entry.
			this.moreSelectMap.put(moreSelectVO.getField_name(), moreSelectVO);
		}

		// 处理字段属性
		for (int i = 0; i < field_List.size(); i++)
		{
			// Each field appends exactly one entry to voFieldName, voFieldCnName, voFieldType,
			// voFieldJs, voIsBtnEventOpen, controlSize, controlCss, fieldControlType and
			// fieldLengths. Index i in all nine arrays therefore describes the same field.
			FieldInfoVO fieldInfoVO = (FieldInfoVO) field_List.get(i);

			// Null and empty defaults are left out of the map, so looking up such a field finds no
			// entry.
			if (fieldInfoVO.getDefaultValue() != null
					&& !fieldInfoVO.getDefaultValue().equals(""))
				voFieldDefaultValueMap.put(fieldInfoVO.getField_name(),
						fieldInfoVO.getDefaultValue());

			// 保存字段名
			voFieldName = addObject(voFieldName, fieldInfoVO.getField_name());
			voFieldCnName = addObject(voFieldCnName, fieldInfoVO
					.getField_cn_name());
			voFieldType = addObject(voFieldType, fieldInfoVO.getField_type());
			voFieldJs = addObject(voFieldJs, fieldInfoVO.getField_javascript());
			voIsBtnEventOpen = addObject(voIsBtnEventOpen, fieldInfoVO.getIs_btn_event_open());
			controlSize = addObject(controlSize, fieldInfoVO.getControl_size());
			controlCss = addObject(controlCss, fieldInfoVO.getControl_css());
			
			
			// Unboxing with intValue needs both the control type and the field length to be
			// present; a null value would throw NullPointerException here.
			fieldControlType = addObject(fieldControlType, fieldInfoVO
					.getControl_type().intValue());
			fieldLengths = addObject(fieldLengths, fieldInfoVO.getField_length().intValue());

			// 保存字段属性
			if (fieldInfoVO.getIs_show_page())
			{
				voFieldIsDisp = addObject(voFieldIsDisp, fieldInfoVO
						.getField_name());
			}

			if (fieldInfoVO.getIs_available_page())
			{
				voFieldIsAvailable = addObject(voFieldIsAvailable, fieldInfoVO
						.getField_name());
			}
			if (fieldInfoVO.getIs_show_table())
			{
				voFieldIsDispInTable = addObject(voFieldIsDispInTable,
						fieldInfoVO.getField_name());
			}
			if (fieldInfoVO.getIs_can_null())
			{
				voFieldIsNull = addObject(voFieldIsNull, fieldInfoVO
						.getField_name());
			}
		}
		// This is reached only after every section has loaded without an exception, and it is what
		// stops later getters from reading again.
		this.isInit=true;
	}

	/**
	 * Returns a new array one element longer, with the element appended and a null input treated
	 * as empty. For example, ["a","b"] plus "c" gives ["a","b","c"]. The input array is not
	 * changed, so callers must store the result. Adding n elements one by one copies 0+1+…+(n-1)
	 * elements in total.
	 */
	private static String[] addObject(
			String[] array,
			String element)
	{
		if (array == null)
			array = new String[0];
		Class arrayClass = array.getClass().getComponentType();
		String[] newArray = (String[]) Array.newInstance(arrayClass,
				array.length + 1);
		System.arraycopy(array, 0, newArray, 0, array.length);
		newArray[array.length] = element;
		return newArray;
	}
	/**
	 * Same append as the String version, for Boolean arrays; the new slot may hold null if the
	 * element is null.
	 */
	private static Boolean[] addObject(
			Boolean[] array,
			Boolean element)
	{
		if (array == null)
			array = new Boolean[0];
		Class arrayClass = array.getClass().getComponentType();
		Boolean[] newArray = (Boolean[]) Array.newInstance(arrayClass,
				array.length + 1);
		System.arraycopy(array, 0, newArray, 0, array.length);
		newArray[array.length] = element;
		return newArray;
	}

	/**
	 * Same append for primitive ints. Array.newInstance with component type int creates an int[]
	 * whose copied part matches the input and whose last slot holds the element.
	 */
	private static int[] addObject(
			int[] array,
			int element)
	{
		if (array == null)
			array = new int[0];
		Class arrayClass = array.getClass().getComponentType();
		int[] newArray = (int[]) Array.newInstance(arrayClass,
				array.length + 1);
		System.arraycopy(array, 0, newArray, 0, array.length);
		newArray[array.length] = element;
		return newArray;
	}
	
	/**
	 * Same append for Integer arrays, used for control sizes. A null element is stored as null
	 * without unboxing.
	 */
	private static Integer[] addObject(Integer[] array,
			Integer element)
	{
		if (array == null)
			array = new Integer[0];
		Class arrayClass = array.getClass().getComponentType();
		Integer[] newArray = (Integer[]) Array.newInstance(arrayClass,
				array.length + 1);
		System.arraycopy(array, 0, newArray, 0, array.length);
		newArray[array.length] = element;
		return newArray;
	}

	/**
	 * Runs readData for one fixed table id. This needs TableXmlCache to hold that id's page info
	 * and the named XML file to be readable.
	 */
	public static void main(String[] args)
	{
		TableXMLDataManager tableXMLDataManager = new TableXMLDataManager();
		tableXMLDataManager.readData("12312312312");
	}
	/**
	 * Sets the upload VO directly. A later readData that finds upload entries replaces it.
	 */
	public void setUploadFileVO(UploadFileVO uploadFileVO)
	{
		this.uploadFileVO = uploadFileVO;
	}
}
