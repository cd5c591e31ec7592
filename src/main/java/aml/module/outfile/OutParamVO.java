/*
 * Carries one export request into an OutputFile: target path, report name (default 动态报表), a
 * row-by-column data grid, a column header and a text separator (default comma). The setters store
 * array references as given, without copying them.
 */
package aml.module.outfile;

public class OutParamVO {
  //文件路径
  private String out_filename;
  //报表名
  private String report_name="动态报表";
  //数据
  private Object[][] report_data;
  //行头
  private String[] header;
  //列分隔符(文本文件有用)
  private String text_splitchar=",";
  //生成文件类型
  private String report_type;

  public OutParamVO() {
  }

  public String getOut_filename() {
    return out_filename;
  }

  public void setOut_filename(String out_filename) {
    this.out_filename = out_filename;
  }

  public String getReport_name() {
    return report_name;
  }

  public void setReport_name(String report_name) {
    this.report_name = report_name;
  }

  /**
   * The writers take the column count from row 0, so every later row needs at least that many
   * cells; any extra cells are ignored.
   */
  public Object[][] getReport_data() {
    return report_data;
  }

  public void setReport_data(Object[][] report_data) {
    this.report_data = report_data;
  }

  public String[] getHeader() {
    return header;
  }

  public void setHeader(String[] header) {
    this.header = header;
  }

  /**
   * Only TextFile reads the separator; the Excel and HTML writers leave it unused.
   */
  public String getText_splitchar() {
    return text_splitchar;
  }

  public void setText_splitchar(String text_splitchar) {
    this.text_splitchar = text_splitchar;
  }

	public String getReport_type() {
		return report_type;
	}

	public void setReport_type(String report_type) {
		this.report_type = report_type;
	}
}
