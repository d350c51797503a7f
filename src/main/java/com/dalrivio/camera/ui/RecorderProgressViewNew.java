package com.dalrivio.camera.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * The round record button: a ring that fills with the recorded time over the total time, with a
 * mark at each pause, around a centre that shows the mode (100 MV 15s, 101 video, 102 photo,
 * 103 template) and turns into a square while recording. Times are in milliseconds.
 */
public class RecorderProgressViewNew extends View {

    private static final int STATUE_PHOTO = 102;
    private static final int COLOR_RECORD = Color.parseColor("#FE2C55");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final ArrayList<Integer> mPauseTimes = new ArrayList<>();
    private int mStatue = 101;
    private int mTotalTime;
    private int mProgress;
    private boolean mRecording;

    public RecorderProgressViewNew(Context context) {
        this(context, null);
    }

    public RecorderProgressViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatue(int statue) {
        mStatue = statue;
        invalidate();
    }

    public void setTotalTime(int time) {
        mTotalTime = time;
        invalidate();
    }

    /**
     * The recorded time; a negative one clears the ring and its pause marks for a new take.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            mProgress = 0;
            mPauseTimes.clear();
        } else {
            mProgress = progress;
        }
        invalidate();
    }

    /**
     * Marks the current time as the end of a segment.
     */
    public void addPauseTime() {
        if (mProgress > 0 && (mPauseTimes.isEmpty() || mPauseTimes.get(mPauseTimes.size() - 1) < mProgress)) {
            mPauseTimes.add(mProgress);
        }
        invalidate();
    }

    /**
     * The last segment was deleted: the ring goes back to time and the marks after it go.
     */
    public void delete(int time) {
        for (int i = mPauseTimes.size() - 1; i >= 0; i--) {
            if (mPauseTimes.get(i) > time) {
                mPauseTimes.remove(i);
            }
        }
        mProgress = Math.max(time, 0);
        invalidate();
    }

    public void setRecording(boolean recording) {
        mRecording = recording;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float stroke = size / 14f;
        float radius = size / 2f - stroke / 2f;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.argb(0x66, 0xff, 0xff, 0xff));
        canvas.drawCircle(cx, cy, radius, mPaint);

        if (mTotalTime > 0 && mProgress > 0) {
            mPaint.setColor(COLOR_RECORD);
            canvas.drawArc(mRect, -90, 360f * Math.min(mProgress, mTotalTime) / mTotalTime, false, mPaint);
            mPaint.setColor(Color.WHITE);
            for (int time : mPauseTimes) {
                canvas.drawArc(mRect, -90 + 360f * Math.min(time, mTotalTime) / mTotalTime, 2, false, mPaint);
            }
        }

        mPaint.setStyle(Paint.Style.FILL);
        if (mRecording) {
            float half = size / 6f;
            mPaint.setColor(COLOR_RECORD);
            canvas.drawRoundRect(cx - half, cy - half, cx + half, cy + half, half / 4, half / 4, mPaint);
        } else {
            mPaint.setColor(mStatue == STATUE_PHOTO ? Color.WHITE : COLOR_RECORD);
            canvas.drawCircle(cx, cy, radius - stroke * 1.5f, mPaint);
        }
    }
}
