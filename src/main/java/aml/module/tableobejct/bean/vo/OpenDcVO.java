/*
 * Configures a popup dictionary: the SQL, the target field, semicolon-separated query and reset
 * field lists, and dictionary field names. Accessors turn the lists into prefixed control names
 * and URL-encode the SQL. checkVO requires query mode to come with exactly two dictionary fields.
 */
package aml.module.tableobejct.bean.vo;

import aml.module.tableobejct.bean.constant.TableConstants;

import java.net.URLEncoder;

import tellhow.exception.SysException;
import tellhow.util.StringUtil;

public class OpenDcVO {
	private String sql;
	private String field_name;
	private String query_control_names;
	private String reset_control_names;
	private String sql_get_value;
	private Integer control_type;
	private String dc_field_names;
	/**
	 * Starts FALSE, but the setter can store null, which getIs_show_query maps back to FALSE.
	 */
	private Boolean is_show_query = Boolean.FALSE; 
	public String getField_name() {
		return field_name;
	}
	public String getQuery_control_names() {
		return query_control_names;
	}
	public String getReset_control_names() {
		return reset_control_names;
	}
	public String getSql() {
		return sql;
	}
	/**
	 * The single-argument URLEncoder.encode uses the platform default encoding and turns spaces
	 * into plus signs. A null sql throws.
	 */
	public String getSqlDoEncode(){
		return URLEncoder.encode(sql);
	}
	public void setField_name(String field_name) {
		this.field_name = field_name;
	}
	public void setQuery_control_names(String query_control_names) {
		this.query_control_names = query_control_names;
	}
	public void setReset_control_names(String reset_control_names) {
		this.reset_control_names = reset_control_names;
	}
	public void setSql(String sql) {
		this.sql = sql;
	}
	/**
	 * Splits on semicolons and prefixes each name in place, e.g. a;b yields PREFIX_FIELD+a and
	 * PREFIX_FIELD+b. The reset variant below works the same way.
	 */
	public String[] getQuery_html_control_names(){
		String[] query_control_names= StringUtil.tokenize(this.query_control_names,";",true,true);
		for(int i=0;i<query_control_names.length;i++){
			query_control_names[i] = new StringBuffer(String.valueOf(TableConstants.PREFIX_FIELD)).append(query_control_names[i]).toString();
		}
		return query_control_names;
	}
	
	public String[] getReset_html_control_names(){
		String[] reset_control_names= StringUtil.tokenize(this.reset_control_names,";",true,true);
		for(int i=0;i<reset_control_names.length;i++){
			reset_control_names[i] = new StringBuffer(String.valueOf(TableConstants.PREFIX_FIELD)).append(reset_control_names[i]).toString();
		}
		return reset_control_names;
	}
	public String getSql_get_value() {
		return sql_get_value;
	}
	public void setSql_get_value(String sql_get_value) {
		this.sql_get_value = sql_get_value;
	}
	public Integer getControl_type() {
		return control_type;
	}
	public void setControl_type(Integer control_type) {
		this.control_type = control_type;
	}
	public String getDc_field_names() {
		return dc_field_names;
	}
	public Boolean getIs_show_query() {
		if(is_show_query!=null) return is_show_query;
		return Boolean.FALSE;
	}
	public void setIs_show_query(Boolean is_show_query) {
		this.is_show_query = is_show_query;
	}
	/**
	 * Semicolons are stored as commas, e.g. code;name is kept as code,name, which is why checkVO
	 * splits on commas.
	 */
	public void setDc_field_names(String dc_field_names) {
		if(dc_field_names!=null){
			this.dc_field_names = StringUtil.replace(dc_field_names,";",",");
		}else{
			this.dc_field_names = dc_field_names;
		}
	}
	
	/**
	 * Applies only when query mode is on. A null list throws, and the list must split into exactly
	 * two parts: code,name passes, while code alone or a,b,c throws SysException.
	 */
	public void checkVO(){
		if(getIs_show_query()!=null&&getIs_show_query()){
			if(dc_field_names==null){
				throw new SysException("请检查弹出字典设置,如允许查询设置为true,则字典字段不能为空");
			}else{
				if(StringUtil.tokenize(dc_field_names,",",true,true).length!=2){
					throw new SysException("请检查弹出字典设置,如允许查询设置为true,字典字段为 字段1;字段2");
				}
			}
		}
	}
	
	
}
