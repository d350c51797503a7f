/*
 * A text view that upper-cases the first character of any text it receives and leaves the rest
 * unchanged; null or empty text is passed on as it is.
 */
package com.solnero.androidvideochanger.rdsdk.dalrivio.asr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class CapitalizedTextView extends AppCompatTextView {
    public CapitalizedTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        CharSequence result = text;
        if (text != null && text.length() > 0) {
            // For example, "medium" is shown as "Medium"; toUpperCase uses the default locale.
            result = String.valueOf(text.charAt(0)).toUpperCase() + text.subSequence(1, text.length());
        }
        super.setText(result, type);
    }
}
