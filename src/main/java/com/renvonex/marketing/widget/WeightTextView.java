/*
 * Applies a numeric font weight from 100 to 900 to every typeface set on the view, taken from
 * marketing_fontWeight or set in code. Both setTypeface overrides go through applyWeight, which
 * builds a weighted typeface on API 28 and later and falls back to fake bold on earlier versions.
 */
package com.renvonex.marketing.widget;

import com.solnero.androidvideochanger.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带内置字体fontWeight属性的TextView
 */
public class WeightTextView extends AppCompatTextView {
    /**
     * If the TextView constructor calls setTypeface, this field still reads 0 then, because
     * initializers run after super(); initAttributes later applies the real weight again.
     */
    private int fontWeight = 400;

    public WeightTextView(@NonNull Context context) {
        super(context);
        initAttributes(context, null);
    }

    public WeightTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public WeightTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeightTextView);
            fontWeight = typedArray.getInt(R.styleable.WeightTextView_marketing_fontWeight, 400);
            typedArray.recycle();
        }

        setFontWeight(fontWeight);
    }

    private Typeface applyWeight(@Nullable Typeface typeface) {
        final Typeface base = typeface == null ? Typeface.DEFAULT : typeface;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            boolean italic = base != null && base.isItalic();
            // Keeps the base typeface's italic flag while replacing its weight.
            return Typeface.create(base, clampWeight(fontWeight), italic);
        } else {
            final Paint paint = getPaint();
            //低版本只支持一种粗体
            paint.setFakeBoldText(fontWeight >= 600);
            return base;
        }
    }

    private static int clampWeight(int fontWeight) {
        // Example: 1000 becomes 900 and 50 becomes 100.
        return Math.max(100, Math.min(900, fontWeight));
    }

    public int getFontWeight() {
        return fontWeight;
    }

    public void setFontWeight(int fontWeight) {
        // Setting the current typeface again makes applyWeight run with the new weight.
        this.fontWeight = clampWeight(fontWeight);
        //触发应用
        setTypeface(getTypeface());
    }

    @Override
    public void setTypeface(@Nullable Typeface typeface) {
        super.setTypeface(applyWeight(typeface));
        invalidate();
    }

    @Override
    public void setTypeface(@Nullable Typeface typeface, int style) {
        // style is used only to pick the base when typeface is null; a non-null typeface is passed
        // on with its own style.
        Typeface base = typeface == null ? Typeface.defaultFromStyle(style) : typeface;
        super.setTypeface(applyWeight(base));
        invalidate();
    }
}
