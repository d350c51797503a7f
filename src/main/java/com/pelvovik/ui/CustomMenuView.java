/*
 * Builds a centred horizontal row of TextViews from a list of titles and keeps one index as
 * current. addMenu clears the row, adds one clickable text per title and then calls select. select
 * stores the index and paints that child white and selected, and paints the rest grey. A tap on a
 * different title goes through select before the listener hears its index. A tap on the current
 * title does nothing.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of menu titles (e.g. photo, video); the current one is highlighted and a tap on another
 * makes it current and reports its index.
 */
public class CustomMenuView extends LinearLayout {

    private OnMenuListener mListener;
    /**
     * Index last passed to select; it is not range-checked, so a value outside the titles leaves
     * every item grey.
     */
    private int mCurrent;

    public CustomMenuView(Context context) {
        this(context, null);
    }

    public CustomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setListener(OnMenuListener listener) {
        mListener = listener;
    }

    /**
     * Shows titles in place of the ones shown so far, current highlighted.
     */
    public void addMenu(List<String> titles, int current) {
        removeAllViews();
        // 12 dp in pixels, e.g. 24 px at density 2; the vertical padding is half of it.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(titles.get(i));
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            final int index = i;
            textView.setOnClickListener(v -> {
                // Reads the field at tap time, not build time, so it follows every later select.
                if (index != mCurrent) {
                    select(index);
                    if (mListener != null) {
                        mListener.onMenu(index);
                    }
                }
            });
            addView(textView);
        }
        // Runs after all children are added because select walks getChildCount; this initial
        // selection does not notify the listener.
        select(current);
    }

    private void select(int current) {
        mCurrent = current;
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setSelected(i == current);
            textView.setTextColor(i == current ? Color.WHITE : Color.GRAY);
        }
    }

    public interface OnMenuListener {
        void onMenu(int current);
    }
}
