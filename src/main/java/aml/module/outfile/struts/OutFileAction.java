/*
 * Reads report parameters from the request, runs the given query through the pagination DAO to
 * fetch every matching row, and sends the result to the browser as an xls, txt or html attachment.
 * execute builds the parameter object first, then sets the content type and Content-disposition
 * header, then picks the writer for the format and hands it the response output stream. Headers
 * are set before anything is written to the stream, and the method returns null so Struts forwards
 * nowhere.
 */
package aml.module.outfile.struts;

import aml.module.outfile.OutParamVO;
import aml.module.outfile.OutputFile;
import aml.module.outfile.OutputFileFactory;
import aml.module.pagination.dao.PaginationDAO;
import aml.module.pagination.dao.PaginationDAOFactory;

import java.io.IOException;
import java.net.URLDecoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

/**
 * 报表文件输出Action,支持xls、txt、html格式
 */
public class OutFileAction extends Action {
	
	/* (non-Javadoc)
	 * @see org.apache.struts.action.Action#execute(org.apache.struts.action.ActionMapping, org.apache.struts.action.ActionForm, javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
	 */
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm,
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse) {
		
		// The full query runs here, before any header is set, so missing parameters or a failing
		// query throw before the response is touched.
		OutParamVO outParamVO=getOutParamVO(httpServletRequest);		
		//设置response中信息
		setResponseInfo(httpServletResponse,outParamVO);
		//数据拷贝
		OutputFile outputFile=getOutputFile(outParamVO.getReport_type());
		try {
			// The writer streams straight into the response; an IOException is wrapped in the
			// unchecked SysException because execute declares no checked exceptions.
			outputFile.outputStream(outParamVO,httpServletResponse.getOutputStream());
		} catch (IOException e) {			
			throw new SysException(e);
		} 
		// A null forward tells Struts the response is complete and no view should be rendered.
		return null;
	}

	/**
	 * get OutParamVO
	 * @param request
	 * @return OutParamVO
	 */
	private OutParamVO getOutParamVO(HttpServletRequest request) {
		String sql=request.getParameter("param1");//sql语句
		String fieldname=request.getParameter("param2");//需要输出的字段名称,中间用";"分开
		String header=request.getParameter("param3");//统计抬头,中间用";"分开
		String out_filename=request.getParameter("param4");//输出文件名称
		String report_type=request.getParameter("param5");//输出格式类型 xls txt html
		String report_name=request.getParameter("param6");//报表名称
		String text_splitchar=request.getParameter("param7");//文本分隔符
		// Only sql, fieldname and report_type are required; header, out_filename, report_name and
		// text_splitchar may be absent.
		if(sql!=null && fieldname!=null && report_type!=null){
			OutParamVO outParamVO=new OutParamVO();
			String[] headers=StringUtil.tokenize(header, ";", true, false);
			String[] fieldnames=StringUtil.tokenize(fieldname, ";", true, false);
			PaginationDAO paginationDAO=PaginationDAOFactory.getPaginationDAO();
			// Every row is loaded into memory as one two-dimensional array, with no paging
			// applied.
			Object[][] data=paginationDAO.getAllRecord(sql, fieldnames);
			// report_name and text_splitchar are set only when supplied; otherwise the VO keeps
			// whatever values it already holds.
			if(report_name!=null)
				outParamVO.setReport_name(report_name);
			if(text_splitchar!=null)
				outParamVO.setText_splitchar(text_splitchar);
			outParamVO.setHeader(headers);
			outParamVO.setOut_filename(getOutFileName(out_filename,report_type));
			outParamVO.setReport_data(data);
			outParamVO.setReport_type(report_type);
			return outParamVO;
		}else{
			throw new SysException("报表输出系统参数缺少.");
		}	
	}
	
	/**
	 * get Out file name
	 * @param out_filename
	 * @param report_type
	 * @return
	 */
	private String getOutFileName(String out_filename,String report_type){
		// Example: out_filename "monthly" with type "xls" gives "monthly.xls"; with no
		// out_filename and type "txt", the current time in milliseconds is used, giving a name
		// such as "<millis>.txt".
		return new StringBuffer(out_filename!=null?out_filename:String.valueOf(System.currentTimeMillis())).append(".").append(report_type).toString();
	}

	/**
	 * URL解码
	 * @param value
	 * @return 解码后的字符串
	 */
	private String decoder(String value){
		if(value==null)
			return null;
		// The one-argument URLDecoder.decode uses the platform default charset.
		return URLDecoder.decode(value);
	}
	
	/**
	 * 得到导出方式
	 * @param out_type
	 * @return
	 */
	private OutputFile getOutputFile(String out_type){
		// The comparison is case-sensitive, so "XLS" is rejected; out_type is non-null here
		// because getOutParamVO already required report_type.
		if(out_type.equals("xls")){
			return OutputFileFactory.getOutputExcelFile();
		}else if(out_type.equals("txt")){
			return OutputFileFactory.getOutputTextFile();
		}else if(out_type.equals("html")){
			return OutputFileFactory.getOutputHtmlFile();
		}else{
			throw new SysException(new StringBuffer("不支持[").append(out_type).append("]报表输出").toString());
		}
	}
	
	/**
	 * 在对网页输出信息设置相关标识
	 * @param response
	 */
	private void setResponseInfo(HttpServletResponse response,OutParamVO outParamVO){
		// All three branches set the same attachment header and differ only in MIME type; an
		// unknown type throws before any header is written.
		if(outParamVO.getReport_type().equals("xls")){
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-disposition","attachment;filename="+outParamVO.getOut_filename());
		}else if(outParamVO.getReport_type().equals("txt")){
			response.setContentType("text/plain");
			response.setHeader("Content-disposition","attachment;filename="+outParamVO.getOut_filename());
		}else if(outParamVO.getReport_type().equals("html")){
			response.setContentType("text/html");
			response.setHeader("Content-disposition","attachment;filename="+outParamVO.getOut_filename());
		}else{
			throw new SysException(new StringBuffer("不支持[").append(outParamVO.getReport_type()).append("]报表输出").toString());	
		}
	}
	
	
}
