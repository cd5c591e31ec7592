/*
 * Stand-in for the jspSmartUpload component (com.jspsmart.upload), which can't be had.
 * Only the members this program calls; the multipart parsing is handed on to commons-fileupload.
 */
package com.jspsmart.upload;

import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

import org.apache.commons.fileupload.DiskFileUpload;
import org.apache.commons.fileupload.FileItem;

/**
 * Reads a multipart/form-data request into memory: its form fields and its files. Until
 * {@link #upload()} runs, both are empty.
 */
public class SmartUpload {
	private HttpServletRequest request;
	private final Request fields = new Request();
	private final Files files = new Files();

	public void initialize(PageContext pageContext) {
		request = (HttpServletRequest) pageContext.getRequest();
	}

	public void upload() throws Exception {
		DiskFileUpload upload = new DiskFileUpload();
		upload.setHeaderEncoding("ISO-8859-1");
		upload.setSizeMax(-1);
		List items = upload.parseRequest(request);
		for (Iterator it = items.iterator(); it.hasNext();) {
			FileItem item = (FileItem) it.next();
			if (item.isFormField()) {
				fields.add(item.getFieldName(), item.getString("ISO-8859-1"));
			} else {
				files.add(new File(item.getName(), item.get()));
			}
		}
	}

	public Request getRequest() {
		return fields;
	}

	public Files getFiles() {
		return files;
	}
}
