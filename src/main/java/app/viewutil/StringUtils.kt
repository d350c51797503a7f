/*
 * String and JSON helpers: whitespace stripping, null-to-empty conversions and a shared Gson
 * instance for serialising any value, plus focusing and clicking an EditText.
 */
package app.viewutil

import android.widget.EditText
import com.google.gson.Gson
import java.util.regex.Pattern

private val gson = Gson()

/**
 * 移除字符串中的空格、回车、换行符、制表符
 */
fun String.trimWhitespace(): String {
    // The \s* alternative also matches empty runs, so replaceAll removes every whitespace run; the
    // tab, carriage return and newline alternatives are already covered by \s.
    val pat = Pattern.compile("\\s*|\t|\r|\n")
    val mat = pat.matcher(this)
    val string = mat.replaceAll("")
    // Also strips leading and trailing control characters at or below a space that \s does not
    // match.
    return string.trim { it <= ' ' }
}

fun String?.orEmpty(): String = this ?: ""

/**
 * A null receiver gives "" instead of the "null" text Gson would write.
 */
fun Any?.toJsonOrEmpty(): String = this?.let { gson.toJson(it) } ?: ""

fun Any?.toJsonString(): String = toJsonOrEmpty()

/**
 * Focus first so that the click handler runs on a focused field.
 */
fun EditText.requestFocusAndClick() {
    this.requestFocus()
    this.callOnClick()
}
