/*
 * Builds a paginated, filterable workflow table on a TableView1 that is created per request.
 * setServletParam must run first, because every other method reaches the table through the
 * tableView field. The anonymous subclass makes the table take its SQL from resetQuerySql, which
 * adds a condition only for each query field that has a value, written as a bracketed field name
 * such as [workflow_id] rather than a literal value. outHtml applies the column, link, query-field
 * and combobox settings before calling viewTableInfo. getAjaxComboboxVO registers only the linked
 * combobox before resolving the requested field.
 */
package aml.module.pagination.entity.test;

import aml.common.web.WebConstants;
import aml.module.pagination.TableViewAjaxInerface;
import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.bean.TableView1;
import aml.module.pagination.vo.AjaxComboboxVO;
import aml.sys.dictionary.dao.DataDictionaryDAO;
import aml.sys.dictionary.dao.entity.DataDictionaryDAOEntity;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class Test1TableView implements TableViewEnittyInerface ,TableViewAjaxInerface
{
  /**
   * Null until setServletParam assigns it, so calling outHtml, resetQuerySql or getAjaxComboboxVO
   * before that throws NullPointerException.
   */
  private TableView1 tableView;
  /**
   * Context path that prefixes the link URLs built in initTableVeiw.
   */
  private String root = WebConstants.ROOT_CONTEXT_PATH;
  
  
  
  
  /**
   * 创建表格对象,查询语句由 resetQuerySql 提供
   * param request param response
   */
  public void setServletParam(HttpServletRequest request,HttpServletResponse response) {
    // Overriding initQuerySql routes the table's SQL through resetQuerySql, which reads the
    // current query field values back through this same tableView.
    tableView = new TableView1(request,response){
      public String initQuerySql() {
        return resetQuerySql();
      }
    };
  }
  /**
   * 外部调用:生成动态表
   * 
   */
  public void outHtml() {
      // The settings are applied first, and viewTableInfo is called last, after both setup steps.
      initTableVeiw();
      initAjaxComboBox();
      tableView.viewTableInfo();
  }

  /**
   * 根据已填写的查询条件生成查询语句
   * return  String
   */
  final String resetQuerySql() {
    // "1=1" lets every optional condition start with "and"; with only workflow_name filled the
    // result is "... where 1=1 and workflow_name like [workflow_name] ".
    String sql = "select workflow_id,workflow_name,flow_type_id  From wf_workflow where 1=1 ";
    if (tableView.checkIsHasQueryFieldValue("workflow_id")) {
        // Each clause ends with a space so that the next appended clause stays separated from it.
        sql += "and workflow_id=[workflow_id] ";
    }
    //判断是否有工作流类型
    if (tableView.checkIsHasQueryFieldValue("flow_type_id")) {
        sql += "and flow_type_id=[flow_type_id] ";
    }
    if (tableView.checkIsHasQueryFieldValue("workflow_name")) {
        sql += "and workflow_name like [workflow_name] ";
    }
    return sql;
}
  /**
   * 设置表格相关属性
   * 
   * 
   */
  private void initTableVeiw(){
      //报表名称 ,导出时文件名, 字段之间的分隔符
      tableView.setOutFile("测试报表","report"," || ");
      // Data dictionary access used below to fill the flow type and workflow comboboxes.
      DataDictionaryDAO dataDictionaryAgent = new DataDictionaryDAOEntity();
      tableView.setTableTitle("测试(ver1.1)");
      //字段名数组, 标题数组,字段类型, value数组
      tableView.setTableParam(new String[]{"workflow_id","workflow_name"},
                              new String[]{"工作流编号","工作流名称"},
                              new String[]{"java.lang.Integer", "java.lang.String"},
                              new String[]{"workflow_id", "workflow_name"});
      //分页参数 1:DB中主键字段名    2:每页显示行数
      tableView.setPaginationParam("workflow_id", 8);
      //定制自定义字段超连接 1:标题名称 2:超连接地址+固定参数 3:传回的动态Ｖalue字段名称数组(和反回值一样顺序,防止错误) 4:是否直接弹出新窗口 5:字段链接符号 6:鼠标停在连接上时状态栏显示的信息 7:是否需要传回行内选中的值
      tableView.addCustomField_noFormat("查看",root+"/pageLocationAction.do?flag=add&name=查看&href="+root+"/test.jsp?",new String[]{"workflow_id","workflow_name"},false,false,1,true);
      //定制自定义字段参数
      tableView.addCustomField_noFormat("系统参数",root+"/pageLocationAction.do?flag=add&name=系统参数&href="+root+"/test.jsp?workflow_id=[workflow_id]&sys={workflow_id}",new String[]{"workflow_id","workflow_name"},false,false,1,true);
      //添加特殊的超连接,只当某些列满足某条件时才出现此链接, 1:标题名称 2:超连接地址+固定参数 3:传回的动态Ｖalue字段名称数组(和反回值一样顺序,防止错误) 4:是否直接弹出新窗口 5:字段链接符号 6:鼠标停在连接上时状态栏显示的信息 7:是否需要传回行内选中的值 8:本次查看列名 9:条件值
      tableView.addCustomField_noFormat("是否",root+"/pageLocationAction.do?flag=add&name=see&href="+root+"/bbb/jsp1.jsp",new String[]{"workflow_id"},false,false,1,false,"workflow_id",new String[]{"1"});
      //增加每行特殊的超连接 1:标题名称 2:超连接参数 3:是否弹出新窗口 4:超连接字段个数 5:是否超连接
      tableView.addRowCustomField_noFormat("add",root+"/pageLocationAction.do?flag=add&name=see&href="+root+"/bbb/jsp1.jsp",false,1,false);
      //是否需要查询框
      tableView.setIsShowQuery(true);
      //查询框可选字段名 1:名称 2:标题 3:字段类型 4:查询框类型
      tableView.addQueryField("flow_type_id", "工作流类型", "java.lang.Integer", 3);
      // These names must match the ones resetQuerySql checks, or a filled-in field adds no
      // condition to the query.
      tableView.addQueryField("workflow_id", "工作流编号", "java.lang.Integer", 3);
      tableView.addQueryField("workflow_name", "工作流名称", "java.lang.String", 1);
      //一次解决下拉框值和ajax传回的动态值(当单选框改变时其他选框值立刻动态改变)
      List typelist = dataDictionaryAgent.getAllRecord("tellhow.wf_workflow_type", "typecode", "typename");
      // Stays empty unless a valid flow type is chosen, so the workflow_id combobox has no options
      // until then.
      List list = new ArrayList();

      if (tableView.checkIsHasQueryFieldValue("flow_type_id")) {
          // String.valueOf turns a null value into "null", which then fails the integer check; for
          // example, "12 " trims to "12" and passes, while "1 or 1=1" fails and leaves the list
          // empty.
          String flowTypeId = String.valueOf(tableView.getQueryFieldValue("flow_type_id")).trim();
          //条件直接拼入SQL,只接受整数值
          if (flowTypeId.matches("-?\\d+"))
              list = dataDictionaryAgent.getDCConditionRecord("tellhow.wf_workflow", "workflow_id", "workflow_name", " flow_type_id=" + flowTypeId);
      }
      // workflow_id options depend on the chosen flow type, while flow_type_id gets the full type
      // list read with columns typecode and typename.
      tableView.setControlComboboxValue("workflow_id",list);
      tableView.setControlComboboxValue("flow_type_id",typelist);
      //设置列表选框标记,并传回指定值 1:检查框默认值  2:传回数值 字段名 
      tableView.addCheckFieldPrimaryKey(new String[]{"workflow_id","workflow_id"});
      tableView.addMoreRowSelectCustomField("aaa","/etsc/j.jsp?",false,true);
      
  }  
  /**
   * 设置联动下拉框的查询语句
   */
  private void initAjaxComboBox() {
    // The linked query aliases workflow_id and workflow_name as typecode and typename, the same
    // column names the type list is read with, and [flow_type_id] names the field whose choice
    // drives the workflow_id options.
    tableView.setAjaxCombobox("flow_type_id", " select workflow_id typecode,workflow_name typename from tellhow.wf_workflow where flow_type_id=[flow_type_id]", "flow_type_id", "workflow_id");
  }
  /**
   * 解析出动态到action的ajax的xml
   * param myQueryFieldName
   * return  AjaxComboboxVO
   */  
  public AjaxComboboxVO getAjaxComboboxVO(String myQueryFieldName) {
    // A fresh tableView has the combobox only after outHtml or this method registers it, so it is
    // set again here before being resolved.
    initAjaxComboBox();
    return tableView.getAjaxComboboxVO(myQueryFieldName);
  }
  
}
