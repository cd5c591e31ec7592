/*
 * Replaces $[name] placeholders in a default-value string with values from configured global
 * variables. Each name is looked up in TableXmlCache, whose entry gives a class and a method name.
 * The class is instantiated by reflection, optionally handed the servlet request and response, and
 * the method's result becomes the replacement text. parse and parse1 are two ways of doing the
 * substitution, and both use the same lookup.
 */
package aml.module.tableobejct.bean;

import aml.module.tableobejct.bean.vo.GlobalVariableVO;
import aml.module.tableobejct.cache.TableXmlCache;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

/**
 * 解析默认值
 */
public class DefaultValueParse {
	/**
	 * Reflection handles for the servlet types, loaded on first use and shared by all calls.
	 */
	static Class requestClass;
	static Class responseClass;

	public static String parse(HttpServletRequest request,HttpServletResponse response,String defaltValue){
		// Loops until no "$[" remains. Each pass takes the first "$[" and the next "]", so
		// "id=$[userId]" gives the key "userId", and the "$[userId]" text is replaced by its value
		// before the search starts again.
		while(defaltValue.indexOf("$[")>=0)
		{
			int beginIndex=defaltValue.indexOf("$[");
			int endIndxe=defaltValue.indexOf("]", beginIndex);
			String key=defaltValue.substring(beginIndex+2,endIndxe);
			String value=getDefalutValue(request,response,key);
			defaltValue=StringUtil.replace(defaltValue, new StringBuffer("$[").append(key).append("]").toString(), value);
		}
		return defaltValue;
	}
	
	/**
	 * Single pass, so values are not searched again. An unclosed $[ or an empty $[] does not match
	 * and stays as text. Each value is quoted before appendReplacement, so $ and \ are kept as
	 * plain characters.
	 */
	public static String parse1(HttpServletRequest request,HttpServletResponse response,String defaltValue){
		StringBuffer sb=new StringBuffer();
		Pattern p=Pattern.compile("\\$\\[[^\\]]+\\]");
		Matcher m=p.matcher(defaltValue);
		while(m.find()){
			String foundstring=m.group();
			// 去掉 "$[" 与 "]"，只保留变量名
			String key=foundstring.substring(2,foundstring.length()-1);
			String value=getDefalutValue(request,response,key);
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		// Copies the text after the last match, or the whole input when nothing matched.
		m.appendTail(sb);
		return sb.toString();
	}
	
	/**
	 * 获取配置表中定义的系统变量的值
	 */
	private static String getDefalutValue(HttpServletRequest request,HttpServletResponse response,String key){
		GlobalVariableVO globalVariableVO=TableXmlCache.getGlobalVariableVO(key);
		String value="";
		try{
			// The class named by the entry is created through its no-argument constructor, so each
			// lookup works on a fresh instance.
			Class objectClass=Class.forName(globalVariableVO.getClass_name());
			Object object=objectClass.newInstance();
			// When the entry is flagged, initServletParam(request, response) is called before the
			// value method so the object can read the current request.
			if(globalVariableVO.getIsHasServletInterface()){
				if(requestClass==null){
					try{
						requestClass=Class.forName("javax.servlet.http.HttpServletRequest");
					}catch(ClassNotFoundException e){
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				if(responseClass==null){
					try{
						responseClass=Class.forName("javax.servlet.http.HttpServletResponse");
					}catch(ClassNotFoundException e){
						throw new NoClassDefFoundError(e.getMessage());
					}
				}
				Method method=objectClass.getMethod("initServletParam", new Class[]{
					requestClass,
					responseClass
				});
				method.invoke(object, new Object[]{
						request,
						response
				});
				
			}
			// The value method takes no arguments, and its result is turned into text with
			// toString. Any failure in the lookup, the reflection or the call is wrapped in a
			// SysException.
			Method method=objectClass.getMethod(globalVariableVO.getMethod_name());
			value=method.invoke(object).toString();
			
		}catch(Exception e){
			throw new SysException("解析默认值错误",e);
		}
		return value;
	}
	
	
	
	public static void main(String[] args) {
	}
}
