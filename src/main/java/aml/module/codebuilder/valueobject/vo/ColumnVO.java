/*
 * Holds one column's name, several length and type integers, a nullability flag and a default
 * value, each kept in a private field and exposed through a plain getter and setter pair with no
 * checks.
 */
package aml.module.codebuilder.valueobject.vo;

public class ColumnVO {
	private String field_name;
    private int point_len;
    private boolean is_maybe_null;
	private int field_len;  //字段长度
	private int sql_type;  //数据库类型
    private String  def_value;  //默认值 
	public String getField_name() {
		return field_name;
	}
	
	public void setField_name(String field_name) {
		this.field_name = field_name;
	}
	
	public int getSql_type() {
		return sql_type;
	}
	
	public void setSql_type(int sql_type) {
		this.sql_type = sql_type;
	}
	public int getPoint_len() {
		return point_len;
	}

	public void setPoint_len(int point_len) {
		this.point_len = point_len;
	}
	
	public int getField_len() {
		return field_len;
	}
	
	public void setField_len(int field_len) {
		this.field_len = field_len;
	}


	public boolean isIs_maybe_null() {
		return is_maybe_null;
	}

	public void setIs_maybe_null(boolean is_maybe_null) {
		this.is_maybe_null = is_maybe_null;
	}

	public String getDef_value() {
		return def_value;
	}

	public void setDef_value(String def_value) {
		this.def_value = def_value;
	}
	
	/**
	 * Returns the constant 1 no matter what sql_type holds; no field is read.
	 */
	public int getSwtich_Sql_type(){
		return 1;
	}

}
