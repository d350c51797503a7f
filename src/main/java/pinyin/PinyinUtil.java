/*
 * Returns every pinyin reading of one char through pinyin4j. It translates the app's own
 * PinyinFormat into a fresh HanyuPinyinOutputFormat on each call.
 */
package pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import pinyin.format.CaseStyle;
import pinyin.format.PinyinFormat;
import pinyin.format.ToneStyle;
import pinyin.format.VCharType;

/**
 * 汉字的全部读音（多音字有多个），按 PinyinFormat 输出；非汉字返回 null
 */
public class PinyinUtil {

    private PinyinUtil() {
    }

    public static String[] toPinyinArray(char ch, PinyinFormat format) throws BadHanyuPinyinOutputFormatCombination {
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(format.getCaseType() == CaseStyle.UPPERCASE
                ? HanyuPinyinCaseType.UPPERCASE : HanyuPinyinCaseType.LOWERCASE);
        ToneStyle tone = format.getToneType();
        // TONE_MARK maps to tone marks and TONE_NONE to no tone. Any other value, null included,
        // falls through to tone numbers.
        outputFormat.setToneType(tone == ToneStyle.TONE_MARK ? HanyuPinyinToneType.WITH_TONE_MARK
                : tone == ToneStyle.TONE_NONE ? HanyuPinyinToneType.WITHOUT_TONE : HanyuPinyinToneType.WITH_TONE_NUMBER);
        VCharType vChar = format.getVCharType();
        outputFormat.setVCharType(vChar == VCharType.U_UNICODE ? HanyuPinyinVCharType.WITH_U_UNICODE
                : vChar == VCharType.V ? HanyuPinyinVCharType.WITH_V : HanyuPinyinVCharType.WITH_U_AND_COLON);
        // pinyin4j throws BadHanyuPinyinOutputFormatCombination when tone marks are asked for with
        // a v-char other than U_UNICODE. That exception reaches the caller unchanged.
        return PinyinHelper.toHanyuPinyinStringArray(ch, outputFormat);
    }
}
