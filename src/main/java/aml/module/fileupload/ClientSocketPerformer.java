/*
 * Client side of the file-server protocol, with one short-lived socket per operation. Each public
 * call builds a command from a command name, the key and the table name, joined by
 * Server.strSplite. It opens a connection through getClientHandle, and run sends the command and
 * any payload. Status calls read one PAR_LEN field up to its first zero byte and count only a
 * case-insensitive RTN_SUCCESS as success. readFile copies the whole reply into a local file, and
 * readPicture hands the still-open handle back to the caller. Only ip, port and the table name
 * carry over between calls.
 */
package aml.module.fileupload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * 实现客户端向服务器端套接字的连接，包括所有的连接方法，比如向服务器端上传图片，也有向服务器端请求图片等等的方法
 */
public class ClientSocketPerformer {
	/**
	 * Taken from Server's configuration by the constructor. setConnectParamet can change it before
	 * later calls, because every connection reads these fields afresh.
	 */
	private String ip;
	private int port;
	/**
	 * Sent as the last field of every command, and also as the source table in serverCopy.
	 */
	private String tableName ; 		//表名称
	private String keyFieldName = null;   //主键名称
	private String blobFieldName = null;	//二进制字段名称
	private String sqlUpdate = null;
	
	/**
	 * The default local file sent by uploadFile(Long).
	 */
	private String picpath = "c:\\barcode.jpg";
	 
	
	/**
	 * 为所要连接的地址和端口赋值
	 * 
	 */
	public void setConnectParamet(String ip, int port) {
		this.ip 	=  ip;
		this.port	=	port;
	}
	
	/**
	 * 构造方法
	 * @param tablename：上传入库的表名称
	 * @param keyfieldname：主键字段
	 * @param blobfieldname：二进制字段
	 */
	public ClientSocketPerformer(String tablename,String keyfieldname,String blobfieldname){
		this.tableName=tablename;
		this.keyFieldName=keyfieldname;
		this.blobFieldName=blobfieldname;
		
		this.setConnectParamet(Server.FILE_SERVER_IP, Server.FILE_SERVER_PORT);
	}
	
	/**
	 * 判断服务器端是否存在图片字段，通过其服务器端的存放的位置和序列号，验证是否存在
	 * @param keyvalue，序列号
	 */
	public boolean isHasFile(Long keyvalue)throws Exception{
		// For key 42 and table T_IMG the command is cmd_exist&42&T_IMG. A null key is appended as
		// the text null.
		StringBuffer command = new StringBuffer(Server.CMD_EXISTS);//传递的第1个参数，判断是否存在
		command.append(Server.strSplite);
		command.append(keyvalue);
		command.append(Server.strSplite);
		command.append(this.tableName);
		
		List inputList = new ArrayList();
		inputList.add(command.toString());
		
		ClientHandle handle = this.getClientHandle();
		handle.setInputList(inputList);
		// run must come before the read, since the server replies only after it sees
		// end-of-request.
		handle.run();
		
		BufferedInputStream in = handle.getReader();
		if (in==null){
			handle.close();
			return false;
		}
		byte[] buffer4 = new byte[Server.PAR_LEN];
		String readString;
		try {
			readString = readString(in,buffer4);
		} finally {
			handle.close();
		}
		// A reply of ok or OK gives true. false, busy, waiting or an empty reply all give false.
		if (Server.RTN_SUCCESS.equalsIgnoreCase(readString)){
			return true;	
		}else{
			return false;
		}		
	}
	
	
	/**
	 * 通过序列号从服务器端获取相应的文件，并写入本地文件
	 * @param keyvalue，序列号
	 * @param outfile，输出的本地文件
	 * @return 是否读取到文件内容
	 */
	public boolean readFile(Long keyvalue,String outfile)throws java.lang.InterruptedException,IOException{
		StringBuffer command = new StringBuffer(Server.CMD_LODPIC);//传递的第1个参数，查找文件
		command.append(Server.strSplite);
		command.append(keyvalue);//传递的第2个参数，序列号
		command.append(Server.strSplite);
		command.append(this.tableName);
		
		List inputList = new ArrayList();
		inputList.add(command.toString());
		
		ClientHandle handle =  this.getClientHandle();
		handle.setInputList(inputList);
		handle.run();
		
		File file=new File(outfile);
		if(file.exists())	file.delete();
		
		
		BufferedInputStream in = handle.getReader();
		BufferedOutputStream out=null;
		boolean result=false;
		try {
		if (in==null){			
			out =new BufferedOutputStream(new FileOutputStream(outfile));
			out.write(0);
		}else{
			out =new BufferedOutputStream(new FileOutputStream(outfile));
			int c=0;
			// No status field is read here: every byte the server sends until it closes the
			// connection becomes file content. A reply with no bytes leaves an empty file and
			// returns false.
			if ((c=in.read()) !=-1) {	//写入第一个字节看是否为空
				out.write(c);				
				while((c=in.read())!=-1)
				{
					out.write(c);
				}
				result= true;
			}
		}
		// The finally below closes the output file and then the handle, even when copying throws.
		in.close();
		} finally {
			try {
				if (out!=null) out.close();
			} finally {
				handle.close();
			}
		}
		return result;
		
	}
	
	/**
	 * 通过序列号从服务器端获取相应的文件
	 * @param keyvalue，序列号
	 * @return ClientHandle 将handle 传递给后面来读取。
	 */
	public ClientHandle readPicture(Long keyvalue)throws InterruptedException, IOException{
		StringBuffer command = new StringBuffer(Server.CMD_LODPIC);//传递的第1个参数 读取文件
		command.append(Server.strSplite);
		command.append(keyvalue);//传递的第2个参数，序列号
		command.append(Server.strSplite);
		command.append(this.tableName);
		
		List inputList = new ArrayList();
		inputList.add(command.toString());
		
		ClientHandle handle = this.getClientHandle();
		handle.setInputList(inputList);
		handle.run();
		
		return handle;		
	}
	
	
	
	/**
	 * 将二进制文件复制到目标表中相同序列号的记录，形成新的影像。
	 * @param keyvalue ：序列号
	 * @param tag_tablename ：目标表名称
	 * @return:成功或者失败信息
	 */
	public boolean copy(Long keyvalue, String tag_tablename, String tag_keyfieldname, String tag_blobfieldname)throws InterruptedException, IOException{
		// Copies into the same key value in the target table.
		return this.serverCopy(keyvalue, keyvalue, tag_tablename, tag_keyfieldname, tag_blobfieldname);
	}
	public boolean serverCopy(Long keyvalue, Long tag_keyvalue, String tag_tablename, String tag_keyfieldname, String tag_blobfieldname)throws IOException, InterruptedException{
		// For key 5 in table A copied to key 9 in table B, the command is cmd_copy&5&A&9&B. Only
		// key values and table names travel in it.
		StringBuffer command = new StringBuffer(Server.CMD_COPY);//传递的第1个参数 复制一份影像
		command.append(Server.strSplite);
		command.append(keyvalue);//源序列号
		command.append(Server.strSplite);
		command.append(this.tableName);
		command.append(Server.strSplite);
		command.append(tag_keyvalue);//现序列号
		command.append(Server.strSplite);
		command.append(tag_tablename);
		
		List inputList = new ArrayList();
		inputList.add(command.toString());		
		
		ClientHandle handle = this.getClientHandle();
		handle.setInputList(inputList);
		handle.run();
		
		BufferedInputStream in = handle.getReader();
		if (in==null){
			handle.close();
			return false;
		}
		byte[] buffer8 = new byte[Server.PAR_LEN];
		String readString;
		try {
			readString = readString(in,buffer8);
		} finally {
			handle.close();
		}
		if (Server.RTN_SUCCESS.equalsIgnoreCase(readString)){
			return true;	
		}else{
			return false;
		}
		
	}
	
	
	/**
	 * 通过序列号删除服务器端的二进制文件。
	 * @param keyvalue：序列号
	 * @return:成功或者失败信息
	 */
	public boolean delFile(Long keyvalue)throws InterruptedException, IOException{		
		StringBuffer command = new StringBuffer(Server.CMD_DELPIC);//传递的第1个参数 删除文件
		command.append(Server.strSplite);
		command.append(keyvalue);//第2个参数 序列号
		command.append(Server.strSplite);
		command.append(this.tableName);
		
		List inputList = new ArrayList();
		inputList.add(command.toString());
		
		ClientHandle handle =  this.getClientHandle();
		handle.setInputList(inputList);
		handle.run();
		BufferedInputStream in = handle.getReader();
		if (in==null) {
			handle.close();
			return false;
		}
		byte[] buffer4 = new byte[Server.PAR_LEN];
		String readString;
		try {
			readString = readString(in,buffer4);
		} finally {
			handle.close();
		}
		if (Server.RTN_SUCCESS.equalsIgnoreCase(readString)){
			return true;	
		}else{
			return false;
		}
	}
	
	/**
	 * 当对一个文件进行修改的时候，不再分配分配新的序列号，只是修改同一个二进制内容字段的时候。
	 * @param keyvalue：序列号
	 * @param pictureurl：新的文件路径
	 */
	public boolean updatePicture(Long keyvalue,String pictureurl)throws InterruptedException, IOException{
		StringBuffer command = new StringBuffer(Server.CMD_UPTPIC);//传递的第1个参数 更新文件
		command.append(Server.strSplite);
		command.append(keyvalue);//第2个参数 序列号
		command.append(Server.strSplite);
		command.append(this.tableName);		
		
		List inputList = new ArrayList();
		inputList.add(command.toString());		
		// A path that does not exist makes run close the socket, and the reply read below then
		// throws IOException.
		inputList.add(new File(pictureurl));
		
		ClientHandle handle = this.getClientHandle();
		handle.setInputList(inputList);
		handle.run();
		
		BufferedInputStream in = handle.getReader();
		if (in==null){
			handle.close();
			return false;
		}
		byte[] buffer4 = new byte[Server.PAR_LEN];
		String readString;
		try {
			readString = readString(in,buffer4);
		} finally {
			handle.close();
		}
		if (Server.RTN_SUCCESS.equalsIgnoreCase(readString)){
			return true;	
		}else{
			return false;
		}		
	}
	
	/**
	 * 获得一个处理对象,并且连接通信信道
	 * @return 返回创建的ClientHandle对象
	 */
	private ClientHandle getClientHandle()throws IOException, InterruptedException{
		Socket socket = null;
		// Four connection attempts are made, since the counter is tested at 4, 3, 2 and 1. Each
		// failure, the last included, is followed by a 10 ms sleep, so giving up takes about 40
		// ms. Any exception, including an unknown host, counts as a failure.
		int retry=4;		
		while(retry--!=0){
			try{
				int port = this.port;
				socket = new Socket(this.ip,port);
			}catch(Exception e){
				Thread.sleep(10);
				continue;
			}
			break;	
		}	
		if (socket == null) {
			// InterruptedException is what callers get when no connection could be made.
			throw new InterruptedException("服务器忙!");
		}
		ClientHandle handle = new ClientHandle(socket);
		return handle;
	}
	
	/**
	 * 对一个文件进行上传操作，指定序列号
	 * @param keyvalue：序列号
	 * @param inputfile：传递一个文件进入
	 */
	public boolean uploadFile(Long keyvalue,BufferedInputStream inputfile)throws InterruptedException, IOException{
		StringBuffer command = new StringBuffer(Server.CMD_ADDPIC);//传递的第1个参数 添加文件
		command.append(Server.strSplite);
		command.append(keyvalue);//传递的第2个参数,序列号
		command.append(Server.strSplite);
		command.append(this.tableName);		
		
		List inputList = new ArrayList();
		inputList.add(command.toString());
		// The handle copies this stream after the command and closes it, so the caller must not
		// use it afterwards.
		inputList.add(inputfile);
		
		ClientHandle handle = this.getClientHandle();
		handle.setInputList(inputList);
		handle.run();
		
		BufferedInputStream in = handle.getReader();
		if (in==null){
			handle.close();
			return false;
		}
		byte[] buffer4 = new byte[Server.PAR_LEN];
		String readString;
		try {
			readString = readString(in,buffer4);
		} finally {
			handle.close();
		}
		if (Server.RTN_SUCCESS.equalsIgnoreCase(readString)){
			return true;	
		}else{
			return false;
		}
	}
	
	/**
	 * 对一个文件进行上传操作，指定序列号
	 * @param keyvalue：序列号
	 * @param inputfile：传递一个文件进入
	 */
	public boolean uploadFile(Long keyvalue,String inputfile)throws InterruptedException, IOException{
		StringBuffer command = new StringBuffer(Server.CMD_ADDPIC);//传递的第1个参数 添加文件
		command.append(Server.strSplite);
		command.append(keyvalue);//传递的第2个参数,序列号
		command.append(Server.strSplite);
		command.append(this.tableName);		
		
		List inputList = new ArrayList();
		inputList.add(command.toString());
		inputList.add(new File(inputfile));
		
		ClientHandle handle = this.getClientHandle();
		handle.setInputList(inputList);
		handle.run();
		
		BufferedInputStream in = handle.getReader();
		if (in==null){
			handle.close();
			return false;
		}
		byte[] buffer4 = new byte[Server.PAR_LEN];
		String readString;
		try {
			readString = readString(in,buffer4);
		} finally {
			handle.close();
		}
		if (Server.RTN_SUCCESS.equalsIgnoreCase(readString)){
			return true;	
		}else{
			return false;
		}
	}
	/**
	 * 上传一个图片，带协议中规定的序列号
	 * @param keyvalue 序列号
	 * @return boolean 是否添加这个图片成功。
	 */
	public boolean uploadFile(Long keyvalue)throws IOException,InterruptedException{
		// Sends the file at picpath under the given key.
		return this.uploadFile(keyvalue,picpath);
	}
	
	/**
	 * 读取字串，0x0个字节就停下来。
	 */
	private String  readString(BufferedInputStream in,byte[] buffer) throws IOException{
		// A single read is scanned. If fewer than PAR_LEN bytes have arrived, only those are used,
		// and end-of-stream (-1) gives an empty string. For ok followed by zero bytes, the scan
		// stops at 2 and returns ok.
		int len = in.read(buffer);
		int i=0;
		for (; i<len&&buffer[i]!=0; i++){			
		}		
		String result = new String(buffer,0,i);
		return result;
	}
}
