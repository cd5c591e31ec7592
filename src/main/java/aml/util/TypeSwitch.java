/*
 * Converts field values held as text into Java objects, SQL literal text or JavaScript type names,
 * choosing each conversion by a type-name string such as "java.lang.Integer". The getFieldObject
 * overloads parse one value, pairs of arrays, or names looked up in a type map, and
 * getFiledValueMap builds a name-to-object map through the named overload. switchFieldValueType
 * and replaceSqlValue produce SQL text, validating numbers through checkFieldObject.
 * swtichFieldTypeToJs maps type names to JavaScript names and serves the batch and reflection
 * helpers. Every member is static and no state is shared; unknown type names raise SysException,
 * except in the JavaScript mapping, which falls back to "String".
 */
package aml.util;

import java.lang.reflect.Field;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import tellhow.exception.SysException;
import tellhow.jdbc.support.NullField;
import tellhow.util.VOParseSysException;

/**
 * 本类用于对字段的类型进行转换
 */
public class TypeSwitch
{
    /**
     * Private so the class cannot be instantiated; all helpers are called statically.
     */
    private TypeSwitch()
    {
    }

    /**
     * Converts a value to display text. Null gives null rather than "null". A Timestamp is cut to
     * whole seconds: 2004-08-01 19:18:00.5 becomes "2004-08-01 19:18:00". A Double uses the
     * pattern 0.####, and any other object uses its own toString().
     */
    public static String getStringValue(Object value)
    {
        if (value == null)
        {
            return null;
        }
        if (value instanceof Double)
        {
            // Up to four fraction digits, trailing zeros dropped: 3.14159 gives "3.1416", 2.0
            // gives "2", 0.5 gives "0.5". A new formatter is built on each call, so no formatter
            // instance is shared between callers.
            DecimalFormat df = new DecimalFormat("0.####"); 
            return df.format(value);
        }
        String valueStr;
        if (value instanceof Timestamp)
        {
            Date date = new Date(((Timestamp)value).getTime());
            // The pattern has no fraction field, so the milliseconds carried by getTime() are
            // dropped; formatting uses the default time zone of the JVM.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            valueStr = format.format(date);
        }
        else
        {
            valueStr = value.toString();
        }
        return valueStr;
    }
    /**
     * Turns a text value into the SQL fragment for its type: numbers are validated and left bare,
     * strings and dates are wrapped in single quotes with inner quotes doubled. Types other than
     * the seven matched here, including Boolean, Timestamp and Email, throw SysException, and a
     * null fieldType fails on equals with a NullPointerException.
     */
    public static String switchFieldValueType(String fieldValue,String fieldType)
    {
        String field=null;
        if(fieldType.equals("java.lang.Integer"))
        {
            // For "42" this yields 42 with no quotes; "4.2" fails the Integer check and throws
            // SysException. The original text is returned untrimmed, so " 42 " passes the check
            // and comes back as " 42 ".
            field=numericLiteral(fieldValue,fieldType);
        }else if(fieldType.equals("java.lang.String"))
        {
            // O'Neil becomes 'O''Neil'. String.valueOf inside escapeQuotes turns a null value into
            // the four letters null, so a null yields 'null'.
            field=new StringBuffer("'").append(escapeQuotes(fieldValue)).append("'").toString();
        }else if(fieldType.equals("java.sql.Date"))
        {
            // Same quoting as a string but with a trailing space, so 2004-08-01 becomes
            // '2004-08-01' followed by a space.
            field=new StringBuffer("'").append(escapeQuotes(fieldValue)).append("' ").toString();
        }else if(fieldType.equals("java.sql.DateTime"))
        {
            // Like the date case but padded with a space on both sides of the quoted text.
            field=new StringBuffer(" '").append(escapeQuotes(fieldValue)).append("' ").toString();
        }else if(fieldType.equals("java.lang.Double"))
        {
            field=numericLiteral(fieldValue,fieldType);
        }else if(fieldType.equals("java.lang.Float"))
        {
            field=numericLiteral(fieldValue,fieldType);
        }else if(fieldType.equals("java.lang.Long"))
        {
            field=numericLiteral(fieldValue,fieldType);
        }else
        {
            throw new SysException(new StringBuffer("不支持的数据格式：").
                    append(fieldType).toString());
        }
        return field;
    }
    /**
     * Puts value in place of each token in sql: inside a quoted literal with its quotes doubled,
     * elsewhere as a string literal of its own, so the value never leaves a literal. A null value
     * removes the token, as StringUtil.replace does.
     */
    public static String replaceSqlValue(String sql,String token,String value)
    {
        StringBuffer sb=new StringBuffer();
        boolean inLiteral=false;
        for(int i=0;i<sql.length();)
        {
            // The token test comes before the quote test, so a token is replaced wherever it
            // starts. Example: in "a=:v and b=':v'" with token ":v" and value O'Neil, the first
            // match is outside quotes and becomes 'O''Neil', while the second sits inside quotes
            // and becomes O''Neil.
            if(sql.startsWith(token,i))
            {
                if(value!=null)
                    sb.append(inLiteral?escapeQuotes(value):switchFieldValueType(value,"java.lang.String"));
                // Skips past the token; the inserted value is appended without being scanned, so
                // quotes inside it never flip inLiteral.
                i+=token.length();
            }else
            {
                // Each quote flips the state, so a doubled quote '' inside a literal flips twice
                // and leaves the scanner still inside the literal.
                if(sql.charAt(i)=='\'')
                    inLiteral=!inLiteral;
                sb.append(sql.charAt(i++));
            }
        }
        return sb.toString();
    }
    private static String escapeQuotes(String value)
    {
        // replaceAll treats "'" as a regular expression that matches only the quote character,
        // doubling each one: it's becomes it''s.
        return String.valueOf(value).replaceAll("'", "''");
    }
    private static String numericLiteral(String value,String type)
    {
        // A null value skips validation and is returned as null; otherwise the trimmed text must
        // parse as the given type or checkFieldObject throws.
        if(value!=null)
        {
            checkFieldObject(value.trim(),type);
        }
        return value;
    }
    /**
     * Parses each value with the type found under the field name at the same index in
     * fieldTypeMap. The result array is sized by fieldValue while the loop runs over fieldName, so
     * the two arrays are expected to have the same length. The first value that fails to parse
     * aborts the call with SysException, and no partial array is returned.
     */
    public static Object[] getFieldObject(String[] fieldName,String [] fieldValue,Map fieldTypeMap)
        throws SysException
    {
        Object [] field=new Object[fieldValue.length];
        for(int i=0;i<fieldName.length;i++)
        {
            // A field name with no entry in fieldTypeMap makes toString() fail with a
            // NullPointerException instead of a SysException.
            String fieldType=fieldTypeMap.get(fieldName[i]).toString();
            if(fieldType.equals("java.lang.Integer"))
            {
                try
                {
                field[i]=Integer.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Integer数值：").
                                                         append(fieldValue[i]).toString());
                }
            }else if(fieldType.equals("java.lang.String"))
            {
                field[i]=fieldValue[i];
            }else if(fieldType.equals("java.lang.Boolean"))
            {
                // Only "true" or "false" in any letter case is accepted, so "TRUE" gives
                // Boolean.TRUE while "yes" or "1" throws SysException.
                if(fieldValue[i].equalsIgnoreCase("true")||
                   fieldValue[i].equalsIgnoreCase("false"))
                   {
                       field[i]=Boolean.valueOf(fieldValue[i]);
                   }else
                   {
                       throw new SysException(new StringBuffer("属性不能为非true,false字符窜：").
                               append(fieldValue[i]).toString());
                   }
            }else if(fieldType.equals("java.sql.Date"))
            {
                try
                {
                    // java.sql.Date.valueOf requires the yyyy-[m]m-[d]d form, so "2004-08-01"
                    // parses and "2004/08/01" throws IllegalArgumentException, which is rethrown
                    // as SysException.
                    field[i]=java.sql.Date.valueOf(fieldValue[i]);
                }catch(IllegalArgumentException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非yyyy-mm-dd格式时间:").
                            append(fieldValue[i]).toString());
                }
            }else if(fieldType.equals("java.lang.Double"))
            {
                try
                {
                field[i]=Double.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Double数值:").
                                                         append(fieldValue[i]).toString());
                }
            }else if(fieldType.equals("java.lang.Float"))
            {
                try
                {
                field[i]=Float.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Float数值:").
                                                         append(fieldValue[i]).toString());
                }
            }else if(fieldType.equals("java.lang.Long"))
            {
                try
                {
                field[i]=Long.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Long数值:").
                                                         append(fieldValue[i]).toString());
                }
            }else if (fieldType.equals("Email")){
                try
                {
                // Email values are kept as text unchanged, with no format check.
                field[i]=String.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Email数值:").
                                                         append(fieldValue[i]).toString());
                }
            }else if(fieldType.equals("java.sql.Timestamp"))
            {
                try
                {
                    // Timestamp.valueOf requires yyyy-[m]m-[d]d hh:mm:ss with an optional
                    // fraction, such as "2004-08-01 19:18:00.5"; a bare date throws and is
                    // rethrown as SysException.
                    field[i]=Timestamp.valueOf(fieldValue[i]);
                }catch(IllegalArgumentException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非yyyy-mm-dd hh:mm:ss.fffffffff格式时间:").
                             append(fieldValue[i]).toString());
                }
            }else
            {
                throw new SysException(new StringBuffer("不支持的数据格式：").
                        append(fieldType).toString());
            }
        }
        return field;
    }
    /**
     * 根据属性值和数据类型取得对应的对象
     *
     * @param fieldValue String[]
     * @param fieldType String[]
     * @return Object[]
     */
    public static Object[] getFieldObject(String[] fieldValue,String [] fieldType)
        throws SysException
    {
        // Pairs fieldValue[i] with fieldType[i] by index, so fieldType must be at least as long as
        // fieldValue. The branch rules and error messages match the map-based overload above.
        Object [] field=new Object[fieldValue.length];
        for(int i=0;i<fieldValue.length;i++)
        {
            if(fieldType[i].equals("java.lang.Integer"))
            {
                try
                {
                field[i]=Integer.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Integer数值：").
                                                         append(fieldValue[i]).toString());
                }
            }else if(fieldType[i].equals("java.lang.String"))
            {
                field[i]=fieldValue[i];
            }else if(fieldType[i].equals("java.lang.Boolean"))
            {
                if(fieldValue[i].equalsIgnoreCase("true")||
                   fieldValue[i].equalsIgnoreCase("false"))
                   {
                       field[i]=Boolean.valueOf(fieldValue[i]);
                   }else
                   {
                       throw new SysException(new StringBuffer("属性不能为非true,false字符窜：").
                               append(fieldValue[i]).toString());
                   }
            }else if(fieldType[i].equals("java.sql.Date"))
            {
                try
                {
                    field[i]=java.sql.Date.valueOf(fieldValue[i]);
                }catch(IllegalArgumentException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非yyyy-mm-dd格式时间:").
                            append(fieldValue[i]).toString());
                }
            }else if(fieldType[i].equals("java.lang.Double"))
            {
                try
                {
                field[i]=Double.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Double数值:").
                                                         append(fieldValue[i]).toString());
                }
            }else if(fieldType[i].equals("java.lang.Float"))
            {
                try
                {
                field[i]=Float.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Float数值:").
                                                         append(fieldValue[i]).toString());
                }
            }else if(fieldType[i].equals("java.lang.Long"))
            {
                try
                {
                field[i]=Long.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Long数值:").
                                                         append(fieldValue[i]).toString());
                }
            }else if (fieldType[i].equals("Email")){
                try
                {
                field[i]=String.valueOf(fieldValue[i]);
                }catch(NumberFormatException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非Email数值:").
                                                         append(fieldValue[i]).toString());
                }
            }else if(fieldType[i].equals("java.sql.Timestamp"))
            {
                try
                {
                    field[i]=Timestamp.valueOf(fieldValue[i]);
                }catch(IllegalArgumentException e)
                {
                    throw new SysException(new StringBuffer("属性不能为非yyyy-mm-dd hh:mm:ss.fffffffff格式时间:").
                             append(fieldValue[i]).toString());
                }
            }else
            {
                throw new SysException(new StringBuffer("不支持的数据格式：").
                        append(fieldType[i]).toString());
            }
        }
        return field;
    }
    /**
     * 转换java的类型为在js的类型
     *
     * @param fieldType String
     * @return String
     */
    public static String swtichFieldTypeToJs(String fieldType)
    {
        String field=null;
        // Integer, Double, Float and Long all collapse to "Number". Date and Timestamp keep their
        // own names.
        if(fieldType.equals("java.lang.Integer"))
        {
            field="Number";
        }else if(fieldType.equals("java.lang.String"))
        {
            field="String";
        }else if(fieldType.equals("java.sql.Date"))
        {
            field="Date";
        }else if(fieldType.equals("java.sql.Timestamp"))
        {
            field="Timestamp";
        }else if(fieldType.equals("java.lang.Double"))
        {
            field="Number";
        }else if(fieldType.equals("java.lang.Float"))
        {
            field="Number";
        }else if(fieldType.equals("java.lang.Long"))
        {
            field="Number";
        }else
        {
          // Any other name, including Boolean, Email and primitive names such as "int", maps to
          // "String" rather than throwing.
          field="String";
        }
        return field;
    }

    /**
     * Single-value form of the same conversion, with the same accepted formats and messages. It
     * has no empty-value shortcut and no ".0" padding for timestamps; those appear only in the
     * four-argument overload below.
     */
    public static Object getFieldObject(String fieldValue,String fieldType)
    throws SysException
{
        Object field=null;
    if(fieldType.equals("java.lang.Integer"))
    {
        try
        {
        field=Integer.valueOf(fieldValue);
        }catch(NumberFormatException e)
        {
            throw new SysException(new StringBuffer("属性不能为非Integer数值：").
                                                 append(fieldValue).toString());
        }
    }else if(fieldType.equals("java.lang.String"))
    {
        field=fieldValue;
    }else if(fieldType.equals("java.lang.Boolean"))
    {
        if(fieldValue.equalsIgnoreCase("true")||
           fieldValue.equalsIgnoreCase("false"))
           {
               field=Boolean.valueOf(fieldValue);
           }else
           {
               throw new SysException(new StringBuffer("属性不能为非true,false字符窜：").
                       append(fieldValue).toString());
           }
    }else if(fieldType.equals("java.sql.Date"))
    {
        try
        {
            field=java.sql.Date.valueOf(fieldValue);
        }catch(IllegalArgumentException e)
        {
            throw new SysException(new StringBuffer("属性不能为非yyyy-mm-dd格式时间:").
                    append(fieldValue).toString());
        }
    }else if(fieldType.equals("java.lang.Double"))
    {
        try
        {
        field=Double.valueOf(fieldValue);
        }catch(NumberFormatException e)
        {
            throw new SysException(new StringBuffer("属性不能为非Double数值:").
                                                 append(fieldValue).toString());
        }
    }else if(fieldType.equals("java.lang.Float"))
    {
        try
        {
        field=Float.valueOf(fieldValue);
        }catch(NumberFormatException e)
        {
            throw new SysException(new StringBuffer("属性不能为非Float数值:").
                                                 append(fieldValue).toString());
        }
    }else if(fieldType.equals("java.lang.Long"))
    {
        try
        {
        field=Long.valueOf(fieldValue);
        }catch(NumberFormatException e)
        {
            throw new SysException(new StringBuffer("属性不能为非Long数值:").
                                                 append(fieldValue).toString());
        }
    }else if (fieldType.equals("Email")){
        try
        {
        field=String.valueOf(fieldValue);
        }catch(NumberFormatException e)
        {
            throw new SysException(new StringBuffer("属性不能为非Email数值:").
                                                 append(fieldValue).toString());
        }
    }else if(fieldType.equals("java.sql.Timestamp"))
    {
        try
        {
            field=Timestamp.valueOf(fieldValue);
        }catch(IllegalArgumentException e)
        {
            throw new SysException(new StringBuffer("属性不能为非yyyy-mm-dd hh:mm:ss.fffffffff格式时间:").
                     append(fieldValue).toString());
        }
    }else
    {
        throw new SysException(new StringBuffer("不支持的数据格式：").
                append(fieldType).toString());
    }
    return field;
}

public static void checkFieldObject(String fieldValue,String fieldType)
    throws SysException
{
// Runs the same parsers as getFieldObject but discards the result, so it only throws or returns.
// It has no Email branch, so "Email" reaches the final else and is reported as unsupported.
// numericLiteral relies on this for its Integer, Double, Float and Long checks.
if(fieldType.equals("java.lang.Integer"))
{
    try
    {
    Integer.valueOf(fieldValue);
    }catch(NumberFormatException e)
    {
        throw new SysException(new StringBuffer("属性不能为非Integer数值：").
                                             append(fieldValue).toString());
    }
}else if(fieldType.equals("java.lang.String"))
{
    //字符串无需校验
}else if(fieldType.equals("java.lang.Boolean"))
{
    if(fieldValue.equalsIgnoreCase("true")||
       fieldValue.equalsIgnoreCase("false"))
       {
           Boolean.valueOf(fieldValue);
       }else
       {
           throw new SysException(new StringBuffer("属性不能为非true,false字符窜：").
                   append(fieldValue).toString());
       }
}else if(fieldType.equals("java.sql.Date"))
{
    try
    {
        java.sql.Date.valueOf(fieldValue);
    }catch(IllegalArgumentException e)
    {
        throw new SysException(new StringBuffer("属性不能为非yyyy-mm-dd格式时间:").
                append(fieldValue).toString());
    }
}else if(fieldType.equals("java.lang.Double"))
{
    try
    {
    Double.valueOf(fieldValue);
    }catch(NumberFormatException e)
    {
        throw new SysException(new StringBuffer("属性不能为非Double数值:").
                                             append(fieldValue).toString());
    }
}else if(fieldType.equals("java.lang.Float"))
{
    try
    {
    Float.valueOf(fieldValue);
    }catch(NumberFormatException e)
    {
        throw new SysException(new StringBuffer("属性不能为非Float数值:").
                                             append(fieldValue).toString());
    }
}else if(fieldType.equals("java.lang.Long"))
{
    try
    {
    Long.valueOf(fieldValue);
    }catch(NumberFormatException e)
    {
        throw new SysException(new StringBuffer("属性不能为非Long数值:").
                                             append(fieldValue).toString());
    }
}else if(fieldType.equals("java.sql.Timestamp"))
{
    try
    {
        Timestamp.valueOf(fieldValue);
    }catch(IllegalArgumentException e)
    {
        throw new SysException(new StringBuffer("属性不能为非yyyy-mm-dd hh:mm:ss.fffffffff格式时间:").
                 append(fieldValue).toString());
    }
}else
{
    throw new SysException(new StringBuffer("不支持的数据格式：").
            append(fieldType).toString());
}

}

    /**
     * Named conversion whose error messages carry the field name in brackets. When
     * isReturnNullObject is true, a null or empty value gives a NullField built from the type name
     * instead of being parsed. With the flag false, an empty string fails every numeric parse and
     * throws, while a String field keeps "".
     */
    public static Object getFieldObject(String fieldName,String fieldValue,String fieldType,boolean isReturnNullObject)

                  throws SysException
    
    {
      
    	// This check runs before any type comparison, so a blank value returns a NullField even
    	// when fieldType names a type the branches below would reject.
    	if(isReturnNullObject && (fieldValue==null || fieldValue.equals(""))) return new NullField(fieldType);
    	
    	Object field=null;
        if(fieldType.equals("java.lang.Integer"))
        {
            try
            {
            field=Integer.valueOf(fieldValue);
            }catch(NumberFormatException e)
            {
                throw new SysException(new StringBuffer("字段：[").append(fieldName).append("]属性不能为非Integer数值：[").append(fieldValue).append("]").toString());
            }
        }else if(fieldType.equals("java.lang.String"))
        {
            field=fieldValue;
        }else if(fieldType.equals("java.lang.Boolean"))
        {
            if(fieldValue.equalsIgnoreCase("true")||
               fieldValue.equalsIgnoreCase("false"))
               {
                   field=Boolean.valueOf(fieldValue);
               }else
               {
                   throw new SysException(new StringBuffer("字段：[").append(fieldName).append("]属性不能为非true,false字符：[").append(fieldValue).append("]").toString());
               }
        }else if(fieldType.equals("java.sql.Date"))
        {
            try
            {
                field=java.sql.Date.valueOf(fieldValue);
            }catch(IllegalArgumentException e)
            {
                throw new SysException(new StringBuffer("字段：[").append(fieldName).append("]属性不能为非yyyy-mm-dd格式时间:[").append(fieldValue).append("]").toString());
            }
        }else if(fieldType.equals("java.lang.Double"))
        {
            try
            {
            field=Double.valueOf(fieldValue);
            }catch(NumberFormatException e)
            {
                throw new SysException(new StringBuffer("字段：[").append(fieldName).append("]属性不能为非Double数值:[").append(fieldValue).append("]").toString());
            }
        }else if(fieldType.equals("java.lang.Float"))
        {
            try
            {
            field=Float.valueOf(fieldValue);
            }catch(NumberFormatException e)
            {
                throw new SysException(new StringBuffer("字段：[").append(fieldName).append("]属性不能为非Float数值:[").append(fieldValue).append("]").toString());
            }
        }else if(fieldType.equals("java.lang.Long"))
        {
            try
            {
            field=Long.valueOf(fieldValue);
            }catch(NumberFormatException e)
            {
                throw new SysException(new StringBuffer("字段：[").append(fieldName).append("]属性不能为非Long数值:[").append(fieldValue).append("]").toString());
            }
        }else if (fieldType.equals("Email")){
            try
            {
            field=String.valueOf(fieldValue);
            }catch(NumberFormatException e)
            {
                throw new SysException(new StringBuffer("字段：[").append(fieldName).append("]属性不能为非Email数值:[").append(fieldValue).append("]").toString());
            }
        }else if(fieldType.equals("java.sql.Timestamp"))
        {
            try
            {
            	//没有小数秒部分时补上".0"
            	if(fieldValue.length()==19)
            	{
            		// A 19-character value such as "2004-08-01 19:18:00" becomes "2004-08-01
            		// 19:18:00.0" before parsing; longer values are passed through as they are.
            		fieldValue=new StringBuffer(String.valueOf(fieldValue)).append(".0").toString();
            	}
                // The catch below takes any Exception, so a null value, which fails on length()
                // with a NullPointerException, is also reported as a SysException. Its message
                // shows the text after any ".0" padding.
                field=Timestamp.valueOf(fieldValue);
            }catch(Exception e)
            {
                throw new SysException(new StringBuffer("字段：[").append(fieldName).append("]属性不能为非yyyy-mm-dd hh:mm:ss.fffffffff格式时间:").append(fieldValue).toString());
            }
        }else
        {
            throw new SysException(new StringBuffer("字段：[").append(fieldName).append("]不支持的数据格式：").append(fieldType).toString());
        }
        return field;
    }
    public static Object getFieldObject(String fieldName,String fieldValue,String fieldType)
  throws SysException
{
// Passes false, so blank values are parsed like any other value and no NullField is produced.
return getFieldObject(fieldName, fieldValue, fieldType,false);
}
    
    /**
     * Builds a HashMap from each field name to its converted object, taking text from
     * fieldStringValueMap and the type name from fieldTypeMap. A name absent from the value map is
     * converted from null, which gives a NullField when isReturnNullObject is true. A repeated
     * name simply overwrites its own entry, and any conversion error aborts the whole map.
     */
    public static Map getFiledValueMap(String[] fieldNames,Map fieldStringValueMap,Map fieldTypeMap,boolean isReturnNullObject)
    {
    	Map filedValueMap=new HashMap();
    	for(int i=0;i<fieldNames.length;i++)
    	{
    		String fieldName=fieldNames[i];
    		String value=null;
    		if(fieldStringValueMap.containsKey(fieldName))
    		{
    			value=(String)fieldStringValueMap.get(fieldName);
    		}
    		String fieldType=(String)fieldTypeMap.get(fieldName);
    		// Type entries are cast to String, so fieldTypeMap must hold String values or this
    		// cast throws ClassCastException.
    		Object fieldValue=getFieldObject(fieldName,value,fieldType,isReturnNullObject);
    		filedValueMap.put(fieldName,fieldValue);
    	}
    	return filedValueMap;
    }
    
    public static Map getFiledValueMap(String[] fieldNames,Map fieldStringValueMap,Map fieldTypeMap)
    {
    	// Defaults isReturnNullObject to false, so missing or empty values go through the normal
    	// parsers.
    	return getFiledValueMap(fieldNames, fieldStringValueMap, fieldTypeMap, false);
    }

    /**
     * 转换java类型到js类型（批量转换）
     *
     * @param fieldtype String[]
     * @return String[]
     */
    public static String[] getFieldTypeToJSType(String [] fieldtype)
    {
        // The output keeps input order: {"java.lang.Long","java.sql.Date"} gives
        // {"Number","Date"}. A null element fails on toString() with a NullPointerException.
        String []jsType=new String[fieldtype.length];
        for(int i=0;i<fieldtype.length;i++)
        {
            jsType[i]=swtichFieldTypeToJs(fieldtype[i].toString());
        }
        return jsType;
    }

    /**
     * 得到值对象（VO）中数据类型并按照给定的属性顺序返回
     * @param vo Object
     * @return String[]
     */
    public static String[] getVOToFieldTypeJS(Object vo,String[] feildOrder)
    {
        String [] fieldType=new String[feildOrder.length];
        Map fieldTypeMap=new HashMap();
        try
        {
            // getDeclaredFields() returns only fields declared by the object's own class, so
            // fields inherited from a superclass are not found and are reported as missing.
            Class objectClass = vo.getClass();
            Field [] fields= objectClass.getDeclaredFields();
            for(int i=0;i<fields.length;i++)
            {
                Field field=fields[i];
                // Keys are field names and values are type names such as "java.lang.Integer"; a
                // primitive int field records "int", which the JavaScript mapping turns into
                // "String".
                fieldTypeMap.put(field.getName(),field.getType().getName());
            }
            for(int i=0;i<feildOrder.length;i++)
            {
                if(fieldTypeMap.containsKey(feildOrder[i]))
                {
                    fieldType[i]=swtichFieldTypeToJs(fieldTypeMap.get(feildOrder[i]).toString());
                }else
                {
                    // Any name in feildOrder that the class does not declare stops the call, so
                    // every requested name must be a declared field.
                    throw new VOParseSysException(new StringBuffer("分析值对象错误！值对象中没有指定[").append(feildOrder[i]).append("]的名称").toString());
                }
            }
            return fieldType;
        }catch(Exception e)
        {
            // Failures inside the try, including reflection errors, are rethrown as
            // VOParseSysException naming the class, with the original exception kept as its cause.
            throw new VOParseSysException(new StringBuffer("分析值对象错误！类名：").append(vo.getClass()).toString(),e);
        }

    }
    public static void main(String[] args) 
    {
    	// Runs the two-argument overload on a timestamp without a fraction; that path does no ".0"
    	// padding and hands the text straight to Timestamp.valueOf. The result is discarded.
    	getFieldObject("2004-08-01 19:18:00", "java.sql.Timestamp");
	}
}
