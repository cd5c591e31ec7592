/*
 * Holds the three string properties of one workflow index entry; the paired accessors store and
 * return them as given, and nothing checks that they are present.
 */
package aml.module.tableobejct.bean.frm.vo.wf;

import tellhow.system.ValueObject;

/**
 * 工作流索引 run.xml 中的一个工作流：名称、文件位置、中文名
 */
public class WFIndexVO extends ValueObject {
	private String name;
	private String location;
	private String cnName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCnName() {
		return cnName;
	}

	public void setCnName(String cnName) {
		this.cnName = cnName;
	}
}
