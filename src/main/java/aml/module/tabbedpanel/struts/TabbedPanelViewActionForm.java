/*
 * Struts form holding the single viewname field that TabbedPanelViewAction uses to look up a view
 * class.
 */
package aml.module.tabbedpanel.struts;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class TabbedPanelViewActionForm extends ActionForm {
    private String viewname;

    public TabbedPanelViewActionForm() {

    }

    public ActionErrors validate(ActionMapping actionMapping,
                                 HttpServletRequest httpServletRequest) {
        // Null reports no validation errors, so a missing viewname is caught only in the action.
        return null;
    }

    public void reset(ActionMapping actionMapping,
                      HttpServletRequest httpServletRequest) {
       // Cleared before each population so a value from an earlier request does not carry over.
       viewname = null;

    }

    public String getViewname() {
        return viewname;
    }

    public void setViewname(String viewname) {
        this.viewname = viewname;
    }

}
