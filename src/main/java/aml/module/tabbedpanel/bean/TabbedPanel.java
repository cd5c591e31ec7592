/*
 * Builds and writes a tabbed HTML page: a row of tab cells or links above an iframe that shows the
 * current tab's page. The constructor reads the control-right manager from the session. It also
 * splits the sys_tv_key and sys_tv_value request parameters into paired arrays, which later fill
 * [key] placeholders in every tab href. Callers set the control ID and rights, then add tabs, each
 * kept only if its button right check passes. Last they call outHtml, which checks mode rights,
 * renders the markup and prints it to the response. The instance holds this request and response,
 * so it serves that one request.
 */
package aml.module.tabbedpanel.bean;

import aml.common.exception.sys.RightSysException;
import aml.common.web.WebConstants;
import aml.module.pagination.bean.CustomFieldVO;
import aml.sys.right.ControlRightManager;
import aml.sys.right.vo.RightVO;
import aml.util.request.RequestParamUtil;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.SysException;
import tellhow.exception.sysexception.IOSysException;
import tellhow.util.StringUtil;

public class TabbedPanel {
    private HttpServletRequest request = null;
    private HttpServletResponse response = null;

    /**
     * Placeholder names and their values, split from the request in the constructor. Both stay
     * null when neither parameter is sent; otherwise initSys_tv_param guarantees they are non-null
     * and of equal length.
     */
    private String[] sys_param_key = null;
    private String[] sys_param_value = null;

    /**
     * Request parameter names read by initSys_tv_param; each value is a ';'-separated list.
     */
    private final String sysParamKeyName = "sys_tv_key";
    private final String sysParamValueName = "sys_tv_value";

    private String title = "";
    /**
     * CustomFieldVO entries in insertion order; a tab's position here becomes its tabN and
     * hreftabN ids in outHtml.
     */
    private List tabbedPanelList = new ArrayList();

    /**
     * When the session attribute sys.control.right exists, this is that shared session object, and
     * the constructor changes its right type to 3. Otherwise it is a fresh manager that is never
     * put into the session.
     */
    private ControlRightManager controlRightManager;
    private RightVO rightVO = new RightVO();

    /**
     * 构建函数
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     */
    public TabbedPanel(HttpServletRequest request,
                       HttpServletResponse response) {
        // The ignore flag starts true; setIgnoreSysRight must be called before addTabbedPanel and
        // outHtml, since both read the flag at call time.
        rightVO.setIgnoreSysRight(true);
        this.request = request;
        this.response = response;
        // getValue is the old HttpSession accessor equivalent to getAttribute; passing true
        // creates a session if none exists.
        controlRightManager = (ControlRightManager) this.request.getSession(
                true).getValue("sys.control.right");

        if (controlRightManager == null) {
            controlRightManager = new ControlRightManager(3);
        } else {
            controlRightManager.setControlRightType(3);
        }

        // Runs last because it reads this.request; its SysException makes the constructor itself
        // fail on mismatched key/value parameters.
        initSys_tv_param();
    }

    /**
     * 设置标题
     * @param title String
     */
    public void setTitle(String title) {
        this.title = title;

    }

    /**
     *
     * @param customDispFieldName String
     * @param href String
     * 不打开新页面
     */
    public void addTabbedPanel(String customDispFieldName, String href) {
         // A tab that fails this check is dropped without notice and never rendered; the control
         // ID is read now, not at output time.
         if (controlRightManager.isHasBtnRight(rightVO.getControlID(), customDispFieldName,rightVO.isIgnoreSysRight())){
        CustomFieldVO customFieldVO = new CustomFieldVO();
        customFieldVO.setCustomDispFieldName(customDispFieldName);
        customFieldVO.setHref(href);//支持参数替换
        tabbedPanelList.add(customFieldVO);
         }
    }

    /**
     *
     * @param customDispFieldName String 选项名称
    * @param isOpenNewFrame boolean 是否打开新页面
    * @param href String 链接页面
     */

    public void addTabbedPanel(String customDispFieldName,String href,boolean isOpenNewFrame){
        // Same right check as the two-argument form; with isOpenNewFrame true, outHtml renders the
        // tab as a plain link instead of a cell tied to the iframe.
        if (controlRightManager.isHasBtnRight(rightVO.getControlID(), customDispFieldName,rightVO.isIgnoreSysRight())) {
        CustomFieldVO customFieldVO = new CustomFieldVO();
        customFieldVO.setCustomDispFieldName(customDispFieldName);
        customFieldVO.setHref(href);//支持参数替换
        customFieldVO.setIsOpenNewFrame(isOpenNewFrame);
        tabbedPanelList.add(customFieldVO);
        }
    }

    //取当前链接
    private String getCurrentHref() {
        String params = "";
        // A requested href is used as given only if isNavigableHref accepts it. Otherwise the
        // first tab's href is used, with placeholders filled, or an empty href when no tab was
        // added.
        String requestHref = request.getParameter("href");
        if (requestHref != null && isNavigableHref(requestHref)) {
            params = requestHref;
        } else if (!tabbedPanelList.isEmpty()) {
            CustomFieldVO customFieldVO = (CustomFieldVO)tabbedPanelList.get(0);
            params = swithHref(customFieldVO, sys_param_key, sys_param_value);
        }
        return params;
    }

    //链接只允许相对地址或 http/https 地址
    private static boolean isNavigableHref(String href) {
        // No colon at all means a relative href, so list.jsp?id=1 returns true.
        int colon = href.indexOf(':');
        if (colon < 0) {
            return true;
        }
        // A '/', '?' or '#' before the first colon puts the colon inside a path, query or
        // fragment, so a.jsp?t=10:30 is still relative and returns true.
        for (int i = 0; i < colon; i++) {
            char c = href.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                return true;
            }
        }
        String scheme = href.substring(0, colon).toLowerCase();
        return scheme.equals("http") || scheme.equals("https");
    }

    //属性值转义
    private static String escapeAttribute(String value) {
        // Null passes through, and StringBuffer.append then writes the text null into the
        // attribute.
        if (value == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Replaces the five characters that can end or break a quoted attribute, so a"b
            // becomes a&quot;b.
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    //当前页面编号
    private int getCurrentTab_ID() {
        int params = 0;
        // Expects the tabN form that outHtml gives its cells: the first three characters are cut
        // and the rest parsed, so tab2 gives 2, and no tab_id gives 0. A value shorter than three
        // characters, or with a non-numeric rest, throws.
        if (request.getParameter("tab_id") != null) {
            String tab_id = request.getParameter("tab_id");
            tab_id = tab_id.substring(3, tab_id.length());
            params = Integer.parseInt(tab_id);
        }
        return params;
    }

    //取当前页面URI
    private String getRequestURI() {
        return request.getRequestURI();
    }

    /**
     * 输出文件
     */
    public void outHtml() {
        // Checked before any markup is built, so a refused user gets RightSysException and nothing
        // is written; addModeRight calls must come before this.
        if (!controlRightManager.isHasRight(rightVO.getModeRightList(),
                                            rightVO.isIgnoreSysRight())) {
            throw new RightSysException("你没有访问该页面的权限");
        }

        StringBuffer hlml = new StringBuffer("");
        hlml.append("<html>");
        hlml.append("<head>");
        hlml.append(new StringBuffer("<title>").append(title).append("</title>").
                    toString());
        hlml.append(new StringBuffer(
                "<script language=\"javascript\" src=\"").
                    append(
                            WebConstants.ROOT_CONTEXT_PATH).append(
                            "/aml/common/js/tabstrip.js\"> </script>").toString());
        hlml.append(new StringBuffer(
                "<script language=\"javascript\" src=\"").
                    append(
                            WebConstants.ROOT_CONTEXT_PATH).append(
                            "/js/return.js\"> </script>").toString());
        hlml.append(new StringBuffer(
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(
                WebConstants.ROOT_CONTEXT_PATH).append("/aml/common/css/tabstrip.css\">").
                    toString());
        hlml.append("</head>");
        hlml.append("<body>");

        hlml.append("<table cellpadding=\"0\" cellspacing=\"1\"  class=\"tab-table\">");
        hlml.append("<tr>");
        // i counts every tab, including new-frame links, so ids can skip. For example, tabs A, B
        // (new frame), C yield tab0 and tab2, and tab_id=tab1 then activates nothing.
        for (int i = 0; i < tabbedPanelList.size(); i++) {
            CustomFieldVO customFieldVO = (CustomFieldVO)tabbedPanelList.get(i);
             if (!customFieldVO.getIsOpenNewFrame()) {
               // Frame tab: a clickable cell tabN paired by index with a hidden input hreftabN
               // that holds its resolved, escaped href.
               hlml.append(new StringBuffer("<td id=\"tab").
                        append(i).append("\"").append(" ").append("class=\"tab-button\"").
                        append(" ").append(" >").append(customFieldVO.
                        getCustomDispFieldName()).append("</td>").toString());
            String href = "";
            href = swithHref(customFieldVO, sys_param_key, sys_param_value);
            hlml.append(new StringBuffer("<input type=\"hidden\" id=\"hreftab").
                        append(i).append(
                        "\"  value=\"").
                        append(escapeAttribute(href)).append(
                        "\">").
                        toString());
        } else {
            // New-frame tab: an ordinary link carrying the resolved href, with no hidden input and
            // no tab id.
            String href = "";
            href = swithHref(customFieldVO, sys_param_key, sys_param_value);
            hlml.append("<TD>");
            hlml.append(new StringBuffer("<a class=tab-button-new-frame href=\"").
                        append(escapeAttribute(href)).
                        append("\">").
                        append(customFieldVO.getCustomDispFieldName()).
                        append("</a>").
                        toString());
            hlml.append("</TD>");
        }
        }
        hlml.append("</tr>");
        hlml.append("</table>");
        hlml.append("<div align=\"center\">");
        hlml.append(
                "<table height=1 bgcolor=#000000 cellpadding=0 cellspacing=0 width=100%><tr><td></td></tr></table>");
        // The iframe starts on the requested or first tab's href; with no tabs, its src is empty.
        hlml.append(new StringBuffer(
                "<iframe  width=\"100%\" height=\"100%\" id=\"tabbedpanel_iframe\" src=\"").
                    append(escapeAttribute(getCurrentHref())).append("\">").toString());
        hlml.append("</iframe>");
        hlml.append("</div>");

        hlml.append("<script language=\"javascript\">");
        // Activates the td named by tab_id (tab0 when absent), if that td exists.
        int activeTab = getCurrentTab_ID();
        hlml.append(new StringBuffer("if (document.all.tab").append(activeTab)
                    .append(") setActiveTab(document.all.tab").append(activeTab)
                    .append(");").toString());
        hlml.append("</script>");
        hlml.append("</body>");
        hlml.append("</html>");
        try {
            // The content type is set before getWriter so the writer encodes with gb2312; setting
            // it afterwards would not change the writer's charset.
            response.setContentType("text/html; charset=gb2312");
            PrintWriter out = response.getWriter();
            out.print(hlml.toString());

        } catch (IOException e) {
            // Since outHtml declares no checked exception, the IOException is rethrown as
            // IOSysException.
            throw new IOSysException(e);
        }
    }

    //转换连接
    private String swithHref(CustomFieldVO customFieldVO, String[] sys_param_key,
                             Object[] sys_param_value) {
        // Starts from the raw href and replaces each [key] with the value at the same index, in
        // key order. With href a.jsp?id=[id], keys id and values 7, the result is a.jsp?id=7; with
        // no keys the href comes back unchanged.
        String returnValue = customFieldVO.getHref();
        if (sys_param_key == null) {
            return returnValue;
        } else {
            for (int i = 0; i < sys_param_key.length; i++) {
                String oldparam =
                        new StringBuffer("[").append(sys_param_key[i]).append(
                                "]").toString();
                // Indexing values by i relies on initSys_tv_param having rejected arrays of
                // unequal length.
                String newparam = sys_param_value[i].toString();
                returnValue = StringUtil.replace(returnValue, oldparam, newparam);
            }
        }
        return returnValue;

    }

    //初始化 传递参数
    private void initSys_tv_param() {
        sys_param_key = switchSys_tv_Param(this.sysParamKeyName);
        sys_param_value = switchSys_tv_Param(this.sysParamValueName);

        // Either both parameters are present with the same token count, or both are absent;
        // anything else aborts construction with SysException. For example, sys_tv_key=a;b with
        // sys_tv_value=1 fails on the count.
        if ( (sys_param_key == null) && (sys_param_value == null)) {
            return;
        } else if ( (sys_param_key == null) || (sys_param_value == null)) {
            SysException oe = new SysException(
                    "缺少TTabbedPanel所需的系统参数");
            throw oe;
        } else if (sys_param_key.length != sys_param_value.length) {
            SysException oe = new SysException(
                    "缺少TTabbedPanel所需的系统参数名及值的个数不一至");
            throw oe;
        }

    }

    private String[] switchSys_tv_Param(String paramname) {
        // Presence is tested on the parameter map, so a parameter sent with an empty value counts
        // as present and goes to tokenize rather than yielding null.
        Map parameterMap = RequestParamUtil.getParameterMap(this.request);
        if (!parameterMap.containsKey(paramname)) {
            return null;
        }

        String param = this.request.getParameter(paramname);

        return StringUtil.tokenize(param, ";", true, true);

    }

    /**
     * Same presence test as switchSys_tv_Param, but returns the raw, unsplit value, or null when
     * the parameter is absent.
     */
    private String getSys_tv_Param(String paramname) {
        Map parameterMap = RequestParamUtil.getParameterMap(this.request);
        if (!parameterMap.containsKey(paramname)) {
            return null;
        }

        String param = this.request.getParameter(paramname);

        return param;
    }

    /**
     * 判断是否有给定的系统参数名
     * @param param String
     * @return boolean
     */
    public boolean checkIsHasSysParamValue(String param) {
        if ( (sys_param_key == null) || (sys_param_value == null)) {
            return false;
        }

        for (int i = 0; i < sys_param_key.length; i++) {
            // Exact, case-sensitive match against the split key names.
            if (sys_param_key[i].toString().equals(param)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获得系统参数值
     * @param param String
     * @return String
     */
    public String getSysParamValue(String param) {
        // Returns the value paired with the first matching key, so a repeated key yields its first
        // value; an unknown key, or no pairs at all, gives null.
        if (checkIsHasSysParamValue(param)) {
            for (int i = 0; i < sys_param_key.length; i++) {
                if (sys_param_key[i].toString().equals(param)) {
                    return sys_param_value[i];
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 设定功能编号
     * @param controlID String
     */
    public void setControlID(String controlID) {
        // Must be set before addTabbedPanel, whose button right check reads the control ID.
        this.rightVO.setControlID(controlID);
    }

    public void addModeRight(String modeRight) {
        // Adds to the mode-right list checked at the start of outHtml.
        this.rightVO.addModeRight(modeRight);
    }

    public void setIgnoreSysRight(boolean isIgnoreSysRight) {
        this.rightVO.setIgnoreSysRight(isIgnoreSysRight);
    }

    /**
     * Prints 00: substring(3) drops the three-character prefix thd, the same cut getCurrentTab_ID
     * applies to tab_id.
     */
    public static void main(String[] arg) {
        String th_id = "thd00";
        th_id = th_id.substring(3, th_id.length());
        System.out.println(th_id);
    }
}
