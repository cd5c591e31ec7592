package aml.module.tableobejct.cache;

import static org.junit.Assert.*;

import org.junit.Test;

import aml.common.AppConstants;

/** The dictionary cache of the table pages keeps at most page_cache_count entries. */
public class DcCacheTest {
	@Test
	public void filteredDictionariesAreEvictedToo() {
		DcCache.clearCache();
		for (int i = 0; i <= AppConstants.PAGE_CACHE_COUNT; i++) {
			assertEquals("男", DcCache.getValue("j_sys_dict_details", "field_key", "field_value",
					"dc_code=1 and field_key<>" + (100 + i), new Integer(1), null));
		}
		assertEquals(AppConstants.PAGE_CACHE_COUNT, DcCache.dcCache.size());
	}
}
