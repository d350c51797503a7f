/*
 * Chains animations: when the animation it is set on ends, it starts the stored next rotation on
 * the same view, and VideoTypeAdapter uses it to hand its first swing to the second.
 */
package com.solnero.androidvideochanger.recorde.ui.adapter

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation

class FirstSwingListener(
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
