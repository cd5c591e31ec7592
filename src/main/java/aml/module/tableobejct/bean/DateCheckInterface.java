/*
 * Contract for checks run on insert, update and delete: each receives the row's field values and a
 * JDBC connection and returns a Map, and setServlet passes in the current request and response.
 */
package aml.module.tableobejct.bean;

import java.sql.Connection;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface DateCheckInterface {
	public Map checkForInsert(FiledValueManager fieldValueManager,Connection connection);
	public Map checkForUpdate(FiledValueManager fieldValueManager,Connection connection);
	public Map checkForDel(FiledValueManager fieldValueManager,Connection connection);
	public void setServlet(HttpServletRequest request, HttpServletResponse response);
}
