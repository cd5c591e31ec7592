/*
 * Builds a TableObject for a system table id and fills it with the managers that a
 * TableXMLDataManager supplies for that table, then serves page info, HTML element maps and
 * template HTML from it. Every read that takes sys_table_id calls setTableId first, so each call
 * rebuilds the whole object. The single tableObject field is the only state, and the next
 * setTableId call replaces it.
 */
package aml.module.tableobejct.bean.xml;

import aml.module.tableobejct.bean.TableObject;
import aml.module.tableobejct.bean.TableObjectInerface;
import aml.module.tableobejct.bean.vo.TablePageInfoVO;
import aml.module.tableobejct.cache.TableXmlCache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 使用这个类时都要先调用setTableId方法, 之后才能读取表的相关信息
 */
public class TableXMLObject implements TableObjectInerface {

	/**
	 * Set by setTableId and replaced, not updated, on each later call, so an instance reflects
	 * only the last table id it was given.
	 */
	private TableObject tableObject;

	/** 初始化TableInfoVO所有数据 * */
	public void setTableId(String sys_table_id) {
		this.tableObject = new TableObject(sys_table_id);
		// The managers are looked up by the table id that TableObject resolves from sys_table_id,
		// not by sys_table_id itself.
		String table_id = this.tableObject.getTable_ID();
		this.initTableObject(table_id);
	}

	/**
	 * 根据table_id来初始化本对象
	 */
	@SuppressWarnings("unused")
	public void initTableObject(String table_id) {

		// A new data manager is made on every initialisation. Each manager below is fetched by
		// table_id, except the upload file VO, which takes no id.
		TableXMLDataManager tableXMLDataManager = new TableXMLDataManager();
		this.tableObject.setFieldManager(tableXMLDataManager.getFieldManager(table_id));
		this.tableObject.setDcManager(tableXMLDataManager.getDcManager(table_id));
		this.tableObject.setOpenDcManager(tableXMLDataManager.getOpenDcManager(table_id));
		this.tableObject.setTriggerEventManager(tableXMLDataManager.getTriggerEventManager(table_id));
		this.tableObject.setRelationUrlManager(tableXMLDataManager.getRelationUrlManager(table_id));
		/** 校验内容* */
		this.tableObject.setDataCheckOutManager(tableXMLDataManager.getDataCheckOutManager(table_id));
		/** 下拉式多选数据*下拉式多选数据的选中项* */
		this.tableObject.setMoreSelectManager(tableXMLDataManager.getMoreSelectManager(table_id));
		this.tableObject.setModRightManager(tableXMLDataManager.getModRightManager(table_id));
		this.tableObject.setUploadFileVO(tableXMLDataManager.getUploadFileVO());
	}

	// ///////////////////////////////// 获取表结构 /////////////////////////////////
	/**
	 * @return 表的页面信息
	 */
	public aml.module.tableobejct.bean.vo.TablePageInfoVO getTablePageInfo() {
		return this.tableObject.getTablePageInfo();
	}

	public Map readTableHtmlElement(String sys_table_id) {
		this.setTableId(sys_table_id);
		return this.tableObject.getHtmlElementMap(1);
	}

	public Map readTableHtmlElementLabel(String sys_table_id) {
		this.setTableId(sys_table_id);
		return this.tableObject.getHtmlElementLabelMap(1);
	}

	public String getTableTemplateHtml(String sys_table_id) {
		this.setTableId(sys_table_id);

		// The table type comes from the cached page configuration keyed by sys_table_id, not from
		// the rebuilt tableObject. An id missing from that cache raises MessageException.
		return this.tableObject.getTableTemplateHtml(TableXmlCache.getPageInfoVO(sys_table_id)
				.getTable_type());
	}

	public Map getTableTemplateMap(String sys_table_id) {
		this.setTableId(sys_table_id);
		Map labelMap = this.tableObject.getHtmlElementLabelMap(1);
		Map controlMap = this.tableObject.getHtmlElementMap(1);
		Map map = new HashMap();
		// Label entries get a "__label" suffix and control entries a "__control" suffix, so the
		// same element key can sit twice in one map; for example, key "name" yields "name__label"
		// and "name__control". A null key or value in either map throws NullPointerException at
		// toString.
		Iterator iterator = labelMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();

			key = new StringBuffer().append(key).append("__label").toString();
			map.put(key, value);
		}

		iterator = controlMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = entry.getKey().toString();
			String value = entry.getValue().toString();

			key = new StringBuffer().append(key).append("__control").toString();
			map.put(key, value);
		}

		// The title key has no suffix, so no suffixed element key can overwrite it.
		map.put("table_title", this.tableObject.getTableInfoVO().getTableTitle());

		return map;
	}

	public static void main(String[] args) {
		TableXMLObject tableXMLObject = new TableXMLObject();
		String aaa = tableXMLObject.getTableTemplateHtml("12312312312");
		System.out.println(aaa);
	}
}
