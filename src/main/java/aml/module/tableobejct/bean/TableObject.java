/*
 * Builds the HTML for a configurable data-entry table from per-field settings held by a field
 * manager, plus side managers for dictionaries, pick lists, triggers, links, rights and data
 * checks. A caller constructs it with a table id and injects managers through the setters.
 * setFieldManager must come first, since the field list is read by every rendering path. It then
 * asks for a whole page, a bare template, or per-field control and label maps. Rendering walks the
 * field list once: shown fields become a titled control chosen by numeric control type, the rest
 * become hidden inputs, and both results are kept in instance lists shared by initControl and the
 * page builders.
 */
package aml.module.tableobejct.bean;

import aml.common.AppConstants;
import aml.module.tableobejct.bean.constant.ActionFlag;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.frm.constant.FrmConstant;
import aml.module.tableobejct.bean.vo.DispFieldControlVO;
import aml.module.tableobejct.bean.vo.FieldVO;
import aml.module.tableobejct.bean.vo.MoreSelectVO;
import aml.module.tableobejct.bean.vo.OpenDcVO;
import aml.module.tableobejct.bean.vo.TableInfoVO;
import aml.module.tableobejct.bean.vo.TablePageInfoVO;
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
import aml.util.file.TextFileReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;

public class TableObject{

	
	//字段管理器
	private FieldManager fieldManager; 
	//更多选择管理类
	private MoreSelectManager moreSelectManager=new MoreSelectManager();
	
	//隐藏的字段控件List
	private List hiddenFieldControlList;
	//需要显示的字段控件List
	private List dispFieldControlList;
	/**
	 * Key for every TableXmlCache lookup and written into the form action URLs;
	 * getTableTemplateHtml and getTablePageInfo throw if it is null.
	 */
	private String sys_table_id;
	/**
	 * Not defaulted, so setDcManager must run before a type 3 or 9 field is rendered or
	 * getTablePageInfo is called, since both read it.
	 */
	private DcManager dcManager;
	/**
	 * False until setTableForXML is called; nothing here resets it.
	 */
	private boolean isXml=false;
	
	/**
	 * Stays null unless setUploadFileVO is called; getTablePageInfo emits upload markup only when
	 * it is set.
	 */
	private UploadFileVO uploadFileVO;
	private OpenDcManager openDcManager=new OpenDcManager();//弹出字典管理类
	private TriggerEventManager triggerEventManager=new TriggerEventManager();//触发事件管理类
	private RelationUrlManager relationUrlManager=new RelationUrlManager();//相关网页输入、查看管理类
	private DataCheckOutManager dataCheckOutManager=new DataCheckOutManager();//数据验证管理器
	private ModRightManager modRightManager=new ModRightManager();
	
	public void setUploadFileVO(UploadFileVO uploadFileVO) {
		this.uploadFileVO = uploadFileVO;
	}
	/**
	 * Only records the id; no manager is loaded here, so the setters must be called before any
	 * rendering.
	 */
	public TableObject(String sys_table_id){
		this.sys_table_id=sys_table_id;
	}
	public void setDcManager(DcManager dcManager) {
		this.dcManager=dcManager;
	}
	public void setOpenDcManager(OpenDcManager openDcManager) {
		this.openDcManager=openDcManager;
	}
	public void setModRightManager(ModRightManager modRightManager) {
		this.modRightManager=modRightManager;
	}
	public void setTriggerEventManager(TriggerEventManager triggerEventManager) {
		this.triggerEventManager=triggerEventManager;
	}
	public void setRelationUrlManager(RelationUrlManager relationUrlManager) {
		this.relationUrlManager=relationUrlManager;
	}
	public void setDataCheckOutManager(DataCheckOutManager dataCheckOutManager) {
		this.dataCheckOutManager=dataCheckOutManager;
	}
	public void setMoreSelectManager(MoreSelectManager moreSelectManager) {
		this.moreSelectManager = moreSelectManager;
	}
	// 标记为xml框架中的表格
	public void setTableForXML(){
		isXml=true;
	}
	public void setFieldManager(FieldManager fieldManager){
		this.fieldManager=fieldManager;
		// The manager is initialized as soon as it is attached, so its field list is ready before
		// any rendering method reads it; passing null throws here.
		fieldManager.initField();
	}



	public void beginInit() {

	}
/**
 * Rebuilds both control lists from scratch on each call, so they reflect only the latest
 * tableType; hidden fields contribute only a hidden input and no title.
 */
private void initControl(int tableType){
	List fieldList = fieldManager.getFieldList();
	hiddenFieldControlList = new ArrayList();
	dispFieldControlList = new ArrayList();
	for (int i = 0; i < fieldList.size(); i++) {
		FieldVO fieldVO = (FieldVO) fieldList.get(i);
		if (fieldVO.getIsShow()) {
			String control = getControlHtml(fieldVO, tableType);
			// The second title argument is fixed at true here, while getHtmlElementLabelMap passes
			// the field's own isCanNull.
			String controlTitle = WebContriver.writeControlTitleHtml(fieldVO.getFieldCnName(),true);
			if(!fieldVO.getIsCanNull()){
				// A field that may not be null gets a red asterisk font tag placed in front of its
				// title markup.
				controlTitle=new StringBuffer("<font color='red'>&nbsp;*&nbsp;</font>").append(controlTitle).toString();
			}
			dispFieldControlList.add(new DispFieldControlVO(controlTitle,
					control,fieldVO.getControlType(),fieldVO.getFieldName()));
		} else {
			String hiddenControl = WebContriver
					.writeHiddenHtml(fieldVO.getControlFieldName());
			hiddenFieldControlList.add(hiddenControl);
		}
	}

}
	/**获取网页元素设置VO类的Map集合*/
	public Map getHtmlElementMap(int tableType){
		// Keyed by field name, so a repeated name keeps only its last field's markup; unlike
		// initControl, hidden fields appear here as hidden-input markup and no titles are built.
		Map htmlElementMap = new HashMap();
		List fieldList = fieldManager.getFieldList();
		for (int i = 0; i < fieldList.size(); i++) {
			FieldVO fieldVO = (FieldVO) fieldList.get(i);
			String controlHtml;
			if (fieldVO.getIsShow()) {
				 controlHtml = getControlHtml(fieldVO, tableType);
			} else {
				 controlHtml = WebContriver
						.writeHiddenHtml(fieldVO.getControlFieldName());
			}
			htmlElementMap.put(fieldVO.getFieldName(), controlHtml); 
		}		
		return htmlElementMap;
	}
	/**
	 * 取表格模版Html
	 * */
	public String getTableTemplateHtml(int tableType){
		// Checked first so a missing id fails before any markup is built.
		if(sys_table_id==null){
			throw new SysException("缺少TableObject所需的sys_table_id参数");
		}

		TableInfoVO tableInfoVO = getTableInfoVO();
		String tableTitle = tableInfoVO.getTableTitle();
		int columnCount = tableInfoVO.getColumnCount();
		// Must run before createTableHtml because it fills the two lists passed in; the caller's
		// tableType is used, not the one stored in the table info.
		initControl(tableType);
		List dispFieldControlList = this.dispFieldControlList;
		// Passes true as the last flag, whereas getTablePageInfo passes false to the same call.
		String tableTemplateHtml = WebContriver.createTableHtml(
				hiddenFieldControlList, dispFieldControlList, columnCount,
				tableType, tableTitle, true);
		return tableTemplateHtml;	
		}
	
	/**
	 * 取表单网页元素Lab表达VO类的Map集合*/
	public Map getHtmlElementLabelMap(int tableType){
		// Only shown fields get a label, and the title writer receives the field's isCanNull.
		Map htmlElementTitleMap = new HashMap();
		List fieldList = fieldManager.getFieldList();
		// Also resets the shared control lists to empty; both page builders call initControl again
		// before using them.
		hiddenFieldControlList = new ArrayList();
		dispFieldControlList = new ArrayList();
		for (int i = 0; i < fieldList.size(); i++) {
			FieldVO fieldVO = (FieldVO) fieldList.get(i);
			if (fieldVO.getIsShow()) {
				String controlHtml = WebContriver.writeControlTitleHtml(fieldVO.getFieldCnName(),fieldVO.getIsCanNull());
				htmlElementTitleMap.put(fieldVO.getFieldName(), controlHtml); 
			}
		}
		return htmlElementTitleMap;
	}
	
	/**
	 * Maps a field's numeric control type to the WebContriver writer for that widget, passing the
	 * verify id, control name, availability, field script and size or CSS settings the writer
	 * takes.
	 */
	private String getControlHtml(FieldVO fieldVO, int tableType) {

		String returnvalue = "";
		String controlFieldName = fieldVO.getControlFieldName();
		String fieldName = fieldVO.getFieldName();
		int controlType = fieldVO.getControlType();
		int fieldType = fieldVO.getFieldType();
		boolean isCanNull = fieldVO.getIsCanNull();
		boolean isAvailable = fieldVO.getIsAvailable();
		boolean isShow = fieldVO.getIsShow();
		boolean isBtnEventOpen = fieldVO.getIs_btn_event_open();
		String field_js = fieldVO.getField_javascript();
		int control_size = fieldVO.getControl_size();

		// Derived from control type, field type and nullability, and handed to every writer below.
		String verifyFieldId = WebContriver.getVerifyFieldId(controlType,
				fieldType, isCanNull);
		// Hidden fields return a hidden input before the switch, so an unknown control type on a
		// hidden field never reaches the default branch and never throws.
		if (!isShow) {
			returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
					WebContriver.writeHiddenHtml(controlFieldName)).toString();
			return returnvalue;
		}
		switch (controlType) {

		
		// Types 1 and 5 produce the same plain input markup; types 4 and 8 likewise share the
		// text-area writer.
		case 1: {
			returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
					WebContriver.writeInputHtml(verifyFieldId,
							controlFieldName, isAvailable, field_js,
							control_size, fieldVO.getControl_css())).toString();
		}
			break;

		case 2: {
			returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
					WebContriver.writeDateHtml(verifyFieldId,
							controlFieldName, isAvailable, isBtnEventOpen,
							control_size, fieldVO.getControl_css(), field_js))
					.toString();
		}
			break;

		case 3: {
				// Dictionary entries for the field come from dcManager; getTablePageInfo also
				// appends writeComboBoxOptionJS built over all fields and the same dcManager.
				List dcList = getDcList(fieldName);
				
				returnvalue = new StringBuffer(String.valueOf(returnvalue))
				.append(WebContriver.writeComboBoxNoOptionHtml(verifyFieldId,
						controlFieldName, dcList, isAvailable, field_js,
						fieldVO.getControl_css())).toString();
		}
			break;

		case 4: {
			returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
					WebContriver.writeTextAreaHtml(verifyFieldId,
							controlFieldName, isAvailable, field_js,
							control_size, fieldVO.getControl_css())).toString();
		}
			break;

		case 5: {
			returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
					WebContriver.writeInputHtml(verifyFieldId,
							controlFieldName, isAvailable, field_js,
							control_size, fieldVO.getControl_css())).toString();
		}
			break;

		case 6: {
			// Types 6 and 7 look up popup dictionary settings by field name and also pass the
			// table id; type 7 additionally passes control_size.
			OpenDcVO openDcVO  = openDcManager.getOpenDcVO(fieldName );
			returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
					WebContriver.writeComboBox_OpenDcHtml(verifyFieldId,
							controlFieldName, isAvailable, isBtnEventOpen,
							field_js, openDcVO ,sys_table_id, fieldVO.getControl_css())).toString();
		}
			break;

		case 7: {
			OpenDcVO openDcVO  = openDcManager.getOpenDcVO(fieldName );
			returnvalue = new StringBuffer(String.valueOf(returnvalue))
					.append(WebContriver.writeComboBox_CanEdit_OpenDcHtml(
							verifyFieldId, controlFieldName, isAvailable,
							isBtnEventOpen, field_js, openDcVO ,sys_table_id, control_size,
							fieldVO.getControl_css())).toString();
		}
			break;
		case 8: {
				returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
	                      WebContriver.writeTextAreaHtml(
	                    	      verifyFieldId,controlFieldName,isAvailable,field_js, control_size, fieldVO.getControl_css())
				).toString();
				}
				break;
		case 9: {
				// The radio group takes its choices from the same dictionary list as the type 3
				// combo box.
				List dcList = getDcList(fieldName);
               returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
				WebContriver.writeRadioBoxHtml(
					   verifyFieldId,controlFieldName,dcList, isAvailable, field_js)
			).toString();
		}
		break;
		/**复选框*/
		case 10: {            
            returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
				WebContriver.writeCheckBoxHtml(
				       verifyFieldId,controlFieldName,isAvailable, field_js)
			).toString();
			}
			break;
			
		case 11:{
			// Types 11 and 12 read pick-list settings by field name; 11 uses the combo-box writer
			// and 12 the text writer, which also gets control_size.
			MoreSelectVO moreSelectVO = moreSelectManager.getMoreSelectVO(fieldName);
			returnvalue = new StringBuffer(String.valueOf(returnvalue))
			.append(WebContriver.writeMoreSelect_ComboBoxHtml(verifyFieldId,controlFieldName, isAvailable, isBtnEventOpen, field_js,moreSelectVO,fieldVO.getControl_css())).toString();
	       }
			break;
	      
		case 12:{
			MoreSelectVO moreSelectVO = moreSelectManager.getMoreSelectVO(fieldName);
			returnvalue = new StringBuffer(String.valueOf(returnvalue))
					.append(WebContriver.writeMoreSelect_TextHtml(verifyFieldId,controlFieldName, isAvailable, isBtnEventOpen,field_js, control_size,moreSelectVO,fieldVO.getControl_css())).toString();
		
		}
			break;

		// Types 13, 14 and 15 call three separate date or time writers with identical argument
		// lists; only the writer differs.
		case 13: {
			returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
					WebContriver.writeDateTime4Html(verifyFieldId,
							controlFieldName, isAvailable, isBtnEventOpen,
							control_size,fieldVO.getControl_css(), field_js)).toString();
		}
			break;
		case 14: {
			returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
					WebContriver.writeDateTime7Html(verifyFieldId,
							controlFieldName, isAvailable, isBtnEventOpen,
							control_size,fieldVO.getControl_css(), field_js)).toString();
		}
			break;
		case 15: {
			returnvalue = new StringBuffer(String.valueOf(returnvalue)).append(
					WebContriver.writeDate6Html(verifyFieldId,
							controlFieldName, isAvailable, isBtnEventOpen,
							control_size,fieldVO.getControl_css(), field_js)).toString();
		}
			break;

		
		// Any other control type throws with the field name and type, so one bad field stops the
		// whole page.
		default: {
			throw new SysException(new StringBuffer("字段[").append(
					 fieldVO.getFieldName()).append("]:不支持此[").append( controlType)
					.append("]控件类型").toString());
		}
		}


		return returnvalue;
	}

	/**
	 * Thin delegate to dcManager; requires setDcManager to have been called.
	 */
	private List getDcList(String fieldname) {
		return dcManager.getDcList(fieldname);
		
	}
	public String getTable_ID() {
		return sys_table_id;
	}
	/**
	 * 得到表格显示的Html代码
	 */
	public TablePageInfoVO getTablePageInfo() {
		
		if(sys_table_id==null){
			throw new SysException("缺少TableObject所需的sys_table_id参数");
		}

		// The table info from the field manager is filled with the side managers' collections and
		// the cached data source name below.
		TableInfoVO tableInfoVO = getTableInfoVO();
		String tableTitle = tableInfoVO.getTableTitle();
		tableInfoVO.setDcMap(dcManager.getDcParamVOMap());
		tableInfoVO.setUploadFileVO(uploadFileVO);
		tableInfoVO.setMoreSelectMap(moreSelectManager.getMoreSelect_TextTypeMap());
		tableInfoVO.setOpenDcFieldList(openDcManager.getOpenDcFieldList());
		tableInfoVO.setTriggerAddEventList(triggerEventManager.getTriggerAddEventList());
		tableInfoVO.setTriggerEditEventList(triggerEventManager.getTriggerEditEventList());
		tableInfoVO.setTriggerDelEventList(triggerEventManager.getTriggerDelEventList());
		tableInfoVO.setRelationUrlSeeList(relationUrlManager.getRelationUrlSeeList());
		tableInfoVO.setRelationUrlEditList(relationUrlManager.getRelationUrlEditList());
		tableInfoVO.setModRightList(modRightManager.getModRightList());
		tableInfoVO.setDataCheckOutMap(dataCheckOutManager.getDataCheckOutMap());
		tableInfoVO.setDataSourceName(TableXmlCache.getDataSourceName( sys_table_id ));
		int columnCount = tableInfoVO.getColumnCount();
		// Here the table type comes from the stored table info rather than a caller argument, and
		// it drives initControl.
		int tableType = tableInfoVO.getTableType();
		initControl(tableType);
		
		TablePageInfoVO tablePageInfoVO=new TablePageInfoVO();
		String table_Auto_ID=TableXmlCache.getTable_Auto_ID(sys_table_id);
		String beginPageHtml = WebContriver.createBeginPageHtml(tableTitle);
		String endPageHtml = WebContriver.createEndPageHtml();
		String tableHtml="";
		// Without the template flag in the cache the table is generated from the control lists;
		// otherwise a stored HTML file replaces the generated table entirely.
		if(!TableXmlCache.getIs_has_html(sys_table_id)){
			
			List dispFieldControlList = this.dispFieldControlList;
			tableHtml=WebContriver.createTableHtml(
					hiddenFieldControlList, dispFieldControlList, columnCount,
					tableType, tableTitle, false);
			
		}else{//有html模板

			// For auto id T7, fileName is T7.html, lastIndexOf gives 2, the substring is T7, so
			// the file read is TABLE_INFO_DIR_URL followed by T7/T7.html; lastIndexOf picks the
			// extension dot even if the id holds dots.
			String fileName=new StringBuffer(String.valueOf(table_Auto_ID)).append(".html").toString();
			int index=fileName.lastIndexOf(".");
			String file_path=new StringBuffer(String.valueOf(FrmConstant.TABLE_INFO_DIR_URL)).append(fileName.substring(0,index)).append("/").append(fileName).toString();
			tableHtml=TextFileReader.outString(file_path);
		}
		
		
			// Appended in both branches, so a template page still gets the option script.
			String comboBoxOptionJS=WebContriver.writeComboBoxOptionJS(fieldManager.getFieldList(),dcManager);
			tableHtml=new StringBuffer(String.valueOf(tableHtml)).append(comboBoxOptionJS).toString();
			
			
		//有js脚本
		if(TableXmlCache.getIsHasJs(sys_table_id)){
			// Same folder rule as the HTML template, e.g. auto id T7 reads T7/T7.js; the wrapped
			// script goes after the option script.
			String fileName=new StringBuffer(String.valueOf(table_Auto_ID)).append(".js").toString();
			int index=fileName.lastIndexOf(".");
			String file_path=new StringBuffer(String.valueOf(FrmConstant.TABLE_INFO_DIR_URL)).append(fileName.substring(0,index)).append("/").append(fileName).toString();
			String table_js=WebContriver.writeJs(TextFileReader.outString(file_path));
			tableHtml=new StringBuffer(String.valueOf(tableHtml)).append(table_js).toString();
		}
			
		String endActionHtml = WebContriver.writeEndFormHtml();
		String saveBtnHtml = WebContriver.createSaveBtnHtml();
		String xml="";
		if(!isXml){
			xml="XML";
		}
		// Each action URL is the action flag, then &, the table id parameter name, =, the id and a
		// trailing &; e.g. id 42 gives flag&param=42&.
		String addAction = new StringBuffer(String.valueOf(ActionFlag.ADD_DO_ACTION_XML)).append("&").append(TableConstants.TABLE_ID_PARAM).append("=").append(sys_table_id).append("&").toString();
		String updateAction = new StringBuffer(String.valueOf(ActionFlag.EDIT_DO_ACTION_XML)).append("&").append(TableConstants.TABLE_ID_PARAM).append("=").append(sys_table_id).append("&").toString();
		// The workflow update URL is rooted at WEB_ROOT and keeps [SYS_WF_ID] and [SYS_STEP_ID] as
		// literal bracketed text.
		String wfUpdateAction =new StringBuffer(String.valueOf(AppConstants.WEB_ROOT)).append("/dytable/tableXMLObjectWFAction.do?method=updateRecord&SYS_WF_ID=[SYS_WF_ID]&SYS_STEP_ID=[SYS_STEP_ID]&").append(TableConstants.TABLE_ID_PARAM).append("=").append(sys_table_id).append("&").toString();
		// All three form openers share the button script configured for this table in the cache;
		// the workflow one uses its own writer.
		String addActionHtml = WebContriver.writeBeginFormHtml(addAction,TableXmlCache.getBtn_js_event(sys_table_id));
		String updateActionHtml = WebContriver.writeBeginFormHtml(updateAction,TableXmlCache.getBtn_js_event(sys_table_id));
		String wfUpdateActionHtml = WebContriver.writeWFBeginFormHtml(wfUpdateAction,TableXmlCache.getBtn_js_event(sys_table_id));
		String addFileUploadHtml = "";
		// Upload markup is built only when an upload VO was attached, sized by its file count.
		if(tableInfoVO.getUploadFileVO()!=null){
		    addFileUploadHtml = WebContriver.createAddFileUploadHtml(tableInfoVO.getUploadFileVO().getFileCount());
		}
		
		
		
		tablePageInfoVO.setBeginPageHtml(beginPageHtml);
		tablePageInfoVO.setAddFileUploadHtml(addFileUploadHtml);
		tablePageInfoVO.setEndPageHtml(endPageHtml);
		tablePageInfoVO.setAddActionHtml(addActionHtml);
		tablePageInfoVO.setUpdateActionHtml(updateActionHtml);
		tablePageInfoVO.setTableHtml(tableHtml);
		tablePageInfoVO.setEndActionHtml(endActionHtml);
		tablePageInfoVO.setSaveBtnHtml(saveBtnHtml);
		tablePageInfoVO.setWfUpdateActionHtml(wfUpdateActionHtml);
		// The display, availability and script settings are nulled on the table info fetched from
		// the field manager before a table info is attached to the result.
		clearTableInfoVOPartParam(getTableInfoVO());
		tablePageInfoVO.setTableInfoVO(getTableInfoVO());
		return tablePageInfoVO;

	}

	public String outTableListHtml() {
		String returnvalue = "";
		
		return returnvalue;
	}

	/**
	 * Delegates to the field manager on every call, so setFieldManager must have run first.
	 */
	public TableInfoVO getTableInfoVO() {
		return fieldManager.getTableInfoVO();
	}

	/**清空表格VO中多余参数*/
	private void clearTableInfoVOPartParam(TableInfoVO tableInfoVO) {
		tableInfoVO.setVoFieldIsDisp(null);
		tableInfoVO.setVoFieldIsAvailable(null);
		tableInfoVO.setVoFieldJs(null);
		
	}

}
