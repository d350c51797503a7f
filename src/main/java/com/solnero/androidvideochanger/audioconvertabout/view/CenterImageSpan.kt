/*
 * Draws an image span inside text and fits the line metrics to the image's height. getSize runs
 * first: it grows the line when the image is taller than the font, and otherwise records that the
 * image is small in isSmallImage. draw then reads that flag and either puts the image's bottom on
 * the line's bottom or centres it vertically in the line.
 */
package com.solnero.androidvideochanger.audioconvertabout.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

class CenterImageSpan(context: Context, resourceId: Int) :
    ImageSpan(context, resourceId, ALIGN_CENTER) {

    var isSmallImage = false;

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        val drawable: Drawable = drawable
        canvas.save()
        // Puts the image's bottom edge on the line's bottom. For example, with top 0, bottom 50
        // and a 20 px image whose bounds end at 20, transY is 30 and then 30 - (25 - 10) = 15, so
        // the image covers 15..35, centred on the line.
        var transY: Int = bottom - drawable.bounds.bottom
        //计算y方向的位移
        if (isSmallImage) {
            transY -= (bottom - top) / 2 - drawable.bounds.height() / 2 //居中绘制
        }
        canvas.translate(x, transY.toFloat())
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        val drawable = drawable
        val rect: Rect = drawable.bounds
        if (fm != null) {
            val fmPaint = paint.fontMetricsInt
            val fontHeight = fmPaint.descent - fmPaint.ascent
            val drHeight = rect.bottom - rect.top
            // Example: ascent -30 and descent 10 give a font height of 40. A 60 px image makes
            // space 10, so the ascent becomes -40 and the descent 20, with equal padding above and
            // below.
            if (drHeight > fontHeight) {
                //如果图片高度大于文字的高度，则上下都要空出一定高度
                isSmallImage = false
                val space: Int = (drHeight - fontHeight) / 2
                fm.ascent = fmPaint.ascent - space
                fm.top = fmPaint.ascent - space
                fm.bottom = fmPaint.descent + space
                fm.descent = fmPaint.descent + space
            } else {
                //如果图片高度不大于文字的高度，则正常按行高绘制
                isSmallImage = true
                fm.ascent = -rect.bottom
                fm.descent = 0
                fm.top = fm.ascent
                fm.bottom = 0
            }
        }
        // The span is as wide as the drawable's right bound, which is its width when the bounds
        // start at 0.
        return rect.right
    }
}
