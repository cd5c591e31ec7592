package aml.module.report.chart.bean.chart;

import aml.module.report.chart.vo.ChartAttrVO;

import java.io.PrintWriter;

import javax.servlet.http.HttpSession;

/**
 * <p>Title: Chart.java</p>
 * <p>Description: 统计图接口</p>
 *
 */
public interface Chart {
	/**
	 * 生成统计图图片，并把图象映射写入pw
	 * @param session 图片与session绑定
	 * @param pw 输出图象映射
	 * @param chartAttrVO 图形报表属性VO
	 * @param data 报表数据
	 * @return String 图片名称
	 */
	public String generateChart(HttpSession session, PrintWriter pw, ChartAttrVO chartAttrVO, Object[][] data);
}
