/*
 * Maps a JDBC java.sql.Types code to the wrapper class name used for a generated field. DECIMAL
 * columns are resolved by precision and scale, and any other code raises NoFoundAppException
 * naming the field.
 */
package aml.module.codebuilder.valueobject;

import aml.common.exception.app.NoFoundAppException;

import java.sql.Types;

/**
 * <p>Title: 字段类型转换器</p>
 * <p>Description: 字段类型转换器</p>
 * @version 1.0
 */
public class FieldTypeSwitch
{
  /***
   * 类型转换器
   * @param field_name 字段名称
   * @param sqlType sql类型
   * @param len sql类型长度
   * @param point_len 浮点长度
   * @return
   */
  public static String getType(String field_name, int sqlType, int len,
                               int point_len) throws NoFoundAppException
  {
    switch (sqlType)
    {
      // BIT is grouped with BIGINT, so it maps to Long, not Boolean.
      case Types.BIT:
      case Types.BIGINT:
        return "Long";
      case Types.TINYINT:
      case Types.INTEGER:
      case Types.SMALLINT:
        return "Integer";
      case Types.LONGVARCHAR:
      case Types.CHAR:
      case Types.VARCHAR:
        return "String";
      case Types.NUMERIC:
      case Types.DOUBLE:
        return "Double";
      case Types.DECIMAL:
        // DECIMAL is the only case where len and point_len matter.
        return getType(field_name, len, point_len);
      case Types.FLOAT:
        return "Float";
      case Types.DATE:
      case Types.TIMESTAMP:
        return "Date";
    }
    // Only codes with no matching case reach this throw, and the message carries the field name
    // and the numeric type code.
    throw new NoFoundAppException(new StringBuffer("字段：[").append(field_name).
                                  append("]不支持字段类型[").append(sqlType)
                                  .append("]").toString());
  }

  /**
   * This overload works from precision and scale alone and cannot fail.
   */
  public static String getType(String field_name, int len, int point_len)
  {
    if (point_len == 0)
    {
      // With scale 0, DECIMAL(9,0) gives Integer and DECIMAL(10,0) gives Long. Any nonzero scale
      // gives Double.
      if (len <= 9)
        return "Integer";
      return "Long";
    }

    return "Double";
  }

  /**
   * This overload is for callers without a field name, and it passes a fixed placeholder name for
   * error messages.
   */
  public static String getType(int sqlType, int len, int point_len) throws NoFoundAppException
  {
    return getType("未命名", sqlType, len, point_len);
  }


  public static void main(String[] args)
  {
  }
}
