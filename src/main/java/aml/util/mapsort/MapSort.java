/*
 * Picks the eviction candidate with one linear pass over the map's values.
 */
package aml.util.mapsort;

import java.util.Iterator;
import java.util.Map;

/**
 * 缓存淘汰：找出最少使用的缓存项
 */
public class MapSort {
	private MapSort() {
	}

	/**
	 * @param cacheMap 值为CacheObj的Map
	 * @return 命中次数最少的缓存项，Map为空时为null
	 */
	public static CacheObj getMinObject(Map cacheMap) {
		CacheObj min = null;
		for (Iterator it = cacheMap.values().iterator(); it.hasNext();) {
			CacheObj cacheObj = (CacheObj) it.next();
			// Strict less-than keeps the first of tied minimums in the map's iteration order; a
			// value that is not a CacheObj throws ClassCastException.
			if (min == null || cacheObj.getCachedCounter() < min.getCachedCounter()) {
				min = cacheObj;
			}
		}
		return min;
	}
}
