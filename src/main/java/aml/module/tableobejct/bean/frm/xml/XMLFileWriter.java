/*
 * Saves page and table configuration held in value objects as XML files, using JDOM to build
 * documents and VOSwitch.setVOToElement to turn each list of value objects into child elements.
 * The two writeXMLForTableInfos overloads load an existing page file, keep its root, replace every
 * child with page_info elements and save it through saveFile. writeXMLForFieldInfos instead builds
 * a fresh table_info document with one section per list in a TableDataVO and saves it in a
 * directory named after the file through saveFileAndDir. Both savers write a .tmp file beside the
 * target first and only then delete the target and rename the temp file into place. The public
 * methods and the savers are synchronized on the writer instance, so one writer runs one save at a
 * time.
 */
package aml.module.tableobejct.bean.frm.xml;

import aml.module.tableobejct.bean.frm.constant.FrmConstant;
import aml.module.tableobejct.bean.frm.vo.TableDataVO;
import aml.util.vo.VOSwitch;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class XMLFileWriter {
	
	/**
	 * @function 将表信息写入文件
	 * @param dataVOList
	 * @throws IOException
	 * @throws JDOMException
	 */
	synchronized public void  writeXMLForTableInfos(List dataVOList) throws IOException, JDOMException {
		// Reads the existing file at PAGE_INFO_FILE_URL; if it is missing or not well-formed XML,
		// build throws and nothing is written.
		String url=FrmConstant.PAGE_INFO_FILE_URL;
		SAXBuilder builder=new SAXBuilder();
		File file=new File(url);
		Document doc= builder.build(file);
		Element root=doc.getRootElement();
		// Keeps the root element itself but drops all its old children; getChildren then returns
		// root's live child list, so whatever setVOToElement adds to it lands under root.
		root.setChildren(new ArrayList());
		List page_infos = root.getChildren();
		VOSwitch.setVOToElement(dataVOList,"page_info",page_infos);
		saveFile(file,doc);
		return;
	}
	
	
	/**
	 * @function 将表信息写入指定文件
	 * @param dataVOList
	 * @param filename
	 * @throws IOException
	 * @throws JDOMException
	 */
	synchronized public void  writeXMLForTableInfos(List dataVOList,String filename) throws IOException, JDOMException {
		// filename is appended straight after PAGE_RECOURE_DIR_URL with no separator added; the
		// rest matches the single-argument overload.
		String url=new StringBuffer(String.valueOf(FrmConstant.PAGE_RECOURE_DIR_URL)).append(filename).toString();
		SAXBuilder builder=new SAXBuilder();
		File file=new File(url);
		Document doc= builder.build(file);
		Element root=doc.getRootElement();
		root.setChildren(new ArrayList());
		List page_infos = root.getChildren();
		VOSwitch.setVOToElement(dataVOList,"page_info",page_infos);
		saveFile(file,doc);
		return;
	}
	
	/**
	 * @function 将TableDataVO对象中的字段信息写入文件(包主键)
	 * @param filename
	 * @param tableDataVO
	 * @throws IOException
	 * @throws JDOMException
	 */
	synchronized public void  writeXMLForFieldInfos(String filename,TableDataVO tableDataVO) throws IOException, JDOMException {
		List fieldVOList = tableDataVO.getFieldList();
		List dcVOList = tableDataVO.getDcList();
		List primaryKeyVOList = tableDataVO.getPrimaryKeyList();
		List openDcVOList = tableDataVO.getOpenTypeDcList();
		List moreSelectVOList = tableDataVO.getMoreSelectList();
		List triggerEventVOList = tableDataVO.getTriggerEventList();
		List relationUrlVOList = tableDataVO.getRelationUrlList();
		List dataCheckOfOutVOList = tableDataVO.getDataCheckOfOutList();
		List fileUploadVOList = tableDataVO.getFileUploadList();
		List modRightVOList = tableDataVO.getModRight_list();
		// Cuts the last four characters: "aaa.xml" gives directory TABLE_INFO_DIR_URL+"aaa" and
		// file TABLE_INFO_DIR_URL+"aaa/aaa.xml". A name shorter than four characters throws
		// StringIndexOutOfBoundsException.
		String url_file=new StringBuffer(String.valueOf(FrmConstant.TABLE_INFO_DIR_URL)).append(filename.substring(0,filename.length()-4)).append("/").append(filename).toString();
		String url_dir=new StringBuffer(String.valueOf(FrmConstant.TABLE_INFO_DIR_URL)).append(filename.substring(0,filename.length()-4)).toString();
		SAXBuilder builder=new SAXBuilder();
		File file=new File(url_file);
		File dir=new File(url_dir);
		
		//=================创建默认文档=================
		Document doc=new Document();
		doc.setRootElement(new Element("table_info"));
		Element root=doc.getRootElement();

        //=================添加字段信息=================
		 Element field_info_ = new Element("field_info");
		 root.addContent(field_info_);
		 // getChildren("field") on the just-added empty element gives a live list filtered by that
		 // name; each section below repeats this pattern with its own child name.
		 List field_info = root.getChild("field_info").getChildren("field");
		 VOSwitch.setVOToElement(fieldVOList,"field",field_info);
		 
		//=================添加主键信息=================
		 Element primary_key_info_ = new Element("primary_key_info");
		 root.addContent(primary_key_info_);
		 List primary_key_info = root.getChild("primary_key_info").getChildren("primary_key");
		VOSwitch.setVOToElement(primaryKeyVOList,"primary_key",primary_key_info);
		 
		//=================添加字典关联信息============
		 Element dc_info_ = new Element("dc_info");
		 root.addContent(dc_info_);
		 List dc_info = root.getChild("dc_info").getChildren("dc");
		VOSwitch.setVOToElement(dcVOList,"dc",dc_info);
		 
		//=================添加广义字典信息============
		 Element open_dc_info_ = new Element("open_dc_info");
		 root.addContent(open_dc_info_);
		 List open_dc_info = root.getChild("open_dc_info").getChildren("open_dc");
		VOSwitch.setVOToElement(openDcVOList,"open_dc",open_dc_info);
		 
		//=================添加下拉多选信息============
		Element more_select_info_ = new Element("more_select_info");
		root.addContent(more_select_info_);
		List more_select_info = root.getChild("more_select_info").getChildren("more_select");
		VOSwitch.setVOToElement(moreSelectVOList,"more_select",more_select_info);
		
		//=================添加字段联动信息============
		Element trigger_event_info_ = new Element("trigger_event_info");
		root.addContent(trigger_event_info_);
		List trigger_event_info = root.getChild("trigger_event_info").getChildren("trigger_event");
		VOSwitch.setVOToElement(triggerEventVOList,"trigger_event",trigger_event_info);
			
		//=================添加关联路径信息============
		Element relation_urls_ = new Element("relation_urls");
		root.addContent(relation_urls_);
		List relation_url_list = root.getChild("relation_urls").getChildren("relation_url");
		VOSwitch.setVOToElement(relationUrlVOList,"relation_url",relation_url_list);
		
		//=================添加文件上传信息============
		Element file_uploads_ = new Element("file_uploads");
		root.addContent(file_uploads_);
		List file_upload_list = root.getChild("file_uploads").getChildren("file_upload");
		VOSwitch.setVOToElement(fileUploadVOList,"file_upload",file_upload_list);
		
		//=================添加修改权限信息============
		Element mod_rights_ = new Element("mod_rights");
		root.addContent(mod_rights_);
		List mod_right_list = root.getChild("mod_rights").getChildren("mod_right");
		VOSwitch.setVOToElement(modRightVOList,"mod_right",mod_right_list);
		
		//=================添加托外数据录入接口配置信息============
		Element data_check_outclass_ = new Element("data_check_outclass");
		root.addContent(data_check_outclass_);
		// Here the child elements are named check_item, not after the section.
		List dataCheckOfOutVO_list = root.getChild("data_check_outclass").getChildren("check_item");
		VOSwitch.setVOToElement(dataCheckOfOutVOList,"check_item",dataCheckOfOutVO_list);
		
		//===================保存文件==================
		saveFileAndDir(file,dir,doc);
		
		return;
	}
	
	
	/**
	 * @function 保存文件===>内部调用:先写入临时文件,成功后再替换原文件
	 * @param file
	 * @param doc
	 */
	private synchronized void saveFile(File file,Document doc) throws IOException {
		 java.io.OutputStream out = null;
		 boolean error=false;
		 File tempFile=null;
		 try {
			 // The temp file sits in the target's own directory with ".tmp" appended, so page.xml
			 // becomes page.xml.tmp.
			 tempFile=new File(file.getParentFile(),new StringBuffer(file.getName()).append(".tmp").toString());
			 // Four-space indent, with new lines between elements.
			 XMLOutputter outputter=new XMLOutputter("    ",true);
			 out = new BufferedOutputStream (new FileOutputStream(tempFile));
			 outputter.output(doc,out);
		 }catch(Exception e) {
			 e.printStackTrace();
			 error=true;
		 }finally {
			 try {
			   out.close();
			 }catch(Exception e) {
				 e.printStackTrace(); 
				 error=true;
			 }
		 }
		 // Write and close failures both end here as one IOException naming the target path.
		 if(error) {
			 throw new IOException("写入XML文件失败: "+file.getPath());
		 }
		 // The old file is deleted before the rename; the || short-circuits, so if the delete
		 // fails renameTo is not tried.
		 if((file.exists() && !file.delete()) || !tempFile.renameTo(file)) {
			 throw new IOException("替换XML文件失败: "+file.getPath());
		 }
		 return;
	}
	
	

	/**
	 * @function 保存文件和文件目录===>内部调用:先写入临时文件,成功后再替换原文件
	 * @param file
	 * @param dir
	 * @param doc
	 */
	private synchronized void saveFileAndDir(File file,File dir,Document doc) throws IOException {
		 java.io.OutputStream out = null;
		 boolean error=false;
		 File tempFile=null;
		 try {
			 //==========创建文件目录=======
			 if(dir.exists()){
				 if(!dir.isDirectory()){
					 dir.delete();
					 dir.mkdir(); 
				 }
			 }else {
				 dir.mkdir(); 
			 }
			 // From here on the steps match saveFile.
			 tempFile=new File(file.getParentFile(),new StringBuffer(file.getName()).append(".tmp").toString());
			 XMLOutputter outputter=new XMLOutputter("    ",true);
			 out = new BufferedOutputStream (new FileOutputStream(tempFile));
			 outputter.output(doc,out);
		 }catch(Exception e) {
			  e.printStackTrace();
			 error=true;
		 }finally {
			 try {
			   out.close();
			 }catch(Exception e){
				 e.printStackTrace(); 
				 error=true;
			 }
		 }
		 if(error) {
			 throw new IOException("写入XML文件失败: "+file.getPath());
		 }
		 if((file.exists() && !file.delete()) || !tempFile.renameTo(file)) {
			 throw new IOException("替换XML文件失败: "+file.getPath());
		 }
		 return;
	}
	
    /**
     * Runs only the directory step of writeXMLForFieldInfos for the sample name "aaa.xml"; no XML
     * is written.
     */
    public static void main(String[] args){
    	String filename="aaa.xml";
        String url_file=new StringBuffer(String.valueOf(FrmConstant.TABLE_INFO_DIR_URL)).append(filename.substring(0,filename.length()-4)).append("/").append(filename).toString();
		String url_dir=new StringBuffer(String.valueOf(FrmConstant.TABLE_INFO_DIR_URL)).append(filename.substring(0,filename.length()-4)).toString();
		File file=new File(url_file);
		File dir=new File(url_dir);
		if(dir.exists()){
			 if(!dir.isDirectory()){
				 dir.delete();
				 dir.mkdir(); 
			 }
		 }else {
			 dir.mkdir(); 
		 }
		
    }
}
