/*
 * Spaces the items of a grid RecyclerView evenly. The constructor works out, for each column, a
 * left and a right inset so that every column gets the same total horizontal inset and any two
 * neighbouring columns together leave exactly the decoration width between them. getItemOffsets
 * then looks up each item's column and adds vertical spacing by row.
 */
package com.solnero.androidvideochanger.audioconvertabout.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager的间距
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 每行个数
     */
    private final int spanCount;
    /**
     * 中间间距
     */
    private final int decoration;
    /**
     * 是否包含四周间距
     */
    private final boolean includeEdge;
    /**
     * 左边间距
     */
    private final int left[];
    /**
     * 右间边界
     */
    private final int right[];

    public GridItemDecoration(int spanCount, int decoration, boolean includeEdge) {
        this.spanCount = spanCount;
        this.decoration = decoration;
        this.includeEdge = includeEdge;
        //每个item应该的间距计算
        int surplus;
        if (includeEdge) {
            // With edges, each column carries one decoration plus decoration/spanCount. For
            // example, spanCount 3 and decoration 12 give a surplus of 16 and left/right insets of
            // 12/4, 8/8 and 4/12.
            surplus =  Math.round(((decoration)*1.0f / spanCount)) + decoration;
        } else {
            // Without edges, spanCount-1 gaps are shared among spanCount columns. For example, 3
            // and 12 give a surplus of 8 and insets of 0/8, 4/4 and 8/0.
            surplus =  Math.round(((spanCount - 1) * (decoration) * 1.0f / spanCount));
        }
        //定义数组，记录每个item应该的左右间距
        left = new int[spanCount];
        right = new int[spanCount];
        for (int i = 0; i < spanCount; i++) {
            if (i == 0) {
                if (includeEdge) {
                    left[i]= decoration;
                }else {
                    left[i] = 0;
                }
            } else {
                // Chooses this column's left inset so that it and the previous column's right
                // inset add up to exactly decoration.
                left[i] = decoration - (surplus - left[i - 1]);
            }
            right[i] = surplus - left[i];
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        if (itemPosition == RecyclerView.NO_POSITION) {
            return;
        }

        //获取某个item 的左边或者右边允许的偏移量
        int column = itemPosition % spanCount;

        outRect.left = left[column];
        outRect.right = right[column];
        if (includeEdge){
            if (itemPosition < spanCount){
                outRect.top = decoration;
            }
            outRect.bottom = decoration;
        }else {
            if (itemPosition >= spanCount){
                outRect.top = decoration;
            }
        }
    }
}
