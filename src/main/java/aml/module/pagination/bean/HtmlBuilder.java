/*
 * Builds, as strings, the HTML and JavaScript of a paged table page: the query form and its
 * controls, the scripts that submit or export it, the action-button row, the data table (flat or
 * split into groups) and the pagination bar. outTableInfo turns rows into an Object[][] and hands
 * it to the grouped or flat renderer. Both renderers find each column by name in
 * mapFieldNameLocation and fill link placeholders from the row and from system parameters.
 * outQueryHtml lays out controls from outControl and adds createQueryFieldOfValuesScriptHtml to
 * refill them. The class has no fields, so calls share no state, but the button-row loop writes
 * the substituted href back into each multi-select CustomFieldVO.
 */
package aml.module.pagination.bean;

import aml.common.web.WebConstants;
import aml.module.outfile.bean.HtmlFile;
import aml.module.pagination.vo.AjaxComboboxVO;
import aml.module.pagination.vo.CheckDataVO;
import aml.module.pagination.vo.GroupingDataVO;
import aml.module.pagination.vo.GroupingParamVO;
import aml.module.pagination.vo.OutFileParamVO;
import aml.module.pagination.vo.OutTableParamVO;
import aml.module.pagination.vo.QueryFieldVO;
import aml.module.tableobejct.bean.FiledValueManager;
import aml.module.tableobejct.bean.WebContriver;
import aml.sys.dictionary.vo.DataDictionaryVO;
import aml.util.TypeSwitch;
import aml.util.request.RequestParamUtil;
import aml.util.vo.VOSwitch;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.NoSuchObjectSysException;
import tellhow.util.StringUtil;

/**
 * Every method is static and returns markup as a String. The caller places that string in the
 * page; nothing is written to the response here.
 */
public class HtmlBuilder {
	/**
	 * 输出单个查询条件的控件html
	 * @param queryFieldVO 搜索字段vo
	 * @param queryComboboxValue 查询控件combobox的值的map,key为字段名,值为DataDictionaryVO列表
	 * @param ajaxComboxMap 多级联动组数据列表
	 * @param viewname
	 * @param sysParamKeys
	 * @param sysParamValues
	 * @return
	 */
	public static String outControl(QueryFieldVO queryFieldVO,Map queryComboboxValue,Map ajaxComboxMap,String viewname,String sysParamKeys,String sysParamValues){
		// Markup for one query control collects here. A control type other than 1, 2, 15 or 3 adds
		// nothing, and the method then returns an empty string.
		StringBuffer returnvalue=new StringBuffer("");		
		// The field name is used three ways: as the control's name attribute, as the key into
		// queryComboboxValue, and as the key into ajaxComboxMap.
		String fieldName=queryFieldVO.getFieldName();
		String properName=queryFieldVO.getFieldType();
		
		// controlType picks the markup below: 1 is a text box, 2 a day picker, 15 a year-month
		// picker and 3 a select list.
		int controlType=queryFieldVO.getControlType();
		// The id records the kind of value and whether it may be empty. It starts as string_null,
		// so a non-select control whose field type is none of the checked ones keeps string_null
		// even when is_can_null is false.
		String fieldid="string_null";
		boolean is_can_null=queryFieldVO.getIs_can_null();		
		// A select (type 3) is tested before the field type. A java.lang.Long field shown as a
		// select therefore gets combobox or combobox_null, not num.
		if(queryFieldVO.getControlType()==3){
			if(is_can_null){
				fieldid="combobox_null";
			}else{
				fieldid="combobox";
			}
		}else if(queryFieldVO.getFieldType().equals("java.lang.String")){
			if(is_can_null){
				fieldid="string_null";
			}else{
				fieldid="string";
			}
		}else if((queryFieldVO.getFieldType().equals("java.lang.Double"))||
				(queryFieldVO.getFieldType().equals("java.lang.Float"))||
				(queryFieldVO.getFieldType().equals("java.lang.Integer"))||
				(queryFieldVO.getFieldType().equals("java.lang.Long"))				
				){
			if(is_can_null){
				fieldid="num_null";
			}else{
				fieldid="num";
			}
		}else if(queryFieldVO.getFieldType().equals("java.sql.Date")){
			if(is_can_null){
				fieldid="date_null";
			}else{
				fieldid="date";
			}
		}

		//文本框
		if(controlType==1){
			returnvalue.append(new StringBuffer("<input name=\"")
			                       .append(fieldName)
			                       .append("\" id=\"")
			                       .append(fieldid)
			                       .append("\" type=\"text\" size=\"15\" >")				
								  .toString());			
		
			// A required field gets two spaces and an asterisk after the control. Every branch
			// adds the same marker the same way.
			if(!is_can_null){
				returnvalue.append("&nbsp&nbsp*");
			}
		//日期
		}else if (controlType==2){			
			// The picker opens from a click on the clock image, not on the input. The image finds
			// its input as the first element named after the field.
			String style="style='cursor:hand'";
			// dateFmt yyyy-MM-dd makes the picker write a four-digit year, month and day joined by
			// hyphens.
			String onClick=new StringBuffer(" onclick=\"WdatePicker({el:document.getElementsByName('")
								.append(fieldName)
								.append("')[0],dateFmt:'yyyy-MM-dd',skin:'whyGreen'}) \" ")
								.toString();
			returnvalue.append(new StringBuffer("<input  type='text' ")
								            .append("name=")
								            .append(fieldName)
								            .append(" id='")
								            .append(fieldid).append("'/>")
								            .append("<img name='")
								            .append(fieldName)
								            .append("_pic' src=\"")
								            .append(WebConstants.ROOT_CONTEXT_PATH)
								            .append("/aml/common/images/Clock.gif\"  ")
								            .append(style)
								            .append(" alt=\"弹出日历下拉菜单\" ")
								            .append(onClick)
								            .append(" />")
								            .toString());
			// Same required marker as the text box.
			if(!is_can_null){
				returnvalue.append("&nbsp&nbsp*");
			}
		//年月
		}else if(controlType==15){
			// This branch matches type 2 except for the picker format yyyyMM. The value written is
			// six digits: year, then month, with no separator.
			String style="style='cursor:hand'";
			String onClick=new StringBuffer(" onclick=\"WdatePicker({el:document.getElementsByName('")
								.append(fieldName)
								.append("')[0],dateFmt:'yyyyMM',skin:'whyGreen'}) \" ")
								.toString();
			returnvalue.append(new StringBuffer("<input  type='text' ")
								            .append("name=")
								            .append(fieldName)
								            .append(" id='")
								            .append(fieldid).append("'/>")
								            .append("<img name='")
								            .append(fieldName)
								            .append("_pic' src=\"")
								            .append(WebConstants.ROOT_CONTEXT_PATH)
								            .append("/aml/common/images/Clock.gif\"  ")
								            .append(style)
								            .append(" alt=\"弹出日历下拉菜单\" ")
								            .append(onClick)
								            .append(" />")
								            .toString());
			// Same required marker as the other controls.
			if(!is_can_null){
				returnvalue.append("&nbsp&nbsp*");
			}
		//下拉框
		}else if(controlType==3){
			//控件
			String onChange="";
			// onChange stays empty unless this field is the source of a cascade group in
			// ajaxComboxMap. A plain select gets no handler.
			if(ajaxComboxMap.containsKey(fieldName)){					
				AjaxComboboxVO ajaxComboboxVO=(AjaxComboboxVO)ajaxComboxMap.get(fieldName);
				String relationQueryFieldNames=ajaxComboboxVO.getRelationQueryFieldNames();				
				// The related field names arrive as one semicolon-separated string.
				String relationQueryFieldNamesArray[]=StringUtil.tokenize(relationQueryFieldNames,";",true,true);
				
				//从表单中取的参数值
				String sys_tv_value="";
				String sys_tv_key="";
				// sys_tv_key keeps the related names as they came, while sys_tv_value is built
				// below with one bracketed placeholder per name, in the same order.
				sys_tv_key=ajaxComboboxVO.getRelationQueryFieldNames();
				// Example: the related names a;b give sys_tv_value [a];[b]. On i=0 the code adds
				// [a], then a semicolon because 0 < 1. On i=1 it adds [b] and no semicolon.
				for(int i=0;i<relationQueryFieldNamesArray.length;i++){
					sys_tv_value=new StringBuffer(sys_tv_value)
								  .append("[")
								  .append(relationQueryFieldNamesArray[i])
								  .append("]")
								  .toString();
					if(i<relationQueryFieldNamesArray.length-1){
						sys_tv_value=new StringBuffer(sys_tv_value)
									      .append(";")
									      .toString();
					}
				}
				// When the page has system parameters, they go in front of both lists with a
				// semicolon, so keys and values stay aligned by position. Example: keys k, values
				// v and related names a;b give key k;a;b and value v;[a];[b].
				if((sysParamValues!=null)&&(!sysParamValues.equals(""))){
					sys_tv_value=new StringBuffer(sysParamValues)
								              .append(";")
								              .append(sys_tv_value)
								              .toString();
					sys_tv_key=new StringBuffer(sysParamKeys)
					              .append(";")
					              .append(sys_tv_key)
					              .toString();
				}
				
				//联动查询的ajax地址
				String url=new StringBuffer(WebConstants.ROOT_CONTEXT_PATH)
								.append("/aml/servlet.jsp")
								.append("?servlet_id=tableViewAction")
								.append("&servlet_method=ajax")
								.append("&viewname=")
								.append(escapeJsAttribute(String.valueOf(viewname)))
								.append("&myQueryFieldName=")
								.append(ajaxComboboxVO.getMyQueryFieldName())
								.append("&sys_tv_key=")
								.append(escapeJsAttribute(String.valueOf(sys_tv_key)))
								.append("&sys_tv_value=")
								.append(escapeJsAttribute(String.valueOf(sys_tv_value)))
								.toString();
				// The ajax URL targets tableViewAction's ajax method. viewname, sys_tv_key and
				// sys_tv_value go through escapeJsAttribute because they sit in a single-quoted JS
				// string inside a double-quoted onChange attribute. String.valueOf turns a null
				// viewname into the text null instead of failing.
				onChange=new StringBuffer("onChange=\"doAjax('")
					.append(url)
					.append("','")
					.append(relationQueryFieldNames)
					.append("','")
					.append(ajaxComboboxVO.getAjaxQueryFieldName())
					.append("')\" ")
					.toString();
			}

			// The select carries the optional onChange, then the field name and the id chosen
			// above.
			returnvalue.append(new StringBuffer("<select ")
			                        .append(onChange)			                        
			                        .append(" name=\"")
			                        .append(fieldName)
			                        .append("\" id=\"")
			                        .append(fieldid)
			                        .append("\" >")
			                        .toString());			
			// The first option has an empty value, so a select left unchosen submits an empty
			// string.
			returnvalue.append("<option value =''>请选择</option>");			

			// Options come from the dictionary list stored under the field name. A field with no
			// entry in queryComboboxValue gets only the empty first option.
			if(queryComboboxValue.containsKey(fieldName)){
				List list=(List)queryComboboxValue.get(fieldName);
				for(int i=0;i<list.size();i++){
					DataDictionaryVO vo=(DataDictionaryVO)list.get(i);
					// A dictionary entry with no code stops rendering with SysException, because
					// every option needs a value. A missing name is allowed; StringBuffer.append
					// of a null String writes the text null as the label.
					if(vo.getTypecode()==null)
					{
						throw new SysException(new StringBuffer("tableview查询字段取值错误:").append(fieldName)
							                       .append("字典的中有编码字段为空的记录").toString());
					}
					String optionValue=vo.getTypecode().toString();
					String optionName=null;
					if(vo.getTypename()!=null)
					{
						optionName=vo.getTypename().toString();
					}
					returnvalue.append(new StringBuffer("<option value ='")
					                       .append(optionValue)
						                   .append("'>")
						                   .append(optionName)
						                   .append("</option>")
						                   .toString());
				}					
			}
			
			
			returnvalue.append("</select>");
			// Same required marker as the other controls.
			if(!is_can_null){
				returnvalue.append("&nbsp&nbsp*");
			}			
		}
		
		return returnvalue.toString();
	}
	/**
	 * outControl1 follows the same id rules and the same markup for types 1, 2 and 3 as
	 * outControl. It has no cascade onChange, no year-month type 15 and no ajax parameters, so it
	 * needs only the field and the dictionary map.
	 */
	public static String outControl1(QueryFieldVO queryFieldVO,Map queryComboboxValue){
		StringBuffer returnvalue=new StringBuffer("");		
		String fieldName=queryFieldVO.getFieldName();
		String properName=queryFieldVO.getFieldType();
		
		int controlType=queryFieldVO.getControlType();
		String fieldid="string_null";
		boolean is_can_null=queryFieldVO.getIs_can_null();		
		// The same rules as in outControl set the kind-and-nullability id.
		if(queryFieldVO.getControlType()==3){
			if(is_can_null){
				fieldid="combobox_null";
			}else{
				fieldid="combobox";
			}
		}else if(queryFieldVO.getFieldType().equals("java.lang.String")){
			if(is_can_null){
				fieldid="string_null";
			}else{
				fieldid="string";
			}
		}else if((queryFieldVO.getFieldType().equals("java.lang.Double"))||
				(queryFieldVO.getFieldType().equals("java.lang.Float"))||
				(queryFieldVO.getFieldType().equals("java.lang.Integer"))||
				(queryFieldVO.getFieldType().equals("java.lang.Long"))				
				){
			if(is_can_null){
				fieldid="num_null";
			}else{
				fieldid="num";
			}
		}else if(queryFieldVO.getFieldType().equals("java.sql.Date")){
			if(is_can_null){
				fieldid="date_null";
			}else{
				fieldid="date";
			}
		}

		//文本框
		if(controlType==1){
			returnvalue.append(new StringBuffer("<input name=\"")
			                       .append(fieldName)
			                       .append("\" id=\"")
			                       .append(fieldid)
			                       .append("\" type=\"text\" size=\"15\" >")				
								  .toString());			
		
			if(!is_can_null){
				returnvalue.append("&nbsp&nbsp*");
			}
		//日期
		}else if (controlType==2){			
			String style="style='cursor:hand'";
			String onClick=new StringBuffer(" onclick=\"WdatePicker({el:document.getElementsByName('")
								.append(fieldName)
								.append("')[0],dateFmt:'yyyy-MM-dd',skin:'whyGreen'}) \" ")
								.toString();
			returnvalue.append(new StringBuffer("<input  type='text' ")
								            .append("name=")
								            .append(fieldName)
								            .append(" id='")
								            .append(fieldid).append("'/>")
								            .append("<img name='")
								            .append(fieldName)
								            .append("_pic' src=\"")
								            .append(WebConstants.ROOT_CONTEXT_PATH)
								            .append("/aml/common/images/Clock.gif\"  ")
								            .append(style)
								            .append(" alt=\"弹出日历下拉菜单\" ")
								            .append(onClick)
								            .append(" />")
								            .toString());
			if(!is_can_null){
				returnvalue.append("&nbsp&nbsp*");
			}
		//下拉框
		}else if(controlType==3){
			// This select never has an onChange handler, whatever cascade settings exist
			// elsewhere.
			returnvalue.append(new StringBuffer("<select name=\"")
			                        .append(fieldName)
					                  .append("\" id=\"")
					                  .append(fieldid)
					                  .append("\" >")
					                  .toString());
			// The empty-valued first option makes an unchosen select submit an empty string.
			returnvalue.append("<option value =''>请选择</option>");	
			if(queryComboboxValue.containsKey(fieldName)){
				List list=(List)queryComboboxValue.get(fieldName);
				for(int i=0;i<list.size();i++){
					DataDictionaryVO vo=(DataDictionaryVO)list.get(i);
					String optionValue=vo.getTypecode().toString();
					// A null type name gives a null label, which append writes as the text null.
					String optionName=vo.getTypename()==null?null:vo.getTypename().toString();
					returnvalue.append(new StringBuffer("<option value ='")
					                       .append(optionValue)
						                   .append("'>")
						                   .append(optionName)
						                   .append("</option>")
						                   .toString());
				}					
			}
			returnvalue.append("</select>");
			// Required marker, as in the other controls.
			if(!is_can_null){
				returnvalue.append("&nbsp&nbsp*");
			}			
		}
		
		return returnvalue.toString();
	}
	/**
	 * 输出导出文件的js脚本,把所有查询条件拼接到提交地址中
	 * @param request
	 * @param queryFiledList
	 * @param sysParamKeyName
	 * @param sysParamValueName
	 * @param isHiddenQueryPage
	 * @param queryInitParam
	 * @return
	 */
	public static String outOutFileJS(HttpServletRequest request,List queryFiledList,String sysParamKeyName,String sysParamValueName,
			boolean isHiddenQueryPage,Map queryInitParam){
		//系统传入的参数值
		String sysParamKeys=request.getParameter(sysParamKeyName);
		// outOutFileJS emits a function outFile(report_type). It runs Check(), then points
		// queryform at tableViewAction's outFile method with every query value attached and
		// submits the form.
		String sysParamValues=request.getParameter(sysParamValueName);
		
		StringBuffer returnvalue=new StringBuffer("");
		//隐藏查询
		String hidden_btn=request.getParameter("isHiddenQueryPage");
		if(hidden_btn!=null)
		{
			if(hidden_btn.toLowerCase().equals("true"))
			{
				isHiddenQueryPage=true;
			}else
			{
				isHiddenQueryPage=false;
			}
		}	
		//js检错脚本
		returnvalue.append("<script language=\"javascript\">");
		returnvalue.append(" function outFile(report_type){");
		// When Check() is false the function returns false before the URL is built. Otherwise the
		// empty then-branch lets execution carry on.
		returnvalue.append("if(Check()) {} else {return false;}");
		// Target _blank sends the export to a new window. It is set back to _self after submit, so
		// a later normal query still posts into the current window.
		String action="document.queryform.target='_blank';";
		String param="";
		String paramSplit="";		
		//创建查询语句
		action=new StringBuffer(action).append("document.queryform.action=\"")
		.append(WebConstants.ROOT_CONTEXT_PATH)
		.append("/aml/servlet.jsp?servlet_id=tableViewAction")
		.append("&servlet_method=outFile").toString();
		// The action being built is a JavaScript expression: literal pieces in double quotes,
		// joined with + to values read when the script runs.
		paramSplit="&";	
		action=new StringBuffer(action)
		.append(paramSplit).append("viewname=")
		.append(escapeJsString(String.valueOf(request.getParameter("viewname"))))
		.toString();
		// The literal closes just before +report_type, so the argument given to outFile becomes
		// the param5 value. The generated text ends with &param5="+report_type.
		action=new StringBuffer(action)
		.append(paramSplit)
		.append("param5")
		.append("=\"+report_type")
		.toString();
		// System parameters are sent only when both names are keys of the request's parameter map.
		// The values sit in a double-quoted string inside a script element, not an attribute, so
		// only the JS-string escape is applied, without the HTML step used in outControl.
		if(getSys_tv_Param(request,sysParamKeyName)!=null && getSys_tv_Param(request,sysParamValueName)!=null){
			param=new StringBuffer(param)
			.append("+\"")
			.append(paramSplit).append(sysParamKeyName).append("=")
			.append(escapeJsString(String.valueOf(getSys_tv_Param(request,sysParamKeyName))))
			.append("\"").toString();
			param=new StringBuffer(param)
			.append("+\"")
			.append(paramSplit).append(sysParamValueName).append("=")
			.append(escapeJsString(String.valueOf(getSys_tv_Param(request,sysParamValueName))))
			.append("\"").toString();
		}
		
		// Each query field adds +"&name="+tableView_escape(document.queryform.name.value). Values
		// are therefore read from the form when the user clicks, not when the page is built.
		// Fields a and b give
		// ...+"&a="+tableView_escape(document.queryform.a.value)+"&b="+tableView_escape(document.queryform.b.value).
		for(int i=0;i<queryFiledList.size();i++){
			QueryFieldVO  queryFieldVO=(QueryFieldVO)queryFiledList.get(i);
			String queryFieldName=queryFieldVO.getFieldName();
			
			param=new StringBuffer(param)
			.append("+\"")
			.append(paramSplit).append(queryFieldName).append("=\"")
			.append("+tableView_escape(document.queryform.").append(queryFieldName).append(".value)")
			.toString();
		}
		// SYS_IS_DISP=true marks the request as coming from the form.
		// createQueryFieldOfValuesScriptHtml applies initial defaults only when this parameter is
		// absent.
		param=new StringBuffer(param).append("+\"").append(paramSplit).append("SYS_IS_DISP").append("=true\"").toString();
		
		// action ends right after report_type and param begins with +", so joining them gives one
		// assignment statement, ended by the semicolon.
		returnvalue.append(new StringBuffer(action).append(param).append(";").toString());			
		returnvalue.append("document.queryform.submit();");
		returnvalue.append("document.queryform.target='_self';");		
		returnvalue.append("}");
		returnvalue.append("</script>");			
		
		return returnvalue.toString();
	}
	
	/**
	 * This overload passes a null pageTarget, so no page-target markup goes between the script and
	 * the query table.
	 */
	public static String outQueryHtml(HttpServletRequest request,List queryFiledList,Map queryComboboxValue,String sysParamKeyName,
			String sysParamValueName,boolean is_use_navigation,Map ajaxComboxMap,boolean isHiddenQueryPage,Map queryInitParam){
		return outQueryHtml(request,queryFiledList,queryComboboxValue,sysParamKeyName,
			sysParamValueName,null,is_use_navigation,ajaxComboxMap,
			isHiddenQueryPage,queryInitParam)	;		
	}
	
	/**
	 * Emits only an empty form named queryform, with no fields, for pages that need a form of that
	 * name without the full query area.
	 */
	public static String outQueryForm(){
		StringBuffer returnvalue=new StringBuffer("");
		returnvalue.append("<form name=\"queryform\" method=\"post\" action=\"\">");
		returnvalue.append("</form>");
		return returnvalue.toString();
	}
	/**
	 * 输出查询表单html文本
	 * @param request
	 * @param queryFiledList
	 * @param queryComboboxValue
	 * @param sysParamKeyName
	 * @param sysParamValueName
	 * @param pageTarget 页面跳转
	 * @param is_use_navigation
	 * @param ajaxComboxMap
	 * @param isHiddenQueryPage
	 * @param queryInitParam 初始参数,比如默认地区
	 * @return
	 */
	public static String outQueryHtml(HttpServletRequest request,List queryFiledList,Map queryComboboxValue,String sysParamKeyName,
			String sysParamValueName,String pageTarget,boolean is_use_navigation,Map ajaxComboxMap,boolean isHiddenQueryPage,Map queryInitParam){
		//系统传入的参数值
		String sysParamKeys=request.getParameter(sysParamKeyName);
		// The result, in order: a script defining postqueryform(), the optional pageTarget markup,
		// the query table holding the form and its controls, a value-restore script, a floating
		// hide link, and, when the query area is hidden, a script that runs that link's call once.
		String sysParamValues=request.getParameter(sysParamValueName);
		
		StringBuffer returnvalue=new StringBuffer("");
				
		//隐藏查询
		String hidden_btn=request.getParameter("isHiddenQueryPage");
		// A request parameter isHiddenQueryPage overrides the argument. Only true, in any letter
		// case, gives true; any other value present gives false; absent leaves the argument
		// unchanged.
		if(hidden_btn!=null)
		{
			if(hidden_btn.toLowerCase().equals("true"))
			{
				isHiddenQueryPage=true;
			}else
			{
				isHiddenQueryPage=false;
			}
		}
		
		
		//js检错脚本
		returnvalue.append("<script language=\"javascript\">");
		returnvalue.append(" function postqueryform(){");
		// As in outFile, a false Check() stops the submit before the URL is built.
		returnvalue.append("if(Check()) {} else {return false;}");
		String action="";
		String param="";
		String paramSplit="";
		//创建查询语句
		if(is_use_navigation){
			//有目录式的做法实现搜索跳转
			action=new StringBuffer("document.queryform.action=\"")
		    .append(WebConstants.ROOT_CONTEXT_PATH)
		    .append("/pageLocationAction.do?flag=refresh&href=")
		    .append(RequestParamUtil.getRequestURL(request))
		    .append("?\"")
		    .toString();			
		    // In navigation mode the form goes to pageLocationAction.do with the current URL in
		    // href. The query pieces are joined with * instead of &, so the outer request does not
		    // split them off as its own parameters. Example: ...href=<current
		    // url>?viewname=v*servlet_id=s*...
		    paramSplit="*";
			
		}else{		    
			//无目录式的做法实现搜索跳转
			action=new StringBuffer("document.queryform.action=\"")
		    .append(RequestParamUtil.getRequestURL(request))
		    .append("?\"")
		    .toString();			
		    // Without navigation the form posts back to the current URL, with & as the usual
		    // separator.
		    paramSplit="&";			
		}					
		
		// viewname, servlet_id and servlet_method are copied from this request so the resubmitted
		// page runs the same action. viewname has no leading separator because it follows the ?
		// that ends the action literal. A missing value becomes the text null through
		// String.valueOf.
		param=new StringBuffer("+\"").append("viewname=").append(escapeJsString(String.valueOf(request.getParameter("viewname")))).append("\"").toString();
		param=new StringBuffer(param).append("+\"").append(paramSplit).append("servlet_id=").append(escapeJsString(String.valueOf(request.getParameter("servlet_id")))).append("\"").toString();
		param=new StringBuffer(param).append("+\"").append(paramSplit).append("servlet_method=").append(escapeJsString(String.valueOf(request.getParameter("servlet_method")))).append("\"").toString();
		
		// System parameters are forwarded only when both are present, escaped for a double-quoted
		// JS string as in outFile.
		if(getSys_tv_Param(request,sysParamKeyName)!=null&&getSys_tv_Param(request,sysParamValueName)!=null){
			param=new StringBuffer(param)
			            .append("+\"")
			            .append(paramSplit).append(sysParamKeyName).append("=")
			            .append(escapeJsString(String.valueOf(getSys_tv_Param(request,sysParamKeyName))))
			            .append("\"")
			            .toString();
			param=new StringBuffer(param)
						.append("+\"")
						.append(paramSplit).append(sysParamValueName).append("=")
						.append(escapeJsString(String.valueOf(getSys_tv_Param(request,sysParamValueName))))
						.append("\"")
						.toString();
		}
		
		// Each field value is read from the form when the button is clicked and encoded by
		// tableView_escape, as in outFile.
		for(int i=0;i<queryFiledList.size();i++){
			QueryFieldVO  queryFieldVO=(QueryFieldVO)queryFiledList.get(i);
			String queryFieldName=queryFieldVO.getFieldName();
			
			param=new StringBuffer(param).append("+\"")
			            .append(paramSplit).append(queryFieldName).append("=\"")
			            .append("+tableView_escape(document.queryform.").append(queryFieldName).append(".value)")
			            .toString();
		}
		// Unlike in outOutFileJS, this literal stays open. The next step adds &isHiddenQueryPage="
		// and the hidden input's value read at click time, giving
		// ...SYS_IS_DISP=true&isHiddenQueryPage="+document.queryform.isHiddenQueryPage.value. In
		// navigation mode both separators are *.
		param=new StringBuffer(param).append("+\"").append(paramSplit).append("SYS_IS_DISP").append("=true")
		        .toString();
		param=new StringBuffer(param).append(paramSplit).append("isHiddenQueryPage").append("=\"").append("+document.queryform.isHiddenQueryPage.value").toString();
		
		returnvalue.append(new StringBuffer(action).append(param).append(";").toString());
			
		
		// The query values travel in the action URL; setting post here only fixes how the form
		// itself is sent.
		returnvalue.append("document.queryform.method=\"post\";");
		returnvalue.append("document.queryform.submit();");
		returnvalue.append("}");
		returnvalue.append("</script>");
				
		
		// pageTarget goes in between the script and the table only when it is non-null and
		// non-empty.
		if(pageTarget!=null&&!pageTarget.equals("")){
			returnvalue.append(pageTarget);			
		}
		
		// The id queryTable is what the hide link and the load-time script pass to showQueryPage.
		// The form is opened inside this table.
		returnvalue.append("<table id='queryTable'  width=\"100%\" border=\"1\" align=\"center\" cellpadding=\"0\" cellspacing=\"0\">");
		returnvalue.append("<form name=\"queryform\" method=\"post\" action=\"\">");
		// The hidden input holds the hide state in effect now, so the next submit sends it back
		// through the isHiddenQueryPage parameter read above.
		returnvalue.append(new StringBuffer("<input name='isHiddenQueryPage'  type='hidden' value='").append(isHiddenQueryPage).append("'>").toString());
		returnvalue.append("<tr>");
		returnvalue.append("<th  colspan=\"4\" align=\"center\">查询条件</th>");
		returnvalue.append("</tr>");
		int rowcount=0;
		// Fields are laid out two per row, rounded up. Five fields give 5/2+5%2 = 2+1 = 3 rows,
		// and the last row holds field 4 plus two blank cells. Four fields give 2 full rows. An
		// empty list gives no field rows.
		rowcount=queryFiledList.size()/2+queryFiledList.size()%2;
		for(int i=0;i<rowcount;i++){			
			returnvalue.append("<tr>");			
			//文本			
			returnvalue.append(new StringBuffer("<td width=\"30%\" height=\"20\" align=\"right\">")
					                .append(((QueryFieldVO)queryFiledList.get(2*i)).getFieldCnName()).append(":</td> ")
					                .toString());
			// The left pair of each row is field 2*i, with its label before its control.
			returnvalue.append(new StringBuffer("<td width=\"20%\" height=\"20\">")
                            .append(outControl(((QueryFieldVO)queryFiledList.get(2*i)),queryComboboxValue,ajaxComboxMap,request.getParameter("viewname"),sysParamKeys,sysParamValues))
                            .append("</td>")
					        .toString());
			// Only the last row can be short. With an odd count it gets two filler cells to stay
			// four columns wide; with an even count its partner 2*i+1 exists.
			if(i==rowcount-1){
				if(queryFiledList.size()%2>0){				
					returnvalue.append("<td width=\"20%\" height=\"20\" align=\"right\"> &nbsp </td> ");
					returnvalue.append("<td width=\"30%\" height=\"20\" align=\"right\"> &nbsp </td>");
				}else{
					returnvalue.append(new StringBuffer("<td width=\"20%\" height=\"20\" align=\"right\">")
				                            .append(((QueryFieldVO)queryFiledList.get(2*i+1)).getFieldCnName()).append(":</td> ")
				                            .toString());
					returnvalue.append(new StringBuffer("<td width=\"30%\" height=\"20\">")
					                        .append(outControl(((QueryFieldVO)queryFiledList.get(2*i+1)),queryComboboxValue,ajaxComboxMap,request.getParameter("viewname"),sysParamKeys,sysParamValues))
		                      	            .append("</td>")
					                        .toString());
				}
			}else{
				// Rows before the last always have a partner at 2*i+1, because only the final row
				// can be incomplete.
				returnvalue.append(new StringBuffer("<td  height=\"20\" align=\"right\">")
                               .append(((QueryFieldVO)queryFiledList.get(2*i+1)).getFieldCnName()).append(":</td> ")
                                .toString());
				returnvalue.append(new StringBuffer("<td  height=\"20\">")
                                .append(outControl(((QueryFieldVO)queryFiledList.get(2*i+1)),queryComboboxValue,ajaxComboxMap,request.getParameter("viewname"),sysParamKeys,sysParamValues))
                                .append("</td>")
					            .toString());
			}
			returnvalue.append("</tr>");			
		}
		//查询button
		returnvalue.append("<tr>");	
		returnvalue.append("<td height=\"20\" align=\"center\" colspan=\"4\" >");
		
		
		// The query button calls the postqueryform() defined above; the second button is a
		// standard form reset.
		returnvalue.append(
			            "<input  class=btn1_mouseout onmouseover=\"this.className='btn1_mouseover'\" onmouseout=\"this.className='btn1_mouseout'\"  type=\"button\" name=\"button\" value=\"查询\" onClick=\"postqueryform()\">"
				        +"&nbsp;&nbsp;<input  class=btn1_mouseout onmouseover=\"this.className='btn1_mouseover'\" onmouseout=\"this.className='btn1_mouseout'\"  type='reset' name='button' value='重置' >");
		
		
		returnvalue.append("</td>");	
		returnvalue.append("</tr>");	
		
		returnvalue.append("</form>");
		// The table, and so the form and its controls, is closed before the restore script below,
		// so document.queryform.<field> exists when initQueryValues() runs inline.
		returnvalue.append("</table>");		
		
		//初始化查询条件控件脚本
		returnvalue.append(createQueryFieldOfValuesScriptHtml(request,queryFiledList,queryInitParam));
		
		
		// A small absolutely positioned box at the top left holds the link qBtn. Its call
		// showQueryPage('queryTable','qBtn') names the table emitted above.
		returnvalue.append("<div style='Z-INDEX: 1; LEFT: 1px; WIDTH: 20px; POSITION: absolute; TOP: 0px; HEIGHT: 20px'	DESIGNTIMEDRAGDROP='58'>");			
		
		returnvalue.append("<table style='border-width:0 0 0 0;' height='18' cellSpacing='0' cellPadding='0' width='30'  border='0'><TR><TD   bgColor='#f6f6f6' align='center' style='border-width:0 0 0 0;' >");
		returnvalue.append("<div class='CATitle2'><ul>");
		returnvalue.append("<li><a id='qBtn' href=\"javascript:showQueryPage('queryTable','qBtn')\">隐藏</a>");

		returnvalue.append("</ul></div>");
		
		returnvalue.append("</TD></TR></table>");
		
		
		returnvalue.append("</div>");
		
	
		// When the effective hide flag is true, the same showQueryPage call as the link's runs
		// once at load, after both elements are in the document.
		if(isHiddenQueryPage){
			returnvalue.append("<script language=\"javascript\">");
			returnvalue.append("showQueryPage('queryTable','qBtn');");
			returnvalue.append("</script>");
		}
		return returnvalue.toString();
		
	}
	
			
	/**
	 * Builds the anchor for an action applied to the checked rows. The real work is in the onClick
	 * handler; the anchor's own href is #.
	 */
	public static String getMoreSelectHtml(CustomFieldVO customFieldVO,String checkParamsplit){
		String returnValue="";
		String CustomDispFieldName=customFieldVO.getCustomDispFieldName();
		String openTarget="";
		String onClick="";
		// New-frame mode sets target _blank, but a non-null hrefTarget checked next replaces it.
		if(customFieldVO.getIsOpenNewFrame()){
			openTarget=" target=\"_blank\" ";	
		}
		if(customFieldVO.getHrefTarget()!=null){
			openTarget=new StringBuffer(" target=\"").append(customFieldVO.getHrefTarget()).append("\" ").toString();			
		}
		
		// A formatted href goes to do_moreSelect along with checkParamsplit, the separator for
		// combining selections. Otherwise do_moreSelect_noFormat receives only the href.
		if(customFieldVO.getIsMoreRowHasFormatHref()){
			if(customFieldVO.getIsDispDialogBox()){//添加确认是否要
				// With a confirm box, the display name fills the question and a cancel returns
				// false, so nothing else runs.
				onClick=new StringBuffer(" onClick=\"if (confirm('您是否要").append(CustomDispFieldName).append("?')) do_moreSelect('").append(customFieldVO.getHref()).append("','").append(checkParamsplit).append("');else return false; \" ").toString();
	}else{
		onClick=new StringBuffer(" onClick=\" do_moreSelect('").append(customFieldVO.getHref()).append("','").append(checkParamsplit).append("') \" ").toString();
			}
		}else{
			
			// The no-format path uses the same confirm wrapping as above.
			if(customFieldVO.getIsDispDialogBox()){//添加确认是否要
				onClick=new StringBuffer(" onClick=\"if (confirm('您是否要").append(CustomDispFieldName).append("?')) do_moreSelect_noFormat('").append(customFieldVO.getHref()).append("');else return false; \" ").toString();
	}else{
		onClick=new StringBuffer(" onClick=\" do_moreSelect_noFormat('").append(customFieldVO.getHref()).append("') \" ").toString();
			}
		}
		// The result is <a href='#'> with the onClick and optional target, showing
		// CustomDispFieldName as its text.
		returnValue=new StringBuffer(returnValue)
		                    .append("<a href='#'")
		                    .append(onClick)
		                    .append(openTarget)
		                    .append(" > ").append(CustomDispFieldName)
		                    .append("</a>")
		                    .toString();
		return returnValue;
	}
	/**
	 * 取得建立javascript链接的html语句
	 * @param customFieldVO
	 * @param href
	 * @return
	 */
	public static String getHrefHtml(CustomFieldVO customFieldVO,String href){
		// The link's behavior depends on getOpenNewFrameType(). Type 1 is an ordinary link with an
		// optional target and confirm. Type 2 opens href in a 500 by 350 window. Type 3 runs href
		// as JavaScript. Any other value gives a bare link with no target or onClick.
		String returnvalue="";		
		String CustomDispFieldName=customFieldVO.getCustomDispFieldName();
		String openTarget="";
		String onClick="";
		if(1==customFieldVO.getOpenNewFrameType())
		{
			// As in getMoreSelectHtml, a set hrefTarget replaces the _blank target.
			if(customFieldVO.getIsOpenNewFrame()){
			openTarget=" target=\"_blank\" ";	
			}
			if(customFieldVO.getHrefTarget()!=null){
				openTarget=new StringBuffer(" target=\"").append(customFieldVO.getHrefTarget()).append("\" ").toString();			
			}
			if(customFieldVO.getIsDispDialogBox()){//添加确认是否要
				// In type 1, returning the confirm result from onClick cancels the navigation when
				// the user answers no.
				onClick=new StringBuffer(" onClick=\"return confirm('您是否要").append(CustomDispFieldName).append("?')\" ").toString();
			}				
		}else if (2==customFieldVO.getOpenNewFrameType())
		{//小窗体类型
			String dialog="";
			if(customFieldVO.getIsDispDialogBox()){//添加确认是否要
				// The comparison with '0' is loose in JavaScript: true != '0' is true and false !=
				// '0' is false. The window therefore opens only after a yes.
				dialog=new StringBuffer("if(confirm('您是否要").append(CustomDispFieldName).append("?')!='0')").toString();
			}			
			onClick=new StringBuffer(" onClick=\" ")
			               .append(dialog)
			               .append(" window.open('")
			               .append(href)
			               .append("','','height=350,width=500');").append(" \" ").toString();
			
			// The URL is already inside window.open, so the anchor's href becomes # and the link
			// does not also navigate.
			href="#";
		}else if (3==customFieldVO.getOpenNewFrameType())
		{//执行javascript
			String dialog="";
			if(customFieldVO.getIsDispDialogBox()){//添加确认是否要
				dialog=new StringBuffer("if(confirm('您是否要").append(CustomDispFieldName).append("?')!='0')").toString();
			}	
			// In type 3, href holds script text, placed after the optional confirm test inside
			// onClick. swithDataParamHref escapes row values for this case with escapeJsAttribute.
			onClick=new StringBuffer(" onClick=\" ")
            .append(dialog)
            .append(" ")
            .append(href)
            .append(" \" ").toString();			
		    // The script now lives in onClick, so the anchor itself points at #.
		    href="#"; 
		}	
		// The output is the anchor with href, then onClick and target, with the display name as
		// its text.
		returnvalue=new StringBuffer("<a  href=")
		                  .append(href).append(onClick)
		                  .append(openTarget).append(">")
		                  .append(CustomDispFieldName)
		                  .append("</a>")
		                  .toString();
		return returnvalue;
	}

	/**
	 * Emits initQueryValues() and calls it at once. For each query field, a non-empty request
	 * value is written back into the control, escaped for a single-quoted JS string.
	 */
	public static String createQueryFieldOfValuesScriptHtml(HttpServletRequest request,List queryFiledList,Map queryInitParam){
		StringBuffer returnvalue=new StringBuffer("");
		returnvalue.append("<script language=\"javascript\">");
		returnvalue.append("function initQueryValues() { ");
		for(int i=0;i<queryFiledList.size();i++){
			QueryFieldVO queryFieldVO=(QueryFieldVO)queryFiledList.get(i);
			String fieldName=queryFieldVO.getFieldName();
			String value=request.getParameter(fieldName);
			if(value!=null&&(!value.equals(""))){
				returnvalue.append(new StringBuffer("document.queryform.")
	                                .append(fieldName)
	                                .append(".value='")
	                                .append(escapeJsString(value))
	                                .append("';")
	                                .toString());
			}else{
				// Defaults from queryInitParam apply only when SYS_IS_DISP is absent, which means
				// a first display rather than a submitted form. Example: for field area with
				// default X, the first load sets X; after the user clears it and submits, the
				// field stays empty. On that first-load path queryInitParam must be non-null.
				if(request.getParameter("SYS_IS_DISP")==null){
					if(queryInitParam.containsKey(fieldName))
					{
						returnvalue.append(new StringBuffer("document.queryform.")
                        .append(fieldName)
                        .append(".value='")
                        .append(queryInitParam.get(fieldName))
                        .append("';")
                        .toString());
					}
				}
				
			}			
		}
		returnvalue.append("}");
		returnvalue.append("initQueryValues();");
		returnvalue.append("</script>");
		return returnvalue.toString();
	}
	
	//================================================================================
	/**
	 * 得到导出文件按钮的html代码
	 * @param outFileParamVO
	 * @return
	 */
	public static String getOutFileBtnHtml(OutFileParamVO outFileParamVO)
	{
		// Adds one <li> link for each export type whose flag is set, using the VO's href as given.
		// With no flag set it returns an empty string.
		StringBuffer buff=new StringBuffer();
		
		if(outFileParamVO.getIsDispExcel())
		{
			
			buff.append(new StringBuffer("<li><A  href=\"")
			        .append(outFileParamVO.getExcelHref())
			        .append("\">导出Excel文件</A>")
			        .toString());
		}
		
		if(outFileParamVO.getIsDispText())
		{
			buff.append(new StringBuffer("<li><A  href=\"")
			        .append(outFileParamVO.getTxtHref())
			        .append("\">导出文本文件</A>")
			        .toString());
		}
		
		if(outFileParamVO.getIsDispHtml())
		{
			buff.append(new StringBuffer("<li><A  href=\"")
			        .append(outFileParamVO.getHtmlHref())
			        .append("\">导出HTML文件</A>")
			        .toString());
		}
		
		return buff.toString();
	}
	
	//====================================================================================
	//====================================================================================
	
	/**
	 * 把结果集列表转成数组后输出表格html
	 * 链接地址中先替换 [参数] 为数据集中的取值,再替换 {参数} 为系统参数
	 * @param outTableParamVO
	 * @param outFileParamVO
	 * @param dataList
	 * @param queryHtml
	 * @return
	 */
	public static String outTableInfo(OutTableParamVO outTableParamVO,OutFileParamVO outFileParamVO,List dataList,String queryHtml){
		//=========================================================================================
		//把结果集转成二维数组
		Object data[][]=VOSwitch.getListVOToArray(dataList,outTableParamVO.getVo(),outTableParamVO.getVoFieldName());
		
		//根据VO取得字段类型为 js的类型
		String fieldJsType[]=TypeSwitch.getVOToFieldTypeJS(outTableParamVO.getVo(),outTableParamVO.getDispVOFieldName());
		
		// The list overload turns rows into an Object[][] via VOSwitch in the VO's field order. It
		// derives one JS type name per displayed field and stores them on the param VO before
		// delegating. A caller of the array overload must set fieldJsType itself, because header
		// cells index it by display position.
		outTableParamVO.setFieldJsType(fieldJsType);
		String outStr=outTableInfo(outTableParamVO,outFileParamVO,data,queryHtml);
		return outStr;
	}
	
	
	public static String outTableInfo(OutTableParamVO outTableParamVO,OutFileParamVO outFileParamVO,Object[][] data,String queryHtml){
		//处理分组数据
		GroupingParamVO groupingParamVO=outTableParamVO.getGroupingParamVO();
		// A non-null GroupingParamVO selects grouped output; otherwise rows go into one flat
		// sortable table.
		if(groupingParamVO!=null)
		{
			return outGroupTableInfo(outTableParamVO, outFileParamVO, data, queryHtml);
		}else
		{
			return outNoGroupTableInfo(outTableParamVO, outFileParamVO, data, queryHtml);
		}
		
		
	}
	
	/**
	 * Page order: head scripts and CSS, pageTarget, body, the query HTML, then tableview_form with
	 * the title table, the button row and a select-all box. The header is built once into its own
	 * buffer and given to GroupingDataVO. Rows are collected per group value, and getGroupHtml
	 * repeats the header in each group's table. The pagination table and closing tags end the
	 * page.
	 */
	public static String outGroupTableInfo(OutTableParamVO outTableParamVO,OutFileParamVO outFileParamVO,Object[][] data,String queryHtml){
		//================================================================================
		/*
		 * voFieldCnName 对应 voFieldName 的汉名
		 * mapFieldNameLocation 字段名在结果集中的 index
		 * moreRowSelectFiledList 该列表中的内容全部为 CustomFieldVO ,为了多选时可以根据不同的URL替换多个按钮
		 * checkBoxFieldPrimaryKey 为了判断表是否是多行选择,还有确定行主键 
		 * checkParamsplit 多行选择参数分隔符
		 * checkBoxFieldName 某行选择时,复选框的状态,为空,则无效,有效时,判断该字段的初值
		 * tableTitle 显示成表格标题
		 * queryHtml 查询区语句
		 * pageTarget 页面跳转
		 */
		//=========================================================================================
		//取得表格参数
		String tableTitle=outTableParamVO.getTableTitle();
		String voFieldName[]=outTableParamVO.getVoFieldName();
		String voFieldCnName[]=outTableParamVO.getVoFieldCnName();
		String dispVOFieldName[]=outTableParamVO.getDispVOFieldName();
		String fieldJsType[]=outTableParamVO.getFieldJsType();
		Map mapFieldNameLocation=outTableParamVO.getMapFieldNameLocation();
		String checkBoxFieldPrimaryKey[]=outTableParamVO.getCheckBoxFieldPrimaryKey();
		String checkBoxFieldName=outTableParamVO.getCheckBoxFieldName();
		List moreRowSelectFiledList=outTableParamVO.getMoreRowSelectFiledList();
		String checkParamsplit=outTableParamVO.getCheckParamsplit();
		List colParamList=outTableParamVO.getColParamList();
		List rowParamList=outTableParamVO.getRowParamList();
		String[] sys_param_key=outTableParamVO.getSys_param_key();
		String[] sys_param_value=outTableParamVO.getSys_param_value();		
		String pageTarget=outTableParamVO.getPageTarget();
		boolean isLoadCss=outTableParamVO.getIsLoadCss();
		String paginationHtml=outTableParamVO.getPaginationHtml();				
		String importJSPath=outTableParamVO.getImportJSPath();				
		
		//分组数据
		GroupingParamVO groupingParamVO=outTableParamVO.getGroupingParamVO();
		Map partDispFieldNameMap=outTableParamVO.getDispFieldNameMap();
		
		StringBuffer returnvalue=new StringBuffer("");	 
		
		// tdcount is the number of displayed fields plus link columns, plus one for the checkbox
		// column. Example: 5 fields, 2 link columns and multi-select give 8. It is the colspan of
		// the title and pagination cells.
		int tdcount=dispVOFieldName.length+colParamList.size();		
		if(checkBoxFieldPrimaryKey!=null){			
			tdcount=tdcount+1;
		}	 
		// The table title is written as given, both as the page title and later as the heading.
		returnvalue.append(new StringBuffer("<html><title>")
		  .append(tableTitle).append("</title>").toString())	  ;	
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
				  .append(WebConstants.ROOT_CONTEXT_PATH)
				  .append("/aml/common/js/tablesort.js\"></script>").toString());
		returnvalue.append(new StringBuffer("<script language=\"javascript\" src=\"")
				  .append(WebConstants.ROOT_CONTEXT_PATH)
				  .append("/aml/common/js/return.js\"> </script>").toString());		
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
		  .append(WebConstants.ROOT_CONTEXT_PATH)
		  .append("/aml/common/js/verifydata.js\"></script>").toString());		
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
		  .append(WebConstants.ROOT_CONTEXT_PATH)
		  .append("/aml/common/js/pageNavigation.js\"></script>").toString());
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
		  .append(WebConstants.ROOT_CONTEXT_PATH)
		  .append("/aml/common/js/tableView.js\"></script>").toString());
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
		  .append(WebConstants.ROOT_CONTEXT_PATH)
		  .append("/control/datepicker/WdatePicker.js\"></script>").toString());
		
		//装载css样式
		if(isLoadCss){
			// isLoadCss picks the default table stylesheet. Otherwise importCssPath is used as
			// given, so a null path appears as the text null in href.
			returnvalue.append(new StringBuffer("<link rel=\"stylesheet\" type=\"text/css\" href=\"")
							  .append(WebConstants.ROOT_CONTEXT_PATH)
							  .append("/aml/common/css/tabledefault.css\"></link>")
							  .toString());
		}else{
			returnvalue.append(new StringBuffer("<link rel=\"stylesheet\" type=\"text/css\" href=\"")
			  .append(outTableParamVO.getImportCssPath())
			  .append("\"></link>")
			  .toString());
		}
		
		// pageTarget and queryHtml are added as given, between the head and the table form.
		returnvalue.append(pageTarget);
		returnvalue.append("<body >");
		
		//添加查询表单html字符串
		returnvalue.append(queryHtml);
		//================================================================================
		//表单中,就一个表格,其他的不要加表单
		returnvalue.append("<form name=tableview_form method=post action= >");
		
		//=================输出表格标题
		
		returnvalue.append("<table  cellspacing=\"0\" width=\"100%\" border=\"1\" >");	
		returnvalue.append("<tr>");
		returnvalue.append(new StringBuffer(" <th width=\"100%\" colspan=\"").append(tdcount).append("\" >").toString());		
		returnvalue.append(tableTitle);		
		returnvalue.append("</th>");		
		returnvalue.append("</tr>");
		returnvalue.append("</table>");
		
		// This second, borderless table holds only the action-button row.
		returnvalue.append("<table  cellspacing=\"0\" width=\"100%\" border=\"1\" style='border-top: 0px;border-left: 0px; border-right: 0px; border-bottom: 0px;' >");	
		//================================================================================
		//=========================================================================
		//按钮行,根据是否有链接显示该行
		if(colParamList.size()>0 || rowParamList.size()>0||checkBoxFieldPrimaryKey!=null||(outFileParamVO!=null))
		{
			returnvalue.append("<tr >");
			returnvalue.append(new StringBuffer(" <td align=\"right\" width=\"100%\" style='border-top: 0px;border-left: 0px; border-right: 0px; border-bottom: 0px;' colspan=\"")
							  .append(dispVOFieldName.length+colParamList.size()+(checkBoxFieldPrimaryKey==null?0:1))
							  .append("\" ><div class='CATitle2'><ul>")
			                  .toString());
			
			//========输出导出文件的连接
			if(outFileParamVO!=null)
			{
				returnvalue.append(getOutFileBtnHtml(outFileParamVO));
			}			
			
			//输出多选项
			if(checkBoxFieldPrimaryKey!=null){
				// Each multi-select action has its {key} system placeholders substituted, and the
				// result is stored back into the CustomFieldVO. Any later use of the same VO sees
				// the already-substituted href.
				for(int i=0;i<moreRowSelectFiledList.size();i++){			
					CustomFieldVO customFieldVO=(CustomFieldVO)moreRowSelectFiledList.get(i);
					String href=customFieldVO.getHref();
					//添加系统参数
					href=swithSysParamHref(href,sys_param_key,sys_param_value);
					customFieldVO.setHref(href);
					
					returnvalue.append(new StringBuffer("<li>")
									  .append(getMoreSelectHtml(customFieldVO,checkParamsplit))
									  .toString());
				}			
			}
			
			// Row-level links get the same system substitution, but only into a local copy. The VO
			// keeps its original href.
			if(rowParamList.size()>0){
				for(int row_value=0;row_value<rowParamList.size();row_value++){
					CustomFieldVO  customFieldVO=(CustomFieldVO)rowParamList.get(row_value);
					String href=customFieldVO.getHref();
					//添加系统参数
					href=swithSysParamHref(href,sys_param_key,sys_param_value);
					returnvalue.append(new StringBuffer("<li>").append(getHrefHtml(customFieldVO,href)).toString());					
				}	
			}
			returnvalue.append("</ul></div></td>");
			returnvalue.append("</tr>");			
		}
		//=====================================================
				
		returnvalue.append("</table>");
		
		//================================================================================
		//select all =======================================start==========================
		if(checkBoxFieldPrimaryKey!=null){
			// In grouped output the select-all box sits above the group tables, because each group
			// repeats the header and there is no single header cell for it.
			returnvalue.append("<div>");
			returnvalue.append(" <input type=checkbox name=tableveiw_checkbox_all onClick=\"tableView_SelectAll()\" value=checkbox> &nbsp;&nbsp;&nbsp;");
			returnvalue.append("</div>");
		}
		//select all =========================================end==========================
		//================================================================================
		
		
		//================================================================================
		//数据显示========================================start==========================
		//表头====================
		StringBuffer dispCnName=new StringBuffer();
		// The header goes into its own buffer because it is repeated in every group table. The
		// checkbox header is blank, and every header cell here is named noSort.
		dispCnName.append("<thead>");
		dispCnName.append("<tr  class='tr_header'>");					
			
		//多行选择列
		if(checkBoxFieldPrimaryKey!=null){
			dispCnName.append(" <td align=\"center\" name='noSort' >");
			dispCnName.append("&nbsp;");
			dispCnName.append("</td>");
		}
		
		// Display columns come first and carry fieldJsType at the same index. Their caption is
		// voFieldCnName at the field's result-set index. Example: dispVOFieldName[0]=amt with amt
		// mapped to 3 gives caption voFieldCnName[3]. Link columns get blank headers.
		for(int i_title=0;i_title<(dispVOFieldName.length+colParamList.size());i_title++){					
			
			if(i_title<dispVOFieldName.length){			
				dispCnName.append(new StringBuffer(" <td align=\"center\" name='noSort'  type='").append(fieldJsType[i_title]).append("' >").toString());
				
				//比较VO对象上该字段的位置,并找到他的中文名称
				if(mapFieldNameLocation.containsKey(dispVOFieldName[i_title].toString())){
					Integer location=(Integer)mapFieldNameLocation.get(dispVOFieldName[i_title].toString());
					dispCnName.append(voFieldCnName[location.intValue()].toString());
				}					
			}else{
				dispCnName.append(" <td align=\"center\" name='noSort' >");
				dispCnName.append("&nbsp");
			}
			dispCnName.append("</td>");					
		}
		dispCnName.append("</tr>");
		dispCnName.append("</thead>");

		//按每行数据循环
		if(data!=null){
			// When data is null this whole block is skipped, so no group tables are emitted, not
			// even a header.
			GroupingDataVO groupingDataVO=new GroupingDataVO(groupingParamVO);
			groupingDataVO.setHeadHtml(dispCnName);
					

			
			for(int i=0;i<data.length;i++){
				//按列访问的列值
				StringBuffer rowHtml=new StringBuffer();
				Object[] rowData=data[i];				
				// With grouping active, the group field must be a key of mapFieldNameLocation, or
				// the first row throws SysException. Both branches open the row the same way.
				if(groupingDataVO.isHasGrouping())
				{
					//该行为对应的哪一个分组
					if(!mapFieldNameLocation.containsKey(groupingDataVO.getGroupFieldName()))
					{
						throw new SysException("错误:分组配置信息错误,分组字段名在数据集中没有定义.");
					}
					Integer groupFieldLocation=(Integer)mapFieldNameLocation.get(groupingDataVO.getGroupFieldName());
					//取得分组字段的值
					Object groupFieldValue=rowData[groupFieldLocation.intValue()];
					//取分组 DIV ID
					String groupDIV=groupingDataVO.getRowID(groupFieldValue);
					rowHtml.append("<tr class='tr_color' >");
				}else
				{
					rowHtml.append("<tr class='tr_color' >");
				}
				
				//================================================================================
				//=====================================多行选择时=====================start
				if(checkBoxFieldPrimaryKey!=null){
					// The checkbox starts checked only when checkBoxFieldName is set and its
					// value, as a string, equals 1. A set checkBoxFieldName must be a key of the
					// map, since its index is read without a check.
					String isSelect="";
					//如果选择字段不空时判断判断初值
					if(checkBoxFieldName!=null){
						Integer location=(Integer)mapFieldNameLocation.get(checkBoxFieldName);
						Object value=rowData[location.intValue()];
						value=TypeSwitch.getStringValue(value);
						if(value!=null&&value.toString().equals("1")){
							isSelect=" checked ";
						}
					}
					//每个主键取单值
					String primaryKeyValue="";
					// Each primary-key field must be in the map and have a non-null, non-empty
					// value, or NoSuchObjectSysException stops rendering. The values are joined
					// with commas and the trailing comma is then cut. Example: keys id and ver
					// with values 7 and 2 give 7,2, then 7,2. An empty key array leaves an empty
					// string, and the cut then throws StringIndexOutOfBoundsException.
					for(int i_value=0;i_value<checkBoxFieldPrimaryKey.length;i_value++){	
						if(!mapFieldNameLocation.containsKey(checkBoxFieldPrimaryKey[i_value])){
							throw new NoSuchObjectSysException(new StringBuffer("错误:CheckBox字段名[")
							           .append(checkBoxFieldPrimaryKey[i_value]).append("]的在结果集中未找到").toString());
						}
						Integer location=(Integer)mapFieldNameLocation.get(checkBoxFieldPrimaryKey[i_value].toString());
						Object value=rowData[location.intValue()];
						value=TypeSwitch.getStringValue(value);
						if(value==null){
							throw new NoSuchObjectSysException(new StringBuffer("主键[")
							                       .append(checkBoxFieldPrimaryKey[i_value])
							                       .append("]的值不能为空").toString());
						}if(value.toString().equals("")){
							throw new NoSuchObjectSysException(new StringBuffer("主键[")
			                       .append(checkBoxFieldPrimaryKey[i_value])
			                       .append("]的值不能为空").toString());
						}
						primaryKeyValue=new StringBuffer(primaryKeyValue).append(value.toString()).append(",").toString();
					}
					//取消最后的一个","
					primaryKeyValue=primaryKeyValue.substring(0,primaryKeyValue.length()-1);
					rowHtml.append(" <td >");
					rowHtml.append("<div align=\"center\">");
					// Every row's checkbox shares the name tableveiw_checkbox, and its value is
					// the comma-joined key of that row.
					rowHtml.append(new StringBuffer("<input type=checkbox name=tableveiw_checkbox value=").append(primaryKeyValue).append(isSelect).append(" >").toString());					
					rowHtml.append("</div>");
					rowHtml.append(" </td >");
				}
				//===============================================================end
				
				//输出显示字段列和自定义链接列
				for(int i_value=0;i_value<(dispVOFieldName.length+colParamList.size());i_value++){
					// One index covers both column kinds. Below dispVOFieldName.length it is a
					// data cell; from there on it is link column i_value minus that length.
					// Example: 3 fields and 2 links give data at 0 to 2, and 3 and 4 map to links
					// 0 and 1.
					if(i_value<dispVOFieldName.length){					
						//未找到对应的显示值
						if(!mapFieldNameLocation.containsKey(dispVOFieldName[i_value].toString())){
							// A display field missing from the map fails here, on the first row.
							throw new SysException(new StringBuffer("显示字段[").append(dispVOFieldName[i_value].toString()).append("]在结果集中不能找到").toString());
						}
						//根据字段名取得对应的位置
						Integer location=(Integer)mapFieldNameLocation.get(dispVOFieldName[i_value].toString());
						//根据位置取值
						Object value=rowData[location.intValue()];
						// Values pass through TypeSwitch.getStringValue. A null or empty result
						// becomes &nbsp;; anything else is HTML-escaped before it is placed in the
						// cell.
						value=TypeSwitch.getStringValue(value);					
						String tmpValue="";
						if(value!=null){
							if(!value.toString().equals("")){
								tmpValue=HtmlFile.escapeHtml(value.toString());
							}else{
								tmpValue="&nbsp;";
							}
						}else{
							tmpValue="&nbsp;";
						}	
						
			
						//**********************************************
						//增加title属性,并且不换行
						if(!tmpValue.equals("&nbsp;")&&partDispFieldNameMap.containsKey(dispVOFieldName[i_value].toString()))
						{
							// Fields listed in partDispFieldNameMap get the full escaped value as
							// a title tooltip and class TableStrOut. Blank cells never get a
							// title.
							rowHtml.append(new StringBuffer(" <td title='").append(tmpValue).append("'>").toString());
							rowHtml.append("<div align=\"left\" class='TableStrOut'>");
						}else
						{
							rowHtml.append(" <td >");
							rowHtml.append("<div align=\"left\">");
						}
						rowHtml.append(tmpValue);
					}else if(i_value>=dispVOFieldName.length&&i_value<(dispVOFieldName.length+colParamList.size())){	
						//一行一个连接模式
						
						rowHtml.append(" <td >");
						rowHtml.append("<div align=\"left\">");
						// The link column's config is taken by its position after the data
						// columns.
						CustomFieldVO customFieldVO=(CustomFieldVO)colParamList.get(i_value-dispVOFieldName.length);
						
						//查看是否显示连接
						if(check_is_disp_href(customFieldVO,rowData,mapFieldNameLocation))
						{
							// swithHref returns null when a required row parameter is null. The
							// cell then shows a grey no-related-data note instead of a link.
							String href=swithHref(customFieldVO.getHref(),customFieldVO.getHrefFieldNameParam(),customFieldVO.getIsCanNullOfFieldNameParam(),rowData,voFieldCnName,mapFieldNameLocation,sys_param_key,sys_param_value,customFieldVO.getOpenNewFrameType());
							if(href!=null)
							{
								rowHtml.append("<div class='CATitle2' align='center' ><UL>");
								rowHtml.append(getHrefHtml(customFieldVO,href));
								rowHtml.append("</UL></div>");
								
							}else
							{
								rowHtml.append("<div class='CATitle2' align='center' ><UL>");
								rowHtml.append("<font color=#BCBAB4>无关联数据<font>");
								rowHtml.append("</UL></div>");
							}
						}else
						{
							// When check_is_disp_href rejects the row, the link's display name is
							// shown in grey with no anchor.
							rowHtml.append("<div class='CATitle2' align='center' ><UL>");
							rowHtml.append(new StringBuffer("<font color=#BCBAB4>").append(customFieldVO.getCustomDispFieldName()).append("<font>").toString());
							rowHtml.append("</UL></div>");
						}			
					}
				
					// Both cell kinds open a div and a td, so the two are closed here for either
					// kind.
					rowHtml.append("</div>");
					rowHtml.append("</td>");
				}	
				
				rowHtml.append("</tr>");
				// With grouping, the finished row is stored under its group field value, read
				// again here. Without grouping, it goes into the default collection.
				if(groupingDataVO.isHasGrouping())
				{
					//该行为对应的哪一个分组
					Integer groupFieldLocation=(Integer)mapFieldNameLocation.get(groupingDataVO.getGroupFieldName());
					//取得分组字段的值
					Object groupFieldValue=rowData[groupFieldLocation.intValue()];
					groupingDataVO.addRowHtml(groupFieldValue,rowHtml);
				}else
				{
					groupingDataVO.addRowHtml(rowHtml);
				}
			}
			
			//================================================
			//================================================
			int cols=dispVOFieldName.length+colParamList.size();
			// cols equals tdcount: the display fields plus link columns, plus one for the
			// checkbox.
			if(checkBoxFieldPrimaryKey!=null){			
				cols=cols+1;
			}
			
			// getIsExpandItem decides whether the group tables start shown or hidden.
			returnvalue.append(getGroupHtml(groupingDataVO,cols,groupingParamVO.getIsExpandItem()));
			
		}
		
			
		//数据显示=====================================end
		//================================================================================
		
		//=========================================================	
		//分页控件
		returnvalue.append("<table  cellspacing=\"0\" width=\"100%\" border=\"1\" >");
		// The pagination bar sits in its own table, one cell spanning tdcount, with paginationHtml
		// added as given.
		if(outTableParamVO.getIsShowPaginationBar())
		{
			returnvalue.append("<tr>");
			returnvalue.append(new StringBuffer(" <td width=\"100%\" colspan=\"").append(tdcount).append("\" >").toString());
			returnvalue.append("<p align=\"right\">");		
			returnvalue.append(paginationHtml);
			returnvalue.append("</p>");
			returnvalue.append("</td>");		
			returnvalue.append("</tr>");
		}
		
		
		returnvalue.append("</table>");
		//for form
		returnvalue.append("</form> ");
		returnvalue.append("&nbsp;\n");
		//for body
		returnvalue.append("</body >");
		//=======================================================
		//分页JS区
		if(outTableParamVO.getImportJSPath()!=null&&(!outTableParamVO.getImportJSPath().equals("")))
		{
			// The extra script is added after </body> and only when importJSPath is non-null and
			// non-empty.
			returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
					  .append(importJSPath)
					  .append("\"></script>").toString());
		}
		//for html
		returnvalue.append("</html>");	
		//================================================================================	
		return returnvalue.toString();
	}
	
	/**
	 * 输出不分组的表格信息
	 * @param outTableParamVO
	 * @param outFileParamVO
	 * @param data
	 * @param queryHtml
	 * @return
	 */
	public static String outNoGroupTableInfo(OutTableParamVO outTableParamVO,OutFileParamVO outFileParamVO,Object[][] data,String queryHtml)
	{
		//================================================================================
		/*
		 * voFieldCnName 对应 voFieldName 的汉名
		 * mapFieldNameLocation 字段名在结果集中的 index
		 * moreRowSelectFiledList 该列表中的内容全部为 CustomFieldVO ,为了多选时可以根据不同的URL替换多个按钮
		 * checkBoxFieldPrimaryKey 为了判断表是否是多行选择,还有确定行主键 
		 * checkParamsplit 多行选择参数分隔符
		 * checkBoxFieldName 某行选择时,复选框的状态,为空,则无效,有效时,判断该字段的初值
		 * tableTitle 显示成表格标题
		 * queryHtml 查询区语句
		 * pageTarget 页面跳转
		 */
		//=========================================================================================
		//取得表格参数
		String tableTitle=outTableParamVO.getTableTitle();
		// Takes the same inputs and writes the same head as outGroupTableInfo. The differences:
		// one sortable table whose header sits in thead, the select-all box in the checkbox header
		// cell, rows appended straight into tbody in data order, and the pagination row inside
		// that same table.
		String voFieldName[]=outTableParamVO.getVoFieldName();
		String voFieldCnName[]=outTableParamVO.getVoFieldCnName();
		String dispVOFieldName[]=outTableParamVO.getDispVOFieldName();
		String fieldJsType[]=outTableParamVO.getFieldJsType();
		Map mapFieldNameLocation=outTableParamVO.getMapFieldNameLocation();
		String checkBoxFieldPrimaryKey[]=outTableParamVO.getCheckBoxFieldPrimaryKey();
		String checkBoxFieldName=outTableParamVO.getCheckBoxFieldName();
		List moreRowSelectFiledList=outTableParamVO.getMoreRowSelectFiledList();
		String checkParamsplit=outTableParamVO.getCheckParamsplit();
		List colParamList=outTableParamVO.getColParamList();
		List rowParamList=outTableParamVO.getRowParamList();
		String[] sys_param_key=outTableParamVO.getSys_param_key();
		String[] sys_param_value=outTableParamVO.getSys_param_value();		
		String pageTarget=outTableParamVO.getPageTarget();
		boolean isLoadCss=outTableParamVO.getIsLoadCss();
		String paginationHtml=outTableParamVO.getPaginationHtml();				
		String importJSPath=outTableParamVO.getImportJSPath();				
		Map partDispFieldNameMap=outTableParamVO.getDispFieldNameMap();
		
		StringBuffer returnvalue=new StringBuffer("");	 
		
		// Same column count as in the grouped version: fields plus links, plus one for the
		// checkbox.
		int tdcount=dispVOFieldName.length+colParamList.size();		
		if(checkBoxFieldPrimaryKey!=null){			
			tdcount=tdcount+1;
		}		
		returnvalue.append(new StringBuffer("<html><title>")
		  .append(tableTitle).append("</title>").toString())	  ;	
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
				  .append(WebConstants.ROOT_CONTEXT_PATH)
				  .append("/aml/common/js/tablesort.js\"></script>").toString());
		returnvalue.append(new StringBuffer("<script language=\"javascript\" src=\"")
				  .append(WebConstants.ROOT_CONTEXT_PATH)
				  .append("/aml/common/js/return.js\"> </script>").toString());		
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
		  .append(WebConstants.ROOT_CONTEXT_PATH)
		  .append("/aml/common/js/verifydata.js\"></script>").toString());		
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
		  .append(WebConstants.ROOT_CONTEXT_PATH)
		  .append("/aml/common/js/pageNavigation.js\"></script>").toString());
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
		  .append(WebConstants.ROOT_CONTEXT_PATH)
		  .append("/aml/common/js/tableView.js\"></script>").toString());
		returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
		  .append(WebConstants.ROOT_CONTEXT_PATH)
		  .append("/control/datepicker/WdatePicker.js\"></script>").toString());
		
		//装载css样式
		if(isLoadCss){
			returnvalue.append(new StringBuffer("<link rel=\"stylesheet\" type=\"text/css\" href=\"")
							  .append(WebConstants.ROOT_CONTEXT_PATH)
							  .append("/aml/common/css/tabledefault.css\"></link>")
							  .toString());
		}else{
			returnvalue.append(new StringBuffer("<link rel=\"stylesheet\" type=\"text/css\" href=\"")
			  .append(outTableParamVO.getImportCssPath())
			  .append("\"></link>")
			  .toString());
		}
		
		returnvalue.append(pageTarget);
		returnvalue.append("<body >");
		
		//添加查询表单html字符串
		returnvalue.append(queryHtml);
		
		//=========================================================================
		//输出表格标题
		returnvalue.append("<table  cellspacing=\"0\" width=\"100%\" border=\"1\" >");	
		returnvalue.append("<tr>");
		returnvalue.append(new StringBuffer(" <th width=\"100%\" colspan=\"").append(tdcount).append("\" >").toString());		
		returnvalue.append(tableTitle);		
		returnvalue.append("</th>");		
		returnvalue.append("</tr>");
		returnvalue.append("</table>");
		
		// Here the form tableview_form opens right after the button-row table starts, not before
		// the title table.
		returnvalue.append("<table  cellspacing=\"0\" width=\"100%\" border=\"1\" style='border-top: 0px;border-left: 0px; border-right: 0px; border-bottom: 0px;' >");	

		//表单中,就一个表格,其他的不要加表单
		returnvalue.append("<form name=tableview_form method=post action= >");
		
		
		
		//按钮行,根据是否有链接显示该行
		if(colParamList.size()>0 || rowParamList.size()>0||checkBoxFieldPrimaryKey!=null||(outFileParamVO!=null))
		{
			// The button row appears under the same condition and with the same colspan as in the
			// grouped version.
			returnvalue.append("<tr >");
			returnvalue.append(new StringBuffer(" <td align=\"right\" width=\"100%\" style='border-top: 0px;border-left: 0px; border-right: 0px; border-bottom: 0px;' colspan=\"")
							  .append(dispVOFieldName.length+colParamList.size()+(checkBoxFieldPrimaryKey==null?0:1))
							  .append("\" ><div class='CATitle2'><ul>")
			                  .toString());
			
			//========输出导出文件的连接
			if(outFileParamVO!=null)
			{
				returnvalue.append(getOutFileBtnHtml(outFileParamVO));
			}			
			
			//输出多选项
			if(checkBoxFieldPrimaryKey!=null){
				for(int i=0;i<moreRowSelectFiledList.size();i++){			
					CustomFieldVO customFieldVO=(CustomFieldVO)moreRowSelectFiledList.get(i);
					String href=customFieldVO.getHref();
					//添加系统参数
					href=swithSysParamHref(href,sys_param_key,sys_param_value);
					// As in the grouped version, the substituted href is stored back into the
					// multi-select VO.
					customFieldVO.setHref(href);
					
					returnvalue.append(new StringBuffer("<li>")
									  .append(getMoreSelectHtml(customFieldVO,checkParamsplit))
									  .toString());
				}			
			}
			
			if(rowParamList.size()>0){
				for(int row_value=0;row_value<rowParamList.size();row_value++){
					CustomFieldVO  customFieldVO=(CustomFieldVO)rowParamList.get(row_value);
					String href=customFieldVO.getHref();
					//添加系统参数
					href=swithSysParamHref(href,sys_param_key,sys_param_value);
					// Row-level links use a local substituted copy; the VO is left unchanged.
					returnvalue.append(new StringBuffer("<li>").append(getHrefHtml(customFieldVO,href)).toString());					
				}	
			}
			returnvalue.append("</ul></div></td>");
			returnvalue.append("</tr>");			
		}
		returnvalue.append("</table>");	
		
		//================================================================================
		//数据显示========================================start==========================
				
		//表格排序的标签
		returnvalue.append("<table onclick=\"sortColumn(event)\" border=\"0\" cellspacing=\"0\" width=\"100%\" border=\"1\" >");
		
		//表头====================
		returnvalue.append("<thead>");
		// The header is written straight into the output. Unlike the grouped header, data columns
		// here have no noSort name; only the checkbox and link columns do.
		returnvalue.append("<tr  class='tr_header'>");					
			
		//多行选择列
		if(checkBoxFieldPrimaryKey!=null){
			// The select-all box sits in the checkbox column's header cell, above the per-row
			// boxes.
			returnvalue.append(" <td align=\"center\" name='noSort' >");
			returnvalue.append(" <input type=checkbox name=tableveiw_checkbox_all onClick=\"tableView_SelectAll()\" value=checkbox> &nbsp;&nbsp;&nbsp;");
			returnvalue.append("</td>");
		}
		
		for(int i_title=0;i_title<(dispVOFieldName.length+colParamList.size());i_title++){					
			
			if(i_title<dispVOFieldName.length){			
				returnvalue.append(new StringBuffer(" <td align=\"center\"  type='").append(fieldJsType[i_title]).append("'>").toString());
				
				//比较VO对象上该字段的位置,并找到他的中文名称
				if(mapFieldNameLocation.containsKey(dispVOFieldName[i_title].toString())){
					Integer location=(Integer)mapFieldNameLocation.get(dispVOFieldName[i_title].toString());
					returnvalue.append(voFieldCnName[location.intValue()].toString());
				}					
			}else{
				returnvalue.append(" <td align=\"center\" name='noSort' >");
				returnvalue.append("&nbsp");
			}
			returnvalue.append("</td>");					
		}
		returnvalue.append("</tr>");
		returnvalue.append("</thead>");

		//按每行数据循环
		returnvalue.append("<tbody>");
		// A null data array leaves an empty tbody.
		if(data!=null){
			for(int i=0;i<data.length;i++){
				//按列访问的列值
				StringBuffer rowHtml=new StringBuffer();
				Object[] rowData=data[i];				
				rowHtml.append("<tr class='tr_color' >");
				
				//================================================================================
				//=====================================多行选择时=====================start
				if(checkBoxFieldPrimaryKey!=null){
					// The initial checked state follows the same rule as the grouped version: the
					// checkBoxFieldName value must equal 1.
					String isSelect="";
					//如果选择字段不空时判断判断初值
					if(checkBoxFieldName!=null){
						Integer location=(Integer)mapFieldNameLocation.get(checkBoxFieldName);
						Object value=rowData[location.intValue()];
						value=TypeSwitch.getStringValue(value);
						if(value!=null&&value.toString().equals("1")){
							isSelect=" checked ";
						}
					}
					//每个主键取单值
					String primaryKeyValue="";
					// Same key rules as the grouped version: every field must be present and
					// non-empty, and values are joined by commas with the last comma cut.
					for(int i_value=0;i_value<checkBoxFieldPrimaryKey.length;i_value++){	
						if(!mapFieldNameLocation.containsKey(checkBoxFieldPrimaryKey[i_value])){
							throw new NoSuchObjectSysException(new StringBuffer("CheckBox字段名[")
							           .append(checkBoxFieldPrimaryKey[i_value]).append("]的在结果集中未找到").toString());
						}
						Integer location=(Integer)mapFieldNameLocation.get(checkBoxFieldPrimaryKey[i_value].toString());
						Object value=rowData[location.intValue()];
						value=TypeSwitch.getStringValue(value);
						if(value==null){
							throw new NoSuchObjectSysException(new StringBuffer("主键[")
							                       .append(checkBoxFieldPrimaryKey[i_value])
							                       .append("]的值不能为空").toString());
						}if(value.toString().equals("")){
							throw new NoSuchObjectSysException(new StringBuffer("主键[")
			                       .append(checkBoxFieldPrimaryKey[i_value])
			                       .append("]的值不能为空").toString());
						}
						primaryKeyValue=new StringBuffer(primaryKeyValue).append(value.toString()).append(",").toString();
					}
					//取消最后的一个","
					primaryKeyValue=primaryKeyValue.substring(0,primaryKeyValue.length()-1);
					rowHtml.append(" <td >");
					rowHtml.append("<div align=\"center\">");
					rowHtml.append(new StringBuffer("<input type=checkbox name=tableveiw_checkbox value=").append(primaryKeyValue).append(isSelect).append(" >").toString());					
					rowHtml.append("</div>");
					rowHtml.append(" </td >");
				}
				//===============================================================end
				
				//输出显示字段列和自定义链接列
				for(int i_value=0;i_value<(dispVOFieldName.length+colParamList.size());i_value++){
					// Data cells are built as in the grouped version: they must be present in the
					// map, are HTML-escaped, and are blank when null or empty.
					if(i_value<dispVOFieldName.length){					
						//未找到对应的显示值
						if(!mapFieldNameLocation.containsKey(dispVOFieldName[i_value].toString())){
							throw new SysException(new StringBuffer("显示字段[").append(dispVOFieldName[i_value].toString()).append("]在结果集中不能找到").toString());
						}
						//根据字段名取得对应的位置
						Integer location=(Integer)mapFieldNameLocation.get(dispVOFieldName[i_value].toString());
						//根据位置取值
						Object value=rowData[location.intValue()];
						value=TypeSwitch.getStringValue(value);					
						String tmpValue="";
						if(value!=null){
							if(!value.toString().equals("")){
								tmpValue=HtmlFile.escapeHtml(value.toString());
							}else{
								tmpValue="&nbsp;";
							}
						}else{
							tmpValue="&nbsp;";
						}	
						
			
						//**********************************************
						//增加title属性,并且不换行
						if(!tmpValue.equals("&nbsp;")&&partDispFieldNameMap.containsKey(dispVOFieldName[i_value].toString()))
						{
							rowHtml.append(new StringBuffer(" <td title='").append(tmpValue).append("'>").toString());
							rowHtml.append("<div align=\"left\" class='TableStrOut'>");
						}else
						{
							rowHtml.append(" <td >");
							rowHtml.append("<div align=\"left\">");
						}
						rowHtml.append(tmpValue);
					}else if(i_value>=dispVOFieldName.length&&i_value<(dispVOFieldName.length+colParamList.size())){	
						//一行一个连接模式
						
						rowHtml.append(" <td >");
						rowHtml.append("<div align=\"left\">");
						CustomFieldVO customFieldVO=(CustomFieldVO)colParamList.get(i_value-dispVOFieldName.length);
						
						//查看是否显示连接
						if(check_is_disp_href(customFieldVO,rowData,mapFieldNameLocation))
						{
							// A null href means a required row parameter was null, and a grey note
							// is shown instead.
							String href=swithHref(customFieldVO.getHref(),customFieldVO.getHrefFieldNameParam(),customFieldVO.getIsCanNullOfFieldNameParam(),rowData,voFieldCnName,mapFieldNameLocation,sys_param_key,sys_param_value,customFieldVO.getOpenNewFrameType());
							if(href!=null)
							{
								rowHtml.append("<div class='CATitle2' align='center' ><UL>");
								rowHtml.append(getHrefHtml(customFieldVO,href));
								rowHtml.append("</UL></div>");
								
							}else
							{
								rowHtml.append("<div class='CATitle2' align='center' ><UL>");
								rowHtml.append("<font color=#BCBAB4>无关联数据<font>");
								rowHtml.append("</UL></div>");
							}
						}else
						{
							rowHtml.append("<div class='CATitle2' align='center' ><UL>");
							rowHtml.append(new StringBuffer("<font color=#BCBAB4>").append(customFieldVO.getCustomDispFieldName()).append("<font>").toString());
							rowHtml.append("</UL></div>");
						}			
					}
				
					rowHtml.append("</div>");
					rowHtml.append("</td>");
				}	
				
				rowHtml.append("</tr>");
				// Without grouping, each row goes straight into tbody in data order.
				returnvalue.append(rowHtml);
			}
			
			//================================================
			//================================================
			int cols=dispVOFieldName.length+colParamList.size();
			if(checkBoxFieldPrimaryKey!=null){			
				cols=cols+1;
			}						
		}
		
		returnvalue.append("</tbody>");	
		//数据显示=====================================end
		//================================================================================
		
		//=========================================================	
		//分页控件
		if(outTableParamVO.getIsShowPaginationBar())
		{
			// This row comes after </tbody> but inside the same sortable table, spanning tdcount
			// columns.
			returnvalue.append("<tr>");
			returnvalue.append(new StringBuffer(" <td width=\"100%\" colspan=\"").append(tdcount).append("\" >").toString());
			returnvalue.append("<p align=\"right\">");		
			returnvalue.append(paginationHtml);
			returnvalue.append("</p>");
			returnvalue.append("</td>");		
			returnvalue.append("</tr>");
		}
		
		
		
		//for form
		returnvalue.append("</form> ");
		returnvalue.append("</table>");
		returnvalue.append("&nbsp;\n");
		//for body
		returnvalue.append("</body >");
		//=======================================================
		//分页JS区
		if(outTableParamVO.getImportJSPath()!=null&&(!outTableParamVO.getImportJSPath().equals("")))
		{
			// As in the grouped version, the extra script goes after </body> only when a path is
			// set.
			returnvalue.append(new StringBuffer("<script type=\"text/javascript\" src=\"")
					  .append(importJSPath)
					  .append("\"></script>").toString());
		}
		//for html
		returnvalue.append("</html>");	
		//================================================================================	
		return returnvalue.toString();
	}
	
	
	/**
	 * Decides whether a link column shows a live link for one row. Without a CheckDataVO, the link
	 * shows unless a configured field's value matches one of the listed no-show values. With a
	 * CheckDataVO, the listed fields' raw values go into a FiledValueManager and its interface
	 * decides.
	 */
	private static boolean check_is_disp_href(CustomFieldVO customFieldVO,Object[] rowData,Map mapFieldNameLocation)
	{
		//检查结果Vo
		if(customFieldVO.getCheckDataVO()==null)
		{

			String check_href_field_name=customFieldVO.getCheck_href_field_name();			
			String[] check_no_disp_href_field_value=customFieldVO.getCheck_no_disp_href_field_value();
			
			// No check field or no value list means the link always shows.
			if(check_href_field_name==null)
			{
				return true;
			}
			if(check_no_disp_href_field_value==null)
			{
				return true;
			}

			// A configured check field that is not in the result set is a setup error and stops
			// rendering with SysException.
			if(!mapFieldNameLocation.containsKey(check_href_field_name))
			{
				throw new SysException(new StringBuffer("结果集中没有Check_href_field_name所需的").append(check_href_field_name).append("字段").toString());
			}			
			Integer location=(Integer)mapFieldNameLocation.get(check_href_field_name);
			// A null cell never matches a no-show value, so the link shows.
			if(rowData[location.intValue()]==null)
			{
				return true;
			}			
			// The match uses the cell's own toString, with no TypeSwitch step. An Integer 9
			// matches the string 9, so a no-show list of 0 and 9 hides the link for that row.
			for(int i=0;i<check_no_disp_href_field_value.length;i++)
			{
				if(rowData[location.intValue()].toString().equals(check_no_disp_href_field_value[i]))
				{
					return false;
				}
			}
		}else
		{
			CheckDataVO checkDataVO=customFieldVO.getCheckDataVO();
			String[] check_field_names=checkDataVO.getCheck_field_names();
			//取值存入FiledValueManager
			FiledValueManager filedValueManager=new FiledValueManager();
			// Every field the CheckDataVO names must be in the result set. Values are stored under
			// their field names, unconverted, for isShowHref to read.
			for(int i=0;i<check_field_names.length;i++)
			{
				if(!mapFieldNameLocation.containsKey(check_field_names[i]))
				{
					throw new SysException(new StringBuffer("结果集中没有Check_href_field_name所需的").append(check_field_names[i]).append("字段").toString());
				}
				Integer location=(Integer)mapFieldNameLocation.get(check_field_names[i]);
				Object o=rowData[location.intValue()];
				//存入数据管理器
				filedValueManager.setFieldValue(check_field_names[i], o);
			}
			//执行判断接口
			return checkDataVO.getCheckDataInerface().isShowHref(filedValueManager);
		}
		// Reached only when the first branch found no match.
		return true;
	}
	
	/**
	 * Substitution runs in two passes: first the row's [field] placeholders, then the {key} system
	 * placeholders over the whole string. Example: x?id=[ID]&org={ORG}, with ID 42 and system ORG
	 * set to A1, gives x?id= followed by the encoded 42, then &org=A1.
	 */
	private static String swithHref(String href,String[] hrefFieldNameParam,boolean isCanNullOfFieldNameParam,Object[] rowData,String[] voFieldCnName,Map mapFieldNameLocation,String[] sys_param_key,String[] sys_param_value,int openNewFrameType)
	{
		//1.替换字段参数
		href=swithDataParamHref(href, hrefFieldNameParam, isCanNullOfFieldNameParam, rowData, voFieldCnName, mapFieldNameLocation, openNewFrameType);
		//2.替换系统参数
		href=swithSysParamHref(href, sys_param_key, sys_param_value);
		return href;
	}
	
	private static String swithDataParamHref(String href,String[] hrefFieldNameParam,boolean isCanNullOfFieldNameParam,Object[] rowData,String[] voFieldCnName,Map mapFieldNameLocation,int openNewFrameType)
	{
		// Every name in hrefFieldNameParam must be in the result set, or NoSuchObjectSysException
		// is thrown. The array must be non-null; an empty array returns href unchanged.
		String returnValue=href;
		//1.替换字段参数
		for(int i=0;i<hrefFieldNameParam.length;i++)
		{
			if(!mapFieldNameLocation.containsKey(hrefFieldNameParam[i]))
			{
				throw new NoSuchObjectSysException(new StringBuffer("找不到匹配的参数。数据集中没有对应的[").append(hrefFieldNameParam[i]).append("]字段").toString());
			}
			int location=((Integer)mapFieldNameLocation.get(hrefFieldNameParam[i])).intValue();
			Object value=rowData[location];
			value=TypeSwitch.getStringValue(value);
			// A null value with isCanNullOfFieldNameParam false makes the whole link null, so the
			// caller shows the no-data note. When nulls are allowed, the placeholder becomes an
			// empty string.
			if(value==null)
			{
				//如果值是空值,并且不能为空
				if(!isCanNullOfFieldNameParam)
				{
					return null;
				}else
				{
					value="";
				}
			}
			// The placeholder is the field name in square brackets, so [ID] is replaced by the ID
			// value.
			String oldparam=new StringBuffer("[").append(hrefFieldNameParam[i]).append("]").toString();
			//类型3的链接是javascript代码, 其余是url
			String newparam=openNewFrameType==3?escapeJsAttribute(value.toString()):WebContriver.encodeParam(value.toString());
			returnValue=StringUtil.replace(returnValue, oldparam, newparam);
		}		
		return returnValue;
	}
	
	/**
	 * 把链接中的 {参数} 替换成系统参数值
	 * @param href
	 * @param sys_param_key
	 * @param sys_param_value
	 * @return
	 */
	private static String swithSysParamHref(String href,String[] sys_param_key,String[] sys_param_value)
	{
		// Replaces each {key} with the value at the same index. sys_param_value must be at least
		// as long as sys_param_key. Values go in as given, with no encoding. A null key array
		// returns href unchanged.
		String returnValue=href;
		//2.替换系统参数
		if(sys_param_key==null)
		{
			return returnValue;
		}
		for(int i=0;i<sys_param_key.length;i++)
		{
			String value=sys_param_value[i];
			String oldparam=new StringBuffer("{").append(sys_param_key[i]).append("}").toString();
			String newparam=value;
			returnValue=StringUtil.replace(returnValue, oldparam, newparam);
		}	
		
		return returnValue;
	}
	/**
	 * 取得系统参数
	 * @param request
	 * @param paramname
	 * @return
	 */
	private static String getSys_tv_Param(HttpServletRequest request,String paramname){
		// Returns null when the name is not a key of the parameter map, so callers can tell an
		// absent parameter from a present one. Otherwise it returns getParameter, which for the
		// servlet API is the first value.
		Map parameterMap=RequestParamUtil.getParameterMap(request);
		if(!parameterMap.containsKey(paramname)){
			return null;
		}
		String param=request.getParameter(paramname);
		return param;
	}	
	
	/**
	 * 转义后放入javascript单引号字符串中
	 * @param value
	 * @return
	 */
	private static String escapeJsString(String value){
		// Escapes characters one by one for a JS string in either quote style. < and > become \x3c
		// and \x3e, so the text cannot close the surrounding script element. Example: O'Neil
		// becomes O\'Neil. value must be non-null; callers pass it through String.valueOf first.
		StringBuffer buf=new StringBuffer();
		for(int i=0;i<value.length();i++){
			char c=value.charAt(i);
			switch(c){
				case '\\': buf.append("\\\\"); break;
				case '\'': buf.append("\\'"); break;
				case '"': buf.append("\\\""); break;
				case '<': buf.append("\\x3c"); break;
				case '>': buf.append("\\x3e"); break;
				case '\r': buf.append("\\r"); break;
				case '\n': buf.append("\\n"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
	
	/**
	 * 转义后放入html属性中的javascript单引号字符串中
	 * @param value
	 * @return
	 */
	private static String escapeJsAttribute(String value){
		// JS-escapes first, then replaces & before ". Doing & first keeps the &quot; added next
		// from being escaped again. Example: a"b becomes a\"b, then a\&quot;b. The browser decodes
		// the attribute back to a\"b, which JS reads as a"b.
		String escaped=escapeJsString(value);
		escaped=StringUtil.replace(escaped,"&","&amp;");
		return StringUtil.replace(escaped,"\"","&quot;");
	}
	
	/**
	 * 输出各分组的标题和表格html
	 * @param groupingDataVO 分组数据,包含表头
	 * @param cols
	 * @param isExpandItem 是否展开分组
	 */
	private static String getGroupHtml(GroupingDataVO groupingDataVO,int cols,boolean isExpandItem)
	{
		// With grouping on, each [value, title] pair in the grouping list becomes a toggle header
		// plus a sortable table with the shared header. Without grouping, only the stored row
		// buffers are concatenated, with no table around them. In both cases the row map must hold
		// a buffer for every listed value.
		StringBuffer buf=new StringBuffer();
		if(groupingDataVO.isHasGrouping())
		{
			List groupingParamArrayList=groupingDataVO.getGroupingParamArrayList();
			for(int i=0;i<groupingParamArrayList.size();i++)
			{
				String[] groupingParamArray=(String[])groupingParamArrayList.get(i);
				// The row id is the group table's element id and the pic id is its toggle icon's
				// id. showsubmenu receives both.
				String rowid=groupingDataVO.getRowID(groupingParamArray[0]);
				String picid=groupingDataVO.getPicID(groupingParamArray[0]);
				String groupdata=((StringBuffer)groupingDataVO.getGroupingRowHtmlMap().get(groupingParamArray[0])).toString();
				//标题
				String title=groupingParamArray[1];
					// An empty last group ends the loop, so it gets neither a header nor a table.
					if(i==(groupingParamArrayList.size()-1)&&groupdata.trim().equals(""))
					{
						//最后一个分组为空时结束
						break;
					}else
					{
						// An empty group before the last gets a header only when getIsShowNullItem
						// is set, with a red empty marker after the title. Its table, holding just
						// the header, is still emitted below.
						if(groupdata.trim().equals(""))
						{
							//空情况下,根据参数来显示 是否显示空情况下的分组信息
							if(groupingDataVO.getIsShowNullItem())
							{
								//分组字段值为空时标题后加(空)
								title=new StringBuffer(title).append("<font color='red'>(空)</font>").toString();
								buf.append(new StringBuffer( "<div class='group_header'><img id='")
										.append(picid).append("' border='0' src='")
										.append(WebConstants.ROOT_CONTEXT_PATH)
										.append("/images/Lst_Close.gif").append("'>")
										.append( "<a href=\"javascript:showsubmenu('").append(rowid).append("','").append(picid).append("');\">")
										.append(title)	
										.append("</a>")
										.append("</div>").toString());
							}
						
						}else
						{
							buf.append(new StringBuffer( "<div class='group_header'><img id='")
							.append(picid).append("' border='0' src='")
							.append(WebConstants.ROOT_CONTEXT_PATH)
							.append("/images/Lst_Close.gif").append("'>")
							.append( "<a href=\"javascript:showsubmenu('").append(rowid).append("','").append(picid).append("');\">")
							.append(title)	
							.append("</a>")
							.append("</div>").toString());
						}
					}				
				
				
				// Group tables start hidden unless isExpandItem is true, in which case they
				// display inline.
				String style=" style='display:none' ";
				if(isExpandItem)
				{
					style=" style='display:inline' ";
				}
				buf.append(new StringBuffer("<table onclick=\"sortColumn(event)\"  cellspacing=\"0\" width=\"100%\" border=\"1\"  id='")
						.append(rowid).append("' ")
						.append(style)
						.append(" >")
						.toString());
				// The same header buffer is added to every group, so each group's table has its
				// own column captions.
				buf.append(groupingDataVO.getHeadHtml());
				buf.append("<tbody>");
				buf.append(groupdata);
				buf.append("</tbody>");
				buf.append("</table>");				
			}
		}else
		{
			// Without grouping, rows are emitted in the order of the grouping list's values, with
			// no header or table markup.
			List groupingParamArrayList=groupingDataVO.getGroupingParamArrayList();
			for(int i=0;i<groupingParamArrayList.size();i++)
			{
				String[] groupingParamArray=(String[])groupingParamArrayList.get(i);
				String groupdata=((StringBuffer)groupingDataVO.getGroupingRowHtmlMap().get(groupingParamArray[0])).toString();
				buf.append(groupdata);
			}
		}		
		return buf.toString();
	}
	
	/**
	 * Prints java.lang.Integer, the same fully qualified form that outControl compares field types
	 * against.
	 */
	public static void main(String[] args) {
		Integer a=new Integer(0);
		System.out.println(a.getClass().getName());
	}
	
}
