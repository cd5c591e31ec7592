/*
 * Carries the settings for exporting a listing to a file: output file name, text separator, report
 * name, header and field-name arrays, and flags choosing which export formats to offer. The three
 * href getters each return a fixed javascript: URL that calls a page-side outFile function with
 * the format code 'xls', 'txt' or 'html'.
 */
package aml.module.pagination.vo;

/**
 * 导出文件参数VO
 */

public class OutFileParamVO {
	private String out_filename;
	private String text_splitchar;
	//报表的名称
	private String report_name;
	/**
	 * Column headings and field names are held as separate arrays; nothing here checks that their
	 * lengths match.
	 */
	private String[] header;
	private String[] fieldname;
	/**
	 * Excel and HTML exports are offered by default; plain text is off until setIsDispText(true)
	 * is called.
	 */
	private boolean isDispExcel=true;
	private boolean isDispHtml=true;
	private boolean isDispText=false;
	
	/**
	 * 构造方法
	 */
	public OutFileParamVO(){
		
	}
	
	public String[] getFieldname() {
		return fieldname;
	}
	public String[] getHeader() {
		return header;
	}
	public String getOut_filename() {
		return out_filename;
	}
	public String getReport_name() {
		return report_name;
	}
	public String getText_splitchar() {
		return text_splitchar;
	}
	public void setFieldname(String[] fieldname) {
		this.fieldname = fieldname;
	}
	public void setHeader(String[] header) {
		this.header = header;
	}
	public void setOut_filename(String out_filename) {
		this.out_filename = out_filename;
	}
	public void setReport_name(String report_name) {
		this.report_name = report_name;
	}
	public void setText_splitchar(String text_splitchar) {
		this.text_splitchar = text_splitchar;
	}
	
	/**
	 * 返回Excel的Url链接
	 * @return
	 */
	public String getExcelHref(){
		// None of the fields go into the link, so every instance returns the same constant string.
		StringBuffer href=new StringBuffer();
		href.append("javascript:outFile('xls')");
		return href.toString();		
	}
	/**
	 * 返回文本文件的Url链接
	 * @return
	 */
	public String getTxtHref(){
		StringBuffer href=new StringBuffer();
		href.append("javascript:outFile('txt')");
		return href.toString();
	}
	
	/**
	 * 返回Html的Url链接
	 * @return
	 */
	public String getHtmlHref(){
		StringBuffer href=new StringBuffer();
		href.append("javascript:outFile('html')");
		return href.toString();
		
	}
	
	public static void main(String arg[]){
	}
	
	/**
	 * @return Returns the isDispExcel.<br>
	 * 
	 */
	public boolean getIsDispExcel() {
		return isDispExcel;
	}
	/**
	 * @return Returns the isDispHtml.<br>
	 * 
	 */
	public boolean getIsDispHtml() {
		return isDispHtml;
	}
	/**
	 * @return Returns the isDispText.<br>
	 * 
	 */
	public boolean getIsDispText() {
		return isDispText;
	}
	/**
	 * @param isDispExcel The isDispExcel to set.<br>
	 * 
	 */
	public void setIsDispExcel(boolean isDispExcel) {
		this.isDispExcel = isDispExcel;
	}
	/**
	 * @param isDispHtml The isDispHtml to set.<br>
	 * 
	 */
	public void setIsDispHtml(boolean isDispHtml) {
		this.isDispHtml = isDispHtml;
	}
	/**
	 * @param isDispText The isDispText to set.<br>
	 * 
	 */
	public void setIsDispText(boolean isDispText) {
		this.isDispText = isDispText;
	}
}
