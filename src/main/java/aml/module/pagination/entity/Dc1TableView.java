/*
 * Renders a paged dictionary picker whose base SQL comes URL-encoded in the request's sql
 * parameter. setServletParam must run first, since it builds the TableView whose initQuerySql hook
 * calls resetQuerySql. outHtml then sets up the columns, the pick link and any query fields before
 * viewTableInfo draws the page. The dc_field_names parameter, read by init in both steps, switches
 * the code and name filters on.
 */
package aml.module.pagination.entity;

import aml.common.web.WebConstants;
import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.bean.TableView;

import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.util.StringUtil;

public class Dc1TableView implements TableViewEnittyInerface {

	private TableView tableView;
	private String root = WebConstants.ROOT_CONTEXT_PATH;
	
	private boolean is_query=false;
	private String dc_field_names[];
	

	public void setServletParam(HttpServletRequest request,HttpServletResponse response) {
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

	/**
	 * Extends the substituted base SQL with filters on the first two names from dc_field_names.
	 * The code filter is written as a [field] placeholder, while the name filter embeds the
	 * escaped value directly.
	 */
	final String resetQuerySql() {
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
		return sql;
	}

	private void initTableVeiw() {
		
		tableView.setIgnoreSysRight(true);
		tableView.setPageTarget("_self");
		tableView.setUseNavigation(false);
		tableView.setTableTitle("字典选择");
		tableView.setVO(new DcVO(), new String[] { "typecode",
				"typename" }, new String[] { "编号","名称" },
				new String[] { "typecode","typename" });

		tableView.setPaginationParam("typename", 20);
		// Row script that hands name and code back to the opening window and then closes this one;
		// each row's typename and typecode fill the bracketed names.
		String url = "window.returnValue=new Array('[typename]','[typecode]');window.close()";
		
		tableView.addCustomField_noFormat("选择",url,
				new String[] {"typename","typecode"}, false, false,
				3, false);

		init();
		if(is_query){
			tableView.setIsShowQuery(true);
			tableView.addQueryField(dc_field_names[0], "编号", "java.lang.Integer",
					1);
			tableView.addQueryField(dc_field_names[1], "名称", "java.lang.String",
					1);
		}
		
	}
	
	private String getSql() {
		
		String sys_param_key[] = tableView.getSys_param_key();
		String sys_param_value[] = tableView.getSys_param_value();
		
		String sql = tableView.getSysParamValue("sql");
		sql=new String(URLDecoder.decode(sql));
		
		// Replaces each [key] with its value from index 1 onwards, doubling quotes first. For
		// example, a value a'b turns its [key] into a''b.
		for (int i = 1; i < sys_param_key.length; i++) {
			String oldparam = "[" + sys_param_key[i] + "]";
			String newparam = sys_param_value[i];
			if (newparam != null) {
				newparam = StringUtil.replace(newparam, "'", "''");
			}
			sql = StringUtil.replace(sql, oldparam,newparam);
		}
		return sql;
	}
	
	
	public void init() {

		String dc_field_name=tableView.getSysParamValue("dc_field_names");
		// An empty parameter turns filtering off. Otherwise the list is split on commas, and at
		// least two names are then needed because indexes 0 and 1 are read.
		if(dc_field_name.equals("")){is_query=false;}else{
			is_query=true;
			dc_field_names=StringUtil.tokenize(dc_field_name, ",",
					true,true);
		}
		
	}

	public static void main(String args[]) {

	}

}
