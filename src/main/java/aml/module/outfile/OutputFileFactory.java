package aml.module.outfile;

import aml.module.outfile.bean.HtmlFile;
import aml.module.outfile.bean.TextFile;

public class OutputFileFactory {

  public static OutputFile getOutputTextFile(){
  	return new TextFile();
  }

  /**
   * Returns the HTML writer, so this type produces an HTML table rather than a binary workbook.
   */
  public static OutputFile getOutputExcelFile(){
  	return new HtmlFile();
  }

  public static OutputFile getOutputHtmlFile(){
  	return new HtmlFile();
  }


  public OutputFileFactory() {
  }
}
