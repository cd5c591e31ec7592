package aml.module.outfile;

import aml.module.outfile.bean.ExcelFile;
import aml.module.outfile.bean.HtmlFile;
import aml.module.outfile.bean.TextFile;

/**
 * Each static method returns a new OutputFile for one format (text, Excel or HTML). No state is
 * shared, so callers need no factory instance.
 */
public class OutputFileFactory {

  public static OutputFile getOutputTextFile(){
  	return new TextFile();
  }

  public static OutputFile getOutputExcelFile(){
  	return new ExcelFile();
  }

  public static OutputFile getOutputHtmlFile(){
  	return new HtmlFile();
  }


  public OutputFileFactory() {
  }
}
