/*
 * Shows a user-chosen image as a watermark overlay that can be dragged and resized, and stores its
 * placement in a WaterFontEntity.Image record. On construction the bitmap is decoded from the
 * record's path, and the view either gets a default size centred on screen (first creation) or
 * takes the stored values, then reports them through onInitialized. setScale turns the stored
 * unscaled values (the portrait set or the cross set for landscape) into view pixels. Touch
 * handling works in those pixels and writes results back divided by scale. onDraw paints the image
 * and, while onEdit is set, a border with close and resize icons whose rects the touch code then
 * hit-tests.
 */
package com.solnero.recorder.view

import util.ScreenSize
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import app.graphics.util.DensityUtils
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.recorde.entity.WaterFontEntity
import java.io.Serializable
import java.util.regex.Pattern

/**
 * 自定义水印
 */
class WatermarkImageView @JvmOverloads constructor(
        context: Context?, data: WaterFontEntity.Image?, onWatermarkListener: WatermarkListener,
        attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context!!, attrs, defStyleAttr), Serializable {
    /**
     * Placement record shared with the caller: x/y/width/height hold the portrait layout and the
     * cross fields hold the landscape one, all before scaling.
     */
    var data: WaterFontEntity.Image? = data
    private var isAlter = false
    //是否处于编辑状态
    var onEdit = false
    /**
     * Touch-down point in the view's own coordinates, used only to pick the touch type.
     */
    private var tempX = 0f
    private var tempY = 0f
    /**
     * Last raw (screen) pointer position. Raw coordinates do not depend on where the view sits, so
     * deltas stay right while the view is being moved.
     */
    private var lastX = 0f
    private var lastY = 0f
    private val round: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_colordisk_round)
    private val roundRect = Rect()
    private val minSize = DensityUtils.dp2px(App.getInstance(), 80.0f)


    private var isShowTool = true
    private val closeIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_watermark_close)
    private val changeIcon: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.icon_watermark_change)

    var imageBitmap: Bitmap = BitmapFactory.decodeFile(data!!.imagePath)


    private val closeRect = Rect()
    private val changeRect = Rect()
    private var touchType //0拖动  1关闭  2缩放
        = -1
    private var endColor = Color.RED
    var borderColor = Color.WHITE
    private var lineWidth = 3f
    /**
     * Base minimum width before scaling. minWidth is this value times scale once setScale runs,
     * and is 400 during init.
     */
    private val xMinWidth = 400
    private var minWidth = xMinWidth
    private var scale = 1f //比例
    /**
     * Width divided by height of the source bitmap. Resizing uses it to keep the aspect ratio.
     */
    private var imageScale = 1f //图片比例

    //图标的宽度
    private var icoWidth = closeIcon.width
    /**
     * Current size and offset in scaled view pixels. They are rebuilt from data in setScale and
     * updated by touch moves.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private var viewX = 0
    private var viewY = 0

    //图标的间隔
    var spacing = 0
    private var onWatermarkListener: WatermarkListener? = onWatermarkListener

    init {
        spacing = icoWidth / 2
        if (data != null) {
            imageBitmap = BitmapFactory.decodeFile(data!!.imagePath)
            imageScale = imageBitmap.width.toFloat() / imageBitmap.height
            if (data?.fisrtCreate!!) {
                // Default width comes from initSizeWidth, and height follows the bitmap's aspect
                // ratio. For example, a 2000x1000 image on a 1080-wide screen gets width 400 and
                // height 200.
                viewWidth = initSizeWidth(imageBitmap.width, ScreenSize.getScreenWidth(this.context))
                viewHeight = (viewWidth / (imageBitmap.width
                        .toFloat() / imageBitmap.height)).toInt()
                data!!.width = viewWidth
                data!!.height = viewHeight
                data!!.crossHeight = viewHeight
                data!!.crossWidth = viewWidth
                data!!.fisrtCreate = false
                // Centres the watermark on the screen for portrait.
                data!!.x = ScreenSize.getScreenWidth(this.context) / 2 - data!!.width / 2
                data!!.y = ScreenSize.getScreenHeight(this.context) / 2 - data!!.height / 2
                viewX = data!!.x
                viewY = data!!.y
                // For the landscape (cross) layout the screen's height serves as the horizontal
                // extent and its width as the vertical one.
                data!!.crossX = ScreenSize.getScreenHeight(this.context) / 2 - data!!.width / 2
                data!!.crossY = ScreenSize.getScreenWidth(this.context) / 2 - data!!.height / 2
              Log.e(
                  "自定义水印",
                  "初始化1"
                )

            } else {
                // On later creations the stored portrait values are reused as they are.
                viewWidth = data!!.width
                viewHeight = data!!.height
                viewX = data!!.x
                viewY = data!!.y
              Log.e(
                  "自定义水印",
                  "初始化2"
                )

            }
            // Called only when data is non-null, after the size and offset are known.
            onWatermarkListener.onInitialized(this, viewWidth, viewHeight, viewX, viewY)
        }
    }

    //递归水印文件的高度
    fun initSizeHeight(i: Int, i1: Int):Int {
        if (i > i1 / 2 ) {
            return initSizeHeight(i / 2,i1)
        }
        return 0
    }

    //递归水印文件的宽度
    fun initSizeWidth(imageWidth: Int, screenWidth: Int):Int {

        return if (imageWidth > screenWidth/2.3) {
            if (imageWidth / 2 < minWidth) {
                minWidth
            } else {
                initSizeWidth( imageWidth / 2, screenWidth)
            }
        } else {
            imageWidth
        }
    }


     fun isContainChinese(str: String?): Boolean {
        val p = Pattern.compile("[\u4e00-\u9fa5]")
        val m = p.matcher(str)
        return m.find()
    }

    private val displayMetrics = Resources.getSystem().displayMetrics
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val roundRect = Rect()

        Log.e(
            "自定义水印",
            "图片绘制:" + (imageBitmap.width / 5 - spacing).toString() + " " + (imageBitmap.height / 5 - spacing) + " "
        )
        // Destination rect inset by spacing on every side. The bitmap is stretched into it, so its
        // drawn size follows viewWidth/viewHeight and not the bitmap's own size.
        roundRect[0 + spacing, 0 + spacing, viewWidth - spacing] = viewHeight - spacing
        canvas.drawBitmap(imageBitmap, null, roundRect, null)

        // The border and icons are drawn only in edit mode.
        if (onEdit) {
            val paint = Paint()
            paint.strokeWidth = lineWidth
            paint.color = borderColor
            // The four lines trace the same inset rectangle that the image fills.
            canvas.drawLine(0f + spacing, 0f + spacing, 0f + spacing, viewHeight - spacing.toFloat(), paint)
            canvas.drawLine(0f + spacing, 0f + spacing, viewWidth - spacing.toFloat(), 0f + spacing, paint)
            canvas.drawLine(
                0f + spacing,
                viewHeight - spacing.toFloat(),
                viewWidth - spacing.toFloat(),
                viewHeight - spacing.toFloat(),
                paint
            )
            canvas.drawLine(
                viewWidth - spacing.toFloat(),
                0f + spacing,
                viewWidth - spacing.toFloat(),
                viewHeight - spacing.toFloat(),
                paint
            )
            // The resize icon occupies the bottom-right icoWidth square and the close icon the
            // top-left one. These rects are only set here, so they stay empty (matching no touch)
            // until the view has been drawn once in edit mode.
            changeRect[viewWidth - icoWidth, viewHeight - icoWidth, viewWidth] = viewHeight
            closeRect[0, 0, icoWidth] = icoWidth
            canvas.drawBitmap(changeIcon, null, changeRect, null)
            canvas.drawBitmap(closeIcon, null, closeRect, null)
        }
    }

    //控制图标的显示
    fun onEditFous(onEdit: Boolean) {
        // Sets edit mode and redraws so that the border and icons appear or disappear.
        this.onEdit = onEdit
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // In full-screen mode no touches are consumed, so the watermark cannot be moved or
        // selected.
        if (screenfull) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tempX = event.x
                tempY = event.y
                lastX = event.rawX
                lastY = event.rawY
                // The resize icon is checked before the close icon. Any touch outside both counts
                // as a drag or tap and resets the movement flag.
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
                // Moving and resizing require edit mode. Outside it a press can only end as a tap.
                if (!onEdit) {
                    return false
                }
                if (touchType == 0) {
                    // Any raw movement of at least 0.3 px marks the gesture as a drag, so
                    // ACTION_UP will not treat it as a tap.
                    if (Math.abs(event.rawX - lastX) >= 0.3 || Math.abs(event.rawY - lastY) >= 0.3) {
                        ismove = true
                    }
                    //移动和触动方向一致
                    val tempViewX = viewX
                    val tempViewY = viewY
                    Log.e(
                        "自定义水印",
                        "拖动" + event.rawX.toString() + " " + lastX + " " + viewX.toString()
                    )
                    // Moves by the raw pointer delta. If the right or bottom edge would reach
                    // maxWidth/maxHeight, the old offset is restored rather than clamped; a
                    // negative offset snaps to 0.
                    viewX += (event.rawX - lastX).toInt()
                    viewY += (event.rawY - lastY).toInt()
                    if (viewX + viewWidth >= maxWidth) {
                        viewX = tempViewX
                    } else if (viewX <= 0) {
                        viewX = 0
                    }
                    if (viewY + viewHeight >= maxHeight) {
                        viewY = tempViewY
                    } else if (viewY <= 0) {
                        viewY = 0
                    }
                    // Writes the new offset back to the field set matching the orientation, in
                    // unscaled units. For example, viewX 130 at scale 0.5 is stored as 260.
                    if (landscape) {
                        data?.crossX = (viewX / scale).toInt()
                        data?.crossY = (viewY / scale).toInt()
                    } else {
                        data?.x = (viewX / scale).toInt()
                        data?.y = (viewY / scale).toInt()
                    }
                    if (null != onWatermarkListener) {
                        onWatermarkListener!!.onPositionChanged(this, viewX, viewY)
                    }
                } else if (touchType == 2) {
                    // Only horizontal movement resizes, and height follows the aspect ratio. With
                    // imageScale 2, width 400 and a drag of +20, the size becomes 420x210.
                    val distX: Float = event.rawX - lastX
                    val distY = event.rawY
                    //尺寸修改是不考虑方向的
                    val tempViewWidth = viewWidth
                    val tempViewHeight = viewHeight
                    viewWidth += distX.toInt()
                    viewHeight = (viewWidth / imageScale).toInt()
                    // A grow that would reach either bound, or a shrink to minWidth or below,
                    // restores the previous size.
                    if (viewX + viewWidth >= maxWidth && distX > 0) {
                        viewWidth = tempViewWidth
                        viewHeight = tempViewHeight
                    }
                    if (viewY + viewHeight >= maxHeight && distX > 0) {
                        viewWidth = tempViewWidth
                        viewHeight = tempViewHeight
                    }
                    if (viewWidth <= minWidth && distX < 0) {
                        viewWidth = tempViewWidth
                        viewHeight = tempViewHeight
                    }
                    if (landscape) {
                        data?.crossWidth = (viewWidth / scale).toInt()
                        data?.crossHeight = (viewHeight / scale).toInt()
                    } else {
                        data?.width = (viewWidth / scale).toInt()
                        data?.height = (viewHeight / scale).toInt()
                    }
                    if (null != onWatermarkListener) {
                        onWatermarkListener!!.onSizeChanged(this, viewWidth, viewHeight)
                    }
                }
                // Updated after every handled move, so each delta is measured from the previous
                // event and not from touch-down.
                lastX = event.rawX
                lastY = event.rawY
            }

            MotionEvent.ACTION_UP -> {
                if (!onEdit) {
                    //判断是否是点击
                    if (touchType == 0 && !ismove) {
                        onEditFous(true)
                        onWatermarkListener?.onImageSelected(this, data!!)
                    }
                } else {
                    val touchX: Float = event.x
                    val touchY: Float = event.y
                    // In edit mode, a release over the close icon reports a close whatever the
                    // touch type was at touch-down.
                    if (closeRect.contains(touchX.toInt(), touchY.toInt())) {
                        if (null != onWatermarkListener) {
                            onWatermarkListener!!.onCloseClicked(this)
                        }
                        return true
                    }
                    if (touchType == 0 && !ismove) {
                        //当前选中
                        onEditFous(true)
                        if (null != onWatermarkListener) {
                            onWatermarkListener!!.onImageSelected(this, data!!)
                        }
                    }
                }
            }

            else -> {}
        }
        // Returning true for ACTION_DOWN is what lets this view receive the following move and up
        // events.
        return true
    }

    /**
     * Non-null view of data. It throws if data is null.
     */
    val datas: WaterFontEntity.Image
        get() = data!!
    /**
     * Stores the bounds and mode used by touch handling, then rebuilds the pixel size and offset
     * from the stored values. For example, scale 0.5 with data.x 200 gives viewX 100. The icon
     * size, spacing and minimum width are rescaled too, and both position and size are reported
     * before the redraw.
     */
    fun setScale(
        scale: Float,
        maxWidth: Int,
        maxHeight: Int,
        landscape: Boolean,
        screenfull: Boolean
    ) {
        this.scale = scale
        this.landscape = landscape
        this.maxWidth = maxWidth
        this.maxHeight = maxHeight
        this.screenfull = screenfull
        if (landscape) {
            viewWidth = (datas.crossWidth * scale).toInt()
            viewHeight = (datas.crossHeight * scale).toInt()
            viewX = (datas.crossX * scale).toInt()
            viewY = (datas.crossY * scale).toInt()
        } else {
            viewWidth = (datas.width * scale).toInt()
            viewHeight = (datas.height * scale).toInt()
            viewX = (datas.x * scale).toInt()
            viewY = (datas.y * scale).toInt()
        }
      Log.e(
          "自定义水印",
          "坐标" + viewX.toString() + "屏幕宽度" + viewY
        )
      Log.e(
        "自定义水印",
        "图片参数:比例" + scale.toString() + "屏幕宽度" + maxWidth + "屏幕高度" + maxHeight + "宽度" + viewWidth + "屏幕高度" + maxHeight
      )
        // The icon size follows the scale, so spacing and the hit-rects drawn next use the scaled
        // size.
        icoWidth = (closeIcon.width * scale).toInt()
        minWidth = (xMinWidth * scale).toInt()
        spacing = icoWidth / 2
        if (null != onWatermarkListener) {
            onWatermarkListener!!.onPositionChanged(this, viewX, viewY)
            onWatermarkListener!!.onSizeChanged(this, viewWidth, viewHeight)
        }
        invalidate()
    }

    /**
     * Chooses which field set of data (the cross set or the plain set) touches and setScale read
     * and write.
     */
    private var landscape = false

    /**
     * Callbacks through which the host learns of selection, close requests and each size or
     * position change, in view pixels.
     */
    interface WatermarkListener {
        fun onImageSelected(view: View, image: WaterFontEntity.Image)
        fun onSizeChanged(view: View, width: Int, height: Int)
        fun onCloseClicked(view: View)
        fun onPositionChanged(view: View, x: Int, y: Int)
        fun onInitialized(view: View, width: Int, height: Int, x: Int, y: Int)
    }


    /**
     * Exclusive right and bottom limits for the view's far edges, set by setScale. They are 0
     * until then.
     */
    private var maxWidth = 0
    private var maxHeight = 0

    private val mHandler = Handler()
    private var touchTime = 0
    private var ismove = false
    /**
     * Set by setScale. While true, onTouchEvent ignores all input.
     */
    private var screenfull = false

    private val touchRun: Runnable = object : Runnable {
        override fun run() {
            touchTime++
            if (touchTime == 3) {
                isShowTool = false
                invalidate()
            }
            mHandler.postDelayed(this, 1000)
        }
    }

}
