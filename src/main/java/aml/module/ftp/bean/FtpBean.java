/*
 * Implements FTP operations over an FTPClient. Each public operation opens a connection to the
 * current FtpParameter host and port, logs in with its user and password, runs one transfer or
 * file command, and closes the connection in finally. The ftp client and isOpenConnect are
 * instance fields shared by all methods, so calls on one instance must not overlap. FTPException
 * and IOException are rethrown as SysException carrying the message text, and rmTree walks the
 * remote tree recursively through server listings.
 */
package aml.module.ftp.bean;

import aml.module.ftp.FtpAction;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPMessageCollector;
import com.enterprisedt.net.ftp.FTPTransferType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import tellhow.exception.SysException;

/**
 * ftp操作接口实现
 */

public class FtpBean implements FtpAction {
	/**
	 * Used unless the constructor argument or setFtpParameter replaces it; it is read at each
	 * connect and login, so a new value takes effect on the next operation.
	 */
	private FtpParameter ftpParameter=new FtpParameter();
	private FTPClient ftp=null;
	private FTPMessageCollector listener;
    /**
     * True between a successful connect and endConnect; beginConnect does nothing while it is set,
     * and endConnect does nothing while it is clear.
     */
    private boolean isOpenConnect=false;
	
	public FtpBean() {
	}
	
	public FtpBean(FtpParameter ftpParameter) {
		this.ftpParameter=ftpParameter;
	}

	public static void main(String[] args) {
	}


	/**
	 * 本地文件上传服务器标准FTP版
	 * @param srcStream 本地文件流
	 * @param remoteFile
	 *            远程目录
	 */
	public void upload(InputStream srcStream, String remoteFile){
        try {
        	beginConnect();
    		login();
			// Binary mode sends the bytes unchanged, with no line-ending conversion.
			ftp.setType(FTPTransferType.BINARY);
			ftp.put(srcStream, remoteFile);
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}finally{
			// If connecting failed, the flag is still clear and endConnect returns at once.
			endConnect();
		}
	}

	/**
	 * 本地文件上传服务器标准FTP版
	 * @param localPath 本地文件
	 * @param remoteFile
	 *            远程目录，必须是全路径。 e.g /adir/readme.txt
	 */
	public void upload(String localPath, String remoteFile) {
		try {
			beginConnect();
			login();
			ftp.setType(FTPTransferType.BINARY);
			ftp.put(localPath, remoteFile);
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}finally{
			endConnect();
		}
	}

	
	/**
	 * 在FTP服务器上创建目录
	 * @param dirPath 服务器整个目录结构参数
	 */
	public void mkDir(String dirPath) {
		try {
			beginConnect();
			login();
			
				try {
					// Only the FTPException from mkdir is swallowed; an IOException reaches the
					// outer handler and becomes a SysException.
					ftp.mkdir(dirPath);
				} catch (FTPException e) {
					// a failed mkdir is ignored
				}
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}finally{
			endConnect();
		}
	}
	
	/**
	 * 获取服务器上FTP的目录对
	 * @param dirPath
	 * @return
	 */
	private Map getDirMap(String dirPath) {
		try {
			Map map = new HashMap();
			ftp.chdir("dirPath");
			// Two listings are taken, one detailed and one with names only, and paired by index,
			// which assumes the server returns both in the same order.
			String[] fileInfos1 = ftp.dir(dirPath, true);
			String[] fileInfos2 = ftp.dir(dirPath);
			for (int i = 0; i < fileInfos1.length; i++) {
				if (fileInfos1[i].indexOf("<DIR>") >= 0) {
					String s = fileInfos2[i];
					map.put(fileInfos2[i], s);
				}
			}
			return map;
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}

	}
	
	/**
	 * 删除目录下所有目录及文件 
	 * @param dirPath 服务器文件整个目录路径参数
	 */
	private void rmDirAndFile(String dirPath) {
		try {
			Map dirMap = new HashMap();
			// The detailed and names-only listings are paired by index, so both must come back in
			// the same order and length.
			String[] fileInfos1 = ftp.dir(dirPath, true);
			String[] fileInfos2 = ftp.dir(dirPath);
			for (int i = 0; i < fileInfos1.length; i++) {
				// <DIR>: Windows listing; d…: Unix listing
				if (fileInfos1[i].indexOf("<DIR>") >= 0 || fileInfos1[i].startsWith("d")) {
					String s = fileInfos2[i];
					dirMap.put(fileInfos2[i], s);
				}
			}
			// A third names-only listing drives the deletion; each name is looked up in dirMap to
			// tell directories from files.
			String[] files = ftp.dir(dirPath);
			for(int i=0;i<files.length;i++){
				boolean isDir=dirMap.containsKey(files[i]);
				// a server that lists bare names: the path is under dirPath
				String path = files[i].indexOf('/') >= 0 ? files[i] : dirPath + "/" + files[i];
				if(isDir){
					String tempDirPath=path;
					// Depth-first: the recursive call empties a subdirectory before rmdir removes
					// it. Example: under /a with entries b (a directory) and x.txt, the steps are
					// recurse into /a/b, rmdir /a/b, then delete /a/x.txt.
					rmDirAndFile(tempDirPath);
					ftp.rmdir(path);
				}
				else
					ftp.delete(path);
			}
		} catch (FTPException ex) {
			ex.printStackTrace();
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}
	}
	
	/**
	 * 删除整个文件目录
	 * @param dirPath
	 */
	public void rmTree(final String dirPath) {
		try {
			beginConnect();
			login();
			// rmDirAndFile opens no connection and needs one already open, so it runs only after
			// beginConnect and login; it empties dirPath, then rmdir removes dirPath itself.
			rmDirAndFile(dirPath);
			ftp.rmdir(dirPath);
		    
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}finally{
			endConnect();
		}
	}
	
	
	/**
	 * 删除ftp服务器上的目录
	 * @param dir 服务器上ftp目录参数
	 */
	public void rmDir(String dir) {
		try {
			beginConnect();
			login();
			ftp.rmdir(dir);
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}finally{
			endConnect();
		}
	}
	
	
	/**
	 * 删除ftp服务上的文件
	 * @param remoteFile
	 *            远程文件
	 */
	public void delete(String remoteFile){
		try {
			beginConnect();
			login();
			ftp.delete(remoteFile);
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}finally{
			endConnect();
		}
	}
	
	
	/**
	 * @see com.enterprisedt.net.ftp.FTPClient#get(OutputStream,
	 *      String) Download a file to an OutputStream from the current remote
	 *      directory.
	 */
	public void download(OutputStream destStream, String remoteFile) {
		try {
			beginConnect();
			login();
			ftp.setType(FTPTransferType.BINARY);
			ftp.get(destStream, remoteFile);
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}finally{
			endConnect();
		}
	}
	
	/**
	 * Synonym for get(localFile, remoteFile), simply transposes
	 * the parameters for convenience.
	 */
	public void download(String localPath, String remoteFile) {
		try {
			beginConnect();
			login();
			ftp.setType(FTPTransferType.BINARY);
			ftp.get(localPath, remoteFile);
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}finally{
			endConnect();
		}
	}
	
	
	/* (non-Javadoc)
	 * @see aml.module.ftp.FtpAction#download(java.lang.String)
	 */
	public byte[] download(String remoteFile) {
		try {
			byte[] buf;
			beginConnect();
			login();
			ftp.setType(FTPTransferType.BINARY);
			// The whole remote file is returned as one byte array held in memory.
			buf = ftp.get(remoteFile);
			return buf;
		} catch (FTPException ex) {
			throw new SysException("FTPException异常："+ex.getMessage());
		} catch (IOException ex) {
			throw new SysException("IOException异常："+ex.getMessage());
		}finally{
			endConnect();
		}
	}
	
	
	/**
	 * 建立FTP链接
	 */
	private void  beginConnect() throws FTPException,IOException{
		if(isOpenConnect)
			return;
		
		String host=ftpParameter.getIp();
		String port=ftpParameter.getPort();

		ftp = new FTPClient();
		ftp.setRemoteHost(host);// 指定远端主机地址
		// A null or non-numeric port throws NumberFormatException, which neither catch block
		// handles, so it propagates unwrapped and isOpenConnect stays false.
		ftp.setRemotePort(Integer.valueOf(port));// 设置远端服务器端口

		FTPMessageCollector listener = new FTPMessageCollector();
		ftp.setMessageListener(listener);
		ftp.connect();
		
		// Set only after connect succeeds, so a failed connect leaves nothing for endConnect to
		// close.
		isOpenConnect=true;
	}
	
	/**
	 * 登陆FTP
	 */
	private void  login() throws FTPException,IOException{
		String user=ftpParameter.getUser();
		String password=ftpParameter.getPassword();
	    // Called by every operation right after beginConnect.
	    ftp.login(user, password);
	}
	
	/**
	 * 关闭FTP
	 */
	private void  endConnect(){
		if(!isOpenConnect)
			return;
		
		try {
			ftp.quit();
		} catch (FTPException ex) {
			// 关闭时的异常不覆盖操作本身的结果
		} catch (IOException ex) {
			// 关闭时的异常不覆盖操作本身的结果
		} finally {
			// Cleared in finally, so the next operation always builds a new client, even when quit
			// failed.
			isOpenConnect=false;
		}

	}
	
	
	
	
	/**
	 * 设置Ftp话动通道参数
	 * @param ftpParameter ftp激活通道参数
	 */
	public void setFtpParameter(FtpParameter ftpParameter){
		this.ftpParameter=ftpParameter;
	}

}
