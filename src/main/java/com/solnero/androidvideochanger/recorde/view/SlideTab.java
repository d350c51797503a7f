/*
 * Draws a horizontal stepped slider with one stop per label and lets the user drag a round thumb
 * along it, snapping it to a stop on release. Styled attributes supply colours, sizes and the
 * label and icon arrays, and initPaints then builds the paints, one segment and one dot rectangle
 * per label, and the icon bitmaps. onLayout positions the segments and dots and puts the thumb on
 * selectedIndex, and onDraw paints everything from those rectangles. Touch moves the thumb freely,
 * and on release animateToSegment finds the segment under the finger, animates the thumb to that
 * segment's dot, then stores the index and notifies the SlideTabListener.
 */
package com.solnero.androidvideochanger.recorde.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import com.solnero.androidvideochanger.R;

public class SlideTab extends View {
    /**
     * Receives the index only when a snap animation ends; setSelectLocation does not notify it.
     */
    SlideTabListener listener;
    private int segmentWidth;

    public void setSlideTabListener(SlideTabListener slideTabListener) {
        this.listener = slideTabListener;
    }

    /**
     * Implemented by the host to learn which stop the thumb settled on after the user releases it.
     */
    public interface SlideTabListener {
        void onTabSelected(int index);
    }

    private int dotColor;
    private float barHeight;
    private Paint bitmapPaint;
    private Rect bitmapSrcRect;
    private RectF bitmapDestRect;
    private int passedDotColor;
    private float dotRadius;
    private int thumbColor;
    private int trackColor;
    private float thumbRadius;
    private float textSize;
    private Paint dotPaint;
    private Paint passedDotPaint;
    private Paint thumbPaint;
    private Paint progressPaint;
    private Paint trackPaint;
    private Paint textPaint;
    private int progressColor;
    private RectF thumbRect;
    /**
     * Both lists hold one rectangle per label, filled by onLayout. A segment is the stretch of bar
     * whose points snap to the dot at the same index, and a dot is the square bounding that stop's
     * circle.
     */
    List<RectF> segmentRects = new ArrayList<>();
    List<RectF> dotRects = new ArrayList<>();
    /**
     * Indexed by segment in onDraw, so the icon array needs at least as many entries as there are
     * labels.
     */
    private Bitmap[] iconBitmaps;
    private float paddingLeft;
    private float paddingRight;
    /**
     * Only changed by setSelectLocation and by a finished snap animation, and re-applied on every
     * layout.
     */
    private int selectedIndex;
    private CharSequence[] labels;
    private float textOffset;
    private int iconsArrayId;
    private int textColor;
    /**
     * Vertical middle of the view; the bar, dots and thumb are all centred on it.
     */
    private float centerY;

    public SlideTab(Context context) {
        this(context, null);
    }

    public SlideTab(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The getter indices are positions in R.styleable.SlideTab. A colour default of -1
        // is opaque white, and dimension defaults are raw pixels.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SlideTab);
        this.textColor = attributes.getColor(1, -1);
        this.textSize = attributes.getDimension(0, 15.0f);
        this.barHeight = attributes.getDimension(11, 5.0f);
        this.paddingLeft = attributes.getDimension(7, 80.0f);
        this.paddingRight = attributes.getDimension(8, 80.0f);
        this.selectedIndex = attributes.getInt(14, 0);
        this.thumbRadius = attributes.getDimension(4, 25.0f);
        this.dotRadius = attributes.getDimension(6, 50.0f);
        this.textOffset = attributes.getDimension(13, 20.0f);
        attributes.getDimension(12, 2.0f);
        this.labels = attributes.getTextArray(16);
        this.iconsArrayId = attributes.getResourceId(15, 0);
        this.progressColor = attributes.getColor(9, -1);
        this.trackColor = attributes.getColor(10, -1);
        this.thumbColor = attributes.getColor(3, -1);
        this.dotColor = attributes.getColor(5, -1);
        this.passedDotColor = attributes.getColor(2, -1);
        attributes.recycle();
        initPaints();
    }

    /**
     * Paint(1) passes Paint.ANTI_ALIAS_FLAG. The paints take the colours read in the constructor,
     * so they must be set before this runs.
     */
    private void initPaints() {
        this.bitmapPaint = new Paint(1);
        this.progressPaint = new Paint(1);
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.trackPaint = new Paint(1);
        this.trackPaint.setColor(this.trackColor);
        this.trackPaint.setStyle(Paint.Style.FILL);
        this.thumbPaint = new Paint(1);
        this.thumbPaint.setColor(this.thumbColor);
        this.thumbPaint.setStyle(Paint.Style.FILL);
        this.dotPaint = new Paint(1);
        this.dotPaint.setColor(this.dotColor);
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.passedDotPaint = new Paint(1);
        this.passedDotPaint.setColor(this.passedDotColor);
        this.passedDotPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setTextSize(this.textSize);
        this.bitmapSrcRect = new Rect();
        this.bitmapDestRect = new RectF();
        this.thumbRect = new RectF();
        // Creates empty rectangles here so that onLayout can resize them in place rather than
        // allocate new ones on each pass.
        for (int i = 0; i < this.labels.length; i++) {
            this.segmentRects.add(new RectF());
            this.dotRects.add(new RectF());
        }
        // Decodes every icon once up front, so onDraw only has to scale and blit the bitmaps.
        TypedArray iconsArray = getResources().obtainTypedArray(this.iconsArrayId);
        this.iconBitmaps = new Bitmap[iconsArray.length()];
        for (int i = 0; i < iconsArray.length(); i++) {
            this.iconBitmaps[i] = BitmapFactory.decodeResource(getResources(), iconsArray.getResourceId(i, 0));
        }
        iconsArray.recycle();
    }

    /**
     * Snaps the thumb to the stop for the event's x. The x is first clamped to the first or last
     * dot centre when it lies beyond that dot's outer edge.
     */
    private void animateToSegment(MotionEvent motionEvent) {
        float dotPosition = motionEvent.getX();
        if (dotPosition < this.dotRects.get(0).left) {
            dotPosition = this.dotRects.get(0).centerX();
        } else if (dotPosition > this.dotRects.get(this.dotRects.size() - 1).right) {
            dotPosition = this.dotRects.get(this.dotRects.size() - 1).centerX();
        }
        for (int index = 0; index < this.segmentRects.size(); index++) {
            // Shifting left by one pixel, but not past the first segment's left edge, puts a point
            // on a shared boundary into the lower segment and keeps the last dot, which sits on
            // the last segment's exclusive right edge, inside it. With segments 80..290, 290..710
            // and 710..920, x=290 maps to segment 0 and x=920 maps to segment 2.
            if (this.segmentRects.get(index).contains(Math.max(dotPosition - 1.0f, this.segmentRects.get(0).left), this.segmentRects.get(index).centerY())) {
                // Animates from the finger's x, not from the thumb's current place, to the dot
                // centre of the chosen segment.
                ValueAnimator animator = ValueAnimator.ofFloat(dotPosition, this.dotRects.get(index).centerX());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // The thumb is kept as a zero-size rectangle, so its centreX is just the
                        // animated x.
                        SlideTab.this.thumbRect.set(((Float) valueAnimator.getAnimatedValue()).floatValue(), SlideTab.this.centerY, ((Float) valueAnimator.getAnimatedValue()).floatValue(), SlideTab.this.centerY);
                        SlideTab.this.invalidate();
                    }
                });
                final int selected = index;
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Selection and the callback are only updated once the thumb has reached
                        // the dot.
                        SlideTab.this.selectedIndex = selected;
                        SlideTabListener slideTabListener = SlideTab.this.listener;
                        if (slideTabListener != null) {
                            slideTabListener.onTabSelected(selected);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                animator.setDuration(150L);
                animator.start();
            }
        }
    }

    /**
     * Returns the last segment containing the thumb centre, shifted left by one pixel as in
     * animateToSegment, or 0 when no segment contains it.
     */
    public int getSelectIndex() {
        int count = 0;
        for (int i = 0; i < this.segmentRects.size(); i++) {
            if (this.segmentRects.get(i).contains(this.thumbRect.centerX() - 1.0f, this.thumbRect.centerY())) {
                count = i;
            }
        }
        return count;
    }

    @Override 
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < this.segmentRects.size(); i++) {
            canvas.drawRect(this.segmentRects.get(i), this.trackPaint);
            // The first label sits at the first segment's left edge and the last at the last
            // segment's right edge, which are where those dots lie; middle labels use the segment
            // centre, which is also its dot. The text paint is centre-aligned, so each label is
            // centred under its dot.
            if (i == 0) {
                canvas.drawText(this.labels[i].toString(), this.segmentRects.get(i).left, this.segmentRects.get(i).bottom + this.textOffset, this.textPaint);
            } else if (i == this.segmentRects.size() - 1) {
                canvas.drawText(this.labels[i].toString(), this.segmentRects.get(i).right, this.segmentRects.get(i).bottom + this.textOffset, this.textPaint);
            } else {
                canvas.drawText(this.labels[i].toString(), this.segmentRects.get(i).centerX(), this.segmentRects.get(i).bottom + this.textOffset, this.textPaint);
            }
            canvas.drawCircle(this.dotRects.get(i).centerX(), this.dotRects.get(i).centerY(), this.dotRadius, this.dotPaint);
            if (this.iconBitmaps[i] != null) {
                int bitmapWidth = this.iconBitmaps[i].getWidth();
                int bimapHeight = this.iconBitmaps[i].getHeight();
                this.bitmapSrcRect.set(0, 0, bitmapWidth, bimapHeight);
                // The icon sits centred over its dot, ending where the thumb's top edge would be.
                float iconTop = (this.centerY - this.thumbRadius) - bimapHeight;
                this.bitmapDestRect.set(this.dotRects.get(i).centerX() - (bitmapWidth / 2.0f), iconTop, this.dotRects.get(i).centerX() + (bitmapWidth / 2.0f), bimapHeight + iconTop);
                canvas.drawBitmap(this.iconBitmaps[i], this.bitmapSrcRect, this.bitmapDestRect, this.bitmapPaint);
            }
        }
        // The progress bar fills from the first dot to the thumb, drawn after all the tracks so
        // that it covers them.
        canvas.drawRect(this.dotRects.get(0).centerX(), this.centerY - (this.barHeight / 2.0f), this.thumbRect.centerX(), this.centerY + (this.barHeight / 2.0f), this.progressPaint);
        for (int i = 0; i < this.dotRects.size(); i++) {
            // Only dots strictly left of the thumb are repainted in the passed colour, so the dot
            // under the thumb keeps its normal colour.
            if (this.dotRects.get(i).centerX() < this.thumbRect.centerX()) {
                canvas.drawCircle(this.dotRects.get(i).centerX(), this.dotRects.get(i).centerY(), this.dotRadius, this.passedDotPaint);
            }
        }
        // The thumb is drawn last so it sits on top of the bar and the dots.
        canvas.drawCircle(this.thumbRect.centerX(), this.centerY, this.thumbRadius, this.thumbPaint);
    }

    @Override 
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Lays out n labels as two half-width end segments and n - 2 full-width middle ones, which
        // spaces the dots exactly segmentWidth apart.
        float prevEnd = this.paddingLeft;
        float totalWidth = ((float) getWidth()) - this.paddingLeft;
        // For a 1000 px view with both paddings at 80 and three labels: (920 - 80) / 2 = 420.
        // Segment 0 spans 80..290 with its dot at 80, segment 1 spans 290..710 with its dot at
        // 500, and segment 2 spans 710..920 with its dot at 920.
        this.segmentWidth = (int) ((totalWidth - this.paddingRight) / ((float) (this.labels.length - 1)));
        this.centerY = ((float) getHeight()) / 2.0f;
        for (int i = 0; i < this.segmentRects.size(); i++) {
            if (i == 0) {
                this.segmentRects.get(i).set(prevEnd, this.centerY - (this.barHeight / 2.0f), (((float) this.segmentWidth) / 2.0f) + prevEnd, this.centerY + (this.barHeight / 2.0f));
                // The first dot sits on the first segment's left edge, that is, at paddingLeft.
                this.dotRects.get(i).set(this.segmentRects.get(i).left - this.dotRadius, this.centerY - this.dotRadius, this.segmentRects.get(i).left + this.dotRadius, this.centerY + this.dotRadius);
                prevEnd = this.segmentRects.get(i).right;
            } else if (i == this.segmentRects.size() - 1) {
                this.segmentRects.get(i).set(prevEnd, this.centerY - (this.barHeight / 2.0f), (((float) this.segmentWidth) / 2.0f) + prevEnd, this.centerY + (this.barHeight / 2.0f));
                // The last dot sits on the last segment's right edge, the far end of the bar.
                this.dotRects.get(i).set(this.segmentRects.get(i).right - this.dotRadius, this.centerY - this.dotRadius, this.segmentRects.get(i).right + this.dotRadius, this.centerY + this.dotRadius);
                prevEnd = this.segmentRects.get(i).right;
            } else {
                // Middle segments are centred on their dot, so each holds the points that are
                // nearer to that dot than to either neighbour.
                this.segmentRects.get(i).set(prevEnd, this.centerY - (this.barHeight / 2.0f), ((float) this.segmentWidth) + prevEnd, this.centerY + (this.barHeight / 2.0f));
                this.dotRects.get(i).set(this.segmentRects.get(i).centerX() - this.dotRadius, this.centerY - this.dotRadius, this.segmentRects.get(i).centerX() + this.dotRadius, this.centerY + this.dotRadius);
                prevEnd = this.segmentRects.get(i).right;
            }
        }
        // Each layout puts the thumb back on selectedIndex, which a finished snap also updates.
        setSelectLocation(this.selectedIndex);
    }

    @Override 
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed, so this view keeps receiving the gesture after ACTION_DOWN.
        int action = event.getAction();
        // Down and move drag the thumb; up and cancel snap it to a segment.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                animateToSegment(event);
                return true;
            }
            if (action != MotionEvent.ACTION_MOVE) {
                if (action == MotionEvent.ACTION_CANCEL) {
                    animateToSegment(event);
                }
                return true;
            }
        }
        // Drags only while the finger is between the outer edges of the first and last dots;
        // outside that range the thumb stays where it last was.
        if (event.getX() > this.dotRects.get(0).left && event.getX() < this.dotRects.get(this.dotRects.size() - 1).right) {
            this.thumbRect.set(event.getX(), this.centerY, event.getX(), this.centerY);
            invalidate();
        }
        return true;
    }

    /**
     * Moves the thumb straight to the dot at index without animating and without calling the
     * listener. Every branch resolves to the dot at that index. Before the first layout the dots
     * are empty rectangles, so the thumb's real place comes from the setSelectLocation call in
     * onLayout.
     */
    public void setSelectLocation(int index) {
        this.selectedIndex = index;
        if (index == 0) {
            this.thumbRect.set(this.dotRects.get(0).centerX(), this.centerY, this.dotRects.get(0).centerX(), this.centerY);
        } else if (index == this.segmentRects.size() - 1) {
            this.thumbRect.set(this.dotRects.get(this.dotRects.size() - 1).centerX(), this.centerY, this.dotRects.get(this.dotRects.size() - 1).centerX(), this.centerY);
        } else {
            this.thumbRect.set(this.dotRects.get(index).centerX(), this.centerY, this.dotRects.get(index).centerX(), this.centerY);
        }
        invalidate();
    }
}
