package aml.module.tableobejct.bean.constant;

/**
 * Control variable names in query SQL are wrapped in these characters, e.g. [dept_id].
 */
public class QueryPramConstant {
  
  //用于查询的sql中,这两个字符
  //用于包住的控件的变量名,
  //是reload out interface的两个符号
  public static final String QUERY_PARA_BEGIN_CHAR="[";
  public static final String QUERY_PARA_END_CHAR="]";

}
