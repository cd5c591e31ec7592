/*
 * Struts form bean that carries the viewname request parameter used by TableViewOutFileAction to
 * look up the view class.
 */
package aml.module.pagination.struts;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class TableViewActionForm extends ActionForm {
    private String viewname;

    public TableViewActionForm() {
    }

    public ActionErrors validate(ActionMapping actionMapping,
                                 HttpServletRequest httpServletRequest) {
        // Returning null reports no validation errors, so viewname checks are left to the action.
        return null;
    }

    public void reset(ActionMapping actionMapping,
                      HttpServletRequest httpServletRequest) {
        // Clears viewname so that a reused form instance does not keep the previous request's
        // value.
        viewname=null;
    }

    public String getViewname() {
        return viewname;
    }

    public void setViewname(String viewname) {
        this.viewname = viewname;
    }
}
