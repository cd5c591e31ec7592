/*
 * Holds a row's field values by name and reads them back as typed values. Every getter tells an
 * absent name apart from a present empty value. A name mapped to null or to a NullField gives
 * null. A missing name throws SysException, unless isContainsField is false, in which case it
 * gives null. The one-argument getters pass true. The map is created on the first setFieldValue or
 * supplied by setFieldValueMap, and one of these must run before any getter, since the getters
 * call containsKey on the map.
 */
package aml.module.tableobejct.bean;

import java.util.HashMap;
import java.util.Map;

import tellhow.exception.SysException;
import tellhow.jdbc.support.NullField;

/**
 * 字段值管理器
 */
public class FiledValueManager {

	/**
	 * Maps field name to value; both null and NullField entries are read back as null.
	 */
	private Map fieldValueMap;
			
	public Map getFieldValueMap() {
		return fieldValueMap;
	}
	/**
	 * Keeps the given map itself, so later setFieldValue calls change the caller's map too.
	 */
	public void setFieldValueMap(Map fieldValueMap) {
		this.fieldValueMap = fieldValueMap;
	}
	public void setFieldValue(String filedName,Object fieldValue)
	{
		if(fieldValueMap==null)
		{
			fieldValueMap=new HashMap();
		}
		// Putting a name that is already present overwrites its earlier value.
		fieldValueMap.put(filedName,fieldValue);
	}
	public Object getObject(String fieldName)
	{
		return getObject(fieldName,true);
	}
	public Object getObject(String fieldName,boolean isContainsField)
	{
		if(fieldValueMap.containsKey(fieldName))
		{
			Object value=fieldValueMap.get(fieldName);
			if(value==null||value instanceof NullField)
			{
				return null;
			}else
			{
				return value;
			}
		}else
		{
			if(isContainsField)
			{
				throw new SysException(new StringBuffer("找不到字段名为[")
						.append(fieldName).append("]的值").toString());
			}else
			{
				return null;
			}
			
		}
	}
	
	public String getString(String fieldName)
	{
		return getString(fieldName,true);
	}
	
	public String getString(String filedName,boolean isContainsField)
	{
		if(fieldValueMap.containsKey(filedName))
		{
			Object value=fieldValueMap.get(filedName);
			if(value==null||value instanceof NullField)
			{
				return null;
			}else
			{
				// Any other value is returned through toString, so an Integer 5 reads as "5".
				return value.toString();
			}
		}else
		{
			if(isContainsField)
			{
				throw new SysException(new StringBuffer("找不到字段名为[")
						.append(filedName).append("]的值").toString());
			}else
			{
				return null;
			}
			
		}
	}
	
	public Integer getInteger(String fieldName)
	{
		return getInteger(fieldName,true);
	}
	
	public Integer getInteger(String fieldName,boolean isContainsField)
	{
		if(fieldValueMap.containsKey(fieldName))
		{
			Object value=fieldValueMap.get(fieldName);
			if(value==null||value instanceof NullField)
			{
				return null;
			}else
			{
				// Parses the value's text, so a String "12" and a Long 12 both give 12. Text such
				// as "3.0" or "abc" makes Integer.valueOf throw NumberFormatException.
				return Integer.valueOf(value.toString());
			}
		}else
		{
			if(isContainsField)
			{
				throw new SysException(new StringBuffer("找不到字段名为[")
						.append(fieldName).append("]的值").toString());
			}else
			{
				return null;
			}
			
		}
		
	}
	
	public Long getLong(String fieldName)
	{
		return getLong(fieldName,true);
	}
	
	public Long getLong(String fieldName,boolean isContainsField)
	{
		if(fieldValueMap.containsKey(fieldName))
		{
			Object value=fieldValueMap.get(fieldName);
			if(value==null||value instanceof NullField)
			{
				return null;
			}else
			{
				// Uses the same text-based parse, so a decimal point or a value outside the long
				// range throws NumberFormatException.
				return Long.valueOf(value.toString());
			}
		}else
		{
			if(isContainsField)
			{
				throw new SysException(new StringBuffer("找不到字段名为[")
						.append(fieldName).append("]的值").toString());
			}else
			{
				return null;
			}
			
		}
		
	}
	
	public Float getFloat(String fieldName)
	{
		return getFloat(fieldName,true);
	}
	
	public Float getFloat(String fieldName,boolean isContainsField)
	{
		if(fieldValueMap.containsKey(fieldName))
		{
			Object value=fieldValueMap.get(fieldName);
			if(value==null||value instanceof NullField)
			{
				return null;
			}else
			{
				// Parses the text as a float, so "1.5" gives 1.5 and an Integer 2 gives 2.0.
				return Float.valueOf(value.toString());
			}
		}else
		{
			if(isContainsField)
			{
				throw new SysException(new StringBuffer("找不到字段名为[")
						.append(fieldName).append("]的值").toString());
			}else
			{
				return null;
			}
			
		}
		
	}
	
	public Double getDouble(String fieldName)
	{
		return getDouble(fieldName,true);
	}
	
	public Double getDouble(String fieldName,boolean isContainsField)
	{
		if(fieldValueMap.containsKey(fieldName))
		{
			Object value=fieldValueMap.get(fieldName);
			if(value==null||value instanceof NullField)
			{
				return null;
			}else
			{
				// Parses the text as a double, so a Float 1.5 gives 1.5.
				return Double.valueOf(value.toString());
			}
		}else
		{
			if(isContainsField)
			{
				throw new SysException(new StringBuffer("找不到字段名为[")
						.append(fieldName).append("]的值").toString());
			}else
			{
				return null;
			}
			
		}
		
	}
	
	public java.sql.Date getDate(String fieldName)
	{
		return getDate(fieldName,true);
	}
	
	public java.sql.Date getDate(String fieldName,boolean isContainsField)
	{
		if(fieldValueMap.containsKey(fieldName))
		{
			Object value=fieldValueMap.get(fieldName);
			if(value==null||value instanceof NullField)
			{
				return null;
			}else
			{
				// No conversion is tried. Only a java.sql.Date instance is returned, while a
				// String or a plain java.util.Date here raises a SysException naming the field and
				// the value.
				if(value instanceof java.sql.Date)
				{
					return (java.sql.Date)value;
				}else
				{
					throw new SysException(new StringBuffer("字段名为[")
							.append(fieldName)
							.append("]的值为[")
							.append(value)
							.append("],不是有效的日期类型")
							.toString());
				}
			}
		}else
		{
			if(isContainsField)
			{
				throw new SysException(new StringBuffer("找不到字段名为[")
						.append(fieldName).append("]的值").toString());
			}else
			{
				return null;
			}
			
		}
	}
	
}
