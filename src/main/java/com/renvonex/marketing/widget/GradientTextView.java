/*
 * A TextView whose glyphs are painted with an angled linear gradient between two colours taken
 * from XML attributes. initAttributes reads the colours, falling back to textColor, and then
 * applyGradient installs a GradientShader on the text paint. The shader is sized to the current
 * width and height. It is first built at construction, before the view has a size, and again
 * whenever layout changes the bounds. Equal colours leave the paint untouched.
 */
package com.renvonex.marketing.widget;

import com.solnero.androidvideochanger.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import gradient.GradientShader;

public class GradientTextView extends AppCompatTextView {
    private int startColor = Color.BLACK, endColor = Color.BLACK;
    private float angle = 0;

    public GradientTextView(@NonNull Context context) {
        this(context, null);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader depends on the view's size, so it is rebuilt only when layout changed the
        // bounds.
        if (changed) {
            applyGradient();
        }
    }


    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView);

            final int color = typedArray.getColor(R.styleable.GradientTextView_android_textColor, Color.BLACK);

            // Each end falls back to textColor. Giving only startColor therefore blends from that
            // colour into the text colour.
            startColor = typedArray.getColor(R.styleable.GradientTextView_android_startColor, color);
            endColor = typedArray.getColor(R.styleable.GradientTextView_android_endColor, color);
            angle = typedArray.getFloat(R.styleable.GradientTextView_android_angle, 0);
            typedArray.recycle();
        }

        // At this point the width and height are still 0. onLayout rebuilds the shader once the
        // real size is known.
        applyGradient();
    }

    private void applyGradient() {
        // Identical colours need no gradient, so the paint's normal text colour is kept.
        if (startColor == endColor) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        TextPaint paint = getPaint();
        Shader shader = new GradientShader(angle, startColor, endColor, width, height);
        paint.setShader(shader);
    }
}
