package aml.module.dbinterface.infile.bean;

import aml.util.FileParser;

import java.io.InputStream;
import java.util.List;

/**
 * Delegates to FileParser.read with false, returning the file's lines as a list.
 */
public class TxtFileReader {
	public TxtFileReader() {
	}

	

	/**
	 * 读取文本文件内容，并分割
	 * @param in 输入流
	 * @return 返回文本文件的行集合
	 */
	public static List read(InputStream in) {
		return FileParser.read(in,false);
	}
	/**
	 * 读取文本文件内容，并分割
	 * 
	 * @param url 文件路径
	 * @return 返回文本文件的行集合
	 */
	public static List read(String url) {
		return FileParser.read(url, false);
	}

	public static void main(String[] args) {

	}
}
