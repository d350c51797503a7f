/*
 * Base activity that inflates a data-binding layout, makes the status bar transparent with the
 * layout drawn beneath it, pins the font scale to 1.0 and then hands setup to subclasses.
 * Subclasses supply the layout id, initView and bindEvent, which onCreate calls in that order
 * after the binding exists.
 */
package com.telrolin.frame.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Activity基类
 */
abstract class BaseKtActivity<VDB : ViewDataBinding> : AppCompatActivity() {
    protected lateinit var mContext: Context
    lateinit var mVDB: VDB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //初始化Context
        mContext = this

        // A layout id of 0 skips inflation and leaves mVDB uninitialized, so reading it then
        // throws UninitializedPropertyAccessException.
        getLayoutId().takeIf { it != 0 }?.let {
            mVDB = DataBindingUtil.setContentView(this, it)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Dark status bars keep light icons. Otherwise SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // switches the icons to dark for light backgrounds.
            if (isDarkStatusBar()) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // Runs after the binding and window flags are set, so subclasses can use mVDB here.
        initView(savedInstanceState)
        bindEvent()
    }

    override fun getResources(): Resources? {
        val res = super.getResources()
        val config = res?.configuration
        // Resetting the scale to 1.0 ignores the system font size setting, so text sizes stay as
        // designed.
        if (config != null && config.fontScale != 1.0f) {//非默认值
            config.fontScale = 1.0f
            res.updateConfiguration(config, res.displayMetrics)
        }
        return res
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.0f) {
            // Reading resources triggers the getResources override, which resets the scale before
            // the superclass handles the change.
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    fun showToast(mesString: String) {
        Toast.makeText(mContext, if (mesString.isEmpty()) "msg is null" else mesString, Toast.LENGTH_SHORT).show()
    }

    /**
     * 获取当前 Activity 的布局
     */
    protected abstract fun getLayoutId(): Int

    /**
     * 初始化View
     */
    protected abstract fun initView(savedInstanceState: Bundle?)

    /**
     * 状态栏是否为深色
     */
    protected open fun isDarkStatusBar() = false

    /**
     * 绑定事件
     */
    protected abstract fun bindEvent()
}
