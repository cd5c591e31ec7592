package aml.module.fileupload.bean;

import aml.common.exception.app.TableInfoNotInitializeAppException;
import aml.module.fileupload.ClientHandle;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>文件上传、下载接口，使用应用代理模式实现,供应用程序调用</p>
 * <p>DB: 使用应用代理模式，通过数据库BLOB字段操作该字段控制文件的上传、下载.</p>
 */
public interface UploadHandler {

	/**
	 * 设置从上下文接受的调用该方法的HttpServletResponse
	 * @param response 调用该方法的HttpServletResponse
	 */
	void setServlet(HttpServletResponse response);

	/**
	 * 设置从上下文接受的调用该方法的HttpServletRequest与HttpServletResponse，
	 赋给本对象
	 * @param request 调用该方法的HttpServletRequest
	 * @param response 调用该方法的HttpServletResponse
	 */
	void setServlet(HttpServletRequest request, HttpServletResponse response);

	/**
	 * 设置文件的上传表信息
	 * @param tablename 表名称
	 * @param keyfieldname 键字段名称
	 * @param blobfieldname 存放上传文件流的字段(Blob类型)名称
	 */
	void setTableProperty(String tablename, String keyfieldname,
			String blobfieldname);

	/**
	 * 设置文件的上传表信息
	 * @param tablename 表名称
	 * @param keyfieldname 键字段名称
	 * @param blobfieldname 存放上传file的字段名称(Blob类型)
	 * @param contenttypefieldname 存放上传file类型的字段名称(varchar2类型)
	 *            该字段为扩展字段(即存放文件类型的字段.此字段不是必需的)
	 */
	void setTableProperty(String tablename, String keyfieldname,
			String blobfieldname, String contenttypefieldname);

	/**
	 * 根据传入的键值取到数据库表中对应的文件数据
	 * @param keyfieldvalue 图片的键值
	 * @return 从数据库表中获取到的一条记录中对应Field的文件信息
	 */
	InputStream getFile(long keyfieldvalue) throws SQLException;

	/**
	 * 根据传入的键值取到数据库表中对应的字段值字节数组
	 * @param keyfieldvalue 键值(long类型)
	 * @return 从数据库表中获取到的一条记录中相应字段的值（字节数组类型）
	 */
	byte[] getFileByte(long keyfieldvalue) throws SQLException;

	/**
	 * 根据传入的键值取到文件
	 * @param keyvalue 文件的键值
	 * @return ClientHandle对象
	 */
	ClientHandle getFile(Long keyvalue) throws InterruptedException, IOException;

	/**
	 * 上传文件
	 * @param keyvalue 文件的键值
	 * @param fileName 文件的名称(位于客户端的)
	 * @param fileBytes 上传文件流
	 * @throws TableInfoNotInitializeAppException
	 */
	void uploadFile(Long keyvalue, String fileName, byte fileBytes[])
			throws TableInfoNotInitializeAppException, IOException;

	/**
	 * 删除一条记录指定字段的文件
	 * @param keyvalue
	 * @throws SQLException
	 */
	void delFile(Long keyvalue) throws IOException, SQLException;

	/**
	 * 设置由方法外部传入的事务连接
	 * @param connection 事务连接
	 */
	void setTransactionConnection(Connection connection);
}
