/*
 * Turns the workflow XML configuration into value objects: the workflow index, a table's field
 * list, a workflow's steps, and the .page file that says which fields each query page and step
 * page shows. The page readers read page_infos first, because that fills the table_id to
 * table_auto_id map that every case_query and step page needs. For each page they fetch the
 * table's full field list through CacheManager, clone each field, and flag the ones the page
 * lists. readXMLForWfPage keeps every field and returns an empty object when the .page file is
 * absent. readXMLForWfPageForWeb keeps only the listed fields, finds the workflow's location by
 * name in the index, and fails when the file is absent.
 */
package aml.module.tableobejct.bean.frm.xml.wf;

import aml.module.tableobejct.bean.frm.constant.WFConstant;
import aml.module.tableobejct.bean.frm.vo.wf.PageIndexVO;
import aml.module.tableobejct.bean.frm.vo.wf.PageVO;
import aml.module.tableobejct.bean.frm.vo.wf.StepVO;
import aml.module.tableobejct.bean.frm.vo.wf.WFIndexVO;
import aml.module.tableobejct.bean.frm.vo.wf.WFPageVO;
import aml.module.tableobejct.bean.frm.vo.wf.out.TableFieldVO;
import aml.module.tableobejct.bean.frm.vo.wf.out.WFStepVO;
import aml.module.tableobejct.wf.vo.WFPageInfoVO;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import tellhow.exception.MessageException;
import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class XMLReader {

	/**
	 * Parses the index file on every call with no caching, and gives one WFIndexVO per workflow
	 * child of the root, in document order; JDOM returns null for any missing attribute.
	 */
	public static List readXMLForWFIndex() throws IOException, JDOMException {
		List list = new ArrayList();
		// 文档位置
		String url = WFConstant.WF_INDEX_URL;
		SAXBuilder builder = new SAXBuilder();// 创建saxbuilder对象
		Document doc = builder.build(new File(url));
		Element root = doc.getRootElement();// 获得根节点
		// 获得根节点下的子节点 workflow
		List global_variable = root.getChildren("workflow");
		// 遍历workflow的值 每个workflow代表一个WFIndexVO对象 结构树中的一个元素
		Iterator i = global_variable.iterator();

		while (i.hasNext()) {
			Element variable = (Element) i.next();
			WFIndexVO wfIndexVO = new WFIndexVO();
			wfIndexVO.setName(variable.getAttributeValue("name"));
			wfIndexVO.setLocation(variable.getAttributeValue("location"));
			wfIndexVO.setCnName(variable.getAttributeValue("cnName"));
			list.add(wfIndexVO);
		}
		return list;
	}

	/**
	 * The path is PAGE_PATH + id + "/" + id + ".xml", so id T01 reads PAGE_PATH + "T01/T01.xml".
	 * The root must have a field_info child, because getChild gives null when it is absent.
	 */
	public static List readXMLForFieldInfo(String table_auto_id) throws IOException, JDOMException {
		List list = new ArrayList();
		// 文档位置
		String url = new StringBuffer(String.valueOf(WFConstant.PAGE_PATH)).append(table_auto_id).append("/").append(table_auto_id).append(".xml").toString();
		SAXBuilder builder = new SAXBuilder();// 创建saxbuilder对象
		Document doc = builder.build(new File(url));
		Element root = doc.getRootElement();// 获得根节点
		// 获得根节点下的子节点 field_info
		Element field_info = root.getChild("field_info");
		List field = field_info.getChildren("field");
		// 遍历field的值 每个field代表一个TableFieldVO对象 结构树中的一个元素
		Iterator i = field.iterator();

		while (i.hasNext()) {
			Element field_elment = (Element) i.next();
			TableFieldVO fieldInfoVO = new TableFieldVO();
			// getText throws SysException when field_id, field_cn_name or field_name is missing,
			// so every field element must carry all three.
			fieldInfoVO.setField_id(getText(field_elment, "field_id"));
			fieldInfoVO.setField_cn_name(getText(field_elment, "field_cn_name"));
			fieldInfoVO.setField_name(getText(field_elment, "field_name"));
			list.add(fieldInfoVO);
		}
		return list;

	}

	/**
	 * location is appended to WF_PATH unchanged, so it must already hold the file name and its
	 * .xml ending.
	 */
	public static List readXMLForWfStep(String location) throws IOException, JDOMException {
		long s = System.currentTimeMillis();
		List list = new ArrayList();
		// 文档位置
		String url = new StringBuffer(String.valueOf(WFConstant.WF_PATH)).append(location).toString();
		SAXBuilder builder = new SAXBuilder();// 创建saxbuilder对象
		// 忽略DTD
		builder.setEntityResolver(new IgnoreDTDEntityResolver());
		Document doc = builder.build(new File(url));
		Element root = doc.getRootElement();// 获得根节点
		// 获得根节点下的子节点 steps
		Element steps = root.getChild("steps");
		List step = steps.getChildren("step");
		// 遍历step的值
		Iterator i = step.iterator();

		while (i.hasNext()) {
			Element step_elment = (Element) i.next();
			List actions = step_elment.getChildren("actions");
			// Only steps with at least one actions child are returned; a step with no actions is
			// left out of the list.
			if (actions.size() > 0) {
				WFStepVO wfStepVO = new WFStepVO();
				// The id attribute must be an integer string; a missing or non-numeric id makes
				// the Integer constructor throw NumberFormatException.
				wfStepVO.setStep_id(new Integer(step_elment.getAttributeValue("id")));
				wfStepVO.setStep_name(step_elment.getAttributeValue("name"));
				list.add(wfStepVO);
			}

		}
		return list;

	}

	/**
	 * Resolves a page's table_id through the map built from page_infos; a table_id with no
	 * page_info entry stops the whole read with a MessageException that names it.
	 */
	private static String getTable_auto_id(Map pageIDMap, String table_id) {
		if (pageIDMap.containsKey(table_id)) {
			return (String) pageIDMap.get(table_id);
		} else {
			throw new MessageException(new StringBuffer("错误，字段域配置文件找不到table_id为[").append(table_id).append("]的信息").toString());
		}
	}

	/**
	 * SneakyThrows lets checked exceptions thrown in the body, such as the one clone may raise,
	 * leave the method without being declared or wrapped.
	 */
	@SneakyThrows
	public static WFPageVO readXMLForWfPage(String location) throws IOException, JDOMException {
		WFPageVO wfPageVO = new WFPageVO();
		String url = new StringBuffer(String.valueOf(WFConstant.WF_PATH)).append(location).toString();
		// Derives the page-config path from the workflow path by swapping its .xml ending for
		// .page.
		url = StringUtil.replace(url, ".xml", ".page");
		File file = new File(url);
		// 先判断页面路径文件是否存在如果不存在直接返回空对象
		Map pageIDMap = new HashMap();// key:table_id value:table_auto_id
		// When the .page file is absent, the returned WFPageVO has none of its lists set.
		if (file.exists()) {
			SAXBuilder builder = new SAXBuilder();// 创建saxbuilder对象
			Document doc = builder.build(new File(url));
			Element root = doc.getRootElement();// 获得根节点
			// 读page_infos的信息
			Element page_infos = root.getChild("page_infos");
			List page_info = page_infos.getChildren("page_info");
			// 遍历page_info的值
			Iterator page_info_iterator = page_info.iterator();

			List page_info_list = new ArrayList();
			while (page_info_iterator.hasNext()) {
				Element page_info_elment = (Element) page_info_iterator.next();
				PageIndexVO pageIndexVO = new PageIndexVO();
				pageIndexVO.setTable_auto_id(getText(page_info_elment, "table_auto_id"));
				pageIndexVO.setTable_id(getText(page_info_elment, "table_id"));
				pageIndexVO.setDisp_name(getText(page_info_elment, "disp_name"));
				pageIndexVO.setUrl_parse(getText(page_info_elment, "url_parse"));
				page_info_list.add(pageIndexVO);

				// A later page_info with the same table_id overwrites the earlier mapping, so the
				// last one wins.
				pageIDMap.put(pageIndexVO.getTable_id(), pageIndexVO.getTable_auto_id());
			}
			wfPageVO.setPageIndexVOList(page_info_list);
			// 读case_query的信息
			Element case_query = root.getChild("case_query");
			List query_page = case_query.getChildren("page");
			// 遍历query_page的值
			Iterator query_page_iterator = query_page.iterator();
			List query_page_list = new ArrayList();

			while (query_page_iterator.hasNext()) {
				Element query_page_elment = (Element) query_page_iterator.next();
				PageVO pageVO = new PageVO();
				pageVO.setTable_id(query_page_elment.getAttributeValue("table_id"));
				Boolean isUsed = false;
				// isUsed must be present on every page element; only "true" in any letter case
				// sets it, and every other value gives false.
				if (query_page_elment.getAttributeValue("isUsed").toLowerCase().equals("true")) {
					isUsed = true;
				}
				pageVO.setIsUsed(isUsed);
				pageVO.setDo_page(query_page_elment.getAttributeValue("do_page"));

				String table_auto_id = getTable_auto_id(pageIDMap, pageVO.getTable_id());
				// The list returned is the cached one itself, which is why each entry is cloned
				// before any flag is set on it.
				List fieldModelList = CacheManager.getFieldList(table_auto_id);

				Element fields = query_page_elment.getChild("fields");
				List fieldList = fields.getChildren("field");
				// 遍历fields的值 找出所有要可用的字段id
				Iterator field_iterator = fieldList.iterator();
				Map fieldIDMap = new HashMap();
				List tableFieldVOList = new ArrayList();
				while (field_iterator.hasNext()) {
					Element page_elment = (Element) field_iterator.next();
					// Only the presence of a key matters here, so the map stores null values and
					// acts as a set of listed field ids.
					fieldIDMap.put(page_elment.getAttributeValue("id"), null);
				}

				// 遍历fieldModelList 将xml配置的fieldvo和对应的xml文件读取的合并
				for (int i = 0; i < fieldModelList.size(); i++) {
					TableFieldVO tableFieldVO = (TableFieldVO) fieldModelList.get(i);
					TableFieldVO newTableFieldVO = (TableFieldVO) tableFieldVO.clone();
					if (fieldIDMap.containsKey(newTableFieldVO.getField_id())) {
						newTableFieldVO.setIsUsed(true);
					}
					tableFieldVOList.add(newTableFieldVO);
				}
				pageVO.setTableFieldVOList(tableFieldVOList);
				query_page_list.add(pageVO);
			}
			wfPageVO.setQueryPageVOList(query_page_list);

			// 读取step的page信息
			List stepVOList = new ArrayList();
			Element steps = root.getChild("steps");
			List step = steps.getChildren("step");
			// 遍历step的值
			Iterator step_iterator = step.iterator();

			while (step_iterator.hasNext()) {
				Element step_elment = (Element) step_iterator.next();
				StepVO stepVO = new StepVO();
				stepVO.setId(new Integer(step_elment.getAttributeValue("id")));
				List step_page = step_elment.getChildren("page");
				// 遍历step_page的值
				Iterator step_page_iterator = step_page.iterator();
				List step_page_list = new ArrayList();

				while (step_page_iterator.hasNext()) {
					Element step_page_elment = (Element) step_page_iterator.next();
					PageVO pageVO = new PageVO();
					pageVO.setTable_id(step_page_elment.getAttributeValue("table_id"));
					Boolean isUsed = false;
					if (step_page_elment.getAttributeValue("isUsed").toLowerCase().equals("true")) {
						isUsed = true;
					}
					// is_manager_upload is optional; the flag is set only when it reads "true" in
					// any letter case, and the PageVO default stays in place otherwise.
					if (step_page_elment.getAttributeValue("is_manager_upload") != null && step_page_elment.getAttributeValue("is_manager_upload").toLowerCase().equals("true")) {
						pageVO.setIs_manager_upload(true);
					}
					pageVO.setIsUsed(isUsed);
					pageVO.setDo_page(step_page_elment.getAttributeValue("do_page"));

					String table_auto_id = getTable_auto_id(pageIDMap, pageVO.getTable_id());
					List fieldModelList = CacheManager.getFieldList(table_auto_id);

					Element fields = step_page_elment.getChild("fields");
					List fieldList = fields.getChildren("field");
					// 遍历fields的值 找出所有要可用的字段id
					Iterator field_iterator = fieldList.iterator();
					Map fieldIDMap = new HashMap();
					List tableFieldVOList = new ArrayList();
					while (field_iterator.hasNext()) {
						Element field_elment = (Element) field_iterator.next();
						// The element is stored this time so the merge loop below can read its
						// isCanNull attribute.
						fieldIDMap.put(field_elment.getAttributeValue("id"), field_elment);
					}

					// 遍历fieldModelList 将xml配置的fieldvo和对应的xml文件读取的合并
					for (int i = 0; i < fieldModelList.size(); i++) {
						TableFieldVO tableFieldVO = (TableFieldVO) fieldModelList.get(i);
						TableFieldVO newTableFieldVO = (TableFieldVO) tableFieldVO.clone();
						if (fieldIDMap.containsKey(newTableFieldVO.getField_id())) {
							Element field_elment = (Element) fieldIDMap.get(newTableFieldVO.getField_id());
							// Only an explicit isCanNull of "false" in any letter case makes a
							// listed field required; an absent attribute or any other value sets
							// true. Unlisted fields keep whatever value the clone carried.
							if(field_elment.getAttribute("isCanNull")!=null&&field_elment.getAttribute("isCanNull").getValue().toLowerCase().equals("false")){
								newTableFieldVO.setIsCanNull(false);
							}else{
								newTableFieldVO.setIsCanNull(true);
							}
							newTableFieldVO.setIsUsed(true);
						}
						tableFieldVOList.add(newTableFieldVO);
					}
					pageVO.setTableFieldVOList(tableFieldVOList);
					step_page_list.add(pageVO);
				}
				stepVO.setPageVOList(step_page_list);
				stepVOList.add(stepVO);

			}

			wfPageVO.setStepVOList(stepVOList);
			return wfPageVO;
		} else {
			return wfPageVO;
		}

	}
	
	/**
	 * Unlike readXMLForWfPage, this one takes a workflow name rather than a location, drops
	 * unlisted fields from every page, and fails rather than returning an empty object when the
	 * .page file is missing.
	 */
	@SneakyThrows
	public static WFPageInfoVO readXMLForWfPageForWeb(String wf_name) throws IOException, JDOMException {
		List wfIndexList = readXMLForWFIndex();	
		String location = null;
		// The index is scanned in document order, and the first entry whose name equals wf_name
		// supplies the location.
		for (int i = 0; i < wfIndexList.size(); i++){
			WFIndexVO wfIndexVO = (WFIndexVO) wfIndexList.get(i);
			if (wfIndexVO.getName().equals(wf_name)){
				location = wfIndexVO.getLocation();
				break;
			}
		}
		// location stays null only when no index entry matched, and the error names the workflow.
		if (location == null){//如果没找到就报错了
			throw new MessageException(new StringBuffer("错误：没有[").append(wf_name).append("]流程信息，请检查run.xml文件").toString());
		}
		WFPageInfoVO wfPageInfoVO = new WFPageInfoVO();
		String url = new StringBuffer(String.valueOf(WFConstant.WF_PATH)).append(location).toString();
		url = StringUtil.replace(url, ".xml", ".page");
		File file = new File(url);
		// 先判断页面路径文件是否存在如果不存在直接报错
		if (file.exists()) {
			SAXBuilder builder = new SAXBuilder();// 创建saxbuilder对象
			Document doc = builder.build(new File(url));
			Element root = doc.getRootElement();// 获得根节点
			// 读page_infos的信息
			Element page_infos = root.getChild("page_infos");
			List page_info = page_infos.getChildren("page_info");
			// 遍历page_info的值
			Iterator page_info_iterator = page_info.iterator();

			List page_info_list = new ArrayList();
			// Built before case_query and steps are read because getTable_auto_id depends on it; a
			// repeated table_id keeps the last auto id.
			Map pageIDMap = new HashMap();// key:table_id value:table_auto_id
			while (page_info_iterator.hasNext()) {
				Element page_info_elment = (Element) page_info_iterator.next();
				PageIndexVO pageIndexVO = new PageIndexVO();
				pageIndexVO.setTable_auto_id(getText(page_info_elment, "table_auto_id"));
				pageIndexVO.setTable_id(getText(page_info_elment, "table_id"));
				pageIndexVO.setDisp_name(getText(page_info_elment, "disp_name"));
				pageIndexVO.setUrl_parse(getText(page_info_elment, "url_parse"));
				page_info_list.add(pageIndexVO);

				pageIDMap.put(pageIndexVO.getTable_id(), pageIndexVO.getTable_auto_id());
			}
			wfPageInfoVO.setPageIndexVOList(page_info_list);
			// 读case_query的信息
			Element case_query = root.getChild("case_query");
			List query_page = case_query.getChildren("page");
			// 遍历query_page的值
			Iterator query_page_iterator = query_page.iterator();
			List query_page_list = new ArrayList();

			while (query_page_iterator.hasNext()) {
				Element query_page_elment = (Element) query_page_iterator.next();
				PageVO pageVO = new PageVO();
				pageVO.setTable_id(query_page_elment.getAttributeValue("table_id"));
				Boolean isUsed = false;
				// Same rule as the other reader: isUsed is required, and only a case-insensitive
				// "true" counts.
				if (query_page_elment.getAttributeValue("isUsed").toLowerCase().equals("true")) {
					isUsed = true;
				}
				pageVO.setIsUsed(isUsed);
				pageVO.setDo_page(query_page_elment.getAttributeValue("do_page"));

				String table_auto_id = getTable_auto_id(pageIDMap, pageVO.getTable_id());
				List fieldModelList = CacheManager.getFieldList(table_auto_id);

				Element fields = query_page_elment.getChild("fields");
				List fieldList = fields.getChildren("field");
				// 遍历fields的值 找出所有要可用的字段id
				Iterator field_iterator = fieldList.iterator();
				Map fieldIDMap = new HashMap();
				List tableFieldVOList = new ArrayList();
				while (field_iterator.hasNext()) {
					Element page_elment = (Element) field_iterator.next();
					fieldIDMap.put(page_elment.getAttributeValue("id"), null);
				}

				// 遍历fieldModelList 将xml配置的fieldvo和对应的xml文件读取的合并
				for (int i = 0; i < fieldModelList.size(); i++) {
					TableFieldVO tableFieldVO = (TableFieldVO) fieldModelList.get(i);
					TableFieldVO newTableFieldVO = (TableFieldVO) tableFieldVO.clone();
					if (fieldIDMap.containsKey(newTableFieldVO.getField_id())) {
						newTableFieldVO.setIsUsed(true);
						tableFieldVOList.add(newTableFieldVO);
					}
				}
				pageVO.setTableFieldVOList(tableFieldVOList);
				query_page_list.add(pageVO);
			}
			wfPageInfoVO.setQueryPageVOList(query_page_list);

			// 读取step的page信息
			List stepVOList = new ArrayList();
			Element steps = root.getChild("steps");
			List step = steps.getChildren("step");
			// 遍历step的值
			Iterator step_iterator = step.iterator();

			while (step_iterator.hasNext()) {
				Element step_elment = (Element) step_iterator.next();
				StepVO stepVO = new StepVO();
				stepVO.setId(new Integer(step_elment.getAttributeValue("id")));
				List step_page = step_elment.getChildren("page");
				// 遍历step_page的值
				Iterator step_page_iterator = step_page.iterator();
				List step_page_list = new ArrayList();

				while (step_page_iterator.hasNext()) {
					Element step_page_elment = (Element) step_page_iterator.next();
					PageVO pageVO = new PageVO();
					pageVO.setTable_id(step_page_elment.getAttributeValue("table_id"));
					// Optional flag; only "true" in any letter case sets it.
					if (step_page_elment.getAttributeValue("is_manager_upload") != null && step_page_elment.getAttributeValue("is_manager_upload").toLowerCase().equals("true")) {
						pageVO.setIs_manager_upload(true);
					}
					Boolean isUsed = false;
					if (step_page_elment.getAttributeValue("isUsed").toLowerCase().equals("true")) {
						isUsed = true;
					}
					pageVO.setIsUsed(isUsed);
					pageVO.setDo_page(step_page_elment.getAttributeValue("do_page"));

					String table_auto_id = getTable_auto_id(pageIDMap, pageVO.getTable_id());
					List fieldModelList = CacheManager.getFieldList(table_auto_id);

					Element fields = step_page_elment.getChild("fields");
					List fieldList = fields.getChildren("field");
					// 遍历fields的值 找出所有要可用的字段id
					Iterator field_iterator = fieldList.iterator();
					Map fieldIDMap = new HashMap();
					List tableFieldVOList = new ArrayList();
					while (field_iterator.hasNext()) {
						Element field_elment = (Element) field_iterator.next();
						// The field element is kept as the value so that isCanNull can be read
						// during the merge.
						fieldIDMap.put(field_elment.getAttributeValue("id"), field_elment);
					}

					// 遍历fieldModelList 将xml配置的fieldvo和对应的xml文件读取的合并
					for (int i = 0; i < fieldModelList.size(); i++) {
						TableFieldVO tableFieldVO = (TableFieldVO) fieldModelList.get(i);
						TableFieldVO newTableFieldVO = (TableFieldVO) tableFieldVO.clone();
						if (fieldIDMap.containsKey(newTableFieldVO.getField_id())) {
							Element field_elment = (Element) fieldIDMap.get(newTableFieldVO.getField_id());
							// An absent isCanNull, or any value other than "false", makes the
							// field nullable.
							if(field_elment.getAttribute("isCanNull")!=null&&field_elment.getAttribute("isCanNull").getValue().toLowerCase().equals("false")){
								newTableFieldVO.setIsCanNull(false);
							}else{
								newTableFieldVO.setIsCanNull(true);
							}
							newTableFieldVO.setIsUsed(true);
							// Adding inside the if is what leaves out fields this step page does
							// not list.
							tableFieldVOList.add(newTableFieldVO);
						}
						
					}
					pageVO.setTableFieldVOList(tableFieldVOList);
					step_page_list.add(pageVO);
				}
				stepVO.setPageVOList(step_page_list);
				stepVOList.add(stepVO);

			}

			wfPageInfoVO.setStepVOList(stepVOList);
			return wfPageInfoVO;
		} else {
			// The message names both the derived .page path and the workflow, so a missing
			// page-config file can be traced to its workflow.
			throw new MessageException(new StringBuffer("错误：找不到[").append(url).append("]文件，请检查[").append(wf_name).append("]流程是否存在字段域配置文件").toString());
		}
	}


	/**
	 * Returns the trimmed text of the named child. When the child is missing it throws
	 * SysException naming both the parent's qualified name and the child, so callers need no null
	 * checks.
	 */
	private static String getText(Element element, String element_name) {
		Element child = element.getChild(element_name);
		if (child == null) {
			throw new SysException(new StringBuffer("错误：不能得到节点下｛").append(element.getQualifiedName()).append("｝的元素：").append(element_name).toString());
		}
		return child.getTextTrim();
	}

}
