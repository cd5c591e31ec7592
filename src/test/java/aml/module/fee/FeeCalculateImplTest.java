/*
 * Runs fee calculations through FeeCalculateImpl, which takes a business id and the name of a
 * configuration folder under app_config/fee. That folder holds a .cfg of named SQL queries,
 * including fee_item_sql, and a .jss script that computes the items. Results come back as rows of
 * code, name, rate and amount. A script error, a missing parameter and a missing fee_item_sql all
 * surface as SysException with their own messages.
 */
package aml.module.fee;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;

import tellhow.exception.SysException;

public class FeeCalculateImplTest {
	private final FeeCalculateImpl impl = new FeeCalculateImpl();

	/** app_config/fee/test over the seed rows of app_config/db/fee.sql */
	@Test
	public void scriptComputesEachItemFromTheRowsOfTheBusiness() {
		Object[][] fee = impl.calculate("100000003479", "test");
		assertEquals(2, fee.length);
		// Sorting by item code makes the checks independent of the order in which the script
		// returns the items.
		Arrays.sort(fee, (a, b) -> ((String) a[0]).compareTo((String) b[0]));
		// The rate comes back as a String and the amount as a Float.
		assertEquals(Arrays.asList("F01", "物业费", "2.5", new Float(301.25f)), Arrays.asList(fee[0]));
		assertEquals(Arrays.asList("F02", "电梯费", "10", new Float(60f)), Arrays.asList(fee[1]));
	}

	@Test
	public void unknownBusinessFailsInTheScript() {
		try {
			impl.calculate("no-such-business", "test");
			fail();
		} catch (SysException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("脚本错误"));
			assertTrue(e.getMessage(), e.getMessage().contains("找不到[area]计算参数"));
		}
	}

	@Test
	public void brokenScriptOrConfigurationWithoutItemSqlFails() throws Exception {
		// A folder name from nanoTime gives each run its own folder, so leftovers from an earlier
		// run cannot interfere.
		String dir = "broken" + System.nanoTime();
		File folder = new File("app_config/fee/" + dir);
		folder.mkdirs();
		try {
			// Both files are named after the folder, because the calculation looks them up by the
			// configuration name passed to calculate.
			write(new File(folder, dir + ".cfg"), "fee_item_sql=select item_code from fee_item where business_id='?'\n"
					+ "area=select area from fee_business where business_id='?'\n");
			// The unbalanced parenthesis makes the script fail when it runs.
			write(new File(folder, dir + ".jss"), "feeParam.getCalculatedFeeItem(;\n");
			try {
				impl.calculate("100000003479", dir);
				fail();
			} catch (SysException e) {
				assertTrue(e.getMessage(), e.getMessage().startsWith("错误：执行["));
			}
			// The .cfg is rewritten without fee_item_sql; the expected message shows that the
			// missing key is reported rather than the broken script.
			write(new File(folder, dir + ".cfg"), "area=select area from fee_business where business_id='?'\n"
					+ "floors=select floors from fee_business where business_id='?'\n");
			try {
				impl.calculate("100000003479", dir);
				fail();
			} catch (SysException e) {
				assertEquals("配置文件缺少fee_item_sql参数", e.getMessage());
			}
		} finally {
			// The files go first because File.delete does not remove a directory that still has
			// entries.
			File[] files = folder.listFiles();
			for (int i = 0; i < files.length; i++) {
				files[i].delete();
			}
			folder.delete();
		}
	}

	private static void write(File file, String text) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("GBK"));
		out.close();
	}
}
