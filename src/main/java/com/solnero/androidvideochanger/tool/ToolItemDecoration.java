package com.solnero.androidvideochanger.tool;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the rows of the tool box apart.
 */
public class ToolItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public ToolItemDecoration(Context context) {
        space = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
