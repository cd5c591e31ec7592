package tellhow.jdbc.support;

/**
 * 存储过程参数中的游标输出参数（Oracle REF CURSOR）的位置标记
 */
public class OraCursor {
	/** oracle.jdbc.OracleTypes.CURSOR */
	public static final int CURSOR = -10;

	public OraCursor() {
	}
}
