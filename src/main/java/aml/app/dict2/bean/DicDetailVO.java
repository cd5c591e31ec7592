package aml.app.dict2.bean;

import tellhow.system.ValueObject;

/**
 * Row bean for DicDetailsTableView. Its property names match the column aliases of that view's
 * select, which passes them to setVO in the same order.
 */
public class DicDetailVO extends ValueObject
{

    private Integer dc_code;
    private Integer field_key;
    private String field_value;
    /**
     * Ordering column; the list is paged on dc_code,field_order.
     */
    private Integer field_order;
    /**
     * Holds the label the query computes from is_used. It is 否 only when is_used is 0; any other
     * value, including null, gives 是 because it falls to the else branch.
     */
    private String is_used_name;
    /**
     * @return Returns the dc_code.
     */
    public Integer getDc_code() {
        return dc_code;
    }
    /**
     * @param dc_code The dc_code to set.
     */
    public void setDc_code(Integer dc_code) {
        this.dc_code = dc_code;
    }
    /**
     * @return Returns the field_key.
     */
    public Integer getField_key() {
        return field_key;
    }
    /**
     * @param field_key The field_key to set.
     */
    public void setField_key(Integer field_key) {
        this.field_key = field_key;
    }
    /**
     * @return Returns the field_value.
     */
    public String getField_value() {
        return field_value;
    }
    /**
     * @param field_value The field_value to set.
     */
    public void setField_value(String field_value) {
        this.field_value = field_value;
    }
    /**
     * @return Returns the field_order.
     */
    public Integer getField_order() {
        return field_order;
    }
    /**
     * @param field_order The field_order to set.
     */
    public void setField_order(Integer field_order) {
        this.field_order = field_order;
    }
    /**
     * @return Returns the is_used_name.
     */
    public String getIs_used_name() {
        return is_used_name;
    }
    /**
     * @param is_used_name The is_used_name to set.
     */
    public void setIs_used_name(String is_used_name) {
        this.is_used_name = is_used_name;
    }
}
