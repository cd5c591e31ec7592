/*
 * Holds one SQL trigger: the statement text, the controls whose values feed it, and an event type
 * code.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

public class TriggerEventVO extends ValueObject {

  /**
   * Kept as one unparsed string, like the same field in OpenTypeDcInfoVO.
   */
  private String query_control_names;

  private String sql;
  
  /**
   * Defaults to 2, the TriggerEventType.EDIT_EVENT code, so an unset trigger counts as an update
   * trigger.
   */
  private Integer  event_type = new Integer(2) ;//事件类型,1插入,2数据更新,3删除
  
  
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
