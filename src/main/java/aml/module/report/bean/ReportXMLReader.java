/*
 * Parses a report definition XML file with JDOM into a ReportVO, one section at a time: titler,
 * header, body, footer, page_header and param, taking only the first element of each kind under
 * the root. Required child elements are read through getText, which throws SysException when they
 * are absent; getText1 returns "" instead. Both trim the text and pass it through swithChar, which
 * strips line feeds and tabs. Each dynamic element's children become DynamicParamVO lists through
 * getDynamicParamVOList. Every section VO except the title is created up front, so the returned
 * ReportVO gets empty section objects even when a section is missing from the file.
 */
package aml.module.report.bean;

import aml.module.report.DynamicConstants;
import aml.module.report.vo.BodyVO;
import aml.module.report.vo.DynamicParamVO;
import aml.module.report.vo.FooterVO;
import aml.module.report.vo.HeaderVO;
import aml.module.report.vo.PageHeaderVO;
import aml.module.report.vo.ParamVO;
import aml.module.report.vo.ReportVO;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

/**
 * <p>
 * Title: ReportXMLReader.java
 * </p>
 * 
 * <p>
 * Description: 动态报表XML解析器
 * </p>
 *
 */
public class ReportXMLReader {
    /**
     * 根据报表url，返回所需要的报表VO
     * @param url 报表XML的url路径
     * @return ReportVO 报表VO
     */
    public ReportVO readReportXML(String url) throws IOException,JDOMException {
       
        //----------------------------
        //  定义XML解析器
        //----------------------------
        SAXBuilder builder = new SAXBuilder();
        // The argument is used as a file system path, not a URL; IOException and JDOMException
        // from parsing propagate to the caller.
        Document doc = builder.build(new File(url));
        Element root = doc.getRootElement();
        Iterator it = null;
        //----------------------------
        //  定义返回的变量
        //----------------------------
        ReportVO reportVO = new ReportVO();
        //----------------------------
        //  解析titler元素
        //----------------------------
        it = root.getChildren("titler").iterator();
        // Any later titler elements are ignored; without a titler element the title is never set.
        if (it.hasNext()) {
            Element e = (Element)it.next();
            reportVO.setTitle(this.getText(e,"title"));
        }
        //----------------------------
        //  解析header元素
        //----------------------------
        it = root.getChildren("header").iterator();
        HeaderVO headerVO = new HeaderVO();
        if (it.hasNext()) {
            Element header = (Element)it.next();
            headerVO.setIs_default_disp(this.getText(header,"is_default_disp"));
            // The same columns element feeds either the column list or raw header HTML, depending
            // on how HeaderVO reads the is_default_disp text it was just given.
            if(headerVO.getIs_default_disp())
                headerVO.setColumns(this.getText(header,"columns"));
            else
                headerVO.setHeaderHtml(this.getText(header,"columns"));
        }
        //----------------------------
        //  解析body元素
        //----------------------------
        it = root.getChildren("body").iterator();
        BodyVO bodyVO = new BodyVO();
        if (it.hasNext()) {
            Element body = (Element)it.next();
            bodyVO.setSql(this.getText(body,"sql"));
            bodyVO.setFieldnames(this.getText(body,"fieldnames"));
            bodyVO.setFields_align(this.getText(body, "fields_align"));
            bodyVO.setIs_default_align(this.getText(body,"is_default_align"));
            // getInteger gives null for empty text and throws NumberFormatException for
            // non-numeric text.
            bodyVO.setSql_model(this.getInteger(body,"sql_model"));
            bodyVO.setIs_default_cell_count(this.getText(body,"is_default_cell_count"));
            bodyVO.setCell_count(this.getText(body,"cell_count"));
            // Read with getText1, so this element is optional and becomes "" when missing.
            bodyVO.setColUniteFiledNames(this.getText1(body,"col_unite_filed_names"));
//          读取dynamic节点信息
            Iterator it_1 = body.getChildren("dynamic").iterator();
            // The body takes only its first dynamic element; with none, the body's dynamic list is
            // never set.
            if (it_1.hasNext()){
                Element dynamic = (Element)it_1.next();
                List dynamicParamVOList = this.getDynamicParamVOList(dynamic);
                bodyVO.setDynamicParamVOList(dynamicParamVOList);                
            }
        }
        //----------------------------
        //  解析footer元素
        //----------------------------
        it = root.getChildren("footer").iterator();
        FooterVO footerVO = new FooterVO();
        if (it.hasNext()) {
            Element footer = (Element)it.next();
            footerVO.setIs_disp(this.getText(footer,"is_disp"));
            footerVO.setHtml_script(this.getText(footer,"html_script"));
            
            // The array grows by one entry per sql element, in document order, and stays null when
            // the footer has no sql element, so setSql can receive null.
            String[] sql = null;
            String[] key = null;
            
            Iterator it_e_sql = footer.getChildren("sql").iterator();
            while(it_e_sql.hasNext()){
                Element e_sql = (Element)it_e_sql.next();
                sql = addObject(sql,this.swithChar(e_sql.getTextTrim()));                   
            }
            Iterator it_e_key = footer.getChildren("key").iterator();
            while(it_e_key.hasNext()){
                Element e_key = (Element)it_e_key.next();
                    // Keys are lower-cased before swithChar strips line feeds and tabs.
                    footerVO.addKey(this.swithChar(e_key.getTextTrim().toLowerCase()));
            }
            footerVO.setSql(sql);
            
//          读取dynamic节点信息
            Iterator it_1 = footer.getChildren("dynamic").iterator();
            // Unlike the body, the footer keeps every dynamic element, each added as its own list.
            while(it_1.hasNext()){
                Element dynamic = (Element)it_1.next();
                List dynamicParamVOList = this.getDynamicParamVOList(dynamic);
                footerVO.addDynamicList(dynamicParamVOList);                
            }
        }
        //----------------------------
        //  解析page_header元素
        //----------------------------
        it = root.getChildren("page_header").iterator();
        PageHeaderVO pageHeaderVO = new PageHeaderVO();
        if (it.hasNext()) {
            Element page_header = (Element)it.next();
            // The page header is read exactly like the footer: ordered sql array, lower-cased
            // keys, one list per dynamic element.
            pageHeaderVO.setIs_disp(this.getText(page_header,"is_disp"));
            pageHeaderVO.setHtml_script(this.getText(page_header,"html_script"));
            
            String[] sql = null;
            String[] key = null;
            
            Iterator it_e_sql = page_header.getChildren("sql").iterator();
            while(it_e_sql.hasNext()){
                Element e_sql = (Element)it_e_sql.next();
                sql = addObject(sql,this.swithChar(e_sql.getTextTrim()));                   
            }
            Iterator it_e_key = page_header.getChildren("key").iterator();
            while(it_e_key.hasNext()){
                Element e_key = (Element)it_e_key.next();
                    pageHeaderVO.addKey(this.swithChar(e_key.getTextTrim().toLowerCase()));
            }
            pageHeaderVO.setSql(sql);
            
//          读取dynamic节点信息
            Iterator it_1 = page_header.getChildren("dynamic").iterator();
            while(it_1.hasNext()){
                Element dynamic = (Element)it_1.next();
                List dynamicParamVOList = this.getDynamicParamVOList(dynamic);
                pageHeaderVO.addDynamicList(dynamicParamVOList);                
            }
        }
        //----------------------------
        //  解析param元素
        //----------------------------
        it = root.getChildren("param").iterator();
        ParamVO paramVO = new ParamVO();
        // Only the first param element is read, and both param_name and param_type must be
        // present.
        if (it.hasNext()) {
            Element param = (Element)it.next();
            paramVO.setParam_name(this.getText(param,"param_name"));
            paramVO.setParam_type(this.getText(param,"param_type"));
        }
        // Section VOs are attached even when their element was absent, in which case they keep
        // their default state.
        reportVO.setBodyVO(bodyVO);
        reportVO.setFooterVO(footerVO);
        reportVO.setHeaderVO(headerVO);
        reportVO.setPageHeaderVO(pageHeaderVO);
        reportVO.setParamVO(paramVO);
        return reportVO;
    }
    
    //------------------------------
    //   支持得到XML文本信息函数
    //------------------------------

    private String getText( Element element, String element_name) {
        // getChild returns the first matching child; when there is none, the exception names the
        // parent element and the missing child.
        Element e = element.getChild(element_name);
        if(e == null)
            throw new SysException("不能得到节点下｛"+ element.getQualifiedName() +"｝的元素：" + element_name);
        return this.swithChar(e.getTextTrim());
    }
    private String getText1( Element element, String element_name) {
        Element e = element.getChild(element_name);
        if(e == null)
            return "";
        return this.swithChar(e.getTextTrim());
    }
    
    /**
     * Only the exact trimmed text "true" gives TRUE; "TRUE", "1" or empty text give FALSE.
     */
    private Boolean getBoolean(Element element,String element_name){
        Element e = element.getChild(element_name);
        if(e == null)
            throw new SysException("不能得到节点下｛"+ element.getQualifiedName() +"｝的元素：" + element_name);
        if(e.getTextTrim().equals("true"))
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }
    private Integer getInteger(Element element,String element_name){
        Element e = element.getChild(element_name);
        if(e == null)
            throw new SysException("不能得到节点下｛"+ element.getQualifiedName() +"｝的元素：" + element_name);
        // Example: "" gives null, " 12 " trims to 12, and "abc" throws NumberFormatException.
        if(e.getTextTrim().equals(""))
            return null;
        else
            return new Integer(e.getTextTrim());
    }
    
    /**
     * Returns a new array one longer, with the old entries copied in order: null plus "a" gives
     * ["a"], then ["a"] plus "b" gives ["a","b"].
     */
    private static String[] addObject(String[] array,String object){
        if(array == null)
            array = new String[0];
        Class c = array.getClass().getComponentType();
        String[] newArray = (String[])java.lang.reflect.Array.newInstance(c, array.length + 1);
        System.arraycopy( array, 0, newArray, 0, array.length );
        newArray[array.length] = object;
        return newArray;
    }
    
    private List getDynamicParamVOList(Element element){
        List list = new ArrayList();
        // Every child element is taken, whatever its name, so unlisted names still produce an
        // entry.
        Iterator it_1 = element.getChildren().iterator(); //不受dtd未定义影响
        while(it_1.hasNext()){
            DynamicParamVO dynamicParamVO = new DynamicParamVO();
            Element e = (Element)it_1.next();
            String name = e.getName();
            // The param attribute must exist; getAttribute returns null when it is missing, and
            // getValue then throws.
            String param = e.getAttribute("param").getValue();
            if(name.equals(DynamicConstants.IS_EQUAL_) || name.equals(DynamicConstants.IS_NOT_EQUAL_)){
                // compareValue is required only for the equal and not-equal forms.
                String compareValue = e.getAttribute("compareValue").getValue();            
                dynamicParamVO.setCompare_value(compareValue);
            }
            // Equal maps to type 1, not-equal to 2 and not-empty to 0; any other element name
            // leaves the type unset.
            if(name.equals(DynamicConstants.IS_EQUAL_))
                dynamicParamVO.setDynamic_type(1);
            else if(name.equals(DynamicConstants.IS_NOT_EQUAL_))
                dynamicParamVO.setDynamic_type(2);
            else if(name.equals(DynamicConstants.IS_NOT_EMPTY_))
                dynamicParamVO.setDynamic_type(0);
            dynamicParamVO.setParam(param);
            // The value is trimmed but not passed through swithChar, so inner line breaks stay.
            dynamicParamVO.setValue(e.getTextTrim());
            list.add(dynamicParamVO);
        }
        return list; 
    }
    
//  -------------------------------------------
//  	特殊字符串转换函数
//  -------------------------------------------
   public String swithChar(String str) {                               
     // Removes line feeds and tabs through StringUtil.replace; carriage returns and spaces are
     // kept.
     str = StringUtil.replace(str, "\n", "");
     str = StringUtil.replace(str, "\t", "");
     return str;
   }
   
   /**
    * Reads a sample definition under the working directory and prints how many dynamic lists its
    * page header holds.
    */
   public static void main(String[] args) {
        ReportXMLReader xml = new ReportXMLReader();
        String appDir = System.getProperty("user.dir");
        String url = appDir+"/app_config/report/report1.cls.xml";
        try {
            ReportVO reportVO = xml.readReportXML(url);
            System.out.println(reportVO.getPageHeaderVO().getDynamicList().size());
        } catch(Exception ee) {
            ee.printStackTrace();
        }
        
   }
}
