/*
 * Lists the detail rows of one dictionary, chosen by the dc_code request parameter, as a paged
 * table that can also be exported to a file. The anonymous TableView made in setServletParam
 * answers initQuerySql with resetQuerySql, so the SQL is built from the current request's
 * parameters and query fields. outHtml and getOutFileDataVO both run initTableVeiw first, which
 * sets the title, the columns, per-row edit and delete links, an add link and the name and usage
 * filters. setServletParam must be called before either one, since every other method works
 * through the tableView field.
 */
package aml.app.dict2.bean;

import aml.common.web.WebConstants;
import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.TableViewOutFileInerface;
import aml.module.pagination.bean.TableView;
import aml.module.pagination.vo.OutFileDataVO;
import aml.sys.dictionary.dao.DataDictionaryDAO;
import aml.sys.dictionary.dao.entity.DataDictionaryDAOEntity;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DicDetailsTableView implements TableViewEnittyInerface, TableViewOutFileInerface
{

	/**
	 * Per-request table, replaced on each setServletParam call and null until the first one.
	 */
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

	public OutFileDataVO getOutFileDataVO()
	{
		initTableVeiw();
		return tableView.getOutFileDataVO();
	}

	final String resetQuerySql()
	{
		
		String dc_code=this.tableView.getSysParamValue("dc_code");
		// dc_code goes through toNumericLiteral, so only a parsed whole number reaches the SQL;
		// is_used 0 shows as 否 and any other value, null included, as 是.
		String sql = new StringBuffer("select dc_code,field_key,field_value,field_order,case when is_used=0 then '否' else '是' end is_used_name  from j_sys_dict_details where dc_code=").append(toNumericLiteral(dc_code)).toString();
		
		if(this.tableView.checkIsHasQueryFieldValue("field_value"))
		{
			String field_value=this.tableView.getQueryFieldValue("field_value");
			// escape single quotes inside the SQL literal
			if(field_value!=null)
			{
				// Doubling quotes keeps the value inside the literal: a'b becomes a''b.
				field_value=field_value.replaceAll("'", "''");
			}
			sql =new StringBuffer(sql).append(" and field_value like '%").append(field_value).append("%' ").toString();
		}

		if(this.tableView.checkIsHasQueryFieldValue("is_used"))
		{
			// The [is_used] placeholder stays in the SQL text and is not inlined here.
			sql =new StringBuffer(sql).append(" and is_used = [is_used] ").toString();
		}

		return sql;

	}

	/**
	 * Turns a raw parameter into a numeric SQL literal: " 42 " gives "42", while null, "abc" or a
	 * number beyond long range gives the text null, and dc_code=null matches no rows.
	 */
	private static String toNumericLiteral(String value)
	{
		if(value==null)
		{
			return "null";
		}
		try
		{
			return String.valueOf(Long.parseLong(value.trim()));
		}
		catch(NumberFormatException e)
		{
			return "null";
		}
	}

	private void initTableVeiw()
	{
		tableView.setOutFile("字典","dict"," || ");
		tableView.setTableTitle("字典维护");
		tableView.setVO(new DicDetailVO(),
				new String[] 
				{ "dc_code", "field_key", "field_value", "field_order","is_used_name"},
				new String[] 
				{ "字段编号", "编号", "名称", "排序","是否使用"},
				new String[] 
				{ "field_key", "field_value","field_order","is_used_name"});
		tableView.setPaginationParam("dc_code,field_order", 20);
		String dc_code=toNumericLiteral(this.tableView.getSysParamValue("dc_code"));
		// Inside FORWARD_URL the nested parameters use * in place of &, because a bare & would end
		// the FORWARD_URL value; the link returns to this view for the same dc_code.
		String forward_url =new StringBuffer("&FORWARD_URL=").append(root).append("/tableViewAction.do?viewname=sys.DicDetailsTableView").append("*sys_tv_key=dc_code*sys_tv_value=").append(dc_code).toString();
		tableView.addCustomField_noFormat("编辑",new StringBuffer(root).append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getUpdatePage&").append("TABLE_ID=sys_dic_details&sys_tv_key=field_key&sys_tv_value=[field_key]").append(forward_url).toString(),new String[]{"field_key"},false,false,1,false);
		tableView.addCustomField_noFormat("删除",new StringBuffer(root).append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=delRecord&").append("TABLE_ID=sys_dic_details&sys_tv_key=field_key&sys_tv_value=[field_key]").append(forward_url).toString(),new String[]{"field_key"},false,false,1,true);
		// The add link carries the current dc_code, so a new row is filed under this dictionary.
		tableView.addRowCustomField_noFormat("增加",new StringBuffer(root).append("/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=getAddPage&").append("TABLE_ID=sys_dic_details&sys_tv_key=dc_code&sys_tv_value=").append(dc_code).append(forward_url).toString(),false,1,false);
		tableView.setIsShowQuery(true);
		tableView.addQueryField("field_value", "名称", "java.lang.String", 1);
		
		tableView.addQueryField("is_used", "是否使用", "java.lang.Integer", 3);
		DataDictionaryDAO dataDictionaryAgent = new DataDictionaryDAOEntity();
		// Choices for the is_used filter come from the code and name columns of j_sys_dc_boolean.
		List list =dataDictionaryAgent.getAllRecord("j_sys_dc_boolean","code","name");
		tableView.setControlComboboxValue("is_used", list);
	}
}
