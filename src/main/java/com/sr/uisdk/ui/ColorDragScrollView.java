/*
 * Shows a fixed palette as round swatches in one horizontal row and keeps one color marked as
 * checked. Each swatch carries its color as its tag. A tap calls setChecked, which redraws every
 * swatch through refresh, and then tells the listener. Calling setChecked from code redraws the
 * row but does not call the listener.
 */
package com.sr.uisdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal row of color swatches; tapping one checks it and reports its color.
 */
public class ColorDragScrollView extends HorizontalScrollView {
    /**
     * All ten entries are opaque, so a tapped swatch reports an alpha of 255.
     */
    private static final int[] COLORS = {Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN,
            Color.BLUE, 0xFF9C27B0, Color.WHITE, Color.GRAY, Color.BLACK};

    public interface ColorChangedListener {
        void getColor(int color, int alhpHex);
    }

    private final LinearLayout row;
    private ColorChangedListener listener;
    /**
     * Starts on red, the first swatch, so the row opens with that swatch marked.
     */
    private int checkedColor = Color.RED;

    public ColorDragScrollView(Context context) {
        this(context, null);
    }

    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        addView(row);
        // 32 dp in pixels; for example, density 2 gives 64 px swatches with 16 px margins on each
        // side.
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 4, size / 4, size / 4, size / 4);
            swatch.setTag(color);
            swatch.setOnClickListener(v -> {
                setChecked((Integer) v.getTag());
                if (listener != null) {
                    listener.getColor(checkedColor, Color.alpha(checkedColor));
                }
            });
            row.addView(swatch, params);
        }
        refresh();
    }

    public void setColorChangedListener(ColorChangedListener listener) {
        this.listener = listener;
    }

    public void setChecked(int color) {
        checkedColor = color;
        refresh();
    }

    private void refresh() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < row.getChildCount(); i++) {
            View swatch = row.getChildAt(i);
            // This is the tag set in the constructor; refresh relies on every child of row having
            // an Integer tag.
            int color = (Integer) swatch.getTag();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(color);
            // The checked swatch gets a 3 dp white ring and the others a 1 dp dark gray one. A
            // color not in the palette marks no swatch.
            drawable.setStroke((int) ((color == checkedColor ? 3 : 1) * density), color == checkedColor ? Color.WHITE : Color.DKGRAY);
            swatch.setBackground(drawable);
        }
    }
}
