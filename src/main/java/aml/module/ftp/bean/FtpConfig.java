/*
 * Holds the FTP server address, port, login user and password as static strings, read once at
 * class load through ConfigParameters from app_config/ftp/ftp_config.xml under the working
 * directory; the private constructor prevents instances.
 */
package aml.module.ftp.bean;

import aml.sys.config.ConfigParameters;

/**
 * ftp配置参数
 */

public class FtpConfig {
	private static final String url=new StringBuffer("file:///").append(System.getProperty("user.dir")).append(
    "/app_config/ftp/ftp_config.xml").toString();
	
    public static String FTP_SERVER_IP=ConfigParameters.getInstance(url)
			.getConfigParameter("ftp_server_ip");
    
    public static String FTP_SERVER_PORT=ConfigParameters.getInstance(url)
			.getConfigParameter("ftp_server_port");
    
    public static String FTP_LOGIN_USER=ConfigParameters.getInstance(url)
			.getConfigParameter("ftp_login_user");
    
    public static String FTP_LOGIN_PASSWORD=ConfigParameters.getInstance(url)
			.getConfigParameter("ftp_login_password");
	
	private FtpConfig() {
		super();
	}
	
}
