package aml.app.dict2.bean;

import tellhow.system.ValueObject;

/**
 * Row bean for DicIndexTableManagerTableView. Its property names match that view's select column
 * aliases.
 */
public class DicIndexVO extends ValueObject
{
	
	private String dc_cn_name;
    private String dc_en_name;
    /**
     * Not a column of j_sys_dict_index. The query fills it from j_sys_dict_style, and it is null
     * when no style matches.
     */
    private String style_name;
	/**
	 * The key carried as [dc_code] by the edit, delete and open-details links.
	 */
	private Integer dc_code;
    private Integer style_code;
    
    
    /**
     * @return Returns the dc_cn_name.
     */
    public String getDc_cn_name() {
        return dc_cn_name;
    }
    /**
     * @param dc_cn_name The dc_cn_name to set.
     */
    public void setDc_cn_name(String dc_cn_name) {
        this.dc_cn_name = dc_cn_name;
    }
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
     * @return Returns the style_code.
     */
    public Integer getStyle_code() {
        return style_code;
    }
    /**
     * @param style_code The style_code to set.
     */
    public void setStyle_code(Integer style_code) {
        this.style_code = style_code;
    }
    /**
     * @return Returns the style_name.
     */
    public String getStyle_name() {
        return style_name;
    }
    /**
     * @param style_name The style_name to set.
     */
    public void setStyle_name(String style_name) {
        this.style_name = style_name;
    }
    /**
     * @return Returns the dc_en_name.
     */
    public String getDc_en_name() {
        return dc_en_name;
    }
    /**
     * @param dc_en_name The dc_en_name to set.
     */
    public void setDc_en_name(String dc_en_name) {
        this.dc_en_name = dc_en_name;
    }
    
}
