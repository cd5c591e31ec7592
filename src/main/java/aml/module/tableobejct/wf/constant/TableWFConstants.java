/*
 * Names the reserved system columns a workflow table object carries (definition id, step id,
 * multi-step completion), plus two lower-case names for the workflow instance id and its relation
 * value.
 */
package aml.module.tableobejct.wf.constant;

/**
 * <p>Description: 表对象保留字段变量</p>
 */
public class TableWFConstants
{

  /** 流程定义ID 字段名称 */
  public static String WF_ID = "SYS_WF_ID";
  /** 流程节点ID 字段名称 */
  public static String STEP_ID = "SYS_STEP_ID";
  /**多环节是否完成值字段*/
  public static String IS_STEP = "SYS_IS_STEP";

  public static String WF_ENTRY_ID = "wf_entry_id";

  public static String WF_RELATION_VALUE = "wf_relation_value";

}
