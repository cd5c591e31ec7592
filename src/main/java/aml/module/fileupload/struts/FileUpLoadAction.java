/*
 * Serves file requests for a servlet front end: it downloads and deletes stored files by id,
 * prints the upload form HTML, and stores uploaded files with the keys of the record they belong
 * to. initServlet puts the request, response and SmartUpload into fields that every handler reads,
 * so it must run first. Download and delete first point the upload handler at the
 * J_SYS_FILEMANAGER table. Delete and upload end by redirecting to success.jsp under WEB_ROOT.
 */
package aml.module.fileupload.struts;

import aml.common.AppConstants;
import aml.common.servlet.ServletAction;
import aml.module.fileupload.bean.PictureHandlerAgent;
import aml.module.fileupload.bean.UploadHandler;
import aml.module.tableobejct.bean.WebContriver;
import aml.module.tableobejct.bean.constant.TableConstants;
import aml.module.tableobejct.bean.vo.J_SYS_FILEMANAGERVO;
import aml.module.tableobejct.bean.vo.TableInfoVO;
import aml.module.tableobejct.bean.vo.TablePageInfoVO;
import aml.module.tableobejct.cache.TableMap;
import aml.module.tableobejct.dao.TableObjectDAO;
import aml.module.tableobejct.dao.entity.TableObjectDAOEntity;
import aml.util.request.RequestParamUtil;

import com.jspsmart.upload.SmartUpload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import tellhow.exception.MessageException;
import tellhow.exception.SysException;

public class FileUpLoadAction implements ServletAction  {
	/**
	 * All three fields stay null until initServlet runs.
	 */
	HttpServletRequest httpServletRequest = null;
	HttpServletResponse httpServletResponse = null;
	SmartUpload mySmartUpload =null;

	public FileUpLoadAction() {  
		 
	}

	public void initServlet(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, SmartUpload mySmartUpload) {
		this.httpServletRequest = httpServletRequest;
		this.httpServletResponse = httpServletResponse;
		this.mySmartUpload = mySmartUpload;
	}

	public void outFile() throws Exception {
		UploadHandler uploadHandler =PictureHandlerAgent.getUploadHandler();
		TableObjectDAO tableObjectDAO = new TableObjectDAOEntity();
		// A missing or non-numeric fileid throws NumberFormatException before any header is set.
		Long fileid=new Long(httpServletRequest.getParameter("fileid"));
		uploadHandler.setTableProperty("J_SYS_FILEMANAGER", "fileid",
				"fileblob");
		
		httpServletResponse.setContentType("application/octet-stream");			
		String filename=tableObjectDAO.getUploadFileInfo(fileid).getFilename();
		// Each GBK byte of the name becomes one ISO-8859-1 character, so the header, written in
		// ISO-8859-1, carries the GBK bytes unchanged; one Chinese character becomes two header
		// characters.
		filename = new String(filename.getBytes("GBK"), "iso8859-1");
		httpServletResponse.setHeader("Content-disposition",
				new StringBuffer("attachment;filename=").append(filename)
						.toString());

		BufferedInputStream  bis=null;
		BufferedOutputStream bos=null;

		try {
			byte[] fileByte=uploadHandler.getFileByte(fileid);
			 bis = new BufferedInputStream(uploadHandler.getFile(fileid
					.longValue()));
			bos = new BufferedOutputStream(httpServletResponse
					.getOutputStream());
			bos.write(fileByte);
			bos.flush();

		} catch (IOException e) {
			// A write failure is only printed; exceptions from close in the finally block still
			// reach the caller.
			System.out.println(new StringBuffer("IOException.").append(e)
					.toString());
		}finally{
		    if(bis!=null)
		    bis.close();
		    if(bos!=null)
		    bos.close();
		}
	}

	public void delFile() throws Exception {
		UploadHandler uploadHandler = PictureHandlerAgent.getUploadHandler();
		TableObjectDAO tableObjectDAO = new TableObjectDAOEntity();
		
		Long fileid=new Long(httpServletRequest.getParameter("fileid"));
		uploadHandler.setTableProperty("J_SYS_FILEMANAGER", "fileid",
				"fileblob");
		uploadHandler.delFile(fileid);
		httpServletResponse.sendRedirect(
				new StringBuffer(String.valueOf(AppConstants.WEB_ROOT)).append("/aml/success.jsp").toString());
	}

	
	public void getUploadHtml() throws Exception{
		httpServletResponse.setContentType("text/html; charset=GBK");
		String pk_values=httpServletRequest.getParameter("pk_values");
		String table_name=httpServletRequest.getParameter("table_name");
		// The HTML is built from the table_name and pk_values parameters and printed as GBK text.
		String outStr=WebContriver.createUploadHtml(table_name,pk_values);
		httpServletResponse.getWriter().print(outStr);
	}


	public void uploadFile() throws Exception {
		String page_id=getPage_id(httpServletRequest);
		// The page id selects the cached page description, whose table info supplies the key names
		// stored with the files.
		TablePageInfoVO tablePageInfoVO=TableMap.getTablePageInfoVO(page_id);
		String pk_values=httpServletRequest.getParameter("pk_values");
		
		TableInfoVO tableInfoVO=tablePageInfoVO.getTableInfoVO();
		J_SYS_FILEMANAGERVO j_SYS_FILEMANAGERVO= new J_SYS_FILEMANAGERVO();
		List picfileList=RequestParamUtil.getFileVOList(mySmartUpload);
		
		// An empty upload is rejected with a MessageException before anything is stored.
		if(picfileList.size()==0)
			throw new MessageException("上传文件不能为空");
		
		tableInfoVO.getUploadFileVO();
		
		if(picfileList.size()>0)
		{
		// The page id is stored as the table name, next to the key names and the submitted key
		// values.
		j_SYS_FILEMANAGERVO.setTable_name(page_id);
		j_SYS_FILEMANAGERVO.setPk_names(tableInfoVO.getUploadFileVO().getPrimaryKeys());
		j_SYS_FILEMANAGERVO.setPk_values(pk_values);
		}
		
		TableObjectDAO tableObjectDAO = new TableObjectDAOEntity();
		tableObjectDAO.addUploadFileInfo(j_SYS_FILEMANAGERVO,picfileList);
		
		httpServletResponse.sendRedirect(new StringBuffer(String.valueOf(AppConstants.WEB_ROOT)).append("/aml/success.jsp").toString());
	}
	
	
	/**
	 * 从重httpServletRequest中得到页面ID
	 */
	public static String getPage_id(HttpServletRequest httpServletRequest){
		String tableObjectName = httpServletRequest
		.getParameter(TableConstants.TABLE_ID_PARAM);

		// Only a missing parameter fails; an empty string is returned as it is.
		if (tableObjectName == null)
			throw new SysException("缺少tableobject.do"+"需要的"
					+ "viewname" + "参数!");
		return tableObjectName;
	}
	
}
