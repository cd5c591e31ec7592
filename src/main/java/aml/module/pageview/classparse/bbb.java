package aml.module.pageview.classparse;

/**
 * 示例类，Test1.getB() 返回它的实例
 */
public class bbb {
}
