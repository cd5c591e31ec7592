/*
 * Reads an XML query-page configuration from app_config/queryconfig under the working directory
 * and turns it into what a query page needs: field descriptions, default values, buttons, title,
 * target and the new-window flag. Fields flagged with is_has_dc also yield QueryDcVO entries,
 * which initDcList resolves through a data dictionary DAO into option lists keyed by field name.
 * The constructor runs parserConfigFile before initDcList because initDcList reads the dcList and
 * dataSourceName that parsing fills in. Callers then read the results through the getters.
 */
package aml.module.html.querypage.bean;

import aml.module.pagination.vo.QueryFieldVO;
import aml.module.tableobejct.bean.DefaultValueParse;
import aml.sys.dictionary.dao.DataDictionaryDAO;
import aml.sys.dictionary.dao.entity.DataDictionaryDAOEntity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

/*******************************************************************************
 * 对查询页面的配置文件进行解析
*********************************************************************************************/
public class QueryConfigParser {
	/**
	 * Filled with one BtnVO for each url element of the first page element.
	 */
	private List btnVOList = new ArrayList();
	private String title_name;//表单的名称
	private String target;

	/**
	 * Stays true unless the first page element has an is_open_new_page child whose text is not
	 * "true".
	 */
	private boolean is_open_new_page=true; //是否在新窗口打开结果页面
	private String configFileUrl; //配置文件路径
	private Map queryComboboxValue = new HashMap(); //ComboboxValue
	private List queryFieldList = new ArrayList(); //存储 QueryFieldVO 对象
	private List dcList=new ArrayList(); //存储 QueryDcVO 对象

	/**
	 * Maps a field name to its non-empty defaultValue text.
	 */
	private Map defaultValueMap = new HashMap();//存放域的初始值

	/**
	 * Null when field_info has no dataSourceName attribute, which makes initDcList use the DAO's
	 * no-argument constructor.
	 */
	private String dataSourceName;//存放dataSourceName

	//构造函数
	public QueryConfigParser(HttpServletRequest request,HttpServletResponse response,String filename) {
		// For example, filename "q.xml" resolves to <user.dir>/app_config/queryconfig/q.xml.
		configFileUrl = new StringBuffer().append(System.getProperty("user.dir")).append("/app_config/queryconfig/").append(filename).toString();
		try {
			parserConfigFile();
			initDcList(request,response); //得到DC的值和code
		} catch (Exception e) {
			throw new SysException(e);
		}
	}

	/**
	 * 处理配置文件
	 */
	public void parserConfigFile() throws IOException,JDOMException{
		List btnVOList = new ArrayList();



		File file = new File(configFileUrl);
		// A missing file ends parsing with a SysException naming the full path.
		if(file.exists()){
			SAXBuilder builder = new SAXBuilder();
			// Turning off external general and parameter entities stops the parser from pulling in
			// content that DOCTYPE entity declarations reference.
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(file);
			Element root = doc.getRootElement();
			//处理field_info信息
			{
				//得到field_info
				Element field_info = root.getChild("field_info");
				//得到dataSourceName
				this.dataSourceName=field_info.getAttributeValue("dataSourceName");
				//得到field_info下的field列表
				List field = field_info.getChildren("field");
				// Every field element must contain field_name, field_cn_name, field_type,
				// is_can_null, control_type and is_has_dc, since getText, getBoolean and
				// getInteger throw a SysException when a child is missing.
				Iterator i = field.iterator();
				//组装得到队列
				while(i.hasNext()){

					//当前的field节点
					Element field_elment = (Element) i.next();

					//存储每个节点中的内容
					QueryFieldVO queryFieldVO = new QueryFieldVO();

					//1,field_name
					queryFieldVO.setFieldName(getText(field_elment,"field_name"));
					//2,field_cn_name
					queryFieldVO.setFieldCnName(getText(field_elment,"field_cn_name"));
					//3,field_type
					queryFieldVO.setFieldType(getText(field_elment,"field_type"));
					//4,is_can_null
					queryFieldVO.setIs_can_null(this.getBoolean(field_elment,"is_can_null"));
					//5,control_type
					queryFieldVO.setControlType(this.getInteger(field_elment,"control_type"));

					// The field is added before its DC and default handling, so queryFieldList
					// keeps document order for every field, whether or not it has a DC.
					queryFieldList.add(queryFieldVO);

					//如果该字段有DC，记录DC信息
					boolean is_has_dc = getBoolean(field_elment,"is_has_dc");
					// Only the text "true", in any case, records a DC. Its table, id and name
					// children are required, while the order field and query string stay null
					// unless they are present and non-empty.
					if (is_has_dc){
						QueryDcVO dcVO=new QueryDcVO();
						dcVO.setDc_table_name(getText(field_elment,"dc_table_name"));
						dcVO.setFieldName(getText(field_elment,"field_name"));//此字段的值与field_name相同
						dcVO.setDc_field_id(getText(field_elment,"dc_field_id"));
						dcVO.setDc_field_name(getText(field_elment,"dc_field_name"));
						String dc_order_field_name=getText(field_elment,"dc_order_field_name");
						if (dc_order_field_name!=null && !dc_order_field_name.equals("")){
							dcVO.setDc_order_field_name(dc_order_field_name);
						}

						String dc_query_str=getText(field_elment,"dc_query_str");
						if (dc_query_str!=null && !dc_query_str.equals("")){
							dcVO.setDc_query_str(dc_query_str);
						}

						dcList.add(dcVO);

					}

					// getText1 makes defaultValue optional: an absent or empty element leaves the
					// field out of defaultValueMap, and a repeated field name replaces the earlier
					// default.
					String defaultValue = getText1(field_elment,"defaultValue");
					if (defaultValue!=null && !defaultValue.equals("")){
						this.defaultValueMap.put(queryFieldVO.getFieldName(),defaultValue);
					}
				}
			}

			//处理page_info 信息，只处理第一个page节点
			{
				Element page_info = root.getChild("page_info");
				this.target = page_info.getAttributeValue("target");

				List page_list = page_info.getChildren("page");
				Iterator ii = page_list.iterator();
				// Only the first page element is read. With none present, btnVOList, title_name
				// and is_open_new_page keep their initial values.
				if(ii.hasNext()){
					Element page_elment = (Element) ii.next();
					//处理URL
					{
						List url_list = page_elment.getChildren("url");
						Iterator iii = url_list.iterator();
						while(iii.hasNext()){
							Element url_elment = (Element) iii.next();
							BtnVO btnVO=new BtnVO();
							// URL text is trimmed and stripped of newlines and tabs, so a URL
							// written over several lines in the XML comes out as one string.
							String btn_url = swithChar(url_elment.getText().trim());
							String btn_name = url_elment.getAttributeValue("btn_name");
							String isAutoLoad=url_elment.getAttributeValue("isAutoLoad");
							// The button name defaults to "提交" only when the attribute is absent;
							// an empty attribute value is kept as it is.
							if (btn_name==null){
								btn_name="提交";
							}
							// Unlike getBoolean, this comparison is case-sensitive, so "TRUE"
							// gives false.
							if (isAutoLoad!=null && isAutoLoad.equals("true")){
								btnVO.setAutoLoad(true);
							}else{
								btnVO.setAutoLoad(false);
							}

							btnVO.setBtnName(btn_name);
							btnVO.setBtnUrl(btn_url);
							this.btnVOList.add(btnVO);

						}
					}
					//处理title_name
					{
						this.title_name = getText(page_elment,"title_name");
					}
					//处理is_open_new_page
					{
						// getBoolean1 returns true when the element is absent, so leaving out
						// is_open_new_page means results open in a new page.
						this.is_open_new_page = this.getBoolean1(page_elment,"is_open_new_page");
						
					}
				}
			}
		}else{
			throw new SysException(new StringBuffer().append("文件[").append(configFileUrl).append("]不存在").toString());
		}
	}

	/**
		 * 获得element中内容的字符串表现形式
		 * @param element    获得的element
		 * @param element_name   获得的元素的子元素名
		 * @return 获得的String
		 */
	private String getText(Element element, String element_name) {
		// A missing child throws a SysException naming the parent element and the child name. A
		// present child yields its trimmed text with newlines and tabs removed.
		Element child = element.getChild(element_name);
		if(child==null){
			throw new SysException(new StringBuffer().append("不能得到节点下｛").append(element.getQualifiedName()).append("｝的元素：").append(element_name).toString());
		}
		return swithChar(child.getTextTrim());
	}

	/**
	 * 获得element中内容的字符串表现形式，该元素不存在时返回null
	 * @param element
	 * @param element_name
	 * @return
	 */
	private String getText1(Element element, String element_name) {
		// Same text handling as getText, but a missing child gives null instead of an exception.
		Element child = element.getChild(element_name);
		if(child==null){
			return null;
		}
		return swithChar(child.getTextTrim());
	}
	/**
	 * 获得　Boolean　类型数据，请确定该element一定存在
	 * @param element
	 * @param element_name
	 * @return
	 */
	private Boolean getBoolean(Element element, String element_name) {
		Element child = element.getChild(element_name);
		if(child==null){
			throw new SysException(new StringBuffer().append("不能得到节点下｛").append(element.getQualifiedName()).append("｝的元素：").append(element_name).toString());
			}
		// Case and surrounding whitespace are ignored; any other text, including empty text, gives
		// FALSE.
		if (child.getTextTrim().toLowerCase().equals("true")){
			return Boolean.TRUE;
		}else{
			return Boolean.FALSE;
		}

	}
	/**
	 * 获得　Boolean　类型数据，该元素不存在时返回TRUE
	 * @param element
	 * @param element_name
	 * @return
	 */
	private Boolean getBoolean1(Element element, String element_name) {
		Element child = element.getChild(element_name);
		if(child==null){
			return Boolean.TRUE;
		}
		if (child.getTextTrim().toLowerCase().equals("true")){
			return Boolean.TRUE;
		}else{
			return Boolean.FALSE;
		}

	}

	/**
	 * 获得Integer类型数据，请确定该element一定存在
	 * @param element
	 * @param element_name
	 * @return
	 */
	private Integer getInteger(Element element, String element_name){
		Element child = element.getChild(element_name);
		if(child==null){
			throw new SysException(new StringBuffer().append("不能得到节点下｛").append(element.getQualifiedName()).append("｝的元素：").append(element_name).toString());
		}
		// Empty text gives null rather than a number. Otherwise the Integer constructor parses the
		// trimmed text, so " 3 " gives 3 and "x" throws NumberFormatException.
		if (child.getTextTrim().equals("")){
			return null;
		}else{
			return new Integer(child.getTextTrim());
		}

	}


	/**
	 * 初例化　dcList
	 */
	public void initDcList(HttpServletRequest request, HttpServletResponse response){
		DataDictionaryDAO dataDictionaryDAO;
		if (this.dataSourceName==null){
			dataDictionaryDAO = new DataDictionaryDAOEntity();
		}else{
			dataDictionaryDAO = new DataDictionaryDAOEntity(dataSourceName);
		}
		for (int i=0;i<this.dcList.size();i++){
			QueryDcVO dcVO = (QueryDcVO)this.dcList.get(i);
			List list=new ArrayList();
			// One of four lookups is chosen by which optional settings exist. Without a query
			// string, getAllRecord is used; with one, getDCConditionRecord receives the string
			// after DefaultValueParse.parse has processed it with the current request and
			// response. In each case the order field is passed only when it is set.
			if (dcVO.getDc_query_str()==null){

				if (dcVO.getDc_order_field_name()!=null){
					list=dataDictionaryDAO.getAllRecord(dcVO.getDc_table_name(),dcVO.getDc_field_id(),dcVO.getDc_field_name(),dcVO.getDc_order_field_name());
				}else{
					list=dataDictionaryDAO.getAllRecord(dcVO.getDc_table_name(),dcVO.getDc_field_id(),dcVO.getDc_field_name());
				}
			}else{
				if (dcVO.getDc_order_field_name()!=null){
					list = dataDictionaryDAO.getDCConditionRecord(dcVO.getDc_table_name(),dcVO.getDc_field_id(),dcVO.getDc_field_name(),DefaultValueParse.parse(request, response,dcVO.getDc_query_str()),dcVO.getDc_order_field_name());
				}else{
					list = dataDictionaryDAO.getDCConditionRecord(dcVO.getDc_table_name(),dcVO.getDc_field_id(),dcVO.getDc_field_name(),DefaultValueParse.parse(request, response,dcVO.getDc_query_str()));
				}
			}

			// Lists are keyed by field name, so if two DC fields share a name, only the last list
			// is kept.
			this.queryComboboxValue.put(dcVO.getFieldName(), list);

		}
	}

	/**
	 * 去掉字符串中的换行符和制表符。
	 * @param str
	 * @return
	 */
	public String swithChar(String str){
		// Carriage returns are not removed, so text with CRLF line breaks inside it keeps its \r
		// characters.
		str=StringUtil.replace(str,"\n","");
		str=StringUtil.replace(str,"\t","");
		return str;
	}

	public static void main(String[] args) {

	}



	/**
	 * @return Returns the btnVOList.
	 */
	public List getbtnVOList() {
		// Each getter returns the field itself, not a copy, so changes a caller makes to a
		// returned collection show up in later reads.
		return btnVOList;
	}
	/**
	 * @return Returns the title_name.
	 */
	public String getTitle_name() {
		return title_name;
	}
	/**
	 * @return Returns the queryFieldList.
	 */
	public List getQueryFieldList() {
		return queryFieldList;
	}
	/**
	 * @return Returns the queryComboboxValue.
	 */
	public Map getQueryComboboxValue() {
		return queryComboboxValue;
	}
	/**
	 * @return Returns the is_open_new_page.
	 */
	public boolean getIs_open_new_page() {
		return is_open_new_page;
	}


	/**
	 * @return Returns the defaultValueMap.
	 */
	public Map getDefaultValueMap() {
		return defaultValueMap;
	}
	/**
	 * @return Returns the target.
	 */
	public String getTarget() {
		return target;
	}
}
