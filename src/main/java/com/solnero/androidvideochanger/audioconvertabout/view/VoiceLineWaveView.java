/*
 * Draws an audio volume waveform as vertical bars centred on a horizontal line, for live recording
 * or for loaded data. Samples live in mList newest-first, followed by mViewCount padding entries
 * of 1, so that size minus mViewCount is the real sample count. onVolumeChange, setCacheList,
 * loadAllVolume and loadFfmpegVolume fill the list, and onDraw maps each index to an x position
 * through calLen, measured from a marker at defaultPos of the width. Dragging, when setCanScroll
 * enables it, or setCurPos moves mOffset within bounds and reports progress to the listener. Tags
 * store the real sample count at the moment they were added and are drawn as numbered flags.
 */
package com.solnero.androidvideochanger.audioconvertabout.view;

import com.solnero.androidvideochanger.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.UiThread;

import com.solnero.androidvideochanger.audioconvertabout.bean.TagBean;
import com.solnero.androidvideochanger.audioconvertabout.utils.DensityUtil;
import com.solnero.androidvideochanger.record.config.AudioParams;

import java.util.ArrayList;
import java.util.List;

public class VoiceLineWaveView extends View {
    private final String tag = "VoiceLineWaveView";
    private int bgColor = Color.WHITE;
    /**
     * Padding appended after the real samples; every count, bound and progress computation
     * subtracts it, and onDraw never draws these entries.
     */
    protected int mViewCount = 1200;//初始状态点个数
    /**
     * Set to the view height in onLayout; bars are centred within it and tag lines span it, so it
     * stays 0 until the first layout.
     */
    protected float mPerViewHeight;//实时频谱图高度
    protected float mPerViewWidth;
    protected float mPerViewDistance;
    protected Paint mBgPaint;
    protected Paint mPerViewPaint;
    protected Paint mPerViewRightPaint;
    protected boolean mStarting = false;      //是否在录音中
    protected float mDefaultMaxVolume = 75;
    private float dp1 = 2f;
    private final int HEIGHT_MULTIPLE = 3;

    /**
     * Grows to the loudest stored value, capped at HEIGHT_MULTIPLE times mDefaultMaxVolume; it
     * drives mScale.
     */
    protected float mMaxVolume = mDefaultMaxVolume;         //   当前最大音量
    protected int mMinVolume = 0;
    protected List<Short> mList;
    protected EnVoiceType mVoiceType = EnVoiceType.DEFAULT;//控件类型
    /**
     * Kept by trap in the range from minus the real sample count up to 0; onDraw skips the first
     * |mOffset| loop slots, which shifts the waveform left.
     */
    private int mOffset; // 当前滚动偏移量
    /**
     * 0 during live recording, otherwise the number of loaded samples, so at offset 0 all loaded
     * bars sit right of the marker.
     */
    private int mPlaybackPos; // max view count exclusive
    private int mTouchInitialOffset;
    private float mTouchStart; // x位置
    private OnTouchScrollListener onTouchScrollListener;
    private Paint mTagPaint;
    private Paint mTimeScalePaint;
    List<TagBean> tagList = new ArrayList<>();
    /**
     * Pixels of bar height per volume unit; it is applied at draw time, so a rescale changes every
     * bar already drawn.
     */
    private float mScale = 1f;//当前音量矩形高度的系数值(默认为1)
    /**
     * Fraction of the width where the marker sits: 1 puts it at the right edge, the loaders set
     * 0.5, and any value other than 1 also draws a blue marker line.
     */
    private float defaultPos = 1f;

    private boolean isCanScroll;

    public void setCanScroll(boolean canScroll) {
        isCanScroll = canScroll;
    }

    public VoiceLineWaveView(Context context) {
        super(context);
        initDrawDataConfig(context);
    }

    public VoiceLineWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initDrawDataConfig(context);
    }

    public VoiceLineWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initDrawDataConfig(context);
    }

    public void setListener(OnTouchScrollListener l) {
        onTouchScrollListener = l;
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.voice_wave);
        // getDimension converts the attribute to pixels, so a dp value is scaled by density before
        // it becomes the volume ceiling.
        mMaxVolume = mDefaultMaxVolume = typedArray.getDimension(R.styleable.voice_wave_maxVolume,
                mDefaultMaxVolume);
        bgColor = typedArray.getColor(R.styleable.voice_wave_bgColor, bgColor);
        typedArray.recycle();
    }

    private void initDrawDataConfig(Context context) {
        mBgPaint = new Paint();
        mPerViewPaint = new Paint();
        mPerViewRightPaint = new Paint();
        Log.i(tag, "mPerViewPaint.set");
        mBgPaint.setColor(bgColor);
        mBgPaint.setStyle(Paint.Style.FILL);

        mTagPaint = new Paint();
        mTagPaint.setColor(Color.parseColor("#AABEE3"));
        mTagPaint.setAntiAlias(true);
        mTagPaint.setStyle(Paint.Style.FILL);
        mTagPaint.setStrokeWidth(DensityUtil.dp2pxf(1f));

        mTimeScalePaint = new Paint();
        mTimeScalePaint.setAntiAlias(true);
        mTimeScalePaint.setStyle(Paint.Style.FILL);
        mTimeScalePaint.setTextSize(DensityUtil.dp2pxf(9f));
        mTimeScalePaint.setStrokeWidth(DensityUtil.dp2pxf(0.5f));

        mPerViewWidth = DensityUtil.dp2pxf(1.0f);
        mPerViewDistance = DensityUtil.dp2pxf(1.0f);

        mPerViewPaint.setColor(Color.parseColor("#6292FF"));
        mPerViewPaint.setAntiAlias(true);
        mPerViewPaint.setStrokeWidth(mPerViewWidth);
        mPerViewPaint.setStyle(Paint.Style.FILL);

        mPerViewRightPaint.setColor(Color.parseColor("#9397AC"));
        mPerViewRightPaint.setAntiAlias(true);
        mPerViewRightPaint.setStrokeWidth(mPerViewWidth);
        mPerViewRightPaint.setStyle(Paint.Style.FILL);

        initData(context);
        initAction();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initAction() {
        setFocusable(false);
        setOnTouchListener((v, event) -> {
            // Returning false while scrolling is off lets the event pass on instead of being
            // consumed.
            if (!isCanScroll) return false;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(tag, "ACTION_DOWN " + event.getX() + "-" + event.getY());
                    if (event.getY() < getMeasuredHeight()) {
                        mTouchStart = event.getX();
                        // The drag is measured from this x and offset pair, so each move computes
                        // an absolute offset rather than adding up deltas.
                        mTouchInitialOffset = mOffset;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d(tag, "ACTION_UP " + event.getX() + "-" + event.getY());
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveAction(event);
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    private void initData(Context context) {
        // dp1 and mScale both start at one dp in pixels, so a value of 1 draws one dp tall until
        // calScale or onVolumeChangeDefault rescales.
        mScale = dp1 = DensityUtil.dp2pxf(1f);
        setVoiceType(EnVoiceType.DEFAULT);
        mList = new ArrayList<>(mViewCount);
        for (int i = 0; i < mViewCount; i++) {
            mList.add((short) 1);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mPerViewHeight = getHeight();
        mPerViewWidth = DensityUtil.dp2pxf(1f);
        mPerViewDistance = DensityUtil.dp2pxf(1f);
        mPerViewPaint.setColor(Color.parseColor("#6292FF"));
        mPerViewPaint.setAntiAlias(true);
        mPerViewPaint.setStrokeWidth(mPerViewWidth);
        mPerViewPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mOffset is never positive, so this is at least mList.size(); the loop below only needs
        // enough slots to reach the last real sample.
        long currentPos = mList.size() - mOffset;
        float lines = getMeasuredHeight();
        // draw background, 都从中线往两边画
        canvas.drawRect(0,
                0,
                getMeasuredWidth(),
                getMeasuredHeight(),
                mBgPaint);

        drawTimeScale(canvas);

        float perPixel = getPerPixel();
        // Draws a 2-pixel-tall dash at every sample slot to form the centre baseline.
        for (int i = 0; i < getMeasuredWidth() / perPixel; i++) {
            canvas.drawLine(i * perPixel,
                    lines / 2 - 1,
                    i * perPixel,
                    lines / 2 + 1,
                    mPerViewPaint);
        }

        float x = getMeasuredWidth() * defaultPos;
        for (long i = 0; i < currentPos; i++) {
            // Restricts drawing to real samples; negative indices from the offset and the padding
            // at the end are skipped.
            if (mOffset + i >= 0 && mOffset + i < mList.size() - mViewCount) {
                float rate = (mList.get((int) (mOffset + i))) * mScale;
                //这里的mTop和mBottom就是计算出来矩形的上下高度
                float mTop = (mPerViewHeight - rate) / 2;
                float mBottom = mPerViewHeight - mTop;

                // Slots with a negative argument, which occur when mPlaybackPos is set, land right
                // of the marker and use the grey paint; the rest land left in blue.
                float drawX = x - calLen(i - mPlaybackPos);
                if (drawX > x && drawX < getMeasuredWidth()) { // 滑块右边
                    canvas.drawLine(drawX, mTop, drawX, mBottom, mPerViewRightPaint);
                } else if (drawX <= x && drawX > 0) { // 滑块左边
                    canvas.drawLine(drawX, mTop, drawX, mBottom, mPerViewPaint);
                }
            }
        }

        drawTags(canvas, mTagPaint, currentPos);

        if (defaultPos != 1f) {
            mTagPaint.setColor(Color.parseColor("#1675FE"));
            canvas.drawLine(x, 0, x, lines, mTagPaint);
        }
    }

    /**
     * Returns the distance from the marker to the centre of slot i; with width and gap both 2 px,
     * calLen(3) = 6 + 8 + 1 = 15, and calLen(-1) = -1, just right of the marker.
     */
    private float calLen(long i) {
        return mPerViewWidth * i + mPerViewDistance * (i + 1) + mPerViewWidth / 2;
    }

    /**
     * Scans every stored value once; with default 75 a value of 150 sets the scale to 75/150 of
     * dp1, and a value of 300 is capped at 225 for a third of dp1.
     */
    private void calScale() {
        for (int i : mList) {
            if (i > mMaxVolume) {
                i = i > mDefaultMaxVolume * HEIGHT_MULTIPLE ? (int) (mDefaultMaxVolume * 3) : i;
                mMaxVolume = i;
                //重新计算mScale 控制最大高度
                mScale = mDefaultMaxVolume / mMaxVolume * dp1;
                Log.d(tag, "onVolumeChangeDefault " + mScale + " mMaxVolume:" + mMaxVolume);
            }
        }
    }

    private float getPerPixel() {
        return mPerViewWidth + mPerViewDistance;
    }

    private void moveAction(MotionEvent event) {
        if (event.getY() < getMeasuredHeight()) {
            // Converts the drag distance into sample slots; with slot width 4 px, a 40 px drag
            // left from offset 0 gives -10.
            mOffset = trap((int) (mTouchInitialOffset + (event.getX() - mTouchStart) / getPerPixel()));
        }
        Log.d(tag, "onFling " + mOffset);
        if (onTouchScrollListener != null) {
            // Progress runs from 0 at offset 0 to 1 at the far bound, the fraction of real samples
            // scrolled past the marker.
            float progress = ((float) Math.abs(mOffset)) / (mList.size() - mViewCount);
            onTouchScrollListener.onTouchOffset(progress);
        }

        invalidate();
    }

    /**
     * With 100 real samples, 5 becomes 0, -130 becomes -100 and -40 is kept.
     */
    private int trap(int offset) {
        int maxOff = mList.size() - mViewCount;
        if (offset > 0)
            return 0;
        else if (maxOff + offset < 0)
            return -maxOff;
        return offset;
    }

    /**
     * Multiplies a fractional level by mDefaultMaxVolume, raises it to at least 1 and prepends it,
     * but only while recording.
     */
    private void updateVolumeData(double value) {
        if (mStarting) {
            value = value * mDefaultMaxVolume;
            value = value < 1 ? 1 : value;
            mList.add(0, (short) value);
        }
    }

    private void onVolumeChangeDefault(double volume) {
        //最小音量不显示，是用户设定不敏感的。
        volume = volume <= mMinVolume ? 0 : volume - mMinVolume;
        // A louder value raises mMaxVolume and shrinks mScale, so earlier bars are also redrawn
        // shorter and the tallest stays near the default height.
        if (volume > mMaxVolume && mMaxVolume > 0) {
            // 防止初始阈值过小问题，控制初始化录音时矩形框最大高度
            volume = volume > mDefaultMaxVolume * HEIGHT_MULTIPLE ? (int) (mDefaultMaxVolume * HEIGHT_MULTIPLE) : volume;
            mMaxVolume = (int) volume;
            //重新计算mScale 控制最大高度
            mScale = mDefaultMaxVolume / mMaxVolume * dp1;
        }

        // Every stored sample is at least 1, so silence still shows a minimal bar.
        volume = (short) (int) volume < 1 ? 1 : (short) (int) volume;
        if (mStarting) {
            // Prepending keeps index 0 as the newest sample, which onDraw places nearest the
            // marker.
            mList.add(0, (short) ((int) volume % ((short) 0x7FFF)));
        }
    }

    @UiThread
    public List<Short> onVolumeChange(double volume) {
        // Outside start and stop the input is dropped and the list is returned unchanged without a
        // redraw.
        if (!mStarting) return mList;
        onVolumeChangeDefault(volume);
        invalidate();
        return mList;
    }

    public void setVoiceType(EnVoiceType voiceType) {
        this.mVoiceType = voiceType;
    }

    @UiThread
    public void addTag(AddTagCallback callback) {
        if (tagList.size() > 0) {
            // Compares with the newest tag only; if it sits at 50, a tag is refused at 58 real
            // samples and accepted at 60, and the callback only fires on acceptance.
            TagBean tagBean = tagList.get(tagList.size() - 1);
            // 与上一个tag间隔不足10个点时不添加
            if (tagBean.getPos() + 10 > mList.size() - mViewCount) {
                return;
            }
        }
        int pos = mList.size() - mViewCount;
        tagList.add(new TagBean(pos, ""));

        invalidate();
        callback.onTagAdded();
    }
    @UiThread
    public void addTag(String time,Long timeLong ,AddTagCallback callback) {
        if (tagList.size() > 0) {
            TagBean tagBean = tagList.get(tagList.size() - 1);
            // 与上一个tag间隔不足10个点时不添加
            if (tagBean.getPos() + 10 > mList.size() - mViewCount) {
                return;
            }
        }
        int pos = mList.size() - mViewCount;
        Log.e("MGC","addTag time="+time);
        tagList.add(new TagBean(pos, "",time,timeLong));

        invalidate();
        callback.onTagAdded();
    }
    public void refreshTags(List<TagBean> tagBeans) {
        // Replaces the contents of the current list object in place rather than swapping in the
        // caller's list.
        if (tagList != null) {
            tagList.clear();
            tagList.addAll(tagBeans);
        }
        invalidate();
    }

    @UiThread
    public ArrayList<Short> getVoiceVolume() {
        ArrayList<Short> volList = new ArrayList<>();
        int size = mList.size();
        // Returns the real samples newest-first, with the padding removed; before any sample is
        // added the result is empty.
        if (size > mViewCount) {
            volList.addAll(mList.subList(0, size - mViewCount));
        }
        return volList;
    }

    private void drawTags(Canvas canvas, Paint paint, long currentPos) {
        for (int i = 0; i < tagList.size(); i++) {
            TagBean tagBean = tagList.get(i);
            long pos = tagBean.getPos();
            // Converts the tag's stored sample count into a slot distance from the marker; with
            // 100 live samples, a tag at 60, offset 0 and mPlaybackPos 0, the line is drawn 40
            // slots left.
            long bias = currentPos - pos - mViewCount - mPlaybackPos;
            long wavePixel = (long) (getMeasuredWidth() * defaultPos - calLen(bias));
            paint.setColor(Color.parseColor("#AABEE3"));
            canvas.drawLine(wavePixel, 0, wavePixel, mPerViewHeight, paint);
            String str = (i + 1) + "";
            float textWidth = paint.measureText(str);
            float rectWidth = DensityUtil.dp2pxf(12f);
            // A square-cornered block plus an overlapping rounded block form a flag that is flat
            // on the tag-line side and rounded on the right.
            RectF rectF = new RectF(
                    wavePixel,
                    getHeight() - rectWidth,
                    wavePixel + DensityUtil.dp2pxf(10f),
                    getHeight());
            canvas.drawRect(rectF, paint);
            RectF rectFRound = new RectF(
                    wavePixel + DensityUtil.dp2pxf(2f),
                    getHeight() - rectWidth,
                    wavePixel + rectWidth,
                    getHeight());
            float round = DensityUtil.dp2pxf(2f);
            canvas.drawRoundRect(rectFRound, round, round, paint);
            paint.setTextSize(DensityUtil.dp2pxf(8f));
            // The colour and text size are left changed after the loop, which is why the colour is
            // reset at the top of each pass and again before the marker line.
            paint.setColor(Color.WHITE);
            canvas.drawText(str,
                    wavePixel + (DensityUtil.dp2pxf(10f) - textWidth) / 2,
                    getHeight() - DensityUtil.dp2pxf(4f), paint);
        }
    }

    private void drawTimeScale(Canvas canvas) {
        int chunksPerSecond = AudioParams.getChunksPerSecond();
        // Places one tick every chunksPerSecond slots; every tenth tick is taller at 5 dp and
        // darker.
        float perPixel = getPerPixel() * chunksPerSecond;
        int count = (int) (getMeasuredWidth() / perPixel);
        for (int i = 0; i < count; i++) {
            if (i % 10 == 0) {
                mTimeScalePaint.setColor(Color.parseColor("#99000000"));
                canvas.drawLine(perPixel * i, 0, perPixel * i, DensityUtil.dp2pxf(5f), mTimeScalePaint);
            } else {
                mTimeScalePaint.setColor(Color.parseColor("#55000000"));
                canvas.drawLine(perPixel * i, 0, perPixel * i, DensityUtil.dp2pxf(2f), mTimeScalePaint);
            }
        }
    }

    public void setCacheList(List<Double> doubleList) {
        mList.clear();
        // onVolumeChangeDefault only stores samples while mStarting is true, so it is set first,
        // and it stays set afterwards.
        mStarting = true;
        for (int i = 0; i < doubleList.size(); i++) {//转为short对应显示
            double value = doubleList.get(i);
            onVolumeChangeDefault(value);
        }
        // Each input was prepended, so the last cached value is at index 0, and mPlaybackPos
        // records the real count before the padding goes in.
        mPlaybackPos = mList.size();
        for (int i = 0; i < mViewCount; i++) {
            mList.add((short) 1);
        }
        invalidate();
    }

    public void start() {
        this.mStarting = true;
    }

    public void stop() {
        this.mStarting = false;
    }

    public interface OnTouchScrollListener {
        void onTouchOffset(float offset);
    }

    public interface AddTagCallback {
        void onTagAdded();
    }

    public List<TagBean> getTags() {
        return tagList;
    }

    public enum EnVoiceType {
        /**
         * 默认
         */
        DEFAULT,

        /**
         * 翻译
         */
        RECORD_AND_TRANSLATE,

        /**
         * 设置录制状态
         */
        RECORDER;
    }

    public long getMiddlePos() {
        // Positive count of samples scrolled past the marker, the inverse of the offset.
        return -mOffset;
    }

    public void resetOffset() {
        mOffset = 0;
    }

    public void setCurPos(float fraction) {
        // With 200 real samples, a fraction of 0.25 gives an offset of -50; the value is not
        // passed through trap, so fractions outside 0 to 1 leave it outside the drag bounds.
        mOffset = -(int) (fraction * (mList.size() - mViewCount));
        invalidate();
    }

    public void loadAllVolume(List<Short> list, List<TagBean> tageBeans) {
        if (list == null) return;
        // Loaded data puts the marker at mid-width, so played samples appear on the left and
        // unplayed ones on the right.
        defaultPos = 0.5f;
        mList.clear();
        mList.addAll(list);
        // Only raises the ceiling: mMaxVolume and mScale are not reset first, so a quieter load
        // keeps the previous scale.
        calScale();

        mPlaybackPos = mList.size();
        for (int i = 0; i < mViewCount; i++) {
            mList.add((short) 1);
        }

        if (tageBeans != null) {
            tagList.clear();
            // The caller's list object itself becomes the tag list, so later addTag calls modify
            // it and getTags returns it.
            tagList = tageBeans;
        }
        invalidate();
    }

    public void loadFfmpegVolume(List<Short> list, float maxValue, List<TagBean> tageBeans) {
        if (list == null) return;
        defaultPos = 0.5f;
        // With default 75 and max 16384, a raw value of 16384 becomes (int)(75 × 0.5) = 37, then
        // 37 × 2 = 74, so the loudest sample maps to about mDefaultMaxVolume.
        float ratio = 32767f / maxValue;
        mList.clear();
        // Walking the input backwards stores its last element at index 0, matching the
        // newest-first order used everywhere else.
        for (int i = list.size() - 1; i >= 0; i--) { // 从后往前
            short value = (short) (int) (mDefaultMaxVolume * (float) list.get(i) / 32767.0f);
            mList.add((short) (value * ratio));
        }

        mPlaybackPos = mList.size();
        for (int i = 0; i < mViewCount; i++) {
            mList.add((short) 1);
        }

        if (tageBeans != null) {
            tagList.clear();
            tagList = tageBeans;
        }
        invalidate();
    }
}
