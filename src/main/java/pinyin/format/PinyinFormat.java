/*
 * Mutable holder for three pinyin output choices: tone style, how ü is written, and letter case.
 * The constructor calls setDefaults, which selects tone numbers, u: for ü and lowercase. Each
 * setter replaces one choice and stores whatever it is given, null included.
 */
package pinyin.format;

/**
 * 输出的拼音格式，有三种参数可以进行配置
 * <ol> <li>音调风格，WITH_TONE_MARK，WITH_TONE_NUMBER，WITHOUT_TONE
 * <li>v的显示，WITH_V，WITH_U_AND_COLON，WITH_U_UNICODE
 * <li>大小写，UPPERCASE，LOWERCASE </ol>
 *
 */
public final class PinyinFormat {

	private ToneStyle toneType;
	private VCharType vCharType;
	private CaseStyle caseType;

	public PinyinFormat() {
		setDefaults();
	}

	public void setVCharType(VCharType vCharType) {
		this.vCharType = vCharType;
	}

	public void setToneType(ToneStyle toneType) {
		this.toneType = toneType;
	}

	public void setCaseType(CaseStyle caseType) {
		this.caseType = caseType;
	}

	public VCharType getVCharType() {
		return vCharType;
	}

	
	public CaseStyle getCaseType() {
		return caseType;
	}

	public ToneStyle getToneType() {
		return toneType;
	}

	/**
	 * 默认值
	 */
	public void setDefaults() {
		vCharType = VCharType.U_AND_COLON;
		caseType = CaseStyle.LOWERCASE;
		toneType = ToneStyle.TONE_NUMBER;
	}

}
