package aml.module.pagination;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 静态对象必须要实现的接口 严禁修改导出类型
 */
public interface TableViewEnittyInerface {

	/**
	 * 针对servlet数据封装,参数要求必须为和servlet一样类型
	 *
	 * @param request
	 * @param response
	 */
	public void setServletParam(HttpServletRequest request,
			HttpServletResponse response);

	/**
	 * 生成html的引用
	 */
	public void outHtml();
}
