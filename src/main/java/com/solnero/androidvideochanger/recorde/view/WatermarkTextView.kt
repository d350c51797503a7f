/*
 * Draws one text watermark from a WaterFontEntity.Font record and lets the user drag it, resize it
 * by dragging the lower-right icon, or remove it by tapping the upper-left icon. The constructor
 * either restores size and position from a given entity or builds a default entity centred on the
 * screen, and it reports the starting geometry to the listener. setScale supplies the scale and
 * the maxWidth/maxHeight bounds; the drag and growth limits compare against those bounds, which
 * stay 0 until setScale runs. View-space values (viewX, viewWidth, fontSize) are entity values
 * times scale, and touch edits write them back divided by scale: into the cross* fields when
 * landscape, into the plain fields otherwise.
 */
package com.solnero.androidvideochanger.recorde.view

import util.ScreenSize
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.graphics.util.DensityUtils
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.recorde.entity.WaterFontEntity
import com.solnero.androidvideochanger.recorde.entity.WatermarkFont
import java.io.Serializable
import java.util.regex.Pattern

/**
 * A null entiy makes the view build a default entity; the listener gets onWatermarkCreated during
 * construction, so it must be ready to handle calls before the constructor returns.
 */
class WatermarkTextView @JvmOverloads constructor(
    context: Context?,
    /**
     * 回显使用
     */
    entiy: WaterFontEntity.Font?,
    onWatermarkListener: OnWatermarkListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context!!, attrs, defStyleAttr), Serializable {

    /**
     * Never null: it returns the current entity or, if none, a fresh default Font that is not
     * stored.
     */
    val data: WaterFontEntity.Font
        get() = entiy ?: WaterFontEntity.Font()

    /**
     * 选中水印数据的实体
     */
    var entiy: WaterFontEntity.Font? = null

    /**
     * 是否是编辑状态
     */
    var onEdit: Boolean = false

    private var touchType: Int = 0
    private var endColor: Int = 0
    var borderColor: Int = 0
    private var lineWidth: Float = 0F
    private val round: Bitmap
    private val roundRect: Rect
    private val minSize: Int
    private var isShowTool: Boolean = false
    private val closeView: Bitmap
    private val changeView: Bitmap
    private val closeRect: Rect
    private val changeRect: Rect
    /**
     * Bounds in view pixels set by setScale; dragging and growing past them are refused.
     */
    private var maxWidth: Int = 0
    private var maxHeight: Int = 0
    /**
     * Shrinking and setText refuse any width at or below this value, which setScale derives as
     * xMinWidth times scale.
     */
    private var minWidth: Int = 0
    /**
     * Ratio from stored entity values to view pixels: view value = entity value * scale.
     */
    private var scale: Float = 0F
    /**
     * Side of the square hit boxes for the close and resize icons; spacing is half of it and forms
     * the padding around the text.
     */
    private var icoWidth: Int = 0
    var spacing: Int = 0
    private var onWatermarkListener: OnWatermarkListener? = null

    private val displayMetrics = Resources.getSystem().displayMetrics

    /**
     * 字体宽度
     */
    private var viewWidth = 0

    /**
     * 字体高度
     */
    private var viewHeight = 0

    /**
     * 字体大小
     */
    private var fontSize = 0

    /**
     * 字体坐标
     */
    private var viewX = 0
    private var viewY = 0
    private var isAlter = false

    private var xMinWidth = 0

    init {

        this.entiy = entiy

        round = BitmapFactory.decodeResource(resources, R.drawable.icon_colordisk_round)
        roundRect = Rect()

        minSize = DensityUtils.dp2px(App.getInstance(), 80f)
        isShowTool = true
        closeView = BitmapFactory.decodeResource(resources, R.drawable.icon_watermark_close)
        changeView = BitmapFactory.decodeResource(resources, R.drawable.icon_watermark_change)
        closeRect = Rect()
        changeRect = Rect()

        // 手势 -1 初始化 0 拖拽 1 删除 2 编辑大小
        touchType = -1

        endColor = Color.RED
        borderColor = Color.WHITE
        lineWidth = 3f

        // xMinWidth is still 0 here, so minWidth starts at 0.
        minWidth = this.xMinWidth
        scale = 1f
        // Example: a 48 px close icon gives spacing 24, so initWidthAndHeight adds 4 * 24 = 96 px
        // of padding to width and height.
        icoWidth = closeView.width
        spacing = icoWidth / 2

        this.onWatermarkListener = onWatermarkListener

        // Restore path: every geometry field of the given entity must be non-null, or the !!
        // throws.
        val e = this.entiy
        if (e != null) {
            viewWidth = e.width!!
            viewHeight = e.height!!
            fontSize = e.fontSize!!
            viewX = e.x!!
            viewY = e.y!!
            onWatermarkListener.apply {
                onWatermarkCreated(
                    this@WatermarkTextView, viewWidth, viewHeight,
                    viewX, viewY
                )
            }
        } else {
            // New path: size comes from the default entity's text and fontSize; scale is still 1
            // here, so the divisions leave values unchanged.
            this.entiy = WaterFontEntity.Font()

            fontSize = this.entiy!!.fontSize!!

            initWidthAndHeight()
            this.entiy?.width = viewWidth / scale.toInt()
            this.entiy?.height = viewHeight / scale.toInt()
            this.entiy?.fisrtCreate = false

            // Centres the box, e.g. screen width 1080 and width 300 give x = 540 - 150 = 390.
            this.entiy?.x = (ScreenSize.getScreenWidth(context!!) / 2 - this.entiy!!.width!! / 2)
            this.entiy?.y = (ScreenSize.getScreenHeight(context!!) / 2 - this.entiy!!.height!! / 2)

            // The cross values use the screen dimensions swapped, centring the box for the other
            // orientation.
            this.entiy?.crossX = (ScreenSize.getScreenHeight(context!!) / 2 - this.entiy!!.width!! / 2)
            this.entiy?.crossY = (ScreenSize.getScreenWidth(context!!) / 2 - this.entiy!!.height!! / 2)
            viewX = this.entiy!!.x!!
            viewY = this.entiy!!.y!!
            onWatermarkListener.apply {
                onWatermarkCreated(
                    this@WatermarkTextView,
                    viewWidth, viewHeight, viewX, viewY
                )
            }
        }

    }

    /**
     * 初始化水印预留位
     */
    fun initViewCenter() {
        // Derives crossX/crossY (the other orientation's position) from the current x/y and size;
        // all of these entity fields must be non-null.
        val e = entiy
        //中心位置
        val cx = e!!.x!! + e.width!! / 2
        val cy = e.y!! + e.height!! / 2

        Log.e("自定义水印", "${e.width} ${e.height}")

        var x: Int
        var y: Int
        var xylvx: Float
        var xylvy: Float
        var dx: Float
        var dy: Float

        // Landscape maps the centre proportionally onto swapped axes, e.g. width 1080, height
        // 1920, cx 540 gives ratio 0.5 and dx 960. In the other branch each ratio is multiplied by
        // the same dimension it was divided by, so dx and dy come back as the centre itself.
        if (landscape) {
            x = ScreenSize.getScreenWidth(context)
            y = ScreenSize.getScreenHeight(context)
            xylvx = cx / x.toFloat()
            xylvy = cy / y.toFloat()
            dx = y.toFloat() * xylvx
            dy = x.toFloat() * xylvy
        } else {
            x = ScreenSize.getScreenHeight(context)
            y = ScreenSize.getScreenWidth(context)
            xylvx = cx / x.toFloat()
            xylvy = cy / y.toFloat()
            dx = x.toFloat() * xylvx
            dy = y.toFloat() * xylvy
        }

        // A box within 20 px of an edge snaps flush to the matching edge of the other orientation;
        // otherwise its centre is placed at the mapped point.
        if (e.x!! < 20) {
            e.crossX = (e.x)
        } else if ((x - (e.x!! + e.width!!) < 20)) {
            Log.e("自定义水印", "$y ${e.width}")
            e.crossX = (y - e.width!!)
        } else {
            e.crossX = (dx - e.width!! / 2).toInt()
        }

        if (e.y!! < 20) {
            e.crossY = (e.y)
        } else if ((y - (e.y!! + e.height!!) < 20)) {
            e.crossY = (x - e.height!!)
        } else {
            e.crossY = (dy - e.height!! / 2).toInt()
        }

        // Second pass: negative coordinates clamp to 0 and the near-far-edge snap is applied
        // again; it changes the result only in those cases.
        if (e.x!! < 0) {
            e.crossX = (0)
        } else if ((x - (e.x!! + e.width!!) < 20)) {
            e.crossX = (y - e.width!!)
        }

        if (e.y!! < 0) {
            e.crossY = (0)
        } else if ((y - (e.y!! + e.height!!) < 20)) {
            e.crossY = (x - e.height!!)
        }

    }


    /**
     * Overwrites viewWidth and viewHeight from the text and current fontSize, discarding any value
     * a caller set before. Each character matching isContainChinese counts a full fontSize and any
     * other counts half, e.g. "ab中" at 40 gives 20 + 20 + 40 = 80, plus 96 of padding = 176;
     * height = 40 + 96 = 136.
     */
    fun initWidthAndHeight() {
        viewWidth = 0
        val e = entiy!!
        val length = e.textFont!!.length
        for (i in 0..length - 1) {
            if (isContainChinese(e.textFont!![i].toString())) {
                viewWidth += fontSize
            } else {
                viewWidth += fontSize / 2
            }
        }

        //这里先将最小宽度变为 四个边界的宽度
        viewWidth = viewWidth + spacing * 4

        // Keeps the width at least the padding even when the per-character sum is zero or
        // negative.
        if (viewWidth <= spacing * 4) {
            viewWidth = spacing * 4
        }

        viewHeight = fontSize + spacing * 4

    }

    //判断字符串中是否含有汉字
    fun isContainChinese(str: String?): Boolean {
        // The pattern is compiled on every call; find() returns true if any character of str falls
        // in the range.
        val p = Pattern.compile("[\u4E00-\u9FA5]") // 按照中文的编码特点，基本上中文都在这个范围内.还有一些生僻的漢字不包含在内，如果想要加上這些生僻字，再增加範圍即可
        val m = p.matcher(str)
        return if (m.find()) {
            return true
        } else false
    }

    /**
     * In edit mode the border is inset by spacing so each icon sits over a border corner.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)


        if (onEdit) {
            val paint = Paint()
            paint.strokeWidth = lineWidth

            //边框颜色
            paint.color = borderColor

            //左边
            canvas.drawLine(0f + spacing, 0f + spacing, 0f + spacing, viewHeight.toFloat() - spacing, paint)
            //上边
            canvas.drawLine(0f + spacing, 0f + spacing, viewWidth.toFloat() - spacing, 0f + spacing, paint)
            //下边
            canvas.drawLine(
                0f + spacing, viewHeight.toFloat() - spacing, viewWidth.toFloat() - spacing,
                viewHeight.toFloat() - spacing, paint
            )
            //右边
            canvas.drawLine(
                viewWidth.toFloat() - spacing, 0f + spacing, viewWidth.toFloat() - spacing,
                viewHeight.toFloat() - spacing, paint
            )

            // The icon rects are updated only here, in edit mode; touch hit-testing uses the rects
            // from the last edit-mode draw and they start empty, so no icon can be hit before one.
            changeRect.set(viewWidth - icoWidth, viewHeight - icoWidth, viewWidth, viewHeight)
            closeRect.set(0, 0, icoWidth, icoWidth)
            canvas.drawBitmap(changeView, null, changeRect, null)
            canvas.drawBitmap(closeView, null, closeRect, null)
        }


        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        val e = entiy!!

        // Only a non-null fontType other than FONT_SYSTEM loads a typeface from its asset path;
        // otherwise the paint keeps the default typeface.
        val fontType = e.fontType
        if (fontType != null) {
            if (fontType != WatermarkFont.FONT_SYSTEM) {
                paint.typeface = Typeface.createFromAsset(
                    context.assets,
                    fontType.path
                )
            }
        }
        paint.color = e.fontColor!!
        paint.textSize = fontSize.toFloat()
        // The baseline sits near vertical centre, e.g. viewHeight 136 and fontSize 40 give 68 + 13
        // = 81; fontColor must be non-null.
        canvas.drawText(e.textFont, (spacing * 2).toFloat(), (viewHeight / 2 + fontSize / 3).toFloat(), paint)
    }

    fun onEditFous(onEdit: Boolean) {
        this.onEdit = onEdit
        invalidate()
    }

    private var lastX: Float = 0F
    private var lastY: Float = 0F
    private var ismove: Boolean = false
    private var touchTime: Int = 0
    private var landscape = false
    private var screenfull = false

    private val mHandler = Handler()
    /**
     * Once posted, it counts seconds and reposts itself every second; on the third tick it clears
     * isShowTool and redraws.
     */
    private val touchRun = object : Runnable {
        override fun run() {
            touchTime++
            if (touchTime == 3) {
                isShowTool = false
                invalidate()
            }
            mHandler.postDelayed(this, 1000)
        }
    }
    private var tempX: Float = 0f
    private var tempY: Float = 0f
    /**
     * In full-screen mode the event is not consumed. Raw coordinates drive movement because the
     * view itself moves under the finger, while local coordinates are used for icon hit-testing.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        Log.e("自定义水印", "是否全屏" + screenfull)
        if (screenfull)
            return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tempX = event.x
                tempY = event.y

                lastX = event.rawX
                lastY = event.rawY
                //条件判断是否点击了编辑按钮
                if (changeRect.contains(tempX.toInt(), tempY.toInt())) {
                    touchType = 2
                } else if (closeRect.contains(tempX.toInt(), tempY.toInt())) {
                    touchType = 1
                } else {
                    touchType = 0
                    ismove = false
                }
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves do nothing unless the watermark is in edit mode.
                if (!onEdit)
                    return false
                when (touchType) {

                    0 -> {//  移动
                        // Any movement of at least 0.3 px marks a drag, so the later ACTION_UP is
                        // not taken as a tap.
                        if (Math.abs(event.rawX - lastX) >= 0.3 || Math.abs(event.rawY - lastY) >= 0.3)
                            ismove = true

                        val defX = viewX
                        val defY = viewY

                        viewX += (event.rawX - lastX).toInt()
                        viewY += (event.rawY - lastY).toInt()

                        // Overshooting the right or bottom bound restores the previous position,
                        // e.g. maxWidth 1000, width 200, viewX 790 plus 20 gives 1010, so viewX
                        // stays 790; crossing left or top clamps to 0.
                        if (viewX + viewWidth >= maxWidth) { //移动时X边界位置是否达到最大范围
                            viewX = defX
                        } else if (viewX <= 0) {
                            viewX = 0
                        }

                        if (viewY + viewHeight >= maxHeight) { //移动时Y边界位置是否达到最大范围
                            viewY = defY
                        } else if (viewY <= 0) {
                            viewY = 0
                        }

                        // Stores the position unscaled, e.g. viewX 400 at scale 0.5 is stored as
                        // 800.
                        if (landscape) {
                            entiy?.crossX = (viewX / scale).toInt()
                            entiy?.crossY = (viewY / scale).toInt()
                        } else {
                            entiy?.x = (viewX / scale).toInt()
                            entiy?.y = (viewY / scale).toInt()
                        }

                        onWatermarkListener?.onPositionChanged(this@WatermarkTextView, viewX, viewY)
                    }

                    2 -> {// 控制缩放


                        val dX = event.rawX - lastX
                        val defWidth = viewWidth
                        val defHeight = viewHeight
                        val defSize = fontSize

                        // Each move event with a horizontal delta of at least 3 px changes
                        // fontSize by exactly 2, whatever the delta's size.
                        if (dX >= 3) {
                            fontSize += 2
                        } else if (dX <= -3) {
                            fontSize -= 2
                        }

                        // These checks use the box from before this step; since initWidthAndHeight
                        // then recomputes the size from fontSize, reverting fontSize is what
                        // actually blocks the change.
                        if (viewX + viewWidth >= maxWidth && dX > 0) //宽度是否达到最大宽度范围
                        {
                            viewWidth = defWidth
                            fontSize = defSize
                        }
                        if (viewY + viewHeight >= maxHeight && dX > 0)//高度是否达到最大高度范围
                        {
                            viewHeight = defHeight
                            fontSize = defSize
                        }
                        if ((viewWidth <= minWidth || fontSize <= 0) && dX < 0)//缩小时控制最小显示范围
                        {
                            viewWidth = defWidth
                            viewHeight = defHeight
                            fontSize = defSize
                        }

                        initWidthAndHeight()

                        if (landscape) {
                            entiy?.crossWidth = (viewWidth / scale).toInt()
                            entiy?.crossHeight = (viewHeight / scale).toInt()
                            entiy?.crossFontSize = (fontSize / scale).toInt()
                        } else {
                            entiy?.width = (viewWidth / scale).toInt()
                            entiy?.height = (viewHeight / scale).toInt()
                            entiy?.fontSize = (fontSize / scale).toInt()
                        }

                        onWatermarkListener?.onSizeChanged(this@WatermarkTextView, viewWidth, viewHeight)
                    }

                }
                // Saving the raw position after each move makes the next delta incremental.
                lastX = event.rawX
                lastY = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                if (onEdit) {
                    val dx = event.x
                    val dy = event.y
                    // A release over the close icon closes in edit mode whatever gesture began;
                    // otherwise, in either mode, a tap without movement enters edit mode and
                    // reports selection.
                    if (closeRect.contains(dx.toInt(), dy.toInt())) { // 删除
                        onWatermarkListener?.onCloseClicked(this@WatermarkTextView)
                    } else if (touchType == 0 && !ismove) {
                        onEditFous(true)
                        onWatermarkListener?.onWatermarkSelected(this@WatermarkTextView, data)
                    }

                } else {
                    if (touchType == 0 && !ismove) {
                        onEditFous(true)
                        onWatermarkListener?.onWatermarkSelected(this@WatermarkTextView, data)
                    }
                }
            }
        }
        return true
    }

    /**
     * Stores the colour together with the picker positions so the colour picker can be restored
     * later.
     */
    fun setColor(color: Int, colordiskX: Float, colordiskY: Float, colorprogressX: Float) {
        entiy!!.fontColor = color
        entiy?.colordiskX = colordiskX
        entiy?.colordiskY = colordiskY
        entiy?.colorprogressX = colorprogressX
        invalidate()
    }

    fun setFontType(font: WatermarkFont) {
        entiy!!.fontType = font
        invalidate()
    }


    /**
     * 初始化复现自定义水印的数据
     */
    fun setScale(scale: Float, maxWidth: Int, maxHeight: Int, landscape: Boolean, screenfull: Boolean) {
        this.landscape = landscape
        this.screenfull = screenfull

        val e = entiy
        if (landscape) {
            viewWidth = (e!!.crossWidth!! * scale).toInt()
            viewHeight = (e.crossHeight!! * scale).toInt()
            viewX = (e.crossX!! * scale).toInt()
            viewY = (e.crossY!! * scale).toInt()
            fontSize = (e.crossFontSize!! * scale).toInt()
        } else {
            viewWidth = (e!!.width!! * scale).toInt()
            viewHeight = (e.height!! * scale).toInt()
            viewX = (e.x!! * scale).toInt()
            viewY = (e.y!! * scale).toInt()
            fontSize = (e.fontSize!! * scale).toInt()
        }

        // The icon size and spacing must be scaled before initWidthAndHeight, which uses spacing
        // for padding; e.g. scale 0.5 turns a 48 px icon into 24 and spacing into 12.
        icoWidth = (closeView.width * scale).toInt()
        minWidth = (xMinWidth * scale).toInt()
        spacing = icoWidth / 2

        // This replaces the width and height just read from the entity with values computed from
        // the text and scaled fontSize.
        initWidthAndHeight()

        this.scale = scale
        this.maxWidth = maxWidth
        this.maxHeight = maxHeight

        // Both callbacks report view-pixel values so the parent can position and size the view.
        onWatermarkListener?.onPositionChanged(this@WatermarkTextView, viewX, viewY)
        onWatermarkListener?.onSizeChanged(this@WatermarkTextView, viewWidth, viewHeight)

        invalidate()
    }

    fun setText(text: String) {
        val defText = entiy!!.textFont
        entiy!!.textFont = text

        val defWidth = viewWidth
        val defHeight = viewHeight
        val defSize = fontSize

        // Recomputes the width for the new text at the current fontSize; the height does not
        // depend on the text.
        initWidthAndHeight()

        // A size that would cross the max bound keeps the old value; past the right bound the old
        // text is kept too, so the text still fits its box. The minWidth rule also restores
        // fontSize, which setText does not change.
        if (viewX + viewWidth >= maxWidth) {
            viewWidth = defWidth
            entiy!!.textFont = defText
        }
        if (viewY + viewHeight >= maxHeight) {
            viewHeight = defHeight
        }
        if (viewWidth <= minWidth) {
            viewWidth = defWidth
            viewHeight = defHeight
            fontSize = defSize
        }

        // Reports the possibly reverted size; the entity's stored width and height are not updated
        // here.
        onWatermarkListener?.onSizeChanged(this@WatermarkTextView, viewWidth, viewHeight)

        invalidate()
    }

    /**
     * onWatermarkCreated comes from the constructor, onPositionChanged from dragging and setScale,
     * onSizeChanged from resizing, setScale and setText, onCloseClicked from a release over the
     * close icon, and onWatermarkSelected from a tap without movement.
     */
    interface OnWatermarkListener {
        fun onWatermarkSelected(view: View, font: WaterFontEntity.Font)
        fun onSizeChanged(view: View, width: Int, height: Int)
        fun onCloseClicked(view: View)
        fun onPositionChanged(view: View, x: Int, y: Int)
        fun onWatermarkCreated(view: View, width: Int, height: Int, x: Int, y: Int)
    }

}
