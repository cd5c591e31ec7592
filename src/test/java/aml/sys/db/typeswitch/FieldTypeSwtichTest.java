/*
 * Checks the column-type mapping: the factory's default switch must be the Oracle one, switch 2
 * must map SQL Server types, and switch 3 must throw SysException. Through map, each case becomes
 * one string of Java type, field length and control code, so one assertEquals checks all three.
 */
package aml.sys.db.typeswitch;

import static org.junit.Assert.*;

import org.junit.Test;

import aml.sys.db.typeswitch.entity.OracleTypeSwtich;

import tellhow.exception.SysException;

/** Column types as a designer reads them from the database, mapped to a page field's type, length and control. */
public class FieldTypeSwtichTest {

	/**
	 * Scale goes to the type and length lookups, but the control lookup gets only the type name
	 * and length.
	 */
	private static String map(FieldTypeSwtich s, String type, int len, int scale) {
		return s.getJavaFieldType(type, len, scale) + " " + s.getJavaFieldLen(type, len, scale) + " " + s.getFieldControlType(type, len);
	}

	@Test
	public void oracleTypes() {
		FieldTypeSwtich s = FieldTypeSwtichFactory.getFieldTypeSwtich();
		assertTrue(s instanceof OracleTypeSwtich);
		// The test expects precision 9 to give Integer and precision 10 to give Long, so this pair
		// pins the boundary between them.
		assertEquals("java.lang.Integer 9 1", map(s, "NUMBER", 9, 0));
		assertEquals("java.lang.Long 10 1", map(s, "NUMBER", 10, 0));
		// When the scale is not zero, the expected length is one more than the precision: 8
		// becomes 9, and 12 becomes 13.
		assertEquals("java.lang.Double 9 1", map(s, "NUMBER", 8, 2));
		assertEquals("java.lang.Double 13 1", map(s, "NUMBER", 12, 2));
		assertEquals("java.lang.String 200 1", map(s, "VARCHAR2", 200, 0));
		// Only the length differs from the line above, but the expected control code changes from
		// 1 to 4.
		assertEquals("java.lang.String 500 4", map(s, "VARCHAR2", 500, 0));
		assertEquals("java.sql.Date 10 2", map(s, "DATE", 7, 0));
		assertNull(s.getJavaFieldType("BLOB", 4000, 0));
	}

	@Test
	public void sqlServerTypes() {
		FieldTypeSwtich s = FieldTypeSwtichFactory.getFieldTypeSwtich(2);
		assertEquals("java.lang.Integer 4 1", map(s, "int", 4, 0));
		assertEquals("java.lang.Long 8 1", map(s, "bigint", 8, 0));
		assertEquals("java.lang.Double 19 1", map(s, "decimal", 18, 4));
		assertEquals("java.lang.String 100 1", map(s, "nvarchar", 50, 0));
		assertEquals("java.lang.String 33 1", map(s, "binary", 16, 0));
		assertEquals("java.lang.String 500 4", map(s, "varchar", 500, 0));
		assertEquals("java.sql.Date 10 2", map(s, "datetime", 8, 0));
		assertEquals("java.sql.Date 10 2", map(s, "smalldatetime", 4, 0));
	}

	@Test(expected = SysException.class)
	public void otherDatabaseTypeFails() {
		FieldTypeSwtichFactory.getFieldTypeSwtich(3);
	}
}
