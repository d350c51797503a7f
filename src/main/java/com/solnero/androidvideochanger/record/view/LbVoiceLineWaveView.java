/*
 * Draws a scrolling audio level waveform. pushSample turns each level into a short bar height and
 * inserts it at the front of mShortSamples, whose tail keeps mDisplayCount placeholder entries of
 * 1. onDraw lays the bars out right to left, newest first, over a tick grid and a centre line.
 * Drags, allowed only after setCanScroll(true), move a non-positive offset in whole bar slots and
 * report it as a 0..1 progress, which setCurPos maps back. Tags store the real sample count when
 * added and are drawn as numbered markers, and startRecording must be called before pushSample
 * stores anything.
 */
package com.solnero.androidvideochanger.record.view;

import com.solnero.androidvideochanger.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.record.bean.CountInfo;
import com.solnero.androidvideochanger.record.config.AudioParams;
import com.module.imageeffect.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class LbVoiceLineWaveView extends View {
    private Paint gridPaint;
    /**
     * Tags in the order added; each CountInfo amount is the count of real samples at that moment,
     * which drawTags turns back into a bar slot.
     */
    List<CountInfo> tags;
    private Paint tagPaint;
    /**
     * Number of samples loaded by setCacheList, zero until then; onDraw and drawTags subtract it
     * from every slot, so the first cacheLength slots lie past the right edge.
     */
    private int cacheLength;

    public enum EnVoiceType {
        DEFAULT,
        RECORD_AND_TRANSLATE,
        RECORDER
    }


    public LbVoiceLineWaveView(Context context) {
        super(context);
        EnVoiceType mVoiceType = EnVoiceType.DEFAULT;
        tags = new ArrayList<>();
        init(context);
    }

    /**
     * Index 1 of the voice_wave styleable sets both the base height and the starting peak level,
     * index 0 the wave colour, with the current field values as defaults. It runs before init so
     * the background paint gets this colour; waveColor's initializer has already run because field
     * initializers execute before the constructor body.
     */
    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.voice_wave);
        peakLevel = mBaseHeight = typedArray.getDimension(1, mBaseHeight);
        waveColor = typedArray.getColor(0, waveColor);
        typedArray.recycle();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchListener() {
        setFocusable(false);
        setOnTouchListener(this::onTouch);
    }

    private int waveColor = Color.WHITE;//波形的颜色

    public LbVoiceLineWaveView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        EnVoiceType mVoiceType = EnVoiceType.DEFAULT;
        tags = new ArrayList<>();
        readAttributes(context, attributeSet);
        init(context);
    }

    public LbVoiceLineWaveView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        EnVoiceType mVoiceType = EnVoiceType.DEFAULT;
        tags = new ArrayList<>();
        readAttributes(context, attributeSet);
        init(context);
    }


    /**
     * Count of placeholder entries kept at the tail of mShortSamples; the real sample count is
     * size minus this, so methods needing it subtract it.
     */
    protected int mDisplayCount = 1200;
    private OnTouchOffsetListener listener;
    protected Paint wavePaint;
    protected Paint greyWavePaint;


    /**
     * Tick spacing is one bar slot times AudioParams.getChunksPerSecond(): 4 px per slot and 10
     * chunks give 40 px, so a 1080 px view gets 27 ticks, with a darker 5 dp tick at every tenth
     * (0, 400, 800 px) and 2 dp ticks between. Truncating the count keeps ticks inside the width.
     */
    private void drawGrid(Canvas canvas) {
        float per = getPerPixel() * AudioParams.getChunksPerSecond();
        int totalCount = (int) (getMeasuredWidth() / per);

        for (int i = 0; i < totalCount; i++) {
            if (i % 10 == 0) {
                gridPaint.setColor(Color.parseColor("#99000000"));
                float tickHeight = DimenUtils.dpToPx(App.getInstance(), 5);
                canvas.drawLine(i * per, 0, i * per, tickHeight, gridPaint);
            } else {
                gridPaint.setColor(Color.parseColor("#55000000"));
                float tickHeight = DimenUtils.dpToPx(App.getInstance(), 2);
                canvas.drawLine(i * per, 0, i * per, tickHeight, gridPaint);
            }
        }
    }

    private float dragStartX;
    private int dragStartOffset;
    private int offset;

    /**
     * Returning false when scrolling is off leaves the event unconsumed; returning true, including
     * on ACTION_DOWN, is what makes Android deliver the following move events. A down below the
     * view's height keeps the previous drag anchor.
     */
    private boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (!canScroll) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d("VoiceLineWaveView", "ACTION_DOWN " + event.getX() + "-" + event.getY());
                if (event.getY() < getMeasuredHeight()) {
                    dragStartX = event.getX();
                    dragStartOffset = offset;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleFling(event);
                break;
            case MotionEvent.ACTION_UP:
                Log.d("VoiceLineWaveView", "ACTION_UP " + event.getX() + "-" + event.getY());
                break;
        }
        return true;
    }

    /**
     * The drag distance becomes whole bar slots added to the offset at drag start: start -50, drag
     * +40 px at 4 px per slot gives -40, then clamped. Progress is |offset| over the real sample
     * count, 0 when there are none, and the listener is told even when the move fell outside the
     * height and the offset did not change.
     */
    private void handleFling(MotionEvent event) {
        if(event.getY() < getMeasuredHeight()){
            int newOffset = (int) (dragStartOffset + (event.getX() - dragStartX) / getPerPixel());
            offset = clampOffset(newOffset);
        }

        Log.d("VoiceLineWaveView", "onFling " + offset);
        if (listener != null) {
            int realCount = mShortSamples.size() - mDisplayCount;
            float progress = realCount > 0 ? ((float) Math.abs(offset)) / realCount : 0f;
            listener.onTouchOffset(progress);
        }
        invalidate();
    }

    /**
     * Centre of bar slot i measured leftward from the reference edge; with 2 px line and 2 px gap,
     * slot 0 is at 3 and slot 1 at 7, a step of getPerPixel(). Negative i gives negative values,
     * which callers turn into x beyond the reference.
     */
    private float sampleToX(long i) {
        return (i + 1) * gap + i * lineWidth + lineWidth / 2;
    }

    private float getPerPixel() {
        return lineWidth + gap;  //两条之间的距离
    }

    /**
     * Keeps offset between minus the real sample count and 0: with 1300 entries and 1200
     * placeholders, -150 becomes -100 and 20 becomes 0; with no real samples every input becomes
     * 0.
     */
    private int clampOffset(int offset) {
        int maxOffset = mShortSamples.size() - mDisplayCount;
        if (offset > 0) {
            return 0;
        }
        if (maxOffset + offset < 0) {  // 加了一个负数，表示向左
            return -maxOffset;
        }
        return offset;
    }

    /**
     * Later samples are inserted at the front, so a tag's boundary sits at list index (real count
     * - amount); applying onDraw's mapping (slot = index - offset - cacheLength) gives the
     * expression below. Example: 1500 entries, 1200 placeholders, offset 0, cacheLength 0, amount
     * 100 give slot 200, just past the 200 newer bars.
     */
    private void drawTags(Canvas canvas, Paint paint, long endI) {
        for (int i = 0; i < tags.size(); i++) {
            long currentI = endI - tags.get(i).getAmount() - mDisplayCount - cacheLength;
            long currentSampleX = (long) (getMeasuredWidth() * positionScale - sampleToX(currentI));
            // The colour is set again on each pass because the label text below switches the
            // shared paint to white.
            paint.setColor(Color.parseColor("#AABEE3"));
            canvas.drawLine(currentSampleX, 0, currentSampleX, viewHeight, paint);
            String num = (i + 1) + "";
            float fontSize = paint.measureText(num);
            float height = DimenUtils.dpToPx(App.getInstance(), 12);
            float bgTop = getHeight() - height;
            float bgBottom = getHeight();
            float radius = DimenUtils.dpToPx(App.getInstance(), 2);
            // The badge is a square rect 10 dp wide plus a rounded rect from 2 dp to 12 dp, both
            // 12 dp tall at the bottom; the number is centred in the 10 dp width with its baseline
            // 4 dp above the bottom.
            canvas.drawRect(currentSampleX, bgTop, currentSampleX + DimenUtils.dpToPx(App.getInstance(), 10), bgBottom, paint);
            canvas.drawRoundRect(currentSampleX + radius, bgTop, currentSampleX + height, bgBottom, radius, radius, paint);
            paint.setTextSize(DimenUtils.dpToPx(App.getInstance(), 8));
            paint.setColor(Color.WHITE);
            canvas.drawText(num, currentSampleX + (DimenUtils.dpToPx(App.getInstance(), 10) - fontSize) / 2, getHeight() - DimenUtils.dpToPx(App.getInstance(), 4), paint);
        }
    }

    protected Paint mPerViewPaint;
    /**
     * Bar heights newest first, followed by mDisplayCount placeholder entries of 1.
     */
    protected List<Short> mShortSamples;//声音集合

    /**
     * Multiplier from stored height to pixels; starts at density and is lowered by appendSample
     * when a new peak arrives.
     */
    private float scale = 1.0f;
    protected float gap;
    protected float lineWidth;
    protected float viewHeight;//view高度
    protected float mBaseHeight = 75;
    /**
     * Levels at or below this are stored as the minimum height; higher ones are reduced by it.
     */
    protected int noiseFloor = 0;
    private float density = 2.0f;
    /**
     * Loudest level so far after noise removal; appendSample derives scale from it.
     */
    protected float peakLevel = 75;

    /**
     * Builds the paints and sets 1 dp bars and gaps, then fills the placeholders; initWaveData
     * sets density and scale, so it must run before any sample is appended.
     */
    private void init(Context context) {
        mPerViewPaint = new Paint();
        wavePaint = new Paint();
        greyWavePaint = new Paint();
        Log.i("VoiceLineWaveView", "mPerViewPaint.set");
        mPerViewPaint.setColor(waveColor);
        mPerViewPaint.setStyle(Paint.Style.FILL);

        tagPaint = new Paint();
        tagPaint.setColor(Color.parseColor("#AABEE3"));
        tagPaint.setAntiAlias(true);
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setStrokeWidth(DimenUtils.dpToPx(App.getInstance(), 1));

        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setTextSize(DimenUtils.dpToPx(App.getInstance(), 9));
        gridPaint.setStrokeWidth(DimenUtils.dpToPx(App.getInstance(), 0.5f));

        lineWidth = DimenUtils.dpToPx(App.getInstance(), 1);
        gap = DimenUtils.dpToPx(App.getInstance(), 1);

        wavePaint.setColor(Color.parseColor("#6292FF"));
        wavePaint.setAntiAlias(true);
        wavePaint.setStrokeWidth(lineWidth);
        wavePaint.setStyle(Paint.Style.FILL);
        greyWavePaint.setColor(Color.parseColor("#9397AC"));
        greyWavePaint.setAntiAlias(true);
        greyWavePaint.setStrokeWidth(lineWidth);
        greyWavePaint.setStyle(Paint.Style.FILL);

        initWaveData(context);
        initTouchListener();
    }

    public void setVoiceType(EnVoiceType type) {
    }

    private boolean canScroll = false;
    protected boolean recording = false;//是否录音中

    public void startRecording() {
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    private float positionScale = 1.0f;

    /**
     * Returns the live list whether or not the level was stored; outside recording it neither
     * stores nor redraws.
     */
    public List<Short> pushSample(double decibel) {
        if (!recording) {
            return mShortSamples;
        }
        appendSample(decibel);
        invalidate();
        return mShortSamples;
    }

    /**
     * A level above the current peak becomes the new peak, capped at three times the base height,
     * and scale becomes base / peak * density so the loudest bar stays base * density pixels tall:
     * base 75, density 2, level 100 give scale 1.5 and a 150 px bar; level 300 is capped to 225,
     * scale 0.67. Heights below 1 are raised to 1.
     */
    private void appendSample(double decibel) {
        if (decibel <= noiseFloor) {
            decibel = 0;
        } else {
            decibel -= noiseFloor;
        }
        if (decibel > peakLevel && peakLevel > 0) {
            if (decibel > 3 * mBaseHeight) {
                decibel = (int) (3 * mBaseHeight);
            }
            peakLevel = (int) decibel;
            scale = mBaseHeight / peakLevel * density;
        }
        short length = (short) (int) decibel;
        if (length < 1) {
            length = 1;
        }

        if (recording) {
            // Inserting at index 0 keeps newest first and shifts every older sample, placeholders
            // included, up by one.
            mShortSamples.add(0, (short) (length % Short.MAX_VALUE));
        }
    }

    private void initWaveData(Context context) {
        // density is the pixel size of 1 dp; the list starts with mDisplayCount placeholders and
        // no real samples.
        density = DimenUtils.dpToPx(context, 1);
        scale = density;
        setVoiceType(EnVoiceType.DEFAULT);
        mShortSamples = new ArrayList<>(mDisplayCount);
        for (int i = 0; i < mDisplayCount; i++) {
            mShortSamples.add((short) 1);
        }
    }


    public long getMiddlePos() {
        // Negated offset, i.e. the number of bar slots scrolled away from the newest sample.
        return -offset;
    }

    //返回时间tag点
    public List<CountInfo> getTags() {
        return tags;
    }

    /**
     * Copies only the real samples, newest first, without the placeholder tail; empty when nothing
     * was recorded.
     */
    public ArrayList<Short> getVoiceVolume() {
        ArrayList<Short> list = new ArrayList<>();
        if (mShortSamples.size() > mDisplayCount) {
            list.addAll(mShortSamples.subList(0, mShortSamples.size() - mDisplayCount));
        }
        return list;
    }

    //添加tag点
    public void addTag(OnTagAddedListener onTagAddedListener) {
        // Refused when fewer than 10 samples arrived since the previous tag: last amount 50 and 58
        // real samples give 60 > 58, so no tag is stored and the callback is not called.
        if (tags.size() > 0 && tags.get(tags.size() - 1).getAmount() + 10 > mShortSamples.size() - mDisplayCount) {
            return;//上次添加时间太短
        }
        int amount = mShortSamples.size() - mDisplayCount;
        CountInfo countInfo = new CountInfo(amount, "");
        tags.add(countInfo);
        invalidate();
        onTagAddedListener.onTagAdded();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With offset applied, i runs over every list position; the index offset + i selects the
        // sample, and only real samples are drawn, centred vertically with height sample * scale.
        long endI = mShortSamples.size() - offset;
        int height = getMeasuredHeight();
        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPerViewPaint);

        drawGrid(canvas);

        float per = getPerPixel(); //每条线
        // A 2 px mark at the vertical centre of every slot forms the baseline under the bars.
        for (int i = 0; i < getMeasuredWidth() / per; i++) {
            canvas.drawLine(i * per, height / 2f - 1, i * per, height / 2f + 1, wavePaint);
        }

        //绘制声音波形

        float greyX = getMeasuredWidth() * positionScale;//有色线的位置
        for (int i = 0; i < endI; i++) {
            float realPadding = 0;
            int index = offset + i;
            if (index < 0 || index >= mShortSamples.size() - mDisplayCount) {
                continue;
            }
            float volume = mShortSamples.get(offset + i) * scale;
            realPadding = (viewHeight - volume) / 2;
            float currentX = getMeasuredWidth() * positionScale - sampleToX(i - cacheLength);
            float startY = realPadding;//起始位置
            float endY = viewHeight - realPadding;//终止位置

            // Bars right of greyX and inside the view use the grey paint, bars at or left of it
            // and right of 0 the blue one; bars outside 0..width are skipped.
            if (currentX > greyX && currentX < getMeasuredWidth()) {
                canvas.drawLine(currentX,
                        startY,
                        currentX,
                        endY,
                        greyWavePaint);
            } else
            if (currentX <= greyX && currentX > 0) {
                canvas.drawLine(currentX,
                        startY,
                        currentX,
                        endY,
                        wavePaint);
            }
        }

        //绘制分段点
        drawTags(canvas, tagPaint, endI);
        // The position marker appears only when positionScale differs from 1; it overwrites
        // tagPaint's colour, which drawTags sets again on its next call.
        if(positionScale != 1.0f){
            tagPaint.setColor(Color.parseColor("#1675FE"));
            canvas.drawLine(greyX, 0,
                    greyX,
                    height,
                    tagPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bars are centred in viewHeight, so it is refreshed on every layout; bar size, gap and
        // the wave paint are reset to 1 dp here.
        viewHeight = getHeight();
        lineWidth = DimenUtils.dpToPx(App.getInstance(), 1);
        gap = DimenUtils.dpToPx(App.getInstance(), 1);
        wavePaint.setColor(Color.parseColor("#6292FF"));
        wavePaint.setAntiAlias(true);
        wavePaint.setStrokeWidth(lineWidth);
        wavePaint.setStyle(Paint.Style.FILL);
    }


    /**
     * Replaces all samples with the cached levels through appendSample, so noise floor and peak
     * scaling apply and the last cached level ends at index 0. recording stays true afterwards, so
     * later pushSample calls are stored, and cacheLength is taken before the placeholders are
     * added back.
     */
    public void setCacheList(List<Double> cacheList) {
        mShortSamples.clear();
        recording = true;
        for (int i = 0; i < cacheList.size(); i++) {
            appendSample(cacheList.get(i));
        }
        cacheLength = mShortSamples.size();
        for (int i = 0; i < mDisplayCount; i++) {
            mShortSamples.add((short) 1);
        }
        invalidate();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCurPos(float curPos) {
        // Inverse of the progress reported by handleFling: curPos 0.5 with 300 real samples gives
        // offset -150.
        offset = -(int) (curPos * (mShortSamples.size() - mDisplayCount));
        invalidate();
    }


    /**
     * Receives scroll progress between 0 and 1 from handleFling.
     */
    public interface OnTouchOffsetListener {

        //有左右滑动操作时调用
        void onTouchOffset(float absOffset);

    }

    public interface OnTagAddedListener {

        /**
         * Called by addTag only after a tag was stored.
         */
        void onTagAdded();

    }

    public void setListener(OnTouchOffsetListener listener) {
        this.listener = listener;
    }
}
