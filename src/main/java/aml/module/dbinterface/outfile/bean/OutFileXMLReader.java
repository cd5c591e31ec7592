/*
 * Loads export definitions from app_config/outputfile under the working directory and maps the
 * first body element into an OutFileParamVO. resolveReportFile keeps the requested file inside
 * that directory, and the parser has external entities turned off. getText requires each named
 * child and strips newlines and tabs from its text. getArray splits comma lists, numeric parameter
 * type codes are mapped through FieldTypeConstants, and dynamic children become DynamicParamVO
 * entries with type codes 0, 1 or 2, which OutFileDataReader tests.
 */
package aml.module.dbinterface.outfile.bean;

import aml.common.db.FieldTypeConstants;
import aml.module.dbinterface.outfile.vo.OutFileParamVO;
import aml.module.report.DynamicConstants;
import aml.module.report.vo.DynamicParamVO;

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

public class OutFileXMLReader {

  //定义存放XML的目录
  private String appDir = System.getProperty("user.dir") + "/app_config/outputfile";

  public OutFileParamVO readReportXML(String url) throws IOException,
      JDOMException {
    //定义SAXBuilder类
    SAXBuilder builder = new SAXBuilder();
    //禁止解析外部实体
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    //通过SAXBuilder类把XML转换到Document类
    Document doc = builder.build(resolveReportFile(url));
    //获得根节点
    Element root = doc.getRootElement();
    //转换后的参数对象
    OutFileParamVO outFileParamVO = new OutFileParamVO();
    //获得包含在body里面的元素
    Iterator bodyIt = root.getChildren("body").iterator();
    // Only the first body is read, and with no body the returned VO has none of its setters
    // called.
    if (bodyIt.hasNext()) {
      Element body = (Element) bodyIt.next();
      //获得sql
      outFileParamVO.setSql(getText(body, "sql"));
      //获得显示的fieldnames
      outFileParamVO.setFieldnames(getArray(getText(body, "fieldnames")));
      //获得sql模型
      outFileParamVO.setSql_model(getInteger(body, "sql_model"));
      //获得包含在dynamic里面的元素
      Iterator dynamicIt = body.getChildren("dynamic").iterator();
      // The dynamic block is optional, and when it is absent setDynamicParamVOList is not called.
      if (dynamicIt.hasNext()) {
        Element dynamic = (Element) dynamicIt.next();
        outFileParamVO.setDynamicParamVOList(getDynamicParamVOList(dynamic));
      }
      //获得参数名
      outFileParamVO.setParam_name(getArray(getText(body, "param_name")));
      //类型定义要转换为数据库的定义
      String[] param_type = getArray(getText(body, "param_type"));

      // Each param_type entry must be an integer string, or new Integer throws
      // NumberFormatException. For example, "12,4" maps codes 12 and 4 through
      // FieldTypeConstants.getType.
      String[] param_type1 = new String[param_type.length];
      for (int i = 0; i < param_type.length; i++) {
        param_type1[i] = FieldTypeConstants.getType(new Integer(param_type[i]).intValue());
      }
      //获得参数类型
      outFileParamVO.setParam_type(param_type1);
      // Both elements are required, and getText throws when either is missing.
      outFileParamVO.setOut_file_name(getText(body,"out_file_name"));
      outFileParamVO.setText_splitchar(getText(body,"text_splitchar"));
    }
    return outFileParamVO;
  }

  /**
   * 获得配置目录下的报表文件
   * @param url String
   * @return File
   * @throws IOException
   */
  private File resolveReportFile(String url) throws IOException {
    // Both paths are made canonical, so ".." segments and links are resolved before the
    // comparison.
    File base = new File(appDir).getCanonicalFile();
    // url is appended with no separator, so "/report1.xml" resolves to appDir/report1.xml.
    File file = new File(appDir + url).getCanonicalFile();
    // The separator suffix rejects the base directory itself and sibling names such as
    // outputfile2.
    if (!file.getPath().startsWith(base.getPath() + File.separator)) {
      throw new IOException("报表文件不在配置目录内:" + url);
    }
    return file;
  }

  /**
   * 获得文本内容
   * @param element Element
   * @param element_name String
   * @return String
   */
  private String getText(Element element, String element_name) {
    // A missing child raises SysException naming the parent and the child, so every field read
    // through getText is mandatory.
    Element child = element.getChild(element_name);
    if (child == null) {
      throw new SysException("不能得到节点下｛" +
                             element.getQualifiedName() + "｝的元素：" +
                             element_name);
    }
    return swithChar(child.getTextTrim());
  }
  /**
   * The same as getText, except that a missing child gives an empty string.
   */
  private String getText1(Element element, String element_name) {
    Element child = element.getChild(element_name);
    if (child == null) {
      return "";
    }
    return swithChar(child.getTextTrim());
  }
  private Boolean getBoolean(Element element, String element_name) {
    Element child = element.getChild(element_name);
    if (child == null) {
      throw new SysException("不能得到节点下｛" +
                             element.getQualifiedName() + "｝的元素：" +
                             element_name);
    }
    // Only the exact trimmed text "true" gives TRUE, so "TRUE" or "yes" give FALSE.
    if (child.getTextTrim().equals("true")) {
      return Boolean.TRUE;
    }
    else {
      return Boolean.FALSE;
    }
  }

  private Integer getInteger(Element element, String element_name) {
    Element child = element.getChild(element_name);
    if (child == null) {
      throw new SysException("不能得到节点下｛" +
                             element.getQualifiedName() + "｝的元素：" +
                             element_name);
    }
    // Blank text gives null, and non-numeric text throws NumberFormatException.
    if (child.getTextTrim().equals("")) {
      return null;
    }
    else {
      return new Integer(child.getTextTrim());
    }
  }

  /**
   * A null array counts as empty. The result is a new array one slot longer with value at the end,
   * and the input array is left as it was.
   */
  private static String[] addObject(String[] array, String value) {
    if (array == null) {
      array = new String[0];
    }
    Class arrayClass = array.getClass().getComponentType();
    String[] newArray = (String[]) Array.newInstance(arrayClass,
        (array.length + 1)); //创建一个新数组
    System.arraycopy(array, 0, newArray, 0, array.length); //复制原来数组中的数据到新的数组中
    newArray[array.length] = value;
    return newArray;
  }

  private List getDynamicParamVOList(Element element) {
    List list = new ArrayList();
    for (Iterator i = element.getChildren().iterator(); i.hasNext(); ) {
      DynamicParamVO dynamicParamVO = new DynamicParamVO();
      Element node = (Element) i.next();
      String name = node.getName();
      // JDOM's getAttribute returns null when the attribute is absent, so every dynamic child
      // needs a param attribute.
      String param = (node.getAttribute("param")).getValue();
      if (name.equals(DynamicConstants.IS_EQUAL_) ||
          name.equals(DynamicConstants.IS_NOT_EQUAL_)) {
        // compareValue is read only for the equal and not-equal kinds, which are the kinds
        // OutFileDataReader compares against.
        String compareValue = node.getAttribute("compareValue").getValue();
        dynamicParamVO.setCompare_value(compareValue);
      }
      // A child whose name matches none of the three constants gets no dynamic type set here.
      if (name.equals(DynamicConstants.IS_EQUAL_)) {
        dynamicParamVO.setDynamic_type(1);
      }
      else if (name.equals(DynamicConstants.IS_NOT_EQUAL_)) {
        dynamicParamVO.setDynamic_type(2);
      }
      else if (name.equals(DynamicConstants.IS_NOT_EMPTY_)) {
        dynamicParamVO.setDynamic_type(0);
      }
      dynamicParamVO.setParam(param);
      // The element text is the SQL fragment that is appended when the condition holds.
      dynamicParamVO.setValue(node.getTextTrim());
      list.add(dynamicParamVO);
    }
    return list;
  }

  /**
   * 替换字符串
   * @param str String
   * @return String
   */
  public String swithChar(String str) {
    // getTextTrim trims only the ends, so lines are joined with nothing between them. "select a\n
    // from t" becomes "select a from t", and each line break needs an adjacent space in the XML.
    str = StringUtil.replace(str, "\n", "");
    str = StringUtil.replace(str, "\t", "");
    return str;
  }

  /**
   * 将字符串分割成数组
   * @param paramValues String
   * @return String[]
   */
  private String[] getArray(String paramValues) {
    //分割字符串
    String[] splitValue = StringUtil.tokenize(paramValues, ",", true, true);

    //将分割的字符串放到数组中
    String[] array = new String[splitValue.length];
    // Copies each token into a new String array of the same length.
    for (int i = 0; i < splitValue.length; i++) {
      array[i] = new String(splitValue[i]);
    }
    return array;
  }

  /**
   * Reads the definition named "report1.xml" and prints its SQL, and any exception is only
   * printed.
   */
  public static void main(String[] args) {
    OutFileXMLReader xml = new OutFileXMLReader();
    String url = "report1.xml";

    try {
      OutFileParamVO outFileParamVO = xml.readReportXML(url);
      System.out.println(outFileParamVO.getSql());
    }
    catch (Exception ee) {
      ee.printStackTrace();
    }
  }
}
