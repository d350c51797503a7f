/*
 * Draws a rounded frame with a vertical play marker and turns drags or set progress into fractions
 * of a track. The track runs between 10dp insets on each side. The marker position is kept in
 * pixels from the left inset, and each fraction is that position divided by the track length.
 * Touch input is enabled only by setCanDragPlayline. Progress reaches the listener through
 * onCutProgress while the marker is dragged, onStopMovePlayLine on release, and
 * onAudioPlayProgress when progress is set from code.
 */
package com.solnero.androidvideochanger.audioconvertabout.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solnero.androidvideochanger.audioconvertabout.utils.DensityUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FramePlayLine extends FrameLayout {

    private Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint mPlayingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Measured from the 10dp left inset, so 0 is the track start and the track length is the width
     * minus 20dp.
     */
    private float mPlayingPosition = 0; //Current playback position in pixels

    /**
     * Every call site checks this for null before calling it.
     */
    private AudioSelectListener mListener;

    public FramePlayLine(@NotNull Context context) {
        this(context, null);
    }

    public FramePlayLine(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FramePlayLine(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private int getFullWidth() {
        return getMeasuredWidth();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView(Context context) {
        // A FrameLayout skips onDraw by default; this turns drawing on so the frame and marker are
        // painted.
        setWillNotDraw(false);
        // Initialize frame paint.
        mFramePaint = new Paint();
        mFramePaint.setColor(Color.parseColor("#007CFF"));
        mFramePaint.setStrokeWidth(DensityUtil.dp2px(2f));
        mFramePaint.setAntiAlias(false);
        mFramePaint.setStyle(Paint.Style.STROKE);
        // Initialize play line paint.
        mPlayingPaint = new Paint();
        mPlayingPaint.setColor(Color.parseColor("#FF3D3D"));
        mPlayingPaint.setStrokeWidth(DensityUtil.dp2px(2f));
        mPlayingPaint.setAntiAlias(false);
    }

    /**
     * Clamps to 0..1 before passing the value to the listener.
     */
    private void onSeekAudio(float progress) {
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        if (mListener != null) {
            mListener.onSeekAudio(progress);
        }
    }

    /**
     * Clamps x to the track, then makes it a fraction: if 10dp were 30px, then on a 360px view an
     * x of 180 gives a position of 150 and a progress of 150/300 = 0.5.
     */
    private boolean onTouch(View v, MotionEvent event) {
        if (null == event) {
            return false;
        }
        float x = event.getX();
        if (x > getFullWidth() - DensityUtil.dp2px(10)) {
            x = getFullWidth() - DensityUtil.dp2px(10);
        } else if (x < DensityUtil.dp2px(10)) {
            x = DensityUtil.dp2px(10);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel reports the stop point only when a listener is set; without a
                // listener the marker is not moved either.
                if (mListener != null) {
                    mPlayingPosition = x - DensityUtil.dp2px(10);
                    mListener.onStopMovePlayLine((x - DensityUtil.dp2px(10)) / (getFullWidth() - DensityUtil.dp2px(10) * 2));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                mPlayingPosition = x - DensityUtil.dp2px(10);
                // A press moves the marker and reports cut progress, which onCutProgress clamps to
                // 0..1.
                onCutProgress((x - DensityUtil.dp2px(10)) / (getFullWidth() - DensityUtil.dp2px(10) * 2));
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_OUTSIDE:
                mPlayingPosition = x - DensityUtil.dp2px(10);
                onCutProgress((x - DensityUtil.dp2px(10)) / (getFullWidth() - DensityUtil.dp2px(10) * 2));
                invalidate();
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so the move and up events that follow keep arriving.
        return true;
    }


    /**
     * Reports a seek to the start without moving mPlayingPosition.
     */
    public void cancelChanges() {
        onSeekAudio(0);
        invalidate();
    }

    public void onCutProgress(float progress) {
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        if (mListener != null) {
            mListener.onCutProgress(progress);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The box sides sit half a dp outside the 10dp insets and 1dp in from the top and bottom,
        // with 6dp corners.
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // Draw the box.
        canvas.drawRoundRect(DensityUtil.dp2px(10) - DensityUtil.dp2px(.5f), DensityUtil.dp2px(1), width - DensityUtil.dp2px(10) + DensityUtil.dp2px(.5f),
                height - DensityUtil.dp2px(1), DensityUtil.dp2px(6), DensityUtil.dp2px(6), mFramePaint);
        // Shorten the marker when it is close to the rounded edges of the box.
        int playlineY;
        // Within 5dp of either track end, the marker loses up to 4dp at top and bottom in half-dp
        // steps, so it stays inside the rounded corners; at 1dp from the start it is cut by 4dp.
        // The marker is drawn at the position plus the 10dp inset, 2dp in from each edge before
        // any shortening.
        if (mPlayingPosition < DensityUtil.dp2px(2) || mPlayingPosition > getFullWidth() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2)) {
            playlineY = DensityUtil.dp2px(4);
        } else if (mPlayingPosition < DensityUtil.dp2px(2.5f) || mPlayingPosition > getFullWidth() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(2.5f)) {
            playlineY = DensityUtil.dp2px(3.5f);
        } else if (mPlayingPosition < DensityUtil.dp2px(3) || mPlayingPosition > getFullWidth() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3)) {
            playlineY = DensityUtil.dp2px(3);
        } else if (mPlayingPosition < DensityUtil.dp2px(3.5f) || mPlayingPosition > getFullWidth() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(3.5f)) {
            playlineY = DensityUtil.dp2px(2.5f);
        } else if (mPlayingPosition < DensityUtil.dp2px(4) || mPlayingPosition > getFullWidth() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4)) {
            playlineY = DensityUtil.dp2px(2);
        } else if (mPlayingPosition < DensityUtil.dp2px(4.5f) || mPlayingPosition > getFullWidth() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(4.5f)) {
            playlineY = DensityUtil.dp2px(1);
        } else if (mPlayingPosition < DensityUtil.dp2px(5) || mPlayingPosition > getFullWidth() - DensityUtil.dp2px(10) * 2 - DensityUtil.dp2px(5)) {
            playlineY = DensityUtil.dp2px(0);
        } else {
            playlineY = 0;
        }
        // Draw the marker.
        canvas.drawLine(mPlayingPosition + DensityUtil.dp2px(10),
                DensityUtil.dp2px(2) + playlineY,
                mPlayingPosition + DensityUtil.dp2px(10),
                height - DensityUtil.dp2px(2) - playlineY, mPlayingPaint);
    }

    public void setAudioSelectListener(AudioSelectListener listener) {
        this.mListener = listener;
    }

    public void setCanDragPlayline() {
        // Touch dragging stays off until this is called; from then on every touch event goes to
        // onTouch.
        setOnTouchListener((v, event) -> onTouch(v, event));
    }

    public void setPlayingProgress(float progress) {
        if (progress <= 0) {
            progress = 0;
        } else if (progress >= 1) {
            progress = 1;
        }
        // A progress of 0.5 on a 300px track puts the marker 150px past the left inset.
        mPlayingPosition = (getFullWidth() - DensityUtil.dp2px(10) * 2) * progress;
        invalidate();
        if (null != mListener) {
            mListener.onAudioPlayProgress(progress);
        }
    }

}
