/*
 * Maps Oracle column descriptions to Java type names, lengths and control codes. Each method
 * lower-cases the type name first, so matching ignores case and a null name throws. A scale above
 * zero overrides the name when choosing the type and the length.
 */
package aml.sys.db.typeswitch.entity;

import aml.sys.db.typeswitch.FieldTypeSwtich;

import java.text.DecimalFormat;

public class OracleTypeSwtich  implements FieldTypeSwtich 
{

    public String getJavaFieldType(String sql_type, int field_len,int point_len)
    {
        sql_type = sql_type.toLowerCase();
        // A scale above zero decides before the type name does. Precision under 8 gives Float,
        // otherwise Double: NUMBER(12,2) gives Double.
        if(point_len>0)
        {
            if(field_len<8)
            {
                return "java.lang.Float";
            }
            else
            {
                return "java.lang.Double";
            }
                
        }

        // With scale zero, precision 10 or more gives Long: NUMBER(10) gives Long, NUMBER(9) gives
        // Integer.
        if(sql_type.equals("number"))
        {
            if(field_len>=10)
            {
                return "java.lang.Long";
            }
            else
            {
                return "java.lang.Integer";
            }
        }
        else if(sql_type.equals("varchar2"))
        {
            return "java.lang.String";
        }
        else if(sql_type.equals("date"))
        {
            return "java.sql.Date";
        }
        else
        {
           // Any other type name yields null, so callers must handle an unmapped type.
           return null;
        }
    }
    /**
     * A scale adds one to the precision, so NUMBER(12,2) gives 13. A date is fixed at 10, and
     * everything else keeps its declared length.
     */
    public Integer getJavaFieldLen(String sql_type, int field_len,int point_len)
    {
        sql_type = sql_type.toLowerCase();
        if(point_len>0)
        {
            return new Integer(field_len + 1);
        }
        else if(sql_type.equals("date"))
        {
            return new Integer(10);
        }
        else  
        {
            return new Integer(field_len);
        }
        
    }
    /**
     * Dates give 2, varchar2 of 500 or more gives 4, and every other case gives 1; varchar2(499)
     * still gives 1.
     */
    public Integer getFieldControlType(String sql_type, int field_len)
    {
        sql_type = sql_type.toLowerCase();
        if(sql_type.equals("date"))
        {
            return new Integer(2);
        }
        else if(sql_type.equals("varchar2"))
        {
            if(field_len>=500)
            {
                return new Integer(4);
            }
            else
            {
                return new Integer(1);
            }
        }
        else  
        {
            return new Integer(1);
        }
        
    }
    
    /**
     * The pattern drops trailing zeros, so the Double prints as 0.2.
     */
    public static void main(String[] args)
	{
    	DecimalFormat df = new DecimalFormat("0.####");

		Object value = new Double(0.20000000000000000);
		value = df.format(value).toString();
		System.out.println(value);
	}
    
}
