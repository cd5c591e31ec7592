/*
 * Loaded by the table view pages. Their links to the breadcrumb navigation go straight to
 * /pageLocationAction.do, so no function of this file is called by them.
 * The attachment upload page (WebContriver.createUploadHtml) loads only this file and sends its
 * form through Check(): a file must be chosen. The pages that load verifydata.js keep its Check().
 */
if (!window.Check) {
	window.Check = function () {
		if (document.uploadForm.file1.value == "") {
			alert("\u4e0a\u4f20\u6587\u4ef6\u4e0d\u80fd\u4e3a\u7a7a");
			return false;
		}
		return true;
	};
}
