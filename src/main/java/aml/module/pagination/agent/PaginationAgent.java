package aml.module.pagination.agent;

import aml.module.pagination.bean.Page;
import aml.module.pagination.bean.PageView;
import aml.module.pagination.dao.PaginationDAO;
import aml.module.pagination.dao.PaginationDAOFactory;
import aml.module.pagination.vo.PaginationObject;
import aml.module.pagination.vo.PaginationVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.sysexception.WithoutInstanceSysException;

/**
 * Each query method hands its arguments unchanged to one PaginationDAO. The print and out methods
 * turn a result into HTML through Page and PageView.
 */
public class PaginationAgent {

	/**
	 * Set once in the constructor and never replaced, so one agent always queries the same data
	 * source.
	 */
	private PaginationDAO pagination;

	public PaginationAgent() {
		pagination = PaginationDAOFactory.getPaginationDAO();

	}

	/**
	 * dataSourceName picks the DAO through PaginationDAOFactory; the no-argument constructor takes
	 * the factory default.
	 */
	public PaginationAgent(String dataSourceName) {
		pagination = PaginationDAOFactory.getPaginationDAO(dataSourceName);
	}

	/**
	 * 获得查询所有对应数据表的信息，例如和对应VO的关系
	 * 
	 * @param voClass
	 *            Class
	 * @param initValueOfVOFieldName
	 *            String[] 需要初始化的VO字段
	 * @param primaryKeyName
	 *            String
	 * @param sortFieldName
	 *            String 排序的字段名
	 * @return PaginationVO
	 */
	public PaginationVO getAllRecordVO(Class voClass,
			String[] initValueOfVOFieldName, String sql, String primaryKeyName,
			String sortFieldName) {
		// The Class and Object overloads are chosen by the first argument's static type. A Class
		// held in an Object variable goes to the Object overload below.
		return pagination.getAllRecordVO(voClass, initValueOfVOFieldName, sql,
				primaryKeyName, sortFieldName);
	}

	/**
	 * 获得查询所有的信息的分页数据
	 * 
	 * @param vo
	 *            Object
	 * @param dispVOFieldName
	 *            String[]
	 * @param sql
	 *            StringKey 获得主键的组合字段 如果字段太长没有 头排序方案
	 * @param primaryKeyName
	 *            String
	 * @param sortFieldName
	 *            String
	 * @param rowCount
	 *            int 每页显示的行数
	 * @param curPage
	 *            int 当前页面
	 * @return PaginationVO 返回的分页数据
	 */
	public PaginationVO getProPaginationVO(Object vo,
			String[] dispVOFieldName, String sql, String primaryKeyName,
			String sortFieldName, int rowCount, int curPage) {
		// The same rule applies here: the Class overloads of getProPaginationVO are picked only
		// when the first argument's static type is Class.
		return pagination.getProPaginationVO(vo, dispVOFieldName, sql,
				primaryKeyName, sortFieldName, rowCount, curPage);
	}

	/**
	 * 获得查询所有的信息的分页数据
	 * 
	 * @param vo
	 *            Object
	 * @param initValueOfVOFieldName
	 *            String[] 需要初始化的VO字段
	 * @param sql
	 *            String
	 * @param primaryKeyName
	 *            String
	 * @param sortFieldName
	 *            String
	 * @return PaginationVO 分页对象
	 */
	public PaginationVO getAllRecordVO(Object vo,
			String[] initValueOfVOFieldName, String sql, String primaryKeyName,
			String sortFieldName) {

		return pagination.getAllRecordVO(vo, initValueOfVOFieldName, sql,
				primaryKeyName, sortFieldName);
	}

	/**
	 * 从数据库获得分页数据，返回一个PaginationVO
	 * 
	 * @param voClass
	 *            Class
	 * @param sql
	 *            String KEY 需要获得主键的组合字段
	 * @param primaryKeyName
	 *            String
	 * @param sortFieldName
	 *            String
	 * @param rowCount
	 *            int 每页显示的行数
	 * @param curPage
	 *            int 当前页面
	 * @return PaginationVO 分页对象
	 */
	public PaginationVO getProPaginationVO(Class voClass, String sql,
			String primaryKeyName, String sortFieldName, int rowCount,
			int curPage) {
		// Unlike the other Class overload, this one takes no field-name array.
		return pagination.getProPaginationVO(voClass, sql, primaryKeyName,
				sortFieldName, rowCount, curPage);
	}

	/**
	 * 获取所有的信息，返回数据数组对象
	 * 
	 * @param sql
	 *            String KEY 需要获得主键的组合字段
	 * @param fieldname
	 *            String[]
	 * @return Object[][] 实体数据
	 */
	public Object[][] getAllRecord(String sql, String[] fieldname) {
		return pagination.getAllRecord(sql, fieldname);
	}

	/**
	 * 查询出特定的LIST对象
	 * 
	 * @param voClass
	 *            Class
	 * @param dispVOFieldName
	 *            String[]
	 * @param sql
	 *            String KEY 需要获得主键的组合字段
	 * @param primaryKeyName
	 *            String
	 * @param sortFieldName
	 *            String
	 * @param rowCount
	 *            int 每页显示的行数
	 * @param curPage
	 *            int 当前页面
	 * @return PaginationVO 实体数据
	 */
	public PaginationVO getProPaginationVO(Class voClass,
			String[] dispVOFieldName, String sql, String primaryKeyName,
			String sortFieldName, int rowCount, int curPage) {
		return pagination.getProPaginationVO(voClass, dispVOFieldName, sql,
				primaryKeyName, sortFieldName, rowCount, curPage);
	}

	/**
	 * 获得所 有的查询数据，返回PaginationObject
	 * 
	 * @param sql
	 *            String
	 * @param fieldNames
	 *            String[]
	 * @param fieldtypes
	 *            String[]
	 * @param primaryKeyName
	 *            String
	 * @param sortFieldName
	 *            String
	 * @return PaginationObject 对应的分页对象
	 */
	public PaginationObject getAllRecordObject(String sql, String[] fieldNames,
			String[] fieldtypes, String primaryKeyName, String sortFieldName) {
		return pagination.getAllRecordObject(sql, fieldNames, fieldtypes,
				primaryKeyName, sortFieldName);
	}

	/**
	 * 获得分页对象
	 * 
	 * @param sql
	 *            String
	 * @param fieldNames
	 *            String[] 数据的列名
	 * @param fieldtypes
	 *            String[] 数据的类型
	 * @param primaryKeyName
	 *            String
	 * @param sortFieldName
	 *            String
	 * @param rowCount
	 *            int 每页显示的行数
	 * @param curPage
	 *            int 当前页码
	 * @return PaginationObject 返回的分页对象
	 */
	public PaginationObject getProPaginationObject(String sql,
			String[] fieldNames, String[] fieldtypes, String primaryKeyName,
			String sortFieldName, int rowCount, int curPage) {
		return pagination.getProPaginationObject(sql, fieldNames, fieldtypes,
				primaryKeyName, sortFieldName, rowCount, curPage);
	}

	/**
	 * 记录关系列表的数据封装到分页对象之上
	 * 
	 * @param dataList
	 *            List 数据
	 * @param totalrow
	 *            int 总的数据行数
	 * @param rowCount
	 *            int 每页显示的行数
	 * @param curPage
	 *            int 当前页码
	 * @return PaginationObject 返回封装了的分页对象
	 */
	public PaginationObject getProPaginationObject(List dataList, int totalrow,
			int rowCount, int curPage) {
		// Wraps a list the caller already holds. totalrow, rowCount and curPage are passed on as
		// given, with no range check here.
		return pagination.getProPaginationObject(dataList, totalrow, rowCount,
				curPage);
	}

	/**
	 * Renders the page for paginationVO and returns nothing. Page location is not set, so PageView
	 * keeps its own setting.
	 */
	public void printPagination(PaginationVO paginationVO,
			HttpServletResponse response, HttpServletRequest request) {
		// The parameter is already typed PaginationVO, so this test fails only for null. Null then
		// raises WithoutInstanceSysException instead of a NullPointerException.
		if (paginationVO instanceof PaginationVO) {
			// Arguments are the list, current page, rows per page and total rows. A null page
			// number, row count or total throws NullPointerException on intValue().
			Page page = new Page(paginationVO.getList(),
					paginationVO.getCurPageNumber().intValue(), paginationVO
							.getRowCount().intValue(), paginationVO
							.getTotalRows().intValue());
			PageView pageView = new PageView(request, response, page);
			// Uses the same fixed arguments as the viewPage_ calls in outPaginationHtml.
			pageView.viewPage(true, 1, 3);
		} else {
			throw new WithoutInstanceSysException("对象没有被实例化");
		}
	}

	/**
	 * 输出列表的html
	 * 
	 * @param paginationVO
	 *            PaginationVO
	 * @param response
	 *            HttpServletResponse
	 * @param request
	 *            HttpServletRequest
	 * @param isUsePageLocation
	 *            boolean
	 * @return String
	 */
	public String outPaginationHtml(PaginationVO paginationVO,
			HttpServletResponse response, HttpServletRequest request,
			boolean isUsePageLocation) {
		String returnvalue = "";
		// False only when paginationVO is null.
		if (paginationVO instanceof PaginationVO) {
			Page page = new Page(paginationVO.getList(),
					paginationVO.getCurPageNumber().intValue(), paginationVO
							.getRowCount().intValue(), paginationVO
							.getTotalRows().intValue());
			PageView pageView = new PageView(request, response, page);
			// Set before viewPage_ so that this render uses the flag.
			pageView.setUsePageLocation(isUsePageLocation);
			returnvalue = pageView.viewPage_(true, 1, 3);
		} else {
			throw new WithoutInstanceSysException("对象没有被实例化");
		}
		return returnvalue;
	}

	/**
	 * 输出列表的html
	 * 
	 * @param paginationObject
	 *            PaginationObject
	 * @param response
	 *            HttpServletResponse
	 * @param request
	 *            HttpServletRequest
	 * @param isUsePageLocation
	 *            boolean
	 * @return String
	 */
	public String outPaginationHtml(PaginationObject paginationObject,
			HttpServletResponse response, HttpServletRequest request,
			boolean isUsePageLocation) {
		String returnvalue = "";
		// False only when paginationObject is null.
		if (paginationObject instanceof PaginationObject) {
			// PaginationObject gives its rows through getData(), where PaginationVO uses
			// getList().
			Page page = new Page(paginationObject.getData(), paginationObject
					.getCurPageNumber().intValue(), paginationObject
					.getRowCount().intValue(), paginationObject.getTotalRows()
					.intValue());
			PageView pageView = new PageView(request, response, page);
			pageView.setUsePageLocation(isUsePageLocation);
			returnvalue = pageView.viewPage_(true, 1, 3);
		} else {
			throw new WithoutInstanceSysException("对象没有被实例化");
		}
		return returnvalue;
	}

	/**
	 * 获得VOpaginationVO对象
	 *
	 * @param voClass
	 *            Class
	 * @param initValueOfVOFieldName
	 *            String[] 初始化属性
	 * @param funSql
	 *            String 对应的函数语句 格式为：
	 *            sifenzu{nameSpace=test_getAllUserInfoTable0} nameSpace
	 *            对应命名空间别名，k值对应查询当前记录的条件
	 * @param paramValues
	 *            Object[] funSql子句的参数值索引，参数值为子句中顺序出现的参数类型为#{参数名}
	 * @return PaginationVO 返回的参数化对象
	 */
	public PaginationVO getPaginationVO(Class voClass,
			String[] initValueOfVOFieldName, String funSql, Object[] paramValues) {

		// paramValues is passed on unchanged. Its order must follow the #{...} parameters as they
		// appear in funSql.
		return pagination.getPaginationVO(voClass, initValueOfVOFieldName,
				funSql, paramValues);
	}

	/**
	 * 获得VOpaginationVO对象
	 *
	 * @param vo
	 *            Object 具体的值对象
	 * @param initValueOfVOFieldName
	 *            String[] 初始化属性
	 * @param funSql
	 *            String 对应的函数语句 格式为：
	 *            sifenzu{nameSpace=test_getAllUserInfoTable0} nameSpace
	 *            对应命名空间别名，k值对应查询当前记录的条件
	 * @param paramValues
	 *            Object[] funSql子句的参数值索引，参数值为子句中顺序出现的参数类型为#{参数名}
	 * @return PaginationVO 返回的参数化对象
	 */
	public PaginationVO getPaginationVO(Object vo,
			String[] initValueOfVOFieldName, String funSql, Object[] paramValues) {

		return pagination.getPaginationVO(vo, initValueOfVOFieldName, funSql,
				paramValues);
	}

	/**
	 * 获得分页对象
	 *
	 * @param funSql
	 *            String 函数的分页语句
	 * @param fieldNames
	 *            String[] 列的表头属性
	 * @param fieldtypes
	 *            String[] 每条列的属性类型 和表头属性对应
	 * @param paramValues
	 *            Object[]
	 * @return PaginationObject 分页对象实体
	 */
	public PaginationObject getProPaginationObject(String funSql,
			String[] fieldNames, String[] fieldtypes, Object[] paramValues) {

		// This overload differs from the seven-argument SQL form by arity. It takes no page size
		// or page number.
		return pagination.getProPaginationObject(funSql, fieldNames,
				fieldtypes, paramValues);
	}
}
