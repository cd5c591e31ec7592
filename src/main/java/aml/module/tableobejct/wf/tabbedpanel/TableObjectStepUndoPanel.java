/*
 * Renders the tabs for a workflow step that has not yet been handled. setServletParam must precede
 * outHtml, because it creates the TabbedPanel that both the parameter reads and the tab writes go
 * through. initTabbedPaneView fetches the step's pending-view page URLs from WFTableObjectPageList
 * by workflow id, instance id, step id and relation value. It adds each URL as a tab that carries
 * its own address as a return URL.
 */
package aml.module.tableobejct.wf.tabbedpanel;

import aml.common.web.WebConstants;
import aml.module.tabbedpanel.TabbedPanelViewInerface;
import aml.module.tabbedpanel.bean.TabbedPanel;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.wf.bean.WFTableObjectPageList;
import aml.module.tableobejct.wf.vo.PageShowUrlVO;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.MessageException;
import tellhow.util.StringUtil;

/**
 * <p>Description: 流程表对象环节未处理页面</p>
 */
public class TableObjectStepUndoPanel implements TabbedPanelViewInerface{
	private String root = WebConstants.ROOT_CONTEXT_PATH;
	private TabbedPanel tabbedPanel;
	private HttpServletRequest request;
    private HttpServletResponse response;
	/**
	 * Builds a new panel on each call, discarding tabs added earlier.
	 */
	public void setServletParam(HttpServletRequest request,HttpServletResponse response){
		this.request = request;
        this.response = response;
		tabbedPanel = new TabbedPanel(request,response);
	}
	public void outHtml(){
		initTabbedPaneView();
		tabbedPanel.outHtml();
	}


	private void initTabbedPaneView(){
        // A missing or non-numeric wf_entry_id or step_id makes the Long or Integer constructor
        // throw NumberFormatException before any tab is built.
        Long wf_entry_id = new Long(tabbedPanel.getSysParamValue("wf_entry_id"));
        String wf_relation_value = tabbedPanel.getSysParamValue("wf_relation_value");
        Integer step_id= new Integer(tabbedPanel.getSysParamValue("step_id"));
        String wf_id= tabbedPanel.getSysParamValue("wf_id");
        HttpServletResponse response = this.response;
        WFTableObjectPageList wfTableObjectPageList = new WFTableObjectPageList(request,response);
        //动态拼接显示的url[功能名称]
        List dispPageUrlList = wfTableObjectPageList.getWFStepUndoPageList(wf_id,wf_entry_id,step_id,wf_relation_value);
        // An empty list is reported as a configuration error rather than rendering no tabs.
        if(dispPageUrlList.size() == 0){
            throw new MessageException("未配置该环节的字段域页面信息");
        }
        for (int i = 0; i < dispPageUrlList.size(); i++)
        {
            PageShowUrlVO vo = (PageShowUrlVO) dispPageUrlList.get(i);
            String url =vo.getUrl();
            // '&' becomes '*' so the URL travels as one parameter; markForwardPage turns it back.
            // For example, "/t.do?m=see&id=9" is sent with "&" + FORWARD_URL + "=/t.do?m=see*id=9"
            // appended.
            String FORWARD_URL=StringUtil.replace(url,"&","*");
            //返回值标识
            url = new StringBuffer().append(url).append("&").append(
                    TableConstants.FORWARD_URL).append("=").append(FORWARD_URL).
                    toString();
            // Tabs follow list order, titled with each entry's display name.
            tabbedPanel.addTabbedPanel(vo.getDisp_name(),url);
        }
	}

}
