/*
 * Wraps a cached value with its map key and a hit counter that starts at zero and only grows;
 * MapSort reads the counter to pick the least-used entry.
 */
package aml.util.mapsort;

/**
 * 缓存项：缓存的对象、它在缓存Map中的键、命中次数
 */
public class CacheObj {
	private Object cacheObj;
	private String key;
	private long cachedCounter;

	public Object getCacheObj() {
		return cacheObj;
	}

	public void setCacheObj(Object cacheObj) {
		this.cacheObj = cacheObj;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * 命中一次
	 */
	public void addCachedCounter() {
		cachedCounter++;
	}

	public long getCachedCounter() {
		return cachedCounter;
	}
}
