/*
 * Exposes the inherited data list under the bean property name list, delegating both ways to
 * getData and setData.
 */
package aml.module.pagination.vo;

import java.util.List;

/**
 * 分页数据对象（VO行），与PaginationObject相同，数据以list的名称存取
 */
public class PaginationVO extends PaginationObject {
	public List getList() {
		return getData();
	}
	public void setList(List list) {
		setData(list);
	}
}
