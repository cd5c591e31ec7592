/*
 * Checks the value-object generator against tables that JDBCBase creates on the spot. CreateVO
 * writes a Java source under codeBuilder, named after the table with a capital first letter and a
 * VO suffix. The first test compiles that source with the system compiler against target/classes,
 * loads it and checks its field and accessor types. The other tests check the Long field for a
 * ten-digit decimal, and that getTableFields leaves out the columns of a second table whose name
 * differs only where the first has an underscore.
 */
package aml.module.codebuilder.valueobject;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import aml.module.codebuilder.valueobject.dao.TableDaoEntity;
import tellhow.jdbc.JDBCBase;

public class ValueObjectBuilderTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void classFromTheColumnsCompilesWithAFieldAndAccessorsPerColumn() throws Exception {
		JDBCBase jdbc = new JDBCBase();
		// Dropping the table first lets the test rerun on a database that kept it from an earlier
		// run.
		jdbc.executeUpdate("drop table if exists t_vo_builder");
		jdbc.executeUpdate("create table t_vo_builder (id number(10), name varchar2(20), made date, n integer)");
		File source = new File("codeBuilder/T_vo_builderVO.java");
		// Removing a leftover source means the isFile check below proves that this CreateVO call
		// wrote the file.
		source.delete();

		new ValueObjectBuilder().CreateVO("gen.vo", "public", "t_vo_builder");

		assertTrue(source.getAbsolutePath(), source.isFile());
		File classes = tmp.getRoot();
		try {
			assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
					"-cp", "target/classes", "-d", classes.getPath(), source.getPath()));
		} finally {
			source.delete();
		}
		// The loader looks in the fresh class folder first and in target/classes for the
		// superclass the generated code extends.
		Class vo = new URLClassLoader(new URL[] { classes.toURI().toURL(), new File("target/classes").toURI().toURL() })
				.loadClass("gen.vo.T_vo_builderVO");
		assertEquals(tellhow.system.ValueObject.class, vo.getSuperclass());
		String[] names = { "id", "name", "made", "n" };
		// The expected types in column order: number(10) becomes Double, varchar2 becomes String,
		// date becomes java.sql.Date and integer becomes Integer.
		Class[] types = { Double.class, String.class, java.sql.Date.class, Integer.class };
		for (int i = 0; i < names.length; i++) {
			assertEquals(types[i], vo.getDeclaredField(names[i]).getType());
			String accessor = names[i].substring(0, 1).toUpperCase() + names[i].substring(1);
			assertEquals(types[i], vo.getMethod("get" + accessor).getReturnType());
			vo.getMethod("set" + accessor, types[i]);
		}
		// Four declared fields, one per column, so the generator adds no field beyond the columns.
		assertEquals(4, vo.getDeclaredFields().length);
	}

	@Test
	public void tenDigitDecimalColumnGetsALongField() throws Exception {
		JDBCBase jdbc = new JDBCBase();
		jdbc.executeUpdate("drop table if exists t_vo_code");
		jdbc.executeUpdate("create table t_vo_code (code decimal(10,0))");
		File source = new File("codeBuilder/T_vo_codeVO.java");
		new ValueObjectBuilder().CreateVO("gen.vo", "public", "t_vo_code");
		try {
			assertTrue(new String(Files.readAllBytes(source.toPath())).contains("private Long code;"));
		} finally {
			source.delete();
		}
	}

	@Test
	public void columnsOfATableNamedAlikeButForTheUnderscoreAreLeftOut() throws Exception {
		JDBCBase jdbc = new JDBCBase();
		jdbc.executeUpdate("drop table if exists t_vo_dept");
		jdbc.executeUpdate("drop table if exists t_voxdept");
		jdbc.executeUpdate("create table t_vo_dept (id integer)");
		jdbc.executeUpdate("create table t_voxdept (name varchar2(20))");
		// A lookup that treated the underscore as a LIKE wildcard would also match t_voxdept and
		// return two columns; exactly one is expected.
		assertEquals(1, new TableDaoEntity().getTableFields("public", "t_vo_dept").size());
	}
}
