/*
 * Builds the HTML strings for a frame-based dictionary maintenance UI. The main page holds a left
 * 'tree' frame and two stacked right frames, 'mainfrm' and 'subfrm'. The tree links open
 * dictionary tables in mainfrm, and the add and edit form posts to dictFrmCreateAction with method
 * doDic, carrying the operation flag and table name in hidden fields. After an add, edit or
 * delete, the response page first reloads the parent's mainfrm, then shows a fresh add form or a
 * success message. Frame names and the form name 'dcform' are plain literals here and in the table
 * view's links, so they must stay in step.
 */
package aml.app.dictmanager.bean;

import aml.app.dictmanager.vo.DicInfo;
import aml.common.web.WebConstants;
import aml.module.html.tree.bean.JsTree;
import aml.module.html.tree.vo.TreeVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DcHtmlCreate {

    /**
     * Builds the top-level page; output opens with the script tag before HEAD and has no opening
     * HTML tag. The outer frameset gives the left column 158 pixels and the rest to the right.
     */
    public static String createMainPage(String treeFrmUrl) {
        StringBuffer buff = new StringBuffer();
        buff.append(new StringBuffer("<script language=JavaScript src='").append(WebConstants.ROOT_CONTEXT_PATH)
                .append("/js/return.js'></script>").toString());
        buff.append("<HEAD>");
        buff.append("<title>字典管理</title>");
        buff
                .append("</HEAD>");
        buff
                .append("<frameset cols=158,* border='10' frameborder='1' FRAMESPACING='10'  TOPMARGIN='0'  LEFTMARGIN='0' MARGINHEIGHT='0' MARGINWIDTH='0' >");
        // treeFrmUrl is inserted into the src attribute exactly as given.
        buff.append(new StringBuffer("<frame src='").append(treeFrmUrl).append(
                "' name='tree' TOPMARGIN='0' LEFTMARGIN='0' MARGINHEIGHT='0' MARGINWIDTH='0' FRAMEBORDER='no'  bordercolor='#000000'>")
                .toString());
        // The inner frameset splits the right column into a 400-pixel top row and a bottom row
        // that takes the rest.
        buff
                .append("<frameset rows=400,* border='4' frameborder='1' FRAMESPACING='4'  TOPMARGIN='0'  LEFTMARGIN='0' MARGINHEIGHT='0' MARGINWIDTH='0'>");
        // Both right frames start on the same empty page. The names 'mainfrm' and 'subfrm' are the
        // targets used by the tree's base tag, the reload scripts below and the table view's edit,
        // delete and add links.
        String nullUrl=new StringBuffer(String.valueOf(WebConstants.ROOT_CONTEXT_PATH)).append(
        "/dictFrmCreateAction.do?method=getNullPage").toString();
        buff
                .append(new StringBuffer("<frame src='")
                        .append(nullUrl)
                        .append(
                                "' name='mainfrm' FRAMEBORDER='no' TOPMARGIN='0' LEFTMARGIN='0' MARGINHEIGHT='0' MARGINWIDTH='0'  bordercolor='#000000'>")
                        .toString());
        buff.append(new StringBuffer("<frame src='")
                .append(nullUrl)
                .append("' name='subfrm' FRAMEBORDER='no' >")
                .toString());
        buff.append("</frameset>");
        buff.append("</frameset>");
        buff.append("<NOFRAMES>对不起，你的浏览器不支持 FRAMES，请点击这里转到非框架版。</NOFRAMES>");
        
        buff.append("</HTML>");

        return buff.toString();
    }

    /**
     * Each DicInfo becomes one tree node labelled with its display name. It links to
     * tableViewAction with the DicMainTableView view and a dic_table_name key/value pair. For
     * example, dicName PR_DC_CERTIFICATE yields
     * '...&sys_tv_key=dic_table_name;&sys_tv_value=PR_DC_CERTIFICATE;'. Every element must be a
     * DicInfo or the cast fails.
     */
    public static String createTreeFrmHtml(List dicInfoList) {
        StringBuffer buff = new StringBuffer();
        List treeVOList =new ArrayList();
        for (int i = 0; i < dicInfoList.size(); i++) {
            DicInfo dicInfo = (DicInfo) dicInfoList.get(i);
            TreeVO treeVO=new TreeVO();
            treeVO.setTreename(dicInfo.getDicNameCH());
            String url=new StringBuffer(String.valueOf(WebConstants.ROOT_CONTEXT_PATH)).append("/tableViewAction.do?")
            .append("viewname=sys.app.DicMainTableView")
            .append("&sys_tv_key=dic_table_name;").append("&sys_tv_value=") 
            .append(dicInfo.getDicName()).append(";").toString();
            treeVO.setHref(url);
            treeVOList.add(treeVO);
        }    
        buff.append("<HTML><head><title>字典信息</title>");
        buff.append(new StringBuffer("<link rel='stylesheet' type='text/css' href='")
        .append(WebConstants.ROOT_CONTEXT_PATH).append("/type/xtree.css'>").toString());
// The base target sends every tree link into the 'mainfrm' frame without each node naming a
// target.
buff.append("</head><base target='mainfrm'>");
        buff.append(new StringBuffer("<script language=JavaScript src='").append(WebConstants.ROOT_CONTEXT_PATH).append("/js/xtree.js'></script>").toString());
        buff.append(new StringBuffer("<script language=JavaScript src='").append(WebConstants.ROOT_CONTEXT_PATH)
                .append("/js/return.js'></script>").toString());
        buff.append("<body bgcolor='#DEEAFE' >");
        buff.append(JsTree.getTreeJSOnlyNode("字典信息",treeVOList));
        buff.append("</BODY></HTML>");
        return buff.toString();
    }

    /**
     * flag 0 means add and 2 means edit. Any other value leaves the title message empty and omits
     * the submit button. The flag is echoed in a hidden field so doDic can tell the operation. The
     * three field arrays are read by the same index, and fieldTypes must hold an entry for every
     * field name.
     */
    public static String createDcPageFrm(DicInfo dicInfo,Map fieldValueMap, int flag) {
        String []fieldNames=dicInfo.getFieldNames();
        String []fieldNameCHs =dicInfo.getFieldNameCHs();
        String []fieldAliasName=dicInfo.getFieldAliasName();
        Map fieldTypes=dicInfo.getFieldTypes();    
        String dicName=dicInfo.getDicName();
        String dicNameCH=dicInfo.getDicNameCH();
        StringBuffer buff = new StringBuffer();
        String fieldType;
        String readonly;
        String fieldId;
        boolean isCanNull=true;
        buff.append(new StringBuffer("<script language='javascript' src='").append(WebConstants.ROOT_CONTEXT_PATH)
        .append("/aml/common/js/verifydata.js'></script>").toString());
        buff.append(new StringBuffer("<link rel='stylesheet' type='text/css' href='")
                .append(WebConstants.ROOT_CONTEXT_PATH).append("/type/tabledefault.css'>").toString());
        buff.append(new StringBuffer("<script language=JavaScript src='").append(WebConstants.ROOT_CONTEXT_PATH).append("/js/return.js'></script>").toString());
        String message="";
        if(flag==0){
            message="新增操作";
        }else if(flag==2){
            message="修改操作";
        }
        buff.append(new StringBuffer("<html><head><title>字典表：").append(dicNameCH).append("----").append(message).append("</title></head><body >").toString());
        buff.append(new StringBuffer("<form name='dcform'  method='post' action='").append(WebConstants.ROOT_CONTEXT_PATH)
                .append("/dictFrmCreateAction.do?method=doDic' onSubmit='return Check()'>").toString());
        buff.append("<table border='0' cellspacing='0' width='100%'>");
        buff.append(new StringBuffer("<tr> <th width='100%' colspan='2' > <div align='center'>字典：")
        			.append(dicNameCH).append("----").append(message).append("</div></th></tr>").toString());
        buff.append(new StringBuffer("<input type='hidden' name='flag' value='").append(flag).append("' >").toString());     
        buff.append(new StringBuffer("<input type='hidden' name='tablename' value='").append(dicName).append("' >").toString());
        for (int i = 0; i < fieldNames.length; i++) {
            // A field name with no entry in fieldTypes throws a NullPointerException here.
            fieldType = fieldTypes.get(fieldNames[i]).toString();
            isCanNull=true;
            readonly="";
            // The column aliased 'typecode' is always required, and in edit mode it is also made
            // readonly so the key value shown cannot be changed in the form. Every other column
            // may be left empty.
            if(fieldAliasName[i].equals("typecode")){
                isCanNull=false;
                if(flag==2){
                    readonly="readonly";
                }
            }else{
                isCanNull=true;
            }
            // The id carries the type and nullability for the verifydata.js checks run by Check()
            // on submit. For example, a required Integer gives 'num' and an optional String gives
            // 'string_null'.
            fieldId=getVerifyFieldId(fieldType,isCanNull);         
            buff.append(new StringBuffer("<tr><td width='50%' ><p align='right'>")
                    .append(fieldNameCHs[i]).append("：</td>").toString());
            buff.append(new StringBuffer("<td width='50%' ><input type='text' ").append(readonly)
                    .append(" name='").append(fieldNames[i]).append("' id='").append(fieldId).append("' ></td></tr>").toString());
        }
        if (flag == 0 || flag==2) {
            buff.append("<tr><td width='100%' colspan='2' ><p align='center'><input type='submit'  value='提交'></td></tr>");        
        }
        buff.append("</table></form></body></html>");
        // The value script is appended after the closing form and html tags so 'dcform' already
        // exists when initValues() runs.
        buff.append(createValuesScriptHtml(fieldValueMap));      
        return buff.toString();
    }
    
    /**
     * Maps a Java class name to 'string', 'num' or 'date', with any unlisted type falling back to
     * 'string'. Nullable fields get a '_null' suffix, so java.sql.Date with isCanNull true gives
     * 'date_null'. A null fieldType throws a NullPointerException.
     */
    public static String getVerifyFieldId(String fieldType,boolean isCanNull){
        String fieldid="";
        if (fieldType.equals("java.lang.String")) {
            fieldid="string";
        }else if(fieldType.equals("java.lang.Double") || fieldType.equals("java.lang.Float")
            || fieldType.equals("java.lang.Integer") || fieldType.equals("java.lang.Long")){
            fieldid="num";
        }else if(fieldType.equals("java.sql.Date")){
            fieldid="date";
        }else{
            fieldid="string";
        }
        if(isCanNull){
            fieldid=new StringBuffer(fieldid).append("_null").toString();
        }
        return fieldid;
    }
    
    /**
     * Each map entry becomes one assignment, document.dcform.<key>.value='<escaped value>', inside
     * initValues(), which is called at once. Null values are written as an empty string. An empty
     * map gives an empty function body, which leaves every input blank. Each key must equal an
     * input name in dcform; otherwise the assignment throws when the script runs.
     */
    public static String createValuesScriptHtml(Map fieldValueMap){
        StringBuffer returnvalue=new StringBuffer("");
        returnvalue.append("<script language=\"javascript\">");
        returnvalue.append("function initValues() { ");
        Iterator it=fieldValueMap.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry entry=(Map.Entry)it.next();
            String fieldname=(String)entry.getKey();
            String  fieldvalue="";
            if(entry.getValue()!=null) fieldvalue=entry.getValue().toString();
            returnvalue.append(new StringBuffer("document.dcform.").append(fieldname).append(".value='")
                    .append(escapeJsString(fieldvalue)).append("';").toString());
        }
        returnvalue.append("}");
        returnvalue.append("initValues();");
        returnvalue.append("</script>");
        return returnvalue.toString();
    }

    // Escapes a value for use inside a single-quoted JavaScript string within a script block
    private static String escapeJsString(String value){
        // Works one character at a time, so the escapes never interact. For example, O'Neil
        // becomes O\'Neil, and '</script>' becomes '\x3c/script>', so a value cannot end the
        // enclosing script block.
        StringBuffer escaped=new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c=value.charAt(i);
            switch(c){
                case '\\': escaped.append("\\\\"); break;
                case '\'': escaped.append("\\'"); break;
                case '"': escaped.append("\\\""); break;
                case '\n': escaped.append("\\n"); break;
                case '\r': escaped.append("\\r"); break;
                case '<': escaped.append("\\x3c"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }
    
    
    /**
     * Reloads the parent's mainfrm so the table shows the new row, then serves an empty add form:
     * flag 0 and an empty map, so initValues() sets nothing.
     */
    public static String getAddedFrm(DicInfo dicInfo) {
        StringBuffer buff = new StringBuffer();     
        buff.append("<script>");
        buff.append("function re(){parent.frames['mainfrm'].location.reload();}");     
        buff.append("re();");
        buff.append("</script>");
        buff.append(createDcPageFrm(dicInfo,new HashMap(), 0));
       return buff.toString();
     
    }
    /**
     * Reloads the parent's mainfrm to show the edited row, then shows the edit success message in
     * the current frame.
     */
    public static String getEditedFrm() {
        StringBuffer buff = new StringBuffer();     
        buff.append("<script>");
        buff.append("function re(){parent.frames['mainfrm'].location.reload();}");     
        buff.append("re();");
        buff.append("</script>");
        buff.append(getSuccessFrm("修改成功。"));       
        return buff.toString();
    }
    
    /**
     * Same reload step as the edit result, so the table drops the deleted row before the delete
     * success message is shown.
     */
    public static String getdeletedFrm() {
        StringBuffer buff = new StringBuffer();
       
        buff.append("<script>");
        buff.append("function re(){parent.frames['mainfrm'].location.reload();}");     
        buff.append("re();");
        buff.append("</script>");        
        buff.append(getSuccessFrm("删除成功。"));
        return buff.toString();
     
    }
    
    /**
     * Renders a one-message status page. message is placed after the '**' marker exactly as given,
     * with no escaping.
     */
    public static String getSuccessFrm(String message) {
        StringBuffer buff = new StringBuffer();
        buff.append(new StringBuffer("<link rel='stylesheet' type='text/css' href='")
                .append(WebConstants.ROOT_CONTEXT_PATH).append("/type/tabledefault.css'>").toString());
        buff.append(new StringBuffer("<script language=JavaScript src='").append(WebConstants.ROOT_CONTEXT_PATH).append("/js/return.js'></script>").toString());
        buff.append(new StringBuffer("<script language=JavaScript src='").append(WebConstants.ROOT_CONTEXT_PATH).append("/js/pageNavigation.js'></script>").toString());
        buff.append("<html><head><title>操作成功</title></head>"
                + "<body>");
        buff.append("<table border='0' cellspacing='0' width='100%' >");
        buff.append("<tr> <th width='100%' colspan='2' ><div align='center'><font face='宋体' size='2' color='#FFFFFF'>"
               + "<b>操作成功信息</b></font></div></th></tr>");
        buff.append("<tr> <td width='100%' >信息提示：</td></tr>");
        buff.append( new StringBuffer("<tr> <td width='100%' ><font face='宋体' size='2'>&nbsp;</font>**")
                .append(message).append("</td></tr>").toString());       
        buff.append( "<tr><td width='100%'  colspan='2'></td></tr>");       
        buff.append( "</table></body></html>");
       
        return buff.toString();
    }
}
