/*
 * Renders a paged dictionary picker configured per field from cached table metadata instead of
 * from SQL in the request. setServletParam must run first; it keeps request and response and
 * builds the TableView whose initQuerySql hook calls resetQuerySql. init, called by initTableVeiw
 * and resetQuerySql, loads the field's OpenDcVO and fills sql, orderField, is_query and
 * dc_field_names, the shared state the other steps read.
 */
package aml.module.pagination.entity;

import aml.common.web.WebConstants;
import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.bean.TableView;
import aml.module.tableobejct.bean.DefaultValueParse;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.vo.OpenDcVO;
import aml.module.tableobejct.bean.vo.TablePageInfoVO;
import aml.module.tableobejct.cache.TableMap;
import aml.util.TypeSwitch;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.util.StringUtil;

public class DcTableView implements TableViewEnittyInerface {

	private TableView tableView;
	private String root = WebConstants.ROOT_CONTEXT_PATH;
	
	private boolean is_query=false;
	private String dc_field_names[];
	

	public void setServletParam(HttpServletRequest request,HttpServletResponse response) {
		this.request=request;
		this.response=response;
		tableView = new TableView(request, response){
			public String initQuerySql(){
				return resetQuerySql();
			}
		};
	}

	public void outHtml() {
		initTableVeiw();
		tableView.viewTableInfo();
	}

	final String resetQuerySql() {
		// getSql reads the sql field left by an earlier init (the one initTableVeiw runs), so
		// outHtml must come before this hook; init then reloads the field.
		String sql=getSql();
		init();
		if(is_query){
			if(tableView.checkIsHasQueryFieldValue(dc_field_names[0])){
				sql+=" and "+dc_field_names[0]+"=["+dc_field_names[0]+"] ";
			}
			if(tableView.checkIsHasQueryFieldValue(dc_field_names[1])){
				// 单引号转义，防止拼接进 SQL 的查询值破坏语句
				String likeValue=tableView.getQueryFieldValue(dc_field_names[1]);
				if(likeValue!=null){
					likeValue=StringUtil.replace(likeValue, "'", "''");
				}
				sql+=" and "+dc_field_names[1]+" like '%"+likeValue+"%' ";
			}
		}
		System.out.println(new StringBuffer("tableview_dc_sql:").append(sql));
		return sql;
	}

	private void initTableVeiw() {
		init();		
		tableView.setIgnoreSysRight(true);
		tableView.setPageTarget("_self");
		tableView.setUseNavigation(false);
		tableView.setTableTitle("字典选择");
		tableView.setVO(new DcVO(), new String[] { "typecode",
				"typename" }, new String[] { "编号","名称" },
				new String[] { "typecode","typename" });
		// orderField stays typename unless init found an order by clause in the configured SQL.
		tableView.setPaginationParam(orderField, 20);
		String url = "window.returnValue=new Array('[typename]','[typecode]');window.close()";
		
		tableView.addCustomField_noFormat("选择",url,
				new String[] {"typename","typecode"}, false, false,
				3, false);

		
		if(is_query){
			tableView.setIsShowQuery(true);
			tableView.addQueryField(dc_field_names[0], "编号", "java.lang.Integer",
					1);
			tableView.addQueryField(dc_field_names[1], "名称", "java.lang.String",
					1);
		}
		
	}
	
	private String sql;
	private HttpServletRequest request ;
	private HttpServletResponse response ;	
	private String orderField;
	private String getSql() {
		
		String sys_param_key[] = tableView.getSys_param_key();
		String sys_param_value[] = tableView.getSys_param_value();
		
		// Replaces [key] placeholders, from index 2 onwards, in the shared sql field through
		// TypeSwitch.replaceSqlValue, overwriting that field.
		for (int i = 2; i < sys_param_key.length; i++) {
			String oldparam = "[" + sys_param_key[i] + "]";
			sql = TypeSwitch.replaceSqlValue(sql, oldparam, sys_param_value[i]);
		}
		return sql;
	}
	
	
	public void init() {

		OpenDcVO openDcVO=getOpenDcVOMap();
		orderField="typename";
		sql=openDcVO.getSql();
		sql=DefaultValueParse.parse(request, response, sql);
		// For "... where 1=1 order by aa", the SQL is cut before " order ", the rest reads "by
		// aa", and the text after "by " gives orderField "aa". Positions come from a lowercased
		// copy, so the kept SQL keeps its case.
		String sqltmp=sql;
		sqltmp=sqltmp.toLowerCase();
		// 拆出末尾的 order by 子句，排序字段交给分页参数
		if(sqltmp.lastIndexOf(" order ")>0){
			sql=sql.substring(0,sqltmp.lastIndexOf(" order "));
			sqltmp=sqltmp.substring(sqltmp.lastIndexOf(" order ")+7);
			sqltmp=sqltmp.substring(sqltmp.lastIndexOf("by ")+3);
			orderField=sqltmp;
		}
		String dc_field_name=openDcVO.getDc_field_names();
		// is_query follows the configuration's show-query flag, not whether any field names are
		// set.
		if(openDcVO.getIs_show_query()){
			is_query=true;
			dc_field_names=StringUtil.tokenize(dc_field_name, ",",
				true,true);
		}else{
			is_query=false;
		}
		
	}
	/**
	 * Finds the OpenDcVO under field_name in the page's cached TablePageInfoVO and, as a side
	 * effect, switches the TableView to that table's data source.
	 */
	private OpenDcVO getOpenDcVOMap(){
		String page_id=tableView.getSysParamValue(TableConstants.TABLE_ID_PARAM);
		String field_name=tableView.getSysParamValue("field_name");
		TablePageInfoVO tablePageInfoVO=TableMap.getTablePageInfoVO(page_id);
		tableView.setDataSourceName(tablePageInfoVO.getTableInfoVO().getDataSourceName());
		Map map=tablePageInfoVO.getTableInfoVO().getOpenDcVOMap();
		OpenDcVO openDcVO=(OpenDcVO) map.get(field_name);
		return openDcVO;
		
	}

	/**
	 * Standalone trace of the order by split that prints each stage; it slices the lowercased
	 * copy, so its output is lowercase.
	 */
	public static void main(String args[]) {
		String sql="select index_no typecode,dispatch.runlog.getUserCnName(watch_id) typename from auto.t_watchorder where 1=1 order by aa";
		String sqltmp=sql;
		sqltmp=sqltmp.toLowerCase();
		if(sqltmp.lastIndexOf("order")>0){
			sql=sqltmp.substring(0,sqltmp.lastIndexOf(" order "));
			System.out.println(new StringBuffer("1:").append(sql));
			sqltmp=sqltmp.substring(sqltmp.lastIndexOf(" order ")+7);
			System.out.println(new StringBuffer("2:").append(sqltmp));
			sqltmp=sqltmp.substring(sqltmp.lastIndexOf("by ")+3);
			System.out.println(sqltmp);
		}
	}

}
