/*
 * Builds the browser script for a menu tree from MenuVO rows fetched through MenuDAO, under a
 * fixed root label. getMenu picks the default or user-specific row list and hands it to getTreeJS.
 * That method emits one WebFXTreeItem per row and nests it under the row whose bar code is its own
 * code minus the last two characters, or under the root when that code has not been seen yet. Rows
 * must list parents before children, which the DAO's ordering by bar code provides.
 */
package aml.module.menu.old.bean;

import aml.module.menu.old.dao.MenuDAO;
import aml.module.menu.old.dao.MenuDAOEntity;
import aml.module.menu.old.vo.MenuVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MenuTree{
  /**
   * Always a MenuDAOEntity, set in the constructor.
   */
  private MenuDAO menuAgent;
  public MenuTree() {
    menuAgent=new MenuDAOEntity();
  }

  /********************************************************************
   * 得到一颗菜单,该菜单为特殊用户的所有权限，此处用于权限管理中该树对用用户的过滤      *
   */
  public String getMenu(Integer userCode,Integer systemModType){
    List menuVOlist=menuAgent.getMenuList(userCode,systemModType);
    return getTreeJS(menuVOlist);
  }


  /********************************************************************
 * 得到一颗菜单,该菜单为默认全部权限    *
 * 需要过滤时则用 getMenu(Integer userCode,Integer systemModType)
 */
  public String getMenu(Integer systemModType){
    List menuVOlist=menuAgent.getMenuList(systemModType);
    return getTreeJS(menuVOlist);
  }

  /********************************************************************
 *返回菜单的javascript代码       *
 *
 */
public String getTreeJS(List menuVOlist) {
    // Maps each emitted bar code to its script variable, for parent lookups later in this call.
    Map menuMap=new HashMap();
    StringBuffer js = new StringBuffer();
    js.append("<SCRIPT language=JavaScript>");
    js.append("if (document.getElementById) {");
    js.append("var tree = new WebFXTree('菜单');");
    js.append("tree.setBehavior('classic');");
    if (menuVOlist.size() > 0){
      Iterator iterator=menuVOlist.iterator();
      while (iterator.hasNext()){
        MenuVO menuVO=(MenuVO) iterator.next();
        initMenuVO(js,menuMap,menuVO);
      }
    }
    js.append("document.write(tree);");
    js.append("}");
    js.append("</SCRIPT>");
    return js.toString();
  }

 /********************************************************************
  *生成MenuVO，存入Map里的处理过程
  */
 private void initMenuVO(StringBuffer js,Map menuMap,MenuVO menuVO){
   String curBarCode= menuVO.getBarCode();//本级菜单编码
   String farBarCode=curBarCode.substring(0,curBarCode.length()-2);//上级菜单编码
   String farMenuName;//上级菜单变量名
   // For bar code 0305 the parent code is 03; if 03 was already emitted the node is added to
   // menu03, otherwise to tree.
   if (!menuMap.containsKey(farBarCode)){
     farMenuName="tree";
   }
   else{
     farMenuName=menuMap.get(farBarCode).toString();
   }
   // Flag 1 makes an item linked to the Forward value; any other flag gives a label-only node. A
   // null Flag throws here.
   if (menuVO.getFlag().intValue()==1){
     js.append(new StringBuffer(21).append("var menu").append(menuVO.getBarCode()).
               append(" = new WebFXTreeItem('").append(menuVO.getBarName()).
               append("','").append(menuVO.getForward()).append("');").toString());
   }
   else{
     js.append(new StringBuffer(21).append("var menu").append(menuVO.getBarCode()).
               append(" = new WebFXTreeItem('").append(menuVO.getBarName()).
               append("');").toString());
   }
   js.append(new StringBuffer(20).append(farMenuName).append(".add(").
             append("menu").append(menuVO.getBarCode()).append(");").toString());
   //将此节点存入Map,供其子孙节点使用
   menuMap.put(curBarCode,new StringBuffer(4).append("menu").append(curBarCode).toString());

 }

  /**
   * Prints the generated script for systemModType 30, using the default query.
   */
  public static void main(String[] args) {
    MenuTree menuTree=new MenuTree();
    System.out.println(menuTree.getMenu(new Integer(30)));


  }
}
