/*
 * Looks up a bean name by bean ID in the map that XmlReader builds from the servlet configuration
 * XML, and calls load before each lookup while isLoad is false.
 */
package aml.common.servlet.xml;

import java.util.Map;

import tellhow.exception.SysException;

/**
 * <p>Title: AML</p>
 * <p>Description: servlet bean类</p>
 * @version 1.0
 */ 
public class ServletBeanCache
{

  private static Map map = null;
  private static boolean isLoad = false;

  public static String getServletBeanName(String beanID)
  {
    if (!isLoad)
      load();
    // An unknown ID raises SysException with the ID in its message instead of returning null.
    if (!map.containsKey(beanID)) {
      throw new SysException("配置文件中找不到ID为[" + beanID + "]的信息");
    }
    return (String) map.get(beanID);
  }

  private static synchronized void load()
  {
    map = XmlReader.getBeanMap();
  }

}
