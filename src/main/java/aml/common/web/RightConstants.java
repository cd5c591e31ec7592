package aml.common.web;

/**
 * <p>Title: AOP 项目</p>
 * <p>Description: 权限常量 </p>
 * @version 1.0
 */
public class RightConstants
{
  //对session中权限对象要显示时的标识
  public final static String SESSION_CONTROL = "sys.control.right";
}
