/*
 * Stores and reads uploaded files as Oracle BLOBs in the JXEPC_FILE.J_SYS_FILEMANAGER table, using
 * column names supplied through setTableProperty. Callers must set the table properties first,
 * because every query is built from KeyFieldName and BlobFieldName; the TableName value is only
 * written into the table_name column on insert. uploadFile drives the write path: isHasPicture
 * checks for the key, add inserts a row with an empty BLOB when it is missing, updateEmptyPicture
 * resets the BLOB, and updateFile locks the row and streams the bytes in. Each helper opens and
 * closes its own connection through the inherited beginConnection and endConnection.
 */
package aml.module.fileupload.bean;

import aml.common.exception.app.TableInfoNotInitializeAppException;
import aml.module.fileupload.ClientHandle;
import aml.util.sql.SqlUtil;
import aml.util.sql.SqlUtilFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sql.BLOB;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.JDBCBase;
import tellhow.system.Logger;

/**
 * <p>对在数据库中的图片类型数据操作的Bean</p>
 * <p>Description:对数据库中的Blob类型数据字段的操作 </p>
 */
public class UploadDbHandler extends JDBCBase implements UploadHandler {

    /**
     * SqlUtil工具类对象,用于组装带参数的sql
     */
    SqlUtil sqlUtil = SqlUtilFactory.getSqlUtil();

    /**
     * 数据表名称
     */
    private String TableName = null;

    /**
     * 表中的主键字段名称
     */
    private String KeyFieldName = null;

    /**
     * 表中的图片字段名称
     */
    private String
            BlobFieldName = null;

    /**
     * 表中的图片类型字段名称
     */
    private String
            ContentTypeFieldName = null;

    /**
     * 接收到的HttpServletRequest对象
     */
    private HttpServletRequest request;

    /**
     * 接收到的HttpServletResponse对象
     */
    private HttpServletResponse response;

    /**
     * 日志工具类的对象,处理调试信息
     */
    private Logger logger = Logger.getBusinessLogger();

    /**
     * No setup happens here; the column names stay null until setTableProperty is called, while
     * sqlUtil and logger come from their field initializers.
     */
    public UploadDbHandler() {
    }

    /**
     * 设置从上下文接受的调用该方法的HttpServletResponse
     * @param response 调用该方法的HttpServletResponse
     */
    public void setServlet(HttpServletResponse response) {
        this.response = response;
    }

    /**
     *  设置从上下文接受的调用该方法的HttpServletRequest与HttpServletResponse，
     赋给本对象
     * @param request 调用该方法的HttpServletRequest
     * @param response 调用该方法的HttpServletResponse
     */
    public void setServlet(HttpServletRequest request,
                           HttpServletResponse response) {
        this.request = request;
        this.response = response;
    }

    /**
     * 设置图片的上传表信息
     * @param tablename 表名称
     * @param keyfieldname 键字段名称
     * @param blobfieldname 存放上传file的字段名称
     */
    public void setTableProperty(String tablename, String keyfieldname,
                                 String blobfieldname) {
        // This overload leaves ContentTypeFieldName untouched, so a value set by an earlier
        // four-argument call remains in effect.
        this.TableName = tablename;
        this.KeyFieldName = keyfieldname;
        this.BlobFieldName = blobfieldname;
    }

    /**
     * 设置图片的上传表信息
     * @param tablename 表名称
     * @param keyfieldname 键字段名称
     * @param blobfieldname 存放上传file的字段名称
     * @param contenttypefieldname 存放上传file类型的字段名称
     */
    public void setTableProperty(String tablename, String keyfieldname,
                                 String blobfieldname,
                                 String contenttypefieldname) {
        this.TableName = tablename;
        this.KeyFieldName = keyfieldname;
        this.BlobFieldName = blobfieldname;
        this.ContentTypeFieldName = contenttypefieldname;
    }

    /**
     * 根据传入的键值取到数据库表中对应的字段值字节数组
     * @param keyfieldvalue 键值(long类型)
     * @return 从数据库表中获取到的一条记录中相应字段的值（字节数组类型）
     */
    public byte[] getFileByte(long keyfieldvalue) throws SQLException {
        // Stays null when no row matches the key, so callers receive null rather than an empty
        // array.
        byte[] bytes = (byte[]) null;
        beginConnection();
        try {
            // The table is fixed here; this.TableName does not change which table is read.
            String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
            StringBuffer sqlBuffer = new StringBuffer().
                append("SELECT ").append(this.BlobFieldName).
                append(" FROM ").
                append(fileTable).
                append(" where ").append(this.KeyFieldName).append(" =?");

            // The key is bound as a Long to the single ? placeholder.
            ResultSet rs = executeQuery(sqlBuffer.toString(),
                                        new Object[] {new Long(keyfieldvalue)});
            // If several rows share the key, each one overwrites bytes, so the last row read wins.
            while (rs.next()) {
                BLOB blob = (BLOB) rs.getBlob(this.BlobFieldName);
                // BLOB positions start at 1 and the long length is narrowed to int, so the whole
                // value is read in one call; for example, a 2048-byte BLOB gives getBytes(1,
                // 2048).
                bytes = blob.getBytes(1L, new Long(blob.length()).intValue());
            }
            return bytes;
        } catch (SQLException sqle) {
            // SQL errors are wrapped in JDBCDAOSysException, and endConnection in finally still
            // runs.
            throw new JDBCDAOSysException(sqle);
        } finally {
            endConnection();
        }
    }

    /**
     * 根据传入的键值取到数据库表中对应的图片数据
     * @param keyfieldvalue 图片的键值
     * @return 从数据库表中获取到的一条记录中对应Field的图片信息
     */

    public InputStream getFile(long keyfieldvalue) throws SQLException {

        // Returned as null when no row matches the key.
        InputStream in = null;

        beginConnection();
        try {
            String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
            StringBuffer sqlBuffer = new StringBuffer().
                    append("SELECT ").append(this.BlobFieldName).
                    append(" FROM ").
                    append(fileTable).
                    append(" where ").append(this.KeyFieldName).append(" =?");

            java.sql.ResultSet rs = executeQuery(sqlBuffer.toString(),
                                                 new Object[] {new Long(keyfieldvalue)});

            // The bytes are copied into memory before endConnection runs in finally, so the
            // returned stream no longer depends on the ResultSet.
            while (rs.next()) {
                //取到图片数据流
                in = rs.getBinaryStream(this.BlobFieldName);

                // in is reassigned to an in-memory copy of the BLOB's bytes, and that stream is the one returned.
                BLOB blob = (BLOB) rs.getBlob(this.BlobFieldName);
                in = new ByteArrayInputStream(blob.getBytes(1L, new Long(blob.length()).intValue()));
            }
            return in;
        } catch (SQLException sqle) {
            throw new JDBCDAOSysException(sqle);
        } finally {
            endConnection();
        }
    }

    /**
     * 不支持该方法,通过传入键值找到文件并获取其信息,要连接文件服务器获取
     * @param keyvalue 文件的键值
     * @return ClientHandle对象
     */
    public ClientHandle getFile(Long keyvalue) {
        // Always throws here; reads that return a ClientHandle are served only by the file-server
        // handler.
        throw new SysException("PictureDbHandler:不支持此方法，只为PictureFileHandler提供。");
    }

    /**
     * 根据传入的键值取到数据库表中对应的图片类型信息
     * @param keyvalue 图片的键值
     * @return 从数据库表中获取到的一条记录中对应Field的图片类型（varchar2）信息
     */
    private String getPicContentType(Long keyvalue) throws SQLException {
        ResultSet rs = null;
        String contenttype = null;

        String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
        StringBuffer sqlBuffer = new StringBuffer().
                append("select ").append(this.ContentTypeFieldName).append(" from ").
                append(fileTable).
                append(" where ").
                append(this.KeyFieldName).append(" =?");
        // The shared sqlUtil receives the SQL and the key as parameter 1, and the string from
        // getSQL is run through the one-argument executeQuery rather than with a bound parameter
        // array.
        sqlUtil.setSql(sqlBuffer.toString());
        sqlUtil.setLong(1, keyvalue);
        String sql = sqlUtil.getSQL();

        beginConnection();
        try {
            rs = executeQuery(sql);
            // Keeps the value from the last matching row, or null when no row matches.
            while (rs.next()) {
                //取到图片类型信息
                contenttype = rs.getString(this.ContentTypeFieldName);
            }
            return contenttype;
        } catch (SQLException sqle) {
            throw new JDBCDAOSysException(sqle);
        } finally {
            endConnection();
        }
    }

    /**
     * 查看图片库中该文件是否存在
     * @param keyvalue 文件的键值
     * @return 是否存在该键值的记录
     * @throws SQLException
     */
    private Boolean isHasPicture(Long keyvalue) throws SQLException {
        ResultSet rs;

        String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";

        // The key is concatenated into the text as a quoted literal; for example, key 42 with
        // KeyFieldName fileid gives where fileid='42'.
        StringBuffer sqlBuffer = new StringBuffer().
                                 append("select ").append(this.KeyFieldName).
                      append(" from ").
                      append(fileTable).append(" where ").append(this.
                KeyFieldName).append("='").append(keyvalue).append("'");
        String sql = sqlBuffer.toString();

        beginConnection();
        try {
            rs = executeQuery(sql);
            // Only the existence of a first row matters, and the result set is closed on both
            // branches before returning.
            if (rs.next()) {
                rs.close();
                return Boolean.TRUE;
            } else {
                rs.close();
                return Boolean.FALSE;
            }
        } catch (SQLException sqle) {
            // The SQLException is rethrown unwrapped, unlike in the read methods; uploadFile then
            // turns it into a SysException.
            throw sqle;
        } finally {
            endConnection();
        }
    }

    /**
     * 在表中新增一条键值为传入参数的纪录
     * @param keyvalue 要新增入的键值
     * @throws SQLException
     */
    private void add(Long keyvalue) throws SQLException {
         String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";

         // Inserts table_name from this.TableName, the key, and EMPTY_BLOB(), so the new row holds
         // a BLOB locator that updateFile can later write through.
         StringBuffer sqlBuffer = new StringBuffer().
                 append("INSERT INTO ").
                 append(fileTable).
                 append("(table_name,").append(this.
                 KeyFieldName).append(",").append(this.BlobFieldName).
                 append(") VALUES(?,?, EMPTY_BLOB())");
         // Parameter 1 is the table name and parameter 2 the key, matching the order of the two
         // placeholders.
         sqlUtil.setSql(sqlBuffer.toString());
         sqlUtil.setString(1, this.TableName);
         sqlUtil.setLong(2, keyvalue);
         String sql = sqlUtil.getSQL();

         beginConnection();
        try {
            executeUpdate(sql);
        } finally {
            endConnection();
        }
    }

    /**
     * 刷新图片字段为空的BLob类型数据库中的记录
     * @param keyvalue
     * @throws SQLException
     */
    private void updateEmptyPicture(Long keyvalue) throws SQLException {
        String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
        // Resetting the column to EMPTY_BLOB() means updateFile writes into an empty value instead
        // of over part of the old bytes.
        StringBuffer sqlBuffer = new
                StringBuffer().append("UPDATE ").append(fileTable)
                .append(" SET ").append(this.BlobFieldName).
                append(" = EMPTY_BLOB() WHERE ").append(this.KeyFieldName)
                .append("=?");
        sqlUtil.setSql(sqlBuffer.toString());
                sqlUtil.setLong(1, keyvalue);
                String sql = sqlUtil.getSQL();

        beginConnection();
        try {
            executeUpdate(sql);
        } finally {
            endConnection();
        }
    }

    /**
     * 向表中更新图片信息
     * @param keyvalue
     * @param inputStream
     * @throws IOException
     * @throws SQLException
     */
    private void updateFile(Long keyvalue, InputStream inputStream) throws
            SQLException, IOException {
        beginConnection();
        try {
            String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
            // FOR UPDATE locks the matched row so that its BLOB can be written through the locator
            // fetched by this query.
            ResultSet rs = executeQuery(
                    new StringBuffer().append("SELECT ").append(this.
                    BlobFieldName).append(" FROM ")
                    .append(fileTable).append(" WHERE ").append(this.KeyFieldName).
                    append(" = '").append(keyvalue)
                    .append(" ' FOR UPDATE").toString());

            // If no row matches, the loop body never runs, so nothing is written and no error is
            // raised.
            while (rs.next()) {
                //blob:二进制大对象，用来存储图片
                BLOB blob = (BLOB) rs.getBlob(this.BlobFieldName);
                BufferedInputStream in = new BufferedInputStream(inputStream);
                // An empty upload fails here: a zero-length byte array gives available() of 0 and
                // raises an IOException, after uploadFile has already inserted or emptied the row.
                if (in.available() == 0) {
                    throw new IOException("上传图片读取错误");
                }

                BufferedOutputStream out = new BufferedOutputStream(blob.
                        getBinaryOutputStream());

                int c;
                // Copies one byte at a time until read returns -1; the buffered wrappers stop this
                // from becoming one call per byte on the underlying streams.
                while ( (c = in.read()) != - 1) {
                    out.write(c);
                }
                in.close();
                // Closing out flushes its buffer into the BLOB; without it the tail of the file
                // could stay unwritten.
                out.close();
            }
        } catch (IOException ioe) {
            throw ioe;
        } catch (SQLException sqle) {
            throw sqle;
        } finally {
            endConnection();
        }
    }

    /**
     * 上传文件到数据库中
     * @param keyvalue 文件的键值
     * @param fileName 文件的名称(位于客户端的)
     * @param by 客户端传来的文件
     * @throws TableInfoNotInitializeAppException
     */
    public void uploadFile(Long keyvalue, String fileName, byte[] by) throws
            TableInfoNotInitializeAppException, IOException {
        try {

            BufferedInputStream bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(by));
            // Both branches end with updateEmptyPicture followed by updateFile; the else branch
            // first inserts the row so that there is one to lock and write.
            if (this.isHasPicture(keyvalue).booleanValue()) {
                this.updateEmptyPicture(keyvalue);
                this.updateFile(keyvalue, bufferedInputStream);
            } else {
                this.add(keyvalue);
                this.updateEmptyPicture(keyvalue);
                this.updateFile(keyvalue, bufferedInputStream);
            }
        } catch (SQLException sqle) {
            // SQL errors become a SysException carrying the message, while an IOException,
            // including the empty-upload one, passes through unchanged.
            sqle.printStackTrace();
            throw new SysException("数据库访问错误:" + sqle.getMessage());
        } catch (IOException ioe) {
            throw ioe;
        }
    }

    /**
     * 检查tablename,key field name以及blob field name是否已经被赋值(即被初始化)
     * @return 连接信息是否已经被初始化
     */
    private boolean isInitializeTableInfo() {
        // The content-type column is not part of this check.
        if (this.TableName == null || this.KeyFieldName == null ||
            this.BlobFieldName == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 检查contenttypefieldname是否被设置
     * @return 图片表中是否有文件类型字段被设置
     */
    private boolean isHasContentTypeField() {
        if (this.ContentTypeFieldName == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 删除文件
     * @param keyvalue
     */
    public void delFile(Long keyvalue) throws SQLException{

        // Deletes the whole row, BLOB included, matched on KeyFieldName.
        String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
        StringBuffer sqlBuffer = new StringBuffer().
                append("delete from ").append(fileTable).append("  WHERE ").append(this.KeyFieldName)
                .append("=?");
                sqlUtil.setSql(sqlBuffer.toString());
                        sqlUtil.setLong(1, keyvalue);
                        String sql = sqlUtil.getSQL();

        beginConnection();
        try {
            executeUpdate(sql);
        } finally {
            endConnection();
        }

    }

    public static void main(String[] args) {

    }

}
