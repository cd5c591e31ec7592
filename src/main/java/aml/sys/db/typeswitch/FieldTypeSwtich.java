/*
 * Maps a column's SQL type name, length and scale to a Java type name, a length and a control type
 * code.
 */
package aml.sys.db.typeswitch;

public interface FieldTypeSwtich
{
    public String getJavaFieldType(String sql_type,int field_len,int point_len);
    public Integer getJavaFieldLen(String sql_type,int field_len,int point_len);
    public Integer getFieldControlType(String sql_type,int field_len);
}
