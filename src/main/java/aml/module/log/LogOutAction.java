/*
 * Struts dispatch actions that return an exception log file to the browser, either as a plain-text
 * download (outFile) or inside a textarea of an HTML page (outHtml). Both take the logFileName
 * request parameter, stop on names with path parts, and read the log directory plus the name plus
 * .txt, the same naming ExceptionLogger writes. Both write the response themselves and return
 * null, so Struts forwards nowhere.
 */
package aml.module.log;

import aml.common.AppConfigPath;
import aml.common.web.WebConstants;
import aml.util.file.TextFileReader;
import aml.util.request.RequestParamUtil;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class LogOutAction extends DispatchAction{
    /**
     * 输出txt日志文件
     * @param actionMapping ActionMapping
     * @param actionForm ActionForm
     * @param request HttpServletRequest
     * @param response HttpServletResponse
     * @throws Exception
     * @return ActionForward
     */
    public ActionForward outFile(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        //得到参数
        String logFileName = RequestParamUtil.getParameter(request, "logFileName");
        // A rejected name ends the request with an empty response and no error status.
        if (isPathTraversal(logFileName)) {
            return null;
        }
        //定义类型
        response.setContentType("text/plain; charset=GBK");
        //输出到文件
        response.setHeader("Content-disposition",
                           new StringBuffer("attachment;filename=").append(logFileName).
                           append(".txt").toString());
        // If the parameter is null it passes isPathTraversal and is appended here as the text
        // null.
        String filePath = new StringBuffer(String.valueOf(AppConfigPath.PATH_LOG_EXCEPTION))
                .append(logFileName).append(".txt").toString();
        String fileStr = TextFileReader.outString(filePath);
        // The writer is taken after the content type is set, so it encodes in GBK, the charset
        // ExceptionLogger writes with.
        PrintWriter pw = response.getWriter();
        pw.print(fileStr);
        // Closing the writer ends the response body.
        pw.close();
        return null;
    }

    /**
 * 输出html视图
 * @param actionMapping ActionMapping
 * @param actionForm ActionForm
 * @param request HttpServletRequest
 * @param response HttpServletResponse
 * @throws Exception
 * @return ActionForward
 */
public ActionForward outHtml(ActionMapping actionMapping,
                                 ActionForm actionForm,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws Exception {
        //定义类型
        response.setContentType("text/html; charset=GBK");
        //获取参数
        String logFileName = RequestParamUtil.getParameter(request, "logFileName");
        if (isPathTraversal(logFileName)) {
            return null;
        }
        //得到文件路径
        String filePath = new StringBuffer(String.valueOf(AppConfigPath.PATH_LOG_EXCEPTION))
                .append(logFileName).append(".txt").toString();
        String fileStr = TextFileReader.outString(filePath);
        PrintWriter pw = response.getWriter();
        // The stylesheet path is built from the application's root context path.
        pw.println(new StringBuffer("<link rel=\"stylesheet\" type=\"text/css\" href=\"").append(WebConstants.ROOT_CONTEXT_PATH).append("/type/printType.css\"></link>").toString());
        pw.println("<html>");
        pw.println(
                "<title>日志</title></head><body><table border='1' width='100%' bordercolor='#FFFFFF' cellspacing='0' cellpadding='0' bordercolordark='#000000' >");
        pw.println("<tr bgcolor='#999999'><td align='center'>异常日志</td></tr>");
        pw.println("<tr><td bgcolor='#CCCCCC' align='center'>");
        pw.println("<textarea name='aaa' cols='100' rows='30'>");
        // Escaping makes a < in the log, such as </textarea> inside a message, show as text
        // instead of closing the textarea.
        pw.print(escapeHtml(fileStr));
        pw.println("</textarea>");
        pw.println("</td></tr>");
        pw.println("</table></body></html>");
        pw.close();
        return null;
    }

    /**
     * 文件名中含有路径成分时返回true，防止读取日志目录以外的文件
     */
    private static boolean isPathTraversal(String fileName) {
        // For example ../conf, a/b and a\b return true, and so does a name like a..b that only
        // contains two dots; null returns false.
        return fileName != null
                && (fileName.indexOf("..") >= 0 || fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0);
    }

    /**
     * 转义html特殊字符
     */
    private static String escapeHtml(String text) {
        // Null content passes through, and pw.print then writes the text null.
        if (text == null) {
            return null;
        }
        // "&" must be replaced first. Otherwise the "&lt;" made from "<" would become "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

}
