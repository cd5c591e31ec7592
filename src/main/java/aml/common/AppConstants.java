/*
 * Loads application settings from SystemParameters once, into static constants, while the class
 * initializes. Numeric and boolean settings are converted at that moment.
 */
package aml.common;

import tellhow.system.SystemParameters;

/**
 * 系统常数类
 */
public final class AppConstants {
	private AppConstants(){}
	
    //根节点
    public static final String WEB_ROOT = SystemParameters.getInstance().getSystemParameter("web_root_context_path");
    public static final String TBS_DATA_SOURCE=SystemParameters.getInstance().getSystemParameter("tbs_data_source");
    
    /**
     * new Integer throws NumberFormatException for a missing or non-numeric setting, which makes
     * class initialization fail.
     */
    public static final int PAGE_CACHE_COUNT=new Integer(SystemParameters.getInstance().getSystemParameter("page_cache_count"));
    
    /**
     * 数据库类型
     */
    public static final int DB_TYPE=new Integer(SystemParameters.getInstance().getSystemParameter("db_type"));
    /**
     * 图片是否存入数据库
     */
    public static final boolean IS_DB_PIC=
           new Boolean(SystemParameters.getInstance().getSystemParameter("is_db_pic")).booleanValue();

    /**
     * 是否验证业务系统权限
     */
    public static final boolean IS_CHECK_CONTROL_RIGHT=
           new Boolean(SystemParameters.getInstance().getSystemParameter("is_check_control_right")).booleanValue();

    /**  文件表名 */
    public static final String DB_TABLE_FILE="JXEPC_FILE.J_SYS_FILEMANAGER";
    /**  文件表顺序号*/
    public static final String DB_SN_FILE="JXEPC_FILE.sn_filemanger_fieldid";
    
    
    
    
    /**
     * Printing the flag forces class initialization and shows the value that was loaded.
     */
    public static void main(String[] arg){
    	System.out.println(IS_CHECK_CONTROL_RIGHT);
    }
}
