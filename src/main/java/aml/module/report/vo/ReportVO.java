/*
 * Groups one report's title with its body, footer, header, parameter and page-header sections. The
 * setters only store references, so each section is null until it is set, and changes to a section
 * object show through this holder.
 */
package aml.module.report.vo;

public class ReportVO {
	private String title;
	private BodyVO bodyVO;
	private FooterVO footerVO;
	private HeaderVO headerVO;
	private ParamVO paramVO;
	private PageHeaderVO pageHeaderVO;
	
	
	public BodyVO getBodyVO() {
		return bodyVO;
	}
	public FooterVO getFooterVO() {
		return footerVO;
	}
	public HeaderVO getHeaderVO() {
		return headerVO;
	}
	public ParamVO getParamVO() {
		return paramVO;
	}
	public String getTitle() {
		return title;
	}
	public void setBodyVO(BodyVO bodyVO) {
		this.bodyVO = bodyVO;
	}
	public void setFooterVO(FooterVO footerVO) {
		this.footerVO = footerVO;
	}
	public void setHeaderVO(HeaderVO headerVO) {
		this.headerVO = headerVO;
	}
	public void setParamVO(ParamVO paramVO) {
		this.paramVO = paramVO;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public PageHeaderVO getPageHeaderVO() {
		return pageHeaderVO;
	}
	public void setPageHeaderVO(PageHeaderVO pageHeaderVO) {
		this.pageHeaderVO = pageHeaderVO;
	}
	
}
