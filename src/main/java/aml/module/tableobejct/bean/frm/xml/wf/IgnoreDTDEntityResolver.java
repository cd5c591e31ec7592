/*
 * Ignores both identifiers and returns a new empty reader on every call, so no external DTD
 * declaration reaches the parser.
 */
package aml.module.tableobejct.bean.frm.xml.wf;

import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 忽略DTD：外部实体一律解析为空文档，不去取工作流文件声明的DTD。
 */
public class IgnoreDTDEntityResolver implements EntityResolver {
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}
}
