/*
 * Holds the data a fee script works on. itemMap maps each fee item name to its queried column
 * values as a String array, paramMap maps parameter names to string values, and itemValueMap
 * collects the amounts the script computes. The script reads values through getFeeItem and the
 * get...FeeParam methods and stores results with setItemValue. getCalculatedFeeItem then packs
 * each item row together with its amount into one table.
 */
package aml.module.fee;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import tellhow.exception.SysException;

public class FeeParam  implements Serializable{

  private Map itemMap = new HashMap();
  private Map itemValueMap = new HashMap();
  private Map paramMap = new HashMap();

  public Map getItemMap(){
    return itemMap;
  }

  public Map getParamMap(){
    return paramMap;
  }

  public void setItemMap(Map itemMap){
    this.itemMap = itemMap;
  }

  public void setParamMap(Map paramMap){
    this.paramMap = paramMap;
  }

  public void setMap(Map itemMap, Map paramMap){
    this.itemMap = itemMap;
    // The maps are stored by reference, so the caller and the script share the same instances.
    this.paramMap = paramMap;
  }

  /*取得数据库查询对应配置里的字段值,
  item_name＝字段别名
  index＝字段位数*/
  public String getFeeItem(String itemName, int itemIndex){

    if (!itemMap.containsKey(itemName)){
      throw new SysException(new StringBuffer("错误：找不到[").append(itemName).
                             append("]此收费项").toString());
    }

    String[] value = (String[]) itemMap.get(itemName);
    //itemMap.get(key)获得的元素是数组所以将其转换为数组格式

    if (itemIndex > value.length){
      throw new SysException(new StringBuffer("错误：查找的字段位置").
                             append(itemIndex).append(
                                    "大于总字段个数").append(value.length).
                                    toString());
    }

    // itemIndex counts from 1: getFeeItem("fee", 2) on {"10","20","30"} returns "20".
    return value[itemIndex - 1];
  }

  /*取得数据库查询对应配置里的字段值,
  item_name＝字段别名
  index＝1 （此字段值固定位于第一位）*/
  public String getFeeItem(String itemName){
    // Reads the first column, which holds the item's main value.
    return getFeeItem(itemName, 1);
  }

  /*取得指定的计算参数*/
  public String getFeeParam(String paramName){
    if (!paramMap.containsKey(paramName)) {
      throw new SysException(new StringBuffer("错误：找不到[").append(paramName).
      append("]计算参数").toString());
    }

    // The stored value is cast to String, so a non-string parameter value throws
    // ClassCastException.
    return (String) paramMap.get(paramName);
  }

  /*将计算参数转换为float返回*/
  public float getFloatFeeParam(String paramName){
    String valueTmp = (String) paramMap.get(paramName);

    float value;
    // A missing or empty parameter reads as 0; a non-numeric string throws NumberFormatException.
    if (valueTmp == null || valueTmp.equals("")) {
      value = new Float(0).floatValue();
    }
    else {
      value = new Float(valueTmp).floatValue();
    }

    return value;
  }

  /*将计算参数转换为int返回*/
  public int getIntFeeParam(String paramName){
    String valueTmp = (String) paramMap.get(paramName);

    int value;
    if (valueTmp == null || valueTmp.equals("")) {
      // The same rules as the float version apply: a missing or empty value gives 0, and the
      // Integer is unboxed into an int.
      value = new Integer(0);
    }
    else {
      value = new Integer(valueTmp);
    }

    return value;
  }

  /*将收费计算后的金额存储*/
  public void setItemValue(String itemName, Object value){
    // A later amount for the same item replaces the earlier one.
    itemValueMap.put(itemName, value);
  }

  /* 将itemMap里的数据转换成Object[][]
     1, 将每个收费项的字段值存入二维数组的一行。
     2, 将itemValueMap里对应的计算金额存入该行的最后一位。
     3, 返回存储结果的数组
  */
  public Object[][] getCalculatedFeeItem(){

    /*得到items里按一行记录*/
    Map.Entry entry = null;
    Iterator it1 = itemMap.entrySet().iterator();
    if (!it1.hasNext()) {
      // With no items there are no rows, so the script gets an empty table.
      return new Object[0][0];
    }
    /*字段数量*/
    String fristValue[] = (String[]) ((Map.Entry) it1.next()).getValue();
    //得到其中一个数组的大小，由于多个数组的长度是一样的，随意去除其一个的大小值就行了。

    /*设置一个数组并定义大小*/
    int cloumnCount = fristValue.length + 1;
    //得到数组的二维长度
    int rowCount = itemMap.size();
    // Rows follow the map's iteration order, not the order in which items were added.
    Object items[][] = new Object[rowCount][cloumnCount];

    /*fee里存储单条记录的临时变量*/
    int row = 0;         //点数据是在哪一行
    String[] value;
    String key;
    //遍历itemMap
    for (Iterator it = itemMap.entrySet().iterator(); it.hasNext(); ) {
      entry = (Map.Entry) it.next();
      key = (String) entry.getKey();
      value = (String[]) entry.getValue();
      //获取map的值
      for (int i = 0; i < cloumnCount-1; i++) {
        items[row][i] = value[i];
      }
      //如果itemValueMap有此key值则存储进数组
      //获得该key值的value值
      if (itemValueMap.containsKey(key)) {
        // Items with no stored amount keep null in their last column.
        Object itemValue = itemValueMap.get(key);
        //存入数组该记录的最有一位数值中
        items[row][cloumnCount - 1] = itemValue;
      }
      //记数行值
      row++; 
    }
    return items;

  }

}
