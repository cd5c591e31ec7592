/*
 * Caches one TablePageInfoVO per page id in a static map and assembles full page HTML from its
 * stored fragments. On a miss, a TableXMLObject builds the page info, which is wrapped in a
 * CacheObj with a hit counter. When the map reaches AppConstants.PAGE_CACHE_COUNT entries, the
 * entry picked by MapSort.getMinObject is evicted. A cap of zero turns caching off, and every
 * lookup then builds the page info anew. getPageHtm and getWFPageHtm choose which fragments to
 * join, and in what order, from an action flag.
 */
package aml.module.tableobejct.cache;

import aml.common.AppConstants;
import aml.module.tableobejct.bean.TableObjectInerface;
import aml.module.tableobejct.bean.vo.TablePageInfoVO;
import aml.module.tableobejct.bean.xml.TableXMLObject;
import aml.module.tableobejct.wf.constant.TableWFConstants;
import aml.util.mapsort.CacheObj;
import aml.util.mapsort.MapSort;

import java.util.HashMap;
import java.util.Map;

import tellhow.util.StringUtil;

public class TableMap {
	/**
	 * Maps page id to a CacheObj holding a TablePageInfoVO. Every change to it happens under the
	 * TableMap.class lock.
	 */
	protected static Map tablePageInfoMap = new HashMap();

	/**
	 * The check is repeated inside the lock, so when two threads miss at the same moment the
	 * second finds the entry the first added and builds nothing.
	 */
	private static synchronized TablePageInfoVO addPage(String page_id) {
		int page_cache_count = AppConstants.PAGE_CACHE_COUNT;
		CacheObj cacheObj;
		TablePageInfoVO tablePageInfoVO;
		if (!TableMap.checkIsHasPage(page_id)) {
			TableObjectInerface tableObjectInerface = new TableXMLObject();
			tableObjectInerface.setTableId(page_id);
			tablePageInfoVO = tableObjectInerface.getTablePageInfo();

			cacheObj = new CacheObj();
			cacheObj.setCacheObj(tablePageInfoVO);
			cacheObj.setKey(page_id);
			// Evicts one entry before inserting, so the map never grows past the cap once full.
			if (tablePageInfoMap.size() >= page_cache_count) {
				String page_id_old = MapSort.getMinObject(tablePageInfoMap).getKey();
				tablePageInfoMap.remove(page_id_old);
				tablePageInfoMap.put(page_id, cacheObj);
			} else {
				tablePageInfoMap.put(page_id, cacheObj);
			}
		} else {

			cacheObj = (CacheObj) tablePageInfoMap.get(page_id);
			cacheObj.addCachedCounter();
			tablePageInfoMap.put(page_id, cacheObj);
			tablePageInfoVO = (TablePageInfoVO) cacheObj.getCacheObj();
		}
		return tablePageInfoVO;
	}

	private static boolean checkIsHasPage(String page_id) {
		if (tablePageInfoMap.containsKey(page_id)) {
			return true;
		}
		return false;
	}

	/**
	 * Flag 1 joins the add action with the add-upload fragment. Flag 3 joins the update action
	 * with the caller's uploadFileHrefHtml and the save button. Flag 4 is the same as 3 without
	 * the save button. Any other flag leaves out both the upload and the save parts. valueHtml is
	 * appended after the end-page fragment in every case.
	 */
	public static String getPageHtm(
		String page_id,
		int actionFlag,
		String valueHtml,
		String uploadFileHrefHtml) {
		String pageHtml = "";
		TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
		switch (actionFlag) {
			case 1 :
				pageHtml =
					new StringBuffer()
						.append(tablePageInfoVO.getBeginPageHtml())
						.append(tablePageInfoVO.getAddActionHtml())
						.append(tablePageInfoVO.getTableHtml())
						.append(tablePageInfoVO.getAddFileUploadHtml())
						.append(tablePageInfoVO.getSaveBtnHtml())
						.append(tablePageInfoVO.getEndActionHtml())
						.append(tablePageInfoVO.getEndPageHtml())
						.append(valueHtml)
						.toString();
				break;
			
			case 3 :
				pageHtml =
					new StringBuffer()
						.append(tablePageInfoVO.getBeginPageHtml())
						.append(tablePageInfoVO.getUpdateActionHtml())
						.append(tablePageInfoVO.getTableHtml())
						.append(uploadFileHrefHtml)
						.append(tablePageInfoVO.getSaveBtnHtml())
						.append(tablePageInfoVO.getEndActionHtml())
						.append(tablePageInfoVO.getEndPageHtml())
						.append(valueHtml)
						.toString();
				break;
			case 4 :
				pageHtml =
					new StringBuffer()
						.append(tablePageInfoVO.getBeginPageHtml())
						.append(tablePageInfoVO.getUpdateActionHtml())
						.append(tablePageInfoVO.getTableHtml())
						.append(uploadFileHrefHtml)
						.append(tablePageInfoVO.getEndActionHtml())
						.append(tablePageInfoVO.getEndPageHtml())
						.append(valueHtml)
						.toString();
				break;
			default :
				pageHtml =
					new StringBuffer()
						.append(tablePageInfoVO.getBeginPageHtml())
						.append(tablePageInfoVO.getUpdateActionHtml())
						.append(tablePageInfoVO.getTableHtml())
						.append(tablePageInfoVO.getEndActionHtml())
						.append(tablePageInfoVO.getEndPageHtml())
						.append(valueHtml)
						.toString();
				break;
		}
		return pageHtml;
	}
	
	/**
	 * Only flag 5 builds a page; any other flag returns the empty string.
	 */
	public static String getWFPageHtm(
			String page_id,
			int actionFlag,
			String valueHtml,
			String uploadFileHrefHtml,
			String wf_id,
			Integer step_id) {
			String pageHtml = "";
			TablePageInfoVO tablePageInfoVO = TableMap.getTablePageInfoVO(page_id);
			switch (actionFlag) {
				
				case 5 :
					String updateActionHtml=tablePageInfoVO.getWfUpdateActionHtml();
					// Bracketed placeholders built from the workflow id and step id constants are
					// replaced in the update action fragment; step_id must be non-null because it
					// is converted with toString.
					updateActionHtml=StringUtil.replace(updateActionHtml,new StringBuffer("[").append(TableWFConstants.WF_ID).append("]").toString(),wf_id);
					updateActionHtml=StringUtil.replace(updateActionHtml,new StringBuffer("[").append(TableWFConstants.STEP_ID).append("]").toString(),step_id.toString());
					pageHtml =
						new StringBuffer()
							.append(tablePageInfoVO.getBeginPageHtml())
							.append(updateActionHtml)
							.append(tablePageInfoVO.getTableHtml())
							.append(uploadFileHrefHtml)
							.append(tablePageInfoVO.getSaveBtnHtml())
							.append(tablePageInfoVO.getEndActionHtml())
							.append(tablePageInfoVO.getEndPageHtml())
							.append(valueHtml)
							.toString();
					break;
				default :
					break;
			}
			return pageHtml;
		}

	public static TablePageInfoVO getTablePageInfoVO(String page_id) {
		int page_cache_count = AppConstants.PAGE_CACHE_COUNT;
		CacheObj cacheObj;
		TablePageInfoVO tablePageInfoVO = null;
		// A zero cap bypasses the map entirely, so nothing is stored or evicted.
		if (page_cache_count == 0) {
			TableObjectInerface tableObjectInerface = new TableXMLObject();
			tableObjectInerface.setTableId(page_id);
			tablePageInfoVO = tableObjectInerface.getTablePageInfo();
		} else if (TableMap.checkIsHasPage(page_id)) {

			// The presence check runs outside the lock, so the entry may have been evicted or
			// cleared before the lock is taken. The null check then falls back to addPage, which
			// can take the same class monitor again from this thread.
			synchronized (TableMap.class) {
				cacheObj = (CacheObj) tablePageInfoMap.get(page_id);
				if (cacheObj == null) {
					return TableMap.addPage(page_id);
				}
				cacheObj.addCachedCounter();
				tablePageInfoMap.put(page_id, cacheObj);
				tablePageInfoVO = (TablePageInfoVO) cacheObj.getCacheObj();
			}
		} else {
			tablePageInfoVO = TableMap.addPage(page_id);
		}
		return tablePageInfoVO;
	}
	public static synchronized void clearAllPage() {
		tablePageInfoMap.clear();
	}
	/**
	 * Removes one page so the next lookup rebuilds it from XML.
	 */
	public static synchronized void clearAllPage(String page_id) {
		tablePageInfoMap.remove(page_id);
	}
}
