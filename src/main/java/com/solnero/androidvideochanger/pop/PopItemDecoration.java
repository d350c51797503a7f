/*
 * Draws a thin horizontal line under each visible RecyclerView child, inset 20 dp on both sides,
 * and reserves matching space below every item through getItemOffsets.
 */
package com.solnero.androidvideochanger.pop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class PopItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint = new Paint();
    private Context context;

    private void drawDivider(Canvas canvas, View targetView) {
        // dividerTarget is the total inset in dp, split evenly between the two sides. At density
        // 2, dpToPx(20) is 40.5, so a child spanning 0..1080 gets a line from 40 to 1039 after the
        // int casts.
        int dividerTarget = 40;
        int startX = (int)(targetView.getLeft() + dpToPx(dividerTarget/2.0f));
        int endX = (int)(targetView.getRight() - dpToPx(dividerTarget/2.0f));
        // The line starts at the child's bottom edge, so it falls inside the space that
        // getItemOffsets reserves below the child.
        float y = targetView.getBottom();
        canvas.drawRect(startX, y, endX, y + dpToPx(0.5f), dividerPaint);
    }

    private float dpToPx(float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f; // 四舍五入
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // dpToPx reads this context, so it must be set before any conversion; onDraw sets it too,
        // so the calls work whichever callback runs first.
        context = parent.getContext();
        float dividerHeight = 0.5f;
        // Only the bottom is offset. At density 2, 0.5 dp converts to 1.5, which the cast turns
        // into 1 px.
        outRect.set(0, 0, 0, (int) dpToPx(dividerHeight));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
        context = parent.getContext();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            drawDivider(c, view);
        }
    }
}
