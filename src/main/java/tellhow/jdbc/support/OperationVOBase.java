/*
 * Builds single-table select, insert, update and delete statements and runs them through JDBCBase,
 * binding values as positional parameters. Reads go through loadManyRecordArray, which maps rows
 * with DefaultArrayMapRow; loadManyRecord and loadRecord reshape those arrays into Maps. Table and
 * column names are concatenated into the SQL text, while values and key values are bound. idNames
 * and ids must line up one to one with the "?" marks that where produces.
 */
package tellhow.jdbc.support;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tellhow.jdbc.JDBCBase;
import tellhow.jdbc.SqlQuery;
import tellhow.jdbc.maprow.DefaultArrayMapRow;

/**
 * 单表的增删改查。Map 的键为列名（与调用者给出的一致），值中的 NullField 写入 NULL。
 */
public class OperationVOBase {
	private final JDBCBase jdbc;

	public OperationVOBase(JDBCBase jdbc) {
		this.jdbc = jdbc;
	}

	/**
	 * @return 一行：列名到按 types 转换后的值；没有记录时为 null
	 */
	public Map loadRecord(String tableName, String[] columnNames,
			String[] types, String[] idNames, Object[] ids) throws SQLException {
		List list = loadManyRecord(tableName, columnNames, types, idNames, ids);
		// Only the first row is returned; any further matching rows are dropped.
		return list.isEmpty() ? null : (Map) list.get(0);
	}

	public boolean isHasSuchRecord(String tableName, String[] idNames,
			Object[] ids) throws SQLException {
		// The empty column list maps each row to a zero-length array, so only whether any row came
		// back matters.
		return !jdbc.executeQuery(
				new SqlQuery("select 1 from " + tableName + where(idNames), ids,
						new DefaultArrayMapRow(new String[0], null))).isEmpty();
	}

	/**
	 * @param idNames 为 null 时读取全表
	 * @return 每行一个 Map
	 */
	public List loadManyRecord(String tableName, String[] columnNames,
			String[] types, String[] idNames, Object[] ids) throws SQLException {
		List rows = loadManyRecordArray(tableName, columnNames, types, idNames,
				ids);
		List list = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.get(i);
			Map map = new HashMap();
			for (int j = 0; j < columnNames.length; j++) {
				// Map keys keep the caller's spelling of each column name, not the driver's label.
				map.put(columnNames[j], row[j]);
			}
			list.add(map);
		}
		return list;
	}

	/**
	 * @return 每行一个 Object[]，按 columnNames 的顺序
	 */
	public List loadManyRecordArray(String tableName, String[] columnNames,
			String[] types, String[] idNames, Object[] ids) throws SQLException {
		StringBuffer sql = new StringBuffer("select ");
		for (int i = 0; i < columnNames.length; i++) {
			sql.append(i == 0 ? "" : ",").append(columnNames[i]);
		}
		sql.append(" from ").append(tableName).append(where(idNames));
		// With idNames null no where clause is generated, so ids is replaced by null to match the
		// SQL, which then has no marks.
		return jdbc.executeQuery(new SqlQuery(sql.toString(), idNames == null ? null
				: ids, new DefaultArrayMapRow(columnNames, types)));
	}

	public boolean insertAssignKeyRecord(String tableName, Map values)
			throws SQLException {
		StringBuffer columns = new StringBuffer();
		StringBuffer marks = new StringBuffer();
		Object[] params = new Object[values.size()];
		int i = 0;
		// Columns, marks and params come from one pass over the Map, so column i is always bound
		// to value i: {a=1, b=2} gives "insert into t (a,b) values (?,?)". The result is true only
		// when exactly one row was affected.
		for (Iterator it = values.entrySet().iterator(); it.hasNext(); i++) {
			Map.Entry entry = (Map.Entry) it.next();
			columns.append(i == 0 ? "" : ",").append(entry.getKey());
			marks.append(i == 0 ? "?" : ",?");
			params[i] = entry.getValue();
		}
		return jdbc.executeUpdate("insert into " + tableName + " (" + columns
				+ ") values (" + marks + ")", params) == 1;
	}

	/**
	 * 用序列的下一个值作主键插入一行
	 * 
	 * @return 主键值（idType 类型）
	 */
	public Object insertSequenceKeyRecord(String tableName, String sequenceName,
			String idName, String idType, Map values) throws SQLException {
		// endConnection runs in finally, so it is paired with this call even when the sequence
		// read or the insert fails.
		jdbc.beginConnection();
		try {
			Object id;
			try {
				// The next sequence value is read with nextval from dual, converted to idType, and
				// then written into the caller's values map under idName. The caller's map is
				// changed as a result.
				id = JDBCUtil.convert(jdbc.getFirstRowValues("select "
						+ sequenceName + ".nextval as id from dual", "id"), Class
						.forName(idType));
			} catch (ClassNotFoundException e) {
				throw new SQLException("未知类型：" + idType);
			}
			values.put(idName, id);
			insertAssignKeyRecord(tableName, values);
			return id;
		} finally {
			jdbc.endConnection();
		}
	}

	public void deleteRecord(String tableName, String[] idNames, Object[] ids)
			throws SQLException {
		// With idNames null or empty no where clause is added, so the delete applies to the whole
		// table.
		jdbc.executeUpdate("delete from " + tableName + where(idNames), ids);
	}

	/**
	 * 更新 values 中除主键外的所有列，条件为各主键列等于 values 中的主键值
	 */
	public void updateRecord(String tableName, String[] idNames, Map values)
			throws SQLException {
		List keys = java.util.Arrays.asList(idNames);
		StringBuffer sql = new StringBuffer("update ").append(tableName).append(
				" set ");
		List params = new ArrayList();
		// Key columns are left out of the set list by exact name. Set values are queued before key
		// values, matching the order of the marks: values {id=7, name=x} with idNames {id} give
		// "update t set name=? where id=?" bound to {x, 7}.
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			if (!keys.contains(entry.getKey())) {
				sql.append(params.isEmpty() ? "" : ",").append(entry.getKey())
						.append("=?");
				params.add(entry.getValue());
			}
		}
		// When values holds only key columns, no statement is run.
		if (params.isEmpty()) {
			return;
		}
		for (int i = 0; i < idNames.length; i++) {
			params.add(values.get(idNames[i]));
		}
		jdbc.executeUpdate(sql.append(where(idNames)).toString(), params
				.toArray());
	}

	private static String where(String[] idNames) {
		StringBuffer sb = new StringBuffer();
		// {a, b} gives " where a=? and b=?"; null or empty gives an empty string.
		for (int i = 0; idNames != null && i < idNames.length; i++) {
			sb.append(i == 0 ? " where " : " and ").append(idNames[i]).append(
					"=?");
		}
		return sb.toString();
	}
}
