/*
 * Draws an audio crop strip: a faint full-width rounded background, a tinted rounded band for the
 * chosen start-to-end fraction, and a waveform of vertical bars painted into an offscreen bitmap
 * and stretched over the padded area. setRange and setWaveform store state and invalidate.
 * onSizeChanged builds the padded rectangle and bitmap that onDraw and setWaveform both use, so
 * the view must be laid out before either runs. Waveforms longer than 200 samples are first
 * averaged down to about 140 bars.
 */
package com.solnero.androidvideochanger.audioconvertabout.view.volume;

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

    private int unSelectedBgColor;
    private int selectedBgColor;

    private Paint mBgPaint;
    private Paint wavePaint;
    private Paint filterPaint;

    /**
     * Fractions of the full view width. The defaults 0 and 1 select everything, and setRange does
     * not clamp them.
     */
    private float startPosition = 0f;
    private float endPosition = 1f;

    /**
     * The content area inside the padding. It sizes the waveform bitmap and sets the vertical
     * extent of both backgrounds.
     */
    private Rect movableRect;

    private float mWidth;
    private float mHeight;

    private List<Float> waveformList;
    private Bitmap bitmapWaveform;
    private Canvas waveCanvas;

    public AudioCropView(Context context) {
        super(context);
        init(null);
    }

    public AudioCropView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AudioCropView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void finalize() throws Throwable {
        if (bitmapWaveform != null && !bitmapWaveform.isRecycled()) {
            bitmapWaveform.recycle();
        }
        super.finalize();
    }

    /**
     * Without attrs, both colours keep their default of 0, which is fully transparent. The
     * filter's SRC_IN mode recolours every drawn pixel of the waveform bitmap to one colour, so
     * wavePaint's own colour never shows.
     */
    public void init(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AudioCropView);
            // index 1: unselected background colour, index 0: selected background colour
            unSelectedBgColor = array.getColor(1,
                    ContextCompat.getColor(getContext(), R.color.white));
            selectedBgColor = array.getColor(0,
                    ContextCompat.getColor(getContext(), R.color.color_1675FE));
            array.recycle();
        }
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setStyle(Paint.Style.FILL);

        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStrokeWidth(2);

        filterPaint = new Paint();
        filterPaint.setColorFilter(
                new PorterDuffColorFilter(
                        ContextCompat.getColor(getContext(), R.color.color_ff2589ff),
                        PorterDuff.Mode.SRC_IN));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawPickedArea(canvas);
        // drawWaveform paints into the bitmap before it is drawn, so a newly set waveform appears
        // on this draw pass.
        drawWaveform(waveCanvas);
        // A null source rect stretches the whole bitmap into movableRect.
        canvas.drawBitmap(bitmapWaveform, null, movableRect, filterPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        movableRect = new Rect(getPaddingLeft(), getPaddingTop(),
                w - getPaddingRight(), h - getPaddingBottom());
        bitmapWaveform = Bitmap.createBitmap(movableRect.width(), movableRect.height(), Bitmap.Config.ARGB_8888);
        waveCanvas = new Canvas(bitmapWaveform);
    }

    private void drawBackground(Canvas canvas) {
        // Alpha 25 out of 255 gives roughly 10% opacity. The left edge is 0, not the left padding.
        mBgPaint.setColor(ColorUtils.setAlphaComponent(unSelectedBgColor, 25));
        canvas.drawRoundRect(0f, movableRect.top, movableRect.right, movableRect.bottom, DensityUtil.dp2px(5.0f), DensityUtil.dp2px(5.0f), mBgPaint);
    }

    private void drawPickedArea(Canvas canvas) {
        mBgPaint.setColor(ColorUtils.setAlphaComponent(selectedBgColor, 25));
        // The fractions scale by the whole width, not by movableRect. At width 1000, start 0.25
        // and end 0.75 give a band from x 250 to 750.
        canvas.drawRoundRect((int) (startPosition * mWidth), movableRect.top,
                (int) (endPosition * mWidth), movableRect.bottom, DensityUtil.dp2px(5.0f), DensityUtil.dp2px(5.0f), mBgPaint);
    }

    public void setRange(float start, float end) {
        startPosition = start;
        endPosition = end;
        invalidate();
    }

    public void setWaveform(List<Float> waveform) {
        // The fresh bitmap drops the previous waveform's bars. This line reads movableRect, so
        // calling it before the first layout throws.
        bitmapWaveform = Bitmap.createBitmap(movableRect.width(), movableRect.height(), Bitmap.Config.ARGB_8888);
        waveCanvas = new Canvas(bitmapWaveform);
        // Lists of 200 or fewer entries are kept as the same reference, not copied. Null clears
        // the waveform, and drawWaveform then draws nothing.
        if (waveform != null && waveform.size() > 200) {
            waveformList = resizeWaveformList(waveform);
        } else {
            waveformList = waveform;
        }
        invalidate();
    }

    private void drawWaveform(Canvas canvas) {
        if (waveformList == null) return;
        float partWidth = ((float) (movableRect.right - movableRect.left)) / (float) waveformList.size();
        float dynamicPadding = movableRect.height() * 0.8f;
        float centerLine = movableRect.height() / 2.0f;
        // startX advances before each draw, so bars sit at partWidth, 2×partWidth and so on up to
        // the full width, and never at 0.
        float startX = 0;

        for (int i = 0; i < waveformList.size(); i++) {
            startX += partWidth;
            // value × 0.8h / 1.6 equals value × h / 2, so a value of 1 reaches the bitmap's top
            // and bottom edges. With h = 100, a value of 0.5 spans y 25 to 75.
            float mTopHeight = centerLine + (waveformList.get(i) * dynamicPadding) / 1.6f;
            float mBottomHeight = centerLine - (waveformList.get(i) * dynamicPadding) / 1.6f;
            canvas.drawLine(startX, centerLine,
                    startX, mTopHeight, wavePaint);
            canvas.drawLine(startX, centerLine,
                    startX, mBottomHeight, wavePaint);
        }
    }

    private List<Float> resizeWaveformList(List<Float> list) {
        // Aims at about 140 buckets. 1000 entries give a size of ceil(7.14) = 8 and 125 averages.
        // 1001 entries give 126 averages, with the last bucket holding one entry.
        int bucketSize = (int) Math.ceil(list.size() / 140f);
        List<Float> resizedList = new ArrayList<>();
        // Each bucket's sum is divided by the number of entries it actually holds.
        for (int i = 0; i < list.size(); i += bucketSize) {
            float bucketSum = 0f;
            int count = 0;
            for (int h = i; h < i + bucketSize && h < list.size(); h++) {
                bucketSum += list.get(h);
                count++;
            }
            resizedList.add(bucketSum / count);
        }
        return resizedList;
    }
}
