/*
 * Bundles the base display settings, body data settings and parameter settings of one chart
 * report. XYChart reads the first two, so both must be set before a chart is generated.
 */
package aml.module.report.chart.vo;

/**
 * 图形报表属性VO
 */
public class ChartAttrVO {

  private BaseInfoVO baseInfoVO;

  private BodyVO bodyVO;

  private ParamVO paramVO;

  public BaseInfoVO getBaseInfoVO() {
    return baseInfoVO;
  }

  public BodyVO getBodyVO() {
    return bodyVO;
  }

  public ParamVO getParamVO() {
    return paramVO;
  }

  public void setBaseInfoVO(BaseInfoVO baseInfoVO) {
    this.baseInfoVO = baseInfoVO;
  }

  public void setBodyVO(BodyVO bodyVO) {
    this.bodyVO = bodyVO;
  }

  public void setParamVO(ParamVO paramVO) {
    this.paramVO = paramVO;
  }


}
