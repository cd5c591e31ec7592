/*
 * Trigger event codes: 1 add, 2 edit, 3 delete. TriggerEventVO.event_type defaults to 2, the edit
 * code.
 */
package aml.module.tableobejct.bean.constant;

public class TriggerEventType {
  // 新增事件
  public static final int ADD_EVENT = 1;
  // 编辑事件
  public static final int EDIT_EVENT = 2;
  // 删除事件
  public static final int DEL_EVENT = 3;

  private TriggerEventType() {

  }

}
