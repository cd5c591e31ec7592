/*
 * Checks the XML-defined export. The action reads the definition named by fileUrl, fills its SQL
 * from the key and value lists in sys_tv_key and sys_tv_value, and sends the rows as a
 * pipe-separated text attachment. The second test calls OutFileXMLReader and OutFileDataReader
 * directly, with a replaced SQL and a parameter map.
 */
package aml.module.dbinterface.outfile;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import aml.WebServer;
import aml.module.dbinterface.outfile.bean.OutFileDataReader;
import aml.module.dbinterface.outfile.bean.OutFileXMLReader;
import aml.module.dbinterface.outfile.vo.OutFileParamVO;

public class DBExportFileTest {

	@Test
	public void xmlDefinedExportDownloadsItsRows() throws Exception {
		WebServer.Response r = WebServer.get("/dbExportFileAction.do?method=openReport&fileUrl=/sales"
				+ "&sys_tv_key=nyear;region&sys_tv_value=2005;north");
		assertEquals(200, r.status);
		assertEquals("attachment;filename=sales.txt", r.disposition);
		// the export's header is one empty field, so the file starts with an empty line
		assertEquals("\nnorth|1|12\nnorth|2|15\nnorth|3|9\nnorth|4|20\n", r.text("UTF-8").replace("\r", ""));
	}

	@Test
	public void upperCaseLiteralOfTheExportSqlKeepsItsCase() throws Exception {
		OutFileParamVO outFileParamVO = new OutFileXMLReader().readReportXML("/sales.xml");
		// [nyear] is filled from the params map by its key. The literal 'SOUTH' has to reach the
		// database in upper case for upper(region) to match, which gives four rows.
		outFileParamVO.setSql("select region, nmonth, cnt from report_sales where nyear=[nyear] and upper(region)='SOUTH'");
		Map params = new HashMap();
		params.put("nyear", new Integer(2005));
		assertEquals(4, new OutFileDataReader().getReportData(outFileParamVO, params).length);
	}
}
