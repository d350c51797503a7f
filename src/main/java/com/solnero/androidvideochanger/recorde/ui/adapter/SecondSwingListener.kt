/*
 * Middle link of the shake: VideoTypeAdapter sets it on the 5° to −5° swing, and when that swing
 * ends it starts the stored return swing on the same view.
 */
package com.solnero.androidvideochanger.recorde.ui.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

/**
 * 类说明：抖动回调2
 */
class SecondSwingListener(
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
