/*
 * Connection settings and protocol constants shared by the file-upload classes. The server address
 * and port are read once, when the class loads, from a config.xml under the working directory. The
 * command names, reply words, field width and separator make up the wire format that the client
 * builds and checks.
 */
package aml.module.fileupload;

import aml.sys.config.ConfigParameters;

/**
 * 文件服务器的连接配置以及通信协议中使用的命令和返回值常量。
 */
public class Server{
	/**
	 * Resolved against user.dir, so starting the JVM from another directory changes which file is
	 * read.
	 */
	private static final String url = new StringBuffer("file:///")
		.append(System.getProperty("user.dir"))
		.append("/app_config/fileupload/config.xml").toString();
	public static String FILE_SERVER_IP =  ConfigParameters.getInstance(url).getConfigParameter("file_server_ip");
	/**
	 * If the port text is missing or not a number, the class fails to initialize and its first use
	 * throws ExceptionInInitializerError.
	 */
	public static Integer FILE_SERVER_PORT =  Integer.valueOf(ConfigParameters.getInstance(url).getConfigParameter("file_server_port"));
     public final static String CMD_ADDPIC = "cmd_add";    //添加图片命令
     public final static String CMD_DELPIC = "cmd_del";    //删除图片命令
     public final static String CMD_UPTPIC = "cmd_upt";    //更新图片命令
     public final static String CMD_LODPIC = "cmd_load";    //传送图片命令
     public final static String CMD_EXISTS = "cmd_exist"; //判断服务上是否存在影像
     public final static String CMD_COPY	= "cmd_copy";   //复制影像
     public final static String RTN_SUCCESS = "ok";	//成功
     public final static String RTN_DISSUCCESS = "false";	//失败
     public final static String RTN_BUSY ="busy";//通道忙
     public final static String RTN_WAIT = "waiting";
     /**
      * The fixed byte width of every command field and status reply field on the wire.
      */
     public final static int PAR_LEN =  1024;
	
     /**
      * Not final, so changing it at runtime affects every command built afterwards.
      */
     public static String strSplite = "&";
}
