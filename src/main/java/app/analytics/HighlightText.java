/*
 * Colors one or two substrings of a TextView's text with ForegroundColorSpans, and can also make a
 * match clickable. Only the first occurrence of each substring is styled, found with indexOf.
 * Clicks go to a single listener kept in a static field, so every clickable text set through this
 * class shares whichever listener was set last.
 */
package app.analytics;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HighlightText {

    /**
     * Static, so one listener serves all clickable spans created by setClickableText.
     */
    private static HighlightText.ClickListener clickListener;

    /**
     * 高亮显示单个字符串
     */
    public static void highlightText(String text, String charText, @ColorInt int color, TextView textView) {
        // Falls back to plain text when charText is absent; end is 0 only for an empty charText at
        // index 0. E.g. "Pay now" with "now" colors characters 4 to 7.
        int start = text.indexOf(charText);
        int end = start + charText.length();
        if (end == 0 || start == -1) {
            textView.setText(text);
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * 高亮显示单个字符串，并设置点击事件
     */
    public static void setClickableText(String text, String charText, @ColorInt int color, TextView textView) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start = text.indexOf(charText);
        // With no match the plain text is shown and no click handling is installed.
        if (start < 0) {
            if (text.length() > 0)
                textView.setText(text);
            else
                textView.setText("");
            return;
        }
        int end = start + charText.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(@NonNull View widget) {
                if (clickListener != null) {
                    clickListener.onClick();
                    // After a click the widget's highlight color is made transparent, so the
                    // tapped span does not stay tinted.
                    clearHighlight(widget);
                }

                // Reports the click to the Sensors auto-track helper whether or not a listener is
                // set.
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Drops the default link underline; the color comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (null != textView) {
            // setFlags replaces all paint flags with anti-aliasing alone, clearing any others such
            // as strike-through.
            textView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            textView.setText(ssb);
            // LinkMovementMethod is needed for the ClickableSpan to receive touches.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 高亮两个字符串
     */
    public static void highlightTwoTexts(String text, String charText1, String charText2, @ColorInt int color, TextView textView) {
        int start1 = -1;
        int end1 = -1;
        int start2 = -1;
        int end2 = -1;

        start1 = text.indexOf(charText1);
        end1 = start1 + charText1.length();

        start2 = text.indexOf(charText2);
        end2 = start2 + charText2.length();

        // Nothing is set on the view unless both substrings are found; if the two ranges overlap,
        // both spans apply.
        if (end1 == 0 || start1 == -1 || end2 == 0 || start2 == -1) {
            //do nothing
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(color);
        ForegroundColorSpan span2 = new ForegroundColorSpan(color);
        ssb.setSpan(span1, start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(span2, start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * 点击去除高亮
     */
    private static void clearHighlight(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setHighlightColor(Color.TRANSPARENT);
        }
    }

    //点击事件
    public interface ClickListener {
        void onClick();
    }

    /**
     * Instance method that writes the shared static listener.
     */
    public void setClickListener(HighlightText.ClickListener clickListener) {
        HighlightText.clickListener = clickListener;
    }
}
