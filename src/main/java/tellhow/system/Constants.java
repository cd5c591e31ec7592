package tellhow.system;

/**
 * 框架常量
 */
public final class Constants {
	private Constants() {
	}

	/**
	 * 是否处于开发状态。为 false 时，上传表单的参数和文件名按 GBK 重新解码，并进行 request 安全检查。
	 */
	public static final boolean IS_DEVELOPING_NOW = false;

	/**
	 * 是否在控制台打印生成的 SQL
	 */
	public static final boolean IS_SHOWED_SQL = false;
}
