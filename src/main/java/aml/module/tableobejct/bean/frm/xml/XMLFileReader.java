/*
 * Turns XML configuration files into value objects for a form framework: global variable
 * definitions, the page resource list, per-table page settings, per-table field definitions and
 * group names. Every reader builds a JDOM document with SAXBuilder from a path based on an
 * FrmConstant value, walks the named child elements in document order and fills one VO per element
 * through the private getText/getBoolean/getInteger helpers. Helpers without a suffix treat a
 * missing child element as an error and throw SysException, while the "1" variants return null so
 * callers can apply their own defaults. The no-argument table-info readers first call
 * readXMLForPageResourceList to learn which page files to open and which data source name each
 * belongs to. No state is kept between calls; each call re-reads its files from disk.
 */
package aml.module.tableobejct.bean.frm.xml;

import aml.module.tableobejct.bean.frm.constant.FrmConstant;
import aml.module.tableobejct.bean.frm.vo.DataCheckOfOutVO;
import aml.module.tableobejct.bean.frm.vo.DcInfoVO;
import aml.module.tableobejct.bean.frm.vo.FieldInfoVO;
import aml.module.tableobejct.bean.frm.vo.ModRightInfoVO;
import aml.module.tableobejct.bean.frm.vo.MoreSelectInfoVO;
import aml.module.tableobejct.bean.frm.vo.OpenTypeDcInfoVO;
import aml.module.tableobejct.bean.frm.vo.PageInfoVO;
import aml.module.tableobejct.bean.frm.vo.PageResourceVO;
import aml.module.tableobejct.bean.frm.vo.PrimaryKeyInfoVO;
import aml.module.tableobejct.bean.frm.vo.RelationUrlVO;
import aml.module.tableobejct.bean.frm.vo.TableDataVO;
import aml.module.tableobejct.bean.frm.vo.TriggerEventVO;
import aml.module.tableobejct.bean.frm.vo.UploadFileInfoVO;
import aml.module.tableobejct.bean.vo.GlobalVariableVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import tellhow.exception.SysException;

/**
 * 读取XML的工具类
 */
public class XMLFileReader {

    /**
     * 读取全局变量的XML配置文件
     * 
     * @return
     */
    public static List readXMLForGlobalVar() throws IOException, JDOMException {
        // Returns the variables in file order; each variable element must contain var_name,
        // class_name, method_name and isHasServletInterface children, otherwise getText or
        // getBoolean throws SysException and no list is returned.
        List list = new ArrayList();
        String url = FrmConstant.GLOBAL_VAR_URL;
        SAXBuilder builder = new SAXBuilder();

        // Parse and I/O failures propagate to the caller as the declared checked exceptions.
        org.jdom.Document doc = builder.build(new java.io.File(url));
        Element root = doc.getRootElement(); // 取得根元素global_variables
        // Only direct children of the root named variable are read; any other elements under the
        // root are ignored.
        List global_variable = root.getChildren("variable"); // 得到所有的variable节点
        Iterator i = global_variable.iterator();

        while (i.hasNext()) { // 取得variable的信息
            Element variable = (Element) i.next();
            GlobalVariableVO globalVariableVO = new GlobalVariableVO();
            globalVariableVO.setVar_name(getText(variable, "var_name"));
            globalVariableVO.setClass_name(getText(variable, "class_name"));
            globalVariableVO.setMethod_name(getText(variable, "method_name"));
            // getBoolean yields TRUE only for the exact trimmed text "true"; any other text,
            // including "TRUE" or an empty element, gives FALSE.
            globalVariableVO.setIsHasServletInterface(getBoolean(variable, "isHasServletInterface"));
            list.add(globalVariableVO);
        }
        return list;
    }

    /**
     * 读全局变量的内容 key:变量名 value:VO bean 注意修改这个方法的时候要同时修改上面的readXMLForGlobalVar
     * 方法,两个方法的代码基本一致
     * 
     * @return
     */
    public static Map readXMLMapForGlobalVar() {
        // Parses the same file in the same way as readXMLForGlobalVar, but collects the VOs into a
        // map keyed by var_name instead of a list.
        Map map = new HashMap();
        String url = FrmConstant.GLOBAL_VAR_URL;
        SAXBuilder builder = new SAXBuilder();
        org.jdom.Document doc = null;
        // JDOMException is wrapped in SysException here instead of being declared, so callers do
        // not have to handle parse errors.
        try {
            doc = builder.build(new java.io.File(url));
        } catch (JDOMException ex) {
            throw new SysException(ex);
        }
        Element root = doc.getRootElement(); // 取得根元素global_variables
        List global_variable = root.getChildren("variable"); // 得到所有的variable节点
        Iterator i = global_variable.iterator();

        while (i.hasNext()) { // 取得variable的信息
            Element variable = (Element) i.next();
            GlobalVariableVO globalVariableVO = new GlobalVariableVO();
            globalVariableVO.setVar_name(getText(variable, "var_name"));
            globalVariableVO.setClass_name(getText(variable, "class_name"));
            globalVariableVO.setMethod_name(getText(variable, "method_name"));
            globalVariableVO.setIsHasServletInterface(getBoolean(variable, "isHasServletInterface"));
            // HashMap.put replaces an existing entry, so if two variable elements share a var_name
            // only the later one in the file is kept.
            map.put(globalVariableVO.getVar_name(), globalVariableVO);
        }
        return map;
    }

    /**
     * 读取表页面定义中的页面信息
     * 
     * @param filename
     * @return
     */
    public List readXMLForTableInfos(String filename) throws IOException, JDOMException {
        // Reads the single page file named by the caller rather than the files from the page
        // resource list, so dataSourceName is never set on these VOs.
        List list = new ArrayList();
        SAXBuilder builder = new SAXBuilder();
        // The path is plain string concatenation with no separator added, so the directory
        // constant and the file name are joined exactly as given.
        String url = new StringBuffer(String.valueOf(FrmConstant.PAGE_RECOURE_DIR_URL)).append(filename).toString();
        Document doc = builder.build(new File(url));
        Element root = doc.getRootElement(); // 取得根元素table_info
        // Only direct page_info children of the root are read; each one becomes one PageInfoVO in
        // file order.
        List page_infos = root.getChildren("page_info"); // 得到页面资源配置文件里压含的所有page_info节点
        Iterator i = page_infos.iterator();

        while (i.hasNext()) {
            Element page_info = (Element) i.next();
            PageInfoVO pageInfoVO = new PageInfoVO();
            pageInfoVO.setTable_id(getText(page_info, "table_id"));
            pageInfoVO.setTable_auto_id(getText(page_info, "table_auto_id"));
            pageInfoVO.setTable_name(getText(page_info, "table_name"));
            pageInfoVO.setTitle_name(getText(page_info, "title_name"));
            pageInfoVO.setBtn_js_event(getText(page_info, "btn_js_event"));
            // group is optional: getText1 returns null when the element is absent, and both null
            // and empty text fall back to "其它".
            String group = getText1(page_info, "group");
            if (group == null || group.equals("")) {
                group = "其它";
            }
            pageInfoVO.setGroup(group);
            // column_count must exist (getText throws otherwise) but may be empty; empty text
            // becomes a null column count, text like "3" becomes Integer 3, and non-numeric text
            // throws NumberFormatException.
            String column_count = getText(page_info, "column_count");
            pageInfoVO.setIs_has_js(getBoolean(page_info, "is_has_js"));
            pageInfoVO.setIs_has_html(getBoolean(page_info, "is_has_html"));
            // getBoolean1 returns null when the element is absent, so the VO receives null rather
            // than FALSE in that case.
            pageInfoVO.setIs_ignore_sys_right(getBoolean1(page_info, "is_ignore_sys_right"));// 是否忽略系统权限,若为true为则忽略系统权限
            if (!column_count.equals(""))
                pageInfoVO.setColumn_count(new Integer(getText(page_info, "column_count")));
            else
                pageInfoVO.setColumn_count(null);
            // table_type is required and must be numeric: an empty value reaches new Integer("")
            // and throws NumberFormatException.
            pageInfoVO.setTable_type(new Integer(getText(page_info, "table_type")));
            list.add(pageInfoVO);
        }
        return list;
    }

    /**
     * 读取表页面定义中的页面信息
     * 
     * @return
     */
    public List readXMLForTableInfos() throws IOException, JDOMException {
        // Reads every page file listed by readXMLForPageResourceList, in that list's order, and
        // tags each VO with the data source name of the file it came from. Unlike the single-file
        // variant, is_ignore_sys_right is not read here, so the VO keeps whatever value it is
        // constructed with.
        List list = new ArrayList();
        List pageResourceList = this.readXMLForPageResourceList();
        // One SAXBuilder is reused for all files in the loop.
        SAXBuilder builder = new SAXBuilder();
        for (int x = 0; x < pageResourceList.size(); x++) {
            PageResourceVO pageResourceVO = (PageResourceVO) pageResourceList.get(x);
            String url = new StringBuffer(String.valueOf(FrmConstant.PAGE_RECOURE_DIR_URL)).append(pageResourceVO.getFilename()).toString();
            String dataSourceName = pageResourceVO.getDataSourceName();
            // A missing or malformed page file aborts the whole call with an exception; VOs
            // already gathered from earlier files are not returned.
            Document doc = builder.build(new File(url));
            Element root = doc.getRootElement(); // 取得根元素table_info
            List page_infos = root.getChildren("page_info"); // 得到页面资源配置文件里压含的所有page_info节点
            Iterator i = page_infos.iterator();
            while (i.hasNext()) {
                Element page_info = (Element) i.next();
                PageInfoVO pageInfoVO = new PageInfoVO();
                pageInfoVO.setTable_id(getText(page_info, "table_id"));
                pageInfoVO.setTable_auto_id(getText(page_info, "table_auto_id"));
                pageInfoVO.setTable_name(getText(page_info, "table_name"));
                pageInfoVO.setTitle_name(getText(page_info, "title_name"));
                pageInfoVO.setBtn_js_event(getText(page_info, "btn_js_event"));
                String group = getText1(page_info, "group");
                if (group == null || group.equals("")) {
                    group = "其它";
                }
                pageInfoVO.setGroup(group);
                String column_count = getText(page_info, "column_count");
                pageInfoVO.setIs_has_js(getBoolean(page_info, "is_has_js"));
                pageInfoVO.setIs_has_html(getBoolean(page_info, "is_has_html"));
                if (!column_count.equals("")) {
                    pageInfoVO.setColumn_count(new Integer(getText(page_info, "column_count")));
                } else {
                    pageInfoVO.setColumn_count(null);
                }
                pageInfoVO.setTable_type(new Integer(getText(page_info, "table_type")));
                pageInfoVO.setDataSourceName(dataSourceName);
                list.add(pageInfoVO);
            }
        }
        return list;
    }

    /**
     * 读页面资源配置文件
     * 
     * @return
     * @throws IOException
     * @throws JDOMException
     */
    public List readXMLForPageResourceList() throws IOException, JDOMException {
        // Each page element yields one PageResourceVO; its text is the file name later appended to
        // PAGE_RECOURE_DIR_URL by the table-info readers, and its dataSourceName attribute is
        // copied as-is.
        List pageResourceList = new ArrayList();
        String url = FrmConstant.PAGE_RECOURE_FILE_URL;
        SAXBuilder builder = new SAXBuilder();
        org.jdom.Document doc = builder.build(new java.io.File(url));
        Element root = doc.getRootElement();
        // Only direct page children of the root are read; their order fixes the order in which the
        // table-info readers open the page files.
        List pageList = root.getChildren("page");
        Iterator i = pageList.iterator();
        Element page_info = null;
        while (i.hasNext()) {
            page_info = (Element) i.next();
            page_info.getAttribute("dataSourceName");
            PageResourceVO pageResourceVO = new PageResourceVO();
            // getAttributeValue returns null when the attribute is absent, so dataSourceName may
            // be null.
            pageResourceVO.setDataSourceName(page_info.getAttributeValue("dataSourceName"));
            // getText is not trimmed, so any whitespace around the file name inside the element
            // becomes part of the path built from it.
            pageResourceVO.setFilename(page_info.getText());
            pageResourceList.add(pageResourceVO);
        }
        return pageResourceList;
    }

    /**
     * 读页面资源配置文件,以MAP返回,key=table_id,value=PageInfoVO
     */
    public Map readXMLForTableInfosMap() throws IOException, JDOMException {
        // Walks the same files as readXMLForTableInfos() but stores the VOs by table_id; group is
        // not set on these VOs, while is_ignore_sys_right is read.
        Map map = new HashMap();
        List pageResourceList = this.readXMLForPageResourceList();
        SAXBuilder builder = new SAXBuilder();
        for (int x = 0; x < pageResourceList.size(); x++) {
            PageResourceVO pageResourceVO = (PageResourceVO) pageResourceList.get(x);
            String url = new StringBuffer(String.valueOf(FrmConstant.PAGE_RECOURE_DIR_URL)).append(pageResourceVO.getFilename()).toString();
            String dataSourceName = pageResourceVO.getDataSourceName();
            Document doc = builder.build(new File(url));
            Element root = doc.getRootElement(); // 取得根元素table_info
            List page_infos = root.getChildren("page_info"); // 得到页面资源配置文件里压含的所有page_info节点
            Iterator i = page_infos.iterator();

            while (i.hasNext()) {
                Element page_info = (Element) i.next();
                PageInfoVO pageInfoVO = new PageInfoVO();
                pageInfoVO.setTable_id(getText(page_info, "table_id"));
                pageInfoVO.setTable_auto_id(getText(page_info, "table_auto_id"));
                pageInfoVO.setTable_name(getText(page_info, "table_name"));
                pageInfoVO.setTitle_name(getText(page_info, "title_name"));
                pageInfoVO.setBtn_js_event(getText(page_info, "btn_js_event"));
                pageInfoVO.setIs_has_js(getBoolean(page_info, "is_has_js"));
                pageInfoVO.setIs_has_html(getBoolean(page_info, "is_has_html"));
                String column_count = getText(page_info, "column_count");
                // column_count must be present; empty text gives null, otherwise the text must
                // parse as an integer.
                if (!column_count.equals(""))
                    pageInfoVO.setColumn_count(new Integer(getText(page_info, "column_count")));
                else
                    pageInfoVO.setColumn_count(null);
                // table_type is required and must be numeric, as in the list readers.
                pageInfoVO.setTable_type(new Integer(getText(page_info, "table_type")));
                Boolean is_ignore_sys_right = this.getBoolean1(page_info, "is_ignore_sys_right");
                // Only an explicit element overrides the VO's own value; when the element is
                // absent the setter is not called at all.
                if (is_ignore_sys_right != null) {
                    pageInfoVO.setIs_ignore_sys_right(is_ignore_sys_right);
                }
                pageInfoVO.setDataSourceName(dataSourceName);
                // A table_id repeated within one file or across files keeps the entry read last,
                // following the resource-list order.
                map.put(pageInfoVO.getTable_id(), pageInfoVO); // 将配置文件
                // 页面信息配置中table_id作为主键放进去
            }
        }
        return map;
    }

    /**
     * 读取XML文件里的字段信息,返回对用的VO bean
     * 
     * @param filename
     * @return
     */
    public TableDataVO readXMLForFeildInfos(String filename, boolean isCheckFileExist, boolean isBakFile) throws IOException, JDOMException {
        // Ten result lists are created up front so the returned TableDataVO carries non-null lists
        // even when the file is missing or an optional section is absent.
        List field_list = new ArrayList();
        List primaryKey_list = new ArrayList();
        List dc_list = new ArrayList();
        List open_dc_list = new ArrayList();
        List more_select_list = new ArrayList();
        List trigger_event_list = new ArrayList();
        List relation_url_list = new ArrayList();
        List data_check_outclass_list = new ArrayList();// 与数据表无关的校验信息
        List file_upload_list = new ArrayList();// 文件上传XML文件信息
        List modRight_list = new ArrayList();// 可执行的权限列表
        TableDataVO tableDataVO = new TableDataVO();
        String url_file = "";// 文件名,包含路径
        // Drops the last four characters whatever they are: "emp.xml" becomes "emp" and the file
        // is looked for at TABLE_INFO_DIR_URL + "emp/emp.xml", or "emp/emp.xml.bak" when reading
        // the backup. A name shorter than four characters throws StringIndexOutOfBoundsException.
        filename = filename.substring(0, filename.length() - 4);
        // isBakFile为true时从备份文件中取数据
        if (isBakFile) {
            // The backup path differs from the main path only by the ".xml.bak" suffix in the same
            // per-table folder.
            url_file = new StringBuffer(String.valueOf(FrmConstant.TABLE_INFO_DIR_URL)).append(filename).append("/").append(filename)
                    .append(".xml.bak").toString();
        } else {
            url_file = new StringBuffer(String.valueOf(FrmConstant.TABLE_INFO_DIR_URL)).append(filename).append("/").append(filename).append(".xml").toString();
        }
        File file = new File(url_file);
        /****************************
         * 表字段信息定义文件存在解析处理******************************* 开始***************
         */
        if (file.exists()) {
            SAXBuilder builder = new SAXBuilder();
            // The main and backup files are parsed by the same code below, so both must follow the
            // same layout.
            Document doc = builder.build(file);
            Element root = doc.getRootElement(); // 取得根元素table_table_info
            // field_info, primary_key_info, dc_info, open_dc_info and trigger_event_info are
            // required sections: getChild returns null when one is missing and the following
            // getChildren call then throws NullPointerException.
            Element field_info = root.getChild("field_info");// 得到字段信息配置文件里field_info节点
            List field = field_info.getChildren("field");// 得到字段信息配置文件里包含的所有field节点
            Iterator i = field.iterator();
            while (i.hasNext()) {
                Element field_elment = (Element) i.next();
                FieldInfoVO fieldInfoVO = new FieldInfoVO();
                fieldInfoVO.setField_id(getText(field_elment, "field_id"));
                // control_type and field_length must be present but may be empty, which getInteger
                // turns into null.
                fieldInfoVO.setControl_type(getInteger(field_elment, "control_type"));
                fieldInfoVO.setField_length(getInteger(field_elment, "field_length"));
                fieldInfoVO.setField_type(getText(field_elment, "field_type"));
                fieldInfoVO.setField_cn_name(getText(field_elment, "field_cn_name"));
                fieldInfoVO.setField_name(getText(field_elment, "field_name"));
                // defaultValue is optional and stays null when absent.
                fieldInfoVO.setDefaultValue(getText1(field_elment, "defaultValue"));
                fieldInfoVO.setIs_available_page(getBoolean(field_elment, "is_available_page"));
                fieldInfoVO.setIs_can_null(getBoolean(field_elment, "is_can_null"));
                // Only an explicit element can turn this off: present with any text other than
                // "true" gives FALSE.
                Boolean is_btn_event_open = getBoolean1(field_elment, "is_btn_event_open");// 当页面内容为附件上传时,是否允许用户自已指定按钮事件
                // 当is_btn_event_open为null时,默认是true
                if (is_btn_event_open == null) {
                    fieldInfoVO.setIs_btn_event_open(Boolean.TRUE);
                } else {
                    fieldInfoVO.setIs_btn_event_open(is_btn_event_open);
                }
                // getInteger1 returns null both when control_size is absent and when it is empty,
                // so both cases end up with the default size 20.
                Integer control_size = getInteger1(field_elment, "control_size");// 控件大小的定义,如文本框25,文本域4,5（在前台有转换）
                // ,当未定义此属性时,采用默认大小20进行控件大小显示
                if (control_size != null) {
                    fieldInfoVO.setControl_size(control_size);
                } else// 当未定义此属性时,采用默认大小20进行控件大小显示
                {
                    fieldInfoVO.setControl_size(new Integer(20));
                }
                fieldInfoVO.setIs_has_dc(getBoolean(field_elment, "is_has_dc"));
                fieldInfoVO.setIs_primary_key(getBoolean(field_elment, "is_primary_key"));
                fieldInfoVO.setIs_show_page(getBoolean(field_elment, "is_show_page"));
                fieldInfoVO.setIs_show_table(getBoolean(field_elment, "is_show_table"));
                fieldInfoVO.setField_javascript(getText(field_elment, "field_javascript"));
                // control_css is optional; an absent element becomes "" so the VO never receives
                // null for it.
                String control_css = this.getText1(field_elment, "control_css");
                if (control_css == null)
                    control_css = "";
                fieldInfoVO.setControl_css(control_css);
                field_list.add(fieldInfoVO);
            }

            // Primary keys are read from their own section, independently of the is_primary_key
            // flags on the fields; nothing here checks that the two agree.
            Element primary_key_info = root.getChild("primary_key_info");// 得到字段信息配置文件里primary_key_info节点
            List primary_key = primary_key_info.getChildren("primary_key");// 得到字段信息配置文件里包含的所有primary_key节点
            Iterator ii = primary_key.iterator();
            while (ii.hasNext()) {
                Element primaryKey_list_elment = (Element) ii.next();
                PrimaryKeyInfoVO primaryKeyInfoVO = new PrimaryKeyInfoVO();
                primaryKeyInfoVO.setField_id(getText(primaryKey_list_elment, "field_id"));
                primaryKeyInfoVO.setField_name(getText(primaryKey_list_elment, "field_name"));
                primaryKeyInfoVO.setSequence_name(getText(primaryKey_list_elment, "sequence_name"));
                // primary_type is required, but an empty value gives null.
                primaryKeyInfoVO.setPrimary_type(getInteger(primaryKey_list_elment, "primary_type"));
                primaryKey_list.add(primaryKeyInfoVO);
            }

            Element dc_info = root.getChild("dc_info");// 得到字段信息配置文件里dc_info节点
            List dc = dc_info.getChildren("dc");// 得到字段信息配置文件里包含的所有dc节点
            Iterator iii = dc.iterator();
            while (iii.hasNext()) {
                Element dc_list_elment = (Element) iii.next();
                DcInfoVO dcInfoVO = new DcInfoVO();
                dcInfoVO.setField_id(getText(dc_list_elment, "field_id"));
                dcInfoVO.setField_name(getText(dc_list_elment, "field_name"));
                dcInfoVO.setDc_table_name(getText(dc_list_elment, "dc_table_name"));
                dcInfoVO.setDc_field_id(getText(dc_list_elment, "dc_field_id"));
                dcInfoVO.setDc_field_name(getText(dc_list_elment, "dc_field_name"));
                dcInfoVO.setQuery_str(getText1(dc_list_elment, "query_str"));// 这个节点可以不存在,此时为null
                dc_list.add(dcInfoVO);
            }

            Element open_dc_info = root.getChild("open_dc_info");// 得到字段信息配置文件里open_dc_info节点
            // Every open_dc element needs field_id, field_name, sql, sql_get_value,
            // query_control_names, reset_control_names and control_type; a missing one throws
            // SysException.
            List open_dc = open_dc_info.getChildren("open_dc");// 得到字段信息配置文件里包含的所有open_dc节点
            Iterator iiii = open_dc.iterator();
            while (iiii.hasNext()) {
                Element open_dc_list_elment = (Element) iiii.next();
                OpenTypeDcInfoVO openTypeDcInfoVO = new OpenTypeDcInfoVO();
                openTypeDcInfoVO.setField_id(getText(open_dc_list_elment, "field_id"));
                openTypeDcInfoVO.setField_name(getText(open_dc_list_elment, "field_name"));
                openTypeDcInfoVO.setSql(getText(open_dc_list_elment, "sql"));
                openTypeDcInfoVO.setSql_get_value(getText(open_dc_list_elment, "sql_get_value"));
                openTypeDcInfoVO.setQuery_control_names(getText(open_dc_list_elment, "query_control_names"));
                openTypeDcInfoVO.setReset_control_names(getText(open_dc_list_elment, "reset_control_names"));
                openTypeDcInfoVO.setControl_type(getInteger(open_dc_list_elment, "control_type"));
                // is_show_query and dc_field_names are optional and are set to null when absent.
                openTypeDcInfoVO.setIs_show_query(getBoolean1(open_dc_list_elment, "is_show_query"));
                openTypeDcInfoVO.setDc_field_names(getText1(open_dc_list_elment, "dc_field_names"));
                open_dc_list.add(openTypeDcInfoVO);
            }

            Element trigger_event_info = root.getChild("trigger_event_info");// 得到字段信息配置文件里trigger_event_info节点
            List trigger_event = trigger_event_info.getChildren("trigger_event");// 得到字段信息配置文件里包含的所有trigger_event节点
            Iterator iiiii = trigger_event.iterator();
            while (iiiii.hasNext()) {
                // The variable here holds a trigger_event element; each one must contain sql,
                // query_control_names and event_type.
                Element open_dc_list_elment = (Element) iiiii.next();
                TriggerEventVO triggerEventVO = new TriggerEventVO();
                triggerEventVO.setSql(getText(open_dc_list_elment, "sql"));
                triggerEventVO.setQuery_control_names(getText(open_dc_list_elment, "query_control_names"));
                triggerEventVO.setEvent_type(getInteger(open_dc_list_elment, "event_type"));
                trigger_event_list.add(triggerEventVO);
            }

            // 得到表关联的URL事件信息
            Element relation_urls = root.getChild("relation_urls");// 得到字段信息配置文件里relation_urls节点
            // From here on every section is optional: when its wrapper element is missing the
            // matching list simply stays empty.
            if (relation_urls != null) {
                List relation_url = relation_urls.getChildren("relation_url");// 得到字段信息配置文件里包含的所有relation_url节点
                Iterator iiiiii = relation_url.iterator();
                while (iiiiii.hasNext()) {
                    Element relation_url_elment = (Element) iiiiii.next();
                    RelationUrlVO relationUrlVO = new RelationUrlVO();
                    relationUrlVO.setIs_see_page(getBoolean(relation_url_elment, "is_see_page"));
                    // is_open_new_frame may be null when absent, while is_see_page is required.
                    relationUrlVO.setIs_open_new_frame(getBoolean1(relation_url_elment, "is_open_new_frame"));// 是否在新窗口打开
                    // ,true
                    // 为在新窗口中打开
                    relationUrlVO.setFieldnames(getText(relation_url_elment, "fieldnames"));
                    relationUrlVO.setUrl(getText(relation_url_elment, "url"));
                    relationUrlVO.setDispcnname(getText(relation_url_elment, "dispcnname"));
                    relation_url_list.add(relationUrlVO);
                }
            }

            // 得到与数据表无关的校验信息
            Element data_check_outclass = root.getChild("data_check_outclass");// 得到它在字段信息配置文件里的元素
            if (data_check_outclass != null) {
                List check_item = data_check_outclass.getChildren("check_item");// 得到字段信息配置文件里包含的所有check_item元素
                Iterator iiiiiii = check_item.iterator();
                while (iiiiiii.hasNext()) {
                    Element check_item_elment = (Element) iiiiiii.next();
                    DataCheckOfOutVO dataCheckOfOutVO = new DataCheckOfOutVO();
                    // out_check_type is required; an empty value gives null.
                    dataCheckOfOutVO.setOut_check_type(getInteger(check_item_elment, "out_check_type"));// 设置ITEM的名称
                    dataCheckOfOutVO.setOut_interface(getText(check_item_elment, "out_interface")); // 设置ITEM的类路径
                    data_check_outclass_list.add(dataCheckOfOutVO);
                }
            }
            // 得到页面上的复选框VO列表
            Element more_select_info = root.getChild("more_select_info");// 得到字段信息配置文件里more_select_info节点
            if (more_select_info != null) {
                List more_select = more_select_info.getChildren("more_select");// 得到字段信息配置文件里包含的所有more_select节点
                Iterator more_select_ = more_select.iterator();
                while (more_select_.hasNext()) {
                    Element more_select_elment = (Element) more_select_.next();
                    MoreSelectInfoVO moreSelectInfoVO = new MoreSelectInfoVO();
                    moreSelectInfoVO.setField_id(getText(more_select_elment, "field_id"));// 设置多选复选框的字段编号
                    moreSelectInfoVO.setField_name(getText(more_select_elment, "field_name"));
                    moreSelectInfoVO.setSql_get_value(getText(more_select_elment, "sql_get_value"));// 获得复选框INPUT单选框值的SQL
                    moreSelectInfoVO.setBtn_event(getText(more_select_elment, "btn_event"));// 点击按钮时触发的事件
                    // control_type is required but may be empty, giving null.
                    moreSelectInfoVO.setControl_type(getInteger(more_select_elment, "control_type"));
                    more_select_list.add(moreSelectInfoVO);
                }
            }
            // 得到页面上的文件上传的VO列表
            Element file_uploads = root.getChild("file_uploads");// 得到字段信息配置文件里的元素
            if (file_uploads != null) {
                List file_upload = file_uploads.getChildren("file_upload");// 得到字段信息配置文件里包含的所有file_upload元素
                Iterator file_upload_ = file_upload.iterator();
                while (file_upload_.hasNext()) {
                    Element file_upload_elment = (Element) file_upload_.next();
                    UploadFileInfoVO uploadFileInfoVO = new UploadFileInfoVO();
                    uploadFileInfoVO.setIsDefaultActon(getBoolean(file_upload_elment, "isDefaultActon"));// 是否使用默认的下载类
                    uploadFileInfoVO.setDownFileActionUrl(getText(file_upload_elment, "downFileActionUrl"));// 附件下载要调用的类路径
                    uploadFileInfoVO.setPrimaryKeys(getText(file_upload_elment, "primaryKeys"));// 主键字段
                    uploadFileInfoVO.setPrimaryValues(getText(file_upload_elment, "primaryValues"));// 主键字段所对应的值
                    // fileCount is required; empty gives null and non-numeric text throws
                    // NumberFormatException.
                    uploadFileInfoVO.setFileCount(getInteger(file_upload_elment, "fileCount"));
                    file_upload_list.add(uploadFileInfoVO);
                }
            }
            // 得到可执行的权限列表
            Element mod_rights = root.getChild("mod_rights");// 得到字段信息配置文件里的元素
            if (mod_rights != null) {
                List mod_right = mod_rights.getChildren("mod_right");// 得到字段信息配置文件里包含的所有mod_right元素
                Iterator mod_right_ = mod_right.iterator();
                while (mod_right_.hasNext()) {
                    Element mod_right_elment = (Element) mod_right_.next();
                    ModRightInfoVO modRightInfoVO = new ModRightInfoVO();
                    modRightInfoVO.setModRight(getText(mod_right_elment, "modRight"));// 设置可执行的权限
                    modRight_list.add(modRightInfoVO);
                }
            }
            // All ten lists are attached, empty ones included, exactly as in the missing-file
            // branch below.
            tableDataVO.setFieldList(field_list);
            tableDataVO.setPrimaryKeyList(primaryKey_list);
            tableDataVO.setDcList(dc_list);
            tableDataVO.setOpenTypeDcList(open_dc_list);
            tableDataVO.setTriggerEventList(trigger_event_list);
            tableDataVO.setRelationUrlList(relation_url_list);
            tableDataVO.setDataCheckOfOutList(data_check_outclass_list);
            tableDataVO.setMoreSelectList(more_select_list);
            tableDataVO.setFileUploadList(file_upload_list);
            tableDataVO.setModRight_list(modRight_list);
            return tableDataVO;
        }
        /****************************
         * 表字段信息定义文件存在解析处理******************************* 结束***************
         */
        else {
            // isCheckFileExist decides whether a missing definition file is an error or an empty
            // table definition.
            if (isCheckFileExist) {
                throw new SysException(new StringBuffer("自定表单文件不存在.").append(url_file).toString());
            } else {
                tableDataVO.setFieldList(field_list);
                tableDataVO.setPrimaryKeyList(primaryKey_list);
                tableDataVO.setDcList(dc_list);
                tableDataVO.setOpenTypeDcList(open_dc_list);
                tableDataVO.setTriggerEventList(trigger_event_list);
                tableDataVO.setRelationUrlList(relation_url_list);
                tableDataVO.setDataCheckOfOutList(data_check_outclass_list);
                tableDataVO.setMoreSelectList(more_select_list);
                tableDataVO.setFileUploadList(file_upload_list);
                tableDataVO.setModRight_list(modRight_list);
                return tableDataVO;
            }
        }
    }

    /**
     * Reads the main .xml file, not the backup, and returns a TableDataVO with empty lists instead
     * of throwing when the file is missing.
     */
    public TableDataVO readXMLForFeildInfos(String filename) throws IOException, JDOMException {
        return readXMLForFeildInfos(filename, false, false);
    }

    /**
     * 得到某个元素下的某个子元素
     * 
     * @param element
     *            XML元素
     * @param element_name
     *            元素名称
     * @return 返回结果
     */
    private static String getText(Element element, String element_name) {
        // The child element is required; the SysException message names the parent's qualified
        // name and the missing child. Text is trimmed, so "  abc " gives "abc" and an empty
        // element gives "".
        Element child = element.getChild(element_name);
        if (child == null)
            throw new SysException(new StringBuffer("不能得到节点下｛").append(element.getQualifiedName()).append("｝的元素：").append(element_name).toString());
        return child.getTextTrim();
    }

    /**
     * 得到一个元素的值,不对其进行非空控制
     * 
     * @param element
     * @param element_name
     * @return
     */
    private String getText1(Element element, String element_name) {
        // Same lookup as getText, but an absent child gives null instead of an exception; a
        // present but empty child still gives "".
        Element child = element.getChild(element_name);
        if (child == null) {
            return null;
        }
        return child.getTextTrim();
    }

    /**
     * 得到Boolean型数据
     * 
     * @param element
     *            XML元素
     * @param element_name
     *            元素名称
     * @return 返回Boolean型结果
     */
    private static Boolean getBoolean(Element element, String element_name) {
        // Static so the static readers can use it. The comparison is case-sensitive: "true" gives
        // TRUE, while "True", "1", "yes" or "" all give FALSE; a missing child throws
        // SysException.
        Element child = element.getChild(element_name);
        if (child == null)
            throw new SysException(new StringBuffer("不能得到节点下｛").append(element.getQualifiedName()).append("｝的元素：").append(element_name).toString());
        if (child.getTextTrim().equals("true"))
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }

    /**
     * 得到Boolean型数据 有些元素在判断时不是必须的，没有这些元素时会出错，所以处理时就得多处理一点
     * 
     * @param element
     * @param element_name
     * @return 返回
     */
    private Boolean getBoolean1(Element element, String element_name) {
        // Three-valued: null when the child is absent, otherwise the same "true"-only rule as
        // getBoolean.
        Element child = element.getChild(element_name);
        if (child == null) {
            return null;
        }
        if (child.getTextTrim().equals("true")) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    /**
     * 得到某个元素下的某个子元素
     * 
     * @param element_name
     *            元素名称
     * @return 返回
     */
    private Integer getInteger(Element element, String element_name) {
        // The child is required; empty text gives null, " 25 " gives 25 after trimming, and text
        // such as "abc" throws NumberFormatException.
        Element child = element.getChild(element_name);
        if (child == null)
            throw new SysException(new StringBuffer("不能得到节点下｛").append(element.getQualifiedName()).append("｝的元素：").append(element_name).toString());
        if (child.getTextTrim().equals(""))// 某些值内容为空时是允许的
            return null;
        return new Integer(child.getTextTrim());
    }

    /**
     * Like getInteger, but a missing child also gives null, so callers cannot tell an absent
     * element from an empty one.
     */
    private Integer getInteger1(Element element, String element_name) {
        Element child = element.getChild(element_name);
        if (child == null)
            return null;
        if (child.getTextTrim().equals(""))// 某些值内容为空时是允许的
            return null;
        return new Integer(child.getTextTrim());
    }

    /**
     * 读取自定表单使用功能区的配置文件
     * 
     * @return
     * @throws IOException
     * @throws JDOMException
     */
    public static List readXMLForTableGroup() throws IOException, JDOMException {
        // Returns the trimmed text of each item element directly under the root of
        // TABLE_GROUP_FILE_URL, in file order; empty items give "" entries and duplicates are
        // kept.
        List list = new ArrayList();
        String url = FrmConstant.TABLE_GROUP_FILE_URL;
        SAXBuilder builder = new SAXBuilder();
        org.jdom.Document doc = builder.build(new java.io.File(url));
        Element root = doc.getRootElement();
        List groups = root.getChildren("item"); // 得到所有的item节点
        Iterator i = groups.iterator();
        Element item = null;

        while (i.hasNext()) { // 取得item的信息
            item = (Element) i.next();
            list.add(item.getTextTrim());
        }
        return list;
    }

    /**
     * Manual entry point: parses the global-variable file once, discards the resulting map and
     * prints the stack trace of any failure.
     */
    public static void main(String[] args) {
        XMLFileReader xmlFileReader = new XMLFileReader();
        try {
            xmlFileReader.readXMLMapForGlobalVar();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
