/*
 * Holds the display settings of a chart report: the title, axis titles, font sizes, a 3D flag, a
 * display mode and an x-axis-title flag, each with a getter and setter. Defaults are empty titles,
 * 3D on, title font 14, body font 12, mode 0 and the x-axis title hidden. XYChart reads the titles
 * and the font sizes and uses the sizes as point sizes for its fonts.
 */
package aml.module.report.chart.vo;

/**
 * 图形报表的基本信息VO
 */
public class BaseInfoVO {

  //报表标题
  private String reportTitle = "";

  //X轴标题
  private String xAxisTitle = "";


  // Y轴标题
  private String yAxisTitle = "";

  //是否是3维的
  private boolean is3D = true;

  //标题字体大小
  private int titleFontSize = 14;

  //正文字体大小
  private int bodyFontSize = 12;

  //报表的显示模式
  private int reportMode;

  /**
   * 是否显示曲线的横坐标
   */
  private boolean isShowXAxisTitle = false;

  /**
   * XYChart uses this as the point size of the plain font for axis labels, ticks, the legend and
   * the no-data message.
   */
  public int getBodyFontSize() {
    return bodyFontSize;
  }
  public boolean getIs3D() {
    return is3D;
  }
  public int getReportMode() {
    return reportMode;
  }
  public String getReportTitle() {
    return reportTitle;
  }
  public int getTitleFontSize() {
    return titleFontSize;
  }
  public String getXAxisTitle() {
    return xAxisTitle;
  }
  public String getYAxisTitle() {
    return yAxisTitle;
  }
  public void setBodyFontSize(int bodyFontSize) {
    this.bodyFontSize = bodyFontSize;
  }
  public void setIs3D(boolean is3D) {
    this.is3D = is3D;
  }
  public void setReportMode(int reportMode) {
    this.reportMode = reportMode;
  }
  public void setReportTitle(String reportTitle) {
    this.reportTitle = reportTitle;
  }
  public void setTitleFontSize(int titleFontSize) {
    this.titleFontSize = titleFontSize;
  }
  public void setXAxisTitle(String xAxisTitle) {
    this.xAxisTitle = xAxisTitle;
  }
  public void setYAxisTitle(String yAxisTitle) {
    this.yAxisTitle = yAxisTitle;
  }
  public void setIsShowXAxisTitle(boolean isShowXAxisTitle) {
    this.isShowXAxisTitle = isShowXAxisTitle;
  }
  public boolean getIsShowXAxisTitle() {
    return isShowXAxisTitle;
  }

}
