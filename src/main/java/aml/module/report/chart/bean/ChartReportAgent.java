/*
 * Produces the HTML for one chart request. getReportHtml parses the chart XML through
 * ChartReportXMLReader and converts the request parameters with switchParamMap. It then reads rows
 * through ChartReportDataReader, picks a Chart implementation from the report mode, and has it
 * render into the session. ChartReportHtmlCreater wraps the result in chart markup, optionally
 * followed by a data table. Parse failures, missing parameters and unknown modes all surface as
 * SysException.
 */
package aml.module.report.chart.bean;

import aml.module.report.chart.ReportModelConstants;
import aml.module.report.chart.bean.chart.Chart;
import aml.module.report.chart.bean.chart.ChartFactory;
import aml.module.report.chart.vo.ChartAttrVO;
import aml.util.TypeSwitch;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.jdom.JDOMException;

import tellhow.exception.SysException;
import tellhow.jdbc.support.NullField;

/**
 * <p>Title: ChartReportAgent.java</p>
 * <p>Description: 动态统计图代理类</p>
 *
 */
public class ChartReportAgent {
    //统计图xml解析器
    private ChartReportXMLReader chartReportXMLReader;
    //报表数据读取器
    private ChartReportDataReader chartReportDataReader;
    //html文件创建器
    private ChartReportHtmlCreater chartReportHtmlCreater;
    
    //xml文件夹目录
    private String appDir;
    
    /** Construction Method */
    public ChartReportAgent(){
        this.chartReportXMLReader = new ChartReportXMLReader();
        this.chartReportDataReader = new ChartReportDataReader();
        this.chartReportHtmlCreater = new ChartReportHtmlCreater();
        // Fixed once at construction from user.dir; repUrl is appended directly after the trailing
        // slash.
        this.appDir = System.getProperty("user.dir") + "/app_config/reportchart/" ;
    }
    
    /**
     * 得到统计图报表
     * @param httpServletRequest
     * @param pw
     * @param repUrl
     * @param param_name
     * @param param_value
     * @return String 动态统计图应用html源文件
     * @throws SysException
     */
    public String getReportHtml(HttpServletRequest httpServletRequest, PrintWriter pw, String repUrl, String[] param_name, String[] param_value) {
        String html = null;
        //得到XML解析
        ChartAttrVO chartAttrVO = null;
        try{
            // JDOM errors are rethrown with their message, and I/O errors are wrapped whole.
            chartAttrVO = this.chartReportXMLReader.readReportXML(this.appDir + repUrl);
            
        }catch(JDOMException ex){
            throw new SysException("解析XML错误:"+ex.getMessage());
        }catch(IOException ex){
            throw new SysException(ex);
        }
        //转换统计图报表url参数数据类型
        Map paramMap = this.switchParamMap(chartAttrVO,param_name,param_value);
        //得到Data数组
        Object[][] reportData = this.chartReportDataReader.getReportData(chartAttrVO,paramMap);
        //得到返回html文件
        Chart chart = null;
        // Mode 0 selects the pie chart, 1 the bar chart and 2 the XY chart; any other value throws
        // before a session is touched.
        switch(chartAttrVO.getBaseInfoVO().getReportMode()){
            case ReportModelConstants.PIE_PLOT: {
                chart = ChartFactory.getPiePlotChart();
                break;                
            }
            case ReportModelConstants.BAR: {
                chart = ChartFactory.getBarChart();
                break;                
            }
            case ReportModelConstants.XY: {
                chart = ChartFactory.getXYChart();
                break;                
            }
            default: throw new SysException("不能支持ReportMode类型["+chartAttrVO.getBaseInfoVO().getReportMode()+"]");
        }
        // getSession(true) creates a session when the request has none, so generateChart always
        // receives one.
        HttpSession session = httpServletRequest.getSession(true);
        String filename = chart.generateChart(session, pw, chartAttrVO, reportData);
        // The chart image is fetched back through the DisplayChart path under the context root,
        // keyed by the returned file name.
        String graphURL = httpServletRequest.getContextPath() + "/DisplayChart?filename=" +  filename;
        html = this.chartReportHtmlCreater.outChartHtml(chartAttrVO.getBaseInfoVO().getReportTitle(), filename, graphURL);  
        // The data table markup is appended after the chart page's closing tags when the body asks
        // for a data list.
        if(chartAttrVO.getBodyVO().getIsShowDataList())
            html += this.chartReportHtmlCreater.outDataHtml(reportData);  
        return html;
    }
    
    /**
     * Maps each parameter name declared in the XML to a typed value taken from the request arrays,
     * which are matched by index.
     */
    private Map switchParamMap(ChartAttrVO chartAttrVO,String[] param_name,String[] param_value){
        Map paramMap = new HashMap();
        // With no declared parameters, an empty map is returned and the request arrays are not
        // checked at all.
        if(chartAttrVO.getParamVO().getParam_name() == null || chartAttrVO.getParamVO().getParam_name().length == 0)
            return paramMap;
        if(param_name != null && param_value != null){
           String[] paramName = chartAttrVO.getParamVO().getParam_name();
           Object[] paramValue = new Object[paramName.length];
           String[] paramType = chartAttrVO.getParamVO().getParam_type();
           // For each declared name, the request names are scanned linearly. Example: declared
           // {"org","date"} and request {"date","org"} match org at j=1 and date at j=0.
           // param_type must line up with param_name by index.
           for(int i = 0;i < paramName.length;i ++){
             // An empty request array means the first declared parameter is already missing.
             if(param_name.length == 0)
                 throw new SysException("XML定义的参数:"+paramName[i]+"缺少，报表传入的参数中没有找到此参数");
             for(int j = 0;j < param_name.length;j++){
                if(!param_name[j].equals(paramName[i])){
                   // Reaching the last request name without a match means the declared parameter
                   // was not supplied.
                   if(j == param_name.length - 1){
                       throw new SysException("XML定义的参数:"+paramName[i]+"缺少，报表传入的参数中没有找到此参数");
                   }
                   else
                     continue;
                }
                // A null or empty request value becomes a NullField of the declared type; any
                // other value is converted by TypeSwitch.
                if(param_value[j] == null || param_value[j].equals(""))
                    paramMap.put(paramName[i],new NullField(paramType[i]));
                else{
                    String name = paramName[i];
                    String type = paramType[i];
                    paramMap.put(name,TypeSwitch.getFieldObject(param_value[j],type));
                }
                break;
             }
           }
          }else{
              throw new SysException("报表所需的参数却少，reportUrl中不能却少sys_tv_key和sys_tv_value");
          }
        return paramMap;
    }
}
