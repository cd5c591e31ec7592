/*
 * Loads app_config/inputfile/input_config.xml under the working directory into a static map from
 * table name to ConfigVO, and serves lookups from it. Every public method calls init first. init
 * is synchronized and reads the file only while the map is null, so after one successful load,
 * later edits to the file are not seen. readReportXML builds a ConfigVO from each config element,
 * cleaning its text values, and calls initParam. One bad entry therefore aborts the whole load.
 */
package aml.module.dbinterface.infile.bean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class ConfigXMLReader {

	/**
	 * Null until the first successful load, and shared by all callers afterwards.
	 */
	private static Map configVOMap;
	/**
	 * Built from user.dir, so the file found depends on the process's working directory.
	 */
	private static String url = new StringBuffer()
			.append(System.getProperty("user.dir")).append(
					"/app_config/inputfile/input_config.xml").toString();

	/**
	 * 读取input_config.xml,并返回所有config结点内容的映射
	 * 
	 * @param url
	 * @return
	 */
	private static Map readReportXML(String url) {
		Map configVOMap = new HashMap();
		SAXBuilder builder = new SAXBuilder();
		Document doc = null;
		Element root = null;
		try {
			doc = builder.build(new File(url));
		} catch (JDOMException ex) {
			throw new SysException(new StringBuffer().append("JDOMException:")
					.append(ex.getMessage()).toString());
		}
		root = doc.getRootElement();

		// Only direct children named config are read; any other child of the root is ignored.
		for (Iterator configs = root.getChildren("config").iterator(); configs
				.hasNext();) {
			Element config = (Element) configs.next();
			ConfigVO configVO = new ConfigVO();
			configVO.setPage_title(ConfigXMLReader.getText(config, "page_title"));
			configVO.setTable_name(ConfigXMLReader
					.getText(config, "table_name"));
			configVO
					.setField_name(ConfigXMLReader.getText(config, "field_name"));
			configVO
					.setField_type(ConfigXMLReader.getText(config, "field_type"));
			configVO.setField_position(ConfigXMLReader.getText(config,
					"field_position"));
			configVO.setText_delimiter(ConfigXMLReader.getText(config,
					"text_delimiter"));
			configVO.setIs_filter_first_row(ConfigXMLReader.getBoolean(config,
					"is_filter_first_row"));
			configVO.setIs_delete_data(ConfigXMLReader.getBoolean(config,
					"is_delete_data"));
			configVO.setFile_name(ConfigXMLReader.getText(config,
					"file_name"));
			configVO.setGroup_type(ConfigXMLReader.getText(config,
			"group_type"));
			// A validation failure here propagates before init assigns the map, so the map stays
			// null and the next call retries the load.
			configVO.initParam();
			// Keys are lowercased table names; a duplicate table name replaces the earlier entry.
			configVOMap.put(configVO.getTable_name(), configVO);
		}
		return configVOMap;

	}

	/**
	 * @param element 结点对象
	 * @param element_name 子结点字段
	 * @return 返回子结点元素值
	 */
	private static String getText(Element element, String element_name) {
		Element child = element.getChild(element_name);
		if (child == null) {
			throw new SysException(new StringBuffer().append("错误：不能得到节点下｛").append(
					element.getQualifiedName()).append("｝的元素：").append(
					element_name).toString());
		}
		// Every text value is trimmed, lowercased and stripped of newlines and tabs, including the
		// delimiter and file name; " Field_A\n" becomes "field_a".
		return swithChar(child.getTextTrim().toLowerCase());
	}

	private static boolean getBoolean(Element element, String element_name) {
		Element child = element.getChild(element_name);
		if (child == null) {
			throw new SysException(new StringBuffer().append("错误：不能得到节点下｛").append(
					element.getQualifiedName()).append("｝的元素：").append(
					element_name).toString());
		}
		// No lowercasing here: only the exact trimmed text "true" gives true, so "True" or "yes"
		// give false.
		if (child.getTextTrim().equals("true")) {
			return true;
		} else {
			return false;
		}
	}

	private static synchronized void init(String url) {
		// Checked inside the synchronized method, so concurrent first calls parse the file only
		// once.
		if (configVOMap != null)
			return;
		configVOMap = ConfigXMLReader.readReportXML(url);
	}

	/**
	 * 获取ConfigVO列表
	 * 
	 * @return
	 */
	public static List getConfigVOList() {
		ConfigXMLReader.init(ConfigXMLReader.url);
		List list = new ArrayList();
		// The list follows HashMap iteration order, which is unspecified.
		Iterator iter = configVOMap.entrySet().iterator();
		Map.Entry entry = null;
		ConfigVO configVO = null;
		while (iter.hasNext()) {
			entry = (Map.Entry) iter.next();
			configVO = (ConfigVO) entry.getValue();
			list.add(configVO);
		}
		return list;
	}
	public static List getConfigVOList(String groupType) {
		ConfigXMLReader.init(ConfigXMLReader.url);
		List list = new ArrayList();
		Iterator iter = configVOMap.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			entry.getKey().toString();
			ConfigVO configVO = (ConfigVO) entry.getValue();
			// Compared case-sensitively against the lowercased stored value, so a mixed-case
			// groupType argument matches nothing.
			if(configVO.getGroup_type().equals(groupType)){
				list.add(configVO);
			}
		}
		return list;
	}
	/**
	 * 通过表名获取ConfigVO对象
	 * 
	 * @param tableName
	 * @return
	 */
	public static ConfigVO getConfigVO(String tableName) {
		ConfigXMLReader.init(ConfigXMLReader.url);
		// Lowercased to match the stored keys, so "Market.BBB" finds "market.bbb"; a null
		// tableName throws NullPointerException.
		tableName =  tableName.toLowerCase();
		if (configVOMap.containsKey(tableName)) {
			return (ConfigVO) configVOMap.get(tableName);
		}
		else {
			throw new SysException(new StringBuffer().append("在配置文件中找不到表名为").append(tableName).append("的配置信息").toString());
		}

	}

	/**
	 * Removes newline and tab characters anywhere in the string, not only at the ends: "a,\n\tb"
	 * becomes "a,b". Carriage returns are kept.
	 */
	private static String swithChar(String str) {
		str = StringUtil.replace(str, "\n", "");
		str = StringUtil.replace(str, "\t", "");
		return str;
	}

}
