/*
 * Writes a page's field definitions and a page index through XMLFileWriter, reads both back with
 * XMLFileReader and compares them value by value. It then adds the page to the main index and asks
 * the running server to render its add form. The id comes from nanoTime, so each run writes new
 * files. The finally block restores the main index from the bytes read at the start, deletes the
 * page's own files and clears the server's page cache, so later tests see only the shipped pages.
 */
package aml.module.tableobejct.bean.frm.xml;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import aml.WebServer;
import aml.module.tableobejct.bean.frm.constant.FrmConstant;
import aml.module.tableobejct.bean.frm.vo.FieldInfoVO;
import aml.module.tableobejct.bean.frm.vo.PageInfoVO;
import aml.module.tableobejct.bean.frm.vo.PrimaryKeyInfoVO;
import aml.module.tableobejct.bean.frm.vo.TableDataVO;

/**
 * The designer's page files: a page index and a page's fields written by XMLFileWriter, read back
 * by XMLFileReader and shown by the form engine. The page is new (its own index file and page
 * folder, deleted afterwards); the shipped index pageinfo.xml, which the index form without a
 * file name rewrites, is put back byte for byte.
 */
public class PageFilesTest {
	private static final String PAGE = "/aml/servlet.jsp?servlet_id=tableObjectAction&servlet_method=";

	/**
	 * Id 1 becomes the Long primary key and any other id a String, and each field gets length 50
	 * and an empty script.
	 */
	private static FieldInfoVO field(String id, String name, String cnName, Integer controlType, boolean show) {
		FieldInfoVO f = new FieldInfoVO();
		f.setField_id(id);
		f.setField_name(name);
		f.setField_cn_name(cnName);
		f.setField_type(id.equals("1") ? "java.lang.Long" : "java.lang.String");
		f.setField_length(new Integer(50));
		f.setControl_type(controlType);
		f.setIs_show_page(Boolean.valueOf(show));
		f.setIs_primary_key(Boolean.valueOf(id.equals("1")));
		f.setField_javascript("");
		return f;
	}

	@Test
	public void writtenPageIndexAndFieldsReadBackAndTheFormShowsThePage() throws Exception {
		String id = "t13_" + System.nanoTime() % 100000000;
		File index = new File(FrmConstant.PAGE_INFO_FILE_URL);
		// The main index is read before any write so the finally block can restore it exactly.
		byte[] shipped = Files.readAllBytes(index.toPath());
		File ownIndex = new File(FrmConstant.PAGE_RECOURE_DIR_URL + id + ".xml");
		File dir = new File(FrmConstant.TABLE_INFO_DIR_URL + id);
		XMLFileWriter writer = new XMLFileWriter();
		XMLFileReader reader = new XMLFileReader();
		try {
			TableDataVO data = new TableDataVO();
			data.setFieldList(Arrays.asList(new Object[] { field("1", "dept_id", "编号", new Integer(1), false),
					field("2", "dept_name", "名称", new Integer(1), true), field("3", "remark", "说明", new Integer(4), true) }));
			PrimaryKeyInfoVO key = new PrimaryKeyInfoVO();
			key.setField_id("1");
			key.setField_name("dept_id");
			key.setSequence_name("demo_dept");
			key.setPrimary_type(new Integer(4));
			data.setPrimaryKeyList(Arrays.asList(new Object[] { key }));
			// One empty list fills every optional section, and the empty dictionary list read back
			// below checks that an empty section comes back as an empty list.
			List none = new ArrayList();
			data.setDcList(none);
			data.setOpenTypeDcList(none);
			data.setMoreSelectList(none);
			data.setTriggerEventList(none);
			data.setRelationUrlList(none);
			data.setDataCheckOfOutList(none);
			data.setFileUploadList(none);
			data.setModRight_list(none);
			writer.writeXMLForFieldInfos(id + ".xml", data);
			TableDataVO back = reader.readXMLForFeildInfos(id + ".xml", true, false);
			assertEquals(3, back.getFieldList().size());
			// Index 2 is the third field written, so the reader is expected to keep field order.
			FieldInfoVO remark = (FieldInfoVO) back.getFieldList().get(2);
			assertEquals("remark", remark.getField_name());
			assertEquals("说明", remark.getField_cn_name());
			assertEquals(new Integer(4), remark.getControl_type());
			// The first field was written with is_show_page false, so reading FALSE shows the flag
			// was saved.
			assertEquals(Boolean.FALSE, ((FieldInfoVO) back.getFieldList().get(0)).getIs_show_page());
			assertEquals(new Integer(4), ((PrimaryKeyInfoVO) back.getPrimaryKeyList().get(0)).getPrimary_type());
			assertTrue(back.getDcList().isEmpty());

			PageInfoVO page = new PageInfoVO();
			page.setTable_id(id);
			page.setTable_auto_id(id);
			page.setTable_name("demo_dept");
			page.setTitle_name("设计页" + id);
			page.setBtn_js_event("");
			page.setGroup("示例");
			page.setColumn_count(new Integer(2));
			page.setTable_type(new Integer(1));
			page.setIs_ignore_sys_right(Boolean.TRUE);
			// the index form with a file name rewrites an index file that is there already
			Files.write(ownIndex.toPath(), "<table_info/>".getBytes("UTF-8"));
			writer.writeXMLForTableInfos(Arrays.asList(new Object[] { page }), id + ".xml");
			// Only the page's own index file is read here, so it must hold just the one page.
			List pages = reader.readXMLForTableInfos(id + ".xml");
			assertEquals(1, pages.size());
			PageInfoVO read = (PageInfoVO) pages.get(0);
			assertEquals("设计页" + id, read.getTitle_name());
			assertEquals("示例", read.getGroup());
			assertEquals(new Integer(2), read.getColumn_count());
			assertEquals(Boolean.TRUE, read.getIs_ignore_sys_right());

			// readXMLForTableInfos with no name is expected to read pageinfo.xml, so adding the
			// page to that list and writing it without a name raises the count by one.
			int allPages = reader.readXMLForTableInfos().size();
			pages = reader.readXMLForTableInfos("pageinfo.xml");
			pages.add(page);
			writer.writeXMLForTableInfos(pages);
			assertEquals(allPages + 1, reader.readXMLForTableInfos().size());
			// The server caches pages, so the cache is cleared before the new page's form is
			// requested.
			WebServer.get(PAGE + "clearPageCache");
			String html = WebServer.get(PAGE + "getAddPage&TABLE_ID=" + id).text("GBK");
			assertTrue(html, html.contains("设计页" + id));
			assertTrue(html, html.contains("servlet_method=addRecord&TABLE_ID=" + id));
			assertTrue(html, html.contains("name=\"____dept_name\""));
			// Control type 4 on remark is expected to render as a textarea, and dept_name as a
			// control named ____dept_name.
			assertTrue(html, html.contains("<textarea") && html.contains("____remark"));
		} finally {
			Files.write(index.toPath(), shipped);
			ownIndex.delete();
			// listFiles returns null when the folder does not exist, hence the null check in the
			// loop.
			File[] files = dir.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
			dir.delete();
			WebServer.get(PAGE + "clearPageCache");
		}
	}

	@Test
	public void pageGroupsAreReadFromTableGroupXml() throws Exception {
		// The two groups are expected in this order.
		assertEquals(Arrays.asList(new Object[] { "字典", "示例" }), XMLFileReader.readXMLForTableGroup());
	}
}
