/*
 * A TextureView clipped to a rounded rectangle with 15 dp corners, the same shape as the
 * surface-view variant.
 */
package com.solnero.androidvideochanger.recorde.floatwindow

import android.content.Context
import android.graphics.Outline
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider
import app.graphics.util.DensityUtils
import com.solnero.androidvideochanger.main.App

/**
 * <pre>
 *     desc   : 悬浮窗摄像头
</pre> */
class FloatingCameraTextureView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : TextureView(context!!, attrs, defStyleAttr) {

    /**
     * Converted to pixels once at construction, using the App instance for density.
     */
    private val cornerRadius = DensityUtils.dp2px(App.getInstance(),15F)

    init {
        // The outline is built from the measured size, and clipToOutline cuts the texture content
        // to it.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(
                    Rect(0, 0, view.measuredWidth, view.measuredHeight),
                    cornerRadius.toFloat()
                )
            }
        }
        clipToOutline = true
    }
}
