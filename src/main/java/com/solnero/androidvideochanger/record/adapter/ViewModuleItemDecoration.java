/*
 * Draws dividers for one module's items in a RecyclerView grid. getItemOffsets converts each
 * child's adapter position to a module-local position, takes left and right gaps from GridSpacing
 * and reserves divider height below rows. onDrawOver then paints a horizontal line under each
 * visible valid child and a vertical line on its right edge where GridSpacing allows, clipped to
 * the list's padded area. The last-row checks assume items fill rows from local position 0, using
 * the module's default span size as the column count.
 */
package com.solnero.androidvideochanger.record.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.androidvideochanger.record.bean.GridSpacing;

public class ViewModuleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Thickness in pixels of both divider lines and of the bottom offset; 0 makes onDrawOver
     * return at once and leaves a bottom offset of 0.
     */
    private int dividerHeight = 1;
    private final GridSpacing spacing;
    private Paint dividerPaint;
    // 分割线的颜色
    private int dividerColor = Color.parseColor("#dddddd");
    /**
     * When true, the bottom offset and horizontal line are left out for items in the last row.
     */
    private boolean showLastLine;
    // 绘制区域的上边界
    private int topBound;
    // 绘制区域的下边界
    private int bottomBound;

    /**
     * The module whose header count turns adapter positions into local ones and whose data count
     * and default span size drive the row checks.
     */
    protected ItemListAdapter dataSource;

    /**
     * GridSpacing receives the divider height and margin, and it supplies the horizontal offsets
     * and vertical-line decisions.
     */
    public ViewModuleItemDecoration(ListDiffAdapter dataSource, int dividerHeight, int dividerMargin) {
        this.dataSource = dataSource;
        this.dividerHeight = dividerHeight;
        spacing = new GridSpacing(dividerHeight, dividerMargin);

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
    }

    private int getDividerSize(int position) {
        // Bottom space is reserved wherever drawDivider draws a horizontal line: under every row
        // when showLastLine is off, and outside the last row when it is on; otherwise the offset is 0.
        if (!showLastLine || isNotInLastRow(position)){
            return dividerHeight;
        }
        return 0;
    }

    public ViewModuleItemDecoration setShowLastLine(boolean showLastLine) {
        this.showLastLine = showLastLine;
        return this;
    }

    /**
     * The paint is created once in the constructor, so the new color must be set on it as well.
     */
    public ViewModuleItemDecoration setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        dividerPaint.setColor(dividerColor);
        return this;
    }

    /**
     * Hook run after the horizontal gaps and bottom divider space are set, letting subclasses
     * adjust outRect for a local position; the default leaves it unchanged.
     */
    protected void applyOffsets(Rect outRect, int
            localPosition){
    }

    protected void drawDivider(RecyclerView.LayoutParams params, Canvas c,
                                          View child, int localPosition, int defaultSpanSize,
                                          int dividerSize, int itemCount) {
        int left = child.getLeft();
        int right = child.getRight();
        int top = child.getBottom() + params.bottomMargin;
        int bottom = top + dividerHeight;

        // Clamping to the padded area keeps dividers off the list's top and bottom padding; a line
        // wholly outside that area ends with top not below bottom and is skipped.
        if (top < topBound) {
            top = topBound;
        }
        if (bottom > bottomBound) {
            bottom = bottomBound;
        }
        // 横线
        if (top < bottom) {
            if (!showLastLine || isNotInLastRow(localPosition)) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }

        top = child.getTop();
        // 不在最后一行时，竖线延伸到横线的底部
        if (!isNotInLastRow(localPosition)) {
            // In the last row the vertical line stops at the child's bottom edge.
            bottom = child.getBottom();
        }

        if (top < topBound) {
            top = topBound;
        }
        if (bottom > bottomBound) {
            bottom = bottomBound;
        }
        // 竖线
        if (top < bottom && spacing.hasVerticalDivider(localPosition)) {
            c.drawRect(right, top, right + dividerHeight, bottom, dividerPaint);
        }
    }

    /**
     * 判断该位置是否不在最后一行
     * @param localPosition 布局位置
     */
    protected boolean isNotInLastRow(int localPosition) {
        // E.g. 8 items in 3 columns: (8 - 1) % 3 = 1, so positions below 6 are not in the last
        // row, and 6 and 7 are.
        int spanCount = dataSource.getDefaultSpanSize();
        // 只有一列的时候
        if (spanCount == 1) {
            // With one column, only the final item counts as the last row.
            return localPosition < dataSource.getDataCount() - 1;
        }

        // 剩余的数据数量
        int remainingCount = (dataSource.getDataCount() -  1) % spanCount;
        return localPosition < dataSource.getDataCount() - 1 - remainingCount;
    }

    protected boolean isValidPosition(int localPosition) {
        // A position is valid only if the module has data, holds a non-null item there and lies
        // within the data count.
        if (dataSource.getDataCount() == 0) {
            return false;
        }
        // 没有对应数据项的位置不处理分割线
        if (dataSource.getItem(localPosition) == null) {
            return false;
        }
        return localPosition >= 0 && localPosition < dataSource.getDataCount();
    }

    /**
     * 获取需要绘制divider相关布局
     * @param outRect Rect to receive the output.
     * @param view    The child view to decorate
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param state   The current state of RecyclerView
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView
            parent, RecyclerView.State state) {
        // getHeaderCount 可能为0
        int localPosition = parent.getChildAdapterPosition(view) - dataSource.getHeaderCount();
        // Valid positions get GridSpacing's left and right gaps, no top gap and the divider space
        // at the bottom; anything else gets no offsets.
        if (isValidPosition(localPosition)) {
            int[] padding = spacing.getHorizontalOffsets(localPosition, dataSource.getDefaultSpanSize());
            outRect.set(padding[0], 0, padding[1], getDividerSize(localPosition));
            applyOffsets(outRect, localPosition);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    /**
     * 绘制divider 的地方 onDrawOver
     * @param c      Canvas to draw into
     * @param parent RecyclerView this ItemDecoration is drawing into
     * @param state  The current state of RecyclerView
     */
    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (dividerHeight == 0) {
            return;
        }
        // The bounds are refreshed on each pass before drawDivider reads them, so clipping follows
        // the list's current height and padding.
        topBound = parent.getPaddingTop();
        bottomBound = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        // Only children currently laid out are visited, and each is checked against the module's
        // data before drawing.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int localPosition = parent.getChildAdapterPosition(child) - dataSource.getHeaderCount();

            if (isValidPosition(localPosition)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                drawDivider(params, c, child, localPosition, dataSource.getDefaultSpanSize(), dividerHeight, dataSource.getDataCount());
            }
        }
    }


}
