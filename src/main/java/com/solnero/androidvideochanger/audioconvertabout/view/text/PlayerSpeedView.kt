/*
 * Draws a horizontal step slider: max + 1 evenly spaced points on a track, a filled track up to
 * the thumb, and a thumb bitmap. Styled attributes are read once at construction. onSizeChanged
 * then computes the point positions, and both onDraw and onTouchEvent index into that list, so
 * they need a finished layout first. Touches snap the thumb to the point whose window holds the
 * finger. The chosen index goes to the callback on release or cancel, or straight away from
 * setDefaultPosition.
 */
package com.solnero.androidvideochanger.audioconvertabout.view.text

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.graphics.util.DensityUtils
import com.solnero.androidvideochanger.R

class PlayerSpeedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var viewHeight: Int = 0
    private var viewWidth: Int = 0
    private var circleY: Float = 0.toFloat()
    /**
     * Pixel spacing between neighbouring points, and also the width of each point's snap window in
     * getNearestPoint.
     */
    private var itemWidth: Int = 0
    /**
     * Inset of the first and last point from the view edges; stays 0 unless the attribute is set,
     * because initCustomAttr only runs for attributes present in XML or style.
     */
    private var circleRadius: Int = 0
    /**
     * Index of the point last matched by getNearestPoint; this is the value passed to the callback
     * on ACTION_UP or ACTION_CANCEL.
     */
    private var currentProgress: Int = 0
    /**
     * Thumb centre in pixels; the touch handlers snap it to a point, and onDraw may still clamp or
     * shift it.
     */
    private var currentX: Float = 0.toFloat()
    //默认选中下标为1的点
    private var defaultPosition: Int = 1
    /**
     * Number of intervals, so points holds max + 1 entries; it must be above 0 or the integer
     * division in onSizeChanged throws ArithmeticException.
     */
    private var max: Int = 5
    private var lineColor: Int = Color.BLACK
    private var lineUnSelectColor: Int = Color.BLACK
    private var circleColor: Int = Color.WHITE
    private var onChangeCallbackListener: ((progress: Int) -> Unit)? = null
    /**
     * Point centres along the track, rebuilt on every size change.
     */
    private val points = mutableListOf<Point>()
    private lateinit var mContext: Context
    private var defaultLineWidth: Int = 0
    private var defaultCircleRadius: Int = 0
    private var lineWidth: Int = 0
    private lateinit var mLinePaint: Paint
    private lateinit var mLineUnSelectPaint: Paint
    private lateinit var mCirclePaint: Paint
    private lateinit var mBitmap: Bitmap
    private lateinit var mBitmapUnSelect: Bitmap
    private lateinit var mBitmapSelect: Bitmap

    init {
        mContext = context
        defaultLineWidth = DensityUtils.dp2px(context, 2.toFloat())
        defaultCircleRadius = DensityUtils.dp2px(context, 35.toFloat())
        lineWidth = DensityUtils.dp2px(context, 1.toFloat())
        val typeArray =
            context.obtainStyledAttributes(attrs, R.styleable.PlayerSpeedView)
        // Only attributes actually set are visited, so unset ones keep the field initialisers
        // above.
        val indexCount = typeArray.indexCount
        for (i in 0 until indexCount) {
            initCustomAttr(typeArray.getIndex(i), typeArray)
        }
        typeArray.recycle()

        mLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mLinePaint.color = lineColor
        mLinePaint.style = Paint.Style.FILL_AND_STROKE
        mLinePaint.strokeWidth = lineWidth.toFloat()

        mLineUnSelectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mLineUnSelectPaint.color = lineUnSelectColor
        mLineUnSelectPaint.style = Paint.Style.FILL_AND_STROKE
        mLineUnSelectPaint.strokeWidth = lineWidth.toFloat()

        mCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mCirclePaint.color = circleColor
        mCirclePaint.style = Paint.Style.FILL

        // Software layer so the shadow layer on mCirclePaint is drawn; on older Android versions
        // hardware rendering applies shadow layers only to text.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        mCirclePaint.setShadowLayer(2f, 0f, 0f, Color.rgb(33, 33, 33))

        // The !! throws if a drawable cannot be loaded; these bitmaps are drawn unscaled in
        // onDraw.
        mBitmap = ContextCompat.getDrawable(context, R.drawable.ic_player_speed_thumb)!!.toBitmap()

        mBitmapUnSelect = ContextCompat.getDrawable(context, R.drawable.ic_player_speed_un_select)!!.toBitmap()

        mBitmapSelect =
            ContextCompat.getDrawable(context, R.drawable.ic_player_speed_un_select)!!.toBitmap()
    }

    /**
     * Returns the first point whose itemWidth-wide window, centred on it, contains mx, and stores
     * that point's index in currentProgress as a side effect; returns null if no window matches.
     * Example: with itemWidth 180 and points at 50, 230, ..., mx 300 lies in 140..320, so the
     * index is 1. On an exact boundary the lower index wins.
     */
    private fun getNearestPoint(mx: Float): Point? {
        for (i in 0 until points.size) {
            if ((mx <= (points[i].x + itemWidth / 2.0f)) && (mx >= (points[i].x - itemWidth / 2.0f))) {
                currentProgress = i
                return points[i]
            }
        }
        return null
    }

    // 按 PlayerSpeedView 样式属性下标读取
    private fun initCustomAttr(attr: Int, typeArray: TypedArray) {
        // Cases are positions within the PlayerSpeedView styleable array, so reordering its
        // attributes changes which field each case sets.
        when (attr) {
            0 -> circleColor = typeArray.getColor(attr, Color.WHITE)
            1 -> circleRadius =
                typeArray.getDimensionPixelSize(attr, defaultCircleRadius)
            2 -> defaultPosition =
                typeArray.getInteger(attr, defaultPosition)
            3 -> lineColor =
                typeArray.getColor(attr, Color.rgb(33, 33, 33))
            4 -> lineUnSelectColor =
                typeArray.getColor(attr, Color.rgb(33, 33, 33))
            5 -> lineWidth =
                typeArray.getDimensionPixelSize(attr, defaultLineWidth)
            6 -> max = typeArray.getInteger(attr, 6)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Keeps the thumb at least circleRadius from both edges.
        if (currentX < circleRadius) {
            currentX = circleRadius.toFloat()
        }
        if (currentX > (viewWidth - circleRadius)) {
            currentX = (viewWidth - circleRadius).toFloat()
        }
        // A thumb sitting exactly at the left inset is nudged right: with circleRadius 50,
        // currentX goes from 50 to 90. This write changes the stored thumb position, not just the
        // drawing.
        if (currentX == circleRadius.toFloat()) {
            currentX = circleRadius * 1.8f
        }
        // Half the track thickness (2.5 dp), also used as the corner radius. Both tracks are
        // shifted half a point-bitmap width to the right of the point x values, because point
        // bitmaps are drawn with their left edge at x.
        val radius = DensityUtils.dp2px(mContext, 2.5f).toFloat()
        //选中
        canvas.drawRoundRect(
            points[0].x + mBitmapSelect.width / 2f,
            viewHeight / 2f - radius,
            currentX + mBitmapSelect.width / 2f,
            viewHeight / 2f + radius,
            radius,
            radius,
            mLinePaint
        )
        //未选中
        canvas.drawRoundRect(
            currentX + mBitmapSelect.width / 2f,
            viewHeight / 2f - radius,
            points[points.size - 1].x + mBitmapSelect.width / 2f,
            viewHeight / 2f + radius,
            radius,
            radius,
            mLineUnSelectPaint
        )

        // Points at or left of the thumb use the selected bitmap. Each bitmap is centred
        // vertically using its width, which equals its height only for square images.
        points.forEach {
            if (currentX >= it.x) {
                canvas.drawBitmap(
                    mBitmapSelect,
                    it.x.toFloat(),
                    viewHeight / 2f - mBitmapSelect.width / 2f,
                    mLinePaint
                )
            } else {
                canvas.drawBitmap(
                    mBitmapUnSelect,
                    it.x.toFloat(),
                    viewHeight / 2f - mBitmapSelect.width / 2f,
                    mLinePaint
                )
            }
        }
        // The thumb is drawn last so it sits over the track and the points, centred on currentX
        // and circleY.
        canvas.drawBitmap(
            mBitmap,
            currentX - (mBitmap.width / 2f),
            circleY - (mBitmap.height / 2f),
            mCirclePaint
        )
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewHeight = height
        viewWidth = width
        circleY = height / 2f
        // Example: width 1000, circleRadius 50 and max 5 give itemWidth 180 and points at x 50,
        // 230, 410, 590, 770, 950; integer division drops any remainder at the right end.
        itemWidth = (width - circleRadius * 2) / max
        points.clear()
        (0..max).forEachIndexed { _, i ->
            points.add(Point(circleRadius + itemWidth * i, viewHeight / 2))
        }
        // defaultPosition must be in 0..max, or this throws IndexOutOfBoundsException.
        currentX = points[defaultPosition].x.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        currentX = event.x
        // Clamping to half a window beyond the end points means getNearestPoint always finds a
        // point while points is non-empty.
        if (currentX < points[0].x - itemWidth / 2f) {
            currentX = points[0].x - itemWidth / 2f
        } else if (currentX > points[points.size - 1].x + itemWidth / 2f) {
            currentX = points[points.size - 1].x + itemWidth / 2f
        }
        val targetPoint = getNearestPoint(currentX)
        when (event.action) {
            // Only release or cancel reports the index, so dragging across several points fires
            // the callback once.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                targetPoint?.let {
                    currentX = points[currentProgress].x.toFloat()
                    onChangeCallbackListener?.invoke(currentProgress)
                    invalidate()
                }
            }
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Stops parent views from intercepting the drag once it has started.
                parent.requestDisallowInterceptTouchEvent(true)
                targetPoint?.let {
                    currentX = points[currentProgress].x.toFloat()
                    invalidate()
                }
            }
        }
        // Returning true claims the whole gesture, so the later MOVE and UP events arrive here.
        return true
    }

    fun setChangeCallbackListener(listener: (progress: Int) -> Unit) {
        onChangeCallbackListener = listener
    }

    /**
     * Moves the thumb now if layout has run; otherwise onSizeChanged applies the position. The
     * callback fires right away even though no touch happened, and currentProgress is left
     * unchanged.
     */
    fun setDefaultPosition(defaultPosition: Int) {
        this.defaultPosition = defaultPosition
        if (points.size != 0) {
            currentX = points[this.defaultPosition].x.toFloat()
        }
        onChangeCallbackListener?.invoke(this.defaultPosition)
        invalidate()
    }
}
