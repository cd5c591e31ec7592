/*
 * Writes an OutParamVO as delimited text: an optional header line, then one line per data row,
 * with fields joined by the configured separator. outputFile opens a buffered stream on the target
 * path and passes it to outputStream. outputStream prints through a PrintWriter and closes it, and
 * the stream, in its finally block; failures become SysException with the cause attached.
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

public class TextFile implements OutputFile  {
  public TextFile() {
  }
  public void outputFile(OutParamVO outParamVO){
      File file = new File(outParamVO.getOut_filename());

    try {
      OutputStream out=new BufferedOutputStream(new FileOutputStream(file));
      this.outputStream(outParamVO,out);
    }
    catch (FileNotFoundException ex1) {
      throw new SysException("文件未发现",ex1);
    }

  }

 public void outputStream(OutParamVO outParamVO, OutputStream out) {
  // PrintWriter uses the platform default charset, and println ends each line with the platform
  // line separator.
  PrintWriter  pw = new PrintWriter (out);

  try{
    Object[][] data = outParamVO.getReport_data();
    String[] header = outParamVO.getHeader();
    StringBuffer buff = new StringBuffer();
    String splitchar = outParamVO.getText_splitchar();

    if(header != null && header.length > 0){
      for(int i = 0; i < header.length; i++){
        // The separator goes only between names, so header {a,b,c} with ',' prints a,b,c with no
        // trailing comma.
        if(i < header.length - 1){
          buff.append(header[i] + splitchar);
        }else{
          buff.append(header[i]);
        }
      }
      pw.println(buff.toString());
      buff.setLength(0);
    }

    if(data != null && data.length > 0){
      for(int i = 0; i < data.length; i++){
        for(int ii = 0; ii < data[0].length; ii++){
          // A null cell before the last column prints only the separator, and a null last cell
          // prints nothing. Row {1,null,3} gives "1,,3" and {1,2,null} gives "1,2,".
          if(ii < data[0].length - 1){
            if(data[i][ii] != null){
              // Concatenation converts each cell with toString, and values are written without
              // quoting.
              buff.append(data[i][ii] + splitchar);
            }else{
              buff.append(splitchar);
            }
          }else{
            if(data[i][ii] != null){
              buff.append(data[i][ii]);
            }
          }
        }
        pw.println(buff.toString());
        buff.setLength(0);
      }
    }

    pw.flush();
  }catch(Exception ex){
    throw new SysException("创建TEXT文件错误：",ex);
  }
  finally{
    pw.close();
  }

  }

  /**
   * Writes a two-row sample with Chinese header names to test.txt in the working directory, using
   * a comma separator.
   */
  public static void main(String[] args) {
    OutParamVO outParamVO = new OutParamVO();
    outParamVO.setHeader(new String[]{"代码","名称"});
    outParamVO.setOut_filename("test.txt");
    outParamVO.setText_splitchar(",");
    Object[][] data = new Object[][]{{"1","中国"},{"2","美国"}};
    outParamVO.setReport_data(data);
    TextFile textFile = new TextFile();
    textFile.outputFile(outParamVO);
  }
}
