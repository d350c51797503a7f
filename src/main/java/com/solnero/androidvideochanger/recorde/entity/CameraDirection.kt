/*
 * Serializable holder for a camera view's position, size, border color and color-disk state. The
 * 160 dp default size is converted to pixels through App.getInstance() during construction, so the
 * app instance must exist first.
 */
package com.solnero.androidvideochanger.recorde.entity

import app.graphics.util.DensityUtils
import com.solnero.androidvideochanger.main.App
import java.io.Serializable

class CameraDirection : Serializable {
    /** 色盘x坐标  */
    var colorDiskX = 0f

    /** 色盘y坐标  */
    var colorDiskY = 0f

    /** 透明度百分比  */
    var colorProcess = 0f

    /** 相机宽度  */
    var width = DensityUtils.dp2px(App.getInstance(), 160f)

    /** 相机高度  */
    var height = DensityUtils.dp2px(App.getInstance(), 160f)

    /** 255 -1 0xffffffff  */
    var boderColor = -1

    /** 相机x坐标位置  */
    var x = 0

    /** 相机Y坐标位置  */
    var y = 0

    constructor()

    /**
     * @param x x坐标
     * @param y y坐标
     */
    constructor(x: Int, y: Int) {
        // This constructor sets only the position; every other field keeps its default.
        this.x = x
        this.y = y
    }

    companion object {
        private const val serialVersionUID = 697034164616162324L
    }
}
