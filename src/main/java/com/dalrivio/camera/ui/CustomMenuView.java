package com.dalrivio.camera.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The recorder's mode row (MV 15s, video, photo): each entry is a title with its id, the current
 * one is highlighted, and a tap on another makes it current and reports its position.
 */
public class CustomMenuView extends LinearLayout {

    private final List<Bean> mMenus = new ArrayList<>();
    private OnMenuListener mListener;
    private int mCurrent = -1;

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
     * Shows menus in place of the ones shown so far; the one whose id is currentId is highlighted.
     */
    public void addMenu(List<Bean> menus, int currentId) {
        mMenus.clear();
        mMenus.addAll(menus);
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        int current = 0;
        for (int i = 0; i < mMenus.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(mMenus.get(i).title);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            final int position = i;
            textView.setOnClickListener(v -> {
                if (position != mCurrent) {
                    select(position);
                    if (mListener != null) {
                        mListener.onMenu(position);
                    }
                }
            });
            addView(textView);
            if (mMenus.get(i).id == currentId) {
                current = i;
            }
        }
        select(current);
    }

    /**
     * The id of the menu at position, -1 when there is none.
     */
    public int getMenuId(int position) {
        return position >= 0 && position < mMenus.size() ? mMenus.get(position).id : -1;
    }

    private void select(int position) {
        mCurrent = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            textView.setSelected(i == position);
            textView.setTextColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    public interface OnMenuListener {
        void onMenu(int position);
    }

    /**
     * One menu entry: its title and the id reported for it.
     */
    public static class Bean {
        private final String title;
        private final int id;

        public Bean(String title, int id) {
            this.title = title;
            this.id = id;
        }
    }
}
