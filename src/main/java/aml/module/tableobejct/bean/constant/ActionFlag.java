/*
 * Collects the operation codes, attribute key names and servlet URLs used by the table-object
 * pages. Each URL is built once, at class initialization, by appending a fixed servlet.jsp query
 * string to AppConstants.WEB_ROOT. Changing WEB_ROOT afterwards therefore leaves these strings as
 * they were. The class cannot be instantiated and is used only through its static fields.
 */
package aml.module.tableobejct.bean.constant;

import aml.common.AppConstants;

public class ActionFlag {

  // 新增操作
  public static final int ADD = 1;
  // 删除操作
  public static final int DEL = 2;
  // 编辑操作
  public static final int EDIT = 3;
  // 查看操作
  public static final int SEE = 4;
  // 重填标示
  public static final int WF_EDIT = 5;


  /**
   * Only the key text is fixed here; the values stored under this key are set and read elsewhere.
   */
  public static final String BTN_FLAG = "btn_flag";
  
  //电子档案同步,判断是否是管理员上传文件
  public static final String IS_MANAGER_UPLOAD = "is_manager_upload";  //名称唯一

  /**
   * Key name whose text equals the constant name in lower case, like the other key constants
   * above.
   */
  public static final String IS_PRIMARYKEY_LOCATION = "is_primarykey_location";

  /**
   * Built with plain + concatenation instead of StringBuffer, but it yields the same kind of
   * WEB_ROOT-prefixed path.
   */
  public static final String SUCCESS_PAGE = AppConstants.WEB_ROOT
      + "/aml/success.jsp";

  /**
   * Resolves to WEB_ROOT followed by
   * /aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getAddPage. The other URLs differ
   * only in the servlet_method value.
   */
  public static final String ADD_ACTION = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=getAddPage").toString();

  public static final String EDIT_ACTION = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=getUpdatePage").toString();

  public static final String DEL_ACTION = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=delRecord").toString();
  
  public static final String SEE_ACTION = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=getSeePage").toString();
  
  /**
   * The four *_XML page URLs produce exactly the same strings as ADD_ACTION, EDIT_ACTION,
   * DEL_ACTION and SEE_ACTION. They are separate fields, though, so changing one member of a pair
   * does not change the other.
   */
  public static final String ADD_ACTION_XML = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=getAddPage").toString();

  public static final String EDIT_ACTION_XML = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=getUpdatePage").toString();

  public static final String DEL_ACTION_XML = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=delRecord").toString();
  
  public static final String SEE_ACTION_XML = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=getSeePage").toString();
  
  //xml add to db
  public static final String ADD_DO_ACTION_XML = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=addRecord").toString();
  
  //xml update to db
  public static final String EDIT_DO_ACTION_XML = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=updateRecord").toString();
  
  /**
   * The relation URLs target the same tableObjectAction servlet, with the methods
   * getAddRelationPage, getUpdateRelationPage and getSeeRelationPage.
   */
  public static final String ADD_RELATION_ACTION_XML = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=getAddRelationPage").toString();

  public static final String EDIT_RELATION_ACTION_XML = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=getUpdateRelationPage").toString();
  
  public static final String SEE_RELATION_ACTION_XML = new StringBuffer(
      String.valueOf(AppConstants.WEB_ROOT)).append("/aml/servlet.jsp?").append(
      "servlet_id").append("=tableObjectAction&").append(
          "servlet_method").append("=getSeeRelationPage").toString();

  /**
   * Private, so ActionFlag only serves as a holder of static values.
   */
  private ActionFlag() {

  }

}
