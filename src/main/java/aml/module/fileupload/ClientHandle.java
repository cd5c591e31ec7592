/*
 * Owns one connected socket and its buffered streams for a single request. The caller sets an
 * input list and calls run, which writes each element in list order. Strings go as zero-padded
 * PAR_LEN-byte fields, and files and streams go as raw bytes with no length prefix. It then
 * flushes and shuts down output, so the server learns the request is complete from end-of-stream.
 * The caller then reads the reply from getReader and calls close.
 */
package aml.module.fileupload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.Socket;
import java.util.List;

/**
 * 实现与服务器端进行通信的客户端处理类，用于处理连接的资源管理、对客户端请求的处理、以及数据流的读入读出等工作。
 */
public class ClientHandle {
	private BufferedInputStream	reader;				// 从服务器端读取数据的reader对象，返回值则用该对象
	private BufferedOutputStream writer; 			// 向服务器端传送数据的writer对象
	private Socket 				socket;				// 通信连接的socket对象
	private List 				inputList;			//服务器端需要的参数
	private String 				result;
	private int					state	=	-1;

	/**
	 * 构造函数，初始化连接的socket对象，一并的也将与服务器进行连接的reader对象和writer对象也初始化了。
	 * @param socket ：建立起来的连接的socket
	 */
	public ClientHandle(Socket socket) throws IOException {
		BufferedInputStream reader =new BufferedInputStream(socket.getInputStream()); // 从服务器端读取数据的reader对象，返回值则用该对象
		BufferedOutputStream writer =new BufferedOutputStream(socket.getOutputStream()); // 向服务器端传送数据
		this.socket	= 	socket;
		this.reader	= 	reader;
		this.writer	=	writer;
	}
	
	
	/**
	 * 将参数列表中的命令、文件或数据流依次发送到服务器端
	 */
	public void run() {
		// Without a list nothing is written and output is not shut down, so the server gets no
		// end-of-request signal.
		if (inputList == null) {
			return;
		}
		
		try {
			state = 0;
			// Each element is checked by type on its own. Elements that are not a File, String or
			// BufferedInputStream are skipped without error.
			for (int i = 0; i < inputList.size(); i++) {
				Object obj = inputList.get(i);
				if (obj instanceof File)
					this.sendFile((File)obj);
				if (obj instanceof String)
					writeString(obj.toString());
				if (obj instanceof BufferedInputStream)
					this.setStream((BufferedInputStream)obj);
				
			}
			this.writer.flush();
			// The flush pushes out bytes still held in the buffer. Half-closing then ends the
			// server's read of the payload while leaving the input side open for the reply.
			this.socket.shutdownOutput();

		} catch (IOException ex) {
			ex.printStackTrace();
			try {
				// Once the socket is closed here, later reads through getReader fail with an
				// IOException.
				this.socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void close() throws IOException {
		this.writer.close();
		this.reader.close();
		this.socket.close();
	}
	
	public void setInputList(List inputList) {
		this.inputList = inputList;
	}
	
	
	/*写入命令值*/
	private void writeString(String str) throws IOException {
		// A command of 16 bytes fills the first 16 bytes of the field, and the other 1008 stay
		// zero. That zero fill is what readString on the other side stops at. A command longer
		// than PAR_LEN bytes makes arraycopy throw IndexOutOfBoundsException before anything is
		// written. The bytes use the platform default charset.
		byte[] buffer = new byte[Server.PAR_LEN];
		byte[] temp = str.getBytes();
		System.arraycopy(temp, 0, buffer, 0, temp.length);
		writer.write(buffer);
		System.out.println(new StringBuffer("：").append(str).toString());
	}
	
	/**
	 * Copies the caller's stream to the socket until end-of-stream and then closes it, so the
	 * stream cannot be reused afterwards.
	 */
	private void setStream(BufferedInputStream inS) throws IOException{
		byte[] buffer = new byte[1024];
		int bytes = 0;
		while((bytes=inS.read(buffer))!=-1){
			writer.write(buffer,0,bytes);
		}
		inS.close();
	}
	
	/**
	 * 进行文件传输，发送文件到服务器端，使用一个写出规则（IO的加工），进行处理转换然后写出。 
	 * @param filePath ：需要进行处理的文件
	 */
	private void sendFile(File filePath) throws FileNotFoundException, IOException {	
		// A missing file throws FileNotFoundException out to run, which closes the socket.
		FileInputStream in = new  FileInputStream(filePath);
		BufferedInputStream inS = new BufferedInputStream(in);
		byte[] buffer = new byte[1024];
		int bytes = 0;
		
		try {
			while((bytes=inS.read(buffer))!=-1){
				writer.write(buffer,0,bytes);
			}
		} finally {
			inS.close();
			in.close();
		}
	}
	
	/**
	 * Always the stream built in the constructor; the server's reply is read from it after run.
	 */
	public BufferedInputStream getReader() {
		return this.reader;
	}
	public BufferedOutputStream getWriter(){
		return this.writer;
	}
	public boolean isClosed(){
		return this.socket.isClosed();
	}
	
}
