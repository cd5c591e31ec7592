/*
 * Name and address of one page on the navigation bar, a ValueObject subclass with plain accessors.
 */
package aml.module.pagenavigation.vo;

import tellhow.system.ValueObject;

/**
 * 导航条上的一个页面：名称和地址
 */
public class PageNavigationVO extends ValueObject {
	private String name;
	private String href;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
}
