/*
 * Checks strings for Chinese ideographs in the U+4E00 to U+9FA5 range: checkCountName asks whether
 * at least one such character appears, and checkName asks whether every character is one.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils

import java.util.regex.Pattern

object ChineseUtils {

    fun checkCountName(string: String?): Boolean {
        val p = Pattern.compile("[\u4E00-\u9FA5]") //判断汉字的规则  \u4E00位Unicode编码中汉字的开始，\u9FA5是结束
        val m = p.matcher(string)
        // find succeeds on the first match anywhere in the string, so "ab中" returns true.
        return m.find()
    }

    //判断是否全是中文，含其它字符则返回false
    fun checkName(name: String): Boolean {
        // An empty name returns true because the loop never runs.
        var resultFlag = true
        for (ch in name) {
            if (!('\u4E00' <= ch && ch <= '\u9FA5')) {
                resultFlag = false
                break
            }
        }
        return resultFlag
    }
}
