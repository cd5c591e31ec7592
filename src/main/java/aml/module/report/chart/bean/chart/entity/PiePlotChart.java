/*
 * Renders a JFreeChart pie chart, 2D or 3D, as a 500x300 PNG saved for the session, writes its
 * image map to the writer and returns the image name. generateChart loads two-column rows into the
 * pieDataset field with initData, then builds the chart, sets the fonts and saves it. Data errors
 * from initData propagate as SysException, while failures after that return a fixed error image
 * name. The axis titles in the configuration are not used here.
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
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.general.DefaultPieDataset;

import tellhow.exception.SysException;

public class PiePlotChart implements Chart {

	/**
	 * Rebuilt on each initData call and read by generateChart, so an instance holds one chart's
	 * data at a time.
	 */
	DefaultPieDataset pieDataset;

	/**
	 * 数据的两个字段：第一个为扇区名，第二个为扇区的值
	 */
	public void initData(Object[][] data) {
		pieDataset = new DefaultPieDataset();
		if(data != null) {
			for (int i=0; i<data.length; i++) {
				// Each row must be exactly (section name, value).
				if(data[i].length != 2) {
					throw new SysException("报表数据错误：报表数据的字段数不等于2");
				}
				if(data[i][0] == null) {
					throw new SysException("报表数据错误：第一个字段为扇区标识，该字段的值不能为空。请检察报表数据");
				}
				double value;
				// A null value becomes 0. Other values are parsed from toString, so 7 gives 7.0
				// and text such as abc throws NumberFormatException.
				if(data[i][1] == null) {
					value = 0;
				} else {
					String tmp = data[i][1].toString();
					value = (new Double(tmp)).doubleValue();
				}
				// setValue with an existing key overwrites it, so duplicate section names keep
				// only the last row's value.
				pieDataset.setValue(data[i][0].toString(), value);
			}
		}
	}

	public String generateChart(HttpSession session, PrintWriter pw, ChartAttrVO chartAttrVO, Object[][] data) {

		//是否是3D数据
		boolean is3D = chartAttrVO.getBaseInfoVO().getIs3D();
		String reportTitle = chartAttrVO.getBaseInfoVO().getReportTitle();
		int titleFontSize = chartAttrVO.getBaseInfoVO().getTitleFontSize();
		int bodyFontSize = chartAttrVO.getBaseInfoVO().getBodyFontSize();

		// This runs outside the try, so bad data is thrown to the caller rather than turning into
		// the error image.
		initData(data);

		//定义图片名称
		String filename = "" ;
	    //定义jChart
		try {
			JFreeChart chart = null;
			if(is3D) {
				chart = ChartFactory.createPieChart3D(
					    reportTitle,     // chart title
						pieDataset,                 // data
						true,                       // include legend
						true,                       // tooltips
						false                       // urls
				);
			} else {
				chart = ChartFactory.createPieChart(
					    reportTitle,     // chart title
						pieDataset,                 // data
						true,                       // include legend
						true,                       // tooltips
						false                       // urls
				);
			}

			//设置报表的字体
			setChartFont(chart, reportTitle, new Font("黑体", Font.BOLD, titleFontSize), new Font("黑体", Font.PLAIN, bodyFontSize));
			//创建ChartRenderingInfo配置信息对象
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			// Same fixed size as the bar chart; info records the pie sections for the image map.
			filename = ServletUtilities.saveChartAsPNG(chart, 500, 300, info, session);

			//生成图象映射
			ChartUtilities.writeImageMap(pw, filename, info, false);
			pw.flush();
		}
		catch (Exception e) {
			System.out.println("Exception - " + e.toString());
			e.printStackTrace(System.out);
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
		_title.setFont(titleFont);
		chart.setTitle(_title);

		// 获取图表区域对象
		PiePlot plot = (PiePlot) chart.getPlot();

		//设置无数据的文字
		plot.setNoDataMessage("没有数据");
		plot.setNoDataMessageFont(bodyFont);
		plot.setNoDataMessagePaint(Color.red);

		//设置扇区标签字体
		plot.setLabelFont(bodyFont);

		//设定图例
		LegendTitle legend = chart.getLegend();
		// The legend exists because both pie factory calls ask for one, and the cast to PiePlot
		// above holds for both the 2D and 3D plots.
		legend.setItemFont(bodyFont);
	}
}
