/*
 * Builds, for one workflow instance, the list of page links a screen shows. Each public method
 * gets the process name from wf_id, loads that process's cached page configuration and indexes its
 * page entries by table id. Then, for each enabled page, it picks an action method and button flag
 * from the page's do_page code. getObjectOutUrlParam supplies the primary key name and value
 * written into every link, using a class named in the page entry that is loaded by reflection.
 * Workflow identifiers are appended last, and the link is paired with the page's display name.
 */
package aml.module.tableobejct.wf.bean;

import aml.common.web.WebConstants;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.frm.vo.wf.PageIndexVO;
import aml.module.tableobejct.bean.frm.vo.wf.PageVO;
import aml.module.tableobejct.bean.vo.TablePageInfoVO;
import aml.module.tableobejct.cache.TableMap;
import aml.module.tableobejct.wf.appextend.TableObjectUrlParam;
import aml.module.tableobejct.wf.appextend.param.ObjectInParam;
import aml.module.tableobejct.wf.appextend.param.ObjectOutUrlParam;
import aml.module.tableobejct.wf.cache.WFTableCache;
import aml.module.tableobejct.wf.constant.TableWFConstants;
import aml.module.tableobejct.wf.vo.PageShowUrlVO;
import aml.module.tableobejct.wf.vo.WFPageInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.SysException;

/**
 * <p>Title: 工作流对象页面生成类</p>
 * 
 * <p>Description: 工作流对象页面点击标识</p>
 * 	<li>getWFQueryPageList，流程的查询页面</li>
 * 	<li>getWFStepDoPageList,getWFStepUndoPageList功能相同,但代码中判断的按钮标识不同</li>
 * 
 */
public class WFTableObjectPageList {
	/**
	 * Context path prefix put in front of every generated URL; it is the only state an instance
	 * holds.
	 */
	private String root = WebConstants.ROOT_CONTEXT_PATH;
	
	public WFTableObjectPageList(HttpServletRequest paramHttpServletRequest,
			HttpServletResponse paramHttpServletResponse) {
	}
	/**
	 * 得到工作流步骤要求的待办页面
	 * @param wf_id 工作流定义编号
	 * @param wf_entry_id 工作流入口编号
	 * @param step_id 工作流步骤编号
	 * @param wf_relation_value 业务主键值
	 * @return 一个PageShowUrlVO列表，通过这个获得页面和页面显示的url
	 */
	public List getWFStepDoPageList(String wf_id,Long wf_entry_id,Integer step_id,String wf_relation_value){
		// Result list. wf_id is then cut before its last underscore, e.g. "leave_3" gives "leave"
		// and "a_b_2" gives "a_b". A wf_id with no underscore makes lastIndexOf return -1, so
		// substring throws StringIndexOutOfBoundsException.
		List pageShowUrlVOList = new ArrayList();
		/* wf_id的结构为 xxx_xxx,
		 * 截取到最后一个"_"之前的字符串，就是流程名。
		 */
		String wf_name = wf_id.substring(0,wf_id.lastIndexOf("_"));
		//得到页面配置信息类
		WFPageInfoVO wfPageInfoVO = WFTableCache.getWFPageVO(wf_name);
		//得到所有环节页面节点
		List pageIndexVOList = wfPageInfoVO.getPageIndexVOList();
		// Lookup from table id to its page index entry, used both for the parse class and for the
		// display name. If two entries share a table id, the later one overwrites the earlier.
		Map pageUrlParseMap = new HashMap();
		for(int i=0;i<pageIndexVOList.size();i++){
			PageIndexVO pageIndexVO = (PageIndexVO)pageIndexVOList.get(i);
			pageUrlParseMap.put(pageIndexVO.getTable_id(),pageIndexVO);
		}
		//得到步骤页面数组
		List pageVOList = wfPageInfoVO.getStepPageVOList(step_id);
		// Pages are visited in the order the step configuration lists them, so the returned links
		// keep that order.
		for(int i=0;i<pageVOList.size();i++){
			PageVO pageVO = (PageVO)pageVOList.get(i);
			String table_id = pageVO.getTable_id();
			//待办页面配置标识
			String do_page = pageVO.getDo_page();
			boolean isUsed = pageVO.getIsUsed();
			// Disabled pages produce no link at all, so the result can be shorter than the step's
			// page list, or empty.
			if(isUsed){//用于标记此页面是否使用
				//得到页面对应的业务配置信息类
				String urlParseClass = null;
				PageShowUrlVO pageShowUrlVO = null;
				// A step page with no matching index entry aborts the whole call with
				// SysException; links already built are discarded, not returned partially.
				if(pageUrlParseMap.containsKey(table_id)){
					urlParseClass = ((PageIndexVO)pageUrlParseMap.get(table_id)).getUrl_parse();
				}else{//抛出错误信息
					throw new SysException(new StringBuffer("字段域配置文件少信息:在页面资源中找不到环节页面[")
						.append(table_id).append("]的信息").toString());
				}
				// A new parse object is created by reflection for every enabled page, and its key
				// and value fill the SYS_TV_KEY and SYS_TV_VALUE parameters below.
				ObjectOutUrlParam objectOutUrlParam = this.getObjectOutUrlParam(urlParseClass, table_id, wf_entry_id, wf_relation_value);
				// Every branch below either assigns url or throws, so the empty start value never
				// reaches the result.
				String url = "";
				//生成不同标识的url
				String page_id = pageVO.getTable_id();
				// For pending work, s1 opens getAddPage, s2 getUpdatePage and s3 getSeePage. A
				// null do_page throws NullPointerException here, because equals is called on it.
				if(do_page.equals("s1")){
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getAddPage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue()).toString();
				}else if(do_page.equals("s2")){
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getUpdatePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue()).toString();
				}else if(do_page.equals("s3")){
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getSeePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue()).toString();
				}else if(do_page.equals("m1")){
					// The m codes all open getMorePage and differ only in the btn_flag string
					// passed along; here m1 sends "1111".
					String flag_btn = "1111";
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getMorePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue())
							.append("&").append("btn_flag").append("=").append(flag_btn)
							.toString();
				}else if(do_page.equals("m3")){
					// m3 sends "0010" as btn_flag.
					String flag_btn = "0010";
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getMorePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue())
							.append("&").append("btn_flag").append("=").append(flag_btn)
							.toString();
				}else if(do_page.equals("m2")){
					// m2 sends "0001" as btn_flag.
					String flag_btn = "0001";
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getMorePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue())
							.append("&").append("btn_flag").append("=").append(flag_btn)
							.toString();
				}else{
					// Any do_page outside s1, s2, s3, m1, m2 and m3 is a configuration error and
					// aborts the whole list.
					throw new SysException(new StringBuffer("字段域配置文件信息错误:找不到do_page为")
							.append(do_page).append("]的类型").toString());
				}
				//工作流业务代码信息
				url = new StringBuffer(url).append("&").append(TableWFConstants.WF_ID)
						.append("=").append(wf_id).append("&").append(TableWFConstants.STEP_ID)
						.append("=").append(step_id).append("&").append(TableWFConstants.WF_ENTRY_ID)
						.append("=").append(wf_entry_id).toString();
				// Example result: root + "/dytable/tableXMLObjectWFAction.do?method=getSeePage&" +
				// TABLE_ID_PARAM=page_id & SYS_TV_KEY=key & SYS_TV_VALUE=value & WF_ID=wf_id &
				// STEP_ID=step_id & WF_ENTRY_ID=wf_entry_id. The display name comes from the index
				// entry, which the earlier check guarantees exists.
				pageShowUrlVO = new PageShowUrlVO();
				pageShowUrlVO.setUrl(url);
				pageShowUrlVO.setDisp_name(((PageIndexVO)pageUrlParseMap.get(table_id)).getDisp_name());
				pageShowUrlVOList.add(pageShowUrlVO);
			}
		}
		// Empty when the step lists no pages or none is enabled.
		return pageShowUrlVOList;
	}
	/**
	 * 得到工作流步骤要求的已办页面
	 * @param wf_id 工作流定义编号
	 * @param wf_entry_id 工作流入口编号
	 * @param step_id 工作流步骤编号
	 * @param wf_relation_value 业务主键值
	 * @return 一个PageShowUrlVO列表，通过这个获得页面和页面显示的url
	 */
	public List getWFStepUndoPageList(String wf_id,Long wf_entry_id,Integer step_id,String wf_relation_value){
		// Same walk as getWFStepDoPageList, but the links are read-only: every s code maps to
		// getSeePage, and every m code sends btn_flag "0001".
		List pageShowUrlVOList = new ArrayList();
		// Same process-name cut as in getWFStepDoPageList; a wf_id without an underscore throws
		// here as well.
		String wf_name = wf_id.substring(0,wf_id.lastIndexOf("_"));
		//得到页面配置信息类
		WFPageInfoVO wfPageInfoVO = WFTableCache.getWFPageVO(wf_name);
		//得到所有环节页面节点
		List pageIndexVOList = wfPageInfoVO.getPageIndexVOList();
		Map pageUrlParseMap = new HashMap();
		for(int i=0;i<pageIndexVOList.size();i++){
			PageIndexVO pageIndexVO = (PageIndexVO)pageIndexVOList.get(i);
			pageUrlParseMap.put(pageIndexVO.getTable_id(),pageIndexVO);
		}
		//得到步骤页面数组
		List pageVOList = wfPageInfoVO.getStepPageVOList(step_id);
		for(int i=0;i<pageVOList.size();i++){
			PageVO pageVO = (PageVO)pageVOList.get(i);
			String table_id = pageVO.getTable_id();
			String do_page = pageVO.getDo_page();
			boolean isUsed = pageVO.getIsUsed();
			// Disabled pages are skipped and add nothing to the result.
			if(isUsed){
				String urlParseClass = null;
				PageShowUrlVO pageShowUrlVO = null;
				// A missing index entry for an enabled page aborts the call with SysException.
				if(pageUrlParseMap.containsKey(table_id)){
					urlParseClass = ((PageIndexVO)pageUrlParseMap.get(table_id)).getUrl_parse();
				}else{
					throw new SysException(new StringBuffer("字段域配置文件少信息:在页面资源中找不到环节页面[")
						.append(table_id).append("]的信息").toString());
				}
				ObjectOutUrlParam objectOutUrlParam = this.getObjectOutUrlParam(urlParseClass, table_id, wf_entry_id, wf_relation_value);
				String url = "";
				String page_id = pageVO.getTable_id();
				// s1 and s2 do not open add or update pages here; all three s codes give the same
				// getSeePage link.
				if(do_page.equals("s1")){
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getSeePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue()).toString();
				}else if(do_page.equals("s2")){
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getSeePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue()).toString();
				}else if(do_page.equals("s3")){
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getSeePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue()).toString();
				}else if(do_page.equals("m1")){
					// m1, m3 and m2 all send "0001", unlike the pending-work method where each m
					// code has its own flag.
					String flag_btn = "0001";
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getMorePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue())
							.append("&").append("btn_flag").append("=").append(flag_btn)
							.toString();
				}else if(do_page.equals("m3")){
					String flag_btn = "0001";
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getMorePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue())
							.append("&").append("btn_flag").append("=").append(flag_btn)
							.toString();
				}else if(do_page.equals("m2")){
					String flag_btn = "0001";
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getMorePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue())
							.append("&").append("btn_flag").append("=").append(flag_btn)
							.toString();
				}else{
					// Unknown codes still fail, so the same configuration values are accepted by
					// both step methods.
					throw new SysException(new StringBuffer("字段域配置文件信息错误:找不到do_page为")
							.append(do_page).append("]的类型").toString());
				}
				// The trailing workflow parameters match those of the pending-work links: WF_ID,
				// STEP_ID and WF_ENTRY_ID.
				url = new StringBuffer(url).append("&").append(TableWFConstants.WF_ID)
						.append("=").append(wf_id).append("&").append(TableWFConstants.STEP_ID)
						.append("=").append(step_id).append("&").append(TableWFConstants.WF_ENTRY_ID)
						.append("=").append(wf_entry_id).toString();
				pageShowUrlVO = new PageShowUrlVO();
				pageShowUrlVO.setUrl(url);
				pageShowUrlVO.setDisp_name(((PageIndexVO)pageUrlParseMap.get(table_id)).getDisp_name());
				pageShowUrlVOList.add(pageShowUrlVO);
			}
		}
		return pageShowUrlVOList;
	}
	
	/**
	 * Builds links for the process's query pages instead of one step's pages, using the same
	 * read-only code mapping as getWFStepUndoPageList. It takes no step id, and only WF_ID is
	 * appended at the end.
	 */
	public List getWFQueryPageList(String wf_id,Long wf_entry_id,String wf_relation_value){
		List pageShowUrlVOList = new ArrayList();
		// A wf_id without an underscore throws StringIndexOutOfBoundsException here too.
		String wf_name = wf_id.substring(0,wf_id.lastIndexOf("_"));
		WFPageInfoVO wfPageInfoVO = WFTableCache.getWFPageVO(wf_name);
		//得到所有环节页面节点
		List pageIndexVOList = wfPageInfoVO.getPageIndexVOList();
		Map pageUrlParseMap = new HashMap();
		for(int i=0;i<pageIndexVOList.size();i++){
			PageIndexVO pageIndexVO = (PageIndexVO)pageIndexVOList.get(i);
			pageUrlParseMap.put(pageIndexVO.getTable_id(),pageIndexVO);
		}
		// The page list comes from the query configuration, not from a step, so it is the same for
		// every step of the process.
		List pageVOList = wfPageInfoVO.getQueryPageVOList();
		for(int i=0;i<pageVOList.size();i++){
			PageVO pageVO = (PageVO)pageVOList.get(i);
			String table_id = pageVO.getTable_id();
			//页面配置标识
			String do_page = pageVO.getDo_page();
			boolean isUsed = pageVO.getIsUsed();
			// Only enabled query pages produce links.
			if(isUsed){
				String urlParseClass = null;
				PageShowUrlVO pageShowUrlVO = null;
				// A query page with no index entry aborts the whole call.
				if(pageUrlParseMap.containsKey(table_id)){
					urlParseClass = ((PageIndexVO)pageUrlParseMap.get(table_id)).getUrl_parse();
				}else{//抛出错误信息
					throw new SysException(new StringBuffer("字段域配置文件少信息:在页面资源中找不到环节页面[")
						.append(table_id).append("]的信息").toString());
				}
				// wf_entry_id is still handed to the parse class, even though it is not written
				// into the link itself.
				ObjectOutUrlParam objectOutUrlParam = this.getObjectOutUrlParam(urlParseClass, table_id, wf_entry_id, wf_relation_value);
				String url = "";
				String page_id = pageVO.getTable_id();
				// All s codes give getSeePage, and all m codes give getMorePage with btn_flag
				// "0001".
				if(do_page.equals("s1")){
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getSeePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue()).toString();
				}else if(do_page.equals("s2")){
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getSeePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue()).toString();
				}else if(do_page.equals("s3")){
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getSeePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue()).toString();
				}else if(do_page.equals("m1")){
					String flag_btn = "0001";
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getMorePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue())
							.append("&").append("btn_flag").append("=").append(flag_btn)
							.toString();
				}else if(do_page.equals("m3")){
					String flag_btn = "0001";
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getMorePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue())
							.append("&").append("btn_flag").append("=").append(flag_btn)
							.toString();
				}else if(do_page.equals("m2")){
					String flag_btn = "0001";
					url = new StringBuffer(root+"/dytable/tableXMLObjectWFAction.do?method=getMorePage").append(
							"&").append(TableConstants.TABLE_ID_PARAM).append("=")
							.append(page_id).append("&").append(TableConstants.SYS_TV_KEY)
							.append("=").append(objectOutUrlParam.getOneRowPrimaryKey())
							.append("&").append(TableConstants.SYS_TV_VALUE).append("=")
							.append(objectOutUrlParam.getOneRowPrimaryValue())
							.append("&").append("btn_flag").append("=").append(flag_btn)
							.toString();
				}else{
					// Unknown do_page values throw, as they do in the step methods.
					throw new SysException(new StringBuffer("字段域配置文件信息错误:找不到do_page为")
							.append(do_page).append("]的类型").toString());
				}
				// Only WF_ID is added; STEP_ID and WF_ENTRY_ID are absent from query links.
				url = new StringBuffer(url).append("&").append(TableWFConstants.WF_ID)
						.append("=").append(wf_id).toString();
				pageShowUrlVO = new PageShowUrlVO();
				pageShowUrlVO.setUrl(url);
				// The display name is read from the index entry confirmed earlier in this
				// iteration.
				pageShowUrlVO.setDisp_name(((PageIndexVO)pageUrlParseMap.get(table_id)).getDisp_name());
				pageShowUrlVOList.add(pageShowUrlVO);
			}
		}
		// Empty when no query page is configured or enabled.
		return pageShowUrlVOList;
	}
	/**
	 * 得到访问请求中指定名称的参数值
	 * 
	 * @param httpServletRequest 请求
	 * @param paramName 参数名
	 * @return 参数值
	 */
	private static String getRequestParam(HttpServletRequest httpServletRequest,
			String paramName) {
		// The result is returned unchanged. An absent parameter gives null and raises SysException
		// naming it, while a present but empty value passes through as "".
		String tableObjectName = (String) httpServletRequest
				.getParameter(paramName);
		if (tableObjectName == null)
			throw new SysException(new StringBuffer("缺少需要的").append(paramName).append(
					"系统参数!").toString());
		return tableObjectName;
	}
	/**
	 * 得到action执行url所需的参数
	 * @param urlParseClass 哪个类进行解析
	 * @param page_id 环节页面id
	 * @param wf_entry_id 工作流入口节点id
	 * @param wf_relation_value 业务主键值
	 * @return 返回ObjectOutUrlParam主要是为了包含上对象的主键和主键值
	 */
	private ObjectOutUrlParam getObjectOutUrlParam(String urlParseClass,String page_id,Long wf_entry_id,String wf_relation_value){
		try {
			//得到table_page配置对应页面id的页面信息类
			TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
			// The input bundle gives the parse class three things: the business key value, the
			// workflow entry id and the table's primary key name.
			ObjectInParam objectInParam = new ObjectInParam();
			objectInParam.setBusiness_pk_value(wf_relation_value);
			objectInParam.setWf_entry_id(wf_entry_id);
			// Reads the primary key name through three nested getters; the chain assumes each
			// level is present for the given page.
			objectInParam.setTablePrimaryKey(tablePageInfoVO.getTableInfoVO().getTablePrimaryVO().getPrimaryKey());
			// 实例化一个类，该类必须实现TableObjectUrlParam接口
			TableObjectUrlParam tableObjectUrlParam = (TableObjectUrlParam)(Class.forName(urlParseClass)
			.newInstance());
			// The class named by urlParseClass, created above via its no-argument constructor,
			// builds the outgoing key and value. A class that does not implement
			// TableObjectUrlParam fails the cast with ClassCastException, which the catches below
			// do not wrap.
			return tableObjectUrlParam.getObjectUrlParam(objectInParam);
		
		} catch (ClassNotFoundException ex1) {
			// The three checked reflection failures (class not found, constructor not accessible,
			// class not instantiable) are wrapped in SysException with the cause kept. Runtime
			// exceptions propagate as they are.
			throw new SysException("实例化类错误", ex1);
		} catch (IllegalAccessException ex1) {
			throw new SysException("实例化类错误", ex1);
		} catch (InstantiationException ex1) {
			throw new SysException("实例化类错误", ex1);
		}
	}
}
