/*
 * Turns a package name, class name and list of field definitions into the lines of a Java
 * value-object source file. The result extends tellhow.system.ValueObject and has an empty
 * constructor, one private field per entry, and a getter and setter for each.
 */
package aml.module.codebuilder.valueobject;

import aml.module.codebuilder.valueobject.vo.ValueObjectVO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: 代码构建器</p>
 * <p>Description: 代码构建器</p>
 * @version 1.0
 */
public class CodeBuilder
{
  /** 
   * 创建值对象
   * @param packageName
   * @param fileName
   * @param valueObjectVOList
   * @return
   */
  public static List createValueObjectCode(String packageName, String fileName, List valueObjectVOList)
  {
    // The list holds header and field lines, while methodCodeList collects accessor lines so that
    // all methods come after all fields.
    List list = new ArrayList();
    List methodCodeList = new ArrayList();
    //package
    if (packageName != null && !packageName.equals("")) {
      list.add(new StringBuffer("package ").append(packageName).append(";").toString());
    }
    list.add("");
    list.add("");
    list.add("import java.sql.*;");
    list.add("");
    list.add("/**");
    list.add(" * @author codegen ");
    list.add(" * @version 1.0");
    list.add(" */");
    list.add("");
    list.add(new StringBuffer("public class ").
             append(fileName).
             append(" extends tellhow.system.ValueObject{").toString());
    list.add(new StringBuffer("  public ")
             .append(fileName).append("(){").toString());
    list.add("  }");
    list.add("");
    for (int i = 0; i < valueObjectVOList.size(); i++)
    {
      ValueObjectVO vo = (ValueObjectVO) valueObjectVOList.get(i);
      // Field names are lower-cased here and in addMethodCode, so the declaration and its
      // accessors use the same name.
      list.add(new StringBuffer("  private ").
               append(vo.getField_type()).append(" ").
               append(vo.getField_name().toLowerCase()).append(";").toString());
      addMethodCode(vo.getField_name(), vo.getField_type(), methodCodeList);
    }
    list.add("");
    for (int i = 0; i < methodCodeList.size(); i++)
    {
      list.add(methodCodeList.get(i).toString());
    }

    list.add("}");
    return list;
  }


  private static void addMethodCode(String field_name, String field_type, List methodCodeList)
  {
    // For example, USER_NAME becomes field user_name, and field_name1 becomes "U" + "ser_name" =
    // "User_name", which gives getUser_name and setUser_name. An empty name makes substring throw
    // StringIndexOutOfBoundsException.
    field_name = field_name.toLowerCase(); // 先把字段的名称变成小写，再处理生成方法

    String field_name1 = new StringBuffer().append(field_name.substring(0,
        1).toUpperCase()).append(field_name.substring(1, field_name.length()).
                                 toLowerCase()).toString();

    // getXXX()
    methodCodeList.add(new StringBuffer("  public ").append(field_type).append(
        " get").append(field_name1).append("() {").toString());
    methodCodeList.add(new StringBuffer("    return ").append(field_name).append(
        ";").toString());
    methodCodeList.add("  }");
    methodCodeList.add("");
    // setXXX()
    methodCodeList.add(new StringBuffer("  public void set").append(field_name1)
                       .
                       append("(").append(field_type).append(" ")
                       .append(field_name).append(") {").toString());
    methodCodeList.add(new StringBuffer("    this.").append(field_name).append(
        " = ").
                       append(field_name).append(";").toString());
    methodCodeList.add("  }");
    methodCodeList.add("");

  }

}
