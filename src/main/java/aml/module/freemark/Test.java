/*
 * Manual check of TemplateParse: it renders view.ftl from app_config/freetemplate under the
 * working directory with title set, and writes the result to aa.txt in the same folder.
 */
package aml.module.freemark;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 测试
 */

public class Test {

	public static void main(String[] args) {		
		TemplateParse templateParse=new TemplateParse();
		Map propMap = new HashMap();
		String dir = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(
		"/app_config/freetemplate").toString();
		propMap.put("title", "青海");
		String outFilePath = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(
		"/app_config/freetemplate/").append("aa.txt").toString();
		File outFile=new File(outFilePath);
		templateParse.createParseFile(dir, "view.ftl", propMap,  outFile);
	}

}
