/*
 * Renders FreeMarker templates with a map as the data model, either into a file or into a returned
 * string. Both paths build a configuration that loads templates from the given directory and look
 * the template up by name. Template or I/O failures are turned into SysException.
 */
package aml.module.freemark;

import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import tellhow.exception.SysException;

/**
 * Freemark简单解析html工具类
 */

public class TemplateParse {
	
	/*
	 * 得到模板配置信息
	 */
	protected  Configuration  getFreeMarkerCFG(String templatePath){
		Configuration freemarker_cfg = null;
		if(freemarker_cfg==null){
			// Each call builds its own Configuration, and no configuration is kept between calls.
			freemarker_cfg= new Configuration();
			File templateDir=new File(templatePath);
			try {
				freemarker_cfg.setDirectoryForTemplateLoading(templateDir);
				// classic_compatible makes missing or null values render as empty text instead of
				// failing the processing.
				freemarker_cfg.setSetting("classic_compatible","true");
			}catch(Exception e){
				throw new SysException(e);
			}
		}
		return freemarker_cfg;
				
	}
	/**
	 * 生成html文件
	 * @param templatePath html模板路径
	 * @param templateFileName html模板名
	 * @param propMap 属性map
	 * @param outFile 生成html文件
	 */
	public void createParseFile(String templatePath,
			String templateFileName, Map propMap, File outFile) {
		try {
			Template t = getFreeMarkerCFG(templatePath).getTemplate(templateFileName);
			// No charset is named, so the file is written in the platform default encoding.
			Writer out = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outFile)));
			try {
				/* Merge data-model with template */
				t.process(propMap, out);
			} finally {
				// Closing in finally releases the file even when processing fails, though a partly
				// written file may remain.
				out.close();
			}
		} catch (freemarker.template.TemplateException e) {
			throw new SysException("解析FreeMarker模板错误",e);
		}catch(IOException e){
			throw new SysException(e);
		}
	}

	/**
	 * 得到解析后的字符串
	 * 
	 * @param templatePath :
	 *            模板所在文件夹
	 * @param templateFileName:
	 *            模板名称
	 * @param propMap :
	 *            参数
	 * @return 解析后的字符串
	 */
	public String getParseString(String templatePath , String templateFileName, Map propMap) {
		try {
			Template t = getFreeMarkerCFG(templatePath).getTemplate(templateFileName);
			StringWriter out = new StringWriter();
			t.process(propMap, out);
			String outString = out.getBuffer().toString();
			out.close();
			return outString;
		} catch (freemarker.template.TemplateException e) {
			throw new SysException("解析FreeMarker模板错误",e);
		}catch(IOException e){
			throw new SysException(e);
		}
	}

}
