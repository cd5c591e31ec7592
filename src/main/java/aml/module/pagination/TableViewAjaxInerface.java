/*
 * Contract for a class that is handed the servlet request and response through setServletParam and
 * then returns an AjaxComboboxVO for a named field.
 */
package aml.module.pagination;

import aml.module.pagination.vo.AjaxComboboxVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

    /**
     * 静态对象必须要实现的接口
     * 严禁修改导出类型
     */
    public interface TableViewAjaxInerface {

        public void setServletParam(HttpServletRequest request,
                                    HttpServletResponse response);
        public AjaxComboboxVO getAjaxComboboxVO(String fieldName);
    }
