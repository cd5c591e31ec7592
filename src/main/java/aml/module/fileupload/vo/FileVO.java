/*
 * Holds one uploaded file's name and raw bytes; the array is stored and returned as given, with no
 * copy.
 */
package aml.module.fileupload.vo;

/**
 * 上传的一个文件：文件名和内容
 */
public class FileVO {
	private String fileName;
	private byte[] data;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
