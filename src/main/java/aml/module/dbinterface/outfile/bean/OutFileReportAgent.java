/*
 * Builds the OutParamVO for a plain-text export. First it reads the export definition XML named by
 * repUrl. It then turns the URL's parallel name and value arrays into a typed map keyed by the
 * names the XML declares. Next it runs the query through OutFileDataReader, and it packs the rows
 * with the output file name and the split character. Both readers are fields, so each agent reuses
 * one of each across calls.
 */
package aml.module.dbinterface.outfile.bean;

import aml.module.dbinterface.outfile.vo.OutFileParamVO;
import aml.module.outfile.OutParamVO;
import aml.util.TypeSwitch;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.jdom.JDOMException;

import tellhow.exception.SysException;
import tellhow.jdbc.support.NullField;

public class OutFileReportAgent {
  private OutFileXMLReader outFileXMLReader = new OutFileXMLReader();
  private OutFileDataReader outFileDataReader = new OutFileDataReader();
  public OutFileReportAgent() {
  }

  /**
   * 获得数据准备执行的报表
   * @param repUrl String
   * @param param_name String[]
   * @param param_value String[]
   * @return OutParamVO
   */
  public OutParamVO getOutParamVO(String repUrl, String[] param_name, String[] param_value) {
    //定义Html页面用String字符串来存储
    String html = null;
    //读取XML配置文件
    OutFileParamVO outFileParamVO = null;
    // Parse errors are rethrown as SysException with a prefixed message, and I/O errors such as a
    // path outside the config directory are wrapped as they are.
    try {
      outFileParamVO = outFileXMLReader.readReportXML(repUrl);
    }catch (JDOMException e) {
      throw new SysException("解析XML错误:" + e.getMessage(), e);
    }catch (IOException e) {
      throw new SysException(e);
    }
    //转换参数列表
    Map paramMap = switchParamMap(outFileParamVO, param_name, param_value);
    OutParamVO outParamVO = new OutParamVO();
    // The header is a single empty string, so the output carries no real column names.
    outParamVO.setHeader(new String[]{""});
    // out_file_name serves as both the output file name and the report name.
    outParamVO.setOut_filename(outFileParamVO.getOut_file_name());
    outParamVO.setText_splitchar(outFileParamVO.getText_splitchar());
    // The query runs only after parameter conversion has succeeded, and its exceptions propagate
    // to the caller.
    outParamVO.setReport_data(outFileDataReader.getReportData(outFileParamVO, paramMap));
    outParamVO.setReport_name(outFileParamVO.getOut_file_name());
    outParamVO.setReport_type("txt");
    return outParamVO;
  }

  /**
   * 转换参数
   * @param outFileParamVO OutFileParamVO
   * @param param_name String[]
   * @param param_value String[]
   * @return Map
   */
  private Map switchParamMap(OutFileParamVO outFileParamVO, String[] param_name,
                             String[] param_value) {
    //存储键值对的map
    Map paramMap = new HashMap();
    //定义参数所有的键与值
    if (outFileParamVO.getParam_name() == null ||
        outFileParamVO.getParam_name().length == 0) {
      // When the XML declares no parameters, the URL arrays are ignored, even if they are null.
      return paramMap;
    }

    // Once parameters are declared, both URL arrays are required.
    if (param_name == null || param_value == null) {
      throw new SysException("所需的参数却少，Url中不能却少sys_tv_key和sys_tv_value");
    }
    //存储键值map
    String[] paramName = outFileParamVO.getParam_name(); //获得参数列表
    Object[] paramValue = new Object[paramName.length]; //参数值列表
    String[] paramType = outFileParamVO.getParam_type(); //获得参数类型列表
    //循环分析参数值,获得对应参数键值对，存储到键值map中
    for (int i = 0; i < paramName.length; i++) {
      //Url传入数组中查找参数
      for (int ii = 0; ii < param_name.length; ii++) {
        //是否Url传入的数组向量中存在XML定义的参数
        if (!param_name[ii].equals(paramName[i])) {
          // The "not found" error fires only when the last URL name also fails to match. An empty
          // URL name array skips this loop, so the declared name is neither added nor reported.
          if (ii == param_name.length - 1) {
            throw new SysException("XML定义的参数:" + paramName[i] + "缺少，传入的参数中没有找到此参数");
          }
        }
        else {
          // For example, declared [a,b], URL names [b,a] and values ["1",""] give a →
          // NullField(param_type[0]) and b → TypeSwitch.getFieldObject("1", param_type[1]).
          if (param_value[ii] != null && !param_value[ii].equals("")) {
            String name = paramName[i];
            // param_type is indexed by the declared name's position, so it needs at least as many
            // entries as param_name.
            String type = paramType[i];
            paramMap.put(name, TypeSwitch.getFieldObject(param_value[ii], type));
           	}else{
              paramMap.put(paramName[i], new NullField(paramType[i]));
            } 
          // Stops at the first match, so when a URL name repeats, its first value wins.
          break;
        }
      }
    }
    return paramMap;
  }
}
