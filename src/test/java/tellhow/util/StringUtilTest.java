/*
 * Checks that tokenize drops empty tokens and returns an empty array for null, while tokenize1
 * keeps them. Also checks that replace treats a null replacement as empty.
 */
package tellhow.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StringUtilTest {
	@Test
	public void tokenizeDropsEmptyTokensAndTokenize1KeepsThem() {
		assertArrayEquals(new String[] { "1", "3" }, StringUtil.tokenize(";1;3;;;", ";", true, true));
		assertArrayEquals(new String[] { "", "1", "3", "", "", "" },
				StringUtil.tokenize1(";1;3;;;", ";", true, false));
		assertEquals(0, StringUtil.tokenize(null, ";", true, true).length);
	}

	@Test
	public void replaceIsLiteralAndTreatsNullAsEmpty() {
		// "[x]" and "?" are regex metacharacters, so these cases show that matching is literal.
		assertEquals("a.b", StringUtil.replace("a[x]b", "[x]", "."));
		assertEquals("ab", StringUtil.replace("a?b", "?", null));
	}
}
