/*
 * Checks a parsed report definition before any query runs and throws a SysException at the first
 * problem, returning nothing. The body check comes first: it requires fields_align and cell_count
 * to be as long as fieldnames whenever they are not default, and sql_model to be 0, 1 or 2. A
 * displayed page header or footer must have both sql and key missing, or both present and of equal
 * length. Parameter names and types must have equal counts.
 */
package aml.module.report.bean;

import aml.module.report.vo.BodyVO;
import aml.module.report.vo.FooterVO;
import aml.module.report.vo.PageHeaderVO;
import aml.module.report.vo.ParamVO;
import aml.module.report.vo.ReportVO;

import tellhow.exception.SysException;

public class ReportVOCheck {
 
  public ReportVOCheck() {
  }

  public void check(ReportVO reportVO){
    checkBody(reportVO);
    checkPageHeaderVO(reportVO);
    checkFooter(reportVO);
    checkParam(reportVO);
  }
  
  private void checkFooter(ReportVO reportVO){
    //key和sql的个数是否相同
    FooterVO footerVO=reportVO.getFooterVO();
    if(!footerVO.getIs_disp()){
      return;
    }
    
    String[] sqls=footerVO.getSql();
    Object[] keys=footerVO.getKey();
    if(sqls==null&&keys==null){
      return;
    }
    // Example: two sql statements with one key array give "sql: 2, key: 1" and stop the report.
    if(sqls==null||keys==null||sqls.length!=keys.length){
       throw new SysException("配置错误：XML中footer元素中sql个数不等于key的个数。实际个数（sql："+(sqls==null?0:sqls.length)+"个"+
           "key："+(keys==null?0:keys.length)+"个）");
    }
  }
  
  private void checkPageHeaderVO(ReportVO reportVO){
    //key和sql的个数是否相同
    PageHeaderVO pageHeaderVO=reportVO.getPageHeaderVO();
    if(!pageHeaderVO.getIs_disp()){
      return;
    }
    
    String[] sqls=pageHeaderVO.getSql();
    Object[] keys=pageHeaderVO.getKey();
    if(sqls==null&&keys==null){
      return;
    }
    if(sqls==null||keys==null||sqls.length!=keys.length){
       throw new SysException("配置错误：XML中page_header元素中sql个数不等于key的个数。实际个数（sql："+(sqls==null?0:sqls.length)+"个"+
           "key："+(keys==null?0:keys.length)+"个）");
    }
  }
  
  private void checkBody(ReportVO reportVO){
    //fieldnames是否与fields_align、cell_count数度相同(检查首先查看是否所为默认)
    BodyVO bodyVO = reportVO.getBodyVO();
    String[] fieldnames = bodyVO.getFieldnames();
    // The lengths matter because ReportHtmlCreater indexes fields_align and cell_count by column
    // position.
    if(!bodyVO.getIs_default_align()){
      //fieldnames和fields_align个数相同
      int[] fields_align = bodyVO.getFields_align();
      if (fields_align.length != fieldnames.length) {
        throw new SysException(
            "配置错误：XML中body元素中fieldnames的值与fields_align的值不匹配。实际个数（fieldnames：" +
            fieldnames.length + "个fields_align：" + fields_align.length +
            "个）。请检查两个参数值的逗号个数是否相等。");
      }
    }
    if(!bodyVO.getIs_default_cell_count()){
      //fieldnames和cell_count个数相同
      int[] cell_count = bodyVO.getCell_count();
      if (cell_count.length != fieldnames.length) {
        throw new SysException(
            "配置错误：XML中body元素中fieldnames的值与cell_count的值不匹配。实际个数（fieldnames：" +
            fieldnames.length + "个cell_count：" + cell_count.length +
            "个）。请检查两个参数值的逗号个数是否相等。");
      }      
    }
    // Only 0, 1 and 2 are supported, matching the cases that ReportDataReader handles.
    if(bodyVO.getSql_model()>=3||bodyVO.getSql_model()<0){
      throw new SysException("不支持sql_model为"+bodyVO.getSql_model()+"模式");
    }
    
  }

  private void checkParam(ReportVO reportVO){
    //参数名称个数和类型个数要一致
    ParamVO paramVO = reportVO.getParamVO();
    // A definition with neither names nor types declares no parameters and passes.
    if(paramVO.getParam_name()==null&&paramVO.getParam_type()==null){
      return;
    }
    // Names and types are paired by index when parameter values are converted, so the counts must
    // match.
    if (paramVO.getParam_name().length != paramVO.getParam_type().length) {
      throw new SysException(
          "配置错误：XML中body元素中param_name的值与param_type的值不匹配。实际个数（fieldnames：" +
          paramVO.getParam_name().length + "个cell_count：" +
          paramVO.getParam_type().length + "个）。请检查两个参数值的逗号个数是否相等。");
    }

  }
  
  
}
