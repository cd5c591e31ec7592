/*
 * Builds absolute paths to the page-definition XML files and directories by prefixing the JVM's
 * user.dir property at class load. Every path therefore depends on the working directory the
 * process started in. If user.dir is unset, String.valueOf returns the text "null" and that
 * becomes the prefix.
 */
package aml.module.tableobejct.bean.frm.constant;

public class FrmConstant {
  /**
   * With user.dir set to /opt/app this is /opt/app/app_config/pageinfo/index/. The two file paths
   * below sit inside this same directory.
   */
  public static final String PAGE_RECOURE_DIR_URL =new StringBuffer(String.valueOf(System
      .getProperty("user.dir"))).append("/app_config/pageinfo/index/").toString();

  public static final String PAGE_INFO_FILE_URL =new StringBuffer(String.valueOf(System
      .getProperty("user.dir"))).append("/app_config/pageinfo/index/pageinfo.xml").toString(); 

  public static final String PAGE_RECOURE_FILE_URL = new StringBuffer(String.valueOf(System
      .getProperty("user.dir"))).append("/app_config/pageinfo/index/PageResoure.xml").toString();
  
  public static final String GLOBAL_VAR_URL = new StringBuffer(String.valueOf(System
      .getProperty("user.dir"))).append("/app_config/pageinfo/GlobalVariable.xml").toString();
  
  //page的存入目录
  public static final String TABLE_INFO_DIR_URL = new StringBuffer(String.valueOf(System
      .getProperty("user.dir"))).append("/app_config/pageinfo/page/").toString();
  
  /**
   * Lies directly in the working directory, not under app_config like the other paths.
   */
  public static final String TABLE_GROUP_FILE_URL = new StringBuffer(String.valueOf(System
      .getProperty("user.dir"))).append("/tableGroup.xml").toString(); 

}
