/*
 * Implements UploadHandler against a file server reached through ClientSocketPerformer instead of
 * database BLOBs. setTableProperty must be called first, because it creates clientsocket, which
 * getFile(Long), uploadFile, delFile and isHasFile all use. The stream and byte-array reads are
 * rejected, and server false results, interruptions and I/O errors are turned into SysException,
 * which is unchecked because getFile(Long) throws it without declaring it. delFile also removes
 * the matching JXEPC_FILE.J_SYS_FILEMANAGER row after the server has deleted the file.
 */
package aml.module.fileupload.bean;

import aml.common.AppConstants;
import aml.common.exception.app.TableInfoNotInitializeAppException;
import aml.module.fileupload.ClientHandle;
import aml.module.fileupload.ClientSocketPerformer;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.JDBCBase;
import tellhow.system.Logger;

/*
 应用代理模式实现的图片上传接口的功能类，此类用来连接文件服务器
 */
public class UploadFileHandler implements UploadHandler {

  private String TableName = null; //表名
  private String KeyFieldName = null; //键字段
  private String BlobFieldName = null; //文件字段名
  private String ContentTypeFieldName = null;

  private HttpServletRequest request;
  private HttpServletResponse response;
  private Logger logger=Logger.getBusinessLogger();

  //图片服务器连接实例化
  private ClientSocketPerformer clientsocket;

  public UploadFileHandler() {
  }

  /**
    * 设置从上下文接受的调用该方法的HttpServletResponse
    * @param response 调用该方法的HttpServletResponse
    */
   public void setServlet(HttpServletResponse response){
     this.response=response;
   }

   /**
    *  设置从上下文接受的调用该方法的HttpServletRequest与HttpServletResponse，
        赋给本对象
    * @param request 调用该方法的HttpServletRequest
    * @param response 调用该方法的HttpServletResponse
    */
   public void setServlet(HttpServletRequest request,HttpServletResponse response){
     this.request=request;
     this.response=response;
   }

  public void setTableProperty(String tablename,String keyfieldname,String blobfieldname) {
    this.TableName=tablename;
    this.KeyFieldName=keyfieldname;
    this.BlobFieldName=blobfieldname;
    // A new ClientSocketPerformer replaces any earlier one, and only the table, key and blob names
    // are passed to it.
    this.clientsocket = new ClientSocketPerformer(tablename,keyfieldname,blobfieldname);
  }

  public void setTableProperty(String tablename,String keyfieldname,String blobfieldname,String contenttypefieldname) {
    this.TableName=tablename;
    this.KeyFieldName=keyfieldname;
    this.BlobFieldName=blobfieldname;
    this.ContentTypeFieldName=contenttypefieldname;
    // The content-type name is stored but not passed to the ClientSocketPerformer.
    this.clientsocket = new ClientSocketPerformer(tablename,keyfieldname,blobfieldname);
  }

  /**
   * 不支持该方法，只由数据库方式提供
   * @param keyfieldvalue 图片的键值
   */
  public InputStream getFile(long keyfieldvalue) throws SQLException {
    // Always throws here; stream reads are served only by the database handler.
    throw new SysException("UploadFileHandler:不支持此方法，只为FileDbHandler提供。");
  }

  /**
      * 不支持该方法，只由数据库方式提供
      * @param keyfieldvalue 键值(long类型)
      */
     public byte[] getFileByte(long keyfieldvalue) throws SQLException {
       throw new SysException("UploadFileHandler:不支持此方法，只为FileDbHandler提供。");
     }

  /**
   * 根据传入的键值取到文件服务器中对应的图片数据
   * @param keyvalue 图片的键值
   * @return 从文件服务器中获取到的一条记录中对应Field的图片信息
   */
  public ClientHandle getFile(Long keyvalue)  {
    ClientHandle clientHandle=null;
    try {
      // An IOException or InterruptedException from the server is wrapped in a SysException that
      // carries the exception text.
      clientHandle=clientsocket.readPicture(keyvalue);
    }
    catch (IOException ex) {
      throw new SysException("IOException错误:"+ex);
    }  catch (InterruptedException ex) {
       throw new SysException("InterruptedException错误:"+ex);
    }
    return clientHandle;
  }

  /**
   * 上传图片
   * @param keyvalue 图片的键值
   * @param fileName 上传文件的本地名称
   * @param by 上传文件流
   */
  public void uploadFile(Long keyvalue, String fileName, byte[] by) throws TableInfoNotInitializeAppException, IOException {
    BufferedInputStream bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(by));

    try {
      // A false result from the server is reported as a SysException, and an interruption is
      // converted in the same way.
      if(!clientsocket.uploadFile(keyvalue,bufferedInputStream)){
        throw new SysException("上传文件不成功,文件服务器执行此操作返回值为false");
      }
    }catch (InterruptedException ioe) {
      throw new SysException("意外中断："+ioe.getMessage());
    }
  }

  /**
   * 删除文件
   * @param keyvalue
   * @throws IOException
   */
  public void delFile(Long keyvalue) throws IOException {
    // A separate JDBCBase on AppConstants.TBS_DATA_SOURCE is opened for the row delete and is
    // closed in finally.
    JDBCBase jDBCBase=new JDBCBase(AppConstants.TBS_DATA_SOURCE);
    jDBCBase.setConnectLogClassName(getClass().getName());
    jDBCBase.beginConnection();
    try {
      // The server file is removed first. The row in JXEPC_FILE.J_SYS_FILEMANAGER keyed by fileid is
      // deleted only after the server reports success.
      if(!clientsocket.delFile(keyvalue)){
        throw new SysException("删除文件不成功,文件服务器执行此操作返回值为false");
      }
      String sql = "";
      // The key column is fixed as fileid here, whatever KeyFieldName was set to.
      sql="delete from JXEPC_FILE.J_SYS_FILEMANAGER where fileid=?";
      jDBCBase.executeUpdate(sql,new Object[]{keyvalue});
    }catch (InterruptedException ioe) {
      throw new SysException("意外中断："+ioe.getMessage());
    }catch (SysException se) {
      throw se;
    }catch (Exception ex) {
      throw new JDBCDAOSysException("数据库访问错误:"+ex.getMessage());
    } finally {
      jDBCBase.endConnection();
    }
  }

  /**
   * 查看文件服务器中该文件是否存在
   * @param keyvalue 文件的键值
   * @return 文件是否存在
   * @throws SQLException
   */
  private Boolean isHasFile(Long keyvalue) throws SQLException {
    Boolean isHasFile=null;
    try {
      // Any failure, including a clientsocket that was never created, is wrapped in a SysException
      // that carries the message.
      isHasFile=new Boolean(clientsocket.isHasFile(keyvalue));
    } catch(Exception ex){
      throw new SysException("错误:"+ex.getMessage());
    }
    return isHasFile;
  }

  /**
   * 检查tablename,key field name以及blob field name是否已经被赋值(即被初始化)
   * @return 连接信息是否已经被初始化
   */
  private boolean isInitializeTableInfo() {
    // True only when the table, key and blob names are all non-null.
    boolean isInitializeTableInfo=false;
    if(this.TableName==null||this.KeyFieldName==null||this.BlobFieldName==null){
        isInitializeTableInfo=false;
    }
    else isInitializeTableInfo=true;
    return isInitializeTableInfo;
  }

  public static void main(String[] args) {
    // getUploadHandler returns an UploadDbHandler, so this runs the database delFile for key 1,
    // not the file-server one.
    UploadHandler uploadHandler=PictureHandlerAgent.getUploadHandler();
    uploadHandler.setTableProperty("J_SYS_FILEMANAGER","fileid","fileblob");
    try {
      uploadHandler.delFile(new Long(1));
    }
    catch (SQLException ex1) {
      ex1.printStackTrace();
    }catch (java.io.IOException ex1) {
       ex1.printStackTrace();
    }
  }

  public void setTransactionConnection(Connection connection) {

  }

}
