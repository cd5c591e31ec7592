/*
 * Binds the JDBCBase superclass to a data source, by default AppConstants.TBS_DATA_SOURCE, or to
 * one the caller names.
 */
package aml.sys;

import aml.common.AppConstants;

import tellhow.jdbc.JDBCBase;

public class AMLJDBCBase extends JDBCBase {

	
    public AMLJDBCBase() 
    {
       super(AppConstants.TBS_DATA_SOURCE); //从配置文件中得到接入标识符
    }
    public AMLJDBCBase(String dataSourceName) 
    {
       super(dataSourceName);
    }
    
    public static void main(String[] args)
	{
    	AMLJDBCBase jdbcBase = new AMLJDBCBase();
	}

}
