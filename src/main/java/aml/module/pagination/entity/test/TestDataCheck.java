/*
 * Decides for each row whether a conditional link is shown, hiding it when the row's flow_type_id
 * is 1 and showing it for any other value.
 */
package aml.module.pagination.entity.test;

import aml.module.pagination.CheckDataInerface;
import aml.module.tableobejct.bean.FiledValueManager;

/**
 * 描述 :
 * 特殊的超连接
 */
public class TestDataCheck implements CheckDataInerface
{
  /**
   * flow_type_id 为 1 时不显示超连接
   * param filedValueManager
   * return  boolean
   */
  
  public boolean isShowHref(FiledValueManager filedValueManager) {
    if(filedValueManager.getInteger( "flow_type_id" ).intValue()==1)
      return false;
    return true;
  }
}
