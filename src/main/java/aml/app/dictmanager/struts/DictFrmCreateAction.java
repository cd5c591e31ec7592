/*
 * A Struts DispatchAction that serves the dictionary maintenance screens and applies their edits,
 * choosing the handler by the request's method name. Every handler writes GBK HTML straight to the
 * response and returns null. getMainFrm emits a page that calls back into getTreeFrm, which lists
 * all dictionaries. getAddDicFrm and getEditDicFrm render the entry form for the table named by
 * "tablename", using DicInfo metadata from DicInfoParser. doDic then inserts, deletes or updates
 * through TableObjectDAOEntity according to "flag". A missing required parameter raises
 * SysException.
 */
package aml.app.dictmanager.struts;

import aml.app.dictmanager.bean.DcHtmlCreate;
import aml.app.dictmanager.bean.DicInfoParser;
import aml.app.dictmanager.vo.DicInfo;
import aml.common.FlagConstants;
import aml.common.web.WebConstants;
import aml.module.tableobejct.dao.TableObjectDAO;
import aml.module.tableobejct.dao.entity.TableObjectDAOEntity;
import aml.util.TypeSwitch;
import aml.util.request.RequestParamUtil;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

import tellhow.exception.SysException;
import tellhow.jdbc.support.NullField;

/**
 * 字典录入登记主表操作等
 */
public class DictFrmCreateAction extends org.apache.struts.actions.DispatchAction {
    
    /**
     * Builds the tree frame from every dictionary definition returned by
     * DicInfoParser.getAllDICInfos.
     */
    public ActionForward getTreeFrm(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception {
        // The content type is set before getWriter is called, so the writer encodes its output as
        // GBK.
        response.setContentType("text/html; charset=GBK");
        
        String html=DcHtmlCreate.createTreeFrmHtml(DicInfoParser.getAllDICInfos());
        response.getWriter().print(html);
        // Returning null tells Struts the response is already written, so no forward takes place.
        return null;
    }
    
    /**
     * Serves a bare empty HTML document for a frame with nothing to show.
     */
    public ActionForward getNullPage(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception {
        response.setContentType("text/html; charset=GBK");
        response.getWriter().print("<html></html>");
        return null;
    }
    
    /**
     * Builds the outer page around a URL that points back to this action's getTreeFrm method, so
     * the tree is loaded by a second request.
     */
    public ActionForward getMainFrm(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception {
        response.setContentType("text/html; charset=GBK");
        
        // String.valueOf turns a null root path into the text "null" instead of throwing.
        String url=new StringBuffer(String.valueOf(WebConstants.ROOT_CONTEXT_PATH)).
          append("/dictFrmCreateAction.do?method=getTreeFrm").toString();
        String html=DcHtmlCreate.createMainPage(url);
        response.getWriter().print(html);
        return null;
    }
    
   
    /**
     * Renders a blank entry form: an empty value map leaves every field unfilled, and BUTTON_ADD
     * marks the form as an insert.
     */
    public ActionForward getAddDicFrm(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception {

            //所有参数都以map形式传递，使用方便
           Map params=RequestParamUtil.getParameterMap(request);
           // Presence is checked on the parameter map, but the value is read from the request
           // itself.
           if(params.containsKey("tablename"))
           {
                 String tablename=(String)request.getParameter("tablename");
                 
                 DicInfo dicInfo=DicInfoParser.getDicInfo(tablename);
                 response.setContentType("text/html; charset=GBK");
                 String   html=DcHtmlCreate.createDcPageFrm(dicInfo,new HashMap(),FlagConstants.BUTTON_ADD); 
                 response.getWriter().print(html);
                 return null;
                  
    
            }
            else  
                throw new SysException("缺少tablename参数");
        
    }
    
    /**
     * Loads one existing row by its primary key and renders the form in BUTTON_EDIT mode, filled
     * with that row's values.
     */
    public ActionForward getEditDicFrm(ActionMapping mapping,
                                          ActionForm form,
                                          HttpServletRequest request,
                                          HttpServletResponse response) throws Exception {

       
           Map params=RequestParamUtil.getParameterMap(request);
           
           if(params.containsKey("tablename"))
           { 
              
                 String tablename=(String)request.getParameter("tablename");

                 DicInfo dicInfo=DicInfoParser.getDicInfo(tablename);
               
                 // The key parameter must use the column name that DicInfo marked as primary key,
                 // which is the column whose alias is "typecode".
                 if(params.containsKey(dicInfo.getPrimaryKeyName()))
                 {
                        String primaryKeyValue_=(String)request.getParameter(dicInfo.getPrimaryKeyName());
                        TableObjectDAO tableObjectAgent=new TableObjectDAOEntity();
                                   
                        String primaryKeyType=dicInfo.getFieldTypes().get(dicInfo.getPrimaryKeyName()).toString();
                        // The key's declared type converts the raw request text into a typed
                        // value, so the lookup compares against a value of the column's type.
                        Object  primaryKeyValue=TypeSwitch.getFieldObject(dicInfo.getPrimaryKeyName(),primaryKeyValue_,primaryKeyType);
                        // Only the columns listed in DicInfo are read, with the names and types
                        // arrays in the same order, filtered on the single key column.
                        Map voValueMap=tableObjectAgent.loadRecord(dicInfo.getDicName(),dicInfo.getFieldNames(),
                        dicInfo.getFieldTypesArray(),new String[]{dicInfo.getPrimaryKeyName()},new Object[]{primaryKeyValue});
                        
                        response.setContentType("text/html; charset=GBK");
                         String   html=DcHtmlCreate.createDcPageFrm(dicInfo,voValueMap,FlagConstants.BUTTON_EDIT); 
                        response.getWriter().print(html);
                        return null;
                 }
                 else
                    throw new SysException("缺少主键["+dicInfo.getPrimaryKeyName()+"]。");        
           }
           else 
                throw new SysException("缺少tablename参数");
    }
    
    /**
     * Applies the submitted form. "flag" selects insert, delete or update, and each branch writes
     * a confirmation page and returns null.
     */
    public ActionForward doDic(ActionMapping mapping,
                                         ActionForm form,
                                         HttpServletRequest request,
                                         HttpServletResponse response) throws Exception {
       
          Map params=RequestParamUtil.getParameterMap(request);

          if(params.containsKey("tablename"))
          {              
                String tablename=request.getParameter("tablename"); 
                
                if(params.containsKey("flag"))
                {  
                    // new Integer throws NumberFormatException if flag is not a decimal integer.
                    int flag=new Integer(request.getParameter("flag")).intValue();
                    String   html=null;
                    //所有参数都以map形式传递，使用方便
                    TableObjectDAO tableObjectAgent=new TableObjectDAOEntity();
                    DicInfo dicInfo=DicInfoParser.getDicInfo(tablename);
                    Map fieldTypes=dicInfo.getFieldTypes(); 
                    switch(flag)
                    {
                        // Insert: with isAddRecord true, empty form fields are left out of the
                        // value map, so they are not part of the inserted values.
                        case FlagConstants.BUTTON_ADD:                          
                           Map valueMap=getDicFieldValueMap(request,"",
                              fieldTypes,true);
                           tableObjectAgent.insertAssignKeyRecord(tablename,valueMap);
                          
                          response.setContentType("text/html; charset=GBK");
                          html=DcHtmlCreate.getAddedFrm(dicInfo);                          
                          response.getWriter().print(html);                           
                          return null;                    
                        case FlagConstants.BUTTON_DEL:       
                             // Delete takes the key from the parameter named after the primary key
                             // column and trims it before converting it to the column type.
                             String primaryKeyValue_=(String)request.getParameter(dicInfo.getPrimaryKeyName());                     
                             String fieldType=fieldTypes.get(dicInfo.getPrimaryKeyName()).toString();
                             Object  fieldValue=TypeSwitch.getFieldObject(dicInfo.getPrimaryKeyName(),
                                      primaryKeyValue_.trim(),fieldType);
                             tableObjectAgent.deleteRecord(tablename,new String[]{dicInfo.getPrimaryKeyName()},new Object[]{fieldValue});
                             response.setContentType("text/html; charset=GBK");
                             html=DcHtmlCreate.getdeletedFrm();;                                   
                             response.getWriter().print(html);                           
                                 return null;                    
                        // Update: with isAddRecord false, empty form fields become NullField
                        // entries. updateRecord gets the key column name together with the whole
                        // value map.
                        case FlagConstants.BUTTON_EDIT: 
                            Map valueMap1=getDicFieldValueMap(request,"",
                              fieldTypes,false);
                            tableObjectAgent.updateRecord(tablename,new String[]{dicInfo.getPrimaryKeyName()},valueMap1);
                           
                           response.setContentType("text/html; charset=GBK");
                            html=DcHtmlCreate.getEditedFrm();;                  
                            response.getWriter().print(html);            
                            return null;                                     
                        // BUTTON_SEE (3), and any other value without a case, is rejected here.
                        default:
                            throw new SysException("不支持flag="+"["+flag+"]");
                    }
                    
                   
               }
               else 
                    throw new SysException("缺少flag参数");        
          }
          else  
                throw new SysException("缺少tablename参数");
    }
    
    
    /**
     * Gathers the request parameters whose names start with prefix and whose remainder is a known
     * column, and converts each value to that column's type. Both callers pass "", so the field
     * name is the whole parameter name. For example, parameter "name=abc" becomes the entry name
     * -> the typed value of "abc".
     */
    private Map getDicFieldValueMap(HttpServletRequest request,String prefix,
        Map voFieldTypeMap,boolean isAddRecord)
    {
         Map values=new HashMap();
         String name=null;
         String value=null;
         Enumeration en=request.getParameterNames();  
         while(en.hasMoreElements()){
           name=(String)en.nextElement();
           // The strict length test drops a parameter named exactly the prefix, which would
           // otherwise give an empty field name.
           if(name.length()>prefix.length()&&
                 name.substring(0,prefix.length()).equals(prefix))
           {        
                value=request.getParameter(name);
                String fieldName=name.substring(prefix.length(),name.length());                
                // Parameters such as tablename, flag or method are skipped unless a column has the
                // same name. Column names are stored in lowercase, so only lowercase parameter
                // names can match.
                if(voFieldTypeMap.containsKey(fieldName))
                {
                    String fieldType=voFieldTypeMap.get(fieldName).toString();
                     // An empty value is dropped when adding. When editing, it is recorded as a
                     // NullField built from the column type.
                     if(value==null||value.equals(""))
                     {
                          if(!isAddRecord)
                          {                               
                             values.put(fieldName,new NullField(fieldType));
                          }

                     }
                     else
                     {   
                         Object fieldValue=null;
                         // Emptiness is tested before trimming, so a value of only spaces reaches
                         // TypeSwitch as an empty string.
                         fieldValue=TypeSwitch.getFieldObject(fieldName,value.trim(),fieldType);
                         values.put(fieldName,fieldValue);
                                                                            
                     }                           
                }
           }
           }               
          return values;
    }
   

}
