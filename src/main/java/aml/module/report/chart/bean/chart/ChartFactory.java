/*
 * Static factory that returns a new Chart implementation on every call: pie, bar or XY. A fresh
 * instance matters because the bar and pie implementations keep their dataset in an instance
 * field.
 */
package aml.module.report.chart.bean.chart;

import aml.module.report.chart.bean.chart.entity.BarChart;
import aml.module.report.chart.bean.chart.entity.PiePlotChart;
import aml.module.report.chart.bean.chart.entity.XYChart;

/**
 * <p>Title: ChartFactory.java</p>
 * <p>Description: 统计图工厂类</p>
 *
 */
public class ChartFactory {
	/**扇形图*/
	public static Chart getPiePlotChart() {
		return new PiePlotChart();
	}

	/**柱状图*/
	public static Chart getBarChart() {
		return new BarChart();
	}

	/**直角坐标图*/
	public static Chart getXYChart() {
		return new XYChart();
	}
}
