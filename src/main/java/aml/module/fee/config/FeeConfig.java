/*
 * Loads the fee settings for one configuration directory under the working directory's
 * app_config/fee folder. The constructor reads the .cfg file, requires fee_item_sql and at least
 * one other parameter, stores that SQL on its own, and removes it so the remaining list holds only
 * fee parameters. getBshUrl builds the path of the matching .jss script in the same folder.
 */
package aml.module.fee.config;

import aml.util.resources.Configuration;

import java.util.List;

import tellhow.exception.SysException;

public class FeeConfig {
  private Configuration configuration;
  private String configDir;   //存储配置文件所在用户路径目录位置
  private String feeItemConfigSQL;  //收费项目charge sql
  private List feeParamConfigVOList; //要从数据库中动态取得的收费参数 parameter

  /*初始化配置文件目录*/
  public FeeConfig(String configDir) {
    this.configDir = configDir;
    initConfig();
  }

  /*返回收费项目sql*/
  public String getFeeItemSQL() {
    return feeItemConfigSQL;
  }

  /*返回计费参数集合*/
  public List getFeeParamConfigList() {
    return feeParamConfigVOList;
  }

  /*读取配置文件的sql及数据表达式到内存*/
  private void initConfig() {
    String url = getConfigUrl(configDir);
    configuration = new Configuration(url);

    /*查找item和param*/
    if (configuration.getParamVOList().size() < 2) {
      throw new SysException("配置文件缺少参数");
    }
    else if (!(configuration.isHasValue("fee_item_sql"))) {
      throw new SysException("配置文件缺少fee_item_sql参数");
    }


    feeItemConfigSQL =  configuration.getValue("fee_item_sql");

    // Removing the SQL entry first keeps it out of the list read on the next line.
    configuration.removeObject("fee_item_sql");
    /*获取计费参数配置*/
    feeParamConfigVOList = configuration.getParamVOList();
  }

  public static String getConfigUrl(String configDir) {
    String appDir = System.getProperty("user.dir");
    // For configDir "test" the path is <user.dir>/app_config/fee/test/test.cfg.
    String url = new StringBuffer(String.valueOf(appDir)).append("/app_config/fee/").
        append(configDir).append("/").
        append(configDir).append(".cfg").toString();
    return url; //返回cfg格式的文件
  }

  public static String getBshUrl(String configDir) {
    String appDir = System.getProperty("user.dir");
    //取得应用路径
    String url = new StringBuffer(String.valueOf(appDir)).append("/app_config/fee/").
        append(configDir).append("/").
        append(configDir).append(".jss").toString();
    return url; //返回jss的bsh脚本文件
  }

  public static void main(String[] args) {
    FeeConfig feeConfig = new FeeConfig("test");
    System.out.println(feeConfig.getFeeItemSQL());
    System.out.println(feeConfig.getFeeParamConfigList().size());
  }
}
