/*
 * Draws an audio waveform strip with a highlighted picked range over a faint full-width
 * background. setWaveform stores the bar values, and averages them down when there are many, while
 * setRange stores the range as fractions of the view width. onSizeChanged builds the padded
 * content rect and an offscreen bitmap. Until that has happened with room to draw, onDraw draws
 * nothing. On each frame the bars are drawn into the bitmap, which is then stretched over the rect
 * with a tint.
 */
package com.solnero.androidvideochanger.audioconvertabout.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;


public class AudioCropView extends View {

    /**
     * Colors come from the styled attributes, index 0 for the picked range and 1 for the rest;
     * with no attributes both stay 0.
     */
    private int selectedBgColor, unSelectedBgColor;

    private Paint mBgPaint; // Background and picked range fill
    private Paint wavePaint; // Waveform lines
    private Paint filterPaint; // Filter color

    private float mWidth, mHeight;

    /**
     * Start and end of the picked range as fractions of the full view width; constructors set 0
     * and 1, so the whole width starts picked.
     */
    private float startPosition;
    private float endPosition;

    /**
     * Content area inside the padding; it is null until the first size that leaves room, and every
     * drawing step waits on it.
     */
    private Rect movableRect;

    /**
     * Offscreen bitmap the size of movableRect that holds the bars before they are stretched onto
     * the view through filterPaint.
     */
    private Bitmap bitmapWaveform;
    private Canvas waveCanvas;

    private List<Float> waveformList;

    public AudioCropView(Context context) {
        super(context);
        startPosition = 0;
        endPosition = 1;
        init(null);
    }

    public AudioCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        startPosition = 0;
        endPosition = 1;
        init(attrs);
    }

    public AudioCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        startPosition = 0;
        endPosition = 1;
        init(attrs);
    }

    private void drawBackground(Canvas canvas) {
        // The alpha is 255*0.1 truncated to 25, so the color shows faintly; the fill starts at x
        // 0, not at the left padding.
        mBgPaint.setColor(ColorUtils.setAlphaComponent(unSelectedBgColor, (int) (255 * 0.1f)));
        canvas.drawRoundRect(0, movableRect.top, movableRect.right, movableRect.bottom, DensityUtil.dp2px(5), DensityUtil.dp2px(5), mBgPaint);
    }

    private void drawPickedArea(Canvas canvas) {
        mBgPaint.setColor(ColorUtils.setAlphaComponent(selectedBgColor, (int) (255 * 0.1f)));
        // Positions scale by the full width: a range of 0.25 to 0.75 on a 400px view fills x 100
        // to 300.
        canvas.drawRoundRect((int) (startPosition * mWidth), movableRect.top, (int) (endPosition * mWidth), movableRect.bottom, DensityUtil.dp2px(5), DensityUtil.dp2px(5), mBgPaint);
    }

    private void drawWaveform(Canvas canvas) {
        if(waveformList == null) return;
        float rectWidth = movableRect.right - movableRect.left;
        // Each value gets one bar, evenly spaced; the first bar sits one space in from the left
        // and the last sits on the right edge.
        float lineSpace = rectWidth / waveformList.size();
        float maxHeight = movableRect.height() * .80f;
        float y = movableRect.height() / 2f;
        float x = 0f;
        for (int i = 0; i < waveformList.size(); i++) {
            x += lineSpace;
            // Bars use bitmap coordinates, centered on y; with value 1 and a rect 100px tall,
            // maxHeight is 80 and 80/1.6 is 50, so the bar spans the full 0 to 100.
            float lineY = y + (waveformList.get(i) * maxHeight / 1.6f);
            float lineYReverse = y - (waveformList.get(i) * maxHeight / 1.6f);
            canvas.drawLine(x, y, x, lineY, wavePaint);
            canvas.drawLine(x, y, x, lineYReverse, wavePaint);
        }
    }

    /**
     * Averages a long list down to 140 bars: with 700 values the step is 5, so bar b averages
     * indices 5b to 5b+4.
     */
    private List<Float> resizeWaveformList(List<Float> list) {
        int numberOfBars = 140;
        float stepSize = list.size() / (float) numberOfBars;
        List<Float> sampledList = new ArrayList<>();

        for (int b = 0; b < numberOfBars; b++) {
            int i = (int) (b * stepSize);
            float value = 0;
            int count = 0;
            // Bounded by both the next bar's start and the list size, so float rounding can't read
            // past the end.
            for (int j = i; j < (int) ((b + 1) * stepSize) && j < list.size(); j++) {
                value += list.get(j);
                count++;
            }
            sampledList.add(value / count);
        }
        return sampledList;
    }

    @Override
    protected void finalize() throws Throwable {
        if (bitmapWaveform != null && !bitmapWaveform.isRecycled()) bitmapWaveform.recycle();
        super.finalize();
    }

    public void init(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            // Each color falls back to a resource color when the attribute is absent.
            TypedArray styledAttributes = getContext().obtainStyledAttributes(attrs, R.styleable.AudioCropView);
            unSelectedBgColor = styledAttributes.getColor(1, ContextCompat.getColor(getContext(), R.color.white));
            selectedBgColor = styledAttributes.getColor(0, ContextCompat.getColor(getContext(), R.color.color_1675FE));
            styledAttributes.recycle();
        }
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStrokeWidth(2f);

        filterPaint = new Paint();
        // SRC_IN keeps the bitmap's alpha and replaces its color, so every bar comes out in this
        // one color whatever wavePaint's color is.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(
                ContextCompat.getColor(getContext(), R.color.color_ff2589ff),
                PorterDuff.Mode.SRC_IN);
        filterPaint.setColorFilter(filter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movableRect == null) return;
        drawBackground(canvas);
        drawPickedArea(canvas);
        // Bars go into the offscreen bitmap before it is blitted, so they show on this frame.
        drawWaveform(waveCanvas);
        // A null source rect takes the whole bitmap, scaled into movableRect.
        canvas.drawBitmap(bitmapWaveform, null, movableRect, filterPaint);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // A view given no area (a row that leaves it no height) has nothing to draw into: the rect
        // and bitmap wait for a size, as setWaveform waits for the first layout.
        if (w - getPaddingLeft() - getPaddingRight() <= 0 || h - getPaddingTop() - getPaddingBottom() <= 0) {
            return;
        }
        movableRect = new Rect(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
        bitmapWaveform = Bitmap.createBitmap(movableRect.width(), movableRect.height(), Bitmap.Config.ARGB_8888);
        waveCanvas = new Canvas(bitmapWaveform);
    }

    public void setRange(float startPosition, float endPosition) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        invalidate();
    }

    public void setWaveform(List<Float> waveformList) {
        if(waveformList != null && waveformList.size() > 200) {
            // Lists of more than 200 values are averaged down to 140 bars; shorter lists and null
            // are kept as given.
            this.waveformList = resizeWaveformList(waveformList);
        } else {
            this.waveformList = waveformList;
        }
        if(movableRect != null){
            // A fresh bitmap drops the bars of the previous waveform; before layout, onSizeChanged
            // creates the bitmap instead.
            bitmapWaveform = Bitmap.createBitmap(movableRect.width(), movableRect.height(), Bitmap.Config.ARGB_8888);
            waveCanvas = new Canvas(bitmapWaveform);
            invalidate();
        }

    }

}
