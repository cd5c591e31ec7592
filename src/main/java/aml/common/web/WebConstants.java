package aml.common.web;

import tellhow.system.SystemParameters;

/**
 * <p>Description: 系统常量定义 </p>
 */
public class WebConstants
{
  /**
   * web应用程序根目录<br>
   * 取自系统启动参数web_root_context_path
   */
  public static final String ROOT_CONTEXT_PATH = SystemParameters.getInstance().getSystemParameter("web_root_context_path");

  /*
   * 取自系统启动参数localhost_url
   */
  public static final String LOCALHOST_URL= SystemParameters.getInstance().getSystemParameter("localhost_url");
  /**
   * url传输时参数之间使用的分割
   */
  public static final String SPACE_URL_PARAMETERS=";";

  /**
   * 分页例外
   * url传输时参数之间使用的分割
   */
  public static final String PAGINATION_SPACE_URL_PARAMETERS="*";
  /**
   * url传输时普通参数之间使用的分割
   */
  public static final String NORMAL_URL_PARAMETERS_COMPART="&";

  /**
   * 分页例外
   * url传输时参数之间使用的分割
   */
  public static final char PAGINATION_SPACE_URL_PARAMETERS_='*';
}
