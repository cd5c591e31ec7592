/*
 * Serves a report export as a file download: it reads the request parameters, builds the report
 * settings from an XML config named by fileUrl plus optional key/value pairs, then sets response
 * headers and picks a writer by report type and streams the report into the response body.
 * openReport drives the flow and calls setResponseInfo before getting the output stream, so the
 * content type and disposition are set before any bytes are written. Only the types xls, txt and
 * html are accepted, and both helpers reject anything else with SysException.
 */
package aml.module.dbinterface.outfile.struts;

import aml.module.dbinterface.outfile.bean.OutFileReportAgent;
import aml.module.outfile.OutParamVO;
import aml.module.outfile.OutputFile;
import aml.module.outfile.OutputFileFactory;
import aml.util.request.RequestParamUtil;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class DBExportFileAction  extends DispatchAction {

  /*导出文件下载实现类*/
	public ActionForward openReport(ActionMapping actionMapping,
	                                ActionForm actionForm,
	                                HttpServletRequest httpServletRequest,
	                                HttpServletResponse httpServletResponse) throws
	    Exception {
	
		OutFileReportAgent outFileReportAgent = new OutFileReportAgent();

		// The map is used only to test which parameters are present; the values themselves are
		// read with getParameter.
		Map paramMap = RequestParamUtil.getParameterMap(httpServletRequest);
		/*定义参数对照关系各数据*/
		String sys_tv_key = "";
		// Both start empty so getArray still gets a non-null string when the pair is not sent.
		String sys_tv_value = "";
		String[] sys_tv_keys = (String[]) null;
		String[] sys_tv_values = (String[]) null;
		/*如果输入参数有导出文件配置信息则执行*/
		if (paramMap.containsKey("fileUrl")) {
			String fileUrl = httpServletRequest.getParameter("fileUrl");
			// The parameter names a config without its extension, so fileUrl=report/loan becomes
			// report/loan.xml.
			fileUrl = new StringBuffer(String.valueOf(fileUrl)).append(".xml").toString();

			// The key and value lists are taken only as a pair; if either one is missing, both
			// stay empty.
			if ((paramMap.containsKey("sys_tv_key")) && (paramMap.containsKey("sys_tv_value"))) {
				sys_tv_key = httpServletRequest.getParameter("sys_tv_key");
				sys_tv_value = httpServletRequest.getParameter("sys_tv_value");
			}

			/*获取参数对照关系的数组值*/
			sys_tv_keys = getArray(sys_tv_key);
			// The two arrays are passed to the agent side by side, so the position of a key
			// matches the position of its value.
			sys_tv_values = getArray(sys_tv_value);
			
			/*取得输出报表的配置信息*/
			OutParamVO outParamVO = outFileReportAgent.getOutParamVO(fileUrl,
			    sys_tv_keys, sys_tv_values);
			/*设置response输出对象属性依据config文件里的输出文件类型*/
			setResponseInfo(httpServletResponse, outParamVO);
			/*取得输出报表的输出文件处理类,如xls文件得到excel处理类*/
			OutputFile outputFile = getOutputFile(outParamVO.getReport_type());
			// An IOException while streaming is wrapped in SysException, so callers see one
			// exception type.
			try {
				/*文件输出*/
				outputFile.outputStream(outParamVO,
				    httpServletResponse.getOutputStream());
			}
			catch (IOException e) {
				throw new SysException(e);
			}

		}
		else
			throw new SysException("request不能得到fileUrl参数");
		// Returning null means Struts does no forward, because the response body has already been
		// written.
		return null;
	}

/*参数字串分解*/
	private String[] getArray(String paramValues) {
		String[] splitValue = StringUtil.tokenize1(paramValues, ";", true, false);
		return splitValue;

	}

	private String[] getArray1(String paramValues) {
		String[] splitValue = StringUtil.tokenize(paramValues, ";", true, false);
		return splitValue;

	}

	private OutputFile getOutputFile(String out_type) {
		// Matching is exact and case-sensitive, so "XLS" is rejected; a null type throws
		// NullPointerException here.
		if (out_type.equals("xls"))
			return OutputFileFactory.getOutputExcelFile(); 
		else if (out_type.equals("txt"))
			return OutputFileFactory.getOutputTextFile();
		else if (out_type.equals("html"))
			return OutputFileFactory.getOutputHtmlFile();
		else
			throw new SysException(new StringBuffer("不支持[").append(out_type).append("]报表输出").toString());
	}
	
	/*依据文件类型设置response输出对象属性*/
	private void setResponseInfo(HttpServletResponse httpServletResponse,
	                             OutParamVO outParamVO) {
		// Each branch attaches the same filename from the settings and differs only in content
		// type.
		if (outParamVO.getReport_type().equals("xls")) {
			httpServletResponse.setContentType("application/vnd.ms-excel");
			httpServletResponse.setHeader(
			    "Content-disposition",new StringBuffer("attachment;filename=").append(outParamVO.getOut_filename()).toString()
			    );

		}
		else if (outParamVO.getReport_type().equals("txt")) {
			httpServletResponse.setContentType("text/plain");
			httpServletResponse.setHeader(
			    "Content-disposition",new StringBuffer("attachment;filename=").append(outParamVO.getOut_filename()).toString()
			    );
		}
		else if (outParamVO.getReport_type().equals("html")) {
			httpServletResponse.setContentType("text/html");
			httpServletResponse.setHeader(
			    "Content-disposition",new StringBuffer("attachment;filename=").append(outParamVO.getOut_filename()).toString()
			    );
		}
		else {
			// This throw and the one in getOutputFile must accept the same set of types.
			throw new SysException(new StringBuffer("不支持[").append(outParamVO.getReport_type()).append("]报表输出").toString());
		}
	}
public static void main(String[] args)
{
	
}

}
