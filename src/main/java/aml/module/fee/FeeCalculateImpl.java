/*
 * Computes fee items for one business by running a BeanShell script. The string overload loads the
 * SQL and parameter settings for configDir, queries the item and parameter maps for that business,
 * and passes them to the map overload. That overload wraps the maps in a FeeParam, binds it as
 * feeParam and returns the script's result.
 */
package aml.module.fee;

import aml.module.fee.config.FeeConfig;
import aml.module.fee.dao.FeeDao;
import aml.module.fee.dao.entity.FeeDaoEntity;

import bsh.EvalError;
import bsh.Interpreter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import tellhow.exception.SysException;

public class FeeCalculateImpl implements FeeCalculate{

  public Object[][] calculate(String business_id, String configDir) {    

      FeeConfig feeConfig = new FeeConfig(configDir); //建立配置对象
      String feeItemSQL = feeConfig.getFeeItemSQL();//取得收费项目设置的sql
      List feeParamConfigList = feeConfig.getFeeParamConfigList(); //取得计费参数配置

      /*初始化dao对象*/
      FeeDao feeDao = new FeeDaoEntity();

      //取得收费项目的map
      Map feeItemMap = feeDao.getFeeItemMap(feeItemSQL, business_id);
      //取得计费参数的map
      Map feeParamMap = feeDao.getFeeParamMap(feeParamConfigList, business_id);

      return calculate(feeItemMap, feeParamMap, configDir);
  }

  public Object[][] calculate(Map feeItemMap, Map feeParamMap, String configDir) {

    FeeParam feeParam = new FeeParam();
    feeParam.setMap(feeItemMap, feeParamMap);

    Interpreter interpreter = new Interpreter();  
    String url = FeeConfig.getBshUrl(configDir);
    Object[][] fee =(Object[][]) null;

    try {
      interpreter.set("feeParam", feeParam);
      // source returns the value of the script's last statement, so the script must end with an
      // Object[][] or this cast fails.
      fee =(Object[][]) interpreter.source(url);
    }
    catch (EvalError ex) {
      // Script errors and a missing script file are both turned into SysException, with the script
      // path in the message.
      throw new SysException(new StringBuffer("错误：执行[").append(url).
                                  append("]脚本错误。").append(ex).toString());
    }
    catch (IOException ex) {
      throw new SysException(new StringBuffer("错误：找不到[").append(url).
                                  append("]文件。").append(ex).toString());
    }
    return fee;
  }

  public static void main(String[] args) {
    FeeCalculateImpl impl = new FeeCalculateImpl();
    impl.calculate("100000003479", "test");
  }
}
