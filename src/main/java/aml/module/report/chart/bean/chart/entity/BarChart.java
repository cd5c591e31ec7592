/*
 * Renders a JFreeChart bar chart as a 500x300 PNG saved through ServletUtilities for the session,
 * writes its HTML image map to the given writer and returns the image file name. generateChart
 * first picks single or multi series from the configured field count. It then fills the
 * categoryDataset field via initData, builds a 2D or 3D vertical chart, applies the title and body
 * fonts, and saves and maps the chart. The dataset is instance state rebuilt on each call. Data
 * errors from initData are thrown, while failures after it return a fixed error image name.
 */
package aml.module.report.chart.bean.chart.entity;

import aml.module.report.chart.bean.chart.Chart;
import aml.module.report.chart.vo.ChartAttrVO;

import java.awt.Color;
import java.awt.Font;
import java.io.PrintWriter;

import javax.servlet.http.HttpSession;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;

import tellhow.exception.SysException;

public class BarChart implements Chart {

	/**
	 * Package-private field set by initData and read by generateChart; it holds the rows of the
	 * most recent load.
	 */
	DefaultCategoryDataset categoryDataset;

	/**
	 * 单序列：两个字段（分类, 值）；多序列：三个字段（序列, 分类, 值）
	 */
	public void initData(Object[][] data, boolean isSingleSeries) {
		categoryDataset = new DefaultCategoryDataset();
		if(data != null) {
			// Single series uses (category, value) and multi series uses (series, category,
			// value). The category is therefore at fieldCount-2 and the value at fieldCount-1; for
			// example, fieldCount 3 gives indexes 1 and 2.
			int fieldCount = isSingleSeries ? 2 : 3;
			for (int i=0; i<data.length; i++) {
				// Every row must have exactly the expected column count; one bad row aborts the
				// whole load with a SysException.
				if(data[i].length != fieldCount) {
					throw new SysException("报表数据错误：报表数据的字段数不等于" + fieldCount);
				}
				//序列名，单序列时为""
				String seriesTitle = "";
				if(!isSingleSeries) {
					if(data[i][0] == null) {
						throw new SysException("报表数据错误：第一个字段为序列标识，该字段的值不能为空。请检察报表数据");
					}
					seriesTitle = data[i][0].toString();
				}
				Object category = data[i][fieldCount - 2];
				if(category == null) {
					throw new SysException("报表数据错误：分类字段的值不能为空。请检察报表数据");
				}
				double value;
				// A null value is plotted as 0. Any other value is parsed from its toString, so
				// 12.5 gives 12.5 and non-numeric text throws NumberFormatException.
				if(data[i][fieldCount - 1] == null) {
					value = 0;
				} else {
					String tmp = data[i][fieldCount - 1].toString();
					value = (new Double(tmp)).doubleValue();
				}
				// In single-series mode every row shares the series key "". Adding the same series
				// and category again replaces the earlier value rather than summing it.
				categoryDataset.addValue(value, seriesTitle, category.toString());
			}
		}
	}

	public String generateChart(HttpSession session, PrintWriter pw, ChartAttrVO chartAttrVO, Object[][] data) {

		//是否是3D数据
		boolean is3D = chartAttrVO.getBaseInfoVO().getIs3D();
		String reportTitle = chartAttrVO.getBaseInfoVO().getReportTitle();
		String xAxisTitle = chartAttrVO.getBaseInfoVO().getXAxisTitle();
		String yAxisTitle = chartAttrVO.getBaseInfoVO().getYAxisTitle();
		int titleFontSize = chartAttrVO.getBaseInfoVO().getTitleFontSize();
		int bodyFontSize = chartAttrVO.getBaseInfoVO().getBodyFontSize();

		//字段个数
		boolean isSingleSeries = true;
		// Exactly three configured field names means multi series. Any other count, such as 2 or
		// 4, is treated as single series, and initData then expects two columns per row.
		if(chartAttrVO.getBodyVO().getFieldnames().length == 3) {
			isSingleSeries = false;
		}
		// This runs outside the try, so data errors reach the caller as SysException instead of
		// producing the error image.
		initData(data, isSingleSeries);

		//定义图片名称
		String filename = "" ;
	    //定义jChart
		try {
			JFreeChart chart = null;
			if(is3D) {
				chart = ChartFactory.createBarChart3D(
					    reportTitle,     // chart title
						xAxisTitle,					// domain axis label
						yAxisTitle,					// range axis label
						categoryDataset, 		    // data
						PlotOrientation.VERTICAL,   // orientation
						true,                       // include legend
						true,                       // tooltips
						false                       // urls
				);
			} else {
				chart = ChartFactory.createBarChart(
					    reportTitle,     // chart title
						xAxisTitle,					// domain axis label
						yAxisTitle,					// range axis label
						categoryDataset, 		    // data
						PlotOrientation.VERTICAL,   // orientation
						true,                       // include legend
						true,                       // tooltips
						false                       // urls
				);
			}

			//设置报表的字体
			setChartFont(chart, reportTitle, new Font("黑体", Font.BOLD, titleFontSize), new Font("黑体", Font.PLAIN, bodyFontSize));
			//创建ChartRenderingInfo配置信息对象
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			// The size is fixed at 500x300, and info collects the bar areas that the image map is
			// built from.
			filename = ServletUtilities.saveChartAsPNG(chart, 500, 300, info, session);

			//生成图象映射
			ChartUtilities.writeImageMap(pw, filename, info, false);
			pw.flush();
		}
		catch (Exception e) {
			System.out.println("Exception - " + e.toString());
			e.printStackTrace(System.out);
			// Any failure while building, saving or mapping the chart still returns a file name,
			// this fixed error image.
			filename = "public_error_500x300.png";
		}
		return filename;
	}


	/**
	 * 设置报表的字体
	 */
	private void setChartFont(JFreeChart chart, String title, Font titleFont, Font bodyFont) {

		//设置报表标题
		TextTitle _title = new TextTitle(title);
		// Replaces the title created by ChartFactory with one that uses titleFont.
		_title.setFont(titleFont);
		chart.setTitle(_title);

		// 获取图表区域对象
		CategoryPlot plot = chart.getCategoryPlot();

		//设置无数据的文字
		plot.setNoDataMessage("没有数据");
		plot.setNoDataMessageFont(bodyFont);
		plot.setNoDataMessagePaint(Color.red);

		/*获得X轴和Y轴*/
		CategoryAxis domainAxis = plot.getDomainAxis();
		//设置X轴标题字体样式
		domainAxis.setLabelFont(bodyFont);
		//设置X轴下刻度标题字体
		domainAxis.setTickLabelFont(bodyFont);

		// getCategoryPlot works here because both bar factory methods create a CategoryPlot.
		ValueAxis yaxis = plot.getRangeAxis();
		//设置Y轴标题字体样式
		yaxis.setLabelFont(bodyFont);
		//设置Y轴下刻度标题字体
		yaxis.setTickLabelFont(bodyFont);

		//设定图例
		LegendTitle legend = chart.getLegend();
		// A legend exists because both factory calls pass true for include legend.
		legend.setItemFont(bodyFont);
	}
}
