package callback;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

/**
 * Colours the search keyword inside a file name shown in a search result.
 */
public class OverlayPermissionChecker {

    /**
     * Every occurrence of keyword is coloured, ignoring case. An empty keyword leaves the text
     * plain.
     */
    public static SpannableString highlight(@ColorInt int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        if (keyword == null || keyword.isEmpty()) {
            return spannable;
        }
        String lowerText = text.toLowerCase();
        String lowerKeyword = keyword.toLowerCase();
        int start = lowerText.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            spannable.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowerText.indexOf(lowerKeyword, end);
        }
        return spannable;
    }
}
