/*
 * Struts form bean that carries one page-navigation request: an action flag plus the page name,
 * address and position. Struts fills the four String fields from request parameters. reset clears
 * them all to null before each population, and validate reports no errors, so any values,
 * including missing ones, pass straight to the action.
 */
package aml.module.pagenavigation.struts;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * 页面导航请求：flag（reset/add/refresh/replace/location）、页面名称、地址（用*代替&）、位置。
 */
public class PageLocationActionForm extends ActionForm {
    private String flag;
    private String name;
    private String href;
    private String position;

    public ActionErrors validate(ActionMapping actionMapping,
                                 HttpServletRequest httpServletRequest) {
        // Returning null tells Struts there are no validation errors.
        return null;
    }

    public void reset(ActionMapping actionMapping,
                      HttpServletRequest httpServletRequest) {
        // Clearing to null means a parameter absent from the request stays null rather than
        // keeping a value from an earlier request.
        flag = null;
        name = null;
        href = null;
        position = null;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
