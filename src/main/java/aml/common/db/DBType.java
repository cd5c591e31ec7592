/*
 * Integer codes for two database kinds: Oracle is 1, SQL Server is 2.
 */
package aml.common.db;

public class DBType {
	public final static int ORACLE = 1;
	public final static int SQLSERVER = 2;

}
