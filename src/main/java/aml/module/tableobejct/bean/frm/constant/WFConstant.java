/*
 * Workflow config paths, resolved against user.dir once at class load in the same way FrmConstant
 * builds its paths.
 */
package aml.module.tableobejct.bean.frm.constant;

public class WFConstant {
  /**
   * run.xml lives inside the directory given by WF_PATH.
   */
  public static final String WF_INDEX_URL =new StringBuffer(String.valueOf(System
      .getProperty("user.dir"))).append("/app_config/osworkflow/run.xml").toString();
  
  /**
   * Identical in value to FrmConstant.TABLE_INFO_DIR_URL.
   */
  public static final String PAGE_PATH = new StringBuffer(String.valueOf(System
      .getProperty("user.dir"))).append("/app_config/pageinfo/page/").toString();
  
  public static final String WF_PATH = new StringBuffer(String.valueOf(System
      .getProperty("user.dir"))).append("/app_config/osworkflow/").toString();

}
