/*
 * String helpers: literal replacement, two splitters that differ in how they treat adjacent
 * delimiters, and escaping of text for a single-quoted JavaScript literal in a page. Both
 * splitters pass their tokens through add, which applies the same trim and empty-token rules.
 */
package tellhow.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * 字符串工具
 */
public final class StringUtil {
	private StringUtil() {
	}

	/**
	 * 将 src 中所有的 oldStr 按字面替换为 newStr；newStr 为 null 时按空串处理。
	 */
	public static String replace(String src, String oldStr, String newStr) {
		if (src == null || oldStr == null || oldStr.length() == 0) {
			return src;
		}
		String replacement = newStr == null ? "" : newStr;
		StringBuffer sb = new StringBuffer();
		int from = 0;
		int at;
		// The search resumes after each replaced match, so matches never overlap and the inserted
		// text is never rescanned: replace("aaa", "aa", "b") gives "ba".
		while ((at = src.indexOf(oldStr, from)) >= 0) {
			sb.append(src, from, at).append(replacement);
			from = at + oldStr.length();
		}
		return sb.append(src.substring(from)).toString();
	}

	/**
	 * 按分隔符拆分，连续的分隔符之间不产生空值（StringTokenizer 方式）。
	 * 
	 * @param trim 是否去掉每项两端的空白
	 * @param ignoreEmpty 是否去掉（trim 后）为空的项
	 * @return 不为 null；s 为 null 时返回空数组
	 */
	public static String[] tokenize(String s, String delim, boolean trim,
			boolean ignoreEmpty) {
		List list = new ArrayList();
		if (s != null) {
			// Each character of delim is a separator, and the delimiters themselves are not
			// returned as tokens.
			StringTokenizer st = new StringTokenizer(s, delim);
			while (st.hasMoreTokens()) {
				add(list, st.nextToken(), trim, ignoreEmpty);
			}
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
	 * 按分隔符拆分，保留空值：";1;3;;;" 得到 {"", "1", "3", "", "", ""}。
	 * 
	 * @param trim 是否去掉每项两端的空白
	 * @param ignoreEmpty 是否去掉（trim 后）为空的项
	 * @return 不为 null；s 为 null 时返回空数组
	 */
	public static String[] tokenize1(String s, String delim, boolean trim,
			boolean ignoreEmpty) {
		List list = new ArrayList();
		if (s != null) {
			int from = 0;
			for (int i = 0; i < s.length(); i++) {
				// Every delimiter character ends a token, and the tail after the last one is
				// always added. So n delimiters yield n+1 tokens before filtering: "a;" gives
				// {"a", ""}.
				if (delim.indexOf(s.charAt(i)) >= 0) {
					add(list, s.substring(from, i), trim, ignoreEmpty);
					from = i + 1;
				}
			}
			add(list, s.substring(from), trim, ignoreEmpty);
		}
		return (String[]) list.toArray(new String[list.size()]);
	}

	private static void add(List list, String token, boolean trim,
			boolean ignoreEmpty) {
		if (trim) {
			token = token.trim();
		}
		// Emptiness is tested on the trimmed token even when trim is false. A whitespace-only
		// token is therefore dropped under ignoreEmpty, and kept untrimmed otherwise.
		if (!ignoreEmpty || token.trim().length() > 0) {
			list.add(token);
		}
	}

	/**
	 * 转义为可放入单引号 JavaScript 字符串中的文本; '<' 转为 \x3C, 值中的 "</script>" 不会结束页面的脚本
	 */
	public static String transformCharacter(String s) {
		if (s == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '\'':
				sb.append("\\'");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\n':
				sb.append("\\n");
				break;
			// Because '<' never appears literally in the output, the escaped text cannot contain a
			// "</" sequence that an HTML parser would take as the end of the script element.
			case '<':
				sb.append("\\x3C");
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
