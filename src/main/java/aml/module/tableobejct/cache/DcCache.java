/*
 * Caches data-dictionary record lists in one static map, keyed by dictionary table name, or by
 * table name plus query string for conditioned lookups, and loads them through
 * DataDictionaryDAOEntity on a miss. The map is capped at AppConstants.PAGE_CACHE_COUNT entries.
 * When it is full, the entry chosen by MapSort.getMinObject is removed before the new one goes in.
 * getDcVOList raises the entry's hit counter on each hit. The private variant used by getValue
 * does not, and it also handles query conditions. getValue scans the fetched list for a code and
 * returns that code's name.
 */
package aml.module.tableobejct.cache;

import aml.common.AppConstants;
import aml.sys.dictionary.dao.DataDictionaryDAO;
import aml.sys.dictionary.dao.entity.DataDictionaryDAOEntity;
import aml.sys.dictionary.vo.DataDictionaryVO;
import aml.util.mapsort.CacheObj;
import aml.util.mapsort.MapSort;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DcCache {
	/**
	 * Values are CacheObj wrappers around a List of DataDictionaryVO. The synchronized methods all
	 * lock DcCache.class.
	 */
	protected static Map dcCache = new HashMap();

	private DcCache() {
	}

	public synchronized static List getDcVOList(String dicTableName, String dicName,
			String dicRelationName, String dataSourceName) {
		CacheObj cacheObj;
		List dcList = null;
		int page_cache_count = AppConstants.PAGE_CACHE_COUNT;
		// Only dicTableName forms the key, so a later call with the same table name but a
		// different dicName, dicRelationName or dataSourceName gets the list cached by the first
		// call.
		if (!checkIsHasDc(dicTableName)) {
			DataDictionaryDAO dataDictionaryAgent;
			// A null data source selects the DAO's no-argument constructor; any other value is
			// passed through.
			if (dataSourceName == null) {
				dataDictionaryAgent = new DataDictionaryDAOEntity();
			} else {
				dataDictionaryAgent = new DataDictionaryDAOEntity(dataSourceName);
			}
			cacheObj = new CacheObj();
			dcList = dataDictionaryAgent.getAllRecord(dicTableName, dicName, dicRelationName);

			cacheObj.setCacheObj(dcList);
			cacheObj.setKey(dicTableName);
			// With a cap of 50 and 50 entries, one entry is removed and then the new one is added,
			// so the size stays at 50.
			if (dcCache.size() >= page_cache_count) {
				String page_id_old = MapSort.getMinObject(dcCache).getKey();
				dcCache.remove(page_id_old);
				dcCache.put(dicTableName, cacheObj);
			} else {
				dcCache.put(dicTableName, cacheObj);
			}
		} else {
			cacheObj = (CacheObj) dcCache.get(dicTableName);
			// The put stores the same object under the same key again, so only the counter
			// changes.
			cacheObj.addCachedCounter();
			dcList = (List) cacheObj.getCacheObj();
			dcCache.put(dicTableName, cacheObj);
		}
		return dcList;
	}

	private synchronized static List getDcVOList_withoutCount(String dicTableName, String dicName,
			String dicRelationName, String query_str, String dataSourceName) {
		CacheObj cacheObj;
		List dcList = null;
		DataDictionaryDAO dataDictionaryAgent;
		if (dataSourceName == null) {
			dataDictionaryAgent = new DataDictionaryDAOEntity();
		} else {
			dataDictionaryAgent = new DataDictionaryDAOEntity(dataSourceName);
		}
		int page_cache_count = AppConstants.PAGE_CACHE_COUNT;
		// A null or empty query_str falls through to the plain table-name key, which shares
		// entries with getDcVOList.
		if (query_str != null && !query_str.equals("")) {
			/**
			 * 使用了条件的字典如果在缓存中都将使用tableName和条件做key
			 */
			String dicTableNameQuery = new StringBuffer(String.valueOf(dicTableName)).append(query_str).toString();
			// The key is the two strings joined with no separator, for example "dic_sex" and
			// "where a=1" give "dic_sexwhere a=1"; a null table name contributes "null".
			if (!checkIsHasDc(dicTableNameQuery)) {

				cacheObj = new CacheObj();
				dcList = dataDictionaryAgent.getDCConditionRecord(dicTableName, dicName,
						dicRelationName, query_str);
				cacheObj.setCacheObj(dcList);

				cacheObj.setKey(dicTableNameQuery);
				if (dcCache.size() >= page_cache_count) {
					String page_id_old = MapSort.getMinObject(dcCache).getKey();
					dcCache.remove(page_id_old);
					dcCache.put(dicTableNameQuery, cacheObj);
				} else {
					dcCache.put(dicTableNameQuery, cacheObj);
				}
			} else {
				// Hits on this path leave the hit counter unchanged.
				cacheObj = (CacheObj) dcCache.get(dicTableNameQuery);
				dcList = (List) cacheObj.getCacheObj();
			}
		} else if (!checkIsHasDc(dicTableName)) {

			cacheObj = new CacheObj();
			dcList = dataDictionaryAgent.getAllRecord(dicTableName, dicName, dicRelationName);

			cacheObj.setCacheObj(dcList);
			cacheObj.setKey(dicTableName);
			if (dcCache.size() >= page_cache_count) {
				String page_id_old = MapSort.getMinObject(dcCache).getKey();
				dcCache.remove(page_id_old);
				dcCache.put(dicTableName, cacheObj);
			} else {
				dcCache.put(dicTableName, cacheObj);
			}
		} else {
			cacheObj = (CacheObj) dcCache.get(dicTableName);
			dcList = (List) cacheObj.getCacheObj();
		}
		return dcList;
	}

	public static Object getValue(String dicTableName, String dicName, String dicRelationName,
			String query_str, Object id, String dataSourceName) {
		List dcList = DcCache.getDcVOList_withoutCount(dicTableName, dicName, dicRelationName,
				query_str, dataSourceName);
		// Codes are compared through toString, so an Integer id 1 matches a typecode whose text is
		// "1". The first match wins, and null is returned when nothing matches.
		for (int i = 0; i < dcList.size(); i++) {
			DataDictionaryVO vo = (DataDictionaryVO) dcList.get(i);
			if (vo.getTypecode().toString().equals(id.toString())) {
				return vo.getTypename();
			}
		}
		return null;
	}

	public static boolean checkIsHasDc(String dicTableName) {
		if (dcCache.containsKey(dicTableName)) {
			return true;
		}
		return false;
	}

	/**
	 * Drops both plain and conditioned entries; the next lookup reloads from the database.
	 */
	public synchronized static void clearCache() {
		dcCache.clear();
	}

	public static void main(String[] args) {
		DcCache dsCache = new DcCache();
		dsCache.getDcVOList_withoutCount("marcket_house.ma_dic_bool", "code", "name", "", null);
	}

}
