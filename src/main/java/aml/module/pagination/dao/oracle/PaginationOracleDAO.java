/*
 * Implements paging for Oracle by rewriting a caller's SELECT as text: one query wraps it in
 * count(*) for the total, and another nests it under ROWNUM filters to fetch only one page. Each
 * query method opens a connection with the inherited beginConnection, runs the count and page
 * queries through executeQuery or a stored procedure through executeProQuery, and maps rows with a
 * mapper chosen from its arguments (a VO class, a VO template object, or field name/type arrays).
 * It then fills a PaginationVO or PaginationObject with the total, the list, the page size and the
 * page number, and ends the connection in finally. The primaryKeyName argument plays no part in
 * any generated SQL.
 */
package aml.module.pagination.dao.oracle;

import aml.module.pagination.dao.PaginationDAO;
import aml.module.pagination.vo.PaginationObject;
import aml.module.pagination.vo.PaginationVO;
import aml.sys.AMLJDBCBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.SqlQuery;
import tellhow.jdbc.maprow.DefaultArrayMapRow;
import tellhow.jdbc.maprow.DefaultVO1MapRow;
import tellhow.jdbc.maprow.DefaultVOMapRow;
import tellhow.system.Logger;
import tellhow.util.StringUtil;

/**
 * Use PaginationOracleDAO for oracle database
 */
public class PaginationOracleDAO extends AMLJDBCBase implements PaginationDAO
{

    /**
     * Used only to print the stack trace of a failure before it is wrapped and rethrown.
     */
    private Logger logger = Logger.getBusinessLogger();

    /**
     * default PaginationOracleDAO
     */
    public PaginationOracleDAO()
    {

    }

    /**
     * PaginationOracleDAO according dataSourceName
     * 
     * @param dataSourceName
     */
    public PaginationOracleDAO(String dataSourceName)
    {
        // Hands the data source name to the AMLJDBCBase constructor;
        // PaginationDAOFactory.getPaginationDAO(String) creates instances this way.
        super(dataSourceName);
    }

    /**
     * 由SELECT语句转成分页的SQL语句
     * 
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return
     */
    public PaginationVO getProPaginationVO(Class voClass, String sql,
            String primaryKeyName, String sortFieldName, int rowCount,
            int curPage)
    {
        // Counts every row of the unpaged SQL first, then fetches the requested page. So totalRows
        // reflects the whole result, while the list holds at most rowCount items, each mapped into
        // a new voClass instance.
        PaginationVO paginationVO = new PaginationVO();
        beginConnection();
        try
        {
            // getTotalRowCount calls beginConnection and endConnection itself, nested inside the
            // pair in this method.
            int totalRowCount = getTotalRowCount(sql).intValue();
            // null is passed for primaryKeyName, so only sortFieldName, rowCount and curPage shape
            // the page query.
            String sql_Pagination = getPaginationSQL(sql, null, sortFieldName,
                    rowCount, curPage);

            List list = executeQuery(new SqlQuery(sql_Pagination,
                    new DefaultVOMapRow(voClass)));

            paginationVO.setTotalRows(new Integer(totalRowCount));
            paginationVO.setList(list);
            // rowCount and curPage are echoed back as given and are not checked against
            // totalRowCount. A page past the end therefore gives an empty list that still carries
            // these numbers.
            paginationVO.setRowCount(new Integer(rowCount));
            paginationVO.setCurPageNumber(new Integer(curPage));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            // Any failure, including an SQLException from the count query, leaves the method as
            // JDBCDAOSysException after its trace is logged.
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationVO;
    }

    /**
     * 由SELECT语句转成分页的SQL语句
     * 
     * @param voClass
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return
     */
    public PaginationVO getProPaginationVO(Class voClass,
            String[] initValueOfVOFieldName, String sql,
            String primaryKeyName, String sortFieldName, int rowCount,
            int curPage)
    {
        // Follows the same flow as the Class-only overload. The only difference is that
        // initValueOfVOFieldName is given to DefaultVOMapRow along with the class.
        PaginationVO paginationVO = new PaginationVO();
        beginConnection();
        try
        {
            int totalRowCount = getTotalRowCount(sql).intValue();
            String sql_Pagination = getPaginationSQL(sql, null, sortFieldName,
                    rowCount, curPage);

            List list = executeQuery(new SqlQuery(sql_Pagination,
                    new DefaultVOMapRow(voClass, initValueOfVOFieldName)));

            paginationVO.setTotalRows(new Integer(totalRowCount));
            paginationVO.setList(list);
            paginationVO.setRowCount(new Integer(rowCount));
            paginationVO.setCurPageNumber(new Integer(curPage));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationVO;
    }

    /**
     * 由SELECT语句转成分页的SQL语句
     * 
     * @param vo
     * @param initValueOfVOFieldName
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return
     */
    public PaginationVO getProPaginationVO(Object vo,
            String[] initValueOfVOFieldName, String sql,
            String primaryKeyName, String sortFieldName, int rowCount,
            int curPage)
    {
        // Follows the same flow again, but rows are mapped through DefaultVO1MapRow, built from
        // the supplied vo object rather than from a class.
        PaginationVO paginationVO = new PaginationVO();
        beginConnection();
        try
        {
            int totalRowCount = getTotalRowCount(sql).intValue();
            String sql_Pagination = getPaginationSQL(sql, null, sortFieldName,
                    rowCount, curPage);

            List list = executeQuery(new SqlQuery(sql_Pagination,
                    new DefaultVO1MapRow(vo, initValueOfVOFieldName)));

            paginationVO.setTotalRows(new Integer(totalRowCount));
            paginationVO.setList(list);
            paginationVO.setRowCount(new Integer(rowCount));
            paginationVO.setCurPageNumber(new Integer(curPage));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationVO;
    }

    /**
     * 获得所有记录
     * 
     * @param sql
     */
    public Object[][] getAllRecord(String sql, String[] fieldname)
    {
        // Runs the SQL exactly as given, with no count, sorting or paging, and turns the whole
        // result into a table of strings.
        beginConnection();
        try
        {
            // The finally block runs only after prepareResultAllRecord has read and closed the
            // ResultSet. So the connection stays open for the whole read.
            return prepareResultAllRecord(executeQuery(sql), fieldname);
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
    }

    /**
     * Reads each column listed in fieldname as a string, by column label, so the table has
     * fieldname.length columns. For example, 3 rows and {"id","name"} give a 3×2 array.
     */
    private Object[][] prepareResultAllRecord(ResultSet rs, String[] fieldname)
            throws SQLException
    {
        // Stays null when the query returns no rows, so getAllRecord then returns null rather than
        // an empty array.
        Object[][] value = null;
        try
        {
            // Rows are buffered in a list because their number is known only once the cursor is
            // exhausted; they are copied into the array afterwards.
            List list = new ArrayList();
            while (rs.next())
            {
                Object[] row = new Object[fieldname.length];
                for (int i = 0; i < fieldname.length; ++i)
                {
                    row[i] = rs.getString(fieldname[i]);
                }
                list.add(row);
            }
            if (list.size() > 0)
            {
                value = new Object[list.size()][fieldname.length];
            }
            for (int i = 0; i < list.size(); i++)
            {
                Object[] row = (Object[]) list.get(i);
                for (int ii = 0; ii < row.length; ii++)
                {
                    value[i][ii] = row[ii];
                }
            }
            return value;
        } finally
        {
            // Closes the result set even when reading fails; the connection itself is ended by the
            // caller.
            rs.close();
        }

    }

    /**
     * 获得所有记录
     * 
     * @param sql
     */
    public PaginationVO getAllRecordVO(Class voClass,
            String[] initValueOfVOFieldName, String sql,
            String primaryKeyName, String sortFieldName)
    {
        // Returns the whole result as a single page: rowCount is set to the total count and the
        // page number to 1, so one page covers every row.
        PaginationVO paginationVO = new PaginationVO();
        beginConnection();
        try
        {
            int totalRowCount = getTotalRowCount(sql).intValue();
            // getAllRecordSQL only appends an ORDER BY; no ROWNUM limits are added, so every row
            // is fetched.
            String sql_allRecord = getAllRecordSQL(sql, null, sortFieldName);

            List list = executeQuery(new SqlQuery(sql_allRecord,
                    new DefaultVOMapRow(voClass, initValueOfVOFieldName)));

            paginationVO.setTotalRows(new Integer(totalRowCount));
            paginationVO.setList(list);
            paginationVO.setRowCount(new Integer(totalRowCount));
            paginationVO.setCurPageNumber(new Integer(1));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationVO;
    }

    /**
     * 获得所有记录
     * 
     * @param sql
     */
    public PaginationVO getAllRecordVO(Object vo,
            String[] initValueOfVOFieldName, String sql,
            String primaryKeyName, String sortFieldName)
    {
        // Twin of the overload above that takes a template object, mapping rows with
        // DefaultVO1MapRow.
        PaginationVO paginationVO = new PaginationVO();
        beginConnection();
        try
        {
            int totalRowCount = getTotalRowCount(sql).intValue();
            String sql_allRecord = getAllRecordSQL(sql, null, sortFieldName);

            List list = executeQuery(new SqlQuery(sql_allRecord,
                    new DefaultVO1MapRow(vo, initValueOfVOFieldName)));

            paginationVO.setTotalRows(new Integer(totalRowCount));
            paginationVO.setList(list);
            paginationVO.setRowCount(new Integer(totalRowCount));
            paginationVO.setCurPageNumber(new Integer(1));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationVO;
    }

    /**
     * 通过存储过程获得分页VO
     * 
     * @param voClass
     * @param initValueOfVOFieldName
     * @param funSql
     * @param paramValues
     * @return PaginationVO
     */
    public PaginationVO getPaginationVO(Class voClass,
            String[] initValueOfVOFieldName, String funSql,
            Object[] paramValues)
    {
        // Runs a stored-procedure call through executeProQuery with positional paramValues. No
        // separate count query is made, so totalRows and rowCount both equal the number of rows
        // returned, and the page number is fixed at 1.
        PaginationVO paginationVO = new PaginationVO();
        beginConnection();
        try
        {
            List list = executeProQuery(new SqlQuery(funSql, paramValues,
                    new DefaultVOMapRow(voClass, initValueOfVOFieldName)));

            paginationVO.setTotalRows(new Integer(list.size()));
            paginationVO.setList(list);
            paginationVO.setRowCount(new Integer(list.size()));
            paginationVO.setCurPageNumber(new Integer(1));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationVO;
    }

    /**
     * 通过存储过程获得分页VO
     * 
     * @param vo
     * @param initValueOfVOFieldName
     * @param funSql
     * @param paramValues
     * @return PaginationVO
     */
    public PaginationVO getPaginationVO(Object vo,
            String[] initValueOfVOFieldName, String funSql, Object[] paramValues)
    {
        // Same as the stored-procedure overload above, but rows are mapped from the vo template.
        PaginationVO paginationVO = new PaginationVO();
        beginConnection();
        try
        {
            List list = executeProQuery(new SqlQuery(funSql, paramValues,
                    new DefaultVO1MapRow(vo, initValueOfVOFieldName)));

            paginationVO.setTotalRows(new Integer(list.size()));
            paginationVO.setList(list);
            paginationVO.setRowCount(new Integer(list.size()));
            paginationVO.setCurPageNumber(new Integer(1));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationVO;
    }

    /**
     * 从集合对象中获得页面数据
     * 
     * @param dataList
     * @param totalrow
     * @param rowCount
     * @param curPage
     * @return
     */
    public PaginationVO getProPaginationVO(List dataList, int totalrow,
            int rowCount, int curPage)
    {
        // Wraps data the caller has already paged. No connection is used and no value is checked,
        // so totalrow need not match dataList.size().
        PaginationVO paginationVO = new PaginationVO();
        paginationVO.setTotalRows(new Integer(totalrow));
        paginationVO.setList(dataList);
        paginationVO.setRowCount(new Integer(rowCount));
        paginationVO.setCurPageNumber(new Integer(curPage));
        return paginationVO;
    }

    /**
     * 通过sql语句获得分页SQL
     * 
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return
     */
    public String getPaginationSQL(String sql, String primaryKeyName,
            String sortFieldName, int rowCount, int curPage)
    {
        // Wraps the SELECT in Oracle ROWNUM paging. The middle query keeps rows up to lastRow in
        // sort order and saves each one's position as rownum_. The outer query keeps rows with
        // rownum_ >= firstRow and numbers them again from 1 as sys_rownum.
        String returnValue = "";
        boolean isDeafaultSort = true;

        // A null or empty sort spec yields no ORDER BY; anything else gets the ' order by '
        // prefix.
        if ((sortFieldName != null) && !sortFieldName.equals(""))
        {
            sortFieldName = new StringBuffer(" order by ").append(sortFieldName)
                    .toString();
        } else
        {
            sortFieldName = "";
        }

        // The $[order] marker is stripped after the prefix is added. For example, '$[order]
        // a.userid' becomes ' order by  a.userid'.
        if (sortFieldName.indexOf("$[order]") >= 0)
        {
            isDeafaultSort = false;
            sortFieldName = StringUtil.replace(sortFieldName, "$[order]", "");
        }

        // Page bounds are 1-based. With rowCount 10 and curPage 3, firstRow is 21 and lastRow is
        // 30, so rows 21 to 30 of the ordered result are returned; curPage 1 gives rows 1 to 10.
        int firstRow = (curPage - 1) * rowCount + 1;
        int lastRow = curPage * rowCount;

        // The ORDER BY sits in the innermost subquery, so ROWNUM in the middle level is assigned
        // after sorting. The outer level filters on the saved rownum_ column because Oracle's own
        // ROWNUM cannot satisfy a condition such as rownum >= 21.
        returnValue = new StringBuffer(
                "select sys_auto_table.*,rownum sys_rownum from ( ")
                .append("select row_.*, rownum rownum_ from ( ")
                .append(sql).append(" ").append(sortFieldName).append(" ")
                .append(" ) row_ where rownum <= ").append(lastRow).append(
                        ") sys_auto_table ").append("where rownum_ >= ")
                .append(firstRow).append(" ").toString();

        return returnValue;
    }

    /**
     * 获得所有记录的SQL
     * 
     * @param sql
     * @param primaryKeyName
     * @param sortFieldName
     * @return
     */
    private String getAllRecordSQL(String sql, String primaryKeyName,
            String sortFieldName)
    {
        // Strips $[order] before testing for an empty spec, so a spec holding only the marker adds
        // no ORDER BY.
        String returnValue = "";

        if (sortFieldName != null && sortFieldName.indexOf("$[order]") >= 0)
        {
            sortFieldName = StringUtil.replace(sortFieldName, "$[order]", "");
        }
        if ((sortFieldName != null) && !sortFieldName.equals(""))
        {
            sortFieldName = new StringBuffer(" order by ").append(sortFieldName)
                    .toString();
        } else
        {
            sortFieldName = "";
        }

        // String.valueOf turns a null sql into the text 'null'. The result is sql followed by the
        // ORDER BY clause, with a space on each side.
        returnValue = String.valueOf(sql);
        returnValue = new StringBuffer(returnValue).append(" ").append(
                sortFieldName).append(" ").toString();

        return returnValue;
    }

    /**
     * 通过sql语句来获得总记录数
     * 
     * @param sql
     * @return Integer
     */
    public Integer getTotalRowCount(String sql)
    {
        // Counts by wrapping the whole statement as a subquery, so joins, ORDER BY or GROUP BY are
        // counted as they stand. For example, 'select * from t' becomes 'select count(*) as
        // rowcount from (select * from t)'.
        sql = new StringBuffer("select count(*) as rowcount from (").append(
                sql).append(")").toString();

        beginConnection();
        try
        {
            // As in getAllRecord, the connection is ended only after prepareResultRowCount has
            // read and closed the result set.
            return prepareResultRowCount(executeQuery(sql));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
    }

    /**
     * Reads the first column of the first row and returns null if the query gives no row. The
     * result set is closed either way.
     */
    private Integer prepareResultRowCount(ResultSet rs) throws SQLException
    {
        Integer value = null;
        try
        {
            if (rs.next())
            {
                value = new Integer(rs.getInt(1));
            }
        } finally
        {
            rs.close();
        }
        return value;
    }

    /**
     * 取得SQL语句的总行数的select语句
     * 
     * @param sql
     * @return
     */
    private String getTotalRowSQL(String sql)
    {
        int selectIndex, fromIndex, selectNextIndex;
        List listSelectIndex = new ArrayList();
        List listFormIndex = new ArrayList();

        sql = sql.toLowerCase();

        int IndexBegin = 0;
        int index1 = 0;
        int index2 = 0;

        while (true)
        {
            index1 = sql.indexOf("select", index1);
            index2 = sql.indexOf("from", index2);

            if (index2 == -1 || index1 == -1)
            {
                break;
            }

            listSelectIndex.add(new Integer(index1));
            listFormIndex.add(new Integer(index2));
            index1 = index1 + 6;
            index2 = index2 + 4;

        }

        if (listSelectIndex.size() == 1)
        {
            selectIndex = ((Integer) listSelectIndex.get(0)).intValue() + 6;
            fromIndex = ((Integer) listFormIndex.get(0)).intValue();

            return new StringBuffer(sql.substring(0, selectIndex)).append(
                    " count(*) ").append(
                            sql.substring(fromIndex, sql.length())).toString();
        } else
        {
            int FIndex = 0;
            for (int i = 0; i < listSelectIndex.size(); i++)
            {
                selectNextIndex = ((Integer) listSelectIndex.get(i + 1))
                        .intValue();
                fromIndex = ((Integer) listFormIndex.get(i)).intValue();

                if (selectNextIndex > fromIndex)
                {
                    FIndex = fromIndex;
                    break;
                } else
                {
                    if (i == listSelectIndex.size() - 2)
                    {
                        FIndex = ((Integer) listFormIndex.get(i + 1))
                                .intValue();
                        break;
                    }
                }
            }
            return new StringBuffer("select count(*) ").append(
                    sql.substring(FIndex, sql.length())).toString();
        }
    }

    /**
     * 获得所有记录
     * 
     * @param sql
     */
    public PaginationObject getAllRecordObject(String sql, String[] fieldNames,
            String[] fieldTypes, String primaryKeyName, String sortFieldName)
    {
        // Array-row counterpart of getAllRecordVO. Rows are mapped by DefaultArrayMapRow from the
        // parallel fieldNames and fieldTypes arrays, and the whole result is reported as page 1,
        // with a page size of totalRowCount.
        PaginationObject paginationObject = new PaginationObject();
        beginConnection();
        try
        {
            int totalRowCount = getTotalRowCount(sql).intValue();
            String sql_allRecord = getAllRecordSQL(sql, null, sortFieldName);

            List list = executeQuery(new SqlQuery(sql_allRecord,
                    new DefaultArrayMapRow(fieldNames, fieldTypes)));

            paginationObject.setTotalRows(new Integer(totalRowCount));
            paginationObject.setData(list);
            paginationObject.setRowCount(new Integer(totalRowCount));
            paginationObject.setCurPageNumber(new Integer(1));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationObject;
    }

    /**
     * 通过sql语句获得分页Object 存储过程
     * 
     * @param funSql
     * @param fieldNames
     * @param fieldTypes
     * @param paramValues
     * @return
     */
    public PaginationObject getProPaginationObject(String funSql,
            String[] fieldNames, String[] fieldTypes, Object[] paramValues)
    {
        // Stored-procedure counterpart that returns array rows; totalRows and rowCount both equal
        // the number of rows returned.
        PaginationObject paginationObject = new PaginationObject();
        beginConnection();
        try
        {
            List list = executeProQuery(new SqlQuery(funSql, paramValues,
                    new DefaultArrayMapRow(fieldNames, fieldTypes)));

            paginationObject.setTotalRows(new Integer(list.size()));
            paginationObject.setData(list);
            paginationObject.setRowCount(new Integer(list.size()));
            paginationObject.setCurPageNumber(new Integer(1));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationObject;
    }

    /**
     * 由SELECT语句转成分页的SQL语句
     * 
     * @param sql
     * @param fieldNames
     * @param fieldTypes
     * @param primaryKeyName
     * @param sortFieldName
     * @param rowCount
     * @param curPage
     * @return
     */
    public PaginationObject getProPaginationObject(String sql,
            String[] fieldNames, String[] fieldTypes, String primaryKeyName,
            String sortFieldName, int rowCount, int curPage)
    {
        // Array-row counterpart of getProPaginationVO: it counts the unpaged SQL, then fetches one
        // page built by getPaginationSQL.
        PaginationObject paginationObject = new PaginationObject();
        beginConnection();
        try
        {
            int totalRowCount = getTotalRowCount(sql).intValue();

            String sql_Pagination = getPaginationSQL(sql, null, sortFieldName,
                    rowCount, curPage);

            List list = executeQuery(new SqlQuery(sql_Pagination,
                    new DefaultArrayMapRow(fieldNames, fieldTypes)));

            paginationObject.setTotalRows(new Integer(totalRowCount));
            paginationObject.setData(list);
            paginationObject.setRowCount(new Integer(rowCount));
            paginationObject.setCurPageNumber(new Integer(curPage));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationObject;
    }

    /**
     * 从集合对象中获得页面数据
     * 
     * @param dataList
     * @param totalrow
     * @param rowCount
     * @param curPage
     * @return
     */
    public PaginationObject getProPaginationObject(List dataList,
            int totalrow, int rowCount, int curPage)
    {
        // Copies the caller's already-paged data and numbers into a PaginationObject without
        // running any query.
        PaginationObject paginationObject = new PaginationObject();
        beginConnection();
        try
        {
            paginationObject.setTotalRows(new Integer(totalrow));
            paginationObject.setData(dataList);
            paginationObject.setRowCount(new Integer(rowCount));
            paginationObject.setCurPageNumber(new Integer(curPage));
        } catch (Exception e)
        {
            logger.printStackTrace(e);
            throw new JDBCDAOSysException(e);
        } finally
        {
            endConnection();
        }
        return paginationObject;
    }

    /**
     * 去掉sortFieldName中的表头i.,b.
     * 
     * @param sortFieldName
     * @return
     */
    public String deleteOrderFieldPrefix(String sortFieldName)
    {
        // Drops table-alias prefixes from a sort list, one '.' at a time. From the text before
        // each dot, only the part up to and including its last space or comma is kept, so the
        // alias is discarded. For example, with 'a.userid,b.step_id', the first pass drops 'a.',
        // the second keeps 'userid,' and drops 'b.', and the tail 'step_id' is then appended,
        // giving 'userid,step_id'.
        String newSortFieldName = "";
        int index;
        String temp;
        int index1;
        int index2;

        if (sortFieldName != null && !sortFieldName.trim().equals(""))
        {

            while (sortFieldName.indexOf(".") >= 0)
            {
                index = sortFieldName.indexOf(".");
                temp = sortFieldName.substring(0, index + 1);
                sortFieldName = sortFieldName.substring(index + 1,
                        sortFieldName.length());
                index1 = temp.indexOf(" ");
                index2 = temp.indexOf(",");

                // A chunk with no space or comma before its dot is entirely alias, and nothing
                // from it is kept.
                if (index1 >= 0 || index2 >= 0)
                {
                    temp = temp.substring(0, Math.max(index1, index2) + 1);
                    newSortFieldName = new StringBuffer(newSortFieldName)
                            .append(temp).toString();
                }

                // After the last dot, the remaining text is the final column name, and it is
                // appended once.
                if (sortFieldName.indexOf(".") < 0)
                {
                    newSortFieldName = new StringBuffer(newSortFieldName)
                            .append(sortFieldName).toString();
                }

            }
            // Input with no dot skips the loop and leaves the result empty, so the original text
            // is returned unchanged.
            if (newSortFieldName.equals(""))
            {
                newSortFieldName = sortFieldName;
            }

            return newSortFieldName;
        } else
        {
            // null or blank input gives an empty string.
            return "";
        }
    }

    public static void main(String[] arg)
    {
        // Prints the page-1 SQL for a ten-row page of a two-table join whose sort spec starts with
        // the $[order] marker.
        PaginationOracleDAO dao = new PaginationOracleDAO();
        System.out
                .println("11111111111:"
                        + dao
                                .getPaginationSQL(
                                        "select "
                                                + "a.*,b.wf_entry_id,b.step_id "
                                                + "from oms.t_userorder a,osworkflow.os_step_person b "
                                                + "where a.userid=b.userid  ",
                                        "",
                                        "$[order]  a.userid,b.wf_entry_id,b.step_id",
                                        10, 1));
    }

}
