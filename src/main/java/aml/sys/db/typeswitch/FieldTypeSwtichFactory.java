/*
 * Chooses the type mapper for a database type code: 1 gives the Oracle mapper, 2 the SQL Server
 * one, and any other code a SysException. One method reads AppConstants.DB_TYPE and the other
 * takes the code as an argument. Each call builds a new mapper.
 */
package aml.sys.db.typeswitch;

import aml.common.AppConstants;
import aml.sys.db.typeswitch.entity.OracleTypeSwtich;
import aml.sys.db.typeswitch.entity.SQLServerTypeSwtich;

import java.text.NumberFormat;

import tellhow.exception.SysException;

public class FieldTypeSwtichFactory
{
    
    public static FieldTypeSwtich getFieldTypeSwtich()
    {
        if(AppConstants.DB_TYPE==1)
        {
            return new OracleTypeSwtich();
        }
        else if(AppConstants.DB_TYPE==2)
        {
            return new SQLServerTypeSwtich();
        }
        throw new SysException(new StringBuffer("不支持此[").append(AppConstants.DB_TYPE).append("]数据库类型").toString());
    }
    
    public static FieldTypeSwtich getFieldTypeSwtich(int DB_TYPE)
    {
        if(DB_TYPE==1)
        {
            return new OracleTypeSwtich();
        }
        else if(DB_TYPE==2)
        {
            return new SQLServerTypeSwtich();
        }
        throw new SysException(new StringBuffer("不支持此[").append(DB_TYPE).append("]数据库类型").toString());
    }
    
    /**
     * Prints the Float in the default locale's number format; at this size a float holds no
     * fraction, so the .01 is lost.
     */
    public static void main(String[] args)
	{
		NumberFormat df = NumberFormat.getNumberInstance();
		System.out.println(df.format(new Float(31436656.01)));
	}

}
