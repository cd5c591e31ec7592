package aml.module.dbinterface.outfile.bean;

import aml.module.dbinterface.outfile.vo.OutFileParamVO;
import aml.module.report.dao.ReportDAO;
import aml.module.report.bean.ReportDataReader;
import aml.module.report.dao.ReportDAOFactory;
import aml.module.report.vo.DynamicParamVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.util.StringUtil;

/**
 * Runs a report query in one of three modes and returns its rows as Object[][].
 */
public class OutFileDataReader {
  //数据类
  private ReportDAO reportDAO = ReportDAOFactory.getReportDAO();

  /**
   * 获得查询的结果集
   * @param outFileParamVO OutFileParamVO
   * @param paramMap Map
   * @return Object[][]
   */
  public Object[][] getReportData(OutFileParamVO outFileParamVO, Map paramMap) {
    //存储参数的键值对
    Map reportDataMap = new HashMap();
    Object[][] bodyData = null;
    //开始连接
    reportDAO.getJDBCBase().beginConnection();
    //包含参数列表
    String paramname[] = null;
    //参数值列表
    Object paramvalue[] = null;
    try {
      // Mode 0 binds the [key] placeholders of the SQL text. Modes 1 and 2 pass the values to the DAO
      // in the order of param_name.
      switch (outFileParamVO.getSql_model()) {
        case 0:
          //转换sql
          List params = new ArrayList();
          String sql = swithSql(outFileParamVO.getSql(),
                                outFileParamVO.getDynamicParamVOList(),
                                paramMap, params);
          //返回结果集
          bodyData = reportDAO.getDataObject(sql, params.toArray(),
                                             outFileParamVO.getFieldnames());
          break;
        case 1:
          //包含参数列表
          paramname = outFileParamVO.getParam_name();
          paramvalue = getParamValue(paramname, paramMap);
          //返回结果集
          bodyData = reportDAO.getRefCursorOfFunc(outFileParamVO.getSql(),
                                                  paramname, paramvalue,
                                                  outFileParamVO.getFieldnames());
          break;
        case 2:
          //包含参数列表
          paramname = outFileParamVO.getParam_name();
          paramvalue = getParamValue(paramname, paramMap);
          //返回结果集
          bodyData = reportDAO.getRefCursorOfProc(outFileParamVO.getSql(),
                                                  paramname, paramvalue,
                                                  outFileParamVO.getFieldnames());
          break;
        default:
          throw new SysException("不能支持Sql_model类型[" +
                                 outFileParamVO.getSql_model() + "]");
      }
    }catch (Exception e) {
      //异常处理
      throw new JDBCDAOSysException(e);
    }finally {
      //结束连接
      reportDAO.getJDBCBase().endConnection();
    }
    return bodyData;
  }

  /**
   * 解析参数
   * @param param_name String[]
   * @param paramMap Map
   * @return Object[]
   */
  private Object[] getParamValue(String[] param_name, Map paramMap) {
    //参数值
    Object[] param_value = new Object[param_name.length];
    // Only an absent key fails; a key mapped to null is passed through as null.
    for (int i = 0; i < param_name.length; i++) {
      //存储键值对中不存在指定参数键
      if (!paramMap.containsKey(param_name[i])) {
        throw new SysException("缺少参数[" + param_name[i] + "]");
      }
      //获得参数值
      param_value[i] = paramMap.get(param_name[i]);
    }
    return param_value;
  }

  /**
   * 转换参数
   * @param sql String
   * @param dynamicParamVOList List
   * @param paramMap Map
   * @return String
   */
  private String swithSql(String sql, List dynamicParamVOList,
                          Map paramMap, List params) {
    //动态参数转码
    sql += switchDynamicSql(dynamicParamVOList, paramMap);
    // Placeholders are matched without regard to case after the dynamic fragments are appended;
    // the rest of the SQL text and the values keep their case.
    //键值替换: 引号内单引号转义, 引号外作为绑定参数
    return ReportDataReader.bindParams(sql, paramMap, params);
  }

  /**
   * 参数动态转码
   * @param dynamicParamVOList List
   * @param paramMap Map
   * @return String
   */
  private String switchDynamicSql(List dynamicParamVOList,
                                  Map paramMap) {
    // Fragments are appended in list order, each after a space. A parameter missing from paramMap,
    // or a type other than 0 to 2, adds nothing.
    String sql = "";
    for (int i = 0; i < dynamicParamVOList.size(); i++) {
      DynamicParamVO dynamicParamVO = (DynamicParamVO)
          dynamicParamVOList.get(i);
      if (paramMap.containsKey(dynamicParamVO.getParam())) {
        Object paramvalue = paramMap.get(dynamicParamVO.getParam());
        switch (dynamicParamVO.getDynamic_type()) {
          // Values are trimmed before the check. A blank value counts as empty under all three
          // types, so "not equal" adds nothing for it either.
          case 0: //不为空
            if (paramvalue != null &&
                !paramvalue.toString().trim().equals("")) {
              sql += " " + dynamicParamVO.getValue();
            }
            break;
          case 1: //等于
            if ( (paramvalue != null &&
                  !paramvalue.toString().trim().equals(""))
                &&
                (paramvalue.toString().trim().equals(dynamicParamVO.
                getCompare_value()))) {
              sql += " " + dynamicParamVO.getValue();
            }
            break;
          case 2: //不等于
            if ( (paramvalue != null &&
                  !paramvalue.toString().trim().equals(""))
                &&
                (!paramvalue.toString().trim().equals(dynamicParamVO.
                getCompare_value()))) {
              sql += " " + dynamicParamVO.getValue();
            }
            break;
        }
      }
    }
    return sql;
  }
}
