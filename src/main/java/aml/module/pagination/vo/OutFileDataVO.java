/*
 * Pairs the exported row data with the export definition that goes with it; both references are
 * stored as given.
 */
package aml.module.pagination.vo;

/**
 * 导出文件的数据及参数
 */
public class OutFileDataVO {
	private Object[][] data;
	private OutFileParamVO outFileParamVO;

	public Object[][] getData() {
		return data;
	}
	public void setData(Object[][] data) {
		this.data = data;
	}
	public OutFileParamVO getOutFileParamVO() {
		return outFileParamVO;
	}
	public void setOutFileParamVO(OutFileParamVO outFileParamVO) {
		this.outFileParamVO = outFileParamVO;
	}
}
