package aml.module.pagination.vo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 供输出列表所需要的参数VO
 */

public class OutTableParamVO {
	//列表的名称(标题)
	private String tableTitle;
	//IValueObject域名
	private Object vo;
	//在Value Object中的域名称
	private String[] voFieldName;
	//在Value Object中的域的中文释义
	private String[] voFieldCnName;
	//忽略voFieldName　中的域，不进行显示,与voFieldName的个数相等，用true表示不进行显示，false表示正常进行显示
	private String[] dispVOFieldName;
	//若不定义voFieldName和voFieldCnName的值时，则在该Map中定义两者之间的映射关系
	private Map mapFieldNameLocation;

	private String[] checkBoxFieldPrimaryKey;
	private String checkBoxFieldName;
	
	//是否需要多行选择
	private List moreRowSelectFiledList;

	private String checkParamsplit;
	//列定义
	private List colParamList;
	//行定义
	private List rowParamList;
	//系统级保留字参数键
	private String[] sys_param_key;
	//系统级保留字参数值（注:与KEY的顺序要一致）
	private String[] sys_param_value;
	
	//页面跳转的名称,该属性在分页显示中需要设置
	private String pageTarget;
	
	//是否要在页面上加上table.css文件
	private boolean isLoadCss;
	
	//输出页脚HTML代码所用
	private String paginationHtml;
	
	//需要加载的JavaScript路径
	private String importJSPath;
	//需要加载的css路径
	private String importCssPath;

	//域的JavaScript类型
	private String[] fieldJsType;

	//分组查询VO
	private GroupingParamVO groupingParamVO;
	
	//是否显示查询条件
	private boolean isShowQuery;
	
	//是否显示分页工具条
	private boolean isShowPaginationBar;
	
	//部分显示列表列
	private String[] partDispFieldName;
	
	public String getCheckBoxFieldName() {
		return checkBoxFieldName;
	}
	public void setCheckBoxFieldName(String checkBoxFieldName) {
		this.checkBoxFieldName = checkBoxFieldName;
	}
	/**
	 * @return Returns the checkBoxFieldPrimaryKey.<br>
	 */
	public String[] getCheckBoxFieldPrimaryKey() {
		return checkBoxFieldPrimaryKey;
	}
	/**
	 * @param checkBoxFieldPrimaryKey The checkBoxFieldPrimaryKey to set.<br>
	 */
	public void setCheckBoxFieldPrimaryKey(String[] checkBoxFieldPrimaryKey) {
		this.checkBoxFieldPrimaryKey = checkBoxFieldPrimaryKey;
	}
	/**
	 * @return Returns the checkParamsplit.<br>
	 */
	public String getCheckParamsplit() {
		return checkParamsplit;
	}
	/**
	 * @param checkParamsplit The checkParamsplit to set.<br>
	 */
	public void setCheckParamsplit(String checkParamsplit) {
		this.checkParamsplit = checkParamsplit;
	}
	/**
	 * @return Returns the colParamList.<br>
	 */
	public List getColParamList() {
		return colParamList;
	}
	/**
	 * @param colParamList The colParamList to set.<br>
	 */
	public void setColParamList(List colParamList) {
		this.colParamList = colParamList;
	}
	/**
	 * @return Returns the dispVOFieldName.<br>
	 */
	public String[] getDispVOFieldName() {
		return dispVOFieldName;
	}
	/**
	 * @param dispVOFieldName The dispVOFieldName to set.<br>
	 */
	public void setDispVOFieldName(String[] dispVOFieldName) {
		this.dispVOFieldName = dispVOFieldName;
	}
	/**
	 * @return Returns the importJSPath.<br>
	 */
	public String getImportJSPath() {
		return importJSPath;
	}
	/**
	 * @param importJSPath The importJSPath to set.<br>
	 */
	public void setImportJSPath(String importJSPath) {
		this.importJSPath = importJSPath;
	}
	/**
	 * @return Returns the isLoadCss.<br>
	 */
	public boolean getIsLoadCss() {
		// isLoadCss, isShowQuery and isShowPaginationBar are false unless set.
		return isLoadCss;
	}
	/**
	 * @param isLoadCss The isLoadCss to set.<br>
	 */
	public void setIsLoadCss(boolean isLoadCss) {
		this.isLoadCss = isLoadCss;
	}
	/**
	 * @return Returns the mapFieldNameLocation.<br>
	 */
	public Map getMapFieldNameLocation() {
		return mapFieldNameLocation;
	}
	/**
	 * @param mapFieldNameLocation The mapFieldNameLocation to set.<br>
	 */
	public void setMapFieldNameLocation(Map mapFieldNameLocation) {
		this.mapFieldNameLocation = mapFieldNameLocation;
	}
	/**
	 * @return Returns the moreRowSelectFiledList.<br>
	 */
	public List getMoreRowSelectFiledList() {
		return moreRowSelectFiledList;
	}
	/**
	 * @param moreRowSelectFiledList The moreRowSelectFiledList to set.<br>
	 */
	public void setMoreRowSelectFiledList(List moreRowSelectFiledList) {
		this.moreRowSelectFiledList = moreRowSelectFiledList;
	}
	/**
	 * @return Returns the pageTarget.<br>
	 */
	public String getPageTarget() {
		return pageTarget;
	}
	/**
	 * @param pageTarget The pageTarget to set.<br>
	 */
	public void setPageTarget(String pageTarget) {
		this.pageTarget = pageTarget;
	}
	/**
	 * @return Returns the paginationHtml.<br>
	 */
	public String getPaginationHtml() {
		return paginationHtml;
	}
	/**
	 * @param paginationHtml The paginationHtml to set.<br>
	 */
	public void setPaginationHtml(String paginationHtml) {
		this.paginationHtml = paginationHtml;
	}
	/**
	 * @return Returns the rowParamList.<br>
	 */
	public List getRowParamList() {
		return rowParamList;
	}
	/**
	 * @param rowParamList The rowParamList to set.<br>
	 */
	public void setRowParamList(List rowParamList) {
		this.rowParamList = rowParamList;
	}
	/**
	 * @return Returns the sys_param_key.<br>
	 */
	public String[] getSys_param_key() {
		return sys_param_key;
	}
	/**
	 * @param sys_param_key The sys_param_key to set.<br>
	 */
	public void setSys_param_key(String[] sys_param_key) {
		// Keys and values are paired by index. Nothing here checks that the two arrays have the
		// same length.
		this.sys_param_key = sys_param_key;
	}
	/**
	 * @return Returns the sys_param_value.<br>
	 */
	public String[] getSys_param_value() {
		return sys_param_value;
	}
	/**
	 * @param sys_param_value The sys_param_value to set.<br>
	 */
	public void setSys_param_value(String[] sys_param_value) {
		this.sys_param_value = sys_param_value;
	}
	/**
	 * @return Returns the tableTitle.<br>
	 */
	public String getTableTitle() {
		return tableTitle;
	}
	/**
	 * @param tableTitle The tableTitle to set.<br>
	 */
	public void setTableTitle(String tableTitle) {
		this.tableTitle = tableTitle;
	}
	/**
	 * @return Returns the vo.<br>
	 */
	public Object getVo() {
		return vo;
	}
	/**
	 * @param vo The vo to set.<br>
	 */
	public void setVo(Object vo) {
		// Typed as Object, so any value object is accepted. Nothing here checks that voFieldName
		// names its fields.
		this.vo = vo;
	}
	/**
	 * @return Returns the voFieldCnName.<br>
	 */
	public String[] getVoFieldCnName() {
		return voFieldCnName;
	}
	/**
	 * @param voFieldCnName The voFieldCnName to set.<br>
	 */
	public void setVoFieldCnName(String[] voFieldCnName) {
		this.voFieldCnName = voFieldCnName;
	}
	/**
	 * @return Returns the voFieldName.<br>
	 */
	public String[] getVoFieldName() {
		return voFieldName;
	}
	/**
	 * @param voFieldName The voFieldName to set.<br>
	 */
	public void setVoFieldName(String[] voFieldName) {
		// voFieldName, voFieldCnName and dispVOFieldName are read by index together; their lengths
		// are not checked here.
		this.voFieldName = voFieldName;
	}
	/**
	 * @return Returns the fieldJsType.<br>
	 */
	public String[] getFieldJsType() {
		return fieldJsType;
	}
	/**
	 * @param fieldJsType The fieldJsType to set.<br>
	 */
	public void setFieldJsType(String[] fieldJsType) {
		this.fieldJsType = fieldJsType;
	}
	/**
	 * @return Returns the groupingParamVO.<br>
	 */
	public GroupingParamVO getGroupingParamVO() {
		return groupingParamVO;
	}
	/**
	 * @param groupingParamVO The groupingParamVO to set.<br>
	 */
	public void setGroupingParamVO(GroupingParamVO groupingParamVO) {
		// When this is passed to GroupingDataVO, null means no grouping, and every row goes to its
		// "empty" bucket.
		this.groupingParamVO = groupingParamVO;
	}
	/**
	 * @return Returns the importCssPath.<br>
	 * 
	 */
	public String getImportCssPath() {
		return importCssPath;
	}
	/**
	 * @param importCssPath The importCssPath to set.<br>
	 * 
	 */
	public void setImportCssPath(String importCssPath) {
		this.importCssPath = importCssPath;
	}
	/**
	 * @return Returns the isShowQuery.<br>
	 * 
	 */
	public boolean getIsShowQuery() {
		return isShowQuery;
	}
	/**
	 * @param isShowQuery The isShowQuery to set.<br>
	 * 
	 */
	public void setIsShowQuery(boolean isShowQuery) {
		this.isShowQuery = isShowQuery;
	}
	/**
	 * @return Returns the isShowPaginationBar.<br>
	 * 
	 */
	public boolean getIsShowPaginationBar() {
		return isShowPaginationBar;
	}
	/**
	 * @param isShowPaginationBar The isShowPaginationBar to set.<br>
	 * 
	 */
	public void setIsShowPaginationBar(boolean isShowPaginationBar) {
		this.isShowPaginationBar = isShowPaginationBar;
	}
	/**
	 * @return Returns the partDispFieldName.<br>
	 * 
	 */
	public String[] getPartDispFieldName() {
		return partDispFieldName;
	}
	/**
	 * @param partDispFieldName The partDispFieldName to set.<br>
	 * 
	 */
	public void setPartDispFieldName(String[] partDispFieldName) {
		this.partDispFieldName = partDispFieldName;
	}
	/**
	 * Builds a lookup where each name maps to itself, so callers can test a column with
	 * containsKey. Duplicates collapse: {"a","b","a"} gives {a=a, b=b}. A null array gives an
	 * empty map, never null.
	 */
	public Map getDispFieldNameMap(){
		Map map=new HashMap();
		if(partDispFieldName!=null){
			for(int i=0; i< partDispFieldName.length;i++){
				String s=partDispFieldName[i];
				map.put(partDispFieldName[i],s   );
			}
			return map;
		}
		else {
			return map;
		}
	}
	
}
