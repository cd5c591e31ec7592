/*
 * Builds a paginated workflow table on a TableView whose columns come from a WorkFlowVO, and also
 * serves export and linked-combobox requests. setServletParam must run first, because every other
 * instance method reaches the table through the tableView field. resetQuerySql adds a condition
 * only for each of three query fields that has a value. One link is shown or hidden per row by
 * TestDataCheck. outHtml applies the settings and renders, while getOutFileDataVO applies the same
 * table settings and returns export data instead.
 */
package aml.module.pagination.entity.test;

import aml.common.web.WebConstants;
import aml.module.pagination.CheckDataInerface;
import aml.module.pagination.TableViewAjaxInerface;
import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.TableViewOutFileInerface;
import aml.module.pagination.bean.TableView;
import aml.module.pagination.vo.AjaxComboboxVO;
import aml.module.pagination.vo.OutFileDataVO;
import aml.sys.dictionary.dao.entity.DataDictionaryDAOEntity;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TestTableView implements TableViewEnittyInerface ,TableViewAjaxInerface,TableViewOutFileInerface
{
  /**
   * Null until setServletParam assigns it, so calling any other instance method first throws
   * NullPointerException.
   */
  private TableView tableView;
  private String root = WebConstants.ROOT_CONTEXT_PATH;
  
  
  
  
  /**
   * 创建表格对象,查询语句由 resetQuerySql 提供
   * param request param response
   */
  public void setServletParam(HttpServletRequest request,HttpServletResponse response) {
    tableView = new TableView(request,response){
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
      initTableVeiw();
      initAjaxComboBox();
      tableView.viewTableInfo();
  }

  /**
   * 根据已填写的查询条件生成查询语句
   * return  String
   */
  final String resetQuerySql() {
    // "workflow_id<>0" serves as the first condition, so each optional clause can start with
    // "and", and it also leaves out rows whose id is 0.
    String sql = "select workflow_id,workflow_name,flow_type_id  From wf_workflow where workflow_id<>0 ";
    if (tableView.checkIsHasQueryFieldValue("workflow_id")) {
        sql += "and workflow_id=[workflow_id] ";
    }
    //判断是否有工作流类型
    if (tableView.checkIsHasQueryFieldValue("flow_type_id")) {
        sql += "and flow_type_id=[flow_type_id] ";
    }
    // Only these three names are checked, so the test1 and test2 query fields added later never
    // add a condition.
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
      new DataDictionaryDAOEntity();
      WorkFlowVO workFlowVO = new WorkFlowVO();
      // WorkFlowVO.getWorkflow_name appends is_suit_case, so a name read through this object gets
      // 888888 added; for example, "approve" becomes "approve888888".
      workFlowVO.setIs_suit_case(new Integer(888888));
      
      tableView.setTableTitle("测试(ver1.1)");
      tableView.setIsCloneVO(true);
      tableView.setVO(workFlowVO, 
                      new String[]{"workflow_id","workflow_name","flow_type_id"},
                      new String[]{"工作流编号","工作流名称","flow_type_id"},
                      new String[]{"workflow_id","workflow_name"});
      tableView.setPaginationParam("workflow_id", 8);
      tableView.addCustomField_noFormat("查看",root+"/pageLocationAction.do?flag=add&name=查看&href="+root+"/test.jsp?",new String[]{"workflow_id","workflow_name"},false,false,1,true);
      //定制自定义字段参数
      tableView.addCustomField_noFormat("系统参数",root+"/pageLocationAction.do?flag=add&name=系统参数&href="+root+"/test.jsp?workflow_id=[workflow_id]&sys={workflow_id}",new String[]{"workflow_id","workflow_name"},false,false,1,true);
      tableView.addCustomField_noFormat("是否",root+"/pageLocationAction.do?flag=add&name=see&href="+root+"/bbb/jsp1.jsp",new String[]{"workflow_id"},false,false,1,false,"workflow_id",new String[]{"1"});
      CheckDataInerface checkDataInerface = new TestDataCheck();
      // TestDataCheck reads flow_type_id from the row, a field that resetQuerySql selects and that
      // is listed in this array.
      tableView.addCustomField_noFormat("测试",root+"/pageLocationAction.do?flag=add&name=see&href="+root+"/bbb/jsp1.jsp",new String[]{"workflow_id"},false,false,1,false,new String[]{"workflow_id","flow_type_id"},checkDataInerface);
      //增加每行特殊的超连接 1:标题名称 2:超连接参数 3:是否弹出新窗口 4:超连接字段个数 5:是否超连接
      tableView.addRowCustomField_noFormat("增加",root+"/pageLocationAction.do?flag=add&name=see&href="+root+"/bbb/jsp1.jsp",false,1,false);
      tableView.addRowCustomField_noFormat("受理",root+"/pageLocationAction.do?flag=add&name=see&href="+root+"/bbb/jsp1.jsp&sys={workflow_id}",false,1,false);
      //是否需要查询框
      tableView.setIsShowQuery(true);
      //查询框可选字段名 1:名称 2:标题 3:字段类型 4:查询框类型
      tableView.addQueryField("workflow_name", "工作流名称", "java.lang.String", 1);
      // Neither test1 nor test2 appears in resetQuerySql, so values entered in them do not change
      // the query.
      tableView.addQueryField("test1", "test1", "java.lang.String", 15);
      tableView.addQueryField("test2", "test2", "java.lang.String", 2);
      //设置列表选框标记,并传回指定值 1:检查框默认值  2:传回数值 字段名 
      tableView.addCheckFieldPrimaryKey(new String[]{"workflow_id","workflow_id"});
      tableView.addMoreRowSelectCustomField("批量提交","/etsc/j.jsp?",false,true);
      
  }

  /**
   * 设置联动下拉框的查询语句
   */
  private void initAjaxComboBox() {
    // Same linked query as the other table setup, with the typecode and typename aliases, but
    // using the unqualified table name.
    tableView.setAjaxCombobox("flow_type_id", " select workflow_id typecode,workflow_name typename from wf_workflow where flow_type_id=[flow_type_id]", "flow_type_id", "workflow_id");
  }
  /**
   * 解析出动态到action的ajax的xml
   * param myQueryFieldName
   * return  AjaxComboboxVO
   */  
  public AjaxComboboxVO getAjaxComboboxVO(String myQueryFieldName) {
    // A fresh tableView has the combobox only after outHtml or this method registers it, so it is
    // set again here.
    initAjaxComboBox();
    return tableView.getAjaxComboboxVO(myQueryFieldName);
  }
  /**
   * 外部调用:将配置好的值传回客户端
   * return  OutFileDataVO
   */
  public OutFileDataVO getOutFileDataVO() {
      // The table settings are applied here so that export works on a tableView that never went
      // through outHtml; initAjaxComboBox is not called on this path.
      initTableVeiw();
      return tableView.getOutFileDataVO();
  } 
  /**
   * main
   * param arg
   * return  void
   */
  public static void main(String arg[]) {
     new DataDictionaryDAOEntity();
  }
  

  
}
