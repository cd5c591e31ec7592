/*
 * Subclass that adds no behaviour to DataDictionaryVO; its two private fields carry only a name
 * and the Object type.
 */
package aml.app.dictmanager.bean;

import aml.sys.dictionary.vo.DataDictionaryVO;

/**
 * 字典行VO。取值、赋值用DataDictionaryVO的get/set方法；这里重新声明的字段只供
 * VOSwitch、TypeSwitch按getDeclaredField(s)查找字段名及类型（不取字段值）。
 * DataDictionarys.xml中每个column的alias-name都须在此声明字段，typecode、typename以外的还须加get/set。
 */
public class DcVO extends DataDictionaryVO {
	private Object typecode;
	private Object typename;
}
