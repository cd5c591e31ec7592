/*
 * Fetches a report's data over one connection, opened before all queries and ended after them.
 * Footer and page-header queries each return named values, which are merged into one map. The body
 * is read as a table, either from plain SQL or from a function or procedure that returns a ref
 * cursor. Before plain SQL runs, switchDynamicSql appends fragments chosen from the parameter
 * values, and bindParams turns [name] placeholders into bound ? parameters. The value map, the
 * body rows and the parameters go back together in one ReportDataVO.
 */
package aml.module.report.bean;

import aml.module.report.DynamicConstants;
import aml.module.report.dao.ReportDAO;
import aml.module.report.dao.ReportDAOFactory;
import aml.module.report.vo.DynamicParamVO;
import aml.module.report.vo.ReportDataVO;
import aml.module.report.vo.ReportVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.util.StringUtil;

public class ReportDataReader {
  private ReportDAO reportDAO = ReportDAOFactory.getReportDAO();

  /**
   * 读取报表数据，并返回ReportDataVO
   * @param reportVO
   * @param paramMap
   * @return
   */
  public ReportDataVO getReportData(ReportVO reportVO, Map paramMap) {
    Map footerMap = new HashMap();
    Object[][] bodyData = null;
    reportDAO.getJDBCBase().beginConnection();
    try {
      //处理footer
      if (reportVO.getFooterVO().getIs_disp()) {
        String[] footer_sql = reportVO.getFooterVO().getSql();
        Object[] footer_keys = reportVO.getFooterVO().getKey();
        // ReportVOCheck.check has already rejected a displayed footer whose sql and key arrays
        // differ in length or where only one of them is null.
        if (!(footer_sql == null && footer_keys == null)) { //有查询语句
          for (int i = 0; i < footer_sql.length; i++) {
            List dynamicList=reportVO.getFooterVO().getDynamicList();
            List dynamicVOList=new ArrayList();
            // There may be fewer dynamic lists than statements; a statement without one gets no
            // dynamic fragments.
            if(i<dynamicList.size()){
              dynamicVOList=(List)reportVO.getFooterVO().getDynamicList().get(i);
            }
            List params = new ArrayList();
            String sql = swithSql(footer_sql[i], dynamicVOList, paramMap, params);
            // Each key entry is a String[] naming the map keys for that query's result.
            String[] footer_key = (String[]) footer_keys[i];
            Map value = reportDAO.getDataMap(sql, params.toArray(), footer_key);
            footerMap.putAll(value);
          }
        }
      }
      //处理pageHeader
      if (reportVO.getPageHeaderVO().getIs_disp()) {
        String[] pageHeader_sql = reportVO.getPageHeaderVO().getSql();
        Object[] pageHeader_keys = reportVO.getPageHeaderVO().getKey();
        if (!(pageHeader_sql == null && pageHeader_keys == null)) {
          for (int i = 0; i < pageHeader_sql.length; i++) {
            List dynamicList=reportVO.getPageHeaderVO().getDynamicList();
            List dynamicVOList=new ArrayList();
            if(i<dynamicList.size()){
              dynamicVOList=(List)dynamicList.get(i);
            }
            List params = new ArrayList();
            String sql = swithSql(pageHeader_sql[i], dynamicVOList, paramMap, params);
            String[] pageHeader_key = (String[]) pageHeader_keys[i];
            Map value = reportDAO.getDataMap(sql, params.toArray(), pageHeader_key);
            // Page-header values go into the same map as footer values. A key used in both
            // sections keeps whichever value was put last.
            footerMap.putAll(value);
          }
        }
      }
      //处理Body
      switch (reportVO.getBodyVO().getSql_model()) {
        // Plain SQL: dynamic fragments are appended, then placeholders are bound.
        case 0:
          List params = new ArrayList();
          String sql = swithSql(reportVO.getBodyVO().getSql(),
                                reportVO.getBodyVO().getDynamicParamVOList(),
                                paramMap, params);
          bodyData = reportDAO.getDataObject(sql, params.toArray(),
                                             reportVO.getBodyVO().getFieldnames());
          break;
        // Ref-cursor function: every declared parameter is passed in declaration order, and a
        // definition without parameters passes none.
        case 1:
          String[] paramname=reportVO.getParamVO().getParam_name();
          if(paramname==null){
            paramname=new String[0];
          }
          Object[] paramvalue=getParamValue(paramname,paramMap);
          bodyData = reportDAO.getRefCursorOfFunc(reportVO.getBodyVO().getSql(),
                                                  paramname,
                                                  paramvalue,
                                                  reportVO.getBodyVO().
                                                  getFieldnames());
          break;
        case 2:
          String[] paramname1=reportVO.getParamVO().getParam_name();
          if(paramname1==null){
            paramname1=new String[0];
          }
          Object[] paramvalue1=getParamValue(paramname1,paramMap);
          bodyData = reportDAO.getRefCursorOfProc(reportVO.getBodyVO().getSql(),
                                                  paramname1,
                                                  paramvalue1,
                                                  reportVO.getBodyVO().
                                                  getFieldnames());
          break;
        default:
          throw new SysException("不能支持Sql_model类型[" +
              reportVO.getBodyVO().getSql_model() + "]");

      }
    }
    catch (Exception e) {
      // Every failure, including the SysException for an unknown sql_model, reaches the caller
      // wrapped in JDBCDAOSysException.
      throw new JDBCDAOSysException(e);
    }
    finally {
      // The connection is ended whether the queries succeed or fail.
      reportDAO.getJDBCBase().endConnection();
    }
    ReportDataVO reportDataVO = new ReportDataVO();
    reportDataVO.setData(footerMap, bodyData);
    reportDataVO.setParamMap(paramMap);
    return reportDataVO;

  }
  
  /**
   * Values come back in the order of the names. A missing key throws, but a key present with a
   * null value is accepted.
   */
  private Object[] getParamValue(String[] param_name,Map paramMap){
    Object[] param_value=new Object[param_name.length];
    for(int i=0;i<param_name.length;i++){
      if(!paramMap.containsKey(param_name[i])){
        throw new SysException("缺少参数["+param_name[i]+"]");
      }
      param_value[i]=paramMap.get(param_name[i]);
    }
    return param_value;
  }  
  
  private String swithSql(String sql,List dynamicParamVOList,Map paramMap,List params){
    // Fragments are appended before binding, so placeholders inside them are bound too.
    sql+=switchDynamicSql(dynamicParamVOList,paramMap);
    return bindParams(sql, paramMap, params);
  }
  
  /**
   * Puts the values of paramMap in place of their [key] placeholders, matched without regard to
   * case: inside a quoted literal as text with each quote doubled, elsewhere as a ? whose value
   * is added to params, so that no value can change the statement.
   */
  public static String bindParams(String sql, Map paramMap, List params){
    StringBuffer sb = new StringBuffer();
    boolean inLiteral = false;
    int i = 0;
    while (i < sql.length()) {
      // end is the index of the next ']' after a '['. It is -1 at any other character, which skips
      // the key search below.
      int end = sql.charAt(i) == '[' ? sql.indexOf(']', i) : -1;
      Map.Entry entry = null;
      for (Iterator it = paramMap.entrySet().iterator(); end > 0 && entry == null && it.hasNext();) {
        entry = (Map.Entry) it.next();
        // Example: with key NYEAR, "[nyear]" matches because the comparison ignores case. A
        // bracketed name with no key is copied one character at a time.
        if (!((String) entry.getKey()).equalsIgnoreCase(sql.substring(i + 1, end))) {
          entry = null;
        }
      }
      if (entry == null) {
        if (sql.charAt(i) == '\'') {
          // Quotes are tracked only in text copied from the SQL. A doubled quote flips the state
          // twice and leaves it unchanged, and inserted values are never rescanned.
          inLiteral = !inLiteral;
        }
        sb.append(sql.charAt(i));
        i++;
      } else if (inLiteral) {
        // Example: the value a'b inside '%[name]%' becomes '%a''b%'.
        sb.append(StringUtil.replace(entry.getValue().toString(), "'", "''"));
        i = end + 1;
      } else {
        sb.append('?');
        // Values are added in placeholder order, which matches the order of the ? marks. For
        // example, "y=[nyear] and m=[nmonth]" gives "y=? and m=?" with params [nyear value, nmonth
        // value].
        params.add(entry.getValue());
        i = end + 1;
      }
    }
    return sb.toString();
  }

  private String switchDynamicSql(List dynamicParamVOList,Map paramMap){
    String sql="";
    Object paramvalue;
    for(int i=0;i<dynamicParamVOList.size();i++){
      DynamicParamVO dynamicParamVO=(DynamicParamVO)dynamicParamVOList.get(i);
      // Entries whose parameter is not in the map add nothing.
      if(!paramMap.containsKey(dynamicParamVO.getParam())){
        continue;
      }
      paramvalue=paramMap.get(dynamicParamVO.getParam());
      // Each comparison uses the trimmed text of the value, and a blank value adds nothing in any
      // case. An unknown type code adds nothing, and chosen fragments are joined in list order,
      // each after a space. Example: nmonth "01" with IS_EQUAL and compare_value "01" appends its
      // fragment, and IS_NOT_EQUAL with the same values does not.
      switch(dynamicParamVO.getDynamic_type()){
        case DynamicConstants.IS_NOT_EMPTY:
          if(paramvalue!=null&&!paramvalue.toString().trim().equals("")){
            sql+=" "+dynamicParamVO.getValue();  
          }
          break;
        case DynamicConstants.IS_EQUAL:
          if(paramvalue!=null&&!paramvalue.toString().trim().equals("")&&paramvalue.toString().trim().equals(dynamicParamVO.getCompare_value())){
            sql+=" "+dynamicParamVO.getValue();  
          }
          break;
        case DynamicConstants.IS_NOT_EQUAL:
          if(paramvalue!=null&&!paramvalue.toString().trim().equals("")&&!paramvalue.toString().trim().equals(dynamicParamVO.getCompare_value())){
            sql+=" "+dynamicParamVO.getValue();  
          }
          break;          
      }
    }
    return sql;
  }
}
