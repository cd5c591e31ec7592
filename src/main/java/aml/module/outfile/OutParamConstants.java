/*
 * Holds seven string keys, param1 to param7, for SQL, field names, header, output file name,
 * report type, report name and split character, plus three output-file suffixes.
 */
package aml.module.outfile;

public class OutParamConstants {
  public final static String ACTION_SQL="param1";
  public final static String ACTION_FIELD_NAMES="param2";
  public final static String ACTION_HEADER="param3";
  public final static String ACTION_OUT_FILE_NAME="param4";
  public final static String ACTION_REPORT_TYPE="param5";
  public final static String ACTION_REPORT_NAME="param6";

  public final static String ACTION_SPLIT_CHAR="param7";

  //外部文件类型
  public final static String OUTTYPE_EXCEL="xls";
  public final static String OUTTYPE_TEXT="txt";
  public final static String OUTTYPE_HTML="html";

}
