/*
 * Reads an XML file from a URL and collects the name and value attributes of every systemparameter
 * element, at any depth, into a HashMap. Any failure, from opening the URL to parsing, is rethrown
 * as SysException naming the URL.
 */
package tellhow.system.support;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import tellhow.exception.SysException;

/**
 * 参数文件解析。格式：
 * 
 * <pre>
 * &lt;systemparameters&gt;
 *   &lt;systemparameter name="db_type" value="1"/&gt;
 * &lt;/systemparameters&gt;
 * </pre>
 */
public final class SystemParametersParser {
	private SystemParametersParser() {
	}

	/**
	 * @param url 参数文件的 URL，如 file:///…/app_config/ftp/ftp_config.xml
	 * @return 参数名到参数值（String）的映射
	 */
	public static Map getSystemParametersMap(String url) {
		Map map = new HashMap();
		try {
			InputStream in = new URL(url).openStream();
			try {
				NodeList nodes = DocumentBuilderFactory.newInstance()
						.newDocumentBuilder().parse(in)
						.getElementsByTagName("systemparameter");
				for (int i = 0; i < nodes.getLength(); i++) {
					Element e = (Element) nodes.item(i);
					// A repeated name keeps the last element's value. Under DOM rules, a missing
					// attribute comes back as an empty string rather than null.
					map.put(e.getAttribute("name"), e.getAttribute("value"));
				}
			} finally {
				// The stream is closed in finally even when parsing fails.
				in.close();
			}
		} catch (Exception e) {
			throw new SysException("参数文件读取错误：" + url, e);
		}
		return map;
	}
}
