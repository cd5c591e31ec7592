/*
 * Renders a report page as one HTML string. The page holds a stylesheet link under the
 * application's root context path, the title, the page-header script, a table with the column
 * header row and the body rows, and then the footer script. The page-header and footer scripts are
 * templates: [key] is replaced with values from the page-header and footer queries, and #name#
 * with HTML-escaped parameter values.
 */
package aml.module.report.bean;

import aml.common.web.WebConstants;
import aml.module.report.vo.HeaderVO;
import aml.module.report.vo.ReportDataVO;
import aml.module.report.vo.ReportVO;
import aml.module.outfile.bean.HtmlFile;

import java.util.Iterator;
import java.util.Map;

import tellhow.util.StringUtil;

public class ReportHtmlCreater {
  public ReportHtmlCreater() {
  }

  public String outReport(ReportVO reportVO, ReportDataVO reportDataVO) {
    StringBuffer html = new StringBuffer();
    html.append("<html><head>");
    html.append(new StringBuffer(
        "<link rel=\"stylesheet\" type=\"text/css\" href=\""
        + WebConstants.ROOT_CONTEXT_PATH).append(
        "/type/printType.css\"></link>").toString());
    html.append("<title>自定义报表</title></head>");
    html.append(outTitle(reportVO));
    html.append(outPageHeader(reportVO, reportDataVO));
    html.append(
        "<table border='1' width='100%' bordercolor='#FFFFFF' cellspacing='0' cellpadding='0' bordercolordark='#000000'  >");
    html.append(outHeader(reportVO));
    html.append(outBody(reportVO, reportDataVO));
    html.append("</table>");
    html.append(outFooter(reportVO, reportDataVO));
    html.append("</body></html>");
    return html.toString();
  }

  private String outTitle(ReportVO reportVO) {
    StringBuffer html = new StringBuffer();
    html.append(new StringBuffer("<br><div align='center'>")
                .append(reportVO.getTitle())
                .append("</div><br>").toString());
    return html.toString();
  }

  private String outPageHeader(ReportVO reportVO, ReportDataVO reportDataVO) {
    if (reportVO.getPageHeaderVO().getIs_disp()) {
      return swithHtmlScript(reportVO.getPageHeaderVO().getHtml_script(),
                             reportDataVO);
    }
    return "";
  }

  private String outHeader(ReportVO reportVO) {
    HeaderVO headerVO = reportVO.getHeaderVO();
    StringBuffer html = new StringBuffer();
    // In default mode, each column name gets a centered bold cell. Otherwise the configured header
    // HTML is inserted unchanged.
    if (headerVO.getIs_default_disp()) {
      String[] columns = headerVO.getColumns();
      html.append("<tr>");
      for (int i = 0; i < columns.length; i++) {
        html.append(new StringBuffer(
            "<td align='center' ><strong>").append(columns[i]).append("</strong></td>")
                    .toString());
      }
      html.append("</tr>");
    }
    else {
      html.append(headerVO.getHeaderHtml());
    }
    return html.toString();
  }

  private String outFooter(ReportVO reportVO, ReportDataVO reportDataVO) {
    if (reportVO.getFooterVO().getIs_disp()) {
      return swithHtmlScript(reportVO.getFooterVO().getHtml_script(),
                             reportDataVO);
    }
    return "";
  }

  private String outBody(ReportVO reportVO, ReportDataVO reportDataVO) {
    StringBuffer html = new StringBuffer();

    //得到bodyVO相关参数
    String[] fieldnames = reportVO.getBodyVO().getFieldnames();
    boolean is_default_align = reportVO.getBodyVO().getIs_default_align();
    int[] fields_align = reportVO.getBodyVO().getFields_align();
    boolean is_default_cell_count = reportVO.getBodyVO().
        getIs_default_cell_count();
    int[] cell_count = reportVO.getBodyVO().getCell_count();
    //得到bodyData
    Object[][] data = reportDataVO.getBodyData();
    if (data != null) {
      for (int row = 0; row < data.length; row++) {
        html.append("<tr>");

        // Columns come from fieldnames, so each data row must hold at least that many values.
        // ReportVOCheck has already matched the lengths of fields_align and cell_count to
        // fieldnames.
        for (int col = 0; col < fieldnames.length; col++) {
          String td_attribute = "";
          //设置列对其样式
          if (!is_default_align) {
            // Codes 0, 1 and 2 give left, center and right alignment. Any other code leaves the
            // cell with no alignment attribute.
            switch (fields_align[col]) {
              case 0:
                td_attribute = " align='left' ";
                break;
              case 1:
                td_attribute = " align='center' ";
                break;
              case 2:
                td_attribute = " align='right' ";
                break;
            }
          }
          //设置列宽
          if (!is_default_cell_count) {
            // A cell count of 1 or less adds no colspan.
            if (cell_count[col] > 1) {
              td_attribute += new StringBuffer(" colspan='").append(cell_count[
                  col]).append("' ").
                  toString();
            }
          }
          //添加TD结点
          html.append(
              new StringBuffer("<td ").append(td_attribute).append(" >")
                          .
              toString());
          //添加每个TD的内容
          if (data[row][col] == null ||
              data[row][col].equals("")) {
            // Null and empty values become a non-breaking space so the bordered cell still shows.
            html.append("&nbsp");
          }
          else {
            html.append(data[row][col]);
          }
          html.append(
              "</td>");

        }
        html.append("</tr>");
      }
    }
    else {
      // This is written only when the data is null. An empty array gives no rows at all.
      html.append(
          "<tr>无数据</tr>");
    }

    return html.toString();

  }

  private String swithHtmlScript(String script, ReportDataVO reportDataVO) {
    Map.Entry entry = null;
    String key,value;
    Iterator it = reportDataVO.getFooterMap().entrySet().iterator();
    while (it.hasNext()) {
      entry = (Map.Entry) it.next();

      key = (String) entry.getKey();
      // A null query value is replaced with empty text.
      if(entry.getValue()!=null){
        value = entry.getValue().toString();
      }
      else{
        value="";        
      }
      script = StringUtil.replace(script,
                                  new StringBuffer("[").append(key).append("]").toString(),
                                  value);
    }
    
    // Query values are replaced first, so any #name# text inside a query value is itself replaced
    // in this second pass.
    it = reportDataVO.getParamMap().entrySet().iterator();
    while (it.hasNext()) {
      entry = (Map.Entry) it.next();

      key = (String) entry.getKey();
      value = HtmlFile.escapeHtml(entry.getValue().toString());
      
      script = StringUtil.replace(script,
                                  new StringBuffer("#").append(key).append("#").toString(),
                                  value);
    }    
    
    return script;
  }
}
