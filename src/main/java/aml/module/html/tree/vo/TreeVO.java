/*
 * Holds one tree node's code, display name, link and directory flag, set and read through bean
 * accessors.
 */
package aml.module.html.tree.vo;

/**
 * 树的一个节点：编码、名称、链接、是否目录
 */
public class TreeVO {
	private String treecode;
	private String treename;
	private String href;
	private boolean isdir;

	public String getTreecode() {
		return treecode;
	}

	public void setTreecode(String treecode) {
		this.treecode = treecode;
	}

	public String getTreename() {
		return treename;
	}

	public void setTreename(String treename) {
		this.treename = treename;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * The boolean getter uses the get- prefix rather than is-, so bean tools see a property named
	 * isdir.
	 */
	public boolean getIsdir() {
		return isdir;
	}

	public void setIsdir(boolean isdir) {
		this.isdir = isdir;
	}
}
