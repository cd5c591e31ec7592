/*
 * Turns an exception thrown during Struts request processing into one ActionError and a forward
 * back to a page. The error's message key is chosen from the class of the cause returned by
 * ExceptionUtil.getLastExceptionCause, while its text is always the outer exception's message
 * after a "<br>" prefix. Before returning, the exception goes to ExceptionLogger. The error is
 * then saved under the standard Struts error attribute in the request or the session, depending on
 * the handler config's scope. ModuleException takes the stock ExceptionHandler path instead.
 */
package aml.util.struts;

import aml.common.exception.sys.RightSysException;
import aml.module.log.ExceptionLogger;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ExceptionHandler;
import org.apache.struts.config.ExceptionConfig;
import org.apache.struts.util.ModuleException;

import tellhow.exception.AppException;
import tellhow.exception.ExceptionUtil;
import tellhow.exception.MessageException;
import tellhow.exception.SysException;
import tellhow.exception.sysexception.JDBCDAOSysException;
import tellhow.system.Logger;

public class StrutsExceptionHandler extends ExceptionHandler {
    private Logger logger = Logger.getWebLogger();


    public ActionForward execute(Exception ex, ExceptionConfig config,
                                 ActionMapping mapping, ActionForm formInstance,
                                 HttpServletRequest request,
                                 HttpServletResponse response) throws
            ServletException {

        // ModuleException is left to the default handling
        if (ex instanceof ModuleException) {
            return super.execute(ex, config, mapping, formInstance, request,
                                 response);
        }
        ActionForward forward = null;
        ActionError error = null;
        String property = null;
        String path = null;
        // A path set on the exception config wins; otherwise control returns to the action
        // mapping's input page.
        if (config.getPath() != null) {
            path = config.getPath();
        } else {
            path = mapping.getInput();
        }
        forward = new ActionForward(path);

        // The tests run in order and the first match wins, so a type that extends another listed
        // type gets its own key only because it is tested earlier. For example, a
        // JDBCDAOSysException cause yields "error.data.access" even if it is also a SysException.
        Throwable cause = ExceptionUtil.getLastExceptionCause(ex);
        if (cause instanceof JDBCDAOSysException) {
            error =
                    new ActionError(
                            "error.data.access",
                            new StringBuffer("<br>").append(ex.getMessage()).
                            toString());
        } else if (cause instanceof RightSysException) {
            error =
                    new ActionError("error.right",
                                    new StringBuffer("<br>").append(ex.
                    getMessage()).toString());
        } else if (cause instanceof SysException) {
            error =
                    new ActionError("error.sys",
                                    new StringBuffer("<br>").append(ex.
                    getMessage()).toString());
        } else if (cause instanceof MessageException) {
            error =
                    new ActionError("error.message",
                                    new StringBuffer("<br>").append(ex.
                    getMessage()).toString());
        } else if (cause instanceof AppException) {
            error =
                    new ActionError("error.app",
                                    new StringBuffer("<br>").append(ex.
                    getMessage()).
                                    toString());
        } else {
            // Unknown exceptions are wrapped first, so both the "error.unexcepted" text and the
            // logged exception come from the SysException wrapper.
            ex = new SysException(ex);
            error =
                    new ActionError("error.unexcepted",
                                    new StringBuffer("<br>").append(ex.
                    getMessage()).
                                    toString());
        }
        ExceptionLogger exceptionLogger = new ExceptionLogger();
        exceptionLogger.doHandleMessage(ex);
        exceptionLogger = null;
        // property stays null here, so the error is stored under a null property.
        storeException(request, property, error, forward, config.getScope());
        return forward;
    }


    /**
     * Any scope value other than "request", including null, stores the errors in the session,
     * creating one if needed.
     */
    protected void storeException(HttpServletRequest request, String property,
                                  ActionError error, ActionForward forward,
                                  String scope) {
        ActionErrors errors = new ActionErrors();
        errors.add(property, error);

        if ("request".equals(scope)) {
            request.setAttribute("org.apache.struts.action.ERROR", errors);
        } else {
            request.getSession(true).putValue("org.apache.struts.action.ERROR", errors);
        }

    }
}
