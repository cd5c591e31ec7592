/*
 * Lists the dictionaries in j_sys_dict_index as a paged table, each row showing its category name
 * looked up in j_sys_dict_style. The anonymous TableView made in setServletParam answers
 * initQuerySql with resetQuerySql, which appends one filter for each query field the request
 * holds. outHtml runs initTableVeiw to set the title, the columns, per-row edit, delete and open
 * links, an add link and the filters before rendering. Opening a row hands its dc_code to
 * DicDetailsTableView. setServletParam must run first, as the other methods use the tableView
 * field.
 */
package aml.app.dict2.bean;

import aml.common.web.WebConstants;
import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.bean.TableView;
import aml.sys.dictionary.dao.DataDictionaryDAO;
import aml.sys.dictionary.dao.entity.DataDictionaryDAOEntity;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DicIndexTableManagerTableView implements TableViewEnittyInerface
{

	private TableView tableView;
    private String root = WebConstants.ROOT_CONTEXT_PATH;
    
	public void setServletParam(HttpServletRequest request, HttpServletResponse response)
	{
		this.tableView = new TableView(request, response)
		{

			public String initQuerySql()
			{
				return resetQuerySql();
			}
		};
	}
	
	public void outHtml()
	{
		initTableVeiw();
		tableView.viewTableInfo();

	}

	final String resetQuerySql()
	{
		// Records whether WHERE has been written yet, so the first filter opens with where and
		// each later one with and.
		boolean isquery=false;
		// The correlated subquery fills style_name from j_sys_dict_style for each row; the
		// trailing spaces here and after each filter keep the appended words apart.
		String sql = "select dc_code,dc_cn_name,dc_en_name,style_code,(select style_name from j_sys_dict_style where j_sys_dict_style.style_code=j_sys_dict_index.style_code) style_name  from j_sys_dict_index  ";
		
		if(this.tableView.checkIsHasQueryFieldValue("dc_cn_name"))
		{
			String dc_cn_name=this.tableView.getQueryFieldValue("dc_cn_name");
			// escape single quotes inside the SQL literal
			if(dc_cn_name!=null)
			{
				// Quotes are doubled so the value stays inside the literal: a'b becomes a''b.
				dc_cn_name=dc_cn_name.replaceAll("'", "''");
			}
			
			if(isquery)
			{
				sql =new StringBuffer(sql).append("and dc_cn_name like '%").append(dc_cn_name).append("%' ").toString();
			}
			else
			{
				isquery=true;
				sql =new StringBuffer(sql).append(" where dc_cn_name like '%").append(dc_cn_name).append("%' ").toString();
			}
		}
		if(this.tableView.checkIsHasQueryFieldValue("dc_en_name"))
		{
			String dc_en_name=this.tableView.getQueryFieldValue("dc_en_name");
			// escape single quotes inside the SQL literal
			if(dc_en_name!=null)
			{
				dc_en_name=dc_en_name.replaceAll("'", "''");
			}
			
			if(isquery)
			{
				// Example: with both names given, the text ends in where dc_cn_name like '%x%' and
				// dc_en_name like '%y%'.
				sql =new StringBuffer(sql).append("and dc_en_name like '%").append(dc_en_name).append("%' ").toString();
			}
			else
			{
				isquery=true;
				sql =new StringBuffer(sql).append(" where dc_en_name like '%").append(dc_en_name).append("%' ").toString();
			}
		}
		if(this.tableView.checkIsHasQueryFieldValue("style_code"))
		{
			
			if(isquery)
			{
				// style_code stays as the [style_code] placeholder and is not inlined here.
				sql =new StringBuffer(sql).append("and style_code = [style_code] ").toString();
			}
			else
			{
				isquery=true;
				sql =new StringBuffer(sql).append(" where style_code = [style_code] ").toString();
			}
		}
		
		return sql;

	}
	private void initTableVeiw()
	{
		tableView.setTableTitle("字典管理");
		tableView.setVO(new DicIndexVO(),
				new String[] 
				{ "dc_code", "style_code", "dc_cn_name","dc_en_name","style_name"},
				new String[] 
				{ "编号", "所属分类编号", "字典名称","英文名称","所属分类"},
				new String[] 
				{ "style_name", "dc_cn_name","dc_en_name"});
		tableView.setPaginationParam("dc_code", 20);
		// Edit and delete pass the row's dc_code to tableObjectAction for sys_dic_index through
		// the [dc_code] placeholder.
		tableView.addCustomField_noFormat("编辑字典",new StringBuffer(root).append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getUpdatePage&").append("TABLE_ID=sys_dic_index&sys_tv_key=dc_code;&sys_tv_value=[dc_code];").toString(),new String[]{"dc_code"},false,false,1,false);
		tableView.addCustomField_noFormat("删除字典",new StringBuffer(root).append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=delRecord&").append("TABLE_ID=sys_dic_index&sys_tv_key=dc_code;&sys_tv_value=[dc_code];").toString(),new String[]{"dc_code"},false,false,1,true);
		// Passes dc_code as sys_tv_key, the name DicDetailsTableView asks for through
		// getSysParamValue.
		tableView.addCustomField_noFormat("进入字典",new StringBuffer(root).append("/tableViewAction.do?viewname=sys.DicDetailsTableView").append("&sys_tv_key=dc_code;&sys_tv_value=[dc_code];").toString(),new String[]{"dc_code"},false,true,1,false);
		// Used only by the add link below, to come back to this list.
		String forward_url =new StringBuffer("&FORWARD_URL=").append(root).append("/tableViewAction.do?viewname=sys.DicIndexTableManagerTableView").toString();
		tableView.addRowCustomField_noFormat("增加字典",new StringBuffer(root).append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getAddPage&").append("TABLE_ID=sys_dic_index").append(forward_url).toString(),false,1,false);
		tableView.setIsShowQuery(true);
		tableView.addQueryField("style_code", "所属分类", "java.lang.Integer", 3);
		tableView.addQueryField("dc_cn_name", "字典名称", "java.lang.String", 1);
		
		DataDictionaryDAO dataDictionaryAgent = new DataDictionaryDAOEntity();
		// The style_code filter's choices are the style_code and style_name pairs of
		// j_sys_dict_style.
		List list =dataDictionaryAgent.getAllRecord("j_sys_dict_style","style_code","style_name");
		tableView.setControlComboboxValue("style_code", list);
	}
}
