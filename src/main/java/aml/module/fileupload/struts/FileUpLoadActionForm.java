/*
 * Struts form bean that holds up to five uploaded files, one per property file1 to file5, which
 * Struts fills through the setters and reads through the getters.
 */
package aml.module.fileupload.struts;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.upload.FormFile;

public class FileUpLoadActionForm  extends ActionForm {

	/**
	 * Returning null tells Struts that validation found no errors, so every submission passes.
	 */
	public ActionErrors validate(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
		return null;
	}

	/**
	 * Clears nothing, so the file properties keep whatever the setters last set.
	 */
	public void reset(ActionMapping actionMapping, HttpServletRequest httpServletRequest) {
	}
	
    private FormFile file1;
    private FormFile file2;
    private FormFile file3;
    private FormFile file4;
    private FormFile file5;
    
	public FormFile getFile1() {
		return file1;
	}
	public FormFile getFile2() {
		return file2;
	}
	public FormFile getFile3() {
		return file3;
	}
	public FormFile getFile4() {
		return file4;
	}
	public FormFile getFile5() {
		return file5;
	}
	public void setFile1(FormFile file1) {
		this.file1 = file1;
	}
	public void setFile2(FormFile file2) {
		this.file2 = file2;
	}
	public void setFile3(FormFile file3) {
		this.file3 = file3;
	}
	public void setFile4(FormFile file4) {
		this.file4 = file4;
	}
	public void setFile5(FormFile file5) {
		this.file5 = file5;
	}

}
