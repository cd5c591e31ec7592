/*
 * Renders the HTML for a configured table's form pages (add, clone, update, view, list and
 * relation menus) and carries out insert, update and delete for that table. Each page and record
 * method reads the page id from the request, fetches the cached TablePageInfoVO through TableMap,
 * and calls checkModRight before doing anything else. Page methods then build a
 * SysParamAndValueManager and print HTML assembled by WebContriver and TableMap. Write methods
 * merge the submitted form fields, validate and type them, expand trigger SQL templates, split off
 * CLOB fields, and pass everything to a TableObjectDAO inside a DataObjectVO.
 */
package aml.module.tableobejct.struts;

import aml.common.exception.sys.RightSysException;
import aml.common.web.WebConstants;
import aml.module.fileupload.vo.FileVO;
import aml.module.tableobejct.bean.DefaultValueParse;
import aml.module.tableobejct.bean.SysParamAndValueManager;
import aml.module.tableobejct.bean.WebContriver;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.vo.J_SYS_FILEMANAGERVO;
import aml.module.tableobejct.bean.vo.TableInfoVO;
import aml.module.tableobejct.bean.vo.TablePageInfoVO;
import aml.module.tableobejct.bean.vo.TablePrimaryVO;
import aml.module.tableobejct.bean.vo.TriggerEventInfoVO;
import aml.module.tableobejct.bean.vo.UploadFileVO;
import aml.module.tableobejct.bean.vo.dao.DataObjectVO;
import aml.module.tableobejct.bean.vo.extendfield.ExtendFieldVO;
import aml.module.tableobejct.cache.TableMap;
import aml.module.tableobejct.cache.TableXmlCache;
import aml.module.tableobejct.dao.TableObjectDAO;
import aml.module.tableobejct.dao.entity.TableObjectDAOEntity;
import aml.sys.right.ControlRightManager;
import aml.util.TypeSwitch;
import aml.util.request.RequestParamUtil;

import com.jspsmart.upload.SmartUpload;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.upload.FormFile;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;
import tellhow.util.validate.IllegalFieldAppException;
import tellhow.util.validate.ValidateVO;

/**
 * The class has no fields, so an instance carries no state between calls; every method builds its
 * own SysParamAndValueManager and DAO from the request and the cached table configuration.
 */
public class TableActionBean {

    /**
     * 通过执行此方法得到更新关联数据的html页面
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @throws Exception
     */
    public void getUpdateRelationPage(HttpServletRequest httpServletRequest,
                                      HttpServletResponse httpServletResponse)
            throws Exception {
        // getPage_id throws SysException when the table id parameter is absent, so no response
        // header is set for such a request.
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        httpServletResponse.setContentType("text/html; charset=GBK");
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        // The rights check comes before any value is loaded or written, so a refused user gets
        // RightSysException and no page data.
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        String title = tablePageInfoVO.getTableInfoVO().getTableTitle();
        // The relation menu links back to the plain update page with the same request parameters;
        // only servlet_method is swapped to getUpdatePage.
        String url = getNoRelationActionURL("getUpdatePage",
                                            httpServletRequest);
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        // The edit variant passes getRelationUrlEditList, while getSeeRelationPage passes
        // getRelationUrlSeeList; apart from that and the target method, the two methods are
        // identical.
        httpServletResponse.getWriter().print(WebContriver.
                                              createRelationPageHtml(title, url,
                tablePageInfoVO.getTableInfoVO().getRelationUrlEditList(),
                sysParamAndValueManager.loadTableValueMap()));

    }

    /**
     * 通过执行此方法得到查看关联数据的html页面
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @throws Exception
     */
    public void getSeeRelationPage(HttpServletRequest httpServletRequest,
                                   HttpServletResponse httpServletResponse)
            throws Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        httpServletResponse.setContentType("text/html; charset=GBK");
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        String title = tablePageInfoVO.getTableInfoVO().getTableTitle();
        // Same parameters as the current request, with servlet_method set to getSeePage, so the
        // menu opens the read-only view of the same record.
        String url = getNoRelationActionURL("getSeePage", httpServletRequest);
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        httpServletResponse.getWriter().print(WebContriver.
                                              createRelationPageHtml(title, url,
                tablePageInfoVO.getTableInfoVO().getRelationUrlSeeList(),
                sysParamAndValueManager.loadTableValueMap()));

    }

    /**
     * 通过执行此方法得到查看页面的html
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @throws Exception
     */
    public void getSeePage(HttpServletRequest httpServletRequest,
                           HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        httpServletResponse.setContentType("text/html; charset=GBK");
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);

        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        // The script is built in three parts: the field values, then a script that disables every
        // field listed in the table configuration, then the switch-control script. The disabled
        // part is what makes this view read-only.
        String scrptHtml = new StringBuffer().append(sysParamAndValueManager.
                getValuesScriptHtml()).append(this.getFieldDisabledScript(
                tablePageInfoVO)).append(WebContriver.outSwithcControlScript()).
                           toString();
        // Action flag 4 is used only by this view; passing true as isQuery keeps the file-manager
        // link out of the upload file links.
        httpServletResponse.getWriter().print(this.getPageHtml(page_id, 4,
                scrptHtml, getUploadFileHrefHtml(tablePageInfoVO,
                                                 sysParamAndValueManager,
                                                 true)));

    }

    /**
     * 通过执行此方法得到增加页面的html
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @throws Exception
     */
    public void getAddPage(HttpServletRequest httpServletRequest,
                           HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        httpServletResponse.setContentType("text/html; charset=GBK");
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        //设置默认值
        sysParamAndValueManager.setDefaultValueMap(this.getDefaultValue(httpServletRequest,
                httpServletResponse,
                tablePageInfoVO.getTableInfoVO()));
        // Defaults are stored on the manager before getValuesScriptHtml is called, so the values
        // script is built after they are set.
        String scrptHtml = new StringBuffer().append(sysParamAndValueManager.
                getValuesScriptHtml()).append(WebContriver.
                                              outSwithcControlScript()).
                           toString();
        // The add page passes no upload link HTML, since there is no stored record yet to own
        // files.
        httpServletResponse.getWriter().print(this.getPageHtml(page_id, 1,
                scrptHtml, null));

    }

    /**
     * 通过执行此方法得到克隆页面的html
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @throws Exception
     */
    public void getClonePage(HttpServletRequest httpServletRequest,
                             HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        httpServletResponse.setContentType("text/html; charset=GBK");
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        // Unlike getAddPage, no defaults are set here, so the cloned form shows only the values
        // the manager loads from the request.
        String scrptHtml = new StringBuffer().append(sysParamAndValueManager.
                getValuesScriptHtml()).append(WebContriver.
                                              outSwithcControlScript()).
                           toString();
        // Uses the add flag 1, so the cloned values are submitted as a new record.
        httpServletResponse.getWriter().print(this.getPageHtml(page_id, 1,
                scrptHtml, null));

    }

    /**
     * 通过执行此方法得到增加修改页面的html
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @throws Exception
     */
    public void getAddAndUpdatePage(HttpServletRequest httpServletRequest,
                                    HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        httpServletResponse.setContentType("text/html; charset=GBK");
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());

        // With a matching record the update form (flag 3) is shown with its upload links;
        // otherwise the method falls back to the add form (flag 1) with configured defaults.
        if (sysParamAndValueManager.isHasRecord()) { //判断传入参数是否存在记录
            String scrptHtml = new StringBuffer().append(sysParamAndValueManager.
                    getValuesScriptHtml()).append(WebContriver.
                                                  outSwithcControlScript()).
                               toString();
            httpServletResponse.getWriter().print(this.getPageHtml(page_id, 3,
                    scrptHtml,
                    getUploadFileHrefHtml(tablePageInfoVO,
                                          sysParamAndValueManager, false)));
        }
        else {
            //设置默认值
            sysParamAndValueManager.setDefaultValueMap(this.getDefaultValue(
                    httpServletRequest,
                    httpServletResponse, tablePageInfoVO.getTableInfoVO()));
            // The manager now holds the defaults set just above, so the values script is built
            // after they are set.
            String scrptHtml = new StringBuffer().append(sysParamAndValueManager.
                    getValuesScriptHtml()).append(WebContriver.
                                                  outSwithcControlScript()).
                               toString();
            httpServletResponse.getWriter().print(this.getPageHtml(page_id, 1,
                    scrptHtml, null));
        }

    }

    /**
     * 通过执行此方法得到更新页面的html
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @throws Exception
     */
    public void getUpdatePage(HttpServletRequest httpServletRequest,
                              HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        httpServletResponse.setContentType("text/html; charset=GBK");
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        String scrptHtml = new StringBuffer().append(sysParamAndValueManager.
                getValuesScriptHtml()).append(WebContriver.
                                              outSwithcControlScript()).
                           toString();
        // Action flag 3 renders the update form; passing false for isQuery lets the file-manager
        // link appear when is_manager_upload=true is in the request.
        httpServletResponse.getWriter().print(this.getPageHtml(page_id, 3,
                scrptHtml, getUploadFileHrefHtml(tablePageInfoVO,
                sysParamAndValueManager, false)));

    }

    /**
     * 通过执行此方法得到多条数据的html列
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
                                        tablePageInfoVO.getTableInfoVO());
        // A new DAO is created for each call and bound to the table's data source, or the default
        // one when none is configured.
        TableObjectDAO tableObjectAgent = getTableObjectDAO(tableInfoVO);
        String[] idNames = null;
        Object[] ids = null;
        // A key filter is applied only when both sys_tv_key and sys_tv_value are present;
        // otherwise idNames and ids stay null and loadManyRecord is called with nulls.
        if (sysParamAndValueManager.getSys_tv_key() != null &&
            sysParamAndValueManager.getSys_tv_value() != null) {
            // The key names are copied, so the array passed to loadManyRecord is a different
            // object from the one later given to createTableListPageHtml.
            idNames = (String[]) sysParamAndValueManager.getSys_tv_key().clone();
            // Each key value string is converted to the Java type recorded for that field in the
            // table's field type map, giving an Object[] that is index-aligned with idNames.
            ids = TypeSwitch.getFieldObject(idNames,
                                            sysParamAndValueManager.
                                            getSys_tv_value(),
                                            tableInfoVO.
                                            getVoFieldTypeMap());
        }
        List rowDataMapList = tableObjectAgent.loadManyRecord(tableInfoVO.
                getTableName(), tableInfoVO.getVoFieldName(),
                tableInfoVO.getVoFieldType(), idNames, ids);

        // btn_flag is a four-character mask of 1s and 0s; switchBtnFlag turns it into four
        // booleans and falls back to all true.
        String btn_flag = httpServletRequest.getParameter("btn_flag");
        // The true argument and isRelation are passed straight through; isRelation chooses whether
        // relation buttons appear on each row.
        String html = WebContriver.createTableListPageHtml(page_id,
                tablePageInfoVO.getTableInfoVO(),
                sysParamAndValueManager.getSys_tv_key(),
                sysParamAndValueManager.getSys_tv_value(), rowDataMapList, true,
                switchBtnFlag(btn_flag), isRelation,
                tablePageInfoVO.getTableInfoVO().getDataSourceName());

        httpServletResponse.getWriter().print(html);

    }

    /**
     * 执行删除数据
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @return Map
     * @throws Exception
     */
    public Map delRecord(HttpServletRequest httpServletRequest,
                         HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);

        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);

        TableInfoVO tableInfoVO = tablePageInfoVO.getTableInfoVO();

        TablePrimaryVO tablePrimaryVO = tableInfoVO.getTablePrimaryVO();
        TableObjectDAO tableObjectAgent = getTableObjectDAO(tableInfoVO);
        //得到参数值
        Map sysParamValueMap = getSysParamValueMap(httpServletRequest,
                httpServletResponse, tableInfoVO);
        // Key values come from the request parameters, not from the stored row, and are returned
        // in primary key order; a missing key aborts the delete with SysException.
        Object[] primaryKeyValue = getPrimaryKeyValue(tablePrimaryVO.
                getPrimaryKey(), sysParamValueMap);
        //得到表中数据值
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        // The stored row is loaded before deletion so delete triggers can reference any column
        // value, and so the row can be returned to the caller after it is gone.
        Map fieldValueMap = sysParamAndValueManager.loadTableValueMap();
        // Delete triggers are filled with values from the loaded row. For example, with ID=7 the
        // text "[ID]" in a trigger SQL becomes 7.
        List listSql = switchSqlList(tableInfoVO.getTriggerDelEventList(),
                                     fieldValueMap);

        //得到删除上传文件的值
        String uploadFileTableName = null, pk_values = null;
        // File data is linked to the record only when the table has an upload configuration;
        // otherwise both file fields stay null in the DataObjectVO.
        if (tableInfoVO.getUploadFileVO() != null) {
            uploadFileTableName = page_id;

            pk_values = tableInfoVO.getUploadFileVO().getPrimaryValues();
            String primaryKey[] = tablePrimaryVO.getPrimaryKey();
            for (int i = 0; i < primaryKey.length; i++) {
                // Each "[key]" in the configured primary-value template is replaced by the key
                // value at the same index. With key ID and value 7, the template "[ID]" becomes
                // "7", which identifies the record's files.
                pk_values = StringUtil.replace(pk_values,
                                               new StringBuffer().append("[").
                                               append
                                               (
                        primaryKey[i]).append("]").toString(),
                        primaryKeyValue[i].toString());
            }
        }

        DataObjectVO dataObjectVO = new DataObjectVO();
        dataObjectVO.setRequest(httpServletRequest);
        dataObjectVO.setResponse(httpServletResponse);
        dataObjectVO.setTableName(tableInfoVO.getTableName());
        dataObjectVO.setTablePrimaryVO(tablePrimaryVO);
        dataObjectVO.setPrimaryKeyValue(primaryKeyValue);
        dataObjectVO.setListSql(listSql);
        dataObjectVO.setUploadFileTableName(uploadFileTableName);
        dataObjectVO.setPk_values(pk_values);
        dataObjectVO.setFieldValueMap(fieldValueMap);
        dataObjectVO.setDataCheckOutMap(tableInfoVO.getDataCheckOutMap());
        // Trigger event type 3 marks a delete; addRecord sets 1 and updateRecord sets 2.
        dataObjectVO.setTriggerEventType(3);
        tableObjectAgent.deleteRecord(dataObjectVO);
        // The returned map holds the row as it was before the delete.
        return fieldValueMap;
    }

    /**
     * 此方法不检查数据
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @return Map
     * @throws Exception
     */
    public Map updateRecordCustom(HttpServletRequest httpServletRequest,
                                  HttpServletResponse httpServletResponse) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);

        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);

        TableInfoVO tableInfoVO = tablePageInfoVO.getTableInfoVO();
        TableObjectDAO tableObjectAgent = getTableObjectDAO(tableInfoVO);

        TablePrimaryVO tablePrimaryVO = tableInfoVO.getTablePrimaryVO();
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(httpServletRequest, httpServletResponse,
                                        tablePageInfoVO.getTableInfoVO());
        // The values come from the manager's system parameters, with no validation, no trigger SQL
        // and no CLOB split, unlike updateRecord.
        Map fieldValueMap = sysParamAndValueManager.getSysParamValueMap();
        List listSql = new ArrayList();

        // An empty SQL list is passed, so no trigger statements run with this update.
        tableObjectAgent.updateRecord(tableInfoVO.getTableName(),
                                      tablePrimaryVO.getPrimaryKey(),
                                      fieldValueMap, listSql);

        return fieldValueMap;
    }

    /**
     * 执行修改数据
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @param mySmartUpload SmartUpload
     * @return Map
     * @throws Exception
     */
    public Map updateRecord(HttpServletRequest httpServletRequest,
                            HttpServletResponse httpServletResponse,
                            SmartUpload mySmartUpload) throws
            Exception {
        String page_id = TableActionBean.getPage_id(httpServletRequest);

        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);

        TableInfoVO tableInfoVO = tablePageInfoVO.getTableInfoVO();
        TableObjectDAO tableObjectAgent = getTableObjectDAO(tableInfoVO);
        TablePrimaryVO tablePrimaryVO = tableInfoVO.getTablePrimaryVO();
        // Only request parameters whose names carry the field prefix are collected, first from the
        // plain request and then from the multipart form.
        Map fieldStringValueMap = RequestParamUtil.switchRequestParamToMap(
                httpServletRequest,
                TableConstants.PREFIX_FIELD);
        Map map1 = RequestParamUtil.switchRequestParamToMap(mySmartUpload,
                TableConstants.PREFIX_FIELD);
        // putAll lets a multipart value replace a plain request value that has the same key.
        fieldStringValueMap.putAll(map1);
        // The string values are converted to typed values using the configured field names and
        // types; the raw string map is kept because validation checks it.
        Map fieldValueMap = TypeSwitch.getFiledValueMap(tableInfoVO.
                getVoFieldName(), fieldStringValueMap,
                tableInfoVO.getVoFieldTypeMap(), true);

        // Validation runs on the raw strings before any SQL is built; a failure surfaces as
        // SysException and nothing is written.
        validateVO(tableInfoVO, fieldStringValueMap);
        // Trigger SQL has to be expanded before getExtendFiledVOList, because that call removes
        // CLOB fields from fieldValueMap and their placeholders could no longer be filled.
        List listSql = switchSqlList(tableInfoVO.getTriggerEditEventList(),
                                     fieldValueMap);
        // After this call fieldValueMap no longer holds control-type-8 fields; they travel
        // separately in the extend field list and are written after the row.
        List extendFieldVOList = getExtendFiledVOList(tableInfoVO, fieldValueMap, false);

        DataObjectVO dataObjectVO = new DataObjectVO();
        dataObjectVO.setRequest(httpServletRequest);
        dataObjectVO.setResponse(httpServletResponse);
        dataObjectVO.setTableName(tableInfoVO.getTableName());
        dataObjectVO.setFieldValueMap(fieldValueMap);
        dataObjectVO.setListSql(listSql);
        dataObjectVO.setTablePrimaryVO(tablePrimaryVO);
        dataObjectVO.setExtendFieldVOList(extendFieldVOList);
        dataObjectVO.setDataCheckOutMap(tableInfoVO.getDataCheckOutMap());
        dataObjectVO.setTriggerEventType(2);

        tableObjectAgent.updateRecord(dataObjectVO);
        // The returned map is rebuilt from the request and the multipart form, so it still
        // contains the CLOB fields that were removed from fieldValueMap.
        Map returnMap = RequestParamUtil.switchRequestParamToMap(
                httpServletRequest,
                TableConstants.PREFIX_FIELD,
                tableInfoVO.getVoFieldTypeMap(), false);
        returnMap.putAll(RequestParamUtil.switchRequestParamToMap(mySmartUpload,
                TableConstants.PREFIX_FIELD,
                tableInfoVO.getVoFieldTypeMap(), false));

        return returnMap;
    }

    /**
     * 执行插入数据
     * @param httpServletRequest HttpServletRequest
     * @param httpServletResponse HttpServletResponse
     * @param mySmartUpload SmartUpload
     * @return Map
     * @throws Exception
     */
    public Map addRecord(HttpServletRequest httpServletRequest,
                         HttpServletResponse httpServletResponse,
                         SmartUpload mySmartUpload) throws
            Exception {

        // picfileList stays an empty list and the file manager VO stays null unless the table has
        // an upload configuration.
        List picfileList = new ArrayList();
        J_SYS_FILEMANAGERVO j_SYS_FILEMANAGERVO = null;
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
        this.checkModRight(httpServletRequest, tablePageInfoVO);
        TableInfoVO tableInfoVO = tablePageInfoVO.getTableInfoVO();
        TableObjectDAO tableObjectAgent = getTableObjectDAO(tableInfoVO);
        TablePrimaryVO tablePrimaryVO = tableInfoVO.getTablePrimaryVO();
        Map fieldStringValueMap = RequestParamUtil.switchRequestParamToMap(
                httpServletRequest,
                TableConstants.PREFIX_FIELD);
        Map map1 = RequestParamUtil.switchRequestParamToMap(mySmartUpload,
                TableConstants.PREFIX_FIELD);
        fieldStringValueMap.putAll(map1);
        // Typed values are read directly through RequestParamUtil with the field type map,
        // multipart values again overriding request values on equal keys.
        Map fieldValueMap = RequestParamUtil.switchRequestParamToMap(
                httpServletRequest,
                TableConstants.PREFIX_FIELD,
                tableInfoVO.getVoFieldTypeMap(), false);
        Map map2 = RequestParamUtil.switchRequestParamToMap(mySmartUpload,
                TableConstants.PREFIX_FIELD,
                tableInfoVO.getVoFieldTypeMap(), false);
        fieldValueMap.putAll(map2);
        // Only the submitted strings are validated; defaults are filled in afterwards, so default
        // values never pass through validateVO.
        validateVO(tableInfoVO, fieldStringValueMap);
        // Fields missing from the submission, or submitted as null or blank, take their configured
        // default, parsed and typed for that field.
        fieldValueMap = intoDefaultValue(httpServletRequest, httpServletResponse,
                                         tableInfoVO.getVoFieldDefaultValueMap(),
                                         fieldValueMap,
                                         tableInfoVO.getVoFieldTypeMap());
        // Add triggers are expanded with the values after defaults are filled, and before CLOB
        // fields are removed from the map.
        List listSql = switchSqlList(tableInfoVO.getTriggerAddEventList(),
                                     fieldValueMap);
        String primaryKeys[] = tablePrimaryVO.getPrimaryKey();
        List extendFieldVOList = getExtendFiledVOList(tableInfoVO, fieldValueMap, true);

        // Files are read from the multipart form only when the table has an upload configuration.
        if (tableInfoVO.getUploadFileVO() != null) {
            picfileList = RequestParamUtil.getFileVOList(mySmartUpload);

            UploadFileVO uploadFileVO = tableInfoVO.getUploadFileVO();
            String pk_values = uploadFileVO.getPrimaryValues();
            // A file manager record is prepared only when at least one file was uploaded; its key
            // values are the configured template as it stands.
            if (picfileList.size() > 0) {
                j_SYS_FILEMANAGERVO = new J_SYS_FILEMANAGERVO();
                j_SYS_FILEMANAGERVO.setTable_name(page_id);
                j_SYS_FILEMANAGERVO.setPk_names(tableInfoVO.getUploadFileVO().
                                                getPrimaryKeys());
                j_SYS_FILEMANAGERVO.setPk_values(pk_values);
            }

        }
        String primaryFieldType = null;
        // The primary field's configured type is looked up only for primary types 2 and 4; for any
        // other type primaryFieldType stays null.
        if (tablePrimaryVO.getPrimaryType() == 2 ||
            tablePrimaryVO.getPrimaryType() == 4) { //得到主键类型
            primaryFieldType = tableInfoVO.getVoFieldTypeMap().get(
                    tablePrimaryVO.getFieldName()).toString();
        }
        DataObjectVO dataObjectVO = new DataObjectVO();
        dataObjectVO.setRequest(httpServletRequest);
        dataObjectVO.setResponse(httpServletResponse);
        dataObjectVO.setTableName(tableInfoVO.getTableName());
        dataObjectVO.setJ_SYS_FILEMANAGERVO(j_SYS_FILEMANAGERVO);
        dataObjectVO.setPicfileList(picfileList);
        dataObjectVO.setTablePrimaryVO(tablePrimaryVO);
        dataObjectVO.setPrimaryFieldType(primaryFieldType);
        dataObjectVO.setListSql(listSql);
        dataObjectVO.setExtendFieldVOList(extendFieldVOList);
        dataObjectVO.setFieldValueMap(fieldValueMap);
        dataObjectVO.setDataCheckOutMap(tableInfoVO.getDataCheckOutMap());
        // Trigger event type 1 marks an insert.
        dataObjectVO.setTriggerEventType(1);

        tableObjectAgent.insertRecord(dataObjectVO);

        // The map returned is the typed value map after defaults were filled and CLOB fields were
        // removed.
        return fieldValueMap;
    }

    /**
     * Checks the submitted strings against the configured types, display names, lengths and
     * not-null flags. Any IllegalFieldAppException is turned into SysException, with the
     * validator's message after a fixed prefix.
     */
    private void validateVO(TableInfoVO tableInfoVO, Map valuesMap) {
        Map voFieldTypeMap = tableInfoVO.getVoFieldTypeMap();
        ValidateVO validateVO = new ValidateVO(voFieldTypeMap);
        validateVO.setValueBatch(valuesMap);
        validateVO.setChNamesMap(tableInfoVO.getVoFieldName(),
                                 tableInfoVO.getVoFieldCnName());
        validateVO.setFieldLengths(tableInfoVO.getVoFieldName(),
                                   tableInfoVO.getFieldLengths());
        validateVO.setNullFields(tableInfoVO.getVoFieldIsNull());
        try {
            validateVO.validate();
        }
        catch (IllegalFieldAppException ex) {
            throw new SysException(new StringBuffer().append("值对象数据校验错误：").
                                   append
                                   (ex.getMessage()).toString());
        }
    }

    /**
     * 通过Request得到页面ID
     * @param httpServletRequest HttpServletRequest
     * @return String
     */
    public static String getPage_id(HttpServletRequest httpServletRequest) {
        // Only a missing parameter is refused; an empty string is returned as the page id.
        String tableObjectName = httpServletRequest.getParameter(TableConstants.
                TABLE_ID_PARAM);
        if (tableObjectName == null) {
            throw new SysException(new StringBuffer().append("缺少tableobject.do需要的").
                                   append
                                   (TableConstants.TABLE_ID_PARAM).
                                   append("参数!").
                                   toString());
        }
        return tableObjectName;
    }

    /**
     * 根据map与List转换SQL
     * @param triggerEventInfoVOList List
     * @param fieldValueMap Map
     * @return List
     */
    protected List switchSqlList(List triggerEventInfoVOList,
                               Map fieldValueMap) {
        // One SQL string is produced per trigger, in trigger order. A placeholder whose field is
        // absent from the map is left in the SQL unchanged.
        List switch_list = new ArrayList();
        for (int i = 0; i < triggerEventInfoVOList.size(); i++) {
            TriggerEventInfoVO triggerEventInfoVO = (TriggerEventInfoVO)
                    triggerEventInfoVOList.get(i);
            // The trigger's semicolon-separated control names list the placeholders to replace;
            // each name is matched as "[name]" in the SQL.
            String param[] = StringUtil.tokenize(triggerEventInfoVO.
                                                 getQuery_control_names(), ";",
                    true, true);
            String sql = triggerEventInfoVO.getSql();
            for (int ii = 0; ii < param.length; ii++) {
                String oldparam = new StringBuffer().append("[").
                                  append(param[ii]).
                                  append("]").toString();
                // containsKey is used, so a key present with a null value still reaches
                // toSqlLiteralText.
                if (fieldValueMap.containsKey(param[ii])) {
                    String newparam = toSqlLiteralText(fieldValueMap.get(param[ii]));
                    sql = StringUtil.replace(sql, oldparam, newparam);
                }
            }
            switch_list.add(sql);
        }
        return switch_list;
    }

    /**
     * 把字段值转换为可放入SQL字符串常量中的文本
     * @param value Object
     * @return String
     */
    private String toSqlLiteralText(Object value) {
        // String values have every single quote doubled so they fit inside a quoted SQL literal.
        // For example, O'Neil becomes O''Neil. Other types are inserted via toString with no
        // quoting.
        if (value instanceof String) {
            return StringUtil.replace((String) value, "'", "''");
        }
        return value.toString();
    }

    /**
     * 得到主键的值
     * @param primaryKey String[]
     * @param fieldValueMap Map
     * @return Object[]
     */
    private Object[] getPrimaryKeyValue(String[] primaryKey,
                                        Map fieldValueMap) {
        // The result array follows the order of primaryKey, which delRecord relies on to match
        // each key name to its value.
        Object[] PrimaryKeyValue = new Object[primaryKey.length];
        for (int i = 0; i < primaryKey.length; i++) {
            // Each key must be present in the map; the first missing one aborts with SysException
            // naming that key. A key present with a null value gives a null element.
            if (!fieldValueMap.containsKey(primaryKey[i].toString())) {
                throw new SysException(new StringBuffer().
                                       append("不能得到[").
                                       append
                                       (
                        primaryKey[i].toString()).
                                       append("]主鍵的值").
                                       toString());
            }
            PrimaryKeyValue[i] = fieldValueMap.get(primaryKey[i]);
        }
        return PrimaryKeyValue;
    }

    /**
     * 大文本字段（控件类型8）存为CLOB：从字段值中取出，在记录写入后通过CLOB定位符写入
     * @param tableInfoVO TableInfoVO
     * @param fieldValueMap Map
     * @param isAdd boolean
     * @return List
     */
    private List getExtendFiledVOList(TableInfoVO tableInfoVO, Map fieldValueMap, boolean isAdd){
        // Only fields whose control type is 8 and which appear in the map are taken;
        // fieldControlType and getVoFieldName are read as parallel arrays indexed alike.
        List extendFiledVOList = new ArrayList();
        int[] fieldControlType = tableInfoVO.getFieldControlType();
        String[] fieldName = tableInfoVO.getVoFieldName();
        List clobFieldNames = new ArrayList();
        List clobFieldValues = new ArrayList();
        for (int i = 0; i < fieldControlType.length; i++) {
            if (fieldControlType[i] == 8 && fieldValueMap.containsKey(fieldName[i])) {
                clobFieldNames.add(fieldName[i]);
                // remove both takes the value and deletes the field from the caller's map, so the
                // main insert or update statement no longer carries these columns.
                clobFieldValues.add(fieldValueMap.remove(fieldName[i]));
            }
        }
        // At most one ExtendFieldVO is built, holding all CLOB fields of the record; when there
        // are none the returned list is empty.
        if (clobFieldNames.size() > 0) {
            // 新增记录的序列主键在保存时才取得，由DAO填入
            String[] primaryKey = tableInfoVO.getTablePrimaryVO().getPrimaryKey();
            // Key values are read from the same map after the CLOB fields are removed; a key
            // absent from the map gives a null entry here.
            Object[] primaryKeyValue = new Object[primaryKey.length];
            for (int i = 0; i < primaryKey.length; i++) {
                primaryKeyValue[i] = fieldValueMap.get(primaryKey[i]);
            }
            ExtendFieldVO oracleClobVO = new ExtendFieldVO();
            oracleClobVO.setExtendFieldType("ORACLE_COLB_TEXT");
            oracleClobVO.setTableName(tableInfoVO.getTableName());
            oracleClobVO.setPrimaryKeyNames(primaryKey);
            oracleClobVO.setPrimaryKeyValues(primaryKeyValue);
            oracleClobVO.setExtendFieldNames((String[]) clobFieldNames.toArray(new String[0]));
            oracleClobVO.setExtendFieldValues(clobFieldValues.toArray());
            extendFiledVOList.add(oracleClobVO);
        }
        // The isAdd argument is not read by this method, so add and update produce the same
        // structure.
        return extendFiledVOList;
    }

    /**
     * 得到参数和值的Map
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param tableInfoVO TableInfoVO
     * @return Map
     */
    private Map getSysParamValueMap(HttpServletRequest request,
                                    HttpServletResponse response,
                                    TableInfoVO tableInfoVO) {
        // A new manager is built just to read the system parameter map, separate from the one
        // delRecord builds later to load the stored row.
        SysParamAndValueManager sysParamAndValueManager = new
                SysParamAndValueManager(request, response, tableInfoVO);
        return sysParamAndValueManager.getSysParamValueMap();
    }

    /**
     * 返回对象转页面需要的html
     * @param page_path String
     * @param actionFlag int
     * @param valueHtml String
     * @return String
     */
    private String getPageHtml(String page_path, int actionFlag,
                               String valueHtml,
                               String uploadFileHrefHtml) {
        // The action flags seen in this class are 1 for add and clone, 3 for update and 4 for
        // view; uploadFileHrefHtml may be null, as on the add pages.
        return TableMap.getPageHtm(page_path, actionFlag, valueHtml,
                                   uploadFileHrefHtml);
    }

    /**
     * A standalone demo of "$[key]" substitution. Tracing "aaa$[root]": "$[" is found at index 3,
     * "]" at 9, the key is "root", and the string becomes "aaaccc", which is printed.
     */
    public static void main(String[] args) {
        String defaultValue = "aaa$[root]";
        String returnvalue = "";
        // The loop runs while "$[" occurs at an index above zero, and each pass replaces every
        // occurrence of the current placeholder.
        while (defaultValue.indexOf("$[") > 0) {
            int beginIndex = defaultValue.indexOf("$[");
            int endIndxe = defaultValue.indexOf("]", beginIndex);
            String key = defaultValue.substring(beginIndex + 2, endIndxe);
            String value = "ccc";
            defaultValue = StringUtil.replace(defaultValue,
                                              new StringBuffer().append("$[").
                                              append
                                              (key).append("]").toString(),
                                              value);
        }
        System.out.println(defaultValue);

    }

    /**
     * 得到以新的method替换原method参数后的URL
     * @param newActionMethod String
     * @param request HttpServletRequest
     * @return String
     */
    private String getNoRelationActionURL(String newActionMethod,
                                          HttpServletRequest request) {
        // Rebuilds the current URL with every request parameter appended; getParameter gives only
        // the first value of a parameter that has several.
        String url = RequestParamUtil.getRequestURL(request);
        String params = "";
        Enumeration e = request.getParameterNames();
        for (int i = 0; e.hasMoreElements(); i++) {
            String key = (String) e.nextElement();
            String value = request.getParameter(key);
            // Only servlet_method is rewritten. For example, servlet_method=getSeeRelationPage
            // becomes servlet_method=getSeePage, and all other parameters keep their values.
            if (key.equals("servlet_method")) {
                value = newActionMethod;
            }
            // The first parameter gets "?" and the rest get "&"; keys and values are appended
            // exactly as received.
            if (i == 0) {
                params = new StringBuffer().append(params).
                         append("?").
                         append(key).
                         append("=").
                         append(value).
                         toString();
            }
            else {
                params = new StringBuffer().append(params).
                         append("&").
                         append(key).
                         append("=").
                         append(value).
                         toString();
            }
        }
        return new StringBuffer().append(url).append(params).toString();
    }

    /**
     * 是否有按钮权限
     * @param btn_flag String
     * @return boolean[]
     */
    protected boolean[] switchBtnFlag(String btn_flag) {
        // The four flags are read by position, one character each.
        boolean[] returnvalue = new boolean[4];
        // A missing mask, or one that is not exactly four characters long, enables all four
        // buttons.
        if (btn_flag == null || btn_flag.length() != 4) {
            returnvalue = new boolean[] {
                          true, true, true, true};
        }
        else {
            // A position is true only for the character "1"; any other character turns it off. For
            // example, "1010" gives true, false, true, false.
            if (btn_flag.substring(0, 1).equals("1")) {
                returnvalue[0] = true;
            }
            else {
                returnvalue[0] = false;
            }

            if (btn_flag.substring(1, 2).equals("1")) {
                returnvalue[1] = true;
            }
            else {
                returnvalue[1] = false;
            }

            if (btn_flag.substring(2, 3).equals("1")) {
                returnvalue[2] = true;
            }
            else {
                returnvalue[2] = false;
            }

            if (btn_flag.substring(3, 4).equals("1")) {
                returnvalue[3] = true;
            }
            else {
                returnvalue[3] = false;
            }
        }
        return returnvalue;
    }

    /**
     * 得到上传文件的超链html
     * @param tablePageInfoVO TablePageInfoVO
     * @param sysParamAndValueManager SysParamAndValueManager
     * @param isQuery boolean
     * @return String
     */
    protected String getUploadFileHrefHtml(TablePageInfoVO tablePageInfoVO,
                                         SysParamAndValueManager
                                         sysParamAndValueManager,
                                         boolean isQuery) {
        // Tables without an upload configuration get an empty string, so no file links appear.
        UploadFileVO uploadFileVO = tablePageInfoVO.getTableInfoVO().
                                    getUploadFileVO();
        if (uploadFileVO != null) {
            // The stored row is loaded to supply the primary key values for the file lookup; a key
            // with a null value would fail at toString.
            Map fieldValueMap = sysParamAndValueManager.loadTableValueMap();
            String primaryKey[] = tablePageInfoVO.getTableInfoVO().
                                  getTablePrimaryVO().getPrimaryKey();
            String pk_values = uploadFileVO.getPrimaryValues();

            // Each "[key]" in the primary-value template is replaced with the stored key value,
            // giving the same pk_values string that delRecord builds for the record.
            for (int i = 0; i < primaryKey.length; i++) {
                pk_values = StringUtil.replace(pk_values,
                                               new StringBuffer().append("[").
                                               append
                                               (
                        primaryKey[i]).append("]").toString(),
                        fieldValueMap.get(primaryKey[i]).toString());
            }
            TableObjectDAO tableObjectDAO = getTableObjectDAO(
                    tablePageInfoVO.getTableInfoVO());
            // Files are looked up by the table id parameter of the request and the resolved key
            // string, the same pair used when the record's files are stored and deleted.
            List list = tableObjectDAO.getUploadFileInfoList(
                    sysParamAndValueManager.
                    getParameter(TableConstants.TABLE_ID_PARAM),
                    pk_values);
            String downFileActionUrl;
            // The default download link targets the file upload action's outFile method, and
            // leaves a "[fileid]" placeholder in the URL.
            if (uploadFileVO.getIsDefaultActon()) {
                downFileActionUrl = new StringBuffer().append(
                        WebConstants.
                        ROOT_CONTEXT_PATH).append(
                        "/aml/servlet.jsp?").append(
                        "servlet_id").append(
                        "=fileUpLoadAction&").append(
                        "servlet_method").append(
                        "=outFile&fileid=[fileid]").toString();
            }
            else {
                downFileActionUrl = uploadFileVO.getDownFileActionUrl();
            }
            String fileManagerUrl = "";
            // The file-manager link is never built for the view page; on edit pages it needs
            // is_manager_upload to equal "true", ignoring case.
            if (!isQuery) {
                String is_manager_upload = sysParamAndValueManager.getRequest().
                                           getParameter("is_manager_upload");
                if (is_manager_upload != null &&
                    is_manager_upload.toLowerCase().equals("true")) {
                    // The manager view is opened with sys_tv_key "table_name;pk_values" and
                    // sys_tv_value "<table id>;<pk_values>", so the two lists pair up by position.
                    fileManagerUrl = new StringBuffer().append(WebConstants.
                            ROOT_CONTEXT_PATH).append("/aml/servlet.jsp?").
                                     append("servlet_id").
                                     append("=tableViewAction&").
                                     append("servlet_method").
                                     append(
                            "=load"
                            + "&viewname=tableobject.FileUploadManager"
                            + "&sys_tv_key=table_name;pk_values" +
                            "&sys_tv_value=").
                                     append(sysParamAndValueManager.
                            getParameter(TableConstants.TABLE_ID_PARAM)).
                                     append(";").append(pk_values).toString();
                }
            }
            return WebContriver.createUploadFileHrefHtml(list,
                    downFileActionUrl, fileManagerUrl);
        }
        else {
            return "";
        }
    }

    /**
     * 得到默认值配置的值
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @param tableInfoVO TableInfoVO
     * @return Map
     */
    private Map getDefaultValue(HttpServletRequest request,
                                HttpServletResponse response,
                                TableInfoVO tableInfoVO) {
        // Every configured default is resolved, whatever the request contains; intoDefaultValue is
        // the variant that fills only missing or blank fields.
        Map voFieldDefaultValueMap = tableInfoVO.getVoFieldDefaultValueMap();
        Map voFieldTypeMap = tableInfoVO.getVoFieldTypeMap();
        Map defaultValueMap = new HashMap();
        Iterator it = voFieldDefaultValueMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String defaultValue = entry.getValue().toString();
            String fieldName = entry.getKey().toString();
            // Each field with a default must have an entry in the field type map; otherwise
            // toString on the missing entry throws NullPointerException.
            String fieldType = voFieldTypeMap.get(fieldName).toString();
            String strDefaultValue = DefaultValueParse.parse(request, response,
                    defaultValue);
            // The parsed default is trimmed before conversion, so surrounding spaces in a
            // configured default do not reach the typed value.
            Object objDefaultValue = TypeSwitch.getFieldObject(fieldName,
                    strDefaultValue.
                    trim(), fieldType);
            defaultValueMap.put(fieldName, objDefaultValue);

        }
        return defaultValueMap;
    }

    /**
     * Fills defaults into the given map in place and returns that same map. For example, with
     * STATUS defaulting to 1, a submitted "  " is replaced while a submitted "0" is kept.
     */
    private Map intoDefaultValue(HttpServletRequest request,
                                 HttpServletResponse response,
                                 Map voFieldDefaultValueMap,
                                 Map fieldValueMap, Map voFieldTypeMap) {
        Iterator it = voFieldDefaultValueMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String defaultValue = entry.getValue().toString();
            String fieldName = entry.getKey().toString();
            // An absent field takes its default here; a field that is present but null or blank
            // takes it in the else branch.
            if (!fieldValueMap.containsKey(fieldName)) {
                String fieldType = voFieldTypeMap.get(fieldName).toString();
                String strDefaultValue = DefaultValueParse.parse(request,
                        response,
                        defaultValue);
                Object objDefaultValue = TypeSwitch.getFieldObject(fieldName,
                        strDefaultValue.
                        trim(),
                        fieldType);
                fieldValueMap.put(fieldName, objDefaultValue);

            }
            else {
                Object fieldValue = fieldValueMap.get(fieldName);
                // toString().trim() treats whitespace-only values as empty, so they are replaced
                // by the default too.
                if (fieldValue == null || fieldValue.toString().trim().equals("")) {
                    String fieldType = voFieldTypeMap.get(fieldName).toString();
                    String strDefaultValue = DefaultValueParse.parse(request,
                            response,
                            defaultValue);
                    Object objDefaultValue = TypeSwitch.getFieldObject(
                            fieldName,
                            strDefaultValue.
                            trim(),
                            fieldType);
                    fieldValueMap.put(fieldName, objDefaultValue);
                }
            }

        }
        return fieldValueMap;
    }

    /**
     * 设置相应的控件只读，输出相应的js
     * @param tablePageInfoVO TablePageInfoVO
     * @return String
     */
    private String getFieldDisabledScript(TablePageInfoVO tablePageInfoVO) {
        // The disabling script receives the full list of configured field names.
        String[] voFieldName = tablePageInfoVO.getTableInfoVO().
                               getVoFieldName();
        return WebContriver.outFieldDisabledScript(voFieldName);
    }

    /**
     * 检查有无执行页面的权限
     * @param httpServletRequest HttpServletRequest
     * @param tablePageInfoVO TablePageInfoVO
     */
    protected void checkModRight(HttpServletRequest httpServletRequest,
                               TablePageInfoVO tablePageInfoVO) {
        // The page id is read again from the request rather than from the passed VO, and is used
        // to look up the ignore-system-right flag.
        String page_id = TableActionBean.getPage_id(httpServletRequest);
        // The manager stored in the session under "sys.control.right" is reused; the session is
        // created if none exists yet.
        ControlRightManager controlRightManager = (ControlRightManager)
                httpServletRequest.getSession(true).getValue(
                "sys.control.right");
        // Without a stored manager, a new one of control-right type 1 is built for this check
        // only; it is not placed in the session.
        if (controlRightManager == null) {
            controlRightManager = new ControlRightManager(1);
        }
        else {
            // A stored manager is switched to type 1 in place, so the object in the session keeps
            // that type after this call.
            controlRightManager.setControlRightType(1);
        }
        List modRightList = tablePageInfoVO.getTableInfoVO().getModRightList();
        // The check uses the module right list from the table configuration and the page's ignore
        // flag from TableXmlCache; a refusal throws RightSysException naming the table title.
        if (!controlRightManager.isHasRight(modRightList,
                                            TableXmlCache.getIsIgnoreSysRight(
                page_id))) {
            throw new RightSysException(new StringBuffer().append("你没有访问页面[").
                                        append(
                    tablePageInfoVO.getTableInfoVO().getTableTitle()).
                                        append("]的权限").
                                        toString());
        }
    }

    /**
     * Returns a new DAO for each call, bound to the configured data source name; when the name is
     * null the no-argument constructor is used.
     */
    public TableObjectDAO getTableObjectDAO(TableInfoVO tableInfoVO) {
        TableObjectDAO tableObjectAgent;
        if (tableInfoVO.getDataSourceName() == null) {
            tableObjectAgent = new TableObjectDAOEntity();
        }
        else {
            tableObjectAgent = new TableObjectDAOEntity(tableInfoVO.
                    getDataSourceName());
        }
        return tableObjectAgent;
    }

    /**
     * 转换FormFile到FileVO
     * @return FileVO
     */
    private FileVO getFileVO(FormFile formFile) {
        // The whole file content is read into the FileVO in memory.
        FileVO fileVO = new FileVO();
        fileVO.setFileName(formFile.getFileName());
        try {
            // Any exception from reading the file data is wrapped in SysException, so callers only
            // see unchecked exceptions.
            fileVO.setData(formFile.getFileData());
        }
        catch (Exception e) {
            throw new SysException(e);
        }
        return fileVO;
    }
}
