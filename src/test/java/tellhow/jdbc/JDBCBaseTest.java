/*
 * Runs JDBCBase against a table that is rebuilt before each test. The tests cover nested
 * connections and transactions, where only the outermost end commits or closes; a connection lent
 * through setTransactionConnection; and rows mapped onto a VO. count reads through a new JDBCBase,
 * not jdbc, so it shows what has been committed rather than jdbc's open work.
 */
package tellhow.jdbc;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import tellhow.jdbc.maprow.DefaultArrayMapRow;
import tellhow.jdbc.maprow.DefaultVOMapRow;
import tellhow.jdbc.support.NullField;

public class JDBCBaseTest {
	private final JDBCBase jdbc = new JDBCBase();

	public static class RowVO {
		private Long id;
		private String name;

		public void setId(Long id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	@Before
	public void createTable() throws Exception {
		jdbc.executeUpdate("drop table if exists t_jdbcbase");
		// RowVO has no setter for extra, so the mapping test can show that an unmatched column is
		// skipped.
		jdbc.executeUpdate("create table t_jdbcbase (id number(10), name varchar2(20), extra varchar2(5))");
	}

	private int count() throws Exception {
		// The one row maps to an Object[] holding an Integer. Integer.hashCode equals its int
		// value, which turns the result into an int.
		return ((Object[]) new JDBCBase().executeQuery(
				new SqlQuery("select count(*) c from t_jdbcbase", new DefaultArrayMapRow(
						new String[] { "c" }, new String[] { "java.lang.Integer" }))).get(0))[0]
				.hashCode();
	}

	@Test
	public void nestedConnectionsShareOneAndTheOutermostEndCommits() throws Exception {
		jdbc.beginConnection();
		Connection outer = jdbc.getBaseConnection();
		jdbc.beginConnection();
		assertSame(outer, jdbc.getBaseConnection());
		jdbc.executeUpdate("insert into t_jdbcbase (id) values (1)");
		jdbc.endConnection();
		assertSame(outer, jdbc.getBaseConnection());
		// Ending the inner level neither commits nor closes, so the insert is not yet visible.
		assertEquals(0, count());
		jdbc.endConnection();
		assertNull(jdbc.getBaseConnection());
		assertTrue(outer.isClosed());
		assertEquals(1, count());
	}

	@Test
	public void innerCommitWaitsForTheOutermostTransaction() throws Exception {
		jdbc.startTransaction();
		jdbc.executeUpdate("insert into t_jdbcbase (id) values (1)");
		jdbc.startTransaction();
		jdbc.executeUpdate("insert into t_jdbcbase (id) values (2)");
		jdbc.commit();
		jdbc.endTransaction();
		// The inner commit is deferred, so this outer rollback discards both inserts and count
		// stays 0.
		jdbc.rollback();
		jdbc.endTransaction();
		assertEquals(0, count());
	}

	@Test
	public void borrowedConnectionIsNeitherCommittedNorClosed() throws Exception {
		JDBCBase borrower = new JDBCBase();
		jdbc.startTransaction();
		// The borrower's commit and endTransaction leave this connection open and uncommitted, so
		// jdbc's rollback below removes the row.
		borrower.setTransactionConnection(jdbc.getBaseConnection());
		borrower.startTransaction();
		borrower.executeUpdate("insert into t_jdbcbase (id) values (?)", new Object[] { new Integer(1) });
		borrower.commit();
		borrower.endTransaction();
		assertFalse(jdbc.getBaseConnection().isClosed());
		jdbc.rollback();
		jdbc.endTransaction();
		assertEquals(0, count());
	}

	@Test
	public void rowsMapOntoVOsBySetterNameIgnoringCaseAndUnknownColumns() throws Exception {
		jdbc.executeUpdate("insert into t_jdbcbase values (?,?,?)",
				new Object[] { new Integer(7), "seven", "x" });
		jdbc.executeUpdate("insert into t_jdbcbase values (?,?,?)",
				new Object[] { new NullField("class java.lang.Integer"), new NullField("java.lang.String"), "y" });
		List rows = jdbc.executeQuery(new SqlQuery("select * from t_jdbcbase order by id",
				new DefaultVOMapRow(RowVO.class)));
		assertEquals(2, rows.size());
		RowVO first = (RowVO) rows.get(0);
		assertEquals(new Long(7), first.id);
		assertEquals("seven", first.name);
		// The test expects the row with a null id to sort after id 7.
		assertNull(((RowVO) rows.get(1)).id);
		assertNull(((RowVO) rows.get(1)).name);
	}
}
