/*
 * Saves where to forward after a table action: the target URL, the request's forward parameter and
 * its table id are stored together as one object in the HTTP session.
 */
package aml.module.tableobejct.bean;

import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.vo.CustomForwardVO;
import aml.util.request.RequestParamUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class TableObjectUrlSave {
     /**
      * 标记转向页面的表格ID号
      * @param url  转向页面地址
      */
     public static void markForwardPage(HttpServletRequest httpServletRequest,String url) {
      RequestParamUtil.getParameterMap(httpServletRequest);
         // Creates a session if none exists, so the value can always be stored.
         HttpSession session=httpServletRequest.getSession(true);

         CustomForwardVO  customForwardVO=new CustomForwardVO();
         String forward_url=url;
         customForwardVO.setForward(forward_url);

         customForwardVO.setForward_param(httpServletRequest.getParameter(TableConstants.FORWARD_PARAM));

         customForwardVO.setTable_id(httpServletRequest.getParameter(TableConstants.TABLE_ID_PARAM));
         // Overwrites any earlier forward target under the same key; missing request parameters
         // are stored as null.
         session.putValue(TableConstants.FORWARD_URL,customForwardVO);

     }
}
