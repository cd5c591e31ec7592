/*
 * Turns a list of TreeVO records into an HTML script block that builds a WebFXTree in the browser
 * and writes it into the page. getTreeJS nests nodes by their tree codes: initMenuVO takes each
 * code minus its last two characters as the parent code. It then attaches the node to the script
 * variable recorded for that code in a map shared across the loop, or to the root when none is
 * recorded. Parents must therefore come before their children in the list, while getTreeJSOnlyNode
 * ignores codes and hangs every item directly under the root.
 */
package aml.module.html.tree.bean;

import aml.module.html.tree.vo.TreeVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JsTree{
  //树的基类的变量名称
  private static final String TREEBASENAME="tree";
  /********************************************************************
   *返回菜单的javascript代码       *
   *
   */
  public static String getTreeJS(String rootNodeName,List treeVOlist) {
    // Maps each tree code already emitted to its script variable name; it lives only for this
    // call.
    Map treeMap=new HashMap();
    StringBuffer js = new StringBuffer();
    js.append("<SCRIPT language=JavaScript>");
    js.append("if (document.getElementById) {");
    // The root variable is named tree, the same text as TREEBASENAME, so nodes without a recorded
    // parent attach to this object.
    js.append(new StringBuffer(21).append("var tree = new WebFXTree('").append(rootNodeName).
              append("');").toString());
    js.append("tree.setBehavior('classic');");
    if (treeVOlist.size() > 0){
      Iterator iterator=treeVOlist.iterator();
      while (iterator.hasNext()){
        TreeVO treeVO=(TreeVO) iterator.next();
        initMenuVO(js,treeMap,treeVO);
      }
    }
    js.append("document.write(tree);");
    js.append("}");
    js.append("</SCRIPT>");
    return js.toString();
  }

   /********************************************************************
   *返回菜单的javascript代码，所有节点直接挂在根节点下       *
   *
   */
  public static String getTreeJSOnlyNode(String rootNodeName,List treeVOlist) {
    Map treeMap=new HashMap();
    StringBuffer js = new StringBuffer();
    js.append("<SCRIPT language=JavaScript>");
    js.append("if (document.getElementById) {");
    js.append(new StringBuffer(21).append("var tree = new WebFXTree('").append(rootNodeName).
              append("');").toString());
    js.append("tree.setBehavior('classic');");
    if (treeVOlist.size() > 0){
      Iterator iterator=treeVOlist.iterator();
      for(int i=0;i<treeVOlist.size();i++)
      {
        TreeVO treeVO=(TreeVO) treeVOlist.get(i);
        // Variables are named by list index (menu0, menu1, ...), so nothing is nested and tree
        // codes play no part in the names.
        js.append(new StringBuffer(21).append("var menu").append(i).
                  append(" = new WebFXTreeItem('").append(treeVO.getTreename()).
                  append("','").append(treeVO.getHref()).append(
            "');").toString());
        js.append(
            new StringBuffer(20).append("tree.add(").append("menu").append(i).
            append(");").toString());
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
  private static void initMenuVO(StringBuffer js,Map treeMap,TreeVO treeVO){
    String curBarCode= treeVO.getTreecode();//本级树编码
    // For code 0102 the parent code is 01; a two-character code such as 01 gets an empty parent
    // code that is not in the map, so it goes under the root. A code shorter than two characters
    // makes substring throw.
    String farBarCode=curBarCode.substring(0,curBarCode.length()-2);//上级树编码
    String farMenuName;//上级菜单变量名
    if (!treeMap.containsKey(farBarCode)){
      farMenuName=TREEBASENAME;
    }
    else{
      farMenuName=treeMap.get(farBarCode).toString();
    }
    // Items whose getIsdir is true get the href as a second argument; other items are created with
    // the name only.
    if (treeVO.getIsdir()){
      js.append(new StringBuffer(21).append("var menu").append(treeVO.getTreecode()).
              append(" = new WebFXTreeItem('").append(treeVO.getTreename()).
              append("','").append(treeVO.getHref()).append("');").toString());
    }
    else{
      js.append(new StringBuffer(21).append("var menu").append(treeVO.getTreecode()).
              append(" = new WebFXTreeItem('").append(treeVO.getTreename()).
              append("');").toString());
    }
    // The node is added to its parent before it is registered in the map, so a later code such as
    // 010203 finds menu0102 as its parent.
    js.append(new StringBuffer(20).append(farMenuName).append(".add(").
              append("menu").append(treeVO.getTreecode()).append(");").toString());
    //将此节点存入Map,供其子孙节点使用
    treeMap.put(curBarCode,new StringBuffer(4).append("menu").append(curBarCode).toString());

  }

}
