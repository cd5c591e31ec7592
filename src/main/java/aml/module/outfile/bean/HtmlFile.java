/*
 * Renders an OutParamVO as a standalone HTML page. The page has inline CSS for table borders, the
 * report name as title and centred heading, then one table with a header row and a row per data
 * entry. outputFile opens a buffered stream on the target path and passes it to outputStream.
 * outputStream builds the whole page in a StringBuffer, prints it through a PrintWriter and closes
 * that writer, and with it the stream, in a finally block. Each header name and non-null cell goes
 * through escapeHtml, and errors are printed, then rethrown as SysException.
 */
package aml.module.outfile.bean;

import aml.module.outfile.OutParamVO;
import aml.module.outfile.OutputFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import tellhow.exception.SysException;

public class HtmlFile implements OutputFile {
  public HtmlFile() {
  }
  public void outputFile(OutParamVO outParamVO){
     File file = new File(outParamVO.getOut_filename());

    try {
      OutputStream out=new BufferedOutputStream(new FileOutputStream(file));
      this.outputStream(outParamVO,out);
    }
    catch (FileNotFoundException ex1) {
      throw new SysException("文件未发现："+ex1.getMessage());
    }

  }

 public void outputStream(OutParamVO outParamVO, OutputStream out) {
   // PrintWriter encodes with the platform default charset, and the page declares none, so its
   // Chinese text is stored in whatever charset the running JVM uses by default.
   PrintWriter pw = new PrintWriter(out);
   try{
     Object[][] data = outParamVO.getReport_data();
     String[] header = outParamVO.getHeader();

     StringBuffer buff = new StringBuffer();
     buff.append(
         "<html><head>");
     buff.append("<style>");
     buff.append("TABLE {BORDER-RIGHT: #000000 0px solid; BORDER-TOP: #000000 1px solid; FONT-SIZE: 14px; BORDER-LEFT: #000000 1px solid; "
                 );
     buff.append("LINE-HEIGHT: 18px; BORDER-BOTTOM: #000000 0px solid; FONT-FAMILY: '宋体'}");
     buff.append("TD {BORDER-RIGHT: #000000 1px solid; BORDER-TOP: #000000 0px solid; FONT-SIZE: 14px; BORDER-LEFT: #000000 0px solid;");
     buff.append("LINE-HEIGHT: 18px; BORDER-BOTTOM: #000000 1px solid; FONT-FAMILY: '宋体'}");
     buff.append("</style>");
     // The report name is escaped in both the title and the heading, so any markup in it shows as
     // text.
     buff.append("<title>" + escapeHtml(outParamVO.getReport_name()) + "</title></head><body>");
     buff.append(
         "<div align='center'><strong><font size='4'>" +
         escapeHtml(outParamVO.getReport_name()) + "</font></strong> </div>");
     buff.append(
         "<TABLE borderColor=#ffffff cellSpacing=0 borderColorDark=#000000 cellPadding=0 width='100%' border=1>");
     // header must be non-null here; null data (an empty result) gives a table with the header only.
     buff.append(this.getTableHeader(header));
     buff.append(this.getTableData(data));
     buff.append("</table>");
     buff.append("</body></html>");
     pw.println(buff.toString());
     buff.setLength(0);
     pw.flush();

   }
   catch(Exception ex){
     ex.printStackTrace();
     // The stack trace goes to stderr before wrapping, so the full trace is kept even when a
     // caller logs only the message.
     throw new SysException("创建HTML文件错误："+ex.getMessage());

   }
   finally{
     // Closing the PrintWriter also closes the stream passed in, so the caller cannot write to out
     // afterwards.
     pw.close();
   }

 }


  /**
   * An empty array yields an empty row; each name is escaped, so A&B renders as A&amp;B.
   */
  private String getTableHeader(String[] header){
    StringBuffer buff = new StringBuffer();
    buff.append("<tr>");
    for(int i = 0; i < header.length; i++){
      buff.append("<td><div align='center'>" +
                  "<STRONG>" + escapeHtml(header[i]) + "</STRONG>"
                  + "</div></td>");
    }
    buff.append("</tr>");

    return buff.toString();
  }

  /**
   * Columns follow the width of row 0. Null cells render as &nbsp so the cell borders are still
   * drawn.
   */
  private String getTableData(Object[][] data){
    StringBuffer buff = new StringBuffer();
    // The null check sits in the loop condition, so null data yields an empty string and no rows.
    for(int i = 0; data != null && i < data.length; i++){
      buff.append("<tr>");
      for(int ii = 0; ii < data[0].length; ii++){
        if(data[i][ii] !=null){
          // String.valueOf inside escapeHtml calls toString, so numbers and dates print in their
          // default string form.
          buff.append("<td>" + escapeHtml(data[i][ii]) + "</td>");
        }else{
          buff.append("<td>&nbsp</td>");
        }
      }
      buff.append("</tr>");
    }
    return buff.toString();
  }

  /**
   * Escapes the five HTML special characters, so a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A
   * null value becomes "null".
   */
  public static String escapeHtml(Object value){
    String text = String.valueOf(value);
    StringBuffer sb = new StringBuffer(text.length());
    for(int i = 0; i < text.length(); i++){
      char c = text.charAt(i);
      switch(c){
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        // Single quotes become &#39; as well, so the output also stays intact inside single-quoted
        // attributes.
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * Writes a two-row, two-column sample with Chinese header names to test.html in the working
   * directory. The report name keeps its default, and the split character set here is never read
   * by this writer.
   */
  public static void main(String[] args) {
  OutParamVO outParamVO = new OutParamVO();
  outParamVO.setHeader(new String[]{"代码","名称"});
  outParamVO.setOut_filename("test.html");
  outParamVO.setText_splitchar(",");
  Object[][] data = new Object[][]{{"1","中国"},{"2","美国"}};
  outParamVO.setReport_data(data);
  HtmlFile textFile = new HtmlFile();
  textFile.outputFile(outParamVO);
}
}
