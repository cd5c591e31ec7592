/*
 * Renders an OutParamVO as a single-sheet Excel workbook with Apache POI HSSF. outputFile opens a
 * buffered stream on the target path and hands it to outputStream. That method names the sheet
 * after the report, writes an optional styled header row, then writes one row per data entry with
 * every cell stored as text. outputStream closes the stream it is given in a finally block and
 * wraps any error in SysException. main is a standalone routine that works on workbooks at fixed
 * paths.
 */
package aml.module.outfile.bean;

import aml.module.outfile.OutParamVO;
import aml.module.outfile.OutputFile;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import tellhow.exception.SysException;

public class ExcelFile implements OutputFile {
  public ExcelFile() {
  }

  public void outputFile(OutParamVO outParamVO) {
    File file = new File(outParamVO.getOut_filename());


  try {
    // The stream is not closed here, because outputStream closes it in its finally block.
    OutputStream out=new BufferedOutputStream(new FileOutputStream(file));
    this.outputStream(outParamVO,out);
  }
  catch (FileNotFoundException ex1) {
    // A path that cannot be opened for writing, such as one in a missing directory, throws
    // FileNotFoundException, which is rethrown as SysException with its message.
    throw new SysException("文件未发现："+ex1.getMessage());
  }
  }

  public void outputStream(OutParamVO outParamVO, OutputStream out) {
  try {
    HSSFWorkbook wb= new HSSFWorkbook();
    HSSFSheet sheet = wb.createSheet();
    HSSFRow row= null;
    HSSFCellStyle cellStyle=wb.createCellStyle();
    // Sheet 0 takes the report name, which defaults to 动态报表. The UTF-16 flag stores the name as
    // 16-bit characters, so Chinese text keeps its form.
    wb.setSheetName(0,outParamVO.getReport_name(),HSSFWorkbook.ENCODING_UTF_16);
    Object[][] data=outParamVO.getReport_data();
    String[] header=outParamVO.getHeader();
    // rowcount is the next free sheet row; it stays 0 without a header, so data then starts in row
    // 0.
    int rowcount=0;
    if (header!=null &&header.length>0){
      row=sheet.createRow((short)rowcount);
      rowcount++;
      for (int j=0;j<header.length;j++){
        addHeadCell(row,wb,j,header[j]);
      }
    }

    if (data!=null&&data.length>0){
      for (int j=0;j<data.length;j++){
        row = sheet.createRow(rowcount);
        // The column count comes from row 0. A 3×2 grid writes cells 0 and 1 of each row, and a
        // shorter later row throws ArrayIndexOutOfBoundsException, which the catch turns into
        // SysException.
        for (int k=0;k<data[0].length;k++){
          addCell(row,wb,k,data[j][k]);
        }
        rowcount++;
      }
    }

    // The workbook is built in memory and written only here, so a failure before this line writes
    // nothing to out.
    wb.write(out);
    out.flush();
  }
  catch (Exception ex) {
    throw new SysException("创建excel文件错误："+ex.getMessage());
  }
  finally{
    try {
      out.close();
    }
    catch (IOException ex2) {
      throw new SysException("关闭OutputStream错误："+ex2.getMessage());
    }
  }
}

  /**
   * Every value is stored as a string cell through toString, so numbers and dates lose their
   * numeric type; null becomes an empty string.
   */
  private void addCell(HSSFRow row,HSSFWorkbook wb,int column,Object value){
    HSSFCell cell = row.createCell((short) column);
    cell.setEncoding(HSSFCell.ENCODING_UTF_16);
    cell.setCellType(HSSFCell.CELL_TYPE_STRING);
    if (value==null){
      cell.setCellValue("");
    }
    else{
      cell.setCellValue(value.toString());
    }
  }

  /**
   * Each header cell gets its own new style and font: thin borders in palette index 12, a solid
   * fill of index 23, centred text and font colour index 9. A wide header therefore adds one style
   * and one font per column to the workbook.
   */
  private void addHeadCell(HSSFRow row,HSSFWorkbook wb,int column,Object value){
    HSSFCell cell = row.createCell((short) column);
    cell.setEncoding(HSSFCell.ENCODING_UTF_16);
    cell.setCellType(HSSFCell.CELL_TYPE_STRING);

    HSSFCellStyle style = wb.createCellStyle();
    style.setBorderBottom(HSSFCellStyle.BORDER_THIN);
    style.setBottomBorderColor((short) 12);
    style.setBorderLeft(HSSFCellStyle.BORDER_THIN);
    style.setLeftBorderColor((short) 12);
    style.setBorderRight(HSSFCellStyle.BORDER_THIN);
    style.setRightBorderColor((short) 12);
    style.setBorderTop(HSSFCellStyle.BORDER_THIN);
    style.setTopBorderColor((short) 12);

    HSSFFont font = wb.createFont();
    style.setFillForegroundColor((short) 23);
    style.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
    style.setAlignment(HSSFCellStyle.ALIGN_CENTER);

    font.setColor((short) 9);
    style.setFont(font);

    cell.setCellStyle(style);

    if (value==null){
      cell.setCellValue("");
    }
    else{
      cell.setCellValue(value.toString());
    }
  }

  /**
   * 测试代码
   * @param args String[]
   */
  public static void main(String[] args) {
    // Reads two workbooks from fixed paths and clones each one's first sheet inside its own
    // workbook. It then writes workbook3, which holds the two sheets created on it, to a third
    // path.
    try {

    File f1=new File("d://Book1.xls");
    HSSFWorkbook workbook1 = new HSSFWorkbook(new FileInputStream(f1));
    File f2=new File("d://Book2.xls");
    HSSFWorkbook workbook2 = new HSSFWorkbook(new FileInputStream(f2));

    HSSFWorkbook workbook3= new HSSFWorkbook();

    HSSFSheet sheet1 = workbook3.createSheet();
    HSSFSheet sheet2 = workbook3.createSheet();
    Iterator iter=workbook1.cloneSheet(0).rowIterator();
    while(iter.hasNext()){
      HSSFRow row=(HSSFRow)iter.next();
    }
    sheet1=workbook1.cloneSheet(0);
    sheet2=workbook2.cloneSheet(0);

    FileOutputStream out = new FileOutputStream("d://Book3.xls");
    workbook3.write(out);
    }
    catch (FileNotFoundException ex1) {
      ex1.printStackTrace();
    }
    catch (IOException ex) {
      ex.printStackTrace();
    }
  }

}
