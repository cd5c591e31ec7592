/*
 * Fetches the FreeMarker form template and the value map that TableXMLObject builds for demo_dept.
 * It checks that the template has title, label and control placeholders for dept_name but none for
 * the dept_id key, then renders it and expects no placeholder left, with the field label, a named
 * dept_name control and a textarea in the form.
 */
package aml.module.tableobejct.bean.xml;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import org.junit.Test;

import freemarker.template.Configuration;
import freemarker.template.Template;

/** The form template of a configured page (demo_dept) and its values, rendered by FreeMarker. */
public class TableTemplateTest {

	@Test
	public void templateAndItsMapRenderTheForm() throws Exception {
		String template = new TableXMLObject().getTableTemplateHtml("demo_dept");
		assertTrue(template, template.contains("${table_title}"));
		assertTrue(template, template.contains("${dept_name__label}") && template.contains("${dept_name__control}"));
		assertFalse(template, template.contains("${dept_id__"));

		Map map = new TableXMLObject().getTableTemplateMap("demo_dept");
		assertEquals("部门", map.get("table_title"));
		StringWriter out = new StringWriter();
		new Template("demo_dept", new StringReader(template), new Configuration(Configuration.VERSION_2_3_32)).process(map, out);
		String form = out.toString();
		assertTrue(form, form.contains("部门名称") && form.contains("name=\"____dept_name\"") && form.contains("<textarea"));
		assertFalse(form, form.contains("${"));
	}
}
