/*
 * Serializable holder for watermark text and style indexes. floatIco starts null, so readers must
 * handle a list that was never set.
 */
package com.solnero.androidvideochanger.recorde.entity

import java.io.Serializable
import java.util.ArrayList

class FloatEntity : Serializable {

    /**
     * 是否是设置过的
     */
    var waterset = false

    /**
     * 水印文字内容
     */
    var watermarktext: String? = null

    /**
     * 水印样式下标
     */
    var scoreIndex = 0

    /**
     * 悬浮球样式下标
     */
    var floatIndex = 0

    /**
     * 悬浮球样式集合
     */
    var floatIco: ArrayList<String>? = null

}
