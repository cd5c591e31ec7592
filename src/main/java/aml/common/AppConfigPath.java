/*
 * Builds the exception-log directory path under the JVM's working directory when the class loads.
 */
package aml.common;

/**
 * 项目配置文件目录
 */

public class AppConfigPath {
	public final static String PATH_LOG_EXCEPTION=System.getProperty("user.dir")+"/app_config/log/exception/";
}
