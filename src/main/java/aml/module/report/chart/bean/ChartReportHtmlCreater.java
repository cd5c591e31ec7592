/*
 * Builds HTML strings for chart pages with two static helpers: one wraps the chart image in a page
 * titled with the report title, the other renders report rows as a bordered table. Values are
 * inserted into the markup as given.
 */
package aml.module.report.chart.bean;

import aml.common.web.WebConstants;

/**
 * <p>Title: ChartReportHtmlCreater.java</p>
 * <p>Description: 统计图应用html文件创建器</p>
 *
 */
public class ChartReportHtmlCreater {
    /**
     * 由函数入口参数报表标题和图表名字,得到图表html源文件
     * @param reportTitle 报表标题
     * @param filename 图表名字
     * @param graphURL 图表请求url
     * @return String 图表html源文件
     */
    public static String outChartHtml(String reportTitle,String filename,String graphURL){
        StringBuffer buf = new StringBuffer();
        buf.append("<HTML>" +"<HEAD>" + "<TITLE>" +
            reportTitle + "</TITLE>" + "</HEAD>" + "<BODY>" + "<P ALIGN='CENTER'>");
        // usemap points at a map named after the chart file name, so the image and its map share
        // that name.
        buf.append("<img src='" + graphURL + "'" +"border=0 usemap='#" + filename + "'>" +"</P>" + "</BODY>" +"</HTML>");
        return buf.toString();
    }
    
    public static String outDataHtml(Object[][] data){
        StringBuffer html = new StringBuffer();
            
        html.append("<html><head>");
        // The stylesheet path is built from WebConstants.ROOT_CONTEXT_PATH.
        html.append("<link rel=\"stylesheet\" type=\"text/css\" href=\""+WebConstants.ROOT_CONTEXT_PATH +"/type/printType.css\"></link>");
        html.append("<title>数据</title></head>");
        html.append("<P ALIGN='CENTER'>");
        html.append("<table border='1' width='600' " +
                    "bordercolor='#FFFFFF' cellspacing='0' cellpadding='0' bordercolordark='#000000'  >");
                    // Null data yields a single "无数据" (no data) cell, while an empty array yields
                    // a table with no rows.
                    if(data != null){
                    for(int row = 0;row < data.length;row ++){
                        html.append("<tr>");
                        // The column count comes from row 0, so every row must be at least that
                        // wide.
                        for(int col = 0;col < data[0].length;col ++){
                            String td_attribute = " align='center' " ;
                            html.append( "<td "+ td_attribute + " >" );
                            // Null or empty cells get a non-breaking space so the cell still
                            // renders with its border.
                            if(data[row][col] != null && !data[row][col].equals(""))
                                html.append(data[row][col]);
                            else
                                html.append("&nbsp");
                            html.append("</td>");

                        }
                        html.append("</tr>");
                    }
                    }else{
                       html.append("<tr>");
                       html.append("<td>无数据</td>");
                       html.append("</tr>");
                    }
                    html.append("</table>");
                    html.append("</P>");

                    html.append("</body></html>");   
        
        
        return html.toString();
    }
}
