/*
 * A text view that can colour repeated occurrences of a substring by scanning the text for
 * non-overlapping matches and applying a colour span to each.
 */
package com.bravotra.vecameravideochanger.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class MyTextView extends AppCompatTextView {

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置部分文字的颜色
     *
     * @param allText 总的文字
     * @param part    部分高亮字
     * @param color   颜色
     * @param count   最多高亮次数
     */
    public void setSpecifiedTextsColor(String allText, String part, int color, int count) {
        List<Integer> values = new ArrayList<>();
        int partLength = part.length();
        int offset = 0;
        int index = 0;
        int countCurrent = 0;
        String subTemp = allText;
        do {
            // The index found is relative to subTemp, and adding offset converts it to a position
            // in allText. For example, searching "ab" in "abcab" records 0, moves offset to 2 and
            // searches "cab", finds 1 there, and records 3.
            index = subTemp.indexOf(part);
            if (index != -1) {
                values.add(index + offset);
                offset += index + partLength;
                // Resuming after the end of the match keeps matches from overlapping.
                subTemp = allText.substring(offset);
                countCurrent++;
            }
        } while (index != -1 && countCurrent < count && countCurrent > 0);
        SpannableStringBuilder builder = new SpannableStringBuilder(allText);
        for (Integer i : values) {
            // Each match gets its own span object, covering exactly partLength characters.
            builder.setSpan(new ForegroundColorSpan(color), i, i + partLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(builder);
    }
}
