/*
 * Supplies MenuVO lists for a menu module: either the default entries or the entries including
 * those granted to a given user.
 */
package aml.module.menu.old.dao;

import java.util.List;

public interface MenuDAO{
  /********************************************************************
   * 得到一个用户的菜单权限      *
   */
  public List getMenuList(Integer userCode,Integer systemModType);
  /********************************************************************
   * 得到默认菜单权限      *
   */
  public List getMenuList(Integer systemModType);

}
