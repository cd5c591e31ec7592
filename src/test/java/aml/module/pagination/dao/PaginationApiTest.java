/*
 * Calls the paging API directly instead of through the web. It uses AgentFactory's agent and
 * PaginationDAOFactory's DAO on the seeded wf_workflow rows, and PaginationSqlServerDAO on an
 * in-memory H2 table that it receives through setTransactionConnection. The checks cover totals,
 * page contents and order, and reading all rows as VOs, Object[] rows or a 2-D array. They also
 * cover the null returned for an empty result and the caller's total kept for a list the caller
 * already holds.
 */
package aml.module.pagination.dao;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import org.junit.Test;

import aml.module.pagination.agent.AgentFactory;
import aml.module.pagination.agent.PaginationAgent;
import aml.module.pagination.dao.sqlserver.PaginationSqlServerDAO;
import aml.module.pagination.entity.test.WorkFlowVO;
import aml.module.pagination.vo.PaginationObject;
import aml.module.pagination.vo.PaginationVO;

/**
 * The paging API for other code: the Oracle DAO (the shipped db_type) on the database stand-in, and
 * the SQL Server DAO on H2 in MSSQLServer mode.
 */
public class PaginationApiTest {
	/**
	 * The twelve seed rows, ids 1 to 12; tests append their own conditions to this query.
	 */
	private static final String SEEDS = "select workflow_id, workflow_name, flow_type_id from tellhow.wf_workflow where workflow_id <= 12";
	/**
	 * NAMES and TYPES pair up by index: each column and the Java class its value is read as.
	 */
	private static final String[] NAMES = { "workflow_id", "workflow_name" };
	private static final String[] TYPES = { "java.lang.Integer", "java.lang.String" };

	@Test
	public void oracleDaoPagesCountsAndReadsAllRows() {
		PaginationAgent agent = AgentFactory.getPaginationAgent();
		// The arguments after the SQL are the key column, the order, a page size of 5 and page 2.
		// In descending order, page 1 holds ids 12 to 8, so page 2 holds ids 7 down to 3.
		PaginationVO page = agent.getProPaginationVO(WorkFlowVO.class, NAMES, SEEDS, "workflow_id", "workflow_id desc", 5, 2);
		assertEquals(12, page.getTotalRows().intValue());
		assertEquals(2, page.getCurPageNumber().intValue());
		List rows = page.getList();
		assertEquals(5, rows.size());
		assertEquals(new Integer(7), ((WorkFlowVO) rows.get(0)).getWorkflow_id());
		assertEquals(new Integer(3), ((WorkFlowVO) rows.get(4)).getWorkflow_id());

		// The four type 3 rows come back as Object[] values in TYPES order; the first has id 9.
		PaginationObject all = agent.getAllRecordObject(SEEDS + " and flow_type_id = 3", NAMES, TYPES, "workflow_id", "$[order]workflow_id");
		assertEquals(4, all.getTotalRows().intValue());
		assertArrayEquals(new Object[] { new Integer(9), "办公用品采购" }, (Object[]) all.getData().get(0));

		Object[][] types = agent.getAllRecord("select typecode, typename from tellhow.wf_workflow_type where typecode <= 2 order by typecode",
				new String[] { "typecode", "typename" });
		assertEquals("请假", types[0][1]);
		assertEquals("2", types[1][0]);
		// An empty result gives null rather than an empty array, so callers must test for null.
		assertNull(agent.getAllRecord("select typecode from tellhow.wf_workflow_type where 1=0", new String[] { "typecode" }));
	}

	@Test
	public void aListTheCallerHoldsKeepsItsTotal() {
		PaginationDAO dao = PaginationDAOFactory.getPaginationDAO();
		// The total passed in (42) is kept, not replaced by the size of the empty list.
		assertEquals(42, dao.getProPaginationVO(new java.util.ArrayList(), 42, 10, 3).getTotalRows().intValue());
		assertEquals(42, AgentFactory.getPaginationAgent().getProPaginationObject(new java.util.ArrayList(), 42, 10, 3)
				.getTotalRows().intValue());
	}

	@Test
	public void sqlServerDaoPagesByPrimaryKeyOnH2() throws Exception {
		// MODE=MSSQLServer lets H2 run the SQL this DAO writes; the named in-memory database lasts
		// until this connection closes in finally.
		Connection c = DriverManager.getConnection("jdbc:h2:mem:pagination_mssql;MODE=MSSQLServer");
		try {
			Statement s = c.createStatement();
			s.execute("create table workflow (id int primary key, name varchar(20))");
			for (int i = 1; i <= 7; i++) {
				s.execute("insert into workflow values (" + i + ", 'Flow " + i + "')");
			}
			PaginationSqlServerDAO dao = new PaginationSqlServerDAO();
			dao.setTransactionConnection(c);
			String sql = "select id, name from workflow where id > 0";
			// With page size 3, page 2 holds ids 4 to 6, page 1 starts at id 1, and page 3 holds
			// only id 7.
			PaginationObject page = dao.getProPaginationObject(sql, new String[] { "id", "name" }, TYPES, "id", "id", 3, 2);
			assertEquals(7, page.getTotalRows().intValue());
			assertEquals(3, page.getData().size());
			assertArrayEquals(new Object[] { new Integer(4), "Flow 4" }, (Object[]) page.getData().get(0));
			assertArrayEquals(new Object[] { new Integer(6), "Flow 6" }, (Object[]) page.getData().get(2));
			assertArrayEquals(new Object[] { new Integer(1), "Flow 1" },
					(Object[]) dao.getProPaginationObject(sql, new String[] { "id", "name" }, TYPES, "id", "id", 3, 1).getData().get(0));
			assertEquals(1, dao.getProPaginationObject(sql, new String[] { "id", "name" }, TYPES, "id", "id", 3, 3).getData().size());
			assertEquals(new Integer(7), dao.getTotalRowCount(sql));
			// Counting also works on a grouped query: seven distinct names give 7.
			assertEquals(new Integer(7), dao.getTotalRowCount("select name from workflow group by name"));
		} finally {
			c.close();
		}
	}
}
