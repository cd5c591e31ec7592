/*
 * Builds and writes a paginated HTML table page for one servlet request. Callers first configure
 * the value object, its field names, query fields, link columns, export settings and rights, then
 * call viewTableInfo or getOutFileDataVO. The constructor takes the rights manager from the
 * session and reads the sys_tv_key/sys_tv_value request parameters, whose pairs later fill
 * "[name]" placeholders. initPaginationVO substitutes request values into the SQL (switchSql) or
 * into stored-procedure arguments (switchCallProSql), then fetches all rows, one page or the
 * procedure result through PaginationAgent. outTableInfo gathers the stored settings into an
 * OutTableParamVO for HtmlBuilder, so all setters must run before rendering.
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
import aml.module.pagination.vo.PaginationVO;
import aml.module.pagination.vo.ProValue;
import aml.module.pagination.vo.QueryFieldVO;
import aml.sys.dictionary.vo.DataDictionaryVO;
import aml.sys.right.ControlRightManager;
import aml.sys.right.vo.RightVO;
import aml.util.TypeSwitch;
import aml.util.request.RequestParamUtil;
import aml.util.vo.VOSwitch;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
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

public class TableView
{

    public void setImportJavaScriptPath(String importJSPath)
    {
        this.importJSPath = importJSPath;
    }

    /**
     * Reads paginationVO, which only initPaginationVO (through viewTableInfo or getOutFileDataVO)
     * or setPaginationVO fills, so call it after one of those.
     */
    public int getTotalRow()
    {
        return paginationVO.getTotalRows();
    }

    public void setPageTarget(String target)
    {
        // Wraps the target in an unquoted base tag, e.g. "_blank" becomes "<base target=_blank>".
        // The string is passed to both the query form and the table HTML.
        pageTarget = (new StringBuffer("<base target=")).append(target).append(">").toString();
    }

    public void setUseNavigation(boolean is_use_navigation)
    {
        this.is_use_navigation = is_use_navigation;
    }

    public void setTableTitle(String tableTitle)
    {
        this.tableTitle = tableTitle;
    }

    /**
     * Sets every default, then binds the rights manager. getSession(true) creates a session if
     * none exists. A manager already stored under "sys.control.right" is shared and is switched to
     * control type 2 in place; otherwise a new type-2 manager is made that is not stored back.
     * initSys_tv_param runs last and can throw SysException when the system parameters are
     * inconsistent.
     */
    public TableView(HttpServletRequest request, HttpServletResponse response)
    {
        tableTitle = "";
        colParamList = new ArrayList();
        rowParamList = new ArrayList();
        checkParamsplit = "&";
        queryFiledList = new ArrayList();
        moreRowSelectFiledList = new ArrayList();
        queryComboboxValue = new HashMap();
        querySql = "";
        isShowQuery = false;
        isInitPaginationVO = false;
        isLoadCss = true;
        is_disp_record = true;
        pageTarget = "";
        is_use_navigation = false;
        isClosePagination = false;
        ajaxComboxMap = new HashMap();
        isShowPaginationBar = true;
        isCloneVO = false;
        isHiddenQueryPage = false;
        queryInitParam = new HashMap();
        rightVO = new RightVO();
        isCallPro = false;
        this.request = request;
        this.response = response;
        controlRightManager = (ControlRightManager)this.request.getSession(true).getValue("sys.control.right");
        if(controlRightManager == null)
            controlRightManager = new ControlRightManager(2);
        else
            controlRightManager.setControlRightType(2);
        initSys_tv_param();
    }

    public void setIsCloneVO(boolean isClone)
    {
        isCloneVO = isClone;
    }

    /**
     * All four arguments must be non-null, and voFieldName and voFieldCnName must have equal
     * length, otherwise a SysException is thrown. mapFieldNameLocation maps each field name to its
     * index, e.g. {"id","name"} gives id->0, name->1, so a display name can find its caption. With
     * duplicate names the later index wins. dispVOFieldName is not checked against voFieldName
     * here.
     */
    public void setVO(Object vo, String voFieldName[], String voFieldCnName[], String dispVOFieldName[])
    {
        checkObjectIsInstanceOf(voFieldName);
        checkObjectIsInstanceOf(voFieldCnName);
        checkObjectIsInstanceOf(dispVOFieldName);
        checkObjectIsInstanceOf(vo);
        if(voFieldName.length != voFieldCnName.length)
            throw new SysException("voFieldName\u4E0EvoFieldCnName\u6570\u7EC4\u5927\u5C0F\u5FC5\u987B\u4E00\u6837\u3002");
        this.vo = vo;
        this.voFieldName = voFieldName;
        this.voFieldCnName = voFieldCnName;
        this.dispVOFieldName = dispVOFieldName;
        mapFieldNameLocation = new HashMap();
        for(int i = 0; i < voFieldName.length; i++)
            mapFieldNameLocation.put(voFieldName[i].toString(), new Integer(i));

    }

    public void setColumnPartDisp(String partDispFieldName[])
    {
        this.partDispFieldName = partDispFieldName;
    }

    /**
     * Resets isInitPaginationVO, so a page supplied earlier through setPaginationVO is dropped and
     * the data is queried again. A rowCount of zero or less turns pagination off, so every row is
     * fetched.
     */
    public void setPaginationParam(String sortFieldName, int rowCount)
    {
        isInitPaginationVO = false;
        checkObjectIsInstanceOf(sortFieldName);
        this.sortFieldName = sortFieldName;
        this.rowCount = rowCount;
        if(rowCount <= 0)
            setIsClosePagination(true);
    }

    /**
     * Delegates with a null hrefTarget.
     */
    public void addCustomField_noFormat(String customDispFieldName, String href, String hrefFieldNameParam[], boolean isCanNullOfFieldNameParam, boolean isOpenNewFrame, int openNewFrameType, 
            boolean isDispDialogBox)
    {
        addCustomField_noFormat(customDispFieldName, href, ((String) (null)), hrefFieldNameParam, isCanNullOfFieldNameParam, isOpenNewFrame, openNewFrameType, isDispDialogBox);
    }

    /**
     * The column is added only if the rights manager grants the button right for the current
     * control ID and this display name. setControlID and setIgnoreSysRight must therefore be
     * called before any add*Field method. Otherwise the check runs against the defaults of
     * RightVO. The column also records the sys_tv_key/sys_tv_value parameter names for
     * HtmlBuilder.
     */
    public void addCustomField_noFormat(String customDispFieldName, String href, String hrefTarget, String hrefFieldNameParam[], boolean isCanNullOfFieldNameParam, boolean isOpenNewFrame, int openNewFrameType, 
            boolean isDispDialogBox)
    {
        if(controlRightManager.isHasBtnRight(rightVO.getControlID(), customDispFieldName, rightVO.isIgnoreSysRight()))
        {
            CustomFieldVO customFieldVO = new CustomFieldVO();
            customFieldVO.setCustomDispFieldName(customDispFieldName);
            customFieldVO.setHref(href);
            customFieldVO.setHrefTarget(hrefTarget);
            customFieldVO.setHrefFieldNameParam(hrefFieldNameParam);
            customFieldVO.setIsCanNullOfFieldNameParam(isCanNullOfFieldNameParam);
            customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
            customFieldVO.setOpenNewFrameType(openNewFrameType);
            customFieldVO.setIsDispDialogBox(isDispDialogBox);
            customFieldVO.setSys_param_key("sys_tv_key");
            customFieldVO.setSys_param_value("sys_tv_value");
            colParamList.add(customFieldVO);
        }
    }

    public void addCustomField_noFormat(String customDispFieldName, String href, String hrefFieldNameParam[], boolean isCanNullOfFieldNameParam, boolean isOpenNewFrame, int openNewFrameType, 
            boolean isDispDialogBox, String check_href_field_name, String check_no_disp_href_field_value[])
    {
        addCustomField_noFormat(customDispFieldName, href, ((String) (null)), hrefFieldNameParam, isCanNullOfFieldNameParam, isOpenNewFrame, openNewFrameType, isDispDialogBox, check_href_field_name, check_no_disp_href_field_value);
    }

    /**
     * Same right check as the plain overload. It also stores a field name and a list of values on
     * the column, which HtmlBuilder receives with it.
     */
    public void addCustomField_noFormat(String customDispFieldName, String href, String hrefTarget, String hrefFieldNameParam[], boolean isCanNullOfFieldNameParam, boolean isOpenNewFrame, int openNewFrameType, 
            boolean isDispDialogBox, String check_href_field_name, String check_no_disp_href_field_value[])
    {
        if(controlRightManager.isHasBtnRight(rightVO.getControlID(), customDispFieldName, rightVO.isIgnoreSysRight()))
        {
            CustomFieldVO customFieldVO = new CustomFieldVO();
            customFieldVO.setCustomDispFieldName(customDispFieldName);
            customFieldVO.setHref(href);
            customFieldVO.setHrefTarget(hrefTarget);
            customFieldVO.setHrefFieldNameParam(hrefFieldNameParam);
            customFieldVO.setIsCanNullOfFieldNameParam(isCanNullOfFieldNameParam);
            customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
            customFieldVO.setOpenNewFrameType(openNewFrameType);
            customFieldVO.setIsDispDialogBox(isDispDialogBox);
            customFieldVO.setSys_param_key("sys_tv_key");
            customFieldVO.setSys_param_value("sys_tv_value");
            customFieldVO.setCheck_href_field_name(check_href_field_name);
            customFieldVO.setCheck_no_disp_href_field_value(check_no_disp_href_field_value);
            colParamList.add(customFieldVO);
        }
    }

    /**
     * This overload does not delegate and never sets hrefTarget, so the column keeps the default
     * target of CustomFieldVO. The check field names and the CheckDataInerface callback are
     * wrapped together in one CheckDataVO.
     */
    public void addCustomField_noFormat(String customDispFieldName, String href, String hrefFieldNameParam[], boolean isCanNullOfFieldNameParam, boolean isOpenNewFrame, int openNewFrameType, 
            boolean isDispDialogBox, String check_field_names[], CheckDataInerface checkDataInerface)
    {
        if(controlRightManager.isHasBtnRight(rightVO.getControlID(), customDispFieldName, rightVO.isIgnoreSysRight()))
        {
            CustomFieldVO customFieldVO = new CustomFieldVO();
            customFieldVO.setCustomDispFieldName(customDispFieldName);
            customFieldVO.setHref(href);
            customFieldVO.setHrefFieldNameParam(hrefFieldNameParam);
            customFieldVO.setIsCanNullOfFieldNameParam(isCanNullOfFieldNameParam);
            customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
            customFieldVO.setOpenNewFrameType(openNewFrameType);
            customFieldVO.setIsDispDialogBox(isDispDialogBox);
            customFieldVO.setSys_param_key("sys_tv_key");
            customFieldVO.setSys_param_value("sys_tv_value");
            new CheckDataVO();
            customFieldVO.setCheckDataVO(new CheckDataVO(check_field_names, checkDataInerface));
            colParamList.add(customFieldVO);
        }
    }

    /**
     * Same as the overload above but with an explicit hrefTarget.
     */
    public void addCustomField_noFormat(String customDispFieldName, String href, String hrefTarget, String hrefFieldNameParam[], boolean isCanNullOfFieldNameParam, boolean isOpenNewFrame, int openNewFrameType, 
            boolean isDispDialogBox, String check_field_names[], CheckDataInerface checkDataInerface)
    {
        if(controlRightManager.isHasBtnRight(rightVO.getControlID(), customDispFieldName, rightVO.isIgnoreSysRight()))
        {
            CustomFieldVO customFieldVO = new CustomFieldVO();
            customFieldVO.setCustomDispFieldName(customDispFieldName);
            customFieldVO.setHref(href);
            customFieldVO.setHrefTarget(hrefTarget);
            customFieldVO.setHrefFieldNameParam(hrefFieldNameParam);
            customFieldVO.setIsCanNullOfFieldNameParam(isCanNullOfFieldNameParam);
            customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
            customFieldVO.setOpenNewFrameType(openNewFrameType);
            customFieldVO.setIsDispDialogBox(isDispDialogBox);
            customFieldVO.setSys_param_key("sys_tv_key");
            customFieldVO.setSys_param_value("sys_tv_value");
            new CheckDataVO();
            customFieldVO.setCheckDataVO(new CheckDataVO(check_field_names, checkDataInerface));
            colParamList.add(customFieldVO);
        }
    }

    /**
     * Primary-key field names that OutTableParamVO passes to HtmlBuilder for the checkbox column.
     */
    public void addCheckFieldPrimaryKey(String checkBoxFieldPrimaryKey[])
    {
        this.checkBoxFieldPrimaryKey = checkBoxFieldPrimaryKey;
    }

    /**
     * Separator used between checkbox parameters. The constructor default is "&".
     */
    public void setCheckParamsplit(String checkParamsplit)
    {
        this.checkParamsplit = checkParamsplit;
    }

    public void setCheckBoxFieldValue(String checkBoxFieldName)
    {
        this.checkBoxFieldName = checkBoxFieldName;
    }

    /**
     * Delegates with a null hrefTarget.
     */
    public void addRowCustomField_noFormat(String customDispFieldName, String href, boolean isOpenNewFrame, int openNewFrameType, boolean isDispDialogBox)
    {
        addRowCustomField_noFormat(customDispFieldName, href, ((String) (null)), isOpenNewFrame, openNewFrameType, isDispDialogBox);
    }

    /**
     * Adds to rowParamList rather than colParamList, after the same button-right check. Unlike the
     * column variants it sets no sys_tv parameter names and no check data.
     */
    public void addRowCustomField_noFormat(String customDispFieldName, String href, String hrefTarget, boolean isOpenNewFrame, int openNewFrameType, boolean isDispDialogBox)
    {
        if(controlRightManager.isHasBtnRight(rightVO.getControlID(), customDispFieldName, rightVO.isIgnoreSysRight()))
        {
            CustomFieldVO customFieldVO = new CustomFieldVO();
            customFieldVO.setCustomDispFieldName(customDispFieldName);
            customFieldVO.setHref(href);
            customFieldVO.setHrefTarget(hrefTarget);
            customFieldVO.setOpenNewFrameType(openNewFrameType);
            customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
            customFieldVO.setIsDispDialogBox(isDispDialogBox);
            rowParamList.add(customFieldVO);
        }
    }

    /**
     * Delegates with a null hrefTarget.
     */
    public void addMoreRowSelectCustomField(String customDispFieldName, String href, boolean isOpenNewFrame, boolean isDispDialogBox)
    {
        addMoreRowSelectCustomField(customDispFieldName, href, ((String) (null)), isOpenNewFrame, isDispDialogBox);
    }

    /**
     * Multi-row action with its href flagged as formatted (true). The _noFormat variant below
     * differs only in that flag.
     */
    public void addMoreRowSelectCustomField(String customDispFieldName, String href, String hrefTarget, boolean isOpenNewFrame, boolean isDispDialogBox)
    {
        if(controlRightManager.isHasBtnRight(rightVO.getControlID(), customDispFieldName, rightVO.isIgnoreSysRight()))
        {
            CustomFieldVO customFieldVO = new CustomFieldVO();
            customFieldVO.setCustomDispFieldName(customDispFieldName);
            customFieldVO.setHref(href);
            customFieldVO.setHrefTarget(hrefTarget);
            customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
            customFieldVO.setIsDispDialogBox(isDispDialogBox);
            customFieldVO.setIsMoreRowHasFormatHref(true);
            moreRowSelectFiledList.add(customFieldVO);
        }
    }

    public void addMoreRowSelectCustomField_noFormat(String customDispFieldName, String href, boolean isOpenNewFrame, boolean isDispDialogBox)
    {
        addMoreRowSelectCustomField_noFormat(customDispFieldName, href, ((String) (null)), isOpenNewFrame, isDispDialogBox);
    }

    /**
     * Same as addMoreRowSelectCustomField but flags the href as unformatted (false).
     */
    public void addMoreRowSelectCustomField_noFormat(String customDispFieldName, String href, String hrefTarget, boolean isOpenNewFrame, boolean isDispDialogBox)
    {
        if(controlRightManager.isHasBtnRight(rightVO.getControlID(), customDispFieldName, rightVO.isIgnoreSysRight()))
        {
            CustomFieldVO customFieldVO = new CustomFieldVO();
            customFieldVO.setCustomDispFieldName(customDispFieldName);
            customFieldVO.setHref(href);
            customFieldVO.setHrefTarget(hrefTarget);
            customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
            customFieldVO.setIsDispDialogBox(isDispDialogBox);
            customFieldVO.setIsMoreRowHasFormatHref(false);
            moreRowSelectFiledList.add(customFieldVO);
        }
    }

    /**
     * Always builds a fresh PaginationAgent, using dataSourceName when one is set. If
     * setPaginationVO supplied a page, no query runs. Otherwise, if records are hidden, an empty
     * page with zero counts is installed. If records are shown, either the stored procedure runs,
     * or the SQL path fetches all rows (pagination closed, or tableview_is_pagination set to
     * anything but "0") or just the requested page. isCloneVO chooses between passing the vo
     * instance and passing its class.
     */
    private void initPaginationVO()
    {
        // A local copy that shadows the field: it combines the SYS_IS_DISP request value with the
        // configured default.
        boolean is_disp_record = checkIsDispRecord();
        if(dataSourceName == null)
            paginationAgent = new PaginationAgent();
        else
            paginationAgent = new PaginationAgent(dataSourceName);
        if(!isInitPaginationVO)
            if(is_disp_record)
                if(!isCallPro)
                {
                    getPageNumberValue();
                    // The page number is parsed with new Integer, so a non-numeric pageNumber
                    // parameter throws NumberFormatException.
                    Integer curPage = new Integer(getPageNumberValue().toString());
                    // initQuerySql returns the querySql field unless a subclass overrides it. The
                    // substituted SQL is written back into querySql.
                    querySql = initQuerySql();
                    querySql = switchSql(querySql);
                    // With the combobox added by setCanPagination, "1" fetches every row, while
                    // "0" or a missing parameter fetches one page of rowCount rows.
                    String is_pagination = request.getParameter("tableview_is_pagination");
                    if(isClosePagination)
                        if(isCloneVO)
                            paginationVO = paginationAgent.getAllRecordVO(vo, voFieldName, querySql, primaryKeyName, sortFieldName);
                        else
                            paginationVO = paginationAgent.getAllRecordVO(vo.getClass(), voFieldName, querySql, primaryKeyName, sortFieldName);
                    else
                    if(is_pagination != null && !is_pagination.equals("0"))
                        if(isCloneVO)
                            paginationVO = paginationAgent.getAllRecordVO(vo, voFieldName, querySql, primaryKeyName, sortFieldName);
                        else
                            paginationVO = paginationAgent.getAllRecordVO(vo.getClass(), voFieldName, querySql, primaryKeyName, sortFieldName);
                    else
                    if(isCloneVO)
                        paginationVO = paginationAgent.getProPaginationVO(vo, voFieldName, querySql, primaryKeyName, sortFieldName, rowCount, curPage.intValue());
                    else
                        paginationVO = paginationAgent.getProPaginationVO(vo.getClass(), voFieldName, querySql, primaryKeyName, sortFieldName, rowCount, curPage.intValue());
                } else
                {
                    // Must run before the call so that callProVO holds one value for each declared
                    // parameter.
                    switchCallProSql();
                    if(isCloneVO)
                        paginationVO = paginationAgent.getPaginationVO(vo, voFieldName, callProVO.getSql(), callProVO.getParamValues());
                    else
                        paginationVO = paginationAgent.getPaginationVO(vo.getClass(), voFieldName, callProVO.getSql(), callProVO.getParamValues());
                }
            else
            {
                // The local name shadows the field, hence the explicit this.paginationVO
                // assignment below.
                PaginationVO paginationVO = new PaginationVO();
                paginationVO.setList(new ArrayList());
                paginationVO.setCurPageNumber(new Integer(0));
                paginationVO.setRowCount(new Integer(0));
                paginationVO.setTotalRows(new Integer(0));
                this.paginationVO = paginationVO;
            }
        // The hook runs on every path, including when the page came from setPaginationVO.
        outDopaginationVO(paginationVO);
    }

    /**
     * Empty hook that a subclass can override to inspect or change the loaded page before
     * rendering.
     */
    public void outDopaginationVO(PaginationVO paginationVO)
    {
    }

    /**
     * Marks the page as loaded so initPaginationVO skips querying. A later setPaginationParam call
     * clears that mark again.
     */
    public void setPaginationVO(PaginationVO paginationVO)
    {
        isInitPaginationVO = true;
        this.paginationVO = paginationVO;
    }

    /**
     * Returns the raw pageNumber parameter, or "1" when it is absent, with no numeric check.
     */
    public String getPageNumberValue()
    {
        int rowCount = 2;
        String params = "";
        if(request.getParameter("pageNumber") != null)
            params = request.getParameter("pageNumber");
        else
            params = "1";
        return params;
    }

    /**
     * Turns pagination off for good on this instance, loads every row and converts the list to a
     * row-by-column array of the displayed fields. setOutFile must have been called first, because
     * intiOutFileParamVO writes into outFileParamVO without creating it.
     */
    public OutFileDataVO getOutFileDataVO()
    {
        setIsClosePagination(true);
        initPaginationVO();
        OutFileDataVO outFileDataVO = new OutFileDataVO();
        java.util.List list = paginationVO.getList();
        String dispVOFieldName[] = this.dispVOFieldName;
        Object data[][] = VOSwitch.getListVOToArray(list, vo, dispVOFieldName);
        outFileDataVO.setData(data);
        intiOutFileParamVO();
        outFileDataVO.setOutFileParamVO(outFileParamVO);
        return outFileDataVO;
    }

    /**
     * Checks the mode rights collected by setControlID and addModeRight first, and throws
     * RightSysException when access is denied. It then loads the data, renders the page and writes
     * it as GBK HTML. The writer is closed afterwards, so nothing more can be written to this
     * response. An IOException is rethrown as IOSysException.
     */
    public void viewTableInfo()
    {
        if(!controlRightManager.isHasRight(rightVO.getModeRightList(), rightVO.isIgnoreSysRight()))
            throw new RightSysException("\u4F60\u6CA1\u6709\u8BBF\u95EE\u8BE5\u9875\u9762\u7684\u6743\u9650");
        StringBuffer outInfo = new StringBuffer();
        initPaginationVO();
        outInfo.append(outTableInfo());
        response.setContentType("text/html; charset=GBK");
        try
        {
            PrintWriter out = response.getWriter();
            out.print(outInfo.toString());
            out.flush();
            out.close();
        }
        catch(IOException e)
        {
            throw new IOSysException(e);
        }
    }

    /**
     * Creates outFileParamVO on first use and overwrites its fields on later calls. Once it
     * exists, outTableInfo appends the export script to the query HTML.
     */
    public void setOutFile(String report_tname, String out_filename, String txt_splitchar)
    {
        if(outFileParamVO == null)
            outFileParamVO = new OutFileParamVO();
        outFileParamVO.setOut_filename(out_filename);
        outFileParamVO.setReport_name(report_tname);
        outFileParamVO.setText_splitchar(txt_splitchar);
    }

    /**
     * Same as the three-argument overload, plus the flags for the Excel, HTML and text options.
     */
    public void setOutFile(String report_tname, String out_filename, String txt_splitchar, boolean isDispExcel, boolean isDispHtml, boolean isDispText)
    {
        if(outFileParamVO == null)
            outFileParamVO = new OutFileParamVO();
        outFileParamVO.setOut_filename(out_filename);
        outFileParamVO.setReport_name(report_tname);
        outFileParamVO.setText_splitchar(txt_splitchar);
        outFileParamVO.setIsDispExcel(isDispExcel);
        outFileParamVO.setIsDispHtml(isDispHtml);
        outFileParamVO.setIsDispText(isDispText);
    }

    /**
     * Throws WithoutInstanceSysException for null, otherwise does nothing.
     */
    private void checkObjectIsInstanceOf(Object obj)
    {
        if(obj == null)
            throw new WithoutInstanceSysException("\u5BF9\u8C61\u672A\u5B9E\u4F8B\u5316\u3002");
        else
            return;
    }

    public void setCssEnabled(boolean isLoadCss)
    {
        this.isLoadCss = isLoadCss;
    }

    /**
     * Setting a path turns off default CSS loading. A later setCssEnabled(true) turns it back on,
     * so call order decides the result.
     */
    public void setImportCssPath(String importCssPath)
    {
        isLoadCss = false;
        this.importCssPath = importCssPath;
    }

    /**
     * Override point for the SQL template. The default returns the querySql field, which starts as
     * "".
     */
    public String initQuerySql()
    {
        return querySql;
    }

    /**
     * Switches the instance to stored-procedure mode. Each entry of paramNames is an OraCursor, a
     * ProValue or the name of a query field.
     */
    public void initCallProInfo(String sql, Object paramNames[])
    {
        callProVO = new CallProVO();
        callProVO.initCallProInfo(sql, paramNames);
        isCallPro = true;
    }

    /**
     * Builds one argument per declared parameter, in order. An OraCursor gets a fresh cursor. A
     * ProValue gives its own value, or NullField(Object.class) when that is null. A name must
     * match a query field, or SysException is thrown. Its request or default value is converted to
     * the field type by TypeSwitch.getFieldObject, or it becomes a typed NullField when no value
     * exists. For example {"orgId", new OraCursor()} with request orgId=5 gives {converted 5, new
     * cursor}.
     */
    private void switchCallProSql()
    {
        Object paramNames[] = callProVO.getParamNames();
        Object paramValues[] = new Object[paramNames.length];
        java.util.Map queryFiledVOMap = new HashMap();
        // Indexes query fields by name. If two fields share a name, the later one wins.
        for(int i = 0; i < queryFiledList.size(); i++)
        {
            QueryFieldVO queryFieldVO = (QueryFieldVO)queryFiledList.get(i);
            queryFiledVOMap.put(queryFieldVO.getFieldName(), queryFieldVO);
        }

        for(int i = 0; i < paramNames.length; i++)
            if(paramNames[i] instanceof OraCursor)
                paramValues[i] = new OraCursor();
            else
            if(paramNames[i] instanceof ProValue)
            {
                Object value = ((ProValue)paramNames[i]).getValue();
                if(value == null)
                {
                    NullField nullField = new NullField(Object.class);
                    paramValues[i] = nullField;
                } else
                {
                    paramValues[i] = value;
                }
            } else
            {
                Object value = null;
                QueryFieldVO queryFieldVO = null;
                if(queryFiledVOMap.containsKey(paramNames[i].toString()))
                    queryFieldVO = (QueryFieldVO)queryFiledVOMap.get(paramNames[i].toString());
                else
                    throw new SysException("\u67E5\u8BE2\u9879\u7F3A\u5C11\u5B58\u50A8\u8FC7\u7A0B\u4E2D\u6240\u9700\u7684\u53C2\u6570,\u8BF7\u589E\u52A0\u67E5\u8BE2\u9879");
                if(checkIsHasQueryFieldValue(paramNames[i].toString()))
                {
                    value = TypeSwitch.getFieldObject(getQueryFieldValue(paramNames[i].toString()), queryFieldVO.getFieldType());
                    paramValues[i] = value;
                } else
                {
                    NullField nullField = new NullField(queryFieldVO.getFieldType());
                    paramValues[i] = nullField;
                }
            }

        callProVO.setParamValues(paramValues);
    }

    /**
     * Runs the given SQL through the same placeholder substitution used for the table query.
     */
    public String getQuerySql(String querySql)
    {
        return switchSql(querySql);
    }

    public String getQuerySql()
    {
        return switchSql(initQuerySql());
    }

    public void setIsShowQuery(boolean isShowQuery)
    {
        this.isShowQuery = isShowQuery;
    }

    public void addQueryField(String fieldName, String fieldCnName, String fieldType, int controlType)
    {
        // Query fields are nullable unless stated otherwise.
        addQueryField(fieldName, fieldCnName, fieldType, controlType, true);
    }

    /**
     * Appends to queryFiledList. List order is the order in which switchSql substitutes the
     * fields.
     */
    public void addQueryField(String fieldName, String fieldCnName, String fieldType, int controlType, boolean is_can_null)
    {
        QueryFieldVO queryFieldVO = new QueryFieldVO();
        queryFieldVO.setFieldName(fieldName);
        queryFieldVO.setFieldCnName(fieldCnName);
        queryFieldVO.setFieldType(fieldType);
        queryFieldVO.setControlType(controlType);
        queryFieldVO.setIs_can_null(is_can_null);
        queryFiledList.add(queryFieldVO);
    }

    public void setCanPagination()
    {
        setCanPagination(true);
    }

    /**
     * Shows the query panel and adds the tableview_is_pagination combobox (control type 3) with
     * options 0 and 1, which initPaginationVO reads. The argument becomes the field's is_can_null
     * flag.
     */
    public void setCanPagination(boolean isNotNeedSelect)
    {
        setIsShowQuery(true);
        addQueryField("tableview_is_pagination", "\u662F\u5426\u5206\u9875", "java.lang.Integer", 3, isNotNeedSelect);
        java.util.List list = new ArrayList();
        list.add(new DataDictionaryVO(new Integer(0), "\u5206\u9875\u663E\u793A"));
        list.add(new DataDictionaryVO(new Integer(1), "\u5168\u90E8\u663E\u793A"));
        setControlComboboxValue("tableview_is_pagination", list);
    }

    /**
     * Turns pagination off. Use setIsClosePagination(false) to turn it back on.
     */
    public void isClosePagination()
    {
        isClosePagination = true;
    }

    /**
     * Keyed by query field name, so a second call for the same field replaces its option list.
     */
    public void setControlComboboxValue(String fieldName, java.util.List fieldValueList)
    {
        queryComboboxValue.put(fieldName, fieldValueList);
    }

    /**
     * Copies only the parameters present in the request into the query field VOs. Fields without a
     * parameter keep whatever value they held before.
     */
    private void resetQueryFieldValue()
    {
        java.util.Map parameterMap = RequestParamUtil.getParameterMap(request);
        for(int i = 0; i < queryFiledList.size(); i++)
        {
            QueryFieldVO queryFieldVO = (QueryFieldVO)queryFiledList.get(i);
            if(parameterMap.containsKey(queryFieldVO.getFieldName()))
            {
                String value = request.getParameter(queryFieldVO.getFieldName());
                queryFieldVO.setFieldValue(value);
            }
        }

    }

    /**
     * A non-empty request value wins. Otherwise the default from addQueryFieldDeaultValue applies,
     * but only when SYS_IS_DISP is absent from the request. E.g. no "status" parameter and a
     * default of 1 give "1", but if SYS_IS_DISP is present the result is null.
     */
    public String getQueryFieldValue(String param)
    {
        if(request.getParameter(param) != null && !request.getParameter(param).equals(""))
            return request.getParameter(param);
        if(request.getParameter("SYS_IS_DISP") == null)
            if(checkIsHasQueryFieldDefaultValue(param))
                return queryInitParam.get(param).toString();
            else
                return null;
        else
            return null;
    }

    /**
     * Mirrors getQueryFieldValue as a boolean: a present, non-empty parameter gives true. An empty
     * or missing parameter falls back to whether a default exists, unless SYS_IS_DISP is in the
     * request, in which case the result is false.
     */
    public boolean checkIsHasQueryFieldValue(String param)
    {
        java.util.Map parameterMap = RequestParamUtil.getParameterMap(request);
        if(parameterMap.containsKey(param))
            if(request.getParameter(param).equals(""))
                if(request.getParameter("SYS_IS_DISP") == null)
                    return checkIsHasQueryFieldDefaultValue(param);
                else
                    return false;
            else
                return true;
        if(request.getParameter("SYS_IS_DISP") == null)
            return checkIsHasQueryFieldDefaultValue(param);
        else
            return false;
    }

    private boolean checkIsHasQueryFieldDefaultValue(String param)
    {
        if(queryInitParam.containsKey(param))
            return true;
        else
            return false;
    }

    /**
     * Linear search of the keys from sys_tv_key. Returns false when no system parameters were
     * passed.
     */
    public boolean checkIsHasSysParamValue(String param)
    {
        if(sys_param_key == null || sys_param_value == null)
            return false;
        for(int i = 0; i < sys_param_key.length; i++)
            if(sys_param_key[i].toString().equals(param))
                return true;

        return false;
    }

    // Replaces every "[name]" placeholder in the sql with the query field, system parameter or default value
    private String switchSql(String sql)
    {
        // Request values are refreshed first, then three passes run in a fixed order. Query fields
        // with non-empty values use getFieldSqlValue. System parameters use
        // TypeSwitch.replaceSqlValue. Defaults fill whatever placeholders remain. So with
        // "a=[status]", request status=2 beats a default of 1. A placeholder with no source stays
        // in the SQL as literal text.
        resetQueryFieldValue();
        for(int i = 0; i < queryFiledList.size(); i++)
        {
            QueryFieldVO queryFieldVO = (QueryFieldVO)queryFiledList.get(i);
            // Empty values are skipped so that the placeholder survives for the default pass.
            if(queryFieldVO.getFieldValue() != null && !queryFieldVO.getFieldValue().equals(""))
            {
                String oldparam = (new StringBuffer("[")).append(queryFieldVO.getFieldName()).append("]").toString();
                String newparam = queryFieldVO.getFieldSqlValue();
                sql = StringUtil.replace(sql, oldparam, newparam);
            }
        }

        // initSys_tv_param guarantees that sys_param_value has the same length whenever keys
        // exist.
        if(sys_param_key != null)
        {
            for(int i = 0; i < sys_param_key.length; i++)
            {
                String oldparam = (new StringBuffer("[")).append(sys_param_key[i]).append("]").toString();
                sql = TypeSwitch.replaceSqlValue(sql, oldparam, sys_param_value[i]);
            }

        }
        java.util.Map.Entry entry = null;
        String oldparam;
        String newparam;
        // The replacement runs in the loop's update clause, after each iteration has computed
        // newparam. The runtime class name of each default value picks its SQL formatting.
        for(java.util.Iterator it = queryInitParam.entrySet().iterator(); it.hasNext(); sql = StringUtil.replace(sql, oldparam, newparam))
        {
            entry = (java.util.Map.Entry)it.next();
            oldparam = (new StringBuffer("[")).append(entry.getKey()).append("]").toString();
            Object value = entry.getValue();
            newparam = TypeSwitch.switchFieldValueType(value.toString(), value.getClass().getName());
        }

        // Debug output to stdout, controlled by a global switch.
        if(Constants.IS_SHOWED_SQL)
        {
            System.out.println("tableviewSQL:");
            System.out.println(sql);
        }
        return sql;
    }

    public String[] getSys_param_key()
    {
        return sys_param_key;
    }

    public String[] getSys_param_value()
    {
        return sys_param_value;
    }

    /**
     * Returns the value paired with the key. If the key was not passed, a SysException naming it
     * is thrown.
     */
    public String getSysParamValue(String param)
    {
        if(checkIsHasSysParamValue(param))
        {
            for(int i = 0; i < sys_param_key.length; i++)
                if(sys_param_key[i].toString().equals(param))
                    return sys_param_value[i];

            throw new SysException((new StringBuffer("\u4E0D\u80FD\u5F97\u5230tableView\u6240\u9700\u7684")).append(param).append("\u7CFB\u7EDF\u53C2\u6570\uFF0C\u53EF\u80FD\u754C\u9762\u6CA1\u6709\u8D4B\u53C2\u6570").toString());
        } else
        {
            throw new SysException((new StringBuffer("\u4E0D\u80FD\u5F97\u5230tableView\u6240\u9700\u7684")).append(param).append("\u7CFB\u7EDF\u53C2\u6570\uFF0C\u53EF\u80FD\u754C\u9762\u6CA1\u6709\u8D4B\u53C2\u6570").toString());
        }
    }

    /**
     * Both parameters absent means no system parameters are used. Only one present, or different
     * token counts, throws SysException. E.g. sys_tv_key="orgId;userId" with sys_tv_value="10;20"
     * pairs orgId=10 and userId=20.
     */
    private void initSys_tv_param()
    {
        sys_param_key = switchSys_tv_Param_("sys_tv_key");
        sys_param_value = switchSys_tv_Param_("sys_tv_value");
        if(sys_param_key == null && sys_param_value == null)
            return;
        if(sys_param_key == null || sys_param_value == null)
            throw new SysException("\u7F3A\u5C11TableView\u6240\u9700\u7684\u7CFB\u7EDF\u53C2\u6570");
        if(sys_param_key.length != sys_param_value.length)
            throw new SysException("\u7F3A\u5C11TableView\u6240\u9700\u7684\u7CFB\u7EDF\u53C2\u6570\u540D\u53CA\u503C\u7684\u4E2A\u6570\u4E0D\u4E00\u81F3");
        else
            return;
    }

    /**
     * Returns null when the parameter is absent, so initSys_tv_param can tell absent apart from
     * present. Otherwise the value is split on ";".
     */
    private String[] switchSys_tv_Param_(String paramname)
    {
        java.util.Map parameterMap = RequestParamUtil.getParameterMap(request);
        if(!parameterMap.containsKey(paramname))
            return null;
        String param = request.getParameter(paramname);
        return StringUtil.tokenize1(param, ";", true, true);
    }

    /**
     * For each displayed field it looks up the field's index and takes the caption at that index.
     * E.g. voFieldName {"id","name"}, voFieldCnName {"ID","Name"} and display {"name"} give header
     * {"Name"}. A display name missing from voFieldName fails on the null lookup.
     */
    private void intiOutFileParamVO()
    {
        String header[] = new String[dispVOFieldName.length];
        for(int i = 0; i < dispVOFieldName.length; i++)
        {
            int location = ((Integer)mapFieldNameLocation.get(dispVOFieldName[i])).intValue();
            header[i] = voFieldCnName[location];
        }

        outFileParamVO.setFieldname(dispVOFieldName);
        outFileParamVO.setHeader(header);
    }

    /**
     * The pagination bar is rendered by the agent first and passed in as HTML. The query area is
     * the full form when isShowQuery is set, else a bare form. The export script is appended only
     * when setOutFile was called. Everything goes to HtmlBuilder.outTableInfo together with the
     * current page's rows.
     */
    private String outTableInfo()
    {
        String paginationHtml = "";
        paginationHtml = paginationAgent.outPaginationHtml(paginationVO, response, request, is_use_navigation);
        OutTableParamVO outTableParamVO = new OutTableParamVO();
        outTableParamVO.setTableTitle(tableTitle);
        outTableParamVO.setVoFieldName(voFieldName);
        outTableParamVO.setVoFieldCnName(voFieldCnName);
        outTableParamVO.setDispVOFieldName(dispVOFieldName);
        outTableParamVO.setMapFieldNameLocation(mapFieldNameLocation);
        outTableParamVO.setVo(vo);
        outTableParamVO.setCheckBoxFieldPrimaryKey(checkBoxFieldPrimaryKey);
        outTableParamVO.setCheckBoxFieldName(checkBoxFieldName);
        outTableParamVO.setMoreRowSelectFiledList(moreRowSelectFiledList);
        outTableParamVO.setCheckParamsplit(checkParamsplit);
        outTableParamVO.setColParamList(colParamList);
        outTableParamVO.setRowParamList(rowParamList);
        outTableParamVO.setSys_param_key(sys_param_key);
        outTableParamVO.setSys_param_value(sys_param_value);
        outTableParamVO.setPageTarget(pageTarget);
        outTableParamVO.setIsLoadCss(isLoadCss);
        outTableParamVO.setPaginationHtml(paginationHtml);
        outTableParamVO.setImportJSPath(importJSPath);
        outTableParamVO.setGroupingParamVO(groupingParamVO);
        outTableParamVO.setImportCssPath(importCssPath);
        outTableParamVO.setIsShowQuery(isShowQuery);
        outTableParamVO.setIsShowPaginationBar(isShowPaginationBar);
        outTableParamVO.setPartDispFieldName(partDispFieldName);
        String queryHtml = "";
        if(isShowQuery)
            queryHtml = HtmlBuilder.outQueryHtml(request, queryFiledList, queryComboboxValue, "sys_tv_key", "sys_tv_value", pageTarget, is_use_navigation, ajaxComboxMap, isHiddenQueryPage, queryInitParam);
        else
            queryHtml = HtmlBuilder.outQueryForm();
        if(outFileParamVO != null)
            queryHtml = (new StringBuffer(String.valueOf(queryHtml))).append(HtmlBuilder.outOutFileJS(request, queryFiledList, "sys_tv_key", "sys_tv_value", isHiddenQueryPage, queryInitParam)).toString();
        String str = HtmlBuilder.outTableInfo(outTableParamVO, outFileParamVO, paginationVO.getList(), queryHtml);
        return str;
    }

    public String getPrimaryKeyName()
    {
        return primaryKeyName;
    }

    public void setPrimaryKeyName(String primaryKeyName)
    {
        this.primaryKeyName = primaryKeyName;
    }

    /**
     * A SYS_IS_DISP value (request or default) equal to "true", ignoring case, shows records and
     * any other value hides them. When none is available, the setIsFirstDispRecord setting
     * (default true) decides.
     */
    private boolean checkIsDispRecord()
    {
        boolean isDispReocde = checkIsHasQueryFieldValue("SYS_IS_DISP");
        if(isDispReocde)
        {
            if(getQueryFieldValue("SYS_IS_DISP").toLowerCase().equals("true"))
                isDispReocde = true;
            else
                isDispReocde = false;
        } else
        {
            isDispReocde = is_disp_record;
        }
        return isDispReocde;
    }

    /**
     * Rebuilds the request URL with every parameter except the names in the comma list. Keys and
     * values are URL-encoded in GBK and joined by paramSplit. E.g. a=1, b=2, page=3 with exclusion
     * "page" gives url?a=1&b=2. The leading "?"+split is collapsed to "?". With no parameters
     * left, the URL ends in "?".
     */
    public String getCurrentURL(String paramSplit, String exceptionParamNames)
    {
        String params = "";
        String url = RequestParamUtil.getRequestURL(request);
        for(Enumeration e = request.getParameterNames(); e.hasMoreElements();)
        {
            String key = (String)e.nextElement();
            StringTokenizer st = new StringTokenizer(exceptionParamNames, ",");
            // Walks the exclusion list: a match skips the key, and running out of names appends
            // it.
            do
            {
                if(!st.hasMoreTokens())
                {
                    String value = request.getParameter(key);
                    try
                    {
                        params = (new StringBuffer(String.valueOf(params))).append(paramSplit).append(URLEncoder.encode(key, "GBK")).append("=").append(URLEncoder.encode(value, "GBK")).toString();
                    }
                    catch(UnsupportedEncodingException ex)
                    {
                        throw new IOSysException(ex);
                    }
                    break;
                }
                String exceptionName = st.nextToken();
                if(key.equals(exceptionName))
                    break;
            } while(true);
        }

        url = (new StringBuffer(String.valueOf(url))).append("?").append(params).toString();
        url = StringUtil.replace(url, (new StringBuffer("?")).append(paramSplit).toString(), "?");
        return url;
    }

    /**
     * Keeps every parameter and joins them with "&".
     */
    public String getCurrentURL()
    {
        return getCurrentURL("&", "");
    }

    /**
     * Default used by checkIsDispRecord when the request carries no SYS_IS_DISP value.
     */
    public void setIsFirstDispRecord(boolean isDispReocde)
    {
        is_disp_record = isDispReocde;
    }

    public void setGroupingInfo(java.util.List groupingList, String groupingFieldName, boolean isShowNullItem)
    {
        setGroupingInfo(groupingList, groupingFieldName, isShowNullItem, false);
    }

    /**
     * Grouping also closes pagination, so every row is loaded into the grouped table.
     */
    public void setGroupingInfo(java.util.List groupingList, String groupingFieldName, boolean isShowNullItem, boolean isExpandItem)
    {
        groupingParamVO = new GroupingParamVO();
        groupingParamVO.setGroupingParamList(groupingList);
        groupingParamVO.setGroupFieldName(groupingFieldName);
        groupingParamVO.setIsShowNullItem(isShowNullItem);
        groupingParamVO.setIsExpandItem(isExpandItem);
        isClosePagination();
    }

    /**
     * The control ID is used both as the key for button rights and as a mode right that
     * viewTableInfo checks.
     */
    public void setControlID(String controlID)
    {
        rightVO.setControlID(controlID);
        rightVO.addModeRight(controlID);
    }

    public void addModeRight(String modeRight)
    {
        rightVO.addModeRight(modeRight);
    }

    public void setIgnoreSysRight(boolean isIgnoreSysRight)
    {
        rightVO.setIgnoreSysRight(isIgnoreSysRight);
    }

    public RightVO getRightVO()
    {
        return rightVO;
    }

    /**
     * Keyed by the field's own name. dataSourceName is copied at call time, so setDataSourceName
     * must come first to affect this combobox. The local vo shadows the vo field.
     */
    public void setAjaxCombobox(String myQueryFieldName, String sql, String relationQueryFieldNames, String ajaxQueryFieldName)
    {
        AjaxComboboxVO vo = new AjaxComboboxVO();
        vo.setSql(sql);
        vo.setRelationQueryFieldNames(relationQueryFieldNames);
        vo.setMyQueryFieldName(myQueryFieldName);
        vo.setAjaxQueryFieldName(ajaxQueryFieldName);
        vo.setDataSourceName(dataSourceName);
        ajaxComboxMap.put(myQueryFieldName, vo);
    }

    /**
     * Throws SysException when no combobox was registered under that name.
     */
    public AjaxComboboxVO getAjaxComboboxVO(String myQueryFieldName)
    {
        if(ajaxComboxMap.containsKey(myQueryFieldName))
            return (AjaxComboboxVO)ajaxComboxMap.get(myQueryFieldName);
        else
            throw new SysException((new StringBuffer("\u627E\u4E0D\u5230[")).append(myQueryFieldName).append("]\u96C6\u8054combobox\u914D\u7F6E\u4FE1\u606F").toString());
    }

    public void setIsClosePagination(boolean isClosePagination)
    {
        this.isClosePagination = isClosePagination;
    }

    public void setIsShowPaginationBar(boolean isShowPaginationBar)
    {
        this.isShowPaginationBar = isShowPaginationBar;
    }

    public void setHiddenQueryPage(boolean isHiddenQueryPage)
    {
        this.isHiddenQueryPage = isHiddenQueryPage;
    }

    /**
     * Defaults feed getQueryFieldValue, checkIsHasQueryFieldValue and the last switchSql pass, and
     * are also passed to HtmlBuilder. A later call for the same field replaces the earlier value.
     */
    public void addQueryFieldDeaultValue(String fieldName, Object value)
    {
        queryInitParam.put(fieldName, value);
    }

    public String getDataSourceName()
    {
        return dataSourceName;
    }

    /**
     * Read when initPaginationVO creates the agent and when setAjaxCombobox builds its VO.
     */
    public void setDataSourceName(String dataSourceName)
    {
        this.dataSourceName = dataSourceName;
    }

    private String sortFieldName;
    private String primaryKeyName;
    private String tableTitle;
    /**
     * Page size. Zero or less makes setPaginationParam close pagination.
     */
    private int rowCount;
    /**
     * Either cloned as the row prototype or used only for its class, depending on isCloneVO.
     */
    private Object vo;
    private String voFieldName[];
    private String voFieldCnName[];
    /**
     * Field name to index in voFieldName and voFieldCnName, built by setVO.
     */
    private HashMap mapFieldNameLocation;
    private String dispVOFieldName[];
    private String partDispFieldName[];
    private java.util.List colParamList;
    private java.util.List rowParamList;
    private String checkBoxFieldPrimaryKey[];
    private String checkBoxFieldName;
    private String checkParamsplit;
    /**
     * QueryFieldVO entries in the order added. Request values are written into them by
     * resetQueryFieldValue.
     */
    private java.util.List queryFiledList;
    private java.util.List moreRowSelectFiledList;
    private java.util.Map queryComboboxValue;
    /**
     * The SQL template before substitution, replaced by the substituted SQL once initPaginationVO
     * runs.
     */
    private String querySql;
    private boolean isShowQuery;
    private PaginationVO paginationVO;
    private PaginationAgent paginationAgent;
    private HttpServletRequest request;
    private HttpServletResponse response;
    /**
     * True when the current page was supplied from outside and must not be re-queried.
     */
    private boolean isInitPaginationVO;
    private boolean isLoadCss;
    /**
     * Parallel to sys_param_value, both split from the request on ";".
     */
    private String sys_param_key[];
    private String sys_param_value[];
    private final String sysParamKeyName = "sys_tv_key";
    private final String sysParamValueName = "sys_tv_value";
    private OutFileParamVO outFileParamVO;
    /**
     * Default display decision used when SYS_IS_DISP gives no value.
     */
    private boolean is_disp_record;
    private String pageTarget;
    private boolean is_use_navigation;
    private String importJSPath;
    private String importCssPath;
    private GroupingParamVO groupingParamVO;
    private boolean isClosePagination;
    private java.util.Map ajaxComboxMap;
    private boolean isShowPaginationBar;
    private boolean isCloneVO;
    private boolean isHiddenQueryPage;
    /**
     * Query field name to default value, applied only when the request lacks a usable value.
     */
    private java.util.Map queryInitParam;
    /**
     * Shared with the session when one is stored there. The constructor sets it to control type 2.
     */
    private ControlRightManager controlRightManager;
    private RightVO rightVO;
    private CallProVO callProVO;
    /**
     * Set by initCallProInfo. Selects the stored-procedure path in initPaginationVO.
     */
    private boolean isCallPro;
    private String dataSourceName;
}
