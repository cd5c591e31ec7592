/*
 * Moves HTTP request parameters, including those read through SmartUpload, into value objects,
 * maps and lists of uploaded files. It also turns maps or value objects back into a JavaScript
 * block that fills form1 fields. Parameters are matched by name, optionally after stripping a
 * prefix. Typed variants convert values with TypeSwitch, using either the field's class name or a
 * caller-supplied type table, and can store NullField markers for empty values. Outside
 * Constants.IS_DEVELOPING_NOW, SmartUpload names and values are re-decoded from ISO-8859-1 bytes
 * as GBK.
 */
package aml.util.request;

import aml.module.fileupload.vo.FileVO;
import aml.util.TypeSwitch;
import aml.util.vo.VOSwitch;

import com.jspsmart.upload.File;
import com.jspsmart.upload.Files;
import com.jspsmart.upload.SmartUpload;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import tellhow.exception.MessageException;
import tellhow.exception.SysException;
import tellhow.jdbc.support.NullField;
import tellhow.system.Constants;
import tellhow.util.StringUtil;
import tellhow.util.VOParseSysException;
import tellhow.util.VOParser;

public class RequestParamUtil {

	
	/**
	 * Returns only the servlet path, so the context path, extra path info and query string are
	 * left out.
	 */
	public static String getRequestURL(HttpServletRequest request) {
		return request.getServletPath().toString();
	}

	/**
	 * 将Request的字段和VO字段进行对应转换.
	 * 
	 * @param request
	 *            Servlet请求对象
	 * @param vo
	 *            值对象实例
	 * @param prefix
	 *            request中控件名的前缀部分
	 * @param isSetNull
	 *            该方法是否要将为空的字段也传递
	 * @return 返回VO对象,主要是用在Action的处理方法中
	 */
	public static Object switchRequestParamToVO(HttpServletRequest request,
			Object vo, String prefix, boolean isSetNull) {
		Map objectMap = new HashMap();
		// Repeated parameter names keep only their first value, since getParameter returns the
		// first.
		Map requestMap = getParameterMap(request);// 请求所有的字段
		// A null prefix becomes empty so that prefix + field name below is the bare field name
		// rather than "null" followed by it.
		if (prefix == null || prefix.equals(""))
			prefix = "";
		try {
			Class objectClass = vo.getClass();
			// getDeclaredFields covers only fields declared on the VO's own class, so inherited
			// fields are never filled.
			Field[] fields = objectClass.getDeclaredFields();// VO对象中的字段
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				// With prefix "a_" and a field named id, parameter a_id is read, and TypeSwitch
				// converts it using the field's class name, e.g. "java.lang.String" or "int".
				if (requestMap.containsKey(prefix + field.getName())) {// 如果vo对象中有request的字段,则赋值
					String type = field.getType().getName();// 获取字段的类型
					// 得到存有值的字段对象
					Object value = TypeSwitch.getFieldObject(request
							.getParameter(prefix + field.getName()), type);
					objectMap.put(field.getName(), value);// 将字段转MAP
				} else if (isSetNull) {
					// Class.toString yields e.g. "class java.lang.String" for objects but just
					// "int" for primitives, so NullField receives a different form than the
					// getName string used above.
					String type = field.getType().toString();
					NullField value = new NullField(type);
					objectMap.put(field.getName(), value);//将无值的字段转MAP
				}
			}
		} catch (Exception e) {
			throw new VOParseSysException("分析值对象错误！类名："
					+ vo.getClass(), e);
		}
		// Only the class of the passed instance is used here; the collected map and that class go
		// to VOParser.createObject, whose result is returned.
		return VOParser.createObject(vo.getClass(), objectMap);
	}

	/**
	 * 将Request的字段和VO字段进行对应转换.
	 * 
	 * @param request
	 *            Servlet请求对象
	 * @param vo
	 *            值对象实例
	 * @param prefix
	 *            request中控件名的前缀部分
	 * @param isSetNull
	 *            该方法是否要将为空的字段也传递
	 * @return 返回VO数组对象,主要是用在Action的处理方法中
	 */
	public static Object[] switchRequestParamToVO(HttpServletRequest request,
			Object[] vo, String[] prefix, boolean isSetNull) {
		if (prefix == null || vo == null)
			throw new SysException("prefix或vo参数不能为空");
		// Prefixes pair with VOs by index, so vo[i] is filled from parameters named prefix[i] plus
		// a field name.
		if (prefix.length != vo.length)
			throw new SysException("prefix和vo参数数组长度不一致");
		Object[] voObject = new Object[prefix.length];
		for (int i = 0; i < prefix.length; i++) {
			voObject[i] = switchRequestParamToVO(request, vo[i], prefix[i],
					isSetNull);
		}
		return voObject;
	}

	/**
	 * 将Request的字段和VO字段进行对应转换.
	 * 
	 * @param request
	 * @param vo
	 * @return
	 */
	public static Object switchRequestParamToVO(HttpServletRequest request,
			Object vo, boolean isSetNull) {
		// With no prefix, parameter names must equal field names exactly.
		return switchRequestParamToVO(request, vo, null, isSetNull);
	}

	/**
	 * Values stay raw strings with no trimming or conversion; a request without parameters yields
	 * an empty map.
	 */
	public static Map getParameterMap(HttpServletRequest request) {
		Map map = new HashMap();
		Enumeration enumeration = request.getParameterNames();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			map.put(key, request.getParameter(key));
		}
		return map;
	}

	/**
	 * 获取上传的文件列表
	 * @param mySmartUpload
	 * @return
	 */
	public static List getFileVOList(SmartUpload mySmartUpload){
		List list=new ArrayList();
		try {
			Files files = mySmartUpload.getFiles();
			for (int i = 0; i < files.getCount(); i++) {
				File file = files.getFile(i);
				int iSize = file.getSize();
				// Zero-size entries are skipped, so the list may hold fewer items than getCount
				// reports.
				if(iSize!=0){
					byte[] data =new byte[iSize];		
					for( int y=0; y<iSize;y++)
					 {
						 // The content is copied one byte at a time through getBinaryData into a
						 // buffer sized from getSize.
						 data[y] = file.getBinaryData(y);
					}
					String fileName=null;
					if(Constants.IS_DEVELOPING_NOW){
						fileName=file.getFileName();
					}else{
						// ISO-8859-1 maps each char to exactly one byte, so getBytes recovers the
						// raw bytes of the name, which are then decoded as GBK.
						fileName=new String(file.getFileName().getBytes("ISO-8859-1"),"GBK");
					}
					FileVO fileVO=new FileVO();
					fileVO.setFileName(fileName);
					fileVO.setData(data);
					list.add(fileVO);
				}
			}
			return list;
		} catch (Exception e) {
			// Any failure, including an unsupported charset, is wrapped in SysException, so no
			// partial list is returned.
			throw new SysException(e);
		}
		
	}
	
	/**
	 * 将Request中值转换为Map类型
	 * 
	 * @param mySmartUpload
	 *            SmartUpload对象实例
	 * @param prefix
	 *            request中控件名的前缀部分
	 * @param paramTypeMap
	 *            参数的类型表,确定对应参数的正确类型
	 * @param isSetNullObject
	 *            是否要将为空的字段也传递，如果为true，则将该字段设置为
	 *            NullField对象，主要是方便更新数据库用null覆盖原来的值；如果为假，则
	 *            有值的字段进行传递，没有的字段不做处理.
	 * @return 返回Map对象
	 * @throws SysException
	 */
	public static Map switchRequestParamToMap(SmartUpload mySmartUpload ,String prefix,
			Map paramTypeMap, boolean isSetNullObject) {
		Map values = new HashMap();
		try {
			Enumeration enumeration = mySmartUpload.getRequest()
					.getParameterNames();
			while (enumeration.hasMoreElements()) {
				String name = (enumeration.nextElement()).toString();
				// The prefix must be non-null, and the name must be strictly longer than it and
				// start with it: with prefix "q_", "q_name" gives field "name", while "q_" alone
				// is skipped.
				if (name.length() > prefix.length()
						&& name.substring(0, prefix.length()).equals(prefix)) {
					String value=null;
					if(Constants.IS_DEVELOPING_NOW){
					value = mySmartUpload.getRequest().getParameter(
							name);
					}else{
					value = new String(mySmartUpload.getRequest().getParameter(
							name).getBytes("ISO-8859-1"),"GBK");
					}
					String fieldName = name.substring(prefix.length(), name
							.length());
					// Every prefixed parameter needs an entry in paramTypeMap; one missing type
					// aborts the whole conversion, and here the catch below wraps that
					// SysException in another.
					if (paramTypeMap.containsKey(fieldName)) // 判断paramTypeMap中是否有fieldName字段的类型
					{
						String fieldType = paramTypeMap.get(fieldName).toString();
						Object fieldValue = null;
						// Empty values are never converted: they become a NullField of the
						// declared type only when isSetNullObject is true, otherwise the key is
						// left out.
						if (value != null && !value.equals("")) {
							// Trimming happens only after the emptiness test, so a value of spaces
							// passes it and reaches TypeSwitch as an empty string.
							fieldValue = TypeSwitch.getFieldObject(fieldName,
									value.trim(), fieldType);
							values.put(fieldName, fieldValue);
						} else {
							if (isSetNullObject)
								values.put(fieldName, new NullField(fieldType));

						}
					} else {
						throw new SysException("校验错误：缺少[" + fieldName + "]参数的类型");
					}
				}
			}
			return values;
		} catch (Exception e) {
			throw new SysException(e);
		}
	}

	
	/**
	 * 将Request中值转换为Map类型
	 * 
	 * @param request
	 *            Servlet请求对象
	 * @param prefix
	 *            request中控件名的前缀部分
	 * @param paramTypeMap
	 *            参数的类型表,确定对应参数的正确类型
	 * @param isSetNullObject
	 *            是否要将为空的字段也传递，如果为true，则将该字段设置为
	 *            NullField对象，主要是方便更新数据库用null覆盖原来的值；如果为假，则
	 *            有值的字段进行传递，没有的字段不做处理.
	 * @return 返回Map对象
	 * @throws SysException
	 */
	public static Map switchRequestParamToMap(HttpServletRequest request,
			String prefix, Map paramTypeMap, boolean isSetNullObject) {
		// Follows the same rules as the SmartUpload variant, but values are used as the container
		// decoded them, and exceptions propagate unwrapped because there is no catch.
		Map values = new HashMap();
		String name = null;
		String value = null;
		for (Enumeration en = request.getParameterNames(); en
				.hasMoreElements();) {
			name = (String) en.nextElement();
			if (name.length() > prefix.length()
					&& name.substring(0, prefix.length()).equals(prefix)) {
				value = request.getParameter(name);
				String fieldName = name.substring(prefix.length(),
						name.length());
				if (paramTypeMap.containsKey(fieldName)) // 判断paramTypeMap中是否有fieldName字段的类型
				{
					String fieldType = paramTypeMap.get(fieldName).toString();
					Object fieldValue = null;
					if (value != null && !value.equals("")) {
						fieldValue = TypeSwitch.getFieldObject(fieldName, value
								.trim(), fieldType);
						values.put(fieldName, fieldValue);
					} else {
						if (isSetNullObject)
							values.put(fieldName, new NullField(fieldType));

					}
				} else {
					throw new SysException("校验错误：缺少[" + fieldName + "]参数的类型");
				}
			}
		}
		return values;
	}

	
	
	/**
	 * 将Request的字段和对应的值转换为HashMap
	 * 
	 * @param request
	 *            Servlet请求对象
	 * @param prefix
	 *            request中控件名的前缀部分
	 * @return 返回Map对象
	 * @throws SysException
	 */
	public static Map switchRequestParamToMap(HttpServletRequest request,
			String prefix) {
		Map values = new HashMap();
		String name = null;
		String value = null;
		for (Enumeration en = request.getParameterNames(); en
				.hasMoreElements();) {
			name = (String) en.nextElement();
			if (name.length() > prefix.length()
					&& name.substring(0, prefix.length()).equals(prefix)) {
				value = request.getParameter(name);
				// Every prefixed parameter is kept as a trimmed string, empty ones included, with
				// no type table.
				if (value != null) {
					values.put(name.substring(prefix.length(), name.length()),
							value.trim());
				}
			}
		}
		return values;
	}
	
	
	/**
	 * 将Request中值转换为Map类型
	 * @param mySmartUpload  SmartUpload对象实例
	 * @param prefix
	 *            request中控件名的前缀部分
	 * @return 返回Map对象
	 * @throws SysException
	 */
	public static Map switchRequestParamToMap(SmartUpload mySmartUpload ,String prefix) {
		Map values = new HashMap();
		try {
			Enumeration enumeration = mySmartUpload.getRequest()
					.getParameterNames();
			while (enumeration.hasMoreElements()) {
				String name = (String) enumeration.nextElement();
				if (name.length() > prefix.length()
						&& name.substring(0, prefix.length()).equals(prefix)) {
					String value=null;
					if(Constants.IS_DEVELOPING_NOW){
						value = mySmartUpload.getRequest().getParameter(
								name);	
					}else{
						// Same ISO-8859-1 to GBK re-decoding as for file names; failures are
						// wrapped in SysException by the catch below.
						value = new String(mySmartUpload.getRequest().getParameter(
							name).getBytes("ISO-8859-1"),"GBK");
					}
					if (value != null) {
						values.put(name.substring(prefix.length(), name
								.length()), value.trim());
					}
	
				}
			}
			return values;
		} catch (Exception e) {
			throw new SysException(e);
		}
	}

	/**
	 * 将Map对象输出为jsp脚本字符串
	 * 
	 * @param values
	 *            Map对象 键为相应的form实例的字段名，值则为对应的字段值
	 * @param prefix
	 *            相应的字段前缀部分
	 * @return jsp脚本字符串
	 */
	public static String outValuesScriptHtml(Map values, String prefix) {
		// Builds one inline script that defines initValues and calls it at once; key name, prefix
		// p_ and value Tom produce document.form1.p_name.value='Tom';.
		final StringBuffer returnvalue = new StringBuffer();
		returnvalue.append("<script language=\"javascript\">");
		returnvalue.append("function initValues() { ");
		for (Iterator it = values.entrySet().iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			String key = (String) entry.getKey();
			String value = "";
			// Null or empty values emit nothing, leaving those form fields as the page rendered
			// them.
			if (entry.getValue() != null
					&& !entry.getValue().toString().equals("")) {
				// Values pass through StringUtil.transformCharacter before being placed inside the
				// single-quoted literal.
				value = StringUtil.transformCharacter(entry.getValue().toString());
				if (prefix == null || prefix.equals("")) {
					returnvalue.append("document.form1." + key + ".value='"
							+ value + "';");
				} else {
					returnvalue.append("document.form1." + prefix + key
							+ ".value='" + value + "';");
				}
			}
		}
		returnvalue.append("}");
		returnvalue.append("initValues();");
		returnvalue.append("</script>");
		return returnvalue.toString();
	}

	/**
	 * 将VO对象输出为jsp脚本字符串
	 * 
	 * @param vo
	 *            值对象实例，其字段名和字段值将转换为Map
	 * @param prefix
	 *            相应的字段前缀部分
	 * @return jsp脚本字符串
	 */
	public static String outValuesScriptHtml(Object vo, String prefix) {
		// The keys of the map from VOSwitch.getVOToMap become the form field names.
		Map values = VOSwitch.getVOToMap(vo);
		return outValuesScriptHtml(values, prefix);
	}

	/**
	 * Walks the entries, building a local buffer of value then key for each; a null value throws
	 * NullPointerException at toString.
	 */
	public void getScriptHtml(Map map) {
		// 用entrySet()取得map的所有元素
		Set set = map.entrySet();
		Iterator it = set.iterator(); // 取得它的迭代器

		while (it.hasNext()) // 使用迭代器遍历
		{
			Map.Entry entry = (Map.Entry) it.next(); // 取元素放到Map.Entry对象中
			String key = (String) entry.getKey(); // 取得键
			Object value = entry.getValue(); // 取得值
			if (value.toString().equals(value.toString())) {
				String temp = value.toString();
				String temp1 = key.toString();
				StringBuffer returnvalue = new StringBuffer().append(temp)
						.append(temp1);
			} else {// /否则清空
				map.clear();
			}
		}

	}

	/**
	 * 根据名字取得请求参数的值
	 * 
	 * @param request
	 * @param param
	 * @return 如果为空的话，则抛出异常信息。否则返回request的值
	 */

	public static String getParameter(HttpServletRequest request, String param) {
		// A missing name raises MessageException, a present but empty value raises SysException,
		// and otherwise the first value is returned.
		Map parameterMap = getParameterMap(request);
		if (parameterMap.containsKey(param)) {
			// The test is for an exactly empty string, so a value of only spaces is returned.
			if (parameterMap.get(param).toString().equals("")) {
				throw new SysException("错误:您所需要的[" + param + "]参数不能为空");
			} else {
				return request.getParameter(param);
			}
		}
		throw new MessageException("错误:在request中找不到您所需要的[" + param + "]参数");
	}
 
	public static String switchGBK(String value){
		try {
			// Reinterprets a string decoded as ISO-8859-1 as GBK bytes; if a charset is
			// unsupported, the input comes back unchanged.
			return new String(value.getBytes("ISO-8859-1"),"GBK");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	   /* 
     * 用URLEncoder.encode()对URL参数进行转译 
     */
    public static String encodeUrl(String sURL)
    {
	       	String prefixUrl=null;//URL地址
	       	String postfixUrl=null;//URL参数
	       	// Only the text after the first '?' is rewritten; a URL without '?' is returned as is.
	       	int index=sURL.indexOf("?");
	       	if(index!=-1)
	       	{
	       		prefixUrl=sURL.substring(0,index+1);
	       		postfixUrl=sURL.substring(index+1);
	       		String []param=StringUtil.tokenize1(postfixUrl,"&",false,true);
	       		postfixUrl="";
	       		for(int i=0;i<param.length;i++)
	       		{
	       			String []param1=StringUtil.tokenize1(param[i],"=",false,true);
	       			// '&' is re-inserted before every piece except the first.
	       			if(i!=0)postfixUrl+="&";
	       			// Only a piece that splits into exactly two parts on '=' has its value
	       			// encoded; other pieces are copied unchanged.
	       			if(param1.length==2)
	       				try {
	       					// URLEncoder with GBK turns spaces into '+' and non-ASCII characters
	       					// into %XX escapes of their GBK bytes.
	       					postfixUrl=postfixUrl+param1[0]+"="+URLEncoder.encode(param1[1], "GBK");
	       				} catch (UnsupportedEncodingException e) {
	       					throw new SysException("URL转码错误",e);
	       				}
	       			else
	       			postfixUrl+=param[i];
	       		}
	       		sURL=prefixUrl+postfixUrl;
	       	}
	       	return sURL;
    }
    /**
     * Standalone entry point that prints the current time, a fixed date's epoch milliseconds and
     * the days between them.
     */
    public static void  main(String [] agrs){
        long a=System.currentTimeMillis();//取得当前时间
        long time=Date.valueOf("2007-01-29").getTime();//取得时间
        System.out.println(System.currentTimeMillis());
        System.out.println(Date.valueOf("2007-01-29").getTime());
        long b=System.currentTimeMillis()-Date.valueOf("2007-01-29").getTime();
        // Dividing by 86,400,000 (1000*60*60*24) gives elapsed days as a fraction.
        System.out.println((new Double(b).doubleValue()/(1000*60*60*24)));
    }

}
