/*
 * Renders a paged HTML result table for a servlet request: callers configure columns, query
 * fields, custom link columns, rights and export settings on an instance, then call viewTableInfo
 * for the HTML page or getOutFileDataVO for export data. Both paths go through initPaginationVO.
 * For plain SQL it takes the template from initQuerySql and fills [name] placeholders with request
 * values, sys_tv_key/sys_tv_value system parameters and registered defaults; for a stored
 * procedure it binds arguments from the query fields; either way it fetches rows through
 * PaginationAgent. outTableInfo then bundles rows and settings into an OutTableParamVO and hands
 * it to HtmlBuilder with the query form markup. The constructor captures the request, the response
 * and the session's ControlRightManager, and parses the system parameters. Rights settings must be
 * in place before custom fields are added, because the button-right check runs at add time.
 */
package aml.module.pagination.bean;

import aml.common.exception.sys.RightSysException;
import aml.module.pagination.CheckDataInerface;
import aml.module.pagination.agent.PaginationAgent;
import aml.module.pagination.vo.AjaxComboboxVO;
import aml.module.pagination.vo.CallProVO;
import aml.module.pagination.vo.CheckDataVO;
import aml.module.pagination.vo.GroupingParamVO;
import aml.module.pagination.vo.OutFileDataVO;
import aml.module.pagination.vo.OutFileParamVO;
import aml.module.pagination.vo.OutTableParamVO;
import aml.module.pagination.vo.PaginationObject;
import aml.module.pagination.vo.ProValue;
import aml.module.pagination.vo.QueryFieldVO;
import aml.sys.dictionary.vo.DataDictionaryVO;
import aml.sys.right.ControlRightManager;
import aml.sys.right.vo.RightVO;
import aml.util.TypeSwitch;
import aml.util.request.RequestParamUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.IOSysException;
import tellhow.exception.sysexception.WithoutInstanceSysException;
import tellhow.jdbc.support.NullField;
import tellhow.jdbc.support.OraCursor;
import tellhow.system.Constants;
import tellhow.util.StringUtil;

/**
 * <p>
 * Title: 动态显示TABLE界面
 * </p>
 * 功能：1、设置分页对象的查询条件及当前分页号 2、动态生成查询框及显示当前页
 * 3、支持自定义字段
 */
public class TableView1 {
	/* ---------------------Member Variable---------------------- */
	/** 排序字段 */
	private String sortFieldName;

	/** 主键字段 */
	private String primaryKeyName;

	/** 每页的行数 */
	private int rowCount;

	/** 表字段名数组 */
	private String[] fieldNames;

	/** 表字段中文名数组 */
	private String[] fieldCnNames;

	/** 表字段类型数组 */
	private String[] fieldTypes;

	/** vo字段名数组 */
	private String[] dispVOFieldName;
	/**
	 * Passed to PaginationAgent and copied into each AjaxComboboxVO; when null, initPaginationVO
	 * uses the agent's no-argument constructor.
	 */
	private String dataSourceName;
	/**
	 * Maps each entry of fieldNames to its column index in the row arrays returned by the agent;
	 * rebuilt by each setTableParam call, and a duplicated name keeps the last index.
	 */
	private HashMap mapFieldNameLocation;

	/**
	 * Captured once in the constructor; every query value, page number and system parameter is
	 * read from this request, and the rendered page is written to the response.
	 */
	private HttpServletRequest request;
	private HttpServletResponse response;

	/**
	 * Request parameter names that carry the semicolon-separated system parameter keys and values;
	 * also handed to custom fields and HtmlBuilder so generated links and forms can pass them on.
	 */
	private final String sysParamKeyName = "sys_tv_key";
	private final String sysParamValueName = "sys_tv_value";
	/*---------------------默认键值对---------------------*/
	/*由用户手工赋予的参数名值对*/
	private Map queryInitParam = new HashMap();

	/**
	 * Parsed from the request by initSys_tv_param; both are null when neither parameter was sent,
	 * otherwise they have equal lengths, so index i of one pairs with index i of the other.
	 */
	private String[] sys_param_key;
	private String[] sys_param_value;

	/**
	 * Passed unchanged to OutTableParamVO; empty string when never set.
	 */
	private String tableTitle = "";

	/**
	 * Custom link columns accepted by the addCustomField_noFormat overloads; entries rejected by
	 * the button-right check never reach this list.
	 */
	private List colParamList = new ArrayList();
	/**
	 * Row-level custom fields from addRowCustomField_noFormat, kept apart from column fields.
	 */
	private List rowParamList = new ArrayList();
	private String[] checkBoxFieldPrimaryKey;
	private String checkBoxFieldName;
	/**
	 * Separator used between checkbox primary-key values; defaults to '&'.
	 */
	private String checkParamsplit = "&";

	/**
	 * Query fields in registration order; switchSql, switchCallProSql and the query form all walk
	 * this list, so a stored-procedure parameter name must match one of these field names.
	 */
	private List queryFiledList = new ArrayList();
	private List moreRowSelectFiledList = new ArrayList();
	/**
	 * Field name to fixed option list for combobox query fields, filled by
	 * setControlComboboxValue.
	 */
	private Map queryComboboxValue = new HashMap();
	/**
	 * Holds the SQL last built by initPaginationVO; the default initQuerySql returns it, so
	 * without a subclass override it is empty on first use.
	 */
	private String querySql = "";
	private boolean isShowQuery = false;
	/** data VO 类型用于分页 */
	private PaginationObject paginationObject;

	/**
	 * Recreated on every initPaginationVO call, even when data was supplied via setPaginationVO,
	 * because outTableInfo needs it to render the pagination bar.
	 */
	private PaginationAgent paginationAgent;
	/**
	 * True after setPaginationVO, which makes initPaginationVO skip querying; setPaginationParam
	 * resets it to false.
	 */
	private boolean isInitPaginationVO = false;
	private boolean isLoadCss = true;
	/**
	 * Null until setOutFile is called; once set, export script is appended to the query markup and
	 * getOutFileDataVO can fill in headers.
	 */
	private OutFileParamVO outFileParamVO;
	/**
	 * Either empty or a complete '<base target=...>' tag built by setPageTarget.
	 */
	private String pageTarget = "";

	private boolean is_use_navigation = false;
	private String importJSPath;
	private String importCssPath;
	private GroupingParamVO groupingParamVO;
	/**
	 * When true, initPaginationVO loads all rows instead of one page; set by setPaginationParam
	 * for non-positive row counts, by setGroupingInfo, and for the rest of the instance's life by
	 * getOutFileDataVO.
	 */
	private boolean isClosePagination = false;
	/**
	 * Query field name to AjaxComboboxVO; a second setAjaxCombobox call for the same name replaces
	 * the first.
	 */
	private Map ajaxComboxMap = new HashMap();
	/*-----显示分页面条------*/
	private boolean isShowPaginationBar = true;

	/**
	 * Subset of columns to show, forwarded as is to OutTableParamVO; null when setColumnPartDisp
	 * is never called.
	 */
	private String[] partDispFieldName;
	private boolean isHiddenQueryPage = false;
	/**
	 * Taken from the session in the constructor; every right check here goes through it, using the
	 * control ID and mode rights collected in rightVO.
	 */
	private ControlRightManager controlRightManager;
	private RightVO rightVO = new RightVO();

	/**
	 * Stored-procedure call and its parameter names, set by initCallProInfo; once isCallPro is
	 * true nothing in this class turns it back off.
	 */
	private CallProVO callProVO;
	private boolean isCallPro = false;
	/**
	 * Whether records are loaded when the request gives no SYS_IS_DISP value; defaults to true.
	 */
	private boolean is_disp_record = true;

	/**
	 * 设置JAVASCRIPT文件路径
	 * 
	 * @param importJSPath
	 */
	public void setImportJavaScriptPath(String importJSPath) {
		this.importJSPath = importJSPath;
	}

	/**
	 * 得到查询的总记录数
	 * 
	 * @return
	 */
	public int getTotalRow() {
		// Data must be loaded first by viewTableInfo, getOutFileDataVO or setPaginationVO;
		// paginationObject is null before that.
		return paginationObject.getTotalRows();
	}

	/**
	 * 设置分页连接目标窗口
	 * 
	 * @param target
	 */
	public void setPageTarget(String target) {
		// Example: target 'main' yields '<base target=main>'; the value is inserted without
		// quoting.
		this.pageTarget = new StringBuffer("<base target=").append(target).append(">").toString();
	}

	/**
	 * 设置原生的连接，即用窗口程序中的URL
	 * 
	 * @param is_use_navigation
	 */
	public void setUseNavigation(boolean is_use_navigation) {
		this.is_use_navigation = is_use_navigation;
	}

	/**
	 * 设置表的标题
	 * 
	 * @param tableTitle
	 */
	public void setTableTitle(String tableTitle) {
		this.tableTitle = tableTitle;
	}

	/**
	 * 构造函数
	 * 
	 * @param request HttpServletRequest
	 * @param response HttpServletResponse
	 */
	public TableView1(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
		this.response = response;

		/*获得控制页面流程信息*/
		controlRightManager =
			(ControlRightManager) this.request.getSession(true).getValue("sys.control.right");
		// The manager comes from session attribute 'sys.control.right'; when absent a fresh one is
		// created, and on both paths its control right type is 2 before any right check.
		if (controlRightManager == null) {
			controlRightManager = new ControlRightManager(2);
		} else {
			controlRightManager.setControlRightType(2);
		}
		// Parsing here means a request with only one of sys_tv_key/sys_tv_value, or with unequal
		// counts, fails at construction.
		initSys_tv_param();
	}

	/**
	 * 用于实现自定义字段功能 需指明列的显示类型，便于初始化列的排列对齐方式
	 * 
	 * @param fieldNames String[]
	 * @param fieldCnNames String[]
	 * @param fieldTypes String[]
	 * @param dispVOFieldName String[]
	 */
	public void setTableParam(
		String[] fieldNames,
		String[] fieldCnNames,
		String[] fieldTypes,
		String[] dispVOFieldName) {
		// Null arrays are rejected with WithoutInstanceSysException; only the lengths of
		// fieldNames, fieldCnNames and fieldTypes are compared, and each dispVOFieldName entry
		// must appear in fieldNames because later lookups unbox the mapped index.
		this.checkObjectIsInstanceOf(fieldNames);
		this.checkObjectIsInstanceOf(fieldCnNames);
		this.checkObjectIsInstanceOf(dispVOFieldName);
		this.checkObjectIsInstanceOf(fieldTypes);

		if (fieldNames.length != fieldCnNames.length || fieldNames.length != fieldTypes.length) {
			throw new SysException("fieldNames、fieldCnNames和fieldTypes数组大小必须一样。");
		}
		this.fieldNames = fieldNames;
		this.fieldTypes = fieldTypes;
		this.fieldCnNames = fieldCnNames;
		this.dispVOFieldName = dispVOFieldName;

		/*创建表字段名与所在的列编号的映射*/
		mapFieldNameLocation = new HashMap();
		for (int i = 0; i < fieldNames.length; i++) {
			// Example: fieldNames {"id","name"} maps id->0 and name->1, which is how
			// dispVOFieldName entries find their column in each row.
			mapFieldNameLocation.put(fieldNames[i].toString(), new Integer(i));
		}
	}

	/**
	 * 用于实现自定义字段功能，所有字段将均转为字符串处理
	 * 
	 * @param fieldNames String[]
	 * @param fieldCnNames String[]
	 * @param dispVOFieldName String[]
	 */
	public void setTableParam(String[] fieldNames, String[] fieldCnNames, String[] dispVOFieldName) {
		this.checkObjectIsInstanceOf(fieldNames);
		this.checkObjectIsInstanceOf(fieldCnNames);
		this.checkObjectIsInstanceOf(dispVOFieldName);

		if (fieldNames.length != fieldCnNames.length) {
			throw new SysException("错误：fieldNames、fieldCnNames和fieldTypes数组大小必须一样。");
		}

		// Every column is typed java.lang.String in this overload, so the agent and the JS type
		// conversion treat all values as strings.
		String[] fieldTypes = new String[fieldNames.length];
		for (int i = 0; i < fieldNames.length; i++) {
			fieldTypes[i] = "java.lang.String";
		}
		this.fieldNames = fieldNames;
		this.fieldTypes = fieldTypes;
		this.fieldCnNames = fieldCnNames;
		this.dispVOFieldName = dispVOFieldName;

		/*创建表字段名与所在的列编号的映射*/
		mapFieldNameLocation = new HashMap();
		for (int i = 0; i < fieldNames.length; i++) {
			mapFieldNameLocation.put(fieldNames[i].toString(), new Integer(i));
		}
	}

	/**
	 * 设置哪些字段可以显示
	 * 
	 * @param partDispFieldName String[]
	 */
	public void setColumnPartDisp(String[] partDispFieldName) {
		this.partDispFieldName = partDispFieldName;
	}

	/**
	 * 设置分页参数
	 * 
	 * @param sortFieldName 排序字段 rowCount 每页显示多少行记录
	 * @param rowCount int
	 */
	public void setPaginationParam(String sortFieldName, int rowCount) {
		// Clearing this flag makes initPaginationVO query again, even if setPaginationVO supplied
		// data earlier.
		this.isInitPaginationVO = false;
		this.checkObjectIsInstanceOf(sortFieldName);
		this.sortFieldName = sortFieldName;
		this.rowCount = rowCount;

		/*如果每页显示的行数不大于0,则默认关闭分页*/
		if (rowCount <= 0) {
			// This only closes pagination; a later call with a positive rowCount does not reopen
			// it.
			this.setIsClosePagination(true);
		}
	}

	/**
	 * 功能描述：添加自定义显示字段,不带有格式控制
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param hrefFieldNameParam 链接路径上需带的参数名
	 * @param isCanNullOfFieldNameParam 表示 hrefFieldNameParam中的参数值是否允许为空
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param openNewFrameType 表示新窗口的打开类型，可以指像div浮动层，
	 */
	public void addCustomField_noFormat(
		String customDispFieldName,
		String href,
		String[] hrefFieldNameParam,
		boolean isCanNullOfFieldNameParam,
		boolean isOpenNewFrame,
		int openNewFrameType,
		boolean isDispDialogBox) {
		// Delegates with a null hrefTarget.
		this.addCustomField_noFormat(
			customDispFieldName,
			href,
			null,
			hrefFieldNameParam,
			isCanNullOfFieldNameParam,
			isOpenNewFrame,
			openNewFrameType,
			isDispDialogBox);
	}

	/**
	 * 功能描述：添加自定义显示字段,不带有格式控制
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param hrefFieldNameParam 链接路径上需带的参数名
	 * @param isCanNullOfFieldNameParam 表示 hrefFieldNameParam中的参数值是否允许为空
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param openNewFrameType 表示新窗口的打开类型，可以指像div浮动层，
	 */
	public void addCustomField_noFormat(
		String customDispFieldName,
		String href,
		String hrefTarget,
		String[] hrefFieldNameParam,
		boolean isCanNullOfFieldNameParam,
		boolean isOpenNewFrame,
		int openNewFrameType,
		boolean isDispDialogBox) {
		// The field is added only if the session's right manager grants the button named by
		// customDispFieldName under rightVO's control ID, so setControlID and setIgnoreSysRight
		// must come first; a denied field is dropped silently.
		if (this
			.controlRightManager
			.isHasBtnRight(this.rightVO.getControlID(), customDispFieldName, this.rightVO.isIgnoreSysRight())) {

			CustomFieldVO customFieldVO = new CustomFieldVO();
			customFieldVO.setCustomDispFieldName(customDispFieldName);
			customFieldVO.setHref(href);
			customFieldVO.setHrefTarget(hrefTarget);
			customFieldVO.setHrefFieldNameParam(hrefFieldNameParam);
			customFieldVO.setIsCanNullOfFieldNameParam(isCanNullOfFieldNameParam);
			customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
			customFieldVO.setOpenNewFrameType(openNewFrameType);
			customFieldVO.setIsDispDialogBox(isDispDialogBox);
			// System parameter names are stored on the field so its link can carry the current
			// sys_tv_key/sys_tv_value pair.
			customFieldVO.setSys_param_key(this.sysParamKeyName);
			customFieldVO.setSys_param_value(this.sysParamValueName);

			this.colParamList.add(customFieldVO);
		}
	}

	/**
	 * 功能描述：添加自定义显示字段,不带有格式控制
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param hrefFieldNameParam 链接路径上需带的参数名
	 * @param isCanNullOfFieldNameParam 表示 hrefFieldNameParam中的参数值是否允许为空
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param openNewFrameType 表示新窗口的打开类型，可以指像div浮动层，
	 */
	public void addCustomField_noFormat(
		String customDispFieldName,
		String href,
		String[] hrefFieldNameParam,
		boolean isCanNullOfFieldNameParam,
		boolean isOpenNewFrame,
		int openNewFrameType,
		boolean isDispDialogBox,
		String check_href_field_name,
		String[] check_no_disp_href_field_value) {
		// Delegates with a null hrefTarget.
		this.addCustomField_noFormat(
			customDispFieldName,
			href,
			null,
			hrefFieldNameParam,
			isCanNullOfFieldNameParam,
			isOpenNewFrame,
			openNewFrameType,
			isDispDialogBox,
			check_href_field_name,
			check_no_disp_href_field_value);
	}

	/**
	 * 功能描述：添加自定义显示字段,不带有格式控制
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param hrefFieldNameParam 链接路径上需带的参数名
	 * @param isCanNullOfFieldNameParam 表示 hrefFieldNameParam中的参数值是否允许为空
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param openNewFrameType 表示新窗口的打开类型，可以指像div浮动层，
	 * @param check_href_field_name 需判断的字段名
	 * @param check_no_disp_href_field_value 判断值列表
	 */
	public void addCustomField_noFormat(
		String customDispFieldName,
		String href,
		String hrefTarget,
		String[] hrefFieldNameParam,
		boolean isCanNullOfFieldNameParam,
		boolean isOpenNewFrame,
		int openNewFrameType,
		boolean isDispDialogBox,
		String check_href_field_name,
		String[] check_no_disp_href_field_value) {
		if (this
			.controlRightManager
			.isHasBtnRight(this.rightVO.getControlID(), customDispFieldName, this.rightVO.isIgnoreSysRight())) {

			CustomFieldVO customFieldVO = new CustomFieldVO();
			customFieldVO.setCustomDispFieldName(customDispFieldName);
			customFieldVO.setHref(href);
			customFieldVO.setHrefTarget(hrefTarget);
			customFieldVO.setHrefFieldNameParam(hrefFieldNameParam);
			customFieldVO.setIsCanNullOfFieldNameParam(isCanNullOfFieldNameParam);
			customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
			customFieldVO.setOpenNewFrameType(openNewFrameType);
			customFieldVO.setIsDispDialogBox(isDispDialogBox);
			customFieldVO.setSys_param_key(this.sysParamKeyName);
			customFieldVO.setSys_param_value(this.sysParamValueName);
			// The field name to test and the list of values are stored on the field and consumed
			// when rows are rendered.
			customFieldVO.setCheck_href_field_name(check_href_field_name);
			customFieldVO.setCheck_no_disp_href_field_value(check_no_disp_href_field_value);

			this.colParamList.add(customFieldVO);
		}
	}

	/**
	 * 功能描述：添加自定义显示字段,不带有格式控制
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param hrefFieldNameParam 链接路径上需带的参数名
	 * @param isCanNullOfFieldNameParam 表示 hrefFieldNameParam中的参数值是否允许为空
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param openNewFrameType 表示新窗口的打开类型，可以指像div浮动层，
	 * @param check_field_names 需要判断的字段 可以多个
	 * @param checkDataInerface 能否加超链接由该接口的checkData方法来检查，满足条件返回true。则加链接，否则没有
	 */
	public void addCustomField_noFormat(
		String customDispFieldName,
		String href,
		String hrefTarget,
		String[] hrefFieldNameParam,
		boolean isCanNullOfFieldNameParam,
		boolean isOpenNewFrame,
		int openNewFrameType,
		boolean isDispDialogBox,
		String[] check_field_names,
		CheckDataInerface checkDataInerface) {
		if (this
			.controlRightManager
			.isHasBtnRight(this.rightVO.getControlID(), customDispFieldName, this.rightVO.isIgnoreSysRight())) {

			CustomFieldVO customFieldVO = new CustomFieldVO();
			customFieldVO.setCustomDispFieldName(customDispFieldName);
			customFieldVO.setHref(href);
			customFieldVO.setHrefTarget(hrefTarget);
			customFieldVO.setHrefFieldNameParam(hrefFieldNameParam);
			customFieldVO.setIsCanNullOfFieldNameParam(isCanNullOfFieldNameParam);
			customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
			customFieldVO.setOpenNewFrameType(openNewFrameType);
			customFieldVO.setIsDispDialogBox(isDispDialogBox);
			customFieldVO.setSys_param_key(this.sysParamKeyName);
			customFieldVO.setSys_param_value(this.sysParamValueName);

			CheckDataVO checkDataVO = new CheckDataVO();
			checkDataVO = new CheckDataVO(check_field_names, checkDataInerface);

			// The CheckDataVO pairs the field names to inspect with the interface that decides
			// link display for each row.
			customFieldVO.setCheckDataVO(checkDataVO);

			this.colParamList.add(customFieldVO);
		}
	}

	/**
	 * 功能描述：添加自定义显示字段,不带有格式控制
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param hrefFieldNameParam 链接路径上需带的参数名
	 * @param isCanNullOfFieldNameParam 表示 hrefFieldNameParam中的参数值是否允许为空
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param openNewFrameType 表示新窗口的打开类型，可以指像div浮动层，
	 * @param check_field_names 需要判断的字段 可以多个
	 * @param checkDataInerface 能否加超链接由该接口的checkData方法来检查，满足条件返回true。则加链接，否则没有
	 */
	public void addCustomField_noFormat(
		String customDispFieldName,
		String href,
		String[] hrefFieldNameParam,
		boolean isCanNullOfFieldNameParam,
		boolean isOpenNewFrame,
		int openNewFrameType,
		boolean isDispDialogBox,
		String[] check_field_names,
		CheckDataInerface checkDataInerface) {
		// Same right check as the other overloads; unlike the hrefTarget variant, this one never
		// calls setHrefTarget.
		if (this
			.controlRightManager
			.isHasBtnRight(this.rightVO.getControlID(), customDispFieldName, this.rightVO.isIgnoreSysRight())) {

			CustomFieldVO customFieldVO = new CustomFieldVO();
			customFieldVO.setCustomDispFieldName(customDispFieldName);
			customFieldVO.setHref(href);
			customFieldVO.setHrefFieldNameParam(hrefFieldNameParam);
			customFieldVO.setIsCanNullOfFieldNameParam(isCanNullOfFieldNameParam);
			customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
			customFieldVO.setOpenNewFrameType(openNewFrameType);
			customFieldVO.setIsDispDialogBox(isDispDialogBox);
			customFieldVO.setSys_param_key(this.sysParamKeyName);
			customFieldVO.setSys_param_value(this.sysParamValueName);

			CheckDataVO checkDataVO = new CheckDataVO();
			checkDataVO = new CheckDataVO(check_field_names, checkDataInerface);

			customFieldVO.setCheckDataVO(checkDataVO);

			this.colParamList.add(customFieldVO);
		}
	}

	/**
	 * 设置check框所带的主键字段
	 * 
	 * @param checkBoxFieldPrimaryKey String[]
	 */
	public void addCheckFieldPrimaryKey(String[] checkBoxFieldPrimaryKey) {
		// The array is stored by reference and forwarded to OutTableParamVO.
		this.checkBoxFieldPrimaryKey = checkBoxFieldPrimaryKey;
	}

	/**
	 * 设置：设置check框所带的参数分隔字符串。默认为&符號
	 * @param checkParamsplit String
	 */
	public void setCheckParamsplit(String checkParamsplit) {
		this.checkParamsplit = checkParamsplit;
	}

	/**
	 * 设置checkbox该字段对应的值
	 * 
	 * @param checkBoxFieldName String
	 */
	public void setCheckBoxFieldValue(String checkBoxFieldName) {
		this.checkBoxFieldName = checkBoxFieldName;
	}

	/**
	 * 功能描述：添加自定义显示字段,不带有格式控制 RowSelectDialogBox属性
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param openNewFrameType 表示新窗口的打开类型，可以指像div浮动层，
	 */
	public void addRowCustomField_noFormat(
		String customDispFieldName,
		String href,
		boolean isOpenNewFrame,
		int openNewFrameType,
		boolean isDispDialogBox) {
		// Delegates with a null hrefTarget.
		this.addRowCustomField_noFormat(customDispFieldName, href, null, isOpenNewFrame, openNewFrameType, isDispDialogBox);
	}

	/**
	 * 功能描述：添加自定义显示字段,不带有格式控制 RowSelectDialogBox属性
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param openNewFrameType 表示新窗口的打开类型，可以指像div浮动层，
	 */
	public void addRowCustomField_noFormat(
		String customDispFieldName,
		String href,
		String hrefTarget,
		boolean isOpenNewFrame,
		int openNewFrameType,
		boolean isDispDialogBox) {
		// Row fields pass the same button-right check but, unlike column fields, carry no system
		// parameter names.
		if (this
			.controlRightManager
			.isHasBtnRight(this.rightVO.getControlID(), customDispFieldName, this.rightVO.isIgnoreSysRight())) {

			CustomFieldVO customFieldVO = new CustomFieldVO();
			customFieldVO.setCustomDispFieldName(customDispFieldName);
			customFieldVO.setHref(href);
			customFieldVO.setHrefTarget(hrefTarget);
			customFieldVO.setOpenNewFrameType(openNewFrameType);
			customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
			customFieldVO.setIsDispDialogBox(isDispDialogBox);

			this.rowParamList.add(customFieldVO);
		}
	}

	/**
	 * 功能描述：添加多选行增的字段 RowSelectDialogBox属性,相当于input
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param isDispDialogBox 是否显示对话框
	 */
	public void addMoreRowSelectCustomField(
		String customDispFieldName,
		String href,
		boolean isOpenNewFrame,
		boolean isDispDialogBox) {
		// Delegates with a null hrefTarget.
		this.addMoreRowSelectCustomField(customDispFieldName, href, null, isOpenNewFrame, isDispDialogBox);
	}

	/**
	 * 功能描述：添加多选行增的字段 RowSelectDialogBox属性,相当于input
	 * 
	 * @param customDispFieldName 显示字段名
	 * @param href 链接路径
	 * @param isOpenNewFrame 表示是否已新窗口打开
	 * @param isDispDialogBox 是否显示对话框
	 */
	public void addMoreRowSelectCustomField(
		String customDispFieldName,
		String href,
		String hrefTarget,
		boolean isOpenNewFrame,
		boolean isDispDialogBox) {
		// No frame type is set on these fields; they go to moreRowSelectFiledList only when the
		// button right is granted.
		if (this
			.controlRightManager
			.isHasBtnRight(this.rightVO.getControlID(), customDispFieldName, this.rightVO.isIgnoreSysRight())) {

			CustomFieldVO customFieldVO = new CustomFieldVO();
			customFieldVO.setCustomDispFieldName(customDispFieldName);
			customFieldVO.setHref(href);
			customFieldVO.setHrefTarget(hrefTarget);
			customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
			customFieldVO.setIsDispDialogBox(isDispDialogBox);

			this.moreRowSelectFiledList.add(customFieldVO);
		}
	}

	/**
	 * 初始化分页对象
	 */
	private void initPaginationVO() {

		/*检查是否显示记录，默认显示*/
		boolean is_disp_record = this.checkIsDispRecord();

		// The agent is rebuilt before the cached-data check because outTableInfo always uses it
		// for the pagination bar.
		if (this.dataSourceName == null) {
			this.paginationAgent = new PaginationAgent();
		} else {
			this.paginationAgent = new PaginationAgent(this.dataSourceName);
		}

		// When data came from setPaginationVO, querying is skipped, but the outDoPaginationObject
		// hook below still runs.
		if (!this.isInitPaginationVO) {

			/*创建分页对象*/
			if (is_disp_record) {//显示记录

				// Plain SQL path: page number, SQL and the show-all switch come from the request;
				// the stored-procedure path below ignores rowCount and both pagination flags.
				if (!this.isCallPro) {

					/*初始化分页显示页号变量*/
					this.getPageNumberValue();

					// pageNumber must parse as an integer, otherwise new Integer throws
					// NumberFormatException; it defaults to 1 when absent.
					Integer curPage = new Integer(this.getPageNumberValue().toString());
					// initQuerySql supplies the SQL template and switchSql fills its [name]
					// placeholders.
					this.querySql = initQuerySql();
					this.querySql = switchSql(this.querySql);

					// Value '0' from the combobox built by setCanPagination means paged, and any
					// other present value means show all; an absent value means paged unless
					// pagination is closed.
					String is_pagination = this.request.getParameter("tableview_is_pagination");

					// Closed pagination takes precedence over the request switch and loads every
					// row into one object.
					if (this.isClosePagination) {
						this.paginationObject =
							this.paginationAgent.getAllRecordObject(
								this.querySql,
								this.fieldNames,
								this.fieldTypes,
								this.primaryKeyName,
								this.sortFieldName);
					} else if (is_pagination != null && !is_pagination.equals("0")) { //全部显示数据
						this.paginationObject =
							this.paginationAgent.getAllRecordObject(
								this.querySql,
								this.fieldNames,
								this.fieldTypes,
								this.primaryKeyName,
								this.sortFieldName);
					} else {
						// Default: fetch only page curPage with rowCount rows, ordered by
						// sortFieldName.
						this.paginationObject =
							this.paginationAgent.getProPaginationObject(
								this.querySql,
								this.fieldNames,
								this.fieldTypes,
								primaryKeyName,
								sortFieldName,
								rowCount,
								curPage.intValue());
					}

				} else {
					// Builds the argument array from the query fields before the call; this
					// depends on initCallProInfo having set callProVO.
					this.switchCallProSql();
					this.paginationObject =
						this.paginationAgent.getProPaginationObject(
							callProVO.getSql(),
							this.fieldNames,
							this.fieldTypes,
							callProVO.getParamValues());
				}
			} else {
				// Records are hidden: a zero-row object is used so rendering still produces a
				// table and pagination bar without running any query.
				PaginationObject tmp_paginationObject = new PaginationObject();
				tmp_paginationObject.setData(new ArrayList());
				tmp_paginationObject.setCurPageNumber(new Integer(0));
				tmp_paginationObject.setRowCount(new Integer(0));
				tmp_paginationObject.setTotalRows(new Integer(0));

				this.paginationObject = tmp_paginationObject;
			}
		}

		// Subclass hook, called with whatever object is current, including the empty one or one
		// supplied via setPaginationVO.
		outDoPaginationObject(paginationObject);
	}

	/**
	 * 当VO生成时，可以生成额外的操作DO
	 * 
	 * @param paginationObject
	 */
	public void outDoPaginationObject(PaginationObject paginationObject) {

	}
	/**
	 * 设置分页对象
	 * 
	 * @param paginationObject PaginationObject
	 */
	public void setPaginationVO(PaginationObject paginationObject) {
		// Marks the data as supplied so initPaginationVO skips querying; a later
		// setPaginationParam undoes this.
		this.isInitPaginationVO = true;
		this.paginationObject = paginationObject;
	}

	/**
	 * 功能描述：得到分页页面号的数值，取自请求参数 pageNumber，缺省为1。
	 * 
	 * @return String
	 */
	public String getPageNumberValue() {
		// The raw string is not validated here; initPaginationVO parses it as an integer.
		String params = "";
		if (this.request.getParameter("pageNumber") != null) {
			params = this.request.getParameter("pageNumber");
		} else {
			params = "1";
		}
		return params;
	}

	/**
	 * 提取查询文件的根据查询的信息写入到OutFileDataVO
	 * 
	 * @return OutFileDataVO
	 */
	public OutFileDataVO getOutFileDataVO() {

		// Forces a full load for export; the flag stays set on this instance, so a later
		// viewTableInfo would also show all rows.
		setIsClosePagination(true);

		//加载数据
		initPaginationVO();

		OutFileDataVO outFileDataVO = new OutFileDataVO();
		List data_list = this.paginationObject.getData();

		/*将ArrayList转化为Array*/
		Object[][] data = new Object[data_list.size()][this.dispVOFieldName.length];
		// Each row is projected into dispVOFieldName order through the name-to-index map. Example:
		// fieldNames {id,name,amt}, dispVOFieldName {name,amt} and row {1,"A",5} give {"A",5}.
		for (int i = 0; i < data_list.size(); i++) {
			Object[] row_data = (Object[]) data_list.get(i);
			for (int j = 0; j < this.dispVOFieldName.length; j++) {

				int location =
					((Integer) this.mapFieldNameLocation.get(this.dispVOFieldName[j])).intValue();
				data[i][j] = row_data[location];
			}
		}

		outFileDataVO.setData(data);

		// Requires setOutFile to have been called; intiOutFileParamVO then adds field names and
		// display headers to outFileParamVO.
		intiOutFileParamVO();
		outFileDataVO.setOutFileParamVO(outFileParamVO);

		return outFileDataVO;
	}

	/**
	 * 显示表格信息
	 */
	public void viewTableInfo() {

		// Page access is checked against the mode rights collected by setControlID and
		// addModeRight before any data is loaded.
		if (!controlRightManager.isHasRight(
			rightVO.getModeRightList(),
			rightVO.isIgnoreSysRight())) {
			throw new RightSysException("你没有访问该页面的权限");
		}

		StringBuffer outInfo = new StringBuffer();

		//加载数据
		initPaginationVO();

		outInfo.append(outTableInfo());

		// GBK output matches the GBK URL encoding used in getCurrentURL.
		this.response.setContentType("text/html; charset=GBK");
		try {
			PrintWriter out = this.response.getWriter();
			out.print(outInfo.toString());
		} catch (IOException e) {
			// IO failure is rethrown wrapped in IOSysException, which this method does not
			// declare.
			throw new IOSysException(e);
		}
	}

	/**
	 * 设置输出的文件参数
	 * 
	 * @param report_tname
	 * @param out_filename
	 * @param txt_splitchar
	 */
	public void setOutFile(String report_tname, String out_filename, String txt_splitchar) {
		// Creates a new OutFileParamVO, so this drops any Excel, HTML or text flags set earlier by
		// the six-argument overload.
		this.outFileParamVO = new OutFileParamVO();
		this.outFileParamVO.setOut_filename(out_filename);
		this.outFileParamVO.setReport_name(report_tname);
		this.outFileParamVO.setText_splitchar(txt_splitchar);
	}

	/**
	 * 设置输出的文件参数
	 * 
	 * @param report_tname
	 * @param out_filename
	 * @param txt_splitchar
	 * @param isDispExcel
	 * @param isDispHtml
	 * @param isDispText
	 */
	public void setOutFile(
		String report_tname,
		String out_filename,
		String txt_splitchar,
		boolean isDispExcel,
		boolean isDispHtml,
		boolean isDispText) {

		// Unlike the three-argument overload, this keeps an existing OutFileParamVO and overwrites
		// its fields.
		if (this.outFileParamVO == null) {
			this.outFileParamVO = new OutFileParamVO();
		}
		this.outFileParamVO.setOut_filename(out_filename);
		this.outFileParamVO.setReport_name(report_tname);
		this.outFileParamVO.setText_splitchar(txt_splitchar);
		this.outFileParamVO.setIsDispExcel(isDispExcel);
		this.outFileParamVO.setIsDispHtml(isDispHtml);
		this.outFileParamVO.setIsDispText(isDispText);
	}

	/**
	 * 验证对象是否实例化
	 * 
	 * @param obj Object
	 */
	private void checkObjectIsInstanceOf(Object obj) {
		if (obj == null) {
			throw new WithoutInstanceSysException("对象未实例化。");
		}
	}

	/**
	 * 功能描述：是否加载样式文件
	 * 
	 * @param isLoadCss boolean
	 */
	public void setCssEnabled(boolean isLoadCss) {
		this.isLoadCss = isLoadCss;
	}

	/**
	 * 导入自定义的CSS样式
	 * 
	 * @param importCssPath String
	 */
	public void setImportCssPath(String importCssPath) {
		// A custom stylesheet turns off the default one; a later setCssEnabled(true) turns it back
		// on.
		this.isLoadCss = false;
		this.importCssPath = importCssPath;
	}

	/**
	 * 功能描述：子类重写此方法，提供查询时的SQL
	 * 
	 * @return String
	 */
	public String initQuerySql() {
		// Returns the stored querySql, which is empty unless set; subclasses override this to
		// supply a template with [fieldName] placeholders.
		return this.querySql;
	}

	/**
	 * 初始化存储过程信息
	 * 
	 * @param sql String
	 * @param paramNames Object[]
	 */
	public void initCallProInfo(String sql, Object[] paramNames) {

		// Switches this instance to stored-procedure mode; paramNames entries may be OraCursor
		// markers, ProValue constants, or names of query fields.
		callProVO = new CallProVO();
		callProVO.initCallProInfo(sql, paramNames);
		this.isCallPro = true;
	}

	/**
	 * 功能描述：切换存储过程SQL
	 */
	private void switchCallProSql() {
		Object[] paramNames = callProVO.getParamNames();
		Object[] paramValues = new Object[paramNames.length];

		/*于查询字段结合，用户存储过程查询*/
		Map queryFiledVOMap = new HashMap();

		// Query fields are indexed by name so each procedure parameter can find its declared type.
		for (int i = 0; i < this.queryFiledList.size(); i++) {
			QueryFieldVO queryFieldVO = (QueryFieldVO) this.queryFiledList.get(i);

			queryFiledVOMap.put(queryFieldVO.getFieldName(), queryFieldVO);
		}

		for (int i = 0; i < paramNames.length; i++) {

			/*判断是否是游标*/
			if (paramNames[i] instanceof OraCursor) {
				// A cursor slot gets a fresh OraCursor and consults no query field.
				paramValues[i] = new OraCursor();
				continue;
			} else if (paramNames[i] instanceof ProValue) { //直接给定值
				Object value = ((ProValue) paramNames[i]).getValue();
				//指空，转为空对象处理
				if (value == null) {
					// A null constant becomes a NullField of type Object, so the slot is never
					// left null.
					NullField nullField = new NullField(Object.class);
					paramValues[i] = nullField;
				} else {
					paramValues[i] = value;

				}
				continue;
			}

			QueryFieldVO queryFieldVO = null;
			// Any other parameter must be a registered query field name, otherwise the call fails
			// with SysException.
			if (!queryFiledVOMap.containsKey(paramNames[i].toString())) {
				throw new SysException("查询项缺少存储过程中所需的参数,请增加查询项");
			} else {
				queryFieldVO = (QueryFieldVO) queryFiledVOMap.get(paramNames[i].toString());
			}

			// The value is resolved by the same request, default and SYS_IS_DISP rules as
			// getQueryFieldValue and converted to the field's declared type; without a value, a
			// NullField of that type is bound instead.
			if (checkIsHasQueryFieldValue(paramNames[i].toString())) {
				Object value =
					TypeSwitch.getFieldObject(
						getQueryFieldValue(paramNames[i].toString()),
						queryFieldVO.getFieldType());
				paramValues[i] = value;
			} else {
				NullField nullField = new NullField(queryFieldVO.getFieldType());
				paramValues[i] = nullField;
			}
		}

		// Values are stored in the same order as paramNames.
		callProVO.setParamValues(paramValues);
	}

	/**
	 * 取得转换后的sql语句,切记在子类调用时，必须考虑参数名前后加中括号，否则是不会替换掉原来的语句
	 * 
	 * @param querySql String
	 * @return String
	 */
	public String getQuerySql(String querySql) {

		// Placeholders must be written as [name]; this call also refreshes the query field values
		// from the request.
		return switchSql(querySql);
	}

	/**
	 * 取得转换后的sql语句
	 * 
	 * @return String
	 */
	public String getQuerySql() {
		// Runs initQuerySql again and returns the substituted SQL without storing it.
		return this.switchSql(this.initQuerySql());
	}

	/**
	 * 功能描述：切换是否显示查询菜单
	 * 
	 * @param isShowQuery boolean
	 */
	public void setIsShowQuery(boolean isShowQuery) {
		this.isShowQuery = isShowQuery;
	}

	/**
	 * 功能描述：添加查询字段
	 * 
	 * @param fieldName String
	 * @param fieldCnName String
	 * @param controlType int
	 */
	public void addQueryField(String fieldName, String fieldCnName, String fieldType, int controlType) {
		// Query fields added through this overload allow an empty value.
		this.addQueryField(fieldName, fieldCnName, fieldType, controlType, true);
	}

	/**
	 * 功能描述：添加查询字段
	 * 
	 * @param fieldName String
	 * @param fieldCnName String
	 * @param controlType int
	 * @param is_can_null boolean
	 */
	public void addQueryField(
		String fieldName,
		String fieldCnName,
		String fieldType,
		int controlType,
		boolean is_can_null) {
		QueryFieldVO queryFieldVO = new QueryFieldVO();
		queryFieldVO.setFieldName(fieldName);
		queryFieldVO.setFieldCnName(fieldCnName);
		queryFieldVO.setFieldType(fieldType);
		queryFieldVO.setControlType(controlType);
		queryFieldVO.setIs_can_null(is_can_null);

		this.queryFiledList.add(queryFieldVO);
	}

	/**
	 * 功能描述：每页分页，或全部显示
	 */
	public void setCanPagination() {
		this.setCanPagination(true);
	}

	/**
	 * 功能描述：每页分页，或全部显示
	 */
	public void setCanPagination(boolean isNotNeedSelect) {
		// Turns on the query form and adds a tableview_is_pagination combobox with options 0
		// (paged) and 1 (show all), which initPaginationVO reads back from the request.
		this.setIsShowQuery(true);
		this.addQueryField("tableview_is_pagination", "是否分页", "java.lang.Integer", 3, isNotNeedSelect);

		List list = new ArrayList();
		list.add(new DataDictionaryVO(new Integer(0), "分页显示"));
		list.add(new DataDictionaryVO(new Integer(1), "全部显示"));

		this.setControlComboboxValue("tableview_is_pagination", list);
	}

	/**
	 * 功能描述：为组合框设置固定值
	 * 
	 * @param fieldName String
	 * @param fieldValueList List
	 */
	public void setControlComboboxValue(String fieldName, List fieldValueList) {
		this.queryComboboxValue.put(fieldName, fieldValueList);
	}

	/**
	 * 功能描述：获得相应的查询字段值
	 */
	private void resetQueryFieldValue() {

		Map parameterMap = RequestParamUtil.getParameterMap(this.request);

		for (int i = 0; i < this.queryFiledList.size(); i++) {
			QueryFieldVO queryFieldVO = (QueryFieldVO) this.queryFiledList.get(i);

			// Only fields present in the request are updated; a field missing from this request
			// keeps its earlier value, so values persist across calls on the same instance.
			if (parameterMap.containsKey(queryFieldVO.getFieldName())) {

				String value = (String) this.request.getParameter(queryFieldVO.getFieldName());
				queryFieldVO.setFieldValue(value);
			}
		}
	}

	/**
	 * 功能描述：获得查询的值
	 * 
	 * @param param String
	 * @return String
	 */
	public String getQueryFieldValue(String param) {
		// Resolution order: a non-empty request value; else the registered default, but only while
		// the request has no SYS_IS_DISP parameter; else null. Example: 'org' empty, no
		// SYS_IS_DISP, default 'A01' gives 'A01'; with SYS_IS_DISP present the result is null.
		if (this.request.getParameter(param) != null
			&& !this.request.getParameter(param).equals("")) {
			return this.request.getParameter(param);
		} else if (this.request.getParameter("SYS_IS_DISP") == null) {
			if (this.checkIsHasQueryFieldDefaultValue(param)) {
				return this.queryInitParam.get(param).toString();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * 功能描述：是否有查询的值
	 * 
	 * @param param String
	 * @return boolean
	 */
	public boolean checkIsHasQueryFieldValue(String param) {
		// Follows the same three cases as getQueryFieldValue, so it is true when that method would
		// find a request value or an applicable default.
		Map parameterMap = RequestParamUtil.getParameterMap(this.request);
		if (parameterMap.containsKey(param)) {
			if (((String) this.request.getParameter(param)).equals("")) {
				if (this.request.getParameter("SYS_IS_DISP") == null) {
					return this.checkIsHasQueryFieldDefaultValue(param);
				} else {
					return false;
				}
			} else {
				return true;
			}
		} else if (this.request.getParameter("SYS_IS_DISP") == null) {
			return this.checkIsHasQueryFieldDefaultValue(param);
		} else {
			return false;
		}
	}

	/**
	 * 检查查询字段是否有默认值
	 * 
	 * @param param
	 * @return
	 */
	private boolean checkIsHasQueryFieldDefaultValue(String param) {
		// Only the key is tested, so a default registered with a null value still counts.
		if (this.queryInitParam.containsKey(param)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 检查是否有系统参数值
	 * 
	 * @param param
	 * @return
	 */
	public boolean checkIsHasSysParamValue(String param) {
		// With no system parameters in the request, no key is ever found.
		if (this.sys_param_key == null || this.sys_param_value == null) {
			return false;
		}

		for (int i = 0; i < this.sys_param_key.length; i++) {
			// Linear search; the first matching key decides.
			if (this.sys_param_key[i].toString().equals(param)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 转换SQL中的查询项
	 * 
	 * @param sql String
	 * @return String
	 */
	private String switchSql(String sql) {

		// Query field values are refreshed from the request before any substitution.
		this.resetQueryFieldValue();

		for (int i = 0; i < this.queryFiledList.size(); i++) {
			QueryFieldVO queryFieldVO = (QueryFieldVO) this.queryFiledList.get(i);
			// Empty values are skipped, leaving the placeholder for the default-value pass below,
			// or unreplaced.
			if (queryFieldVO.getFieldValue() != null && !queryFieldVO.getFieldValue().equals("")) {
				String oldparam =
					new StringBuffer("[").append(queryFieldVO.getFieldName()).append("]").toString();
				// The field's SQL form of its value replaces the bracketed name.
				String newparam = queryFieldVO.getFieldSqlValue();
				//参数必须加中括号，否则不会被识别替换，而引起SQL语句的错误
				sql = StringUtil.replace(sql, oldparam, newparam);
			}
		}

		/*替换系统参数*/
		if (this.sys_param_key != null) {
			// Each [key] is replaced by the value at the same index; initSys_tv_param ensures the
			// two arrays have equal length.
			for (int i = 0; i < this.sys_param_key.length; i++) {
				String oldparam = new StringBuffer("[").append(this.sys_param_key[i]).append("]").toString();
				sql = TypeSwitch.replaceSqlValue(sql, oldparam, this.sys_param_value[i]);
			}
		}

		/*替换查询的默认值*/
		Map.Entry entry = null;
		// Defaults run last, so they only fill placeholders that no request value or system
		// parameter has already replaced; each value must be non-null, since its string form and
		// class name drive the formatting.
		for (Iterator it = this.queryInitParam.entrySet().iterator(); it.hasNext();) {
			entry = (Map.Entry) it.next();
			String oldparam = new StringBuffer("[").append(entry.getKey()).append("]").toString();
			Object value = entry.getValue();
			String newparam = TypeSwitch.switchFieldValueType(value.toString(), value.getClass().getName());

			sql = StringUtil.replace(sql, oldparam, newparam);
		}

		// Echoes the final SQL to standard output when the global flag is set.
		if (Constants.IS_SHOWED_SQL) {
			System.out.println("tableviewSQL:");
			System.out.println(sql);
		}
		return sql;
	}

	/**
	 * @return Returns the sys_param_key.
	 */
	public String[] getSys_param_key() {
		return sys_param_key;
	}

	/**
	 * @return Returns the sys_param_value.
	 */
	public String[] getSys_param_value() {
		return sys_param_value;
	}

	/**
	 * 取得系统参数值，不存在时抛出异常
	 * 
	 * @param param
	 * @return
	 */
	public String getSysParamValue(String param) {
		// The same exception is thrown from both branches when the key is absent.
		if (this.checkIsHasSysParamValue(param)) {
			for (int i = 0; i < this.sys_param_key.length; i++) {
				if (this.sys_param_key[i].toString().equals(param)) {
					return this.sys_param_value[i];
				}
			}
			throw new SysException(
				new StringBuffer("不能得到tableView所需的").append(param).append(
					"系统参数，可能界面没有赋参数").toString());
		} else {
			throw new SysException(
				new StringBuffer("不能得到tableView所需的").append(param).append(
					"系统参数，可能界面没有赋参数").toString());
		}
	}

	/**
	 * 初始化TABLEVIEW的系统参数
	 */
	private void initSys_tv_param() {

		this.sys_param_key = this.switchSys_tv_Param_(this.sysParamKeyName);
		this.sys_param_value = this.switchSys_tv_Param_(this.sysParamValueName);

		// Sending neither parameter is allowed; the table then has no system parameters.
		if (this.sys_param_key == null && this.sys_param_value == null) {
			return;
		}

		// Sending only one of the pair is an error.
		if (this.sys_param_key == null || this.sys_param_value == null) {
			throw new SysException("缺少TableView所需的系统参数");
		}

		// Example: sys_tv_key 'a;b' with sys_tv_value '1' gives two keys and one value, and fails
		// here.
		if (this.sys_param_key.length != this.sys_param_value.length) {
			throw new SysException("缺少TableView所需的系统参数名及值的个数不一至");
		}
	}

	/**
	 * 转换TABLEVIEW的系统参数,当没有该参数传入时，返回null
	 */
	private String[] switchSys_tv_Param_(String paramname) {
		Map parameterMap = RequestParamUtil.getParameterMap(this.request);
		// An absent parameter is reported as null, distinct from a present but empty one, which
		// still goes to the tokenizer.
		if (!parameterMap.containsKey(paramname)) {
			return null;
		}

		String param = request.getParameter(paramname);
		// Splits the parameter on ';'.
		return StringUtil.tokenize1(param, ";", true, true);
	}

	/**
	 * 初始化 文件的输出参数信息
	 */
	private void intiOutFileParamVO() {
		// Header i is the display name of the column named dispVOFieldName[i]. Example:
		// dispVOFieldName {name}, fieldNames {id,name} and fieldCnNames {"ID","Name"} give header
		// {"Name"}.
		String[] header = new String[this.dispVOFieldName.length];
		for (int i = 0; i < this.dispVOFieldName.length; i++) {
			int location =
				((Integer) this.mapFieldNameLocation.get(this.dispVOFieldName[i])).intValue();
			header[i] = this.fieldCnNames[location];
		}
		this.outFileParamVO.setFieldname(this.dispVOFieldName);
		this.outFileParamVO.setHeader(header);
	}

	/**
	 * 输出表格信息
	 */
	private String outTableInfo() {
		String paginationHtml = "";
		/*分页栏*/
		paginationHtml =
			paginationAgent.outPaginationHtml(
				paginationObject,
				response,
				request,
				this.is_use_navigation);

		/*将List转化为Array*/
		List dataList = this.paginationObject.getData();
		// Null when there are no rows; HtmlBuilder receives it unchanged.
		Object[][] data = this.swithListToArray(dataList);

		/*将字段类型转化为JS的类型*/
		String[] fieldJsType = TypeSwitch.getFieldTypeToJSType(this.fieldTypes);

		/*构建OutTableParamVO*/
		OutTableParamVO outTableParamVO = new OutTableParamVO();

		outTableParamVO.setTableTitle(this.tableTitle);
		outTableParamVO.setVoFieldName(this.fieldNames);
		outTableParamVO.setVoFieldCnName(this.fieldCnNames);
		outTableParamVO.setDispVOFieldName(this.dispVOFieldName);
		outTableParamVO.setFieldJsType(fieldJsType);
		outTableParamVO.setMapFieldNameLocation(this.mapFieldNameLocation);
		outTableParamVO.setCheckBoxFieldPrimaryKey(this.checkBoxFieldPrimaryKey);
		outTableParamVO.setCheckBoxFieldName(this.checkBoxFieldName);

		outTableParamVO.setMoreRowSelectFiledList(this.moreRowSelectFiledList);

		outTableParamVO.setCheckParamsplit(this.checkParamsplit);
		outTableParamVO.setColParamList(this.colParamList);
		outTableParamVO.setRowParamList(rowParamList);
		outTableParamVO.setSys_param_key(this.sys_param_key);
		outTableParamVO.setSys_param_value(this.sys_param_value);

		outTableParamVO.setPageTarget(this.pageTarget);
		outTableParamVO.setIsLoadCss(this.isLoadCss);
		outTableParamVO.setPaginationHtml(paginationHtml);
		outTableParamVO.setImportJSPath(this.importJSPath);
		outTableParamVO.setGroupingParamVO(this.groupingParamVO);
		outTableParamVO.setImportCssPath(this.importCssPath);
		outTableParamVO.setIsShowQuery(this.isShowQuery);
		outTableParamVO.setIsShowPaginationBar(this.isShowPaginationBar);
		outTableParamVO.setPartDispFieldName(this.partDispFieldName);

		String queryHtml = "";
		// Without the query form, HtmlBuilder.outQueryForm alone supplies the form markup.
		if (this.isShowQuery) {
			queryHtml =
				HtmlBuilder.outQueryHtml(
					this.request,
					this.queryFiledList,
					this.queryComboboxValue,
					sysParamKeyName,
					sysParamValueName,
					this.pageTarget,
					this.is_use_navigation,
					this.ajaxComboxMap,
					this.isHiddenQueryPage,
					this.queryInitParam);
		} else {
			queryHtml = HtmlBuilder.outQueryForm();
		}

		// Export script is appended only when setOutFile has been called.
		if (this.outFileParamVO != null) {
			queryHtml =
				new StringBuffer(String.valueOf(queryHtml))
					.append(
						HtmlBuilder.outOutFileJS(
							this.request,
							this.queryFiledList,
							sysParamKeyName,
							sysParamValueName,
							this.isHiddenQueryPage,
							this.queryInitParam))
					.toString();
		}

		// The page is assembled from the table parameters, the export settings, the row data and
		// the query markup.
		return HtmlBuilder.outTableInfo(outTableParamVO, outFileParamVO, data, queryHtml);
	}

	/**
	 * @return Returns the primaryKeyName.
	 */
	public String getPrimaryKeyName() {
		return primaryKeyName;
	}

	/**
	 * 设置主键字段
	 * 
	 * @param primaryKeyName The primaryKeyName to set.
	 */
	public void setPrimaryKeyName(String primaryKeyName) {
		this.primaryKeyName = primaryKeyName;
	}

	/**
	 * Builds the 2-D array by growing it one row at a time; rows are referenced, not copied, and
	 * an empty list yields null rather than an empty array.
	 */
	private Object[][] swithListToArray(List dataList) {

		Object[][] data = null;

		for (int i = 0; i < dataList.size(); i++) {
			Object[] row = (Object[]) dataList.get(i);
			data = (Object[][]) this.addObject(data, row, fieldNames.length);
		}

		return data;
	}

	/**
	 * Returns a new array one longer than array1 with the row at the end; fieldnum only sizes the
	 * empty starting array used when array1 is null. Example: a 2-row array plus one row gives 3
	 * rows, the first two being the same row objects.
	 */
	private Object[][] addObject(Object[][] array1, Object[] array, int fieldnum) {
		if (array1 == null) {
			array1 = new Object[0][fieldnum];
		}

		Class arrayClass = array1.getClass().getComponentType();
		Object[][] newArray = (Object[][]) Array.newInstance(arrayClass, array1.length + 1);
		System.arraycopy(array1, 0, newArray, 0, array1.length);
		newArray[array1.length] = array;

		return newArray;
	}

	public void setGroupingInfo(List groupingList, String groupingFieldName, boolean isShowNullItem) {
		// Delegates with the menu collapsed by default.
		this.setGroupingInfo(groupingList, groupingFieldName, isShowNullItem, false);
	}

	/**
	 * 功能描述：设置分组的信息
	 * 
	 * @param groupingList List 传进来的VO的List数组
	 * @param groupingFieldName String 分类字段，如组织机构编号
	 * @param isShowNullItem boolean 是否显示空项
	 * @param isExpandItem boolean 是否默认展开菜单
	 */
	public void setGroupingInfo(
		List groupingList,
		String groupingFieldName,
		boolean isShowNullItem,
		boolean isExpandItem) {
		// Replaces any earlier grouping settings and then closes pagination, so all rows load when
		// grouping is on.
		this.groupingParamVO = new GroupingParamVO();

		this.groupingParamVO.setGroupingParamList(groupingList);
		this.groupingParamVO.setGroupFieldName(groupingFieldName);
		this.groupingParamVO.setIsShowNullItem(isShowNullItem);
		this.groupingParamVO.setIsExpandItem(isExpandItem);

		//如果用户启用分组功能，则不能启用分页功能。
		this.isClosePagination();
	}

	/**
	 * 功能描述：得到当前页面的连接路径 且排除不需要赋值的
	 * 
	 * @param paramSplit String 连接分隔符，如&符號
	 * @param exceptionParamNames String 不需要加进来的字段名，用逗号隔开
	 * @return String
	 */
	public String getCurrentURL(String paramSplit, String exceptionParamNames) {
		String params = "";
		String url = RequestParamUtil.getRequestURL(request);
		Enumeration e = this.request.getParameterNames();
		// Every request parameter except the excluded ones is appended as split+key=value with the
		// value GBK URL-encoded; getParameter returns only the first value of a multi-valued
		// parameter.
		while(e.hasMoreElements()){
			String key = (String) e.nextElement();

			// The exclusion list is tokenized again for each key; an empty list excludes nothing.
			StringTokenizer st = new StringTokenizer(exceptionParamNames, ",");
			boolean isOut = true;
			while (st.hasMoreTokens()) {
				String exceptionName = st.nextToken();
				if (key.equals(exceptionName)) {
					isOut = false;
					break;
				}
			}
			if(isOut){
				String value = this.request.getParameter(key);
				try {
					value = URLEncoder.encode(value, "GBK");
				} catch (UnsupportedEncodingException ex) {
					throw new IOSysException(ex);
				}
				params = new StringBuffer(String.valueOf(params)).append(paramSplit).append(key).append("=").append(value).toString();
			}
		}
		url = new StringBuffer(String.valueOf(url)).append("?").append(params).toString();
		
		// Removes the separator right after '?'. Example: a=1 and b=2 with '&' give url?&a=1&b=2,
		// which becomes url?a=1&b=2; with no parameters the result ends in a bare '?'.
		url= StringUtil.replace(url, new StringBuffer("?").append(paramSplit).toString(), "?");

		return url;
	}

	/**
	 * 功能描述：得到当前页面的连接路径
	 * 
	 * @return String
	 */
	public String getCurrentURL() {
		return this.getCurrentURL("&", "");
	}

	/**
	 * 功能描述：关闭分页
	 */
	public void isClosePagination() {
		// Unlike setIsClosePagination, this can only turn pagination off.
		this.isClosePagination = true;
	}

	/**
	 * 设置控制ID
	 * 
	 * @param controlID String
	 */
	public void setControlID(String controlID) {
		// The control ID is also added as a mode right, so viewTableInfo's page check includes it.
		this.rightVO.setControlID(controlID);
		this.rightVO.addModeRight(controlID);
	}

	/**
	 * 增加模式权限信息
	 * 
	 * @param modeRight String
	 */
	public void addModeRight(String modeRight) {
		this.rightVO.addModeRight(modeRight);
	}

	/**
	 * 获得RightVO
	 * 
	 * @return RightVO
	 */
	public RightVO getRightVO() {
		return this.rightVO;
	}

	/**
	 * 功能描述：设置忽略系统权限
	 */
	public void setIgnoreSysRight(boolean isIgnoreSysRight) {
		// Affects both the page check and the button-right checks made when custom fields are
		// added, so call it before adding them.
		this.rightVO.setIgnoreSysRight(isIgnoreSysRight);
	}

	/**
	 * 功能描述：设置AJAX的集联组合框
	 * 
	 * @param myQueryFieldName String 该组合框对应的输入名
	 * @param sql String 查询语句
	 * @param relationQueryFieldNames String 前置查询项目集合，即集联条件
	 * @param ajaxQueryFieldName String 集联字段
	 */
	public void setAjaxCombobox(
		String myQueryFieldName,
		String sql,
		String relationQueryFieldNames,
		String ajaxQueryFieldName) {

		AjaxComboboxVO vo = new AjaxComboboxVO();
		vo.setSql(sql);
		vo.setRelationQueryFieldNames(relationQueryFieldNames);
		vo.setMyQueryFieldName(myQueryFieldName);
		vo.setAjaxQueryFieldName(ajaxQueryFieldName);
		// The data source is captured now, so setDataSourceName must be called before this to take
		// effect.
		vo.setDataSourceName(this.dataSourceName);

		this.ajaxComboxMap.put(myQueryFieldName, vo);
	}

	/**
	 * 功能描述：得到集联组合框配置信息
	 * 
	 * @param myQueryFieldName String
	 * @return AjaxComboboxVO
	 */
	public AjaxComboboxVO getAjaxComboboxVO(String myQueryFieldName) {
		// An unknown name throws SysException instead of returning null.
		if (this.ajaxComboxMap.containsKey(myQueryFieldName)) {
			return (AjaxComboboxVO) this.ajaxComboxMap.get(myQueryFieldName);
		} else {
			throw new SysException(
				new StringBuffer("找不到[").append(myQueryFieldName).append("]集联combobox配置信息").toString());
		}
	}
	
	

	/**
	 * 设置 是否关闭分页
	 * @param isClosePagination boolean
	 */
	public void setIsClosePagination(boolean isClosePagination) {
		this.isClosePagination = isClosePagination;
	}

	/**
	 * 功能描述：是否显示分页栏
	 * 
	 * @param isShowPaginationBar boolean
	 */
	public void setIsShowPaginationBar(boolean isShowPaginationBar) {
		this.isShowPaginationBar = isShowPaginationBar;
	}

	/**
	 * 功能描述：是否隐藏查询
	 * 
	 * @param isHiddenQueryPage boolean
	 */
	public void setHiddenQueryPage(boolean isHiddenQueryPage) {
		this.isHiddenQueryPage = isHiddenQueryPage;
	}

	/**
	 * 功能描述：添加查询的默认值
	 * 
	 * @param fieldName String
	 * @param value Object
	 */
	public void addQueryFieldDeaultValue(String fieldName, Object value) {
		// Defaults fill [fieldName] placeholders in switchSql and answer getQueryFieldValue only
		// while the request lacks SYS_IS_DISP; the value must be non-null.
		this.queryInitParam.put(fieldName, value);
	}

	/**
	 * 检查所有查询中，是否有显示记录的字段
	 * 
	 * @return
	 */
	private boolean checkIsDispRecord() {

		// SYS_IS_DISP resolves like any query field, so a default registered for it also counts.
		boolean is_disp_record = this.checkIsHasQueryFieldValue("SYS_IS_DISP");

		if (is_disp_record) {
			// Any value other than 'true', ignoring case, hides the records.
			if (this.getQueryFieldValue("SYS_IS_DISP").toLowerCase().equals("true")) {
				is_disp_record = true;
			} else {
				is_disp_record = false;
			}
		} else {
			// With no value, the setting from setIsFirstDispRecord applies, true by default.
			is_disp_record = this.is_disp_record;
		}
		
		return is_disp_record;
	}

	/**
	 * 设置初次查询是否显示记录
	 * 
	 * @param isDispReocde
	 */
	public void setIsFirstDispRecord(boolean isDispReocde) {
		// Used only when the request gives no SYS_IS_DISP value.
		this.is_disp_record = isDispReocde;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		// Read by initPaginationVO on each load and by setAjaxCombobox when that method is called.
		this.dataSourceName = dataSourceName;
	}
}
