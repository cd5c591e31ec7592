/*
 * FTP connection settings that start from the static FtpConfig values when an object is built and
 * can be overridden one by one through the setters. Changing an instance leaves FtpConfig and
 * other instances untouched.
 */
package aml.module.ftp.bean;

/**
 * ftp连接参数，缺省取自ftp配置文件（FtpConfig）
 */
public class FtpParameter {
	private String ip = FtpConfig.FTP_SERVER_IP;
	/**
	 * The port is kept as text, so callers must parse it themselves.
	 */
	private String port = FtpConfig.FTP_SERVER_PORT;
	private String user = FtpConfig.FTP_LOGIN_USER;
	private String password = FtpConfig.FTP_LOGIN_PASSWORD;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
