package aml.module.fee;

import java.util.Map;

/**
 * 类说明：收费项目计算web/bsh调用的接口
 */
public interface FeeCalculate {


  /*
    收取费用计算
    businessID＝收费业务流水号
    configDir＝收费业务类型代码（config下的子目录名）
  */
  public Object[][] calculate(String businessId, String configDir);

    /*
     收取费用计算
     feeItemMap＝收费项目的map
     feeParamMap＝收费参数的map
    */
  public Object[][] calculate(Map feeItemMap, Map feeParamMap, String configDir);




}
