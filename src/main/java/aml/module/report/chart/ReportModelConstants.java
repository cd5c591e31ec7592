package aml.module.report.chart;

/**
 * <p>Title: ReportModelConstants.java</p>
 * <p>Description: 统计图图形模型常量类</p>
 *
 */
public class ReportModelConstants {
    /**扇形图*/
    public static final int PIE_PLOT = 0;
    
    /**柱状图*/
    public static final int BAR = 1;
    
    /**直角坐标图*/
    public static final int XY = 2;
}
