/*
 * Maps SQL Server column descriptions to Java type names, lengths and control codes. Each method
 * lower-cases the type name first, so matching ignores case and a null name throws. A scale above
 * zero is checked before the name, so scaled numerics never reach the name branches.
 */
package aml.sys.db.typeswitch.entity;

import aml.sys.db.typeswitch.FieldTypeSwtich;

public class SQLServerTypeSwtich implements FieldTypeSwtich 
{

    public String getJavaFieldType(String sql_type, int field_len,int point_len)
    {
        sql_type = sql_type.toLowerCase();
        // A scale above zero decides before the type name does: decimal(7,2) gives Float and
        // decimal(8,2) or decimal(18,4) gives Double.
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

        // Character, binary and text types all map to String.
        if(sql_type.equals("char"))
        {
            return "java.lang.String";
        }
        else if(sql_type.equals("varchar"))
        {
            return "java.lang.String";
        }
        else if(sql_type.equals("nchar"))
        {
            return "java.lang.String";
        }
        else if(sql_type.equals("nvarchar"))
        {
            return "java.lang.String";
        }
        else if(sql_type.equals("binary"))
        {
            return "java.lang.String";
        }
        else if(sql_type.equals("varbinary"))
        {
            return "java.lang.String";
        }
        else if(sql_type.equals("text"))
        {
            return "java.lang.String";
        }
        else if(sql_type.equals("ntext"))
        {
            return "java.lang.String";
        }
        else if(sql_type.equals("datetime"))
        {
            // Both datetime kinds map to java.sql.Date.
            return "java.sql.Date";
        }
        else if(sql_type.equals("smalldatetime"))
        {
            return "java.sql.Date";
        }
        else if(sql_type.equals("int"))
        {
            return "java.lang.Integer";
        }
        else if(sql_type.equals("tinyint"))
        {
            return "java.lang.Integer";
        }
        else if(sql_type.equals("bit"))
        {
            return "java.lang.Integer";
        }
        else if(sql_type.equals("smallint"))
        {
            return "java.lang.Integer";
        }
        else if(sql_type.equals("bigint"))
        {
            return "java.lang.Long";
        }
        else if(sql_type.equals("numeric"))
        {
            // numeric and decimal arrive here only with scale zero, so decimal(18,0) gives Double
            // and never Long, unlike Oracle's NUMBER handling.
            return "java.lang.Double";
        }
        else if(sql_type.equals("float"))
        {
            return "java.lang.Double";
        }
        else if(sql_type.equals("decimal"))
        {
            return "java.lang.Double";
        }
        else if(sql_type.equals("money"))
        {
            return "java.lang.Double";
        }
        else if(sql_type.equals("real"))
        {
            return "java.lang.Double";
        }
        else if(sql_type.equals("smallmoney"))
        {
            // smallmoney is the one named type mapped to Float; money gives Double.
            return "java.lang.Float";
        }
        else
        {
           // Unlisted names, including date, yield null.
           return null;
        }
    }
    /**
     * A scale adds one to the precision: decimal(10,2) gives 11. Both datetime kinds give 10,
     * nchar and nvarchar double the length so nvarchar(50) gives 100, and binary doubles it plus
     * one so binary(16) gives 33. Other types keep the declared length.
     */
    public Integer getJavaFieldLen(String sql_type, int field_len,int point_len)
    {
        sql_type = sql_type.toLowerCase();
        if(point_len>0)
        {
        	
            return new Integer(field_len + 1);
        }
        else if(sql_type.equals("datetime"))
        {
        	
            return new Integer(10);
        }
        else if(sql_type.equals("smalldatetime"))
        {
            return new Integer(10);
        }
        else if(sql_type.equals("nchar"))
        {
        	
            return new Integer(field_len*2);
        }
        
        else if(sql_type.equals("nvarchar"))
        {
        	
            return new Integer(field_len*2);
        }
        else if(sql_type.equals("binary"))
        {
        	
            return new Integer(field_len*2+1);
        }
        else  
        {
        	
            return new Integer(field_len);
        }
        
    }
    /**
     * Date kinds give 2, and only varchar of 500 or more gives 4; nvarchar, text and all other
     * types give 1 whatever their length.
     */
    public Integer getFieldControlType(String sql_type, int field_len)
    {
        sql_type = sql_type.toLowerCase();
        if(sql_type.equals("date")||sql_type.equals("datetime")||sql_type.equals("smalldatetime"))
        {
            return new Integer(2);
        }
        else if(sql_type.equals("varchar"))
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

}
