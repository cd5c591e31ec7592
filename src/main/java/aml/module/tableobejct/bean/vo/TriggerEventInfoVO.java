/*
 * Describes one event fired when a table record is added, edited or deleted: the SQL, the related
 * query control names and the event type; TableInfoVO keeps these events in separate add, edit and
 * delete lists.
 */
package aml.module.tableobejct.bean.vo;

import tellhow.system.ValueObject;

public class TriggerEventInfoVO extends ValueObject {

	// 查询控件名称
	private String query_control_names;

	// SQL
	private String sql;

	// 类型 1.添加和强制修改触发 2.查看修改触发 3.删除触发
	private Integer event_type;

	public String getQuery_control_names() {
		return query_control_names;
	}

	public void setQuery_control_names(String query_control_names) {
		this.query_control_names = query_control_names;
	}

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Integer getEvent_type() {
		return event_type;
	}

	public void setEvent_type(Integer event_type) {
		this.event_type = event_type;
	}

}
