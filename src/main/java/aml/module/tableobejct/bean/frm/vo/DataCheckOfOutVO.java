/*
 * Value object for one external data check: the out_interface text plus an integer check type.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

public class DataCheckOfOutVO extends ValueObject{

  
  //表名是业务名称:主页,附表1--主表,附表1,附表2...
//字段名显示字段,
//操作类型, 1新增  2修改  3新增或者修改  
private String out_interface;//只由四部分组成,用分号分开,最后是返回值说明 判断显示参照sql
/**
 * Defaults to 2, the modify case in the note above. A caller can still set it to null, so readers
 * should not assume a non-null value.
 */
private Integer out_check_type=new Integer(2);


public Integer getOut_check_type() {
  return out_check_type;
}
public void setOut_check_type(Integer out_check_type) {
  this.out_check_type = out_check_type;
}
public String getOut_interface() {
  return out_interface;
}
public void setOut_interface(String out_interface) {
  this.out_interface = out_interface;
}


}
