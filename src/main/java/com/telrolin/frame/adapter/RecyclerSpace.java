/*
 * Item decoration that reserves spacing around each child in getItemOffsets and paints separators
 * in onDraw with the divider drawable, dividerPaint, or both. The layout manager chooses the path.
 * A plain LinearLayoutManager gets one band per child across the scroll direction: drawVertical
 * for horizontal lists and drawHorizontal for vertical ones. A GridLayoutManager gets
 * drawGridVariantA when gridStyle is 0 and drawGridVariantB otherwise. All four draw routines use
 * spacing as the band thickness and paint nothing when both divider and dividerPaint are null.
 */
package com.telrolin.frame.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerSpace extends RecyclerView.ItemDecoration {

    /**
     * Gap added on each side by getItemOffsets and thickness of every band. In a vertical list,
     * spacing 8 puts two neighbours 16 apart, but drawHorizontal fills only the 8 below the upper
     * child.
     */
    private int spacing;
    private Drawable divider;
    private Paint dividerPaint;

    /**
     * 0 selects drawGridVariantA; any other value selects drawGridVariantB.
     */
    private int gridStyle;

    /**
     * Full-width band under each child, inside the parent's padding. For example, bottom 200,
     * bottomMargin 0 and spacing 8 fill y 200 to 208.
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Full-height band right of each child, inside the parent's vertical padding.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + spacing;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, top, right, bottom, dividerPaint);
            }
        }
    }

    /**
     * Grid lines that leave out the bottom band for children at or past lastLine and the right
     * band for children at a row end.
     */
    private void drawGridVariantA(Canvas c, RecyclerView parent) {

        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        final int childCount = parent.getChildCount();

        // 最后一行的开始位置
        int top = (parent.getChildCount() / layoutManager.getSpanCount() - 1) < 1 ? 1 : parent.getChildCount() / layoutManager.getSpanCount() - 1;
        int lastLine = top * layoutManager.getSpanCount();
        // item 数量小于一行的
        if (parent.getChildCount() < layoutManager.getSpanCount()) {
            // For example, 2 children with span 3 give lastLine 2, so both get a bottom band.
            lastLine = parent.getChildCount();
        }
        // 行尾 item 的下标
        int gridCount = layoutManager.getSpanCount() - 1;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 特殊处理最后一行的item 的横向分隔线
            if (i < lastLine) {
                // Extends spacing beyond both sides so bottom bands meet the vertical bands at the
                // corners.
                final int bottom = child.getBottom() + params.bottomMargin + spacing;
                final int left = child.getLeft() - params.leftMargin - spacing;
                final int right = child.getRight() + params.rightMargin + spacing;
                if (divider != null) {
                    divider.setBounds(left, bottom - spacing, right, bottom);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(left, bottom - spacing, right, bottom, dividerPaint);
                }
            }
            // 每一行最后一个 item 没有纵向分隔线
            if (i != gridCount) {
                final int left = child.getRight() + params.rightMargin;
                final int right = left + spacing;
                top = child.getTop() - params.topMargin - spacing;
                final int bottom = child.getBottom() + params.bottomMargin + spacing;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            } else {
                // A row-end child gets no right band, and the marker moves to the next row's last
                // index.
                gridCount += layoutManager.getSpanCount();
            }
        }
    }

    /**
     * Draws a bottom and a right band for every child, plus a top band for children 0 to mCount-1
     * and a left band for children whose index is a multiple of mCount, so the grid gets a full
     * border. The top and left bands start at the child's own top and left edges plus margin and
     * run inward by spacing.
     */
    private void drawGridVariantB(Canvas c, RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        final int childCount = parent.getChildCount();
        // 列数
        int mCount = layoutManager.getSpanCount();
        for (int i = 0; i < childCount; i++) {

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 绘制每一行底部的分割线
            final int bottom = child.getBottom() + params.bottomMargin + spacing;
            final int left = child.getLeft() - params.leftMargin - spacing;
            final int right = child.getRight() + params.rightMargin + spacing;

            if (divider != null) {
                divider.setBounds(left, bottom - spacing, right, bottom);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left, bottom - spacing, right, bottom, dividerPaint);
            }

            // 绘制每一列右边的分割线
            final int left2 = child.getRight() + params.rightMargin;
            final int right2 = left2 + spacing;
            int top = child.getTop() - params.topMargin - spacing;
            int bottom2 = child.getBottom() + params.bottomMargin + spacing;
            if (divider != null) {
                divider.setBounds(left2, top, right2, bottom2);
                divider.draw(c);
            }
            if (dividerPaint != null) {
                c.drawRect(left2, top, right2, bottom2, dividerPaint);
            }

            // 绘制第一行的横向分割线
            if(i < mCount){
                final int top2 = child.getTop() + params.topMargin;
                final int bottom3 = top2 + spacing;
                final int left3 = child.getLeft() - params.leftMargin - spacing;
                final int right3 = child.getRight() + params.rightMargin + spacing;

                if (divider != null) {
                    divider.setBounds(left3, top2, right3, bottom3);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(left3, top2, right3, bottom3, dividerPaint);
                }
            }
            // 绘制第一列左边的纵向分隔线
            if(i % mCount == 0){
                final int left4 = child.getLeft() + params.leftMargin ;
                final int right4 = left4 + spacing;
                int top4 = child.getTop() - params.topMargin - spacing;
                int bottom4 = child.getBottom() + params.bottomMargin + spacing;
                if (divider != null) {
                    divider.setBounds(left4, top4, right4, bottom4);
                    divider.draw(c);
                }
                if (dividerPaint != null) {
                    c.drawRect(left4, top4, right4, bottom4, dividerPaint);
                }
            }

        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without a layout manager, outRect is left unchanged.
        if (parent.getLayoutManager() != null) {
            // GridLayoutManager extends LinearLayoutManager, so it must be excluded here or grids
            // would take the linear branch.
            if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
                if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    outRect.set(spacing, 0, spacing, 0);
                } else {
                    outRect.set(0, spacing, 0, spacing);
                }
            } else {
                // Grids and any other layout manager get spacing on all four sides.
                outRect.set(spacing, spacing, spacing, spacing);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (parent.getLayoutManager() != null) {
            if (parent.getLayoutManager() instanceof LinearLayoutManager && !(parent.getLayoutManager() instanceof GridLayoutManager)) {
                if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    drawVertical(c, parent);
                } else {
                    drawHorizontal(c, parent);
                }
            } else if (parent.getLayoutManager() instanceof GridLayoutManager) {
                if (gridStyle == 0) {
                    drawGridVariantA(c, parent);
                } else {
                    drawGridVariantB(c, parent);
                }
            }
        }
    }
}
