/*
 * Serializes workflow settings into XML with JDOM: one method rebuilds the workflow index from
 * WFIndexVO entries, the other writes a per-workflow page file holding page index info, query-page
 * fields and per-step page fields. Both build the whole Document in memory and then pass it to
 * saveFile. saveFile writes a sibling .tmp file and replaces the target only if the write and the
 * close both succeed. The page writer and saveFile synchronize on the class, so page writes and
 * file replacements do not interleave.
 */
package aml.module.tableobejct.bean.frm.xml.wf;

import aml.module.tableobejct.bean.frm.constant.WFConstant;
import aml.module.tableobejct.bean.frm.vo.wf.PageVO;
import aml.module.tableobejct.bean.frm.vo.wf.StepVO;
import aml.module.tableobejct.bean.frm.vo.wf.WFIndexVO;
import aml.module.tableobejct.bean.frm.vo.wf.WFPageVO;
import aml.module.tableobejct.bean.frm.vo.wf.out.TableFieldVO;
import aml.util.vo.VOSwitch;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class XMLWrite {

	public static void writeXMLForWFIndex(List wfIndexVOList) throws IOException , JDOMException{
		
		String url = WFConstant.WF_INDEX_URL;
		SAXBuilder builder = new SAXBuilder();
		File file = new File(url);
		// The index file must already exist and parse, or this throws. Its content is then dropped
		// because the root is replaced below, so the list passed in becomes the whole index.
		Document doc = builder.build(file);
		doc.setRootElement(new Element("workflows"));
		Element root = doc.getRootElement();
		for(int i=0;i<wfIndexVOList.size();i++){
			WFIndexVO wfIndexVO = (WFIndexVO)wfIndexVOList.get(i);
			Element grade = new Element("workflow");
			// A missing name or location throws SysException before saveFile runs, so the file on
			// disk is left as it was.
			if(wfIndexVO.getName()==null)throw new SysException("流程英文不能为空");
			if(wfIndexVO.getLocation()==null)throw new SysException("流程路径不能为空");
			// JDOM does not accept a null attribute value, so a missing Chinese name is written as
			// an empty attribute rather than failing.
			if(wfIndexVO.getCnName()==null){
				wfIndexVO.setCnName("");
			}
			grade.setAttribute("name",wfIndexVO.getName());
			grade.setAttribute("type","file");
			grade.setAttribute("location",wfIndexVO.getLocation());
			grade.setAttribute("cnName",wfIndexVO.getCnName());
			root.addContent(grade);
		}
		saveFile(file, doc);
	}
	
	public synchronized static void writeXMLForWFPage(String location,WFPageVO wfPageVO) throws IOException , JDOMException{		
		wfPageVO.getPageIndexVOList();
		String url_file = new StringBuffer(String.valueOf(WFConstant.WF_PATH)).append(location).toString();
		// Swaps .xml for .page, so for location order.xml the output goes to WF_PATH followed by
		// order.page.
		url_file = StringUtil.replace(url_file,".xml",".page");
		SAXBuilder builder = new SAXBuilder();
		File file = new File(url_file);
		Document doc = new Document();
		doc.setRootElement(new Element("workflow_page"));
		Element root = doc.getRootElement();
		Element page_infos = new Element("page_infos");
		root.addContent(page_infos);
		// page_infos was created just above, so this JDOM child list starts empty. It is passed to
		// VOSwitch along with the page index VOs and the element name page_info.
		List page_info = root.getChild("page_infos").getChildren("page_info");//Getting page_info
		VOSwitch.setVOToElement(wfPageVO.getPageIndexVOList(),"page_info",page_info);
		
		Element case_query = new Element("case_query");
		root.addContent(case_query);
		List queryPageVOList = wfPageVO.getQueryPageVOList();//获取针对查询的控制字段的list
		// Query pages carry only table_id, isUsed and do_page. Unlike step pages, they have no
		// is_manager_upload attribute, and their fields have no isCanNull flag.
		for(int i=0;i<queryPageVOList.size();i++){
			PageVO pageVO = (PageVO)queryPageVOList.get(i);
			
			String table_id = pageVO.getTable_id();
			String do_page = pageVO.getDo_page();
			
			String isUsed = "false";
			if(pageVO.getIsUsed())isUsed = "true";
			
			List tableFieldVOList = pageVO.getTableFieldVOList();
			Element page_element = new Element("page");
			
			page_element.setAttribute("table_id",table_id);
			page_element.setAttribute("isUsed",isUsed);
			page_element.setAttribute("do_page",do_page);
			
			Element fields_element = new Element("fields");
			for(int j=0;j<tableFieldVOList.size();j++){//获取字段的使用情况,
				TableFieldVO tableFieldVO = (TableFieldVO)tableFieldVOList.get(j);
				// Only fields marked used are written, each with the text true, so an unused field
				// is absent rather than written as false.
				if(tableFieldVO.getIsUsed()){
					Element field_element = new Element("field");//对字段进行填充
					String id = tableFieldVO.getField_id();//获取field_id
					String name = tableFieldVO.getField_name();//获取field_name
					String used = "true";
					field_element.setAttribute("id",id);
					field_element.setAttribute("name",name);
					field_element.setText(used);
					fields_element.addContent(field_element);
				}
			}
			page_element.addContent(fields_element);
			case_query.addContent(page_element);
		}
		
		Element steps = new Element("steps");
		root.addContent(steps);
		List stepVOList = wfPageVO.getStepVOList();      //获取步骤对象		
		for(int k=0;k<stepVOList.size();k++){
			StepVO stepVO = (StepVO)stepVOList.get(k);
			Element step_element = new Element("step");  //对每个步骤对象生成xml片断
			// The step id and is_manager_upload are written through toString, so both must be
			// non-null on every step and step page.
			step_element.setAttribute("id",stepVO.getId().toString());
			List stepPageVOList = stepVO.getPageVOList();
			for(int i=0;i<stepPageVOList.size();i++){
				PageVO pageVO = (PageVO)stepPageVOList.get(i);				
				String table_id = pageVO.getTable_id();
				String do_page = pageVO.getDo_page();
				String isUsed = "false";
				if(pageVO.getIsUsed()) isUsed = "true";
				List tableFieldVOList = pageVO.getTableFieldVOList();
				Element page_element = new Element("page");				
				page_element.setAttribute("table_id",table_id);
				page_element.setAttribute("isUsed",isUsed);
				page_element.setAttribute("is_manager_upload",pageVO.getIs_manager_upload().toString());
				page_element.setAttribute("do_page",do_page);				
				Element fields_element = new Element("fields");
				for(int j=0;j<tableFieldVOList.size();j++){
					TableFieldVO tableFieldVO = (TableFieldVO)tableFieldVOList.get(j);
					if(tableFieldVO.getIsUsed()){
						Element field_element = new Element("field");
						String id = tableFieldVO.getField_id();
						String name = tableFieldVO.getField_name();
						String used = "true";
						String isCanNull = "false";
						if(tableFieldVO.getIsCanNull()) isCanNull = "true";
						field_element.setAttribute("isCanNull",isCanNull);
						field_element.setAttribute("id",id);
						field_element.setAttribute("name",name);
						field_element.setText(used);
						fields_element.addContent(field_element);
					}
				}
				page_element.addContent(fields_element);
				step_element.addContent(page_element);
			}
			steps.addContent(step_element);
		}		
		saveFile(file, doc);
	}
	
	
	/**
	 * 删除原先文件,生成新文件(确保文件生成过程无误后才操作)
	 * @param file
	 * @param doc
	 */
	private synchronized static void saveFile(File file,Document doc) throws IOException {
			OutputStream out = null;
            boolean error = false;
            File tempFile = null;
            try {
                // Write XML file to temporary file:
                tempFile = new File(file.getParentFile(), file.getName() + ".tmp");
                // Output uses four-space indentation and new lines. It goes first to name.tmp in
                // the same directory, e.g. workflows.xml is written to workflows.xml.tmp.
                XMLOutputter outputter = new XMLOutputter("    ", true);
                out = new BufferedOutputStream(
                        new FileOutputStream(tempFile));
                outputter.output(doc, out);
            } catch (Exception e) {
                e.printStackTrace();
                error = true;
            } finally {
                try {
                    // A failed close also counts as a failed write, because buffered bytes may not
                    // have reached the temp file. If the stream never opened, this call fails and
                    // is handled the same way.
                    out.close();
                }
                catch (Exception e1) {
                	e1.printStackTrace();
                    error = true;
                }
            }
            // On failure the original file is untouched, though the temp file may remain beside
            // it.
            if (error) throw new IOException("写入XML文件失败: " + file.getPath());
            if (!error) {
                // File written successfully so rename it over the original file
                file.delete();
                if (!tempFile.renameTo(file)) throw new IOException("替换XML文件失败: " + file.getPath());
            }		
	}
}
