/*
 * Reads table and column metadata through DatabaseMetaData on the connection that JDBCBase opens.
 * Each call opens the connection with beginConnection, and a finally block always calls
 * endConnection, even when an error is thrown.
 */
package aml.module.codebuilder.valueobject.dao;

import aml.module.codebuilder.valueobject.vo.ColumnVO;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.JDBCBase;
import tellhow.system.Logger;

/**
 * <p>Title: 表操作实现类</p>
 * <p>Description: 表操作实现类</p>
 * @version 1.0
 */ 
public class TableDaoEntity extends JDBCBase implements TableDao
{

  private Logger logger = Logger.getBusinessLogger();

  /**
   * @param schemaName the schema name
   * @param tableName the table name
   * @return List of ColumnVO
   */
  public List getTableFields(String schemaName, String tableName)
  {

    List list = new ArrayList();
    ResultSet rs = null;

    try
    {
      beginConnection();
      DatabaseMetaData meta = getBaseConnection().getMetaData();

      // Both names are upper-cased before the lookup, so the TABLE_NAME check below compares
      // against the upper-cased table name.
      tableName = tableName.toUpperCase();
      schemaName=schemaName.toUpperCase();
      // A null column pattern asks for every column of the matched tables.
      rs = meta.getColumns(null, schemaName, tableName, null);

      while (rs.next())
      {
        // Column 3 is TABLE_NAME. Rows of other tables matched by the pattern are skipped.
        if (!tableName.equals(rs.getString(3)))
          continue;
        ColumnVO columnVO = new ColumnVO();
        // The indexes follow the getColumns result layout: 4 COLUMN_NAME, 5 DATA_TYPE, 7
        // COLUMN_SIZE, 9 DECIMAL_DIGITS, 11 NULLABLE and 13 COLUMN_DEF.
        columnVO.setField_name(rs.getString(4));
        columnVO.setSql_type(rs.getInt(5));
        columnVO.setField_len(rs.getInt(7));
        columnVO.setPoint_len(rs.getInt(9));
        // Only columnNoNulls (0) counts as not nullable, and the unknown value 2 is treated as
        // nullable.
        if (rs.getInt(11) == 0)
          columnVO.setIs_maybe_null( false);
        else
          columnVO.setIs_maybe_null( true);
        columnVO.setDef_value(rs.getString(13));
        list.add(columnVO);
      }
      // An empty result is treated as a missing table and raises SysException naming schema.table.
      if(list.size()==0)
        throw new SysException(new StringBuffer().append("找不到表[").
                             append(schemaName).
                             append(".").
                             append(tableName).
                             append("]").
                             toString());
        return list;
    }
    catch (SQLException ex)
    {
      // SQL errors are logged and then wrapped, whereas getDataBaseTableInfo wraps them without
      // logging.
      logger.printStackTrace(ex);
      throw new JDBCDAOSysException(ex);
    }
    finally
    {
      endConnection();
    }

  }

  /**
   * get all table names of the schema
   * @return List
   */
  public List getDataBaseTableInfo(String schemaName) {
    schemaName=schemaName.toUpperCase();
    ArrayList list = new ArrayList();
    ResultSet rs = null;
    DatabaseMetaData meta = null;
    try {
      beginConnection();
      meta = getBaseConnection().getMetaData();

      // Only objects of type TABLE are listed, so views are left out, and column 3 of each row is
      // TABLE_NAME.
      rs =  meta.getTables(null, schemaName, null, new String[] {"TABLE"} );
      while (rs.next())
      {
        list.add(rs.getString(3));
      }
      return list;
    }
    catch (SQLException ex)
    {
      throw new SysException(ex);
    }
    finally
    {
      endConnection();
    }
  }


  public static void main(String[] args)
  {
   TableDaoEntity dao = new TableDaoEntity();
   // The schema name is upper-cased inside getDataBaseTableInfo, so lowercase input works here.
   System.out.println(dao.getDataBaseTableInfo("combine"));
  }
}
