/*
 * Letter-case choice for pinyin output; the two constants are distinct instances, and their labels
 * are not stored.
 */
package pinyin.format;

/**
 * 拼音输出的大小写
 *
 */
public class CaseStyle {

	public static final CaseStyle UPPERCASE = new CaseStyle("UPPERCASE");

	public static final CaseStyle LOWERCASE = new CaseStyle("LOWERCASE");


	protected CaseStyle(String label) {
		setLabel(label);
	}

	protected void setLabel(String label) {

	}
}
