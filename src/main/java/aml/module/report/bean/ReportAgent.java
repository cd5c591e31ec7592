/*
 * Turns a report request into HTML. The report definition file under app_config/report in the
 * working directory is parsed into a ReportVO and checked by ReportVOCheck. The caller's parallel
 * name and value arrays are then turned into a map of typed parameters. ReportDataReader runs the
 * queries with that map, and ReportHtmlCreater renders the definition with the data. The four
 * helpers are created once per agent and reused by every call.
 */
package aml.module.report.bean;

import aml.module.report.vo.ReportDataVO;
import aml.module.report.vo.ReportVO;
import aml.util.TypeSwitch;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jdom.JDOMException;

import tellhow.exception.SysException;
import tellhow.jdbc.support.NullField;

public class ReportAgent {
  
  private ReportXMLReader reportXMLReader;
  private ReportVOCheck reportVOCheck;
  private ReportDataReader reportDataReader;
  private ReportHtmlCreater reportHtmlCreater;
  private String appDir;

  public ReportAgent() {
    reportXMLReader = new ReportXMLReader();
    reportVOCheck = new ReportVOCheck();
    reportDataReader = new ReportDataReader();
    reportHtmlCreater = new ReportHtmlCreater();
    // repUrl is appended to this directory as it stands, so callers pass a path relative to it, as
    // main does.
    this.appDir = new StringBuffer(System
        .getProperty("user.dir") + "/app_config/report/").toString();
  }

  public String getReportHtml(String repUrl,String[] param_name, String[] param_value) {
    String html = null;
    ReportVO reportVO = null;
    try {
      reportVO = reportXMLReader.readReportXML(
          new StringBuffer(appDir).append( repUrl).toString());
    }
    catch (JDOMException e) {
      throw new SysException("解析XML错误:" + e.getMessage(), e);
    }
    catch (IOException e) {
      throw new SysException(e);
    }   
    
    //检查XML的合理性
    reportVOCheck.check(reportVO);
    
    //转化报表参数
    Map paramMap = switchParamMap(reportVO,param_name,param_value);    
    
    //读取数据
    ReportDataVO reportDataVO = reportDataReader.getReportData(reportVO,paramMap); 

    //输出HTML
    html = reportHtmlCreater.outReport(reportVO,reportDataVO);
    
    return html;
  }
  
  /**
   * 转化报表参数
   * @param reportVO
   * @param param_name
   * @param param_value
   * @return Map
   */
  private Map switchParamMap(ReportVO reportVO,String[] param_name, String[] param_value){    
    // When the definition declares no parameters, an empty map is returned whatever the caller
    // passed.
    Map paramMap = new HashMap();
    if(reportVO.getParamVO().getParam_name()==null||reportVO.getParamVO().getParam_name().length==0)
      return paramMap;
    if(param_name==null||param_value==null){
      throw new SysException("报表所需的参数却少，reportUrl中不能却少sys_tv_key和sys_tv_value");
    }
    String[] paramName = reportVO.getParamVO().getParam_name();
    Object[] paramValue = new Object[paramName.length];
    String[] paramType = reportVO.getParamVO().getParam_type();
         
    // Every declared name must appear in param_name. Extra passed names are ignored, and
    // param_value is read at the matching index. Example: declared [nyear], passed [nmonth, nyear]
    // with ["01", "2005"] matches at ii=1 and maps nyear to "2005" converted to its declared type.
    for(int i=0;i<paramName.length;i++){
      int ii=0;
      for(;ii<param_name.length;ii++){
        if(param_name[ii].equals(paramName[i])){
          if(param_value[ii]==null||param_value[ii].equals("")){
            paramMap.put(paramName[i],new NullField(paramType[i]));
          }
          else{
            paramMap.put(paramName[i],TypeSwitch.getFieldObject(param_value[ii],paramType[i]));
          }
          break;
        }
        if(ii==param_name.length-1){
          throw new SysException("XML定义的参数:"+paramName[i]+"缺少，报表传入的参数中没有找到此参数");
        }
      }
      // This is reached only when param_name is empty, because the inner check already throws at
      // the last index.
      if(ii==param_name.length){
        throw new SysException("XML定义的参数:"+paramName[i]+"缺少，报表传入的参数中没有找到此参数");
      }
    }   
    return paramMap;
  }
  
  

  public static void main(String[] args) {
    ReportAgent agent = new ReportAgent();
    agent.getReportHtml("marcket_house_hln.cls/getHouseSellingStat.cls.xml",new String[]{"nyear","nmonthf","nmonth"},new String[]{"2005","01","01"});

  }

}
