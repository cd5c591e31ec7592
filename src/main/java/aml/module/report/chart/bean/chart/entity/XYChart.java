/*
 * Turns a two- or three-column result table into JFreeChart XY line series, renders them as a PNG
 * stored for the HTTP session, and writes the matching HTML image map. generateChart picks single-
 * or multi-series mode from the number of configured field names and calls initData to fill the
 * shared xySeriesCollection field. It then builds the chart and styles it through setChartFont.
 * Because the dataset lives in an instance field, initData must run before the chart is built, and
 * each call replaces the previous dataset.
 */
package aml.module.report.chart.bean.chart.entity;

import aml.module.report.chart.bean.chart.Chart;
import aml.module.report.chart.vo.ChartAttrVO;

import java.awt.Color;
import java.awt.Font;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.servlet.ServletUtilities;
import org.jfree.chart.title.LegendTitle;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

import tellhow.exception.SysException;

public class XYChart implements Chart {

	/**
	 * Filled by initData and read by generateChart; it is replaced with a fresh collection on
	 * every initData call, so it stays empty when data is null.
	 */
	XYSeriesCollection xySeriesCollection;
	
	/**
	 * Each row is [x, y] in single mode or [series title, x, y] otherwise; a row of any other
	 * width raises SysException. A null x or y becomes 0, and other values are parsed from their
	 * toString text, so non-numeric text raises NumberFormatException.
	 */
	public void initData(Object[][] data, boolean isSingleXYSeries) {
		xySeriesCollection = new XYSeriesCollection();
		if(data != null) {
			if(isSingleXYSeries) { //单曲线
				//曲线
				XYSeries series = new XYSeries("");
				for (int i=0; i<data.length; i++) {
					if(data[i].length != 2) {
						throw new SysException("报表数据错误：报表数据的字段数不等于2");
					}
					double xValue;
					double yValue;
					if(data[i][0] == null) {
						xValue = 0;
					} else {
						String tmp = data[i][0].toString();
						xValue = (new Double(tmp)).doubleValue(); 
					}
					
					if(data[i][1] == null) {
						yValue = 0;
					} else {
						String tmp = data[i][1].toString();
						yValue = (new Double(tmp)).doubleValue(); 
					}
					series.add(xValue, yValue);
				}
				xySeriesCollection.addSeries(series);
			}
			else {  //多曲线
				//存放曲线的索引
				List seriesIndexList = new ArrayList();
				//存放曲线
				Map seriesMap = new HashMap();
				
				for (int i=0; i<data.length; i++) {
					if(data[i].length != 3) {
						throw new SysException("报表数据错误：报表数据的字段数不等于3");
					}
					String seriesTitle=null;//当前取出的曲线名
					XYSeries series=null;//当前所处理的曲线
					if(data[i][0]==null){
						throw new SysException("报表数据错误：第一个字段为曲线标识，该字段的值不能为空。请检察报表数据");
					}
					else{
						seriesTitle = data[i][0].toString();
						// Rows for the same title may be scattered through the data; the map finds
						// the series built so far so later rows extend it.
						if(seriesMap.containsKey(seriesTitle)){
							series = (XYSeries)seriesMap.get(seriesTitle);
						} 
						else {
							//没有这条曲线
							seriesIndexList.add(seriesTitle);
							series = new XYSeries(seriesTitle);
						}
					}
					double value1;
					double value2;
					if(data[i][1] == null) {
						value1 = 0;
					} else {
						String tmp = data[i][1].toString();
						value1 = (new Double(tmp)).doubleValue(); 
					}
					
					if(data[i][2] == null) {
						value2 = 0;
					} else {
						String tmp = data[i][2].toString();
						value2 = (new Double(tmp)).doubleValue(); 
					}
					series.add(value1, value2);
					// Storing the series is needed for a new title; for an existing title it
					// stores the same object again.
					seriesMap.put(seriesTitle, series);
				}
				// Series are added in the order their titles first appear, not in HashMap order;
				// e.g. rows (A,1,2), (B,1,3), (A,2,4) give series A with two points, then B with
				// one.
				for(int i = 0; i < seriesIndexList.size(); i ++) {
					XYSeries series = (XYSeries)seriesMap.get(seriesIndexList.get(i).toString());
					xySeriesCollection.addSeries(series);
				}
			}
		}
	}
	
	/**
	 * Returns the name of the saved PNG, or a fixed error image name if building, saving or
	 * writing the image map throws. The image map is written to pw before returning.
	 */
	public String generateChart(HttpSession session, PrintWriter pw, ChartAttrVO chartAttrVO, Object[][] data) {
		
		//是否是3D数据
		chartAttrVO.getBaseInfoVO().getIs3D();
		String reportTitle = chartAttrVO.getBaseInfoVO().getReportTitle();
		String xAxisTitle = chartAttrVO.getBaseInfoVO().getXAxisTitle();
		String yAxisTitle = chartAttrVO.getBaseInfoVO().getYAxisTitle();
		int titleFontSize = chartAttrVO.getBaseInfoVO().getTitleFontSize();
		int bodyFontSize = chartAttrVO.getBaseInfoVO().getBodyFontSize();
		
		//字段个数
		boolean isSingleXYSeries = true;
		// Exactly three field names select multi-series mode; any other count, such as one or
		// four, falls back to single-series mode, where initData then requires two-column rows.
		if(chartAttrVO.getBodyVO().getFieldnames().length == 3) {
			isSingleXYSeries = false;
		}
		initData(data, isSingleXYSeries);

		//定义图片名称
		String filename = "" ;
	    //定义jChart
		try {
			JFreeChart chart = ChartFactory.createXYLineChart(
				    reportTitle,     // chart title
					xAxisTitle,					// domain axis label
					yAxisTitle,					// range axis label
					xySeriesCollection, 		// data
					PlotOrientation.VERTICAL,   // orientation
					true,                       // include legend
					true,                       // tooltips
					false                       // urls
			);
			
			XYPlot plot = (XYPlot) chart.getPlot();
			//Y轴不强制包含零，并设定最小自动范围
			final NumberAxis axis = (NumberAxis) plot.getRangeAxis();
			// The y axis is scaled to the data rather than stretched to zero, and the minimum
			// range of 1 keeps a flat line readable: if every y value is 5, the axis is still at
			// least 1 unit wide.
			axis.setAutoRangeIncludesZero(false);
			axis.setAutoRangeMinimumSize(1);
			//设置报表的字体
			setChartFont(chart, reportTitle, new Font("黑体", Font.BOLD, titleFontSize), new Font("黑体", Font.PLAIN, bodyFontSize));
			//创建ChartRenderingInfo配置信息对象
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			// The image is 500 by 300 pixels; info collects the plotted entities so the image map
			// below can give areas their tooltips.
			filename = ServletUtilities.saveChartAsPNG(chart, 500, 300, info, session);
			
			//生成图象映射
			ChartUtilities.writeImageMap(pw, filename, info, false);
			pw.flush();
		} 
		catch (Exception e) {
			System.out.println("Exception - " + e.toString());
			e.printStackTrace(System.out);
			// Returned in place of a generated name, so callers always get a file name back.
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
		// The chart's own title is replaced with a new one so that the title font can be applied.
		chart.setTitle(_title);
		
		// 获取图表区域对象  
		XYPlot plot = chart.getXYPlot();
		
		//设置无数据的文字
		plot.setNoDataMessage("没有数据");
		// This message is drawn when the collection holds no series, e.g. when data was null.
		plot.setNoDataMessageFont(bodyFont);
		plot.setNoDataMessagePaint(Color.red);

		/*获得X轴和Y轴*/
		ValueAxis domainAxis = plot.getDomainAxis();
		//设置X轴标题字体样式
		domainAxis.setLabelFont(bodyFont);
		//设置X轴下刻度标题字体
		domainAxis.setTickLabelFont(bodyFont);
		
		ValueAxis yaxis=plot.getRangeAxis();
		//设置Y轴标题字体样式
		yaxis.setLabelFont(bodyFont);
		//设置Y轴下刻度标题字体
		yaxis.setTickLabelFont(bodyFont);
		
		plot.setRangeAxis(yaxis);
		plot.setDomainAxis(domainAxis);
		
		//设定图例
		LegendTitle legend = chart.getLegend();
		// The legend exists only because generateChart creates the chart with the legend enabled;
		// without it getLegend would return null here.
		legend.setItemFont(bodyFont);
	}
}
