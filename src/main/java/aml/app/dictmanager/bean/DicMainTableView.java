/*
 * Shows the rows of one dictionary table as a paginated, exportable table. setServletParam must
 * run first: it creates the TableView whose query comes from getSql, reads dic_table_name from the
 * request's system parameters and loads that dictionary's columns. outHtml renders and
 * getOutFileDataVO exports, and both first configure the view through initTableVeiw. Row links
 * send edit and delete requests keyed on the typecode column, and a table-level link sends add
 * requests, all targeting the 'subfrm' frame.
 */
package aml.app.dictmanager.bean;

import aml.app.dictmanager.vo.DicInfo;
import aml.common.web.WebConstants;
import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.TableViewOutFileInerface;
import aml.module.pagination.bean.TableView;
import aml.module.pagination.vo.OutFileDataVO;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DicMainTableView implements TableViewEnittyInerface, TableViewOutFileInerface {
    private TableView tableView;

    private String root = WebConstants.ROOT_CONTEXT_PATH;
    private String dicName;
    private String dicNameCH;
    private String[] fieldNames;
    private String[] fieldNameCHs;
    private String[] fieldAliasName;
    private String dic_table_name;
   
    /**
     * Looked up with "typecode" to find that column's index in fieldNames, which gives the
     * physical key column name for the row links.
     */
    private Map fieldLocationMap;
 


    public void setServletParam(HttpServletRequest request,
            HttpServletResponse response) {
        // The anonymous subclass supplies the query by delegating to resetQuerySql, which reads
        // the fields assigned below.
        tableView = new TableView(request, response) {
            public String initQuerySql() {
                return resetQuerySql();
            }
        };
        dic_table_name = tableView.getSysParamValue("dic_table_name");
        // The name must exist in the dictionary XML: getDicInfo returns null otherwise, and the
        // next line then throws.
        DicInfo dicInfo=DicInfoParser.getDicInfo(dic_table_name);  
        
        dicNameCH=dicInfo.getDicNameCH();
        fieldNames=dicInfo.getFieldNames();
        fieldNameCHs =dicInfo.getFieldNameCHs();
        fieldAliasName=dicInfo.getFieldAliasName();       
        fieldLocationMap=dicInfo.getFieldLocationMap();
      
    }

    public void outHtml() {
        initTableVeiw();       
        tableView.viewTableInfo();
    }

    public OutFileDataVO getOutFileDataVO() {
        initTableVeiw();
        return tableView.getOutFileDataVO();
    }

    /**
     * Selects every column renamed to its alias, with commas only between columns. For example,
     * names {CODE, NAME} with aliases {typecode, typename} on table T give "select CODE
     * typecode,NAME typename from T ".
     */
    private String getSql() {
        String field = "";
        for (int i = 0; i < fieldNames.length; i++) {
            if (i == fieldNames.length - 1) {
                field = new StringBuffer(field).append(fieldNames[i]).append(
                        " ").append(fieldAliasName[i]).toString();
            } else {
                field = new StringBuffer(field).append(fieldNames[i]).append(
                        " ").append(fieldAliasName[i]).append(",").toString();
            }
        }
        return new StringBuffer("select ").append(field).append(" from ")
                .append(dic_table_name).append(" ").toString();
    }

    final String resetQuerySql() {
        String sql = this.getSql();
        return sql;
    }
    

    /**
     * Both outHtml and getOutFileDataVO call this before output. The VO columns are the aliases
     * because getSql renames each column to its alias. Pagination is keyed on typecode with 20
     * rows per page.
     */
    private void initTableVeiw() {
        this.tableView.setCanPagination();
        this.tableView.setOutFile("字典","dic"," ");
        this.tableView.setTableTitle(dicNameCH);
        this.tableView.setVO(new DcVO(), fieldAliasName, fieldNameCHs,fieldAliasName);
        this.tableView.setPaginationParam("typecode",20);
                
        // Unboxes the index, so a dictionary without a 'typecode' column fails here.
        int location=(Integer)fieldLocationMap.get("typecode");
        String prmaryKeyName =fieldNames [location];
 
        // The request parameter is named by the physical key column, while the per-row value comes
        // from the 'typecode' alias listed in the field array.
        this.tableView.addCustomField_noFormat("编辑", new StringBuffer(String.valueOf(root))
                .append("/dictFrmCreateAction.do?method=getEditDicFrm&tablename=").append(dic_table_name).append("&").append(prmaryKeyName).append("=[typecode]").toString(),
                "subfrm",new String[]{"typecode"},false, false, 1, false);
        
        // flag=1 sends a delete to doDic; the add and edit form uses 0 and 2 for the other
        // operations.
        this.tableView.addCustomField_noFormat("删除", new StringBuffer(String.valueOf(root))
                .append("/dictFrmCreateAction.do?method=doDic&flag=").append(1).append("&tablename=").append(dic_table_name).append("&").append(prmaryKeyName) .append("=[typecode]").toString(),
                "subfrm",new String[]{"typecode"},false, false, 1, true);
        // A single table-level link rather than one per row: it opens an empty add form for this
        // table in 'subfrm'.
        this.tableView.addRowCustomField_noFormat("增加", new StringBuffer(String.valueOf(root))
                .append("/dictFrmCreateAction.do?method=getAddDicFrm&tablename=").append(dic_table_name).toString(),
                "subfrm", false, 1, false);
        

    }

    public static void main(String[] arg){
        
    }
 
  
}
