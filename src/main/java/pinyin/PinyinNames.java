package pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Names spelled in pinyin so that Chinese and Latin names sort together: each Chinese character
 * becomes its (first) lower-case pinyin without tone, every other character stays as it is.
 * "视频a" gives "shipina".
 */
public class PinyinNames {
    private static final PinyinNames INSTANCE = new PinyinNames();

    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinNames() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static PinyinNames getInstance() {
        return INSTANCE;
    }

    public String toPinyin(String name) {
        if (name == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (char c : name.toCharArray()) {
            String[] spellings = null;
            try {
                spellings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format above is a valid combination.
            }
            if (spellings != null && spellings.length > 0) {
                result.append(spellings[0]);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /** The key to sort a name by: its pinyin spelling. */
    public String toSortKey(String name) {
        return toPinyin(name);
    }
}
