package aml.module.ftp;

import aml.module.ftp.bean.FtpParameter;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * ftp操作接口
 */

public interface FtpAction {
	public void upload(InputStream srcStream, String remoteFile);

	/**
	 * @param localPath
	 *            本地文件
	 * @param remoteFile
	 *            远程目录，必须是全路径。 e.g /adir/readme.txt
	 */
	public void upload(String localPath, String remoteFile);

	/**
	 * @see com.enterprisedt.net.ftp.FTPClient#get(OutputStream, String)
	 *      Download a file to an OutputStream from the current remote directory.
	 */
	public void download(OutputStream destStream, String remoteFile);

	/**
	 * Synonym for get(localFile, remoteFile), simply transposes the
	 * parameters for convenience.
	 * @param localPath
	 * @param remoteFile
	 */
	public void download(String localPath, String remoteFile);

	public byte[] download(String remoteFile);

	/**
	 * 设置Ftp话动通道参数
	 * 
	 * @param ftpParameter
	 *            ftp激活通道参数
	 */
	public void setFtpParameter(FtpParameter ftpParameter);

	/**
	 * 创建文件路径
	 * 
	 * @param dirPath
	 */
	public void mkDir(String dirPath);

	/**
	 * 删除文件路径
	 * 
	 * @param dirPath
	 */
	public void rmDir(String dirPath);

	/**
	 * 删除文件
	 * 
	 * @param remoteFile
	 */
	public void delete(String remoteFile);

	/**
	 * 删除整个文件目录
	 * 
	 * @param dirPath
	 */
	public void rmTree(final String dirPath);
	
	
}
