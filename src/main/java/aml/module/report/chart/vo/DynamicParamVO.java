package aml.module.report.chart.vo;

/**
 * 图形报表的易变参数VO，与报表的DynamicParamVO相同
 */
public class DynamicParamVO extends aml.module.report.vo.DynamicParamVO {
}
