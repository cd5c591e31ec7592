/*
 * Serves the form pages of one workflow step on top of the dynamic-table action bean. It renders
 * the step edit page, chooses between the edit and add pages by whether the record exists, lists
 * many rows with the workflow parameters carried into the list page, and saves a step form. The
 * fields a step may change come from getStepFieldList, keyed by the workflow name cut from the
 * workflow id parameter, the parsed step id and the page id. getUpdatePage, getMorePage and
 * updateRecord load page configuration from TableMap and call checkModRight before doing any work.
 * getAddAndUpdatePage makes no check of its own and only delegates.
 */
package aml.module.tableobejct.wf.struts;

import aml.module.tableobejct.bean.SysParamAndValueManager;
import aml.module.tableobejct.bean.WebContriver;
import aml.module.tableobejct.bean.constant.ActionFlag;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.frm.vo.wf.out.TableFieldVO;
import aml.module.tableobejct.bean.vo.TableInfoVO;
import aml.module.tableobejct.bean.vo.TablePageInfoVO;
import aml.module.tableobejct.bean.vo.dao.DataObjectVO;
import aml.module.tableobejct.cache.TableMap;
import aml.module.tableobejct.dao.TableObjectDAO;
import aml.module.tableobejct.struts.TableActionBean;
import aml.module.tableobejct.wf.bean.WebWFContriver;
import aml.module.tableobejct.wf.cache.WFTableCache;
import aml.module.tableobejct.wf.constant.ActionWFFlag;
import aml.module.tableobejct.wf.constant.TableWFConstants;
import aml.util.TypeSwitch;
import aml.util.request.RequestParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.SysException;
import tellhow.util.validate.IllegalFieldAppException;
import tellhow.util.validate.ValidateVO;

/**
 * 类说明：流程环节中的表单处理类。环节表单只能修改该环节在流程字段域配置文件(.page)中列出的字段，
 * 其余页面与动态表相同。请求参数SYS_WF_ID为流程编号(流程名_版本)，SYS_STEP_ID为环节编号。
 */
public class TableWFActionBean extends TableActionBean {

    /**
     * 通过执行此方法得到环节的修改页面：环节字段可以修改，其余字段只读，保存到updateRecord
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @throws Exception
     */
    public void getUpdatePage(HttpServletRequest httpServletRequest,
                              HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        // Set before getWriter is first called at the end of the method, because a servlet writer
        // takes its charset from the content type in force when it is obtained.
        httpServletResponse.setContentType("text/html; charset=GBK");
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        // Runs before any request parameter is parsed or any HTML is built, so a refused request
        // writes nothing.
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        String wf_id = httpServletRequest.getParameter(TableWFConstants.WF_ID);
        // Both helpers throw SysException when their parameter is missing; a non-numeric step id
        // fails with NumberFormatException from the Integer constructor.
        Integer step_id = getStep_id(httpServletRequest);
        List stepFieldList = getStepFieldList(wf_id, step_id, page_id);
        // Keeps only the field names; an empty step field list gives an empty array, so the edit
        // script names no field.
        String[] stepFieldName = new String[stepFieldList.size()];
        for (int i = 0; i < stepFieldName.length; i++) {
            stepFieldName[i] = ((TableFieldVO) stepFieldList.get(i)).getField_name();
        }
        // Order matters: the value script comes first, then the disable script over every table
        // field, then the edit script for the step fields only, so the step fields are re-enabled
        // after the blanket disable.
        String scrptHtml = new StringBuffer().append(sysParamAndValueManager.
                getValuesScriptHtml()).append(WebContriver.outFieldDisabledScript(
                tablePageInfoVO.getTableInfoVO().getVoFieldName())).append(
                WebContriver.outFieldEditScript(stepFieldName)).append(
                WebContriver.outSwithcControlScript()).toString();
        // The step id and raw workflow id go into the rendered page along with the edit flag;
        // upload links are built with false as the last argument.
        httpServletResponse.getWriter().print(TableMap.getWFPageHtm(page_id,
                ActionFlag.WF_EDIT, scrptHtml, getUploadFileHrefHtml(
                tablePageInfoVO, sysParamAndValueManager, false), wf_id, step_id));
    }

    /**
     * 记录存在时得到环节的修改页面，否则得到增加页面
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @throws Exception
     */
    public void getAddAndUpdatePage(HttpServletRequest httpServletRequest,
                                    HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        // Built here only to test isHasRecord; getUpdatePage builds its own manager from the same
        // request, so the record is looked up twice on the edit path.
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        if (sysParamAndValueManager.isHasRecord()) {
            getUpdatePage(httpServletRequest, httpServletResponse);
        }
        else {
            // This branch leaves the content type and any rights check to getAddPage.
            getAddPage(httpServletRequest, httpServletResponse);
        }
    }

    /**
     * 通过执行此方法得到多条数据的html列，链接带上流程参数
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @param isRelation 是否显示关联按钮
     * @throws Exception
     */
    public void getMorePage(HttpServletRequest httpServletRequest,
                            HttpServletResponse httpServletResponse,
                            boolean isRelation) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        httpServletResponse.setContentType("text/html; charset=GBK");
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        TableInfoVO tableInfoVO = tablePageInfoVO.getTableInfoVO();
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tableInfoVO);
        TableObjectDAO tableObjectAgent = getTableObjectDAO(tableInfoVO);
        // Both stay null unless the manager supplies key names and key values, and in that case
        // loadManyRecord receives no filter.
        String[] idNames = null;
        Object[] ids = null;
        if (sysParamAndValueManager.getSys_tv_key() != null &&
            sysParamAndValueManager.getSys_tv_value() != null) {
            // The clone keeps the array handed to the loader separate from the manager's own
            // array, which is passed again to createTableListPageHtml below.
            idNames = (String[]) sysParamAndValueManager.getSys_tv_key().clone();
            // Converts each key's string value to a typed object, using the table's field type map
            // and matching by key name.
            ids = TypeSwitch.getFieldObject(idNames,
                                            sysParamAndValueManager.
                                            getSys_tv_value(),
                                            tableInfoVO.getVoFieldTypeMap());
        }
        List rowDataMapList = tableObjectAgent.loadManyRecord(tableInfoVO.
                getTableName(), tableInfoVO.getVoFieldName(),
                tableInfoVO.getVoFieldType(), idNames, ids);
        // Builds the query-string fragment WF_ID=...&STEP_ID=...&WF_ENTRY_ID=... from the request.
        // A missing parameter is appended as the literal text null, because StringBuffer.append
        // does that with a null string.
        String wf_param_url = new StringBuffer(TableWFConstants.WF_ID).append("=").
                              append(httpServletRequest.getParameter(TableWFConstants.WF_ID)).
                              append("&").append(TableWFConstants.STEP_ID).append("=").
                              append(httpServletRequest.getParameter(TableWFConstants.STEP_ID)).
                              append("&").append(TableWFConstants.WF_ENTRY_ID).append("=").
                              append(httpServletRequest.getParameter(TableWFConstants.WF_ENTRY_ID)).
                              toString();
        // The button flag is taken from the request and mapped by switchBtnFlag; the forward URL
        // and data source name are passed through unchanged.
        String html = WebWFContriver.createTableListPageHtml(page_id, tableInfoVO,
                sysParamAndValueManager.getSys_tv_key(),
                sysParamAndValueManager.getSys_tv_value(), rowDataMapList, true,
                switchBtnFlag(httpServletRequest.getParameter(ActionWFFlag.BTN_FLAG)),
                isRelation, wf_param_url,
                httpServletRequest.getParameter(TableConstants.FORWARD_URL),
                tableInfoVO.getDataSourceName());
        httpServletResponse.getWriter().print(html);
    }

    /**
     * 保存环节表单：只修改环节的字段，并执行修改事件的SQL
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @return Map 表单的字段值
     * @throws Exception
     */
    public Map updateRecord(HttpServletRequest httpServletRequest,
                            HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        // Checked before the step fields are resolved or any value is parsed, so a refused save
        // touches nothing.
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        TableInfoVO tableInfoVO = tablePageInfoVO.getTableInfoVO();
        // Resolved before the form is parsed, so a missing workflow id or step id aborts the save
        // before validation.
        List stepFieldList = getStepFieldList(httpServletRequest.getParameter(
                TableWFConstants.WF_ID), getStep_id(httpServletRequest), page_id);

        // Raw string values of the posted fields; the lookups below use bare field names as keys.
        Map fieldStringValueMap = RequestParamUtil.switchRequestParamToMap(
                httpServletRequest, TableConstants.PREFIX_FIELD);
        // Typed values for every table field. This full map drives the edit-event SQL and is
        // returned, while wfFieldValueMap limits what the update writes.
        Map fieldValueMap = TypeSwitch.getFiledValueMap(tableInfoVO.
                getVoFieldName(), fieldStringValueMap,
                tableInfoVO.getVoFieldTypeMap(), true);
        //环节的字段和主键
        Map wfFieldValueMap = new HashMap();
        // Primary key values go in first so the workflow update can locate the row. A step field
        // that is also a key just puts the same value again.
        String[] primaryKey = tableInfoVO.getTablePrimaryVO().getPrimaryKey();
        for (int i = 0; i < primaryKey.length; i++) {
            wfFieldValueMap.put(primaryKey[i], fieldValueMap.get(primaryKey[i]));
        }
        // Only step fields are validated; values posted for other fields are never checked here.
        Map stepStringValueMap = new HashMap();
        List nullFields = new ArrayList();
        for (int i = 0; i < stepFieldList.size(); i++) {
            TableFieldVO tableFieldVO = (TableFieldVO) stepFieldList.get(i);
            String fieldName = tableFieldVO.getField_name();
            wfFieldValueMap.put(fieldName, fieldValueMap.get(fieldName));
            // An unposted step field is validated as an empty string. For example, with step
            // fields A and B and only A=x posted, this map becomes {A:"x", B:""}.
            stepStringValueMap.put(fieldName, fieldStringValueMap.containsKey(
                    fieldName) ? fieldStringValueMap.get(fieldName) : "");
            // booleanValue requires the field's flag to be set; the flagged names are handed to
            // the validator through setNullFields.
            if (tableFieldVO.getIsCanNull().booleanValue()) {
                nullFields.add(fieldName);
            }
        }
        ValidateVO validateVO = new ValidateVO(tableInfoVO.getVoFieldTypeMap());
        validateVO.setValueBatch(stepStringValueMap);
        validateVO.setChNamesMap(tableInfoVO.getVoFieldName(),
                                 tableInfoVO.getVoFieldCnName());
        validateVO.setFieldLengths(tableInfoVO.getVoFieldName(),
                                   tableInfoVO.getFieldLengths());
        validateVO.setNullFields((String[]) nullFields.toArray(new String[0]));
        // Only the validator's message is carried into the SysException, prefixed with the Chinese
        // text; the original exception is not attached as cause.
        try {
            validateVO.validate();
        }
        catch (IllegalFieldAppException ex) {
            throw new SysException(new StringBuffer().append("值对象数据校验错误：").
                                   append(ex.getMessage()).toString());
        }

        // Carries the full typed values, the step-and-key subset, the edit-event SQL built from
        // the full values, the primary key description and the data check-out map to
        // updateWFRecord.
        DataObjectVO dataObjectVO = new DataObjectVO();
        dataObjectVO.setRequest(httpServletRequest);
        dataObjectVO.setResponse(httpServletResponse);
        dataObjectVO.setTableName(tableInfoVO.getTableName());
        dataObjectVO.setFieldValueMap(fieldValueMap);
        dataObjectVO.setWfFieldValueMap(wfFieldValueMap);
        dataObjectVO.setListSql(switchSqlList(tableInfoVO.getTriggerEditEventList(),
                                              fieldValueMap));
        dataObjectVO.setTablePrimaryVO(tableInfoVO.getTablePrimaryVO());
        dataObjectVO.setDataCheckOutMap(tableInfoVO.getDataCheckOutMap());
        dataObjectVO.setTriggerEventType(2);
        // Reached only when validation passed; a failure inside the DAO propagates to the caller
        // unchanged.
        getTableObjectDAO(tableInfoVO).updateWFRecord(dataObjectVO);
        // Returns the typed values of every field, not just the step fields.
        return fieldValueMap;
    }

    /**
     * 环节中该表单可以修改的字段(TableFieldVO)
     * @param wf_id String 流程编号，流程名为最后一个"_"之前的部分
     * @param step_id Integer
     * @param page_id String
     * @return List
     */
    private List getStepFieldList(String wf_id, Integer step_id, String page_id) {
        // The workflow id must contain at least one underscore. For example, leave_apply_2 splits
        // at its last underscore, so wf_name becomes leave_apply, while an id with no underscore
        // or a null id throws.
        if (wf_id == null || wf_id.lastIndexOf("_") < 0) {
            throw new SysException(new StringBuffer("缺少流程参数").append(
                    TableWFConstants.WF_ID).toString());
        }
        String wf_name = wf_id.substring(0, wf_id.lastIndexOf("_"));
        // Only the name is used for the lookup, so every version of the same workflow shares one
        // step field configuration.
        return WFTableCache.getWFPageVO(wf_name).getStepPageTableFieldVOList(
                step_id, page_id);
    }

    private Integer getStep_id(HttpServletRequest httpServletRequest) {
        String step_id = httpServletRequest.getParameter(TableWFConstants.STEP_ID);
        // A blank-but-present value passes this check and then fails in the Integer constructor
        // with NumberFormatException.
        if (step_id == null) {
            throw new SysException(new StringBuffer("缺少流程参数").append(
                    TableWFConstants.STEP_ID).toString());
        }
        return new Integer(step_id);
    }
}
