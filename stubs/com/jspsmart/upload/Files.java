/*
 * Stand-in for the jspSmartUpload component (com.jspsmart.upload), which can't be had.
 * Only the members this program calls.
 */
package com.jspsmart.upload;

import java.util.ArrayList;
import java.util.List;

/**
 * The file inputs of a multipart request, empty ones included.
 */
public class Files {
	private final List files = new ArrayList();

	void add(File file) {
		files.add(file);
	}

	public int getCount() {
		return files.size();
	}

	public File getFile(int index) {
		return (File) files.get(index);
	}
}
