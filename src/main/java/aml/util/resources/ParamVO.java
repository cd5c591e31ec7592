/*
 * Stores one configuration key and value; the key is fixed at construction, while setValue changes
 * the value in place in the list that holds it.
 */
package aml.util.resources;

/**
 * 配置文件中的一项：键和值
 */
public class ParamVO {
	private String key;
	private String value;

	public ParamVO(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
