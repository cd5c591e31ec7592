/*
 * Caches per-table field lists in memory and loads each one from its XML file the first time it is
 * asked for.
 */
package aml.module.tableobejct.bean.frm.xml.wf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.JDOMException;

import tellhow.exception.SysException;

public class CacheManager {

	private static Map fieldInfoCache = new HashMap();// key: table_auto_id; value: List of TableFieldVO object;

	/**
	 * The whole lookup-and-load runs under the class lock, so a table_auto_id is parsed once and
	 * the same list object is then returned to every caller; nothing is stored when parsing fails.
	 */
	public static synchronized List getFieldList(String table_auto_id) {
		if (fieldInfoCache.containsKey(table_auto_id)) {
			return (List) fieldInfoCache.get(table_auto_id);
		}
		List list = new ArrayList();
		try {
			list = XMLReader.readXMLForFieldInfo(table_auto_id);
		} catch (IOException e) {
			throw new SysException(e);
		} catch (JDOMException e) {
			throw new SysException(e);
		}
		fieldInfoCache.put(table_auto_id, list);
		return list;
	}

}
