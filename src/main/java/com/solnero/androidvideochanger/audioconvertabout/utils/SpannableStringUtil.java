/*
 * Builds a SpannableString in which every case-insensitive occurrence of a keyword gets a
 * foreground color span.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public class SpannableStringUtil {

    private SpannableStringUtil() {
    }

    /**
     * 文本中每处搜索词（不区分大小写）着色
     */
    public static SpannableString setSearchColor(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        // Both strings are lowercased with Locale.ROOT, so matching does not depend on the device
        // language.
        String lowerText = text.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            // Each match needs its own span object, because setting the same span again would move
            // it instead of adding another.
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes at end, so matches never overlap: "aaa" with "aa" colors only the
            // first two characters.
            start = lowerText.indexOf(lowerKeyword, end);
        }
        return spannable;
    }
}
