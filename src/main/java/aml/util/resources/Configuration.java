/*
 * Reads the whole file once in the constructor into an ordered list of ParamVO entries, trimming
 * lines, keys and values. Later calls search that list linearly. Duplicate keys are all kept, but
 * isHasValue, getValue and removeObject each act only on the first match, so removing a key can
 * expose a later duplicate.
 */
package aml.util.resources;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import tellhow.exception.SysException;

/**
 * key=value 配置文件（GBK编码）。以#开头的行是注释；每行在第一个=处分为键和值。
 */
public class Configuration {
	/**
	 * 各项按文件中的顺序
	 */
	private List paramVOList = new ArrayList();

	public Configuration(String fileName) {
		List lines;
		try {
			lines = Files.readAllLines(new File(fileName).toPath(), Charset
					.forName("GBK"));
		} catch (Exception e) {
			// Any read failure, including a byte sequence that is not valid GBK, becomes a
			// SysException carrying the original cause.
			throw new SysException("读配置文件" + fileName + "错误", e);
		}
		for (int i = 0; i < lines.size(); i++) {
			String line = ((String) lines.get(i)).trim();
			int index = line.indexOf('=');
			// The # test is made after trimming, so an indented # line is still skipped. For
			// example, a line " a = b=c " yields key a and value b=c.
			if (line.startsWith("#") || index < 0) {
				continue;
			}
			paramVOList.add(new ParamVO(line.substring(0, index).trim(), line
					.substring(index + 1).trim()));
		}
	}

	public boolean isHasValue(String key) {
		return indexOf(key) >= 0;
	}

	/**
	 * @return 键对应的值，没有时为null
	 */
	public String getValue(String key) {
		int index = indexOf(key);
		return index < 0 ? null : ((ParamVO) paramVOList.get(index)).getValue();
	}

	public void removeObject(String key) {
		int index = indexOf(key);
		if (index >= 0) {
			paramVOList.remove(index);
		}
	}

	/**
	 * @return 全部项（ParamVO），即本对象持有的列表
	 */
	public List getParamVOList() {
		return paramVOList;
	}

	/**
	 * Uses case-sensitive equals against the keys as trimmed at load, so a lookup key with
	 * surrounding spaces never matches.
	 */
	private int indexOf(String key) {
		for (int i = 0; i < paramVOList.size(); i++) {
			if (((ParamVO) paramVOList.get(i)).getKey().equals(key)) {
				return i;
			}
		}
		return -1;
	}
}
