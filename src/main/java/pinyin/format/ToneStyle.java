/*
 * Tone choice for pinyin output, given as three shared constants: tone numbers, no tone, or tone
 * marks; labels are not kept.
 */
package pinyin.format;

public class ToneStyle {

	public static final ToneStyle TONE_NUMBER = new ToneStyle("WITH_TONE_NUMBER");

	public static final ToneStyle TONE_NONE = new ToneStyle("WITHOUT_TONE");

	public static final ToneStyle TONE_MARK = new ToneStyle("WITH_TONE_MARK");

	protected ToneStyle(String label) {
		setLabel(label);
	}

	protected void setLabel(String label) {

	}

}
