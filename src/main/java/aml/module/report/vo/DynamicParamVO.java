/*
 * Plain holder for one conditional SQL fragment from a report definition: the parameter it tests,
 * the test type, the fragment and the comparison value. The test type is a bare int with no
 * checking, so any value is accepted. ChartReportXMLReader sets compare_value only for the equal
 * and not-equal types, so it stays null otherwise.
 */
package aml.module.report.vo;

/**
 * 易变参数VO：对应XML中dynamic节点下的isNotEmpty、isEqual、isNotEqual元素
 */
public class DynamicParamVO {
	//参数名
	private String param;
	//类型：0 非空，1 等于，2 不等于（见DynamicConstants）
	private int dynamic_type;
	//条件成立时拼接的sql片段
	private String value;
	//比较值
	private String compare_value;

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public int getDynamic_type() {
		return dynamic_type;
	}

	public void setDynamic_type(int dynamic_type) {
		this.dynamic_type = dynamic_type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getCompare_value() {
		return compare_value;
	}

	public void setCompare_value(String compare_value) {
		this.compare_value = compare_value;
	}
}
