package pinyin.format;

/**
 * 韵母 ü 的输入表示形式
 */
public class VCharType {
	/**
	 * 以 u: 的形式表示
	 */
	public static final VCharType U_AND_COLON = new VCharType("WITH_U_AND_COLON");

	/**
	 * 以 v 的形式表示
	 */
	public static final VCharType V = new VCharType("WITH_V");

	/**
	 * 以 ü 的形式表示
	 */
	public static final VCharType U_UNICODE = new VCharType("WITH_U_UNICODE");

	/**
	 * Protected, so the three constants above are the usual values; compare them by reference.
	 */
	protected VCharType(String label) {
		setLabel(label);
	}

	protected void setLabel(String label) {

	}
}
