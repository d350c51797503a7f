package com.telrolin.frame.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of `spacing` pixels between the items of one section laid out in a grid: every column
 * gets the same width and the first row no top gap.
 */
public class TestItemD extends RecyclerView.ItemDecoration {
    private final Section<?> section;
    private final int spacing;

    public TestItemD(Section<?> section, int spacing) {
        this.section = section;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int index = position - section.getStartPosition();
        if (index < 0 || index >= section.size()) {
            return;
        }
        int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
                ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
        int column = index % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = index >= spanCount ? spacing : 0;
    }
}
