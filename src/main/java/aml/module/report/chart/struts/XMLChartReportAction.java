/*
 * Struts dispatch action that renders a chart report page. It reads the template path and the
 * sys_tv_key and sys_tv_value parameter lists from the request, hands them to ChartReportAgent,
 * and prints the HTML it returns straight to the response.
 */
package aml.module.report.chart.struts;

import aml.module.report.chart.bean.ChartReportAgent;
import aml.util.request.RequestParamUtil;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class XMLChartReportAction extends DispatchAction {

  /**
   * Returns null because the page has already been written to the response, so Struts performs no
   * forward. A missing fileUrl, sys_tv_key or sys_tv_value raises SysException.
   */
  public ActionForward openReport(
      ActionMapping actionMapping,
      ActionForm actionForm,
      HttpServletRequest httpServletRequest,
      HttpServletResponse httpServletResponse)
      throws Exception {
    
    ChartReportAgent reportAgent = new ChartReportAgent();
    
    // The content type must be set before getWriter so that the writer uses the GBK encoding.
    httpServletResponse.setContentType("text/html; charset=GBK");
    PrintWriter out = httpServletResponse.getWriter();
    
    Map paramMap = RequestParamUtil.getParameterMap(httpServletRequest);
    String[] sys_tv_keys = null;
    String[] sys_tv_values = null;
    // Presence is checked in the parsed parameter map, but the values themselves are read from the
    // request.
    if(paramMap.containsKey("fileUrl")) {
      //模板路径
      String reportUrl = httpServletRequest.getParameter("fileUrl");
      // fileUrl arrives without an extension; e.g. "rpt/sales" becomes "rpt/sales.xml".
      reportUrl = reportUrl+".xml";
      if(paramMap.containsKey("sys_tv_key")
          &&paramMap.containsKey("sys_tv_value")) {
        
        String sys_tv_key = httpServletRequest.getParameter("sys_tv_key");
        String sys_tv_value = httpServletRequest.getParameter("sys_tv_value");
        
        sys_tv_keys = getArray(sys_tv_key);
        // Keys and values are split separately on semicolons; nothing here checks that both lists
        // have the same length.
        sys_tv_values = getArray(sys_tv_value);
        
      } else {
        throw new SysException("request不能得到sys_tv_key或sys_tv_value参数");
      }
	    out.print(reportAgent.getReportHtml(httpServletRequest, new PrintWriter(out), reportUrl, 
	        sys_tv_keys, sys_tv_values));
    }  else {
      throw new SysException("request不能得到fileUrl参数");
    }
      
    //返回null，就可以了
    return null;
    
  }

    /**
   * 解析页面传过来的字符串参数 
   */
  private String[] getArray(String paramValues) {
    String[] splitValue =  StringUtil.tokenize1(paramValues, ";", true, false);
    return splitValue;
  }
  
  public static void main(String[] args) {
 
    XMLChartReportAction x = new XMLChartReportAction();
    
    String a = "1;1;3;;;";
    System.out.println("b"+x.getArray(a).length);
  }
}
