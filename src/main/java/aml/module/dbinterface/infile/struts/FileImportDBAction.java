/*
 * A Struts DispatchAction with two entry points. getImportPage writes an HTML upload form for the
 * table named by table_name, using that table's ConfigVO for the page title and heading. The form
 * posts multipart data back to this action with method=importDB and the same table_name. importDB
 * then streams the uploaded file1 into InputFileBean.importToDB for that table and forwards to
 * "success". An upload that is missing or empty raises a MessageException instead.
 */
package aml.module.dbinterface.infile.struts;

import aml.common.web.WebConstants;
import aml.module.dbinterface.infile.bean.ConfigVO;
import aml.module.dbinterface.infile.bean.ConfigXMLReader;
import aml.module.dbinterface.infile.bean.InputFileBean;
import aml.module.fileupload.struts.FileUpLoadActionForm;
import aml.util.request.RequestParamUtil;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

import tellhow.exception.MessageException;

public class FileImportDBAction extends DispatchAction {


  /**
   * 文件导入
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward importDB(ActionMapping mapping, ActionForm form, HttpServletRequest request,
      HttpServletResponse response) throws Exception {
    //接收上传文件
    FileUpLoadActionForm fileForm = (FileUpLoadActionForm) form;
    new ArrayList();
    //判断是否选择上传文件
    if (fileForm.getFile1() != null && fileForm.getFile1().getFileSize() != 0) {
      InputFileBean inputFileBean = new InputFileBean();
      //获得导入表名
      String table_name = request.getParameter("table_name");
      // A new InputFileBean is made for each request, and the upload is read straight from its
      // input stream.
      inputFileBean.importToDB(fileForm.getFile1().getInputStream(), table_name);
      return mapping.findForward("success");
    }
    else {
      throw new MessageException("上传文件不能为空");
    }
  }
  /**
   * 获得文件导入页面
   * @param mapping ActionMapping
   * @param form ActionForm
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @return ActionForward
   * @throws Exception
   */
  public ActionForward getImportPage(ActionMapping mapping, ActionForm form,
                                     HttpServletRequest request,HttpServletResponse response) throws
      Exception {
    String table_name = RequestParamUtil.getParameter(request,"table_name");
    // getHtml dereferences this ConfigVO, so the page needs an entry for the given table name.
    ConfigVO configVO = ConfigXMLReader.getConfigVO(table_name);
    String outStr = getHtml(configVO);
    // GBK is declared so that the Chinese labels in the page arrive intact.
    response.setContentType("text/html; charset=GBK");
    response.getWriter().print(outStr);
    // Returning null tells Struts not to forward, because the response body is already written.
    return null;
  }

  private String getHtml(ConfigVO configVO){
     StringBuffer html = new StringBuffer();
     // The stylesheet and script tags come before the html element, and both paths are prefixed
     // with ROOT_CONTEXT_PATH.
     html.append(new StringBuffer("<link rel='stylesheet' type='text/css' href='").
         append(WebConstants.ROOT_CONTEXT_PATH).append("/type/tabledefault.css'>").toString());
     html.append(new StringBuffer("<script language=JavaScript src='").
         append(WebConstants.ROOT_CONTEXT_PATH).append("/js/pageNavigation.js'></script>").toString());
     html.append(new StringBuffer("<html><head><title>").append(configVO.getPage_title()).append(
       "</title></head><body>").toString());

     // For table T1 the action becomes ROOT_CONTEXT_PATH +
     // "/aml/fileImportDBAction.do?method=importDB&table_name=T1". The multipart enctype is what
     // lets the file field bind to FileUpLoadActionForm.
     html.append(new StringBuffer("<form name='uploadForm' action='").append(WebConstants.
    	 ROOT_CONTEXT_PATH).append("/aml/fileImportDBAction.do?").append(
       "method=importDB&table_name").append("=").append(configVO.getTable_name()).append("' ").append(
       "enctype='multipart/form-data' method='POST' >").toString());
     html.append("<table border='0' cellspacing='0' width='100%' >");
     html.append("<tr><th width='100%' colspan='2' >");
     // The heading shows the table name from the ConfigVO, not the page title.
     html.append(new StringBuffer(
         "<div align='center'><font face='宋体' size='2' color='#FFFFFF'><b>").append(configVO.
         getTable_name()).append("</b>").toString());
     html.append("</font></div></th></tr>");

     // The field name file1 must match getFile1, which importDB reads.
     html.append("<tr><td><div align=center>导入文件选择:</div></td><td><input style='WIDTH: 80%' type='file' name='file1'></td></tr>");
     html.append("<tr><td colspan='2'><div align='center'>");
     html.append("<input  class=btn1_mouseout onmouseover=\"this.className='btn1_mouseover'\" onmouseout=\"this.className='btn1_mouseout'\"  ");
     html.append("type='submit' name='Submit'  value='上传' >");
     html.append("</div></td></tr></table></form>");
     html.append("</body></html>");
     return html.toString();
   }
}
