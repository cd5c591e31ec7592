/*
 * Struts action that maps a view name from the form to a class name in a properties file, creates
 * that class reflectively and lets it write the response. The request first passes
 * RequestSafetyCheck. A missing or unconfigured view name saves an error message key and forwards
 * to the error mapping. A configured name is instantiated through its no-argument constructor,
 * given the request and response, and told to output HTML. Returning null then tells Struts no
 * forward is needed, because the view has already written the response.
 */
package aml.module.tabbedpanel.struts;

import aml.module.tabbedpanel.TabbedPanelViewInerface;
import aml.util.request.RequestSafetyCheck;
import aml.util.resources.Configuration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tellhow.exception.SysException;

public class TabbedPanelViewAction extends Action {

    /**
     * Loaded once per action instance from app_config/tabbedpanel/TabbedPanelViewConfig.properties
     * under the JVM working directory (user.dir), not under the web application path.
     */
    Configuration configuration = null;

    public TabbedPanelViewAction() {
        configuration = new Configuration(System.getProperty("user.dir") +
                                          "/app_config/tabbedpanel/TabbedPanelViewConfig.properties");

    }

    public ActionForward execute(ActionMapping actionMapping, ActionForm
                                 actionForm,
                                 HttpServletRequest httpServletRequest,
                                 HttpServletResponse httpServletResponse) {

        RequestSafetyCheck.check(httpServletRequest);

        TabbedPanelViewActionForm form = (TabbedPanelViewActionForm)
                                         actionForm;

        ActionErrors errors = new ActionErrors();
        String forward = null;
        if (form.getViewname() == null) {
            errors.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("sys.bean.tabbedpanelview.nogetname"));
            forward = "error";
            saveErrors(httpServletRequest, errors);
            return actionMapping.findForward(forward);

        }

        // The form value is only a key; its configured value must name a class that implements
        // TabbedPanelViewInerface and has a public no-argument constructor.
        if (!(configuration.isHasValue(form.getViewname()))) {
            errors.add(ActionErrors.GLOBAL_ERROR,
                       new ActionError("sys.bean.tabbedpanelview.name.error"));
            forward = "error";
            saveErrors(httpServletRequest, errors);
            return actionMapping.findForward(forward);
        }

        String viewName = configuration.getValue(form.getViewname());

        try {
            TabbedPanelViewInerface tabbedPanelViewInerface = (
                    TabbedPanelViewInerface)
                    Class.forName(viewName).newInstance();
            tabbedPanelViewInerface.setServletParam(httpServletRequest,
                    httpServletResponse);
            tabbedPanelViewInerface.outHtml();
            return null;

        } catch (ClassNotFoundException ex1) {
            ex1.printStackTrace();
            throw new SysException("实例化类错误:" + viewName);

        } catch (IllegalAccessException ex1) {
            ex1.printStackTrace();
            throw new SysException("实例化类错误:" + viewName);

        } catch (InstantiationException ex1) {
            ex1.printStackTrace();
            throw new SysException("实例化类错误:" + viewName);
        }
    }

}
