/*
 * Runs a chart's data query and returns its rows as Object[][]. getReportData opens the DAO's
 * connection, branches on the body's sql_model and always ends the connection in finally. Model 0
 * appends matching dynamic SQL fragments and binds [name] placeholders through
 * ReportDataReader.bindParams. Models 1 and 2 call a function or procedure returning a ref cursor,
 * with values ordered by the declared parameter names. Any exception inside the branch is rethrown
 * as JDBCDAOSysException.
 */
package aml.module.report.chart.bean;

import aml.module.report.bean.ReportDataReader;
import aml.module.report.chart.vo.ChartAttrVO;
import aml.module.report.chart.vo.DynamicParamVO;
import aml.module.report.dao.ReportDAO;
import aml.module.report.dao.ReportDAOFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;

/**
 * <p>Title: ChartReportDataReader.java</p>
 * <p>Description: 统计图报表数据读取器</p>
 *
 */
public class ChartReportDataReader {
    //报表Dao
    private ReportDAO reportDAO;
    public ChartReportDataReader(){
        // One DAO is obtained from the factory per reader and reused by every call.
        this.reportDAO = ReportDAOFactory.getReportDAO();
    }
    /**
     * 根据chartAttrVO模型返回要读取数据对象的二维对象型数组
     * @param chartAttrVO 图表VO模型
     * @param paramMap 参数集合
     * @return Object[][] 数据二维数组
     * @throws JDBCDAOSysException
     */
    public Object[][] getReportData(ChartAttrVO chartAttrVO, Map paramMap){
        
        Map returnMap = new HashMap();
        Object[][] bodyData = null;
        //---------------------------
        //  得到数据库连接
        //---------------------------
        this.reportDAO.getJDBCBase().beginConnection();      
        try{
            switch(chartAttrVO.getBodyVO().getSql_model()) {
                case 0: {
//                         处理sql字符串
                    List params = new ArrayList();
                    String sql = this.swithSql(chartAttrVO.getBodyVO().getSql(),chartAttrVO.getBodyVO().getDynamicParamVOList(),paramMap,params);
                    // Prints the final SQL text to standard output on every model 0 call.
                    System.out.println(sql);
                    bodyData = this.reportDAO.getDataObject(sql,params.toArray(),chartAttrVO.getBodyVO().getFieldnames());
                    break;
                }
                case 1: {
//                         得到参数数组
                    String[] paramname = chartAttrVO.getParamVO().getParam_name();
                    // A definition without parameter names is treated as having none.
                    if(paramname == null)
                        paramname = new String[0];
                    // Values are placed in the same order as the declared names, which is the
                    // order the call binds them.
                    Object[] paramvalue = this.getParamValue(paramname, paramMap);
                    bodyData = this.reportDAO.getRefCursorOfFunc(chartAttrVO.getBodyVO().getSql(),paramname,paramvalue,chartAttrVO.getBodyVO().getFieldnames());
                    break;
                }
                case 2: {
//                         得到参数数组
                    String[] paramname = chartAttrVO.getParamVO().getParam_name();
                    if(paramname == null)
                        paramname = new String[0];
                    Object[] paramvalue = this.getParamValue(paramname, paramMap);
                    bodyData = this.reportDAO.getRefCursorOfProc(chartAttrVO.getBodyVO().getSql(),paramname,paramvalue,chartAttrVO.getBodyVO().getFieldnames());
                    break;
                }
                default: throw new SysException("不能支持Sql_model类型["+chartAttrVO.getBodyVO().getSql_model()+"]");
            } 
        }catch(Exception e){
            // This also wraps the SysException thrown for an unknown model or a missing parameter.
            throw new JDBCDAOSysException(e);
        }finally{
            //---------------------------
            //  释放数据库连接
            //---------------------------
            this.reportDAO.getJDBCBase().endConnection();
        }
        return bodyData;
    }
    
    /**
     * Example: names {"a","b"} with map {a=1, b=NullField} give [1, NullField]. containsKey is
     * used, so a key mapped to null still counts as present.
     */
    private Object[] getParamValue(String[] param_name,Map paramMap){
        Object[] param_value = new Object[param_name.length];
        for(int i = 0;i < param_name.length;i ++){
            if(!paramMap.containsKey(param_name[i]))
                throw new SysException("缺少参数["+ param_name[i] + "]");
            param_value[i] = paramMap.get(param_name[i]);
        }
        return param_value;
    }
    
    /**
     * Dynamic fragments are appended to the end of the base SQL before binding, so placeholders
     * inside fragments are bound as well.
     */
    private String swithSql(String sql,List dynamicParamVOList,Map paramMap,List params){
        //-----------------------------------
        // 处理DynamicParamVOList 并拼写
        sql += this.switchDynamicSql(dynamicParamVOList,paramMap);
        //-----------------------------------
        //用参数值绑定sql中的[参数名]占位符(占位符不区分大小写, 引号内的作为转义后的文本)
        return ReportDataReader.bindParams(sql,paramMap,params);
    }
    
    //处理DynamicParamVOList并拼写
    private String switchDynamicSql(List dynamicParamVOList,Map paramMap){
        //   拼写成sql
          String sql = "";
          for(int i = 0;i < dynamicParamVOList.size(); i++){
              DynamicParamVO dynamicParamVO = (DynamicParamVO)dynamicParamVOList.get(i);
              // A fragment is considered only when its parameter is a key in the map; otherwise it
              // is skipped whatever its type.
              if(paramMap.containsKey(dynamicParamVO.getParam())){
                  Object paramvalue = paramMap.get(dynamicParamVO.getParam());
                  switch(dynamicParamVO.getDynamic_type()){
                      // Type 0 (not empty) adds its fragment whenever the value is non-null and
                      // its text is not "".
                      case 0: {
                          if(paramvalue != null && !paramvalue.toString().equals("")){
                              sql += " " + dynamicParamVO.getValue();        
                          }
                          break;
                      }
                      case 1: {
                          // Example: value "1" with compare value "1" adds the fragment here,
                          // while a type 2 entry with the same values does not.
                          if(paramvalue != null && !paramvalue.toString().equals("") && paramvalue.toString().equals(dynamicParamVO.getCompare_value())){
                              sql += " " + dynamicParamVO.getValue();
                          }
                          break;
                      }
                      case 2: {
                          // Type 2 adds its fragment for a non-empty value whose text differs from
                          // the compare value; unknown types add nothing.
                          if(paramvalue != null && !paramvalue.toString().equals("") && !paramvalue.toString().equals(dynamicParamVO.getCompare_value())){
                              sql += " " + dynamicParamVO.getValue();
                          }
                          break;
                      }
                  }
              }
          }
          return sql;
    }
}
