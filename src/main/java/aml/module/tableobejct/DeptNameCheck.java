/*
 * Data-check hook for a demo department table. Before an insert, it counts the rows already using
 * the submitted dept_name and rejects a duplicate with MessageException. Otherwise it sets remark
 * to checked and returns the field map. Update and delete pass the values through unchanged, and
 * setServlet ignores the request. The caller supplies the connection; only the statement is closed
 * here.
 */
package aml.module.tableobejct;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import aml.module.tableobejct.bean.DateCheckInterface;
import aml.module.tableobejct.bean.FiledValueManager;
import tellhow.exception.MessageException;

/** The data-check plug-in of the example page test_check: a department name is used once. */
public class DeptNameCheck implements DateCheckInterface {
	public Map checkForInsert(FiledValueManager values, Connection connection) {
		PreparedStatement ps = null;
		try {
			ps = connection.prepareStatement("select count(*) from demo_dept where dept_name=?");
			// A null name binds as SQL null, so the comparison matches no row, the count is 0 and
			// the insert passes.
			ps.setString(1, values.getString("dept_name"));
			ResultSet rs = ps.executeQuery();
			// count(*) always yields one row, so the result of next() is not checked.
			rs.next();
			if (rs.getInt(1) > 0) {
				throw new MessageException("部门名称已存在");
			}
			// remark is set only when the name is new; a duplicate throws before reaching here.
			values.setFieldValue("remark", "checked");
			return values.getFieldValueMap();
		} catch (java.sql.SQLException e) {
			// SQL errors become an unchecked RuntimeException. The unchecked MessageException from
			// the duplicate test is not caught here.
			throw new RuntimeException(e);
		} finally {
			if (ps != null) {
				try {
					// Closing the statement also closes its ResultSet; errors from close are
					// ignored.
					ps.close();
				} catch (java.sql.SQLException e) {
				}
			}
		}
	}

	public Map checkForUpdate(FiledValueManager values, Connection connection) {
		return values.getFieldValueMap();
	}

	public Map checkForDel(FiledValueManager values, Connection connection) {
		return values.getFieldValueMap();
	}

	public void setServlet(HttpServletRequest request, HttpServletResponse response) {
	}
}
