/*
 * Serializable watermark layout of text and image items. Each item keeps one geometry set and a
 * second, cross-prefixed set, with the isScreenFull and landscape flags held at the top level.
 */
package com.solnero.androidvideochanger.recorde.entity

import android.graphics.Color
import java.io.Serializable
import java.util.ArrayList

class WaterFontEntity : Serializable {
    var isScreenFull: Boolean = false
    var landscape: Boolean = false
    /**
     * Both item lists start null rather than empty.
     */
    var fonts: ArrayList<Font>? = null
    var images: ArrayList<Image>? = null

    class Font : Serializable {
        var textFont: String = "这里是输入的水印文字"
        var x: Int = 0
        var y: Int = 0
        var width: Int = 0
        var height: Int = 0
        /**
         * fontSize and crossFontSize both default to 80 but are stored apart, one for each
         * geometry set.
         */
        var fontSize: Int = 80
        var fontColor: Int = Color.WHITE
        var fontType: WatermarkFont? = null
        var crossWidth: Int = 0
        var crossHeight: Int = 0
        var crossX: Int = 0
        var crossY: Int = 0
        var crossFontSize: Int = 80
        var colorprogressX: Float = 0f
        var colordiskX: Float = 0f
        var colordiskY: Float = 0f
        var fisrtCreate: Boolean = true

        /**
         * This runs after the property initializers above, so a new Font starts with FONT_SYSTEM
         * rather than null.
         */
        init {
            fontType = WatermarkFont.FONT_SYSTEM
        }
    }

    class Image : Serializable {

        var x: Int = 0
        var y: Int = 0
        var width: Int = 0
        var height: Int = 0
        var crossWidth: Int = 0
        var crossHeight: Int = 0
        var crossX: Int = 0
        var crossY: Int = 0
        var imagePath: String = ""
        var fisrtCreate: Boolean = true


    }


}
