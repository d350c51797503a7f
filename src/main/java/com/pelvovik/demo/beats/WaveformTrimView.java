/*
 * Draws a track's wave bars, the selected trim range with a handle on each side, and a red
 * play-position line, and turns touches into times in ms. The view's width minus one handle width
 * on each side maps linearly to 0..mDuration, and xOf and msOf convert in both directions. The
 * handles are drawn outside that strip. initData must run first: until it sets a positive
 * duration, only the wave is drawn and touches are ignored.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alvaza.Music;
import com.pelvovik.model.SoundInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A track's wave with two trim handles and the play position. Dragging a handle reports the new
 * trim range (ms); a tap elsewhere reports the time tapped.
 */
public class WaveformTrimView extends View {

    private final Paint mWavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPositionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<WaveInfo> mWaveList = new ArrayList<>();
    /**
     * Width of each trim handle: 12dp in pixels, for example 30px at density 2.5.
     */
    private final float mHandleWidth;
    private int mDuration;
    private int mTrimMin;
    private int mTrimMax;
    private int mPosition;
    /**
     * 1 while the start handle is dragged, 2 for the end handle, 0 for a tap.
     */
    private int mDragging;
    private OnTrimListener mListener;

    public WaveformTrimView(Context context) {
        this(context, null);
    }

    public WaveformTrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mHandleWidth = 12 * density;
        mWavePaint.setColor(Color.GRAY);
        // Translucent white over the selected range, so the wave stays visible beneath it.
        mTrimPaint.setColor(0x55FFFFFF);
        mHandlePaint.setColor(Color.WHITE);
        mPositionPaint.setColor(Color.RED);
        mPositionPaint.setStrokeWidth(2 * density);
    }

    public void setListener(OnTrimListener listener) {
        mListener = listener;
    }

    /**
     * Takes the track's length and its trim range (the whole track when it has none).
     */
    public void initData(SoundInfo soundInfo) {
        Music music = soundInfo.getMusic();
        // The intrinsic duration is multiplied by 1000 to get ms; no music gives 0, which turns
        // off trim drawing and touch handling.
        mDuration = music == null ? 0 : (int) (music.getIntrinsicDuration() * 1000);
        mTrimMin = 0;
        mTrimMax = mDuration;
        // A saved trim is kept only when its end lies after its start; for example, start 2.5 and
        // end 8 give 2500..8000 ms. The end is capped at the track length.
        if (music != null && music.getTrimEnd() > music.getTrimStart()) {
            mTrimMin = (int) (music.getTrimStart() * 1000);
            mTrimMax = Math.min(mDuration, (int) (music.getTrimEnd() * 1000));
        }
        // The play line starts at the beginning of the trim range.
        mPosition = mTrimMin;
        invalidate();
    }

    public void setWaveList(List<WaveInfo> waveList) {
        mWaveList.clear();
        mWaveList.addAll(waveList);
        invalidate();
    }

    public void setPosition(int position) {
        mPosition = position;
        invalidate();
    }

    public int getTrimMin() {
        return mTrimMin;
    }

    public int getTrimMax() {
        return mTrimMax;
    }

    /**
     * {start, end} in ms, or null before a track is set.
     */
    public int[] getTrimTime() {
        return mDuration > 0 ? new int[]{mTrimMin, mTrimMax} : null;
    }

    private float xOf(int ms) {
        float width = getWidth() - 2 * mHandleWidth;
        // Example: a width of 1000px with 30px handles leaves a 940px strip; with a duration of
        // 10000ms, 5000ms maps to 30 + 470 = 500px.
        return mHandleWidth + (mDuration > 0 ? width * ms / mDuration : 0);
    }

    private int msOf(float x) {
        float width = getWidth() - 2 * mHandleWidth;
        if (width <= 0 || mDuration <= 0) {
            return 0;
        }
        // This is the inverse of xOf, clamped to 0..mDuration, so touches beyond the strip land on
        // the track's ends; x 500 in the example above gives 5000ms.
        return (int) Math.max(0, Math.min(mDuration, (x - mHandleWidth) / width * mDuration));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        float center = height / 2f;
        int count = mWaveList.size();
        if (count > 0) {
            // Bars share the strip evenly. Each is 60% of its slot and at least 1px wide, with the
            // left channel drawn up from the center and the right channel down, so values in 0..1
            // stay inside the view.
            float step = (getWidth() - 2 * mHandleWidth) / count;
            for (int i = 0; i < count; i++) {
                WaveInfo info = mWaveList.get(i);
                float x = mHandleWidth + i * step;
                canvas.drawRect(x, center - info.getLeft() * center, x + Math.max(1, step * 0.6f),
                        center + info.getRight() * center, mWavePaint);
            }
        }
        if (mDuration <= 0) {
            return;
        }
        float start = xOf(mTrimMin);
        float end = xOf(mTrimMax);
        canvas.drawRect(start, 0, end, height, mTrimPaint);
        // The start handle lies left of the range and the end handle right of it, so neither
        // covers the selected wave.
        canvas.drawRect(start - mHandleWidth, 0, start, height, mHandlePaint);
        canvas.drawRect(end, 0, end + mHandleWidth, height, mHandlePaint);
        float position = xOf(mPosition);
        canvas.drawLine(position, 0, position, height, mPositionPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDuration <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from intercepting the rest of a gesture that starts
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Hit-tests each handle's center within one handle width; the start handle is
                // tried first, so it wins where the two overlap.
                if (Math.abs(x - (xOf(mTrimMin) - mHandleWidth / 2)) <= mHandleWidth) {
                    mDragging = 1;
                } else if (Math.abs(x - (xOf(mTrimMax) + mHandleWidth / 2)) <= mHandleWidth) {
                    mDragging = 2;
                } else {
                    mDragging = 0;
                }
                // Consuming the down event is what makes MOVE and UP arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging == 1) {
                    // Adding half a handle turns a finger on the handle's center into the range's
                    // start edge. The min keeps the start from passing the end, and the play line
                    // follows the start.
                    mTrimMin = Math.min(msOf(x + mHandleWidth / 2), mTrimMax);
                    mPosition = mTrimMin;
                    invalidate();
                } else if (mDragging == 2) {
                    // Subtracting half a handle does the same for the end handle, and the max
                    // keeps the end no earlier than the start.
                    mTrimMax = Math.max(msOf(x - mHandleWidth / 2), mTrimMin);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A drag reports the range once, on release, not on every move.
                if (mDragging != 0) {
                    if (mListener != null) {
                        mListener.onTrimChange(mTrimMin, mTrimMax);
                    }
                } else {
                    // A tap moves the play line, clamped into the trim range, and reports the new
                    // position.
                    mPosition = Math.max(mTrimMin, Math.min(mTrimMax, msOf(x)));
                    invalidate();
                    if (mListener != null) {
                        mListener.onPosition(mPosition);
                    }
                }
                mDragging = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTrimListener {
        void onTrimChange(int startMs, int endMs);

        void onPosition(int position);
    }
}
