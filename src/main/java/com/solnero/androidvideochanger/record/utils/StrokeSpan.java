/*
 * Character span that draws text filled and stroked to make it look bolder. createStrokedText
 * wraps a whole string in one span, and updateDrawState applies the width, given in dp, to the
 * paint each time the text is drawn.
 */
package com.solnero.androidvideochanger.record.utils;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.solnero.androidvideochanger.main.App;
import app.graphics.util.DensityUtils;

public class StrokeSpan extends CharacterStyle {
    private float strokeWidth;

    public StrokeSpan(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public static SpannableString createStrokedText(String text) {
        // Default stroke width 0.4, converted through DensityUtils.dpToPx at draw time.
        return createStrokedText(text, 0.4f);
    }

    public static SpannableString createStrokedText(String text, float strokeWidth) {
        // Null input gives an empty spannable instead of throwing.
        if (text == null) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole text; with INCLUSIVE_EXCLUSIVE, text inserted at the start is
        // included and text appended at the end is not.
        spannableString.setSpan(new StrokeSpan(strokeWidth), 0, text.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // FILL_AND_STROKE adds the outline on top of the normal fill, so the glyphs grow wider as
        // the stroke widens.
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        // The conversion uses the application's display density, so 0.4 dp becomes a larger pixel
        // width on denser screens.
        tp.setStrokeWidth(DensityUtils.dpToPx(App.getInstance(), strokeWidth));
    }
}
