/*
 * Describes one link from a record to a related page: the field pairs, target url, display name,
 * and two Boolean flags that default to FALSE.
 */
package aml.module.tableobejct.bean.frm.vo;

import tellhow.system.ValueObject;

public class RelationUrlVO extends ValueObject {

  /**
   * One unparsed string. Its note gives the pair layout as child field:parent field.
   */
  private String fieldnames;//关联字段 对应字段:父字段

  /**
   * Defaults to FALSE; the setter accepts null.
   */
  private Boolean is_see_page=Boolean.FALSE;

  /**
   * Defaults to FALSE; the setter accepts null.
   */
  private Boolean is_open_new_frame=Boolean.FALSE;

  
  private String url;//关联地址
  
  
  private String dispcnname;

  

  public String getFieldnames() {
    return fieldnames;
  }

  public Boolean getIs_see_page() {
    return is_see_page;
  }

  public String getUrl() {
    return url;
  }

  public void setFieldnames(String fieldnames) {
    this.fieldnames = fieldnames;
  }

  public void setIs_see_page(Boolean is_see_page) {
    this.is_see_page = is_see_page;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getDispcnname() {
    return dispcnname;
  }

  public void setDispcnname(String dispcnname) {
    this.dispcnname = dispcnname;
  }

  public Boolean getIs_open_new_frame() {
    return is_open_new_frame;
  }

  public void setIs_open_new_frame(Boolean is_open_new_frame) {
    this.is_open_new_frame = is_open_new_frame;
  }

}
