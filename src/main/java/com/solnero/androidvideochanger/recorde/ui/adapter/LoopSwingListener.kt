/*
 * Closes the shake loop: VideoTypeAdapter sets it on the last swing with the first swing as next,
 * so when that swing ends the cycle starts again on the same view.
 */
package com.solnero.androidvideochanger.recorde.ui.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

/**
 * 类说明：抖动回调3
 */
class LoopSwingListener(
    private val view: View, private val nextAnimation: RotateAnimation?
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation?) {
        view.startAnimation(nextAnimation)
    }

    override fun onAnimationRepeat(animation: Animation?) {
        TODO("Not yet implemented")
    }
}
