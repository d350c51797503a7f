package com.solnero.androidvideochanger.audioconvertabout.player

import androidx.annotation.IntRange

/**
 * @Description: kt扩展函数
 */

/**
 * 设置速率 等级
 *
 * @receiver HdPlayer
 * @param level Int  0-5
 * @return Float
 */
fun HdPlayer.setSpeedByLevel(@IntRange(from = 0, to = 5) level: Int): Float {
    // Level 2 and any out-of-range level map to normal speed. The mapped speed is returned even if
    // setSpeed ignores it because nothing is loaded yet.
    val speed = when(level) {
        0 -> 0.5f
        1 -> 0.75f
        3 -> 1.25f
        4 -> 1.5f
        5 -> 2f
        else -> 1f
    }
    this.setSpeed(speed)

    return speed
}
