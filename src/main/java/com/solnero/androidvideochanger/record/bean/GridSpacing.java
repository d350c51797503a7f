package com.solnero.androidvideochanger.record.bean;

/**
 * Horizontal offsets of grid items: `gap` pixels between columns and `margin` pixels at both
 * outer edges, shared so that every column keeps the same width.
 */
public class GridSpacing {
    private final int gap;
    private final int margin;
    private int spanCount = 1;

    public GridSpacing(int gap, int margin) {
        this.gap = gap;
        this.margin = margin;
    }

    /**
     * Left and right offset of the item at this position.
     */
    public int[] getHorizontalOffsets(int position, int spanCount) {
        this.spanCount = Math.max(1, spanCount);
        int column = position % this.spanCount;
        int share = (2 * margin + (this.spanCount - 1) * gap) / this.spanCount;
        int left = margin + column * (gap - share);
        return new int[]{left, share - left};
    }

    /**
     * Whether a divider follows the item on its right: every column but the last, in the span
     * count last laid out.
     */
    public boolean hasVerticalDivider(int position) {
        return position % spanCount != spanCount - 1;
    }
}
