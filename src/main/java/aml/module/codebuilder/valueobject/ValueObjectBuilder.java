/*
 * Builds value-object Java source from database table metadata. Columns come from TableDao, each
 * SQL type is mapped through FieldTypeSwitch, and CodeBuilder turns the result into source lines
 * that saveFile writes under codeBuilder in the working directory. The overloads of CreateVO take
 * one table with a default or given class name, or every table in a schema.
 */
package aml.module.codebuilder.valueobject;

import aml.common.exception.app.NoFoundAppException;
import aml.module.codebuilder.valueobject.dao.TableDao;
import aml.module.codebuilder.valueobject.dao.TableDaoEntity;
import aml.module.codebuilder.valueobject.vo.ColumnVO;
import aml.module.codebuilder.valueobject.vo.ValueObjectVO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

/**
 * <p>Title: 值对像代码生成器</p>
 * @version 1.0
 */
public class ValueObjectBuilder
{
  /**
   * The constructor always sets this to a TableDaoEntity, so metadata comes from the JDBC
   * connection that JDBCBase provides.
   */
  private TableDao tableDao;

  public ValueObjectBuilder()
  {
    tableDao = new TableDaoEntity();
  }

  /**
   * 取得值对像的定义
   * @param schemaName
   * @param tableName
   * @return
   */
  private List getValueObjectVO(String schemaName, String tableName)
  {
    List columnVOList = tableDao.getTableFields(schemaName, tableName);
    List valueObjectVOList = new ArrayList();
    for (int i = 0; i < columnVOList.size(); i++)
    {
      ColumnVO columnVO = (ColumnVO) columnVOList.get(i);
      // Columns typed OTHER are dropped without a warning, unlike other unsupported types.
      if (columnVO.getSql_type() == Types.OTHER) // OTHER类型跳过
        continue;
      try
      {

        // The column length and scale are passed on, so DECIMAL columns become Integer, Long or
        // Double.
        String field_type = FieldTypeSwitch.getType(columnVO.getField_name(),
            columnVO.getSql_type(), columnVO.getField_len(), columnVO.getPoint_len());

        ValueObjectVO vo = new ValueObjectVO();
        vo.setField_name(columnVO.getField_name());
        vo.setField_type(field_type);
        valueObjectVOList.add(vo);
      }
      catch (NoFoundAppException ee)
      {
        // An unsupported type only prints a warning and leaves the column out, so generation goes
        // on with the rest of the columns.
        System.out.println(new StringBuffer("警告!!!  表:").append(tableName).
                           append("里字段").append(columnVO.getField_name()).
                           append("类型不支持").toString());
      }
    }
    return valueObjectVOList;
  }

  /**
   * 生成值对像代码
   * @param schemaName
   * @param tableName
   */
  public void CreateVO(String packageName, String schemaName, String tableName)
  {
    // The default class name is the table name with VO appended, and String.valueOf turns a null
    // table name into "null".
    CreateVO(packageName, new StringBuffer(String.valueOf(tableName)).append("VO").toString(),
             schemaName, tableName);
  }

   /**
   * 生成值对像代码
   * @param packageName
   * @param filename 文件名称
   * @param schemaName
   * @param tableName
   */
 public void CreateVO(String packageName, String filename, String schemaName,
                      String tableName)
 {
   // Only the first character is upper-cased, so os_ex_log gives Os_ex_logVO. An empty name makes
   // substring throw.
   filename = new StringBuffer().append(filename.substring(0,
       1).toUpperCase()).append(filename.substring(1, filename.length()))
       .toString();
   List valueObjectVOList = getValueObjectVO(schemaName, tableName);
   List codeList = CodeBuilder.createValueObjectCode(packageName, filename,
       valueObjectVOList);
   saveFile(packageName, filename, codeList);
 }

  /***
   * 生成表空间里全部值对像代码
   * @param schemaName 表空间名称
   */
  public void CreateVO(String packageName, String schemaName)
  {
    // Each table returned for the schema is generated with the same package, and one file is
    // written per table.
    List tableNameList = tableDao.getDataBaseTableInfo(schemaName);
    for (int i = 0; i < tableNameList.size(); i++)
    {
      String tableName = tableNameList.get(i).toString();
      CreateVO(packageName, new StringBuffer(String.valueOf(tableName)).append("VO").toString(), schemaName,
               tableName);
    }
  }

  private void saveFile(String packageName, String filename, List list)
  {
    String appDir = System.getProperty("user.dir");
    String packagePath = "";
    if (packageName == null || packageName.equals(""))
      packagePath = "";
    else
      packagePath = StringUtil.replace(packageName, ".", "\\");


    try
    {


      // Output always goes flat into codeBuilder under the working directory. mkdir creates only
      // this last level.
      File dir = new File(new StringBuffer(appDir).append("/codeBuilder").toString());
      if (!dir.exists())
        dir.mkdir();
      filename = new StringBuffer(appDir).append("/codeBuilder/").append(
          filename).toString();
      System.out.println(new StringBuffer("提示:生成").append(filename).
                         append("文件").toString());

      // createNewFile only makes sure the file exists, and FileOutputStream below truncates any
      // earlier content.
      File f = new File(new StringBuffer(filename).append(".java").toString());
      if (!f.exists())
        f.createNewFile();

      PrintWriter pw = new PrintWriter(new FileOutputStream(new StringBuffer(
          filename).append(".java").toString()));
      for (int i = 0; i < list.size(); i++)
      {
        // Lines are written with println, so the line separator is the platform default.
        pw.println(list.get(i).toString());
      }
      pw.close();

    }
    catch (IOException e)
    {
      // The IOException is turned into a SysException that keeps only its message text.
      throw new SysException(new StringBuffer("IOException").append(e.getMessage())
                             .toString());
    }
  }

  public static void main(String[] args)
  {
    // An empty package name makes the generated file start without a package line.
    new ValueObjectBuilder().CreateVO("", "osworkflow", "os_ex_log");
  }

}
