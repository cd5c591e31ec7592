/*
 * Holds a single string, modRight, with no default, so the getter returns null until set.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

public class ModRightInfoVO extends ValueObject {

  private String modRight;

  public String getModRight() {
    return modRight;
  }

  public void setModRight(String modRight) {
    this.modRight = modRight;
  }



}
