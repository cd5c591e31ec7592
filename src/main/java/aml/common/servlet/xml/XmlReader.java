/*
 * Reads the servlet configuration XML under the working directory and returns a map from each bean
 * element's id attribute to its trimmed text.
 */
package aml.common.servlet.xml;

import java.io.File;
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
 * <p>Title: AML</p>
 * <p>Description: servlet bean类</p>
 * @version 1.0
 */ 
public class XmlReader
{

  public static Map getBeanMap()
  {
    try
    {
      Map map = new HashMap();
      // The path is built from the user.dir system property, so the file is found relative to the
      // directory the JVM was started in.
      String url = new StringBuffer().append(System.getProperty("user.dir")).
          append("/app_config/servlet_action/config.xml").toString();
      SAXBuilder builder = new SAXBuilder();
      // Both external entity features are switched off before build, so the parser does not
      // resolve external general or parameter entities in the file.
      builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
      builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      Document doc = builder.build(new File(url));

      Element root = doc.getRootElement();

      List beanList = root.getChildren("bean");

      for (Iterator i = beanList.iterator(); i.hasNext(); ) {
        Element beanElement = (Element) i.next();

        String id = beanElement.getAttribute("id").getValue();
        String beanName = beanElement.getTextTrim();
        // HashMap put keeps only the last bean when two beans share an id.
        map.put(id, beanName);
      }

      return map;
    }
    catch (JDOMException e)
    {
      // Parse errors are rethrown as SysException, so callers see no checked exception.
      throw new SysException(e);
    }
  }
}
