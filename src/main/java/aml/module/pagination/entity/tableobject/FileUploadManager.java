/*
 * Lists the attachments stored for one record, with per-row download and delete links and an add
 * button, all aimed at the fileUpLoadAction servlet. setServletParam must run before outHtml,
 * because it builds the TableView whose initQuerySql hook returns resetQuerySql's statement.
 */
package aml.module.pagination.entity.tableobject;

import aml.common.web.WebConstants;
import aml.module.pagination.TableViewEnittyInerface;
import aml.module.pagination.bean.TableView;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FileUploadManager implements TableViewEnittyInerface {

	private String root = WebConstants.ROOT_CONTEXT_PATH;

	private TableView tableView;

	public void outHtml() {
		this.initTableVeiw();
		tableView.viewTableInfo();
	}

	private void initTableVeiw() {

		tableView.setIgnoreSysRight(true);

		// table_name and pk_values identify the owning record. In this method they go into the add
		// URL, while the list query refers to them through placeholders.
		String table_name = tableView.getSysParamValue("table_name");
		String pk_values = tableView.getSysParamValue("pk_values");

		tableView.setTableTitle("附件管理");
		tableView.setVO(new FileManagerVO(),
				new String[] { "fileid", "filename", "upload_date" },
				new String[] { "流水号", "附件名称", "上传时间" }, new String[] { "fileid",
						"filename", "upload_date" });
		tableView.setPaginationParam("fileid", 20);

		// 添加自定义字段---下载
		tableView.addCustomField_noFormat("下载",
				new StringBuffer(String.valueOf(root)).append(
						"/aml/servlet.jsp?servlet_id=fileUpLoadAction")
						.append("&servlet_method=outFile&fileid=[fileid]")
						.toString(), new String[] { "fileid" }, false, false,
				1, false);

		// 添加自定义字段---删除
		tableView.addCustomField_noFormat("删除",
				new StringBuffer(String.valueOf(root)).append(
						"/aml/servlet.jsp?servlet_id=fileUpLoadAction")
						.append("&servlet_method=delFile&fileid=[fileid]")
						.toString(), new String[] { "fileid" }, false, false,
				1, true);

		// 添加按钮---增加
		tableView.addRowCustomField_noFormat("增加",
				new StringBuffer(String.valueOf(root)).append(
						"/aml/servlet.jsp?servlet_id=fileUpLoadAction")
						.append("&servlet_method=getUploadHtml").append(
								"&table_name=").append(table_name).append(
								"&pk_values=").append(pk_values).toString(),
				false, 1, false);

		// 不显示查询条件
		tableView.setIsShowQuery(false);
	}

	public void setServletParam(HttpServletRequest default_request,
			HttpServletResponse default_response) {
		this.tableView = new TableView(default_request, default_response) {

			public String initQuerySql() {
				return FileUploadManager.this.resetQuerySql();
			}

		};
	}

	/**
	 * Returns a fixed query on the file table in which the [table_name] and [pk_values]
	 * placeholders sit inside quotes, so they compare as strings; nothing is substituted in this
	 * method.
	 */
	protected String resetQuerySql() {
		String fileTable = "JXEPC_FILE.J_SYS_FILEMANAGER"; // 文件上传表

		String sql = new StringBuffer("select *  from ").append(fileTable)
				.append(" where table_name='[table_name]' ").append(
						"and pk_values='[pk_values]' ").toString();
		return sql;
	}
}
