/*
 * Generic table data access: it reads, inserts, updates and deletes rows of a named table given
 * column names and key arrays, and for form-style saves it takes a DataObjectVO. That object
 * bundles the row values, extra SQL statements, extension fields, a pluggable check class and
 * upload-file metadata. Simple calls are forwarded to an OperationVOBase bound to this object, and
 * any failure is logged and rethrown as JDBCDAOSysException. The DataObjectVO paths follow one
 * order. They expand request-based defaults in the extra SQL, start a transaction, and run the
 * configured check class, which may replace the field map. They then write the main row, run the
 * extra SQL and each extension field's DAO on the same base connection, and commit or roll back.
 * Sequence-keyed inserts draw the key first and substitute it for the [keyField] marker in the
 * extra SQL and in the upload-file pk_values text.
 */
package aml.module.tableobejct.dao.entity;

import aml.module.fileupload.bean.PictureHandlerAgent;
import aml.module.fileupload.bean.UploadHandler;
import aml.module.fileupload.vo.FileVO;
import aml.module.tableobejct.bean.DateCheckInterface;
import aml.module.tableobejct.bean.DefaultValueParse;
import aml.module.tableobejct.bean.FiledValueManager;
import aml.module.tableobejct.bean.vo.DataCheckOutVO;
import aml.module.tableobejct.bean.vo.J_SYS_FILEMANAGERVO;
import aml.module.tableobejct.bean.vo.TablePrimaryVO;
import aml.module.tableobejct.bean.vo.dao.DataObjectVO;
import aml.module.tableobejct.bean.vo.extendfield.ExtendFieldVO;
import aml.module.tableobejct.dao.ExtendFieldDAOFactory;
import aml.module.tableobejct.dao.ExtendFieldVODAO;
import aml.module.tableobejct.dao.TableObjectDAO;
import aml.sys.AMLJDBCBase;
import aml.util.TypeSwitch;
import aml.util.sql.SequenceManager;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.jdbc.OperationVO;
import tellhow.jdbc.SqlQuery;
import tellhow.jdbc.maprow.DefaultVOMapRow;
import tellhow.jdbc.support.OperationVOBase;
import tellhow.system.Logger;
import tellhow.util.StringUtil;

/**
 * The connection, transaction and statement helpers used throughout (beginConnection,
 * startTransaction, commit, rollback, executeQuery, executeBatch, getFirstRowValues and so on) are
 * inherited from AMLJDBCBase, since this class calls them unqualified without defining them.
 */
public class TableObjectDAOEntity extends AMLJDBCBase implements
		TableObjectDAO {
	/**
	 * Built with this DAO in both constructors; every single-table load, existence check, insert,
	 * update and delete below is forwarded to it.
	 */
	private OperationVOBase operationVOBase;

	private Logger logger;

	/**
	 * Stays null with the no-argument constructor; each extension-field loop tests it to choose
	 * between the factory's default DAO and the one bound to this data source.
	 */
	private String dataSourceName;

	/**
	 * Uses the base class's default data source, so dataSourceName stays null.
	 */
	public TableObjectDAOEntity() {
		logger = Logger.getBusinessLogger();
		operationVOBase = new OperationVOBase(this);
	}

	/**
	 * The same name goes to the base class and is kept for creating extension-field DAOs on the
	 * same data source.
	 */
	public TableObjectDAOEntity(String dataSourceName) {
		super(dataSourceName);
		this.dataSourceName = dataSourceName;
		logger = Logger.getBusinessLogger();
		operationVOBase = new OperationVOBase(this);
	}

	/**
	 * Loads the main row, then asks each extension field's DAO for its values and merges them into
	 * the same map. With a null extension list this is the same as the five-argument overload.
	 */
	public Map loadRecord(String tableName, String[] columnNames,
			String[] types, String[] idNames, Object[] ids,
			List extendFieldVOList) {
		Map map = null;
		map = loadRecord(tableName, columnNames, types, idNames, ids);

		if (extendFieldVOList != null) {
			for (int i = 0; i < extendFieldVOList.size(); i++) {
				ExtendFieldVO extendFieldVO = (ExtendFieldVO) extendFieldVOList
						.get(i);

				ExtendFieldVODAO extendFieldVODAO;
				if (dataSourceName == null)
					extendFieldVODAO = ExtendFieldDAOFactory
							.getExtendFieldDAO(extendFieldVO
									.getExtendFieldType());
				else
					extendFieldVODAO = ExtendFieldDAOFactory
							.getExtendFieldDAO(
									extendFieldVO.getExtendFieldType(),
									this.dataSourceName);
				// The extension DAO is given this DAO's current base connection, so its read uses
				// the same connection as the main row.
				extendFieldVODAO.setTransactionConnection(getBaseConnection());
				Map extendFieldMap = extendFieldVODAO.load(extendFieldVO);
				// putAll lets a key loaded by a later extension field replace the same key from
				// the main row or an earlier extension.
				map.putAll(extendFieldMap);
			}
			return map;
		}
		return map;
	}

	/**
	 * Any exception from the helper is logged and rethrown as JDBCDAOSysException. Because no
	 * throws clause is declared, that wrapper must be an unchecked exception.
	 */
	public Map loadRecord(String tableName, String[] columnNames,
			String[] types, String[] idNames, Object[] ids) {
		Map map = null;
		try {
			map = operationVOBase.loadRecord(tableName, columnNames, types,
					idNames, ids);
		} catch (Exception e) {
                    e.printStackTrace();
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		}
		return map;
	}

	/**
	 * Reports whether a row with the given key values exists, through the helper; failures are
	 * wrapped the same way as loads.
	 */
	public boolean isHasSuchRecord(String tableName, String[] idNames,
			Object[] ids) {
		try {
			boolean returnvalue = operationVOBase.isHasSuchRecord(tableName,
					idNames, ids);
			return returnvalue;
		} catch (Exception e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		}
	}

	public List loadManyRecord(String tableName, String[] columnNames,
			String[] types, String[] idNames, Object[] ids) {
		List list = null;
		try {
			list = operationVOBase.loadManyRecord(tableName, columnNames,
					types, idNames, ids);
		} catch (Exception e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		}
		return list;
	}

	/**
	 * Takes the same arguments as loadManyRecord but forwards them to the helper's array form.
	 */
	public List loadManyRecordArray(String tableName, String[] columnNames,
			String[] types, String[] idNames, Object[] ids) {
		List list = null;
		try {
			list = operationVOBase.loadManyRecordArray(tableName, columnNames,
					types, idNames, ids);
		} catch (Exception e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		}
		return list;
	}

	/**
	 * Returns the key that was used. With isCustomequence the next number comes from
	 * SequenceManager and is converted to idType by TypeSwitch, so a next ID of 1005 becomes the
	 * typed 1005 under idName. Otherwise the helper draws the key from the database sequence named
	 * by sequenceName.
	 */
	public Object insertSequenceKeyRecord(String tableName,
			String sequenceName, boolean isCustomequence, String idName,
			String idType, Map values) {
		Object object = null;
		try {
			if (isCustomequence) {
				long nextid = SequenceManager.nextID(sequenceName);
				object = TypeSwitch.getFieldObject(String.valueOf(nextid),
						idType);
				// Writes the key into the caller's map, so the caller sees the new key in values
				// after the call.
				values.put(idName, object);
				this.operationVOBase.insertAssignKeyRecord(tableName, values);
			} else {
				object = this.operationVOBase.insertSequenceKeyRecord(
						tableName, sequenceName, idName, idType, values);
			}
		} catch (Exception e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		}
		return object;
	}

	public boolean insertAssignKeyRecord(String tableName, Map values) {
		try {
			boolean object = this.operationVOBase.insertAssignKeyRecord(
					tableName, values);
			return object;
		} catch (Exception e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		}
	}

	/**
	 * Runs in one transaction. It optionally empties the table, then inserts one row per map using
	 * a single parameterized statement whose columns follow fieldName.
	 */
	public void insertRecord(String tableName, List mapList,
			boolean is_del_data, String[] fieldName) {
		startTransaction();
		try {
			// The delete has no where clause and so removes every row. It sits between the same
			// startTransaction and commit as the batch insert, with rollback on any failure.
			if (is_del_data) {
				String sql = new StringBuffer("delete from ").append(tableName)
						.toString();
				executeUpdate(sql);
			}
			List parametersList = new ArrayList();
			String insertSql = getInsertSql(tableName, fieldName);
			for (int i = 0; i < mapList.size(); i++) {
				Map values = (Map) mapList.get(i);
				// Values are taken in fieldName order to match the placeholder order built by
				// getInsertSql. A name missing from the map binds null, so fieldName {A,B} with
				// map {A=1} binds [1, null].
				Object[] fieldVallue = new Object[fieldName.length];
				for (int j = 0; j < fieldName.length; j++) {
					fieldVallue[j] = values.get(fieldName[j]);
				}
				parametersList.add(fieldVallue);
			}
			executeBatch(insertSql, parametersList);
			commit();
		} catch (Exception e) {
			rollback();
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endTransaction();
		}
	}

	/**
	 * Inserts the rows without emptying the table first.
	 */
	public void insertRecord(String tableName, List mapList, String[] fieldName) {
		insertRecord(tableName, mapList, false, fieldName);
	}

	/**
	 * Deletes by key on a plain connection, outside any transaction opened here.
	 */
	public void deleteRecord(String tableName, String[] idNames, Object[] ids) {
		beginConnection();
		try {
			this.operationVOBase.deleteRecord(tableName, idNames, ids);
		} catch (Exception e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endConnection();
		}
	}

	/**
	 * The extra statements in sqlList run before the main row is deleted, and both happen inside
	 * one transaction.
	 */
	private void deleteRecord(String tableName, String[] idNames,
			Object[] ids, List sqlList) {
		startTransaction();
		try {
			executeBatch(sqlList);
			this.operationVOBase.deleteRecord(tableName, idNames, ids);
			commit();
		} catch (Exception e) {
			rollback();
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endTransaction();
		}
	}

	/**
	 * The check class runs first, so an exception it throws aborts the delete before any row is
	 * removed. The main row and its extra SQL are deleted next. Upload-file records are removed
	 * only when an upload table name is set, all before the single commit.
	 */
	public void deleteRecord(DataObjectVO dataObjectVO) {
		String tableName = dataObjectVO.getTableName();
		String[] idNames = dataObjectVO.getTablePrimaryVO().getPrimaryKey();
		Object[] ids = dataObjectVO.getPrimaryKeyValue();
		List sqlList = dataObjectVO.getListSql();
		String uploadFileTableName = dataObjectVO.getUploadFileTableName();
		String pk_values = dataObjectVO.getPk_values();

		Map fieldValueMap = dataObjectVO.getFieldValueMap();
		Map dataCheckOutMap = dataObjectVO.getDataCheckOutMap();
		int triggerEventType = dataObjectVO.getTriggerEventType();

		// Request-based defaults are expanded before the transaction starts. The result is a new
		// list, so the VO's own list is left as it was.
		sqlList = parseDefalutValue(sqlList, dataObjectVO.getRequest(),
				dataObjectVO.getResponse());

		startTransaction();
		try {
			fieldValueMap = doExtendDataCheck(dataObjectVO.getRequest(),
					dataObjectVO.getResponse(), dataCheckOutMap,
					fieldValueMap, triggerEventType, getBaseConnection());
			deleteRecord(tableName, idNames, ids, sqlList);

			// File-manager rows are matched on table_name equal to the upload table name and on
			// the pk_values text exactly as the VO holds it.
			if (uploadFileTableName != null) {
				delUploadFileInfo(uploadFileTableName, pk_values);
			}
			commit();
		} catch (Exception e) {
			rollback();
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endTransaction();
		}
	}

	/**
	 * Single-statement update by the named key columns, run on a plain connection.
	 */
	public void updateRecord(String tableName, String[] idNames, Map values) {
		beginConnection();
		try {
			this.operationVOBase.updateRecord(tableName, idNames, values);
		} catch (Exception e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endConnection();
		}
	}

	/**
	 * Builds a select of the named CLOB columns filtered by every key column and reads only the
	 * first row. Keys {ID,VER} and columns {C1,C2} give "select C1,C2 from T where ID=?  and VER=?
	 * ". A null CLOB leaves its name out of the map, and no matching row returns an empty map.
	 */
	public Map loadColb(String tableName, String[] primaryKey,
			Object[] primaryKeyValue, String[] colbName) {
		Map map = new HashMap();
		beginConnection();

		try {
			String dispfieldname = "";
			String query = "";
			for (int i = 0; i < colbName.length; i++) {
				// A comma goes between column names but not after the last one.
				if (i == colbName.length - 1)
					dispfieldname = new StringBuffer(String
							.valueOf(dispfieldname)).append(colbName[i])
							.toString();
				else
					dispfieldname = new StringBuffer(String
							.valueOf(dispfieldname)).append(colbName[i])
							.append(",").toString();
			}
			for (int i = 0; i < primaryKey.length; i++)
				if (i == 0)
					query = new StringBuffer(String.valueOf(query)).append(
							" where ").append(primaryKey[i]).append("=? ")
							.toString();
				else
					query = new StringBuffer(String.valueOf(query)).append(
							" and ").append(primaryKey[i]).append("=? ")
							.toString();
			String sql = new StringBuffer("select ").append(dispfieldname)
					.append(" from ").append(tableName).append(query)
					.toString();
			// primaryKeyValue is bound in the same order as primaryKey, so the two arrays must
			// line up.
			ResultSet rs = executeQuery(sql, primaryKeyValue);
			if (rs.next()) {
				for (int i = 0; i < colbName.length; i++) {
					Clob clob = rs.getClob(colbName[i]);
					if (clob != null) {
						Reader is = clob.getCharacterStream();
						try {
						BufferedReader br = new BufferedReader(is);
						String value = "";
						char[] s = new char[4096];
						// Reads the CLOB in 4096-character chunks and appends each chunk until
						// read returns -1.
						for (int n = br.read(s); n != -1; n = br.read(s)) {
							value = new StringBuffer(String.valueOf(value))
									.append(s, 0, n).toString();
						}
						map.put(colbName[i], value);
						} finally {
							// The character stream is closed even if reading fails part way.
							is.close();
						}
					}
				}
			}
		} catch (Exception e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endConnection();
		}

		return map;
	}

	/**
	 * Binds the same value to every placeholder in sql and returns the first two columns of the
	 * first row, or null when no row matches.
	 */
	public String[] getDcRecord(String sql, String value) {
		beginConnection();
		try {
			return prepareRecord(executeQuery(sql, fillParameters(sql, value)));
		} catch (SQLException e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endConnection();
		}
	}

	/**
	 * Splits fieldvalue on commas, runs sql once per token with that token bound to every
	 * placeholder, and joins the first column of each first row with commas. For "1,2" returning
	 * "Alpha" and "Beta" the result is "Alpha,Beta". A token with no row adds nothing.
	 */
	public String getMoreSelectValue(String sql, String fieldvalue) {
		String value = "";

		beginConnection();
		try {
			String[] fieldvalues = StringUtil.tokenize(fieldvalue, ",", true,
					false);
			for (int i = 0; i < fieldvalues.length; i++) {
				ResultSet rs = executeQuery(sql, fillParameters(sql,
						fieldvalues[i]));
				if (rs.next()) {
					if (i + 1 == fieldvalues.length)
						value = new StringBuffer(String.valueOf(value)).append(
								rs.getString(1)).toString();
					else
						value = new StringBuffer(String.valueOf(value))
								.append(rs.getString(1)).append(",").toString();
				}
			}
		} catch (SQLException e) {
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endConnection();
		}

		return value;
	}

	/**
	 * Counts every '?' character in the text and fills an array of that length with value. "where
	 * x=? or y=?" gives [value, value].
	 */
	private Object[] fillParameters(String sql, String value) {
		int count = 0;
		for (int i = 0; i < sql.length(); i++) {
			if (sql.charAt(i) == '?')
				count++;
		}
		Object[] params = new Object[count];
		for (int i = 0; i < count; i++) {
			params[i] = value;
		}
		return params;
	}

	/**
	 * Closes the result set in every case; a missing row leaves the result null rather than an
	 * empty array.
	 */
	private String[] prepareRecord(ResultSet rs) throws SQLException {
		String[] value = (String[]) null;
		try {
			if (rs.next()) {
				value = new String[2];
				value[0] = rs.getString(1);
				value[1] = rs.getString(2);
			}
		} finally {
			rs.close();
		}
		return value;
	}

	/**
	 * Like updateRecord(DataObjectVO), but the main row is written only for the field names listed
	 * in the workflow field map. Even that write is skipped when getIsRunUpdateSql is false;
	 * extension updates and the extra SQL still run in the same transaction.
	 */
	public void updateWFRecord(DataObjectVO dataObjectVO) {
		String tableName = dataObjectVO.getTableName();
		Map values = dataObjectVO.getFieldValueMap();
		List sqlList = dataObjectVO.getListSql();
		String[] primaryKey = dataObjectVO.getTablePrimaryVO().getPrimaryKey();
		List extendFieldVOList = dataObjectVO.getExtendFieldVOList();

		Map dataCheckOutMap = dataObjectVO.getDataCheckOutMap();
		int triggerEventType = dataObjectVO.getTriggerEventType();

		sqlList = parseDefalutValue(sqlList, dataObjectVO.getRequest(),
				dataObjectVO.getResponse());

		startTransaction();
		try {
			values = doExtendDataCheck(dataObjectVO.getRequest(),
					dataObjectVO.getResponse(), dataCheckOutMap, values,
					triggerEventType, getBaseConnection());

			Map wfValues = new HashMap();

			Iterator iterator = dataObjectVO.getWfFieldValueMap().entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				String key = (String) entry.getKey();
				// Only the keys come from the workflow map; their values are read from the checked
				// field map, so a key absent there is written as null.
				wfValues.put(key, values.get(key));
			}

			if (dataObjectVO.getIsRunUpdateSql()) {
				updateRecord(tableName, primaryKey, wfValues);
			}
			if (extendFieldVOList != null) {
				for (int i = 0; i < extendFieldVOList.size(); i++) {
					ExtendFieldVO extendFieldVO = (ExtendFieldVO) extendFieldVOList
							.get(i);

					ExtendFieldVODAO extendFieldVODAO;
					if (dataSourceName == null)
						extendFieldVODAO = ExtendFieldDAOFactory
								.getExtendFieldDAO(extendFieldVO
										.getExtendFieldType());
					else
						extendFieldVODAO = ExtendFieldDAOFactory
								.getExtendFieldDAO(
										extendFieldVO.getExtendFieldType(),
										this.dataSourceName);
					extendFieldVODAO
							.setTransactionConnection(getBaseConnection());
					extendFieldVODAO.update(extendFieldVO);
				}
			}

			// The extra SQL runs last, after the main row and the extension fields have been
			// written.
			executeBatch(sqlList);
			commit();
		} catch (Exception e) {
			rollback();
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endTransaction();
		}
	}

	/**
	 * Order inside one transaction: the check class, which may replace the field map, then the
	 * main-row update, each extension field's DAO update on the shared connection, and finally the
	 * expanded extra SQL.
	 */
	public void updateRecord(DataObjectVO dataObjectVO) {
		String tableName = dataObjectVO.getTableName();
		Map values = dataObjectVO.getFieldValueMap();
		List sqlList = dataObjectVO.getListSql();
		String[] primaryKey = dataObjectVO.getTablePrimaryVO().getPrimaryKey();
		List extendFieldVOList = dataObjectVO.getExtendFieldVOList();

		Map dataCheckOutMap = dataObjectVO.getDataCheckOutMap();
		int triggerEventType = dataObjectVO.getTriggerEventType();

		sqlList = parseDefalutValue(sqlList, dataObjectVO.getRequest(),
				dataObjectVO.getResponse());

		startTransaction();
		try {
			values = doExtendDataCheck(dataObjectVO.getRequest(),
					dataObjectVO.getResponse(), dataCheckOutMap, values,
					triggerEventType, getBaseConnection());

			updateRecord(tableName, primaryKey, values);
			if (extendFieldVOList != null) {
				for (int i = 0; i < extendFieldVOList.size(); i++) {
					ExtendFieldVO extendFieldVO = (ExtendFieldVO) extendFieldVOList
							.get(i);

					ExtendFieldVODAO extendFieldVODAO;
					if (dataSourceName == null)
						extendFieldVODAO = ExtendFieldDAOFactory
								.getExtendFieldDAO(extendFieldVO
										.getExtendFieldType());
					else
						extendFieldVODAO = ExtendFieldDAOFactory
								.getExtendFieldDAO(
										extendFieldVO.getExtendFieldType(),
										this.dataSourceName);
					extendFieldVODAO
							.setTransactionConnection(getBaseConnection());
					extendFieldVODAO.update(extendFieldVO);
				}
			}

			executeBatch(sqlList);
			commit();
		} catch (Exception e) {
			rollback();
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endTransaction();
		}
	}

	/**
	 * The update and the extra statements commit together or roll back together.
	 */
	public void updateRecord(String tableName, String[] idNames, Map values,
			List sqlList) {
		startTransaction();
		try {
			updateRecord(tableName, idNames, values);
			executeBatch(sqlList);
			commit();
		} catch (Exception e) {
			rollback();
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endTransaction();
		}
	}

	/**
	 * Inserts a row described by the VO and returns the field map after the check class, including
	 * any generated key. For primary types 2 and 4 the key is drawn before the check and written
	 * into the map, the extension fields and the extra SQL. Every other type expects all key
	 * values to be in the field map already. Upload-file records are added last, with their key
	 * markers replaced.
	 */
	public Map insertRecord(DataObjectVO dataObjectVO) {
		String tableName = dataObjectVO.getTableName();
		Map dataCheckOutMap = dataObjectVO.getDataCheckOutMap();
		int triggerEventType = dataObjectVO.getTriggerEventType();
		Map values = dataObjectVO.getFieldValueMap();
		List sqlList = dataObjectVO.getListSql();
		List extendFieldVOList = dataObjectVO.getExtendFieldVOList();
		J_SYS_FILEMANAGERVO j_SYS_FILEMANAGERVO = dataObjectVO
				.getJ_SYS_FILEMANAGERVO();
		List picfileList = dataObjectVO.getPicfileList();
		TablePrimaryVO tablePrimaryVO = dataObjectVO.getTablePrimaryVO();
		boolean isCustomequence = dataObjectVO.getIsCustomequence();

		sqlList = parseDefalutValue(sqlList, dataObjectVO.getRequest(),
				dataObjectVO.getResponse());

		startTransaction();
		try {
			// Types 2 and 4 are the only ones for which the key is generated here.
			if ((tablePrimaryVO.getPrimaryType() == 2)
					|| (tablePrimaryVO.getPrimaryType() == 4)) {
				Object primaryValue = getSequenceKeyValue(tablePrimaryVO
						.getSequenceName(), isCustomequence, dataObjectVO
						.getPrimaryFieldType());
				// The key is put in the map before the check runs, so the check class already sees
				// it.
				values.put(tablePrimaryVO.getFieldName(), primaryValue);
				for (int i = 0; extendFieldVOList != null && i < extendFieldVOList.size(); i++) {
					((ExtendFieldVO) extendFieldVOList.get(i)).setPrimaryKeyValues(new Object[] { primaryValue });
				}

				// The [key] marker in each extra statement is replaced by the new key; with field
				// ID set to 1005, "values([ID],...)" becomes "values(1005,...)".
				if (sqlList.size() > 0) {
					sqlList = switchSqlList(sqlList, tablePrimaryVO
							.getFieldName(), values);
				}
			}
			values = doExtendDataCheck(dataObjectVO.getRequest(),
					dataObjectVO.getResponse(), dataCheckOutMap, values,
					triggerEventType, getBaseConnection());
			// Both branches insert the map as it stands, since a generated key has already been
			// placed in it.
			if ((tablePrimaryVO.getPrimaryType() != 2)
					&& (tablePrimaryVO.getPrimaryType() != 4)) {
				insertAssignKeyRecord(tableName, values, sqlList,
						extendFieldVOList);

				if (dataObjectVO.getIsHasUploadFileInfo()) {
					String pk_values = j_SYS_FILEMANAGERVO.getPk_values();

					String[] primaryKey = tablePrimaryVO.getPrimaryKey();
					// getPrimaryKeyValue throws SysException if any key column is missing from the
					// checked map.
					Object[] p_value = getPrimaryKeyValue(tablePrimaryVO
							.getPrimaryKey(), values);
					// Each "[keyName]" marker in pk_values is replaced by that key's value; with
					// ID=7 and VER=2, "[ID],[VER]" becomes "7,2".
					for (int i = 0; i < p_value.length; i++) {
						pk_values = StringUtil.replace(pk_values, new StringBuffer(
								"[").append(primaryKey[i]).append("]")
								.toString(), p_value[i].toString());
					}
					j_SYS_FILEMANAGERVO.setPk_values(pk_values);
					addUploadFileInfo(j_SYS_FILEMANAGERVO, picfileList);
				}

			} else {
				insertAssignKeyRecord(tableName, values, sqlList,
						extendFieldVOList);
				// The generated key is read back from the map, where it was put before the check
				// ran.
				Object p_value = values.get(tablePrimaryVO.getFieldName());

				if (dataObjectVO.getIsHasUploadFileInfo()) {
					String pk_values = j_SYS_FILEMANAGERVO.getPk_values();
					pk_values = StringUtil.replace(pk_values, new StringBuffer("[")
							.append(tablePrimaryVO.getFieldName()).append("]")
							.toString(), p_value.toString());
					j_SYS_FILEMANAGERVO.setPk_values(pk_values);
					addUploadFileInfo(j_SYS_FILEMANAGERVO, picfileList);
				}

			}

			commit();

			// Returns the checked map, which holds the generated key for types 2 and 4.
			return values;
		} catch (Exception e) {
			rollback();
			this.logger.printStackTrace(e);
			throw new JDBCDAOSysException(this, e);
		} finally {
			endTransaction();
		}
	}

	/**
	 * With isCustomequence the number comes from SequenceManager. Otherwise it is selected as
	 * sequence.nextval from dual; sequence "SEQ_X" gives "select SEQ_X.nextval seqval from dual".
	 * Either way TypeSwitch converts it to idType.
	 */
	private Object getSequenceKeyValue(String sequenceName,
			boolean isCustomequence, String idType) {
		beginConnection();
		try {
			if (isCustomequence) {
				long nextid = SequenceManager.nextID(sequenceName);
				Object returnvalue = TypeSwitch.getFieldObject(String
						.valueOf(nextid), idType);
				return returnvalue;
			}
			String sql = new StringBuffer("select ").append(sequenceName)
					.append(".").append("nextval seqval from dual").toString();
			Object returnvalue = TypeSwitch.getFieldObject(getFirstRowValues(
					sql, "seqval").toString(), idType);
			return returnvalue;
		} catch (Exception ex) {
			this.logger.printStackTrace(ex);
			throw new JDBCDAOSysException(this, ex);
		} finally {
			endConnection();
		}
	}

	/**
	 * Draws the key and inserts the row, substitutes the key into the extra SQL, then gives the
	 * key to each extension field and updates it. All of this happens between one startTransaction
	 * and commit.
	 */
	private Object insertSequenceKeyRecord(String tableName,
			String sequenceName, boolean isCustomequence, String idName,
			String idType, Map values, List sqlList, List extendFieldVOList) {
		startTransaction();
		try {
			Object returnvalue;
			if (isCustomequence) {
				long nextid = SequenceManager.nextID(sequenceName);
				returnvalue = TypeSwitch.getFieldObject(String.valueOf(nextid),
						idType);
				values.put(idName, returnvalue);
				this.operationVOBase.insertAssignKeyRecord(tableName, values);
			} else {
				// Delegates to the public six-argument overload, which lets the helper draw and
				// return the sequence key.
				returnvalue = insertSequenceKeyRecord(tableName, sequenceName,
						isCustomequence, idName, idType, values);
			}

			Map keyMap = new HashMap();
			keyMap.put(idName, returnvalue);

			// keyMap holds only the key, so only the [idName] marker is replaced in the extra
			// statements.
			List newSqlList = switchSqlList(sqlList, idName, keyMap);
			executeBatch(newSqlList);

			if (extendFieldVOList != null) {
				for (int i = 0; i < extendFieldVOList.size(); i++) {
					ExtendFieldVO extendFieldVO = (ExtendFieldVO) extendFieldVOList
							.get(i);
					extendFieldVO.setPrimaryKeyValues(new Object[] { returnvalue });
					ExtendFieldVODAO extendFieldVODAO;
					if (dataSourceName == null)
						extendFieldVODAO = ExtendFieldDAOFactory
								.getExtendFieldDAO(extendFieldVO
										.getExtendFieldType());
					else
						extendFieldVODAO = ExtendFieldDAOFactory
								.getExtendFieldDAO(
										extendFieldVO.getExtendFieldType(),
										this.dataSourceName);
					extendFieldVODAO
							.setTransactionConnection(getBaseConnection());
					extendFieldVODAO.update(extendFieldVO);
				}
			}

			commit();
			return returnvalue;
		} catch (Exception ex) {
			rollback();
			this.logger.printStackTrace(ex);
			throw new JDBCDAOSysException(this, ex);
		} finally {
			endTransaction();
		}
	}

	private Object insertSequenceKeyRecord(String tableName,
			String sequenceName, boolean isCustomequence, String idName,
			String idType, Map values, List sqlList) {
		return insertSequenceKeyRecord(tableName, sequenceName,
				isCustomequence, idName, idType, values, sqlList, null);
	}

	/**
	 * Inserts the main row, runs the extra SQL, then writes each extension field through its DAO's
	 * update call, all between one startTransaction and commit.
	 */
	private boolean insertAssignKeyRecord(String tableName, Map values,
			List sqlList, List extendFieldVOList) {
		startTransaction();
		try {
			boolean returnvalue = insertAssignKeyRecord(tableName, values);
			executeBatch(sqlList);
			if (extendFieldVOList != null) {
				for (int i = 0; i < extendFieldVOList.size(); i++) {
					ExtendFieldVO extendFieldVO = (ExtendFieldVO) extendFieldVOList
							.get(i);

					ExtendFieldVODAO extendFieldVODAO;
					if (dataSourceName == null)
						extendFieldVODAO = ExtendFieldDAOFactory
								.getExtendFieldDAO(extendFieldVO
										.getExtendFieldType());
					else
						extendFieldVODAO = ExtendFieldDAOFactory
								.getExtendFieldDAO(
										extendFieldVO.getExtendFieldType(),
										this.dataSourceName);
					extendFieldVODAO
							.setTransactionConnection(getBaseConnection());
					extendFieldVODAO.update(extendFieldVO);
				}
			}
			commit();
			return returnvalue;
		} catch (Exception ex) {
			rollback();
			this.logger.printStackTrace(ex);
			throw new JDBCDAOSysException(this, ex);
		} finally {
			endTransaction();
		}
	}

	private boolean insertAssignKeyRecord(String tableName, Map values,
			List sqlList) {
		return insertAssignKeyRecord(tableName, values, sqlList, null);
	}

	/**
	 * Returns a new list in which "[idName]" in each statement is replaced by the toString of that
	 * key's value. When the map lacks the key the statement is copied unchanged.
	 */
	private List switchSqlList(List sqlList, String idName, Map fieldValueMap) {
		List switch_list = new ArrayList();
		for (int i = 0; i < sqlList.size(); i++) {
			String sql = (String) sqlList.get(i);
			String[] param = { idName };
			for (int ii = 0; ii < param.length; ii++) {
				String oldparam = new StringBuffer("[").append(param[ii]).append(
						"]").toString();
				if (fieldValueMap.containsKey(param[ii])) {
					String newparam = fieldValueMap.get(param[ii]).toString();
					sql = StringUtil.replace(sql, oldparam, newparam);
				}
			}
			switch_list.add(sql);
		}
		return switch_list;
	}

	/**
	 * Builds a positional insert with one placeholder per field; table T with {A,B} gives "insert
	 * into T (A, B)  values (?, ?)".
	 */
	private String getInsertSql(String tableName, String[] fieldName) {
		Map.Entry entry = null;
		StringBuffer sql = new StringBuffer(new StringBuffer("insert into ")
				.append(tableName).append(" (").toString());
		StringBuffer valueSql = new StringBuffer(" values (");
		for (int j = 0; j < fieldName.length; j++) {
			sql.append(fieldName[j]);
			valueSql.append("?");
			if (j < fieldName.length - 1) {
				sql.append(", ");
				valueSql.append(", ");
			} else {
				sql.append(") ");
				valueSql.append(")");
			}
		}
		return new StringBuffer(String.valueOf(sql.toString())).append(
				valueSql.toString()).toString();
	}

	/**
	 * For each file it draws a new fileid from a fixed sequence and inserts a metadata row with an
	 * empty blob. The upload handler then writes the file bytes under that fileid. All files share
	 * the VO's table_name, pk_names and pk_values, and an empty list does nothing.
	 */
	public void addUploadFileInfo(J_SYS_FILEMANAGERVO vo, List picfileList) {
		beginConnection();
		int i = 0;
		try {
			for (; i < picfileList.size(); i++) {
				FileVO picfile = (FileVO) picfileList.get(i);
				String sql = "";
				sql = "select JXEPC_FILE.sn_filemanger_fieldid.nextval fileid from dual";
				Long fileid = Long.valueOf(getFirstRowValues(sql, "fileid")
						.toString());

				String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
				sql = new StringBuffer("insert into ")
						.append(fileTable)
						.append(
								" (fileid,filename,table_name,pk_names,pk_values,fileblob)")
						.append(
								"  values(?,?,?,?,?,EMPTY_BLOB()) ").toString();

				String fileName = picfile.getFileName();
				executeUpdate(sql, new Object[] { fileid, fileName,
						vo.getTable_name(), vo.getPk_names(), vo.getPk_values() });

				UploadHandler uploadHandler = PictureHandlerAgent
						.getUploadHandler();
				// The handler is given this DAO's base connection, so it uses the same connection
				// as the metadata insert.
				uploadHandler.setTransactionConnection(getBaseConnection());
				uploadHandler.setTableProperty(vo.getTable_name(), "fileid",
						"fileblob");

				uploadHandler.uploadFile(fileid, picfile.getFileName(), picfile
						.getData());
			}
		} catch (Exception ex) {
			this.logger.printStackTrace(ex);
			throw new JDBCDAOSysException(this, ex);
		} finally {
			endConnection();
		}
	}

	/**
	 * Returns the file-manager rows for one table name and pk_values text, each mapped onto a
	 * J_SYS_FILEMANAGERVO by DefaultVOMapRow.
	 */
	public List getUploadFileInfoList(String table_name, String pk_values) {
		beginConnection();
		try {
			String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
			String sql = new StringBuffer(
					"select fileid,filename,upload_date,table_name,pk_names,pk_values from ")
					.append(fileTable)
					.append(" where table_name=? and pk_values=? ").toString();

			return executeQuery(new SqlQuery(sql, new Object[] { table_name,
					pk_values }, new DefaultVOMapRow(
					new J_SYS_FILEMANAGERVO().getClass())));
		} catch (Exception ex) {
			this.logger.printStackTrace(ex);
			throw new JDBCDAOSysException(this, ex);
		} finally {
			endConnection();
		}
	}

	/**
	 * Loads one file-manager record by fileid through an OperationVO bound to this DAO.
	 */
	public J_SYS_FILEMANAGERVO getUploadFileInfo(Long fileid) {
		OperationVO opVO = new OperationVO(this);
		String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
		return (J_SYS_FILEMANAGERVO) opVO.loadVO(fileTable,
				new J_SYS_FILEMANAGERVO().getClass(), "fileid", fileid);
	}

	/**
	 * Removes a stored file by id through the upload handler, configured with the fileid key and
	 * fileblob data columns.
	 */
	public void delUploadFileInfo(Long fileid) {
		beginConnection();
		try {
			UploadHandler uploadHandler = PictureHandlerAgent.getUploadHandler();
			uploadHandler.setTableProperty("J_SYS_FILEMANAGER", "fileid", "fileblob");
			uploadHandler.delFile(fileid);
		} catch (Exception ex) {
			this.logger.printStackTrace(ex);
			throw new JDBCDAOSysException(this, ex);
		} finally {
			endConnection();
		}
	}

	/**
	 * Deletes every file-manager row for the table name and pk_values text. Unlike the other
	 * methods, failures here are wrapped without being logged.
	 */
	public void delUploadFileInfo(String table_name, String pk_values) {
		beginConnection();
		try {
			String sql = "";
			String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER";
			sql = new StringBuffer("delete from  ").append(fileTable).append(
					" where table_name=? and pk_values=? ").toString();

			executeUpdate(sql, new Object[] { table_name, pk_values });
		} catch (Exception ex) {
			throw new JDBCDAOSysException(this, ex);
		} finally {
			endConnection();
		}
	}

	/**
	 * Finds the check entry for the trigger type and creates its class by name through the
	 * no-argument constructor. It passes in the request and response, then calls checkForInsert
	 * for type 1, checkForUpdate for 2 or checkForDel for 3, and returns the map the check gives
	 * back. With no check map or no entry for the type, the field map is returned unchanged.
	 */
	private Map doExtendDataCheck(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, Map dataCheckOutMap,
			Map fieldValueMap, int triggerEventType, Connection connection) {
		if ((dataCheckOutMap != null)
				&& (dataCheckOutMap.containsKey(new Integer(triggerEventType)))) {
			DataCheckOutVO dataCheckOutVO = (DataCheckOutVO) dataCheckOutMap
					.get(new Integer(triggerEventType));
			String classname = dataCheckOutVO.getOut_interface();
			FiledValueManager filedValueManager = new FiledValueManager();
			filedValueManager.setFieldValueMap(fieldValueMap);
			DateCheckInterface dateCheckInterface = null;
			try {
				// A class that does not implement DateCheckInterface fails the cast with
				// ClassCastException, which is not caught here. It reaches the caller's catch
				// block, which rolls back.
				dateCheckInterface = (DateCheckInterface) Class.forName(
						classname).newInstance();
				dateCheckInterface
						.setServlet(httpServletRequest, httpServletResponse);
			} catch (ClassNotFoundException ex) {
				throw new SysException(new StringBuffer("实例化类错误,找不到").append(
						classname).append("类").toString(), ex);
			} catch (IllegalAccessException ex) {
				throw new SysException(new StringBuffer("实例化类错误:").append(
						classname).toString(), ex);
			} catch (InstantiationException ex) {
				throw new SysException(new StringBuffer("实例化类错误:").append(
						classname).toString(), ex);
			}
			switch (triggerEventType) {
			case 1:
				return dateCheckInterface.checkForInsert(filedValueManager,
						connection);
			case 2:
				return dateCheckInterface.checkForUpdate(filedValueManager,
						connection);
			case 3:
				return dateCheckInterface.checkForDel(filedValueManager,
						connection);
			// A type that has a check entry but is not 1, 2 or 3 throws SysException.
			default:
				throw new SysException(new StringBuffer("不支持此类型扩展方法:").append(
						triggerEventType).toString());
			}
		}
		return fieldValueMap;
	}

	/**
	 * Returns a new list holding each statement's text after DefaultValueParse has expanded it
	 * against the request and response, in the original order.
	 */
	private List parseDefalutValue(List sqlList, HttpServletRequest request,
			HttpServletResponse response) {
		List list = new ArrayList();
		for (int i = 0; i < sqlList.size(); i++) {
			String sql = sqlList.get(i).toString();
			sql = DefaultValueParse.parse(request, response, sql);
			list.add(sql);
		}
		return list;
	}

	/**
	 * Collects values in primaryKey order. containsKey is used, so a key present with a null value
	 * passes, while a missing key throws SysException naming it.
	 */
	private Object[] getPrimaryKeyValue(String[] primaryKey, Map fieldValueMap) {
		Object[] PrimaryKeyValue = new Object[primaryKey.length];

		for (int i = 0; i < primaryKey.length; i++) {
			if (!fieldValueMap.containsKey(primaryKey[i].toString())) {
				throw new SysException(
						new StringBuffer("不能得到[").append(primaryKey[i].toString())
								.append("]主鍵的值").toString());
			}
			PrimaryKeyValue[i] = fieldValueMap.get(primaryKey[i]);
		}
		return PrimaryKeyValue;
	}
	
        /**
         * Opens and closes a connection once without running any statement.
         */
        public void test(){
            this.beginConnection();
            this.endConnection();
        }
        /**
         * Creates a DAO on the default data source and runs test, exercising beginConnection and
         * endConnection.
         */
        public static void main(String[] args) {
            TableObjectDAOEntity dao=new TableObjectDAOEntity();
            dao.test();
        }
}
