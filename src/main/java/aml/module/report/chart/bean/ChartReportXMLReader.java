/*
 * Parses a chart-report XML file with JDOM into a ChartAttrVO holding base_info, body and param
 * sections. readReportXML reads only the first base_info, body, param and body/dynamic elements. A
 * missing section leaves its VO with default values, but a present section must contain every
 * child element read, or the getText, getBoolean and getInteger helpers throw a SysException
 * naming the missing element. Text values pass through swithChar, which strips newlines and tabs,
 * while booleans and integers are parsed from trimmed text.
 */
package aml.module.report.chart.bean;

import aml.module.report.DynamicConstants;
import aml.module.report.chart.vo.BaseInfoVO;
import aml.module.report.chart.vo.BodyVO;
import aml.module.report.chart.vo.ChartAttrVO;
import aml.module.report.chart.vo.DynamicParamVO;
import aml.module.report.chart.vo.ParamVO;

import java.io.File;
import java.io.IOException;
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
 * <p>Title: ChartReportXMLReader.java</p>
 * <p>Description: 动态统计图XML解析器</p>
 *
 */
public class ChartReportXMLReader {
    /**
     * 根据统计图url，返回所需要的图形报表属性VO
     * @param absPath 统计图XML的绝对路径
     * @return ChartAttrVO 图形报表属性VO
     */
    public ChartAttrVO readReportXML(String absPath) throws JDOMException, IOException {
        //----------------------------
        //  定义XML解析器
        //----------------------------
        SAXBuilder builder = new SAXBuilder();
        // Parse errors reach the caller as JDOMException and unreadable files as IOException.
        Document doc = builder.build(new File(absPath));
        Element root = doc.getRootElement();
        Iterator it = null;
        //----------------------------
        //  定义返回的变量
        //----------------------------
        ChartAttrVO chartAttrVO = new ChartAttrVO();
        //----------------------------
        //  解析base_info元素
        //----------------------------
        it = root.getChildren("base_info").iterator();
        // The VO is created even when the element is absent, so the returned ChartAttrVO never has
        // a null section.
        BaseInfoVO baseInfoVO = new BaseInfoVO();
        if (it.hasNext()) {
            Element baseInfo = (Element)it.next();
            baseInfoVO.setReportTitle(this.getText(baseInfo,"report_title"));
            baseInfoVO.setXAxisTitle(this.getText(baseInfo,"x_axis_title"));
            baseInfoVO.setYAxisTitle(this.getText(baseInfo,"y_axis_title"));
            // getBoolean returns TRUE or FALSE and never null, so booleanValue() here cannot meet
            // a null.
            baseInfoVO.setIs3D(this.getBoolean(baseInfo,"is_3d").booleanValue());
            // An empty element gives null here rather than a number.
            baseInfoVO.setTitleFontSize(this.getInteger(baseInfo,"title_font_size"));
            baseInfoVO.setBodyFontSize(this.getInteger(baseInfo,"body_font_size"));
            baseInfoVO.setReportMode(this.getInteger(baseInfo,"report_mode"));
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
            bodyVO.setSql_model(this.getInteger(body,"sql_model"));
            bodyVO.setIsShowDataList(this.getBoolean(body,"is_show_data_list").booleanValue());
//          读取dynamic节点信息
            Iterator it_1 = body.getChildren("dynamic").iterator();
            if (it_1.hasNext()){
                Element dynamic = (Element)it_1.next();
                List dynamicParamVOList = this.getDynamicParamVOList(dynamic);
                bodyVO.setDynamicParamVOList(dynamicParamVOList);
            }
        }
        //----------------------------
        //  解析param元素
        //----------------------------
        it = root.getChildren("param").iterator();
        ParamVO paramVO = new ParamVO();
        if (it.hasNext()) {
            Element param = (Element)it.next();
            // Only the first param element is read; any further ones are ignored.
            paramVO.setParam_name(this.getText(param,"param_name"));
            paramVO.setParam_type(this.getText(param,"param_type"));
        }
        chartAttrVO.setBaseInfoVO(baseInfoVO);
        chartAttrVO.setBodyVO(bodyVO);
        chartAttrVO.setParamVO(paramVO);
        return chartAttrVO;
    }

    //------------------------------
    //   支持得到XML文本信息函数
    //------------------------------

    private String getText( Element element, String element_name) {
        Element e = element.getChild(element_name);
        if(e == null)
            throw new SysException("不能得到节点下｛"+ element.getQualifiedName() +"｝的元素：" + element_name);
        // Trimmed text also loses its inner newlines and tabs, with nothing put in their place.
        // For example, the lines "a," and "b" become "a,b" with no space added.
        return this.swithChar(e.getTextTrim());
    }

    private Boolean getBoolean(Element element,String element_name){
        Element e = element.getChild(element_name);
        if(e == null)
            throw new SysException("不能得到节点下｛"+ element.getQualifiedName() +"｝的元素：" + element_name);
        // Only the exact trimmed text true gives TRUE; True, TRUE or 1 all give FALSE.
        if(e.getTextTrim().equals("true"))
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }
    private Integer getInteger(Element element,String element_name){
        Element e = element.getChild(element_name);
        if(e == null)
            throw new SysException("不能得到节点下｛"+ element.getQualifiedName() +"｝的元素：" + element_name);
        if(e.getTextTrim().equals(""))
            return null;
        else
            return new Integer(e.getTextTrim());
    }

    private List getDynamicParamVOList(Element element){
        List list = new ArrayList();
        // Takes every child element regardless of its name, so unrecognised tags still become list
        // entries.
        Iterator it_1 = element.getChildren().iterator(); //不受dtd未定义影响
        while(it_1.hasNext()){
            DynamicParamVO dynamicParamVO = new DynamicParamVO();
            Element e = (Element)it_1.next();
            String name = e.getName();
            // Every child must have a param attribute. getAttribute returns null when the
            // attribute is absent, and getValue then throws NullPointerException.
            String param = e.getAttribute("param").getValue();
            // compareValue is required only for the equal and not-equal forms.
            if(name.equals(DynamicConstants.IS_EQUAL_) || name.equals(DynamicConstants.IS_NOT_EQUAL_)){
                String compareValue = e.getAttribute("compareValue").getValue();
                dynamicParamVO.setCompare_value(compareValue);
            }
            // Element names map to types 1, 2 and 0. An unrecognised name keeps the int default of
            // 0, the same as isNotEmpty.
            if(name.equals(DynamicConstants.IS_EQUAL_))
                dynamicParamVO.setDynamic_type(1);
            else if(name.equals(DynamicConstants.IS_NOT_EQUAL_))
                dynamicParamVO.setDynamic_type(2);
            else if(name.equals(DynamicConstants.IS_NOT_EMPTY_))
                dynamicParamVO.setDynamic_type(0);
            dynamicParamVO.setParam(param);
            // The element's text, trimmed but not passed through swithChar, becomes the SQL
            // fragment.
            dynamicParamVO.setValue(e.getTextTrim());
            list.add(dynamicParamVO);
        }
        return list;
    }

//  -------------------------------------------
//  	特殊字符串转换函数
//  -------------------------------------------
   public String swithChar(String str) {
     // Each replace removes every occurrence of its character; carriage returns are not touched.
     str = StringUtil.replace(str, "\n", "");
     str = StringUtil.replace(str, "\t", "");
     return str;
   }
}
