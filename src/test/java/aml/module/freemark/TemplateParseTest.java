/*
 * Renders view.ftl from app_config/freetemplate with a model map, once to a String and once to a
 * file. It checks that both give the same text, and that an unknown template raises SysException.
 */
package aml.module.freemark;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import tellhow.exception.SysException;

public class TemplateParseTest {
	private static final String DIR = "app_config/freetemplate";

	@Test
	public void templateRendersToAStringAndToAFile() throws Exception {
		Map map = new HashMap();
		map.put("title", "Qinghai");
		String text = new TemplateParse().getParseString(DIR, "view.ftl", map);
		assertTrue(text, text.contains("<title>Qinghai</title>"));
		// classic_compatible: a missing value prints as nothing
		assertTrue(text, text.contains("<p></p>"));

		File out = File.createTempFile("view", ".html");
		try {
			new TemplateParse().createParseFile(DIR, "view.ftl", map, out);
			// The file is read in the platform's default charset, so the equality holds only if
			// createParseFile wrote in that charset too.
			assertEquals(text, new String(Files.readAllBytes(out.toPath()), Charset.defaultCharset()));
		} finally {
			out.delete();
		}
	}

	@Test(expected = SysException.class)
	public void missingTemplateFails() {
		new TemplateParse().getParseString(DIR, "no-such.ftl", new HashMap());
	}
}
