package aml.module.pagination.entity.tableobject;

import java.sql.Date;

import tellhow.system.ValueObject;

public class FileManagerVO extends ValueObject {

	private String filename;

	private Date upload_date;

	private String table_name;

	private String pk_names;
	private String pk_values;

	/**
	 * @return the fileid
	 */
	public Long getFileid() {
		return fileid;
	}

	/**
	 * @param fileid
	 *            the fileid to set
	 */
	public void setFileid(Long fileid) {
		this.fileid = fileid;
	}

	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * @param filename
	 *            the filename to set
	 */
	public void setFilename(String filename) {
		this.filename = filename;
	}

	/**
	 * @return the upload_date
	 */
	public Date getUpload_date() {
		return upload_date;
	}

	/**
	 * @param upload_date
	 *            the upload_date to set
	 */
	public void setUpload_date(Date upload_date) {
		this.upload_date = upload_date;
	}

	/**
	 * @return the table_name
	 */
	public String getTable_name() {
		return table_name;
	}

	/**
	 * @param table_name
	 *            the table_name to set
	 */
	public void setTable_name(String table_name) {
		this.table_name = table_name;
	}

	/**
	 * @return the pk_names
	 */
	public String getPk_names() {
		return pk_names;
	}

	/**
	 * @param pk_names
	 *            the pk_names to set
	 */
	public void setPk_names(String pk_names) {
		this.pk_names = pk_names;
	}

	/**
	 * @return the pk_values
	 */
	public String getPk_values() {
		return pk_values;
	}

	/**
	 * @param pk_values
	 *            the pk_values to set
	 */
	public void setPk_values(String pk_values) {
		this.pk_values = pk_values;
	}

	private Long fileid;

}
