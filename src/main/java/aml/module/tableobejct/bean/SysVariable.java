/*
 * Values are computed per call; getToday builds a new formatter each time, so no formatter is
 * shared between calls.
 */
package aml.module.tableobejct.bean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统变量，在 GlobalVariable.xml 中配置，供默认值和SQL中的$[变量名]使用
 */
public class SysVariable {

	/**
	 * 当天日期，格式yyyy-MM-dd
	 */
	public String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
