/*
 * Draws a range selector over a timeline and lets the user drag a handle at either end to choose a
 * share of an audio clip's length. Two fractions from 0 to 1, progressLeftUnSelect and
 * progressRightUnSelect, are the shared state. onTouchEvent sets them from finger positions,
 * onDraw maps them back to pixels, and getCroppedDuration multiplies their difference by the
 * duration from setDuration. A drag starts on ACTION_DOWN only inside a handle strip, and MOVE and
 * UP act only on that drag. Edge changes and drag start and end go to a ScopeViewListener, and a
 * red line shows playProgress on the same scale.
 */
package com.solnero.androidvideochanger.audioconvertabout.view.scopeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.utils.DensityUtil;

/**
 * 截取的布局
 * 监听滑动拖拽，位移距离
 * 截取起始位置
 */
public class ScopeView extends FrameLayout {

    /**
     * Set on ACTION_DOWN inside the left handle and cleared on ACTION_UP or ACTION_CANCEL;
     * ACTION_MOVE moves the left edge only while it is true.
     */
    private boolean dragLeft;
    private boolean dragRight;
    /**
     * Offset of the press from the grabbed edge, truncated to whole pixels, so the handle keeps
     * its place under the finger instead of jumping to it.
     */
    private float pressDx;

    private final Paint mPaintDrag = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintUnSelect = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintPlayLine = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF mRectF = new RectF();

    /**
     * Handle strip width in dp; the timeline spans the view width minus two strips, with one strip
     * just outside each edge.
     */
    private final int dragWidth = 20;
    /**
     * Largest allowed right-minus-left span; at 1 it never forces the other edge to move.
     */
    private float maxProgressDiff = 1;
    /**
     * Smallest allowed span; 0 turns the check off.
     */
    private float minProgressDiff = 0;

    /**
     * Left edge as a fraction of the timeline width; 0 is the timeline start.
     */
    private float progressLeftUnSelect;
    private float progressRightUnSelect = 1;

    /**
     * Uses the same fraction-to-pixel mapping as the two edges.
     */
    private float playProgress = 0.0f;//播放的进度
    private long durations;//全部播放时长
    /**
     * Thickness in dp of the top and bottom frame bars.
     */
    private int frameHight = 1;

    private Drawable mDrawableLeftDrag;
    private Drawable mDrawableRightDrag;

    private ScopeViewListener listener;
    /**
     * Play line width in dp, also used as its inset from the top and bottom.
     */
    private int playLineWidth = 2;

    public ScopeView(Context context) {
        super(context);
        init(null);
    }

    public ScopeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ScopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // A FrameLayout skips onDraw by default, so without this the range would not be drawn.
        setWillNotDraw(false);

        /**绘制截取范围外不可选择区域的画笔*/
        mPaintUnSelect.setColor(Color.parseColor("#C3C4C6"));
        mPaintUnSelect.setStyle(Paint.Style.FILL);
        mPaintUnSelect.setAlpha(100);
        mPaintUnSelect.setAntiAlias(false);

        /**绘制选择区域上下边框的画笔*/
        mPaintFrame.setColor(Color.parseColor("#007CFF"));
        mPaintFrame.setStrokeWidth(DensityUtil.dp2px(2));
        mPaintFrame.setStyle(Paint.Style.STROKE);
        mPaintFrame.setAntiAlias(false);

        /**播放进度矩形线的画笔*/
        mPaintPlayLine.setColor(Color.parseColor("#FF3D3D"));
        mPaintPlayLine.setStrokeWidth(DensityUtil.dp2px(2));
        mPaintPlayLine.setAntiAlias(false);

        /**绘制可拖动区域滑块的画笔*/
        mPaintDrag.setColor(Color.parseColor("#007CFF"));
        mPaintDrag.setAntiAlias(false);

        mDrawableLeftDrag = ContextCompat.getDrawable(getContext(), R.drawable.scope_cropleft);
        mDrawableRightDrag = ContextCompat.getDrawable(getContext(), R.drawable.scope_cropright);

        mDrawableLeftDrag.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
        mDrawableRightDrag.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY));
    }

    /**
     * 取消一切更改，进度调为全部
     */
    public void cancelChanges() {
        // Restores the full range and reports both edges; the listener must be set before this is
        // called.
        progressLeftUnSelect = 0;
        progressRightUnSelect = 1;
        listener.onLeftProgressChanged(progressLeftUnSelect);
        listener.onRightProgressChanged(progressRightUnSelect);
        invalidate();
    }

    /**
     * 获得截取的音频的时长
     */
    public long getCroppedDuration() {
        // Example: edges 0.25 and 0.75 with durations 8000 give (long)(8000 * 0.5) = 4000,
        // truncated toward zero.
        float croppedDuration = getProgressRightUnSelect() - getProgressLeftUnSelect();
        return (long) (getDurations() * croppedDuration);
    }

    public long getDurations() {
        return durations;
    }

    /**
     * 拖动位置从那到那
     */
    public float getProgressLeftUnSelect() {
        return progressLeftUnSelect;
    }

    public float getProgressRightUnSelect() {
        return progressRightUnSelect;
    }


    public float getPlayProgress() {
        return playProgress;
    }

    /**
     * 是否正在拖拽
     */
    public boolean isDragging() {
        // True from a press on either handle until its release or cancel.
        return dragLeft || dragRight;
    }

    public boolean isLeftDragging() {
        return dragLeft;
    }

    public boolean isRightDragging() {
        return dragRight;
    }

    /**
     * Maps a fraction to x = dp2px(dragWidth) + fraction * width, where width is the measured
     * width minus both handle strips; if dp2px(dragWidth) gives 60 and the view is 660 px wide,
     * width is 540 and a left fraction of 0.5 puts leftX at 330. Grey masks cover the timeline
     * outside the selection, frame bars join the edges, each handle sits outside its edge, and the
     * play line is drawn last so it lies on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**获得截取矩形区域宽*/
        int width = getMeasuredWidth() - DensityUtil.dp2px(dragWidth) * 2;
        /**获得截取矩形区域高*/
        int height = getMeasuredHeight();
        /**左边起始位置的位移*/
        int leftX = DensityUtil.dp2px(dragWidth) + (int) (progressLeftUnSelect * width);
        /**右边起始位置的位移*/
        int rightX = (int) (progressRightUnSelect * width) + DensityUtil.dp2px(dragWidth);

        /**绘制左边的截取选择框外的不可选择半透明的灰色区域*/
        canvas.drawRoundRect(DensityUtil.dp2px(dragWidth), 0, leftX, height, DensityUtil.dp2px(6), DensityUtil.dp2px(6), mPaintUnSelect);
        /**绘制右边的截取选择框外的不可选择半透明的灰色区域*/
        canvas.drawRoundRect(rightX, 0, width + DensityUtil.dp2px(dragWidth), height, DensityUtil.dp2px(6), DensityUtil.dp2px(6), mPaintUnSelect);

        /**绘制选择区域上下边框    左上-右上   左下-右下*/
        canvas.drawRect(leftX, 0, rightX, DensityUtil.dp2px(frameHight), mPaintFrame);
        // The bottom bar spans the same x range as the top bar and sits flush with the view's
        // bottom.
        canvas.drawRect(leftX, height - DensityUtil.dp2px(frameHight), rightX, height, mPaintFrame);

        /**绘制左侧的可拖动区域滑块*/
        mRectF.set(leftX - DensityUtil.dp2px(dragWidth), 0, leftX, height);
        // Drawn twice: a fully rounded rect, then a square rect over its inner half, so only the
        // outer corners stay rounded where the handle meets the selection.
        canvas.drawRoundRect(mRectF, DensityUtil.dp2px(6), DensityUtil.dp2px(6), mPaintDrag);
        mRectF.set(leftX - DensityUtil.dp2px(dragWidth) / 2f, 0, leftX, height);
        canvas.drawRoundRect(mRectF, 0, 0, mPaintDrag);
        /**绘制左侧滑块上的裁剪图标*/
        mDrawableLeftDrag.setBounds(
                leftX - DensityUtil.dp2px(dragWidth), height / 2 - mDrawableLeftDrag.getIntrinsicHeight() / 2,
                leftX, height / 2 + mDrawableLeftDrag.getIntrinsicHeight() / 2);
        // The icon fills the handle's width and is centered vertically at its intrinsic height.
        mDrawableLeftDrag.draw(canvas);

        /**绘制右侧的可拖动区域滑块*/
        mRectF.set(rightX, 0, rightX + DensityUtil.dp2px(dragWidth), height);
        // Mirrors the left handle, with rounded corners outside and a square inner half toward the
        // selection.
        canvas.drawRoundRect(mRectF, DensityUtil.dp2px(6), DensityUtil.dp2px(6), mPaintDrag);
        mRectF.set(rightX, 0, rightX + DensityUtil.dp2px(dragWidth) / 2f, height);
        canvas.drawRoundRect(mRectF, 0, 0, mPaintDrag);
        /**绘制右侧滑块上的裁剪图标*/
        mDrawableRightDrag.setBounds(
                rightX, height / 2 - mDrawableRightDrag.getIntrinsicHeight() / 2,
                rightX + DensityUtil.dp2px(dragWidth), height / 2 + mDrawableRightDrag.getIntrinsicHeight() / 2);
        mDrawableRightDrag.draw(canvas);


        /**绘制播放进度的矩形线*/
        float playLineX = DensityUtil.dp2px(dragWidth) + (playProgress * width);
        // The line starts at the playProgress position and extends right by its width.
        canvas.drawRect(
        /**from left*/
        playLineX,
                /**from top*/
                DensityUtil.dp2px(playLineWidth),
                /**from right*/
                playLineX + DensityUtil.dp2px(playLineWidth),
                /**from bottom*/
                height - DensityUtil.dp2px(playLineWidth),
                /**play line paint*/
                mPaintPlayLine);
    }

    /**
     * Recomputes width, leftX and rightX with the same mapping as onDraw, so hit tests match what
     * is drawn. Returns true only for events that start, move or end a handle drag; after an
     * ACTION_DOWN that misses both handles it returns false, and the view gets no more events from
     * that gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) return false;

        /**拖动 绘制的是左右位置的滑块，而非中间的选择时间区域的位置*/

        float x = event.getX();
        float y = event.getY();
        /**获得截取矩形区域宽*/
        int width = getMeasuredWidth() - DensityUtil.dp2px(dragWidth) * 2;

        /**左边起始位置的位移*/
        int leftX = (int) (progressLeftUnSelect * width) + DensityUtil.dp2px(dragWidth);
        /**右边起始位置的位移*/
        int rightX = (int) (progressRightUnSelect * width) + DensityUtil.dp2px(dragWidth);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Asked on every press, even one that misses both handles, so a parent does not
            // intercept the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
            /**达到滑块范围，才开启拖动*/
            if ((leftX - DensityUtil.dp2px(dragWidth)) <= x && x <= leftX && y >= 0 && y <= getMeasuredHeight()) {
                // The left strip is tested first, so when both edges sit at the same x, a press on
                // that shared boundary grabs the left handle.
                dragLeft = true;
                // Ranges from -dp2px(dragWidth) to 0; with leftX 330 and a press at 310, pressDx
                // is -20.
                pressDx = (int) (x - leftX);
                invalidate();
                if (listener != null)
                    listener.onDrag(true, true);
                return true;
            } else if ((rightX <= x) && x <= (rightX + DensityUtil.dp2px(dragWidth)) && y >= 0 && y <= getMeasuredHeight()) {
                dragRight = true;
                pressDx = (int) (x - rightX);
                invalidate();
                if (listener != null)
                    listener.onDrag(true, false);
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A release ends whichever drag is active, and the listener is told which side it was.
            if (dragLeft) {

                dragLeft = false;
                if (listener != null)
                    listener.onDrag(false, true);

                return true;
            } else if (dragRight) {

                dragRight = false;
                if (listener != null)
                    listener.onDrag(false, false);

                return true;
            }

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (dragLeft) {

                // Example: pressDx -20 and finger at 400 give newX 420, which is then clamped
                // between the timeline start and rightX, so the left edge never crosses the right.
                int newX = (int) (x - pressDx);
                if (newX < (DensityUtil.dp2px(dragWidth))) {
                    newX = DensityUtil.dp2px(dragWidth);
                } else if (newX > rightX) {
                    newX = rightX;
                }
                // With a 60 px strip and width 540, newX 420 gives (420 - 60) / 540 ≈ 0.667.
                progressLeftUnSelect = (float) (newX - (DensityUtil.dp2px(dragWidth))) / (float) width;
                // If the span is too wide, the right edge is pulled in rather than the drag
                // stopped; for example, max 0.5 with left 0.1 and right 0.9 sets right to 0.6. The
                // minimum check runs only when the maximum is not exceeded.
                if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
                    progressRightUnSelect = progressLeftUnSelect + maxProgressDiff;
                } else if (minProgressDiff != 0) {
                    // If the span is too narrow, the left edge is pushed back so the gap equals
                    // minProgressDiff, but not below 0.
                    if (progressRightUnSelect - progressLeftUnSelect < minProgressDiff) {
                        progressLeftUnSelect = progressRightUnSelect - minProgressDiff;
                        if (progressLeftUnSelect < 0) {
                            progressLeftUnSelect = 0;
                        }
                    }
                }
                if (listener != null)
                    listener.onLeftProgressChanged(progressLeftUnSelect);
                invalidate();
                return true;
            } else if (dragRight) {

                // Clamped between the current leftX and the timeline end, then turned back into a
                // fraction by the same mapping.
                int newX = (int) (x - pressDx);
                if (newX < leftX) {
                    newX = leftX;
                } else if (newX > (width + DensityUtil.dp2px(dragWidth))) {
                    newX = width + DensityUtil.dp2px(dragWidth);
                }
                /**绝对位置(右边起始位置)/总宽度(除去两个滑块的宽)======正好等于右边滑块到时间范围最左侧的位移占比*/
                progressRightUnSelect = (float) (newX - DensityUtil.dp2px(dragWidth)) / (float) width;
                // Here a too-wide span drags the left edge along, and a too-narrow one moves the
                // right edge out to the minimum gap, capped at 1.
                if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
                    progressLeftUnSelect = progressRightUnSelect - maxProgressDiff;
                } else if (minProgressDiff != 0) {
                    if (progressRightUnSelect - progressLeftUnSelect < minProgressDiff) {
                        progressRightUnSelect = progressLeftUnSelect + minProgressDiff;
                        if (progressRightUnSelect > 1) {
                            progressRightUnSelect = 1;
                        }
                    }
                }

                if (listener != null)
                    listener.onRightProgressChanged(progressRightUnSelect);
                invalidate();
                return true;
            }
        }

        // Reached for a press outside both handles, and for UP, CANCEL or MOVE when no drag is
        // active.
        return false;
    }

    /**
     * 设置音频时长
     */
    public void setDuration(long duration) {
        // Resets the selection to the full range without calling the listener, unlike
        // cancelChanges.
        progressLeftUnSelect = 0;
        progressRightUnSelect = 1;
        durations = duration;
        invalidate();
    }

    public void setListener(ScopeViewListener listener) {
        this.listener = listener;
    }

    /**
     * 设置左右进度之间的最大差值
     */
    public void setMaxProgressDiff(float value) {
        // Only the right edge is pulled in when the current span exceeds the new maximum, and no
        // listener is called.
        maxProgressDiff = value;
        if (progressRightUnSelect - progressLeftUnSelect > maxProgressDiff) {
            progressRightUnSelect = progressLeftUnSelect + maxProgressDiff;
            invalidate();
        }
    }

    /**
     * 设置左右进度之间的最小差值，0 表示不限制
     */
    public void setMinProgressDiff(float minProgressDiff) {
        // Only stored; the current span is checked against it on the next drag.
        this.minProgressDiff = minProgressDiff;
    }

    /**
     * 进度控制对象范围
     * 0 - 1
     */
    public void setPlayProgress(float progress) {
        // Not clamped; the value goes straight into the onDraw mapping.
        this.playProgress = progress;
        invalidate();
    }
    /**
     * Sets the edge exactly as given, without the clamping and span checks of a drag, and requires
     * a listener to be set.
     */
    public void setProgressLeftUnSelect(float left) {
        this.progressLeftUnSelect = left;
        listener.onLeftProgressChanged(progressLeftUnSelect);
        invalidate();
    }

    public void setProgressRightUnSelect(float right) {
        this.progressRightUnSelect = right;
        listener.onRightProgressChanged(progressRightUnSelect);
        invalidate();
    }

}
