/*
 * Stand-in for the jspSmartUpload component (com.jspsmart.upload), which can't be had.
 * Only the members this program calls.
 */
package com.jspsmart.upload;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Enumeration;

/**
 * The form fields of a multipart request, their text decoded byte per char (ISO-8859-1).
 */
public class Request {
	private final Map values = new LinkedHashMap();

	void add(String name, String value) {
		if (!values.containsKey(name)) {
			values.put(name, value);
		}
	}

	public Enumeration getParameterNames() {
		return Collections.enumeration(values.keySet());
	}

	/** The first value of the field, or null if there is no such field. */
	public String getParameter(String name) {
		return (String) values.get(name);
	}
}
