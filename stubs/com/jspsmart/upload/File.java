/*
 * Stand-in for the jspSmartUpload component (com.jspsmart.upload), which can't be had.
 * Only the members this program calls.
 */
package com.jspsmart.upload;

/**
 * One uploaded file, held in memory.
 */
public class File {
	private final String fileName;
	private final byte[] data;

	File(String clientPath, byte[] data) {
		String path = clientPath == null ? "" : clientPath;
		this.fileName = path.substring(Math.max(path.lastIndexOf('/'), path
				.lastIndexOf('\\')) + 1);
		this.data = data;
	}

	/** 0 when no file was chosen. */
	public int getSize() {
		return data.length;
	}

	public byte getBinaryData(int index) {
		return data[index];
	}

	/** The client's file name without its path, decoded byte per char (ISO-8859-1). */
	public String getFileName() {
		return fileName;
	}
}
