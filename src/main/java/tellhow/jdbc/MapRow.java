/*
 * Callback applied once per row by JDBCBase.mapRows, which advances the cursor itself and closes
 * the result set afterwards.
 */
package tellhow.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 把结果集的当前行转换为一个对象
 */
public interface MapRow {
	Object mapRow(ResultSet rs) throws SQLException;
}
