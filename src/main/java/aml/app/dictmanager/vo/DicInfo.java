/*
 * Holds one dictionary table's metadata: its table name, its display name and its columns. The
 * columns are kept in parallel lists in the order they were added. addColumn appends to every list
 * and to the name-to-type map, so index i of each array getter refers to the same column. The
 * column whose alias is "typecode" becomes the primary key.
 */
package aml.app.dictmanager.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.system.ValueObject;

public class DicInfo extends ValueObject
{

  /**
   * Parallel lists: the same index in each list describes the same column.
   */
  private List fieldNames;
  private List fieldNameCHs;
  private List fieldAliasName;
  private List fieldTypeList;
  private Map fieldTypes;
  private String dicName;
  private String dicNameCH;
  /**
   * Maps each alias to its column's index. The third column added gets 2, and a repeated alias
   * keeps the later index.
   */
  private Map fieldLocationMap=new HashMap();
  
  private String primaryKeyName;
  
  public DicInfo(String dicName,String dicNameCH)
  {
      // Both names are trimmed, so a null argument throws NullPointerException.
      this.dicName=dicName.trim();
      this.fieldNames=new ArrayList();
      this.dicNameCH=dicNameCH.trim();
      this.fieldNameCHs=new ArrayList();

      this.fieldAliasName=new ArrayList();
      this.fieldTypeList=new ArrayList();
      this.fieldTypes=new HashMap();
      
  }

                   
  public void addColumn(String name,String cnname,String aliasName,String type)
  {
      // Only the column name is trimmed and lowercased. Lookups in fieldTypes therefore need
      // lowercase names, while alias and type are stored as given.
      name=name.trim().toLowerCase();
      
      // The size is read before anything is appended, so it equals the new column's index.
      fieldLocationMap.put(aliasName,new Integer(this.fieldAliasName.size()));      
      this.fieldNames.add(name);
      this.fieldNameCHs.add(cnname.trim());
      this.fieldAliasName.add(aliasName);
      this.fieldTypeList.add(type);
      this.fieldTypes.put(name,type);
      // If several columns have alias "typecode", the last one wins. If none has it,
      // primaryKeyName stays null.
      if(aliasName.equals("typecode"))
        primaryKeyName=name;
  }
  public String getDicName()
  {
      return dicName;
  }
  public String getDicNameCH()
  {
      return dicNameCH;
  }
  public String[] getFieldNames()
  {
      return (String[])fieldNames.toArray(new String[fieldNames.size()]);
  }
  public String[] getFieldNameCHs()
  {
      return (String[])fieldNameCHs.toArray(new String[fieldNameCHs.size()]);
  }
  public String[] getFieldAliasName()
  {
      return (String[])fieldAliasName.toArray(new String[fieldAliasName.size()]);
  }
  public Map getFieldTypes()
  {
      // Returns the map field itself, so changes made by callers affect this object.
      return fieldTypes;
  }
  public String[] getFieldTypesArray()
  {
      return (String[])fieldTypeList.toArray(new String[fieldTypeList.size()]);
  }
  public String toString()
  {       
      String string="字典名："+dicName+" 字典中文名："+
             dicNameCH+
         "\n"+" 属性：\n";
      for(int i=0;i<fieldNames.size();i++)
      {         
          string+=fieldNames.get(i)+"   "+
            fieldNameCHs.get(i)+"   "+
            fieldTypes.get(fieldNames.get(i))+"\n";
      }
         return string;
  }

     public Map getFieldLocationMap() {
         return fieldLocationMap;
     }


   public String getPrimaryKeyName() {
       return primaryKeyName;
   }
}
