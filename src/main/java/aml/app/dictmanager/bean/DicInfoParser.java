/*
 * Loads dictionary definitions from an XML file into DicInfo objects. Each <dictionary> element
 * needs 'name' and 'cnname' attributes, and each of its <column> children needs 'name', 'cnname',
 * 'alias-name' and 'java-type'. Both lookup methods re-read and re-parse the file on every call,
 * with nothing cached between calls. A missing attribute or a JDOM parse error is raised as
 * SysException. The private constructor leaves only the static methods.
 */
package aml.app.dictmanager.bean;

import aml.app.dictmanager.vo.DicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import tellhow.exception.SysException;

/**
 * 字典信息解析类
 */
public final class DicInfoParser {
    
    /**
     * Resolved once at class load from the JVM's user.dir, so the file is looked for under
     * app_config/datadict in the working directory the process started in.
     */
    static String url = new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append("/app_config/datadict/DataDictionarys.xml").toString();
   private DicInfoParser(){
       
   }
    
    /**
     * Returns one DicInfo per <dictionary>, in document order, with columns added in document
     * order. A root with no dictionary children gives an empty list.
     */
    public static List getAllDICInfos(){
        List list=new ArrayList();
        
        try {
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(new File(url));
            Element root = doc.getRootElement(); 
            List dictionarys = root.getChildren("dictionary");
            Iterator i = dictionarys.iterator();
            while (i.hasNext()) {
                Element dictionary = (Element) i.next();
                DicInfo dicInfo=new DicInfo(getAttributeValue(dictionary,"name"),getAttributeValue(dictionary,"cnname"));
                List columns = dictionary.getChildren("column");
                Iterator ii = columns.iterator();
                while (ii.hasNext()) {
                    Element column = (Element) ii.next();
                    String name=getAttributeValue(column,"name");
                    String cnname=getAttributeValue(column,"cnname");
                    String alias_name=getAttributeValue(column,"alias-name");
                    String java_type=getAttributeValue(column,"java-type");
                    dicInfo.addColumn(name,cnname,alias_name,java_type);                  
                }
                list.add(dicInfo);
            }
            return list; 
        } catch (JDOMException e) {          
            throw new SysException(e);
        }
        
    }
    
    /**
     * Returns the first dictionary whose name equals tablename exactly (case-sensitive), or null
     * when none matches. Dictionaries before the match still need a 'name' attribute, or the
     * lookup throws before reaching it.
     */
    public static DicInfo getDicInfo(String tablename){
        DicInfo dicInfo=null;
        try {
            SAXBuilder builder = new SAXBuilder();
            Document doc = builder.build(new File(url));
            Element root = doc.getRootElement(); 
            List dictionarys = root.getChildren("dictionary");
            Iterator i = dictionarys.iterator();
            while (i.hasNext()) {
                Element dictionary = (Element) i.next();
                if(getAttributeValue(dictionary,"name").equals(tablename)){
                    dicInfo=new DicInfo(getAttributeValue(dictionary,"name"),getAttributeValue(dictionary,"cnname"));
                    List columns = dictionary.getChildren("column");
                    Iterator ii = columns.iterator();
                    while (ii.hasNext()) {
                        Element column = (Element) ii.next();
                        String name=getAttributeValue(column,"name");
                        String cnname=getAttributeValue(column,"cnname");
                        String alias_name=getAttributeValue(column,"alias-name");
                        String java_type=getAttributeValue(column,"java-type");
                        dicInfo.addColumn(name,cnname,alias_name,java_type);                  
                    }
                    // Stops at the first match, so a later dictionary with the same name is never
                    // read.
                    break;
                }
              
            }
            return dicInfo; 
        } catch (JDOMException e) {          
            throw new SysException(e);
        }
    }
    
    /**
     * Turns an absent attribute into a SysException naming the element and attribute; an attribute
     * present with an empty value is returned as is.
     */
    private static String getAttributeValue(Element element, String element_name) {
    	String child = element.getAttributeValue(element_name);    	
        if (child == null){
        	throw new SysException(new StringBuffer("不能得到节点下｛").append(element.getQualifiedName()).append("｝的元素：")
        .append(element_name).toString());
        }
        return child; 
    }
    /**
     * Prints the PR_DC_CERTIFICATE dictionary read from the configured file.
     */
    public static void main(String[] args) throws Exception { 
    	System.out.println(DicInfoParser.getDicInfo("PR_DC_CERTIFICATE").toString());
    }
}
