package aml.module.codebuilder.valueobject.dao;

import java.util.List;

/**
 * <p>Title: 表</p>
 * <p>Description: 表</p>
 * @version 1.0
 */ 
public interface TableDao
{

  /**
   * @param schemaName the schema name
   * @param tableName the table name
   * @return List of ColumnVO
   */
  public List getTableFields(String schemaName, String tableName);

  /**
   * get all table names of the schema
   * @return List
   */
  public List getDataBaseTableInfo(String schemaName);

}
