/*
 * Shows a dialog fragment as a full-width sheet pinned to the bottom of the screen that slides up
 * into place when it opens. The base class takes the layout resource and the two overrides for
 * gravity and width scale. onViewCreated first lets the subclass fill its views through initView,
 * then animates the binding's root.
 */
package com.solnero.androidvideochanger.audioconvertabout.view

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.solnero.androidvideochanger.audioconvertabout.base.BaseFragmentDialog

abstract class BottomMenu<T : ViewDataBinding>(@LayoutRes resId: Int) : BaseFragmentDialog<T>(resId) {

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getScaleWidth(): Float {
        return 1f
    }


    /**
     * 从下往上进入
     */
    private fun slideToUp(view: View?) {
        // Moves the view from one full own-height below its final place (Y from 1.0 to 0.0,
        // relative to itself), so it rises from the bottom edge. fillAfter keeps it at the end
        // position once the 400 ms run is over.
        val slide = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        slide.duration = 400
        slide.fillAfter = true
        slide.isFillEnabled = true
        view?.run {
            startAnimation(slide)
        }
        slide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {}
        })

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        val root = dataBinding.root
        // The animation starts only after initView, so the subclass has already filled the content
        // that slides in.
        slideToUp(root)
    }

    abstract fun initView()

}
