/*
 * Struts dispatch action for XML-configured workflow table pages. Each page handler first records
 * in the session where to return after saving, then delegates to TableWFActionBean and returns no
 * forward. updateRecord saves through the same bean, then consumes that session record. If the
 * table id matches and the rebuilt URL passes isLocalUrl, the browser is redirected there;
 * otherwise the "success" forward is used. The record is single-use, so a page must be opened
 * through a page handler before each save for the redirect to happen.
 */
package aml.module.tableobejct.wf.struts;

import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.vo.CustomForwardVO;
import aml.module.tableobejct.wf.cache.WFTableCache;
import aml.util.request.RequestParamUtil;
import aml.util.request.RequestSafetyCheck;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class TableXMLObjectWFAction extends DispatchAction
{
    /**
     * The action instance holds a single bean; each handler passes it the request and response
     * rather than storing them here.
     */
    TableWFActionBean tableWFActionBean = new TableWFActionBean();
    /**
     * 数据保存
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward updateRecord(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        //请求是否合法
        RequestSafetyCheck.check( request);
        // The returned map of field name to value supplies the values for the [field] placeholders
        // in the stored return URL.
        Map fieldValueMap=  tableWFActionBean.updateRecord(request, response);
        String url=returnForwardPage(request,fieldValueMap);
        // Null covers three cases: no stored return page, a table id mismatch, or a URL rejected
        // by isLocalUrl.
        if(url==null)
        {
            return mapping.findForward("success");
        }
        response.sendRedirect(url);
        // Null tells Struts not to forward, since the redirect has already been sent.
        return null;
    }

    /**
     * 清除缓存
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward clearPageCache(ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response) throws Exception
    {
        // Drops cached page info and reloads the workflow index; XML read errors reach the caller
        // as SysException.
        WFTableCache.clear();
        return mapping.findForward("success");
    }

    /**
     * 取增加页面
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward getAddPage(ActionMapping mapping,
                        ActionForm form,
                        HttpServletRequest request,
                        HttpServletResponse response)
        throws Exception
    {
      // Runs before the bean call so that this page's return target is in the session when its
      // form is later saved through updateRecord.
      markForwardPage(request);
      tableWFActionBean.getAddPage(request, response) ;
      // Null means Struts performs no forward of its own; output comes from the bean call.
      return null;
    }



    /**
     * 取修改页面
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward getUpdatePage(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response) throws Exception
    {
      markForwardPage(request);
      tableWFActionBean.getUpdatePage( request, response) ;
      return null;
    }


    /**
     * 取单条数据的增加修改页面
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward getAddAndUpdatePage(ActionMapping mapping,
                                        ActionForm form,
                                        HttpServletRequest request,
                                        HttpServletResponse response) throws Exception
    {
      markForwardPage(request);
      tableWFActionBean. getAddAndUpdatePage(request, response);
      return null;
    }



    /**
     * 取查看页面
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward getSeePage(ActionMapping mapping,
                                                           ActionForm form,
                                                           HttpServletRequest request,
                                                           HttpServletResponse response) throws Exception
    {
      markForwardPage(request);
      tableWFActionBean.getSeePage(request, response);
      return null;
    }


    /**
     * 表对象中查看多条数据页面
     * @param mapping
     * @param form
     * @param request
     * @param response
     * @return
     * @throws Exception
     */
    public ActionForward getMorePage(ActionMapping mapping,
                                                              ActionForm form,
                                                              HttpServletRequest request,
                                                              HttpServletResponse response) throws Exception
    {
        markForwardPage(request);
        tableWFActionBean.getMorePage(request, response, false);
        return null;
    }
    /**
     * 标记的跳转页面参数值
     * @param request
     */
    private void markForwardPage(HttpServletRequest request)
    {
        // Only the key's presence is tested here; the value itself is read with getParameter
        // below.
        Map map = RequestParamUtil.getParameterMap(request);
        HttpSession session = request.getSession(true);
        if (map.containsKey(TableConstants.FORWARD_URL))
        {
            CustomForwardVO customForwardVO = new CustomForwardVO();
            // The tabbed panels send this URL with each '&' turned into '*' so it travels as one
            // parameter value; the replace that follows restores it. For example, "/a.do?m=x*id=1"
            // becomes "/a.do?m=x&id=1".
            String forward_url = request.getParameter(TableConstants.FORWARD_URL);
            //req.getParameter()已完成url解码动作
            forward_url = StringUtil.replace(forward_url, "*", "&");

            customForwardVO.setForward(forward_url);
            customForwardVO.setForward_param(request
                    .getParameter(TableConstants.FORWARD_PARAM));
            customForwardVO.setTable_id(request
                    .getParameter(TableConstants.TABLE_ID_PARAM));
            // Stored under the same name as the request parameter; putValue is the older alias of
            // setAttribute.
            session.putValue(TableConstants.FORWARD_URL, customForwardVO);
        }
        else
        {
            // Opening a page without a return URL discards any record left by an earlier page, so
            // a later save falls back to the success forward.
            session.removeValue(TableConstants.FORWARD_URL);
        }
    }
    /**
     * 返回调用页面
     * @param request
     * @param fieldValueMap fieldName as key,fieldValue as value
     * @return String
     */
    private String returnForwardPage(HttpServletRequest request, Map fieldValueMap)
    {
        HttpSession session = request.getSession(true);

        Object forwardPage = session.getValue(TableConstants.FORWARD_URL);
        // Removed before any check, so the record is used only once, even when the table id
        // differs or an exception follows.
        session.removeValue(TableConstants.FORWARD_URL);
        if (forwardPage == null)
        {
            return null;
        }
        else
        {
            CustomForwardVO customForwardVO = (CustomForwardVO) forwardPage;

            // The table id sent with the save must equal the one recorded when the page opened.
            // Otherwise the record belongs to another table, and no redirect happens.
            if (request.getParameter(TableConstants.TABLE_ID_PARAM).equals(
                    customForwardVO.getTable_id().toString()))
            {
                String url = customForwardVO.getForward();

                //拼接参数,
                if (customForwardVO.getForward_param() != null)
                {
                    // The parameter is split on ';' into field names, and each "[name]" in the URL
                    // is replaced with that field's saved value. For example, url "/v.do?id=[ID]"
                    // with forward_param "ID" and fieldValueMap {ID=42} gives "/v.do?id=42".
                    String[] forward_param = StringUtil.tokenize1(
                            customForwardVO.getForward_param(), ";", true, true);
                    //从fieldValueMap中取fieldValue 替换URL中的[字段名],没有则报错
                    for (int i = 0; i < forward_param.length; i++)
                    {
                        if (fieldValueMap.containsKey(forward_param[i]))
                        {
                            Object value = fieldValueMap.get(forward_param[i]);
                            url = StringUtil.replace(url, "[" + forward_param[i]
                                    + "]", value.toString());
                        }
                        else
                        {
                            // A listed field missing from the saved values raises an error, rather
                            // than leaving a literal placeholder in the URL.
                            throw new SysException("界面跳转url中所需的字段[" + forward_param[i]
                                    + "]值为空,该字段值不能为空.");
                        }
                    }

                }
                // The check runs after substitution, so field values inserted into the URL are
                // screened as well.
                if (!isLocalUrl(url))
                {
                    return null;
                }
                return url;
            }
        }
        return null;
    }

    /**
     * 判断跳转地址是否为本应用内的相对地址
     * @param url
     * @return boolean
     */
    private static boolean isLocalUrl(String url)
    {
        // Accepts only relative paths. It rejects null, blank strings, control characters, a
        // leading "//", "/\" or "\", and any ':' that comes before the first '/', '?' or '#'.
        if (url == null)
        {
            return false;
        }
        String u = url.trim();
        if (u.length() == 0)
        {
            return false;
        }
        for (int i = 0; i < u.length(); i++)
        {
            // Every character below space fails, including tab, CR and LF.
            if (u.charAt(i) < ' ')
            {
                return false;
            }
        }
        // A leading "//" is a network-path reference that names a host; the backslash forms are
        // rejected along with it.
        if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\"))
        {
            return false;
        }
        for (int i = 0; i < u.length(); i++)
        {
            char c = u.charAt(i);
            if (c == ':')
            {
                return false;
            }
            if (c == '/' || c == '?' || c == '#')
            {
                break;
            }
        }
        return true;
    }

}
