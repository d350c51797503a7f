/*
 * Base activity on top of BaseVMActivity. On create it makes the status bar transparent and lets
 * content draw under it, and an overridable hook picks light or dark status bar icons. It keeps
 * the font scale at 1.0 by rewriting the resources configuration each time resources are read.
 * onConfigurationChanged reads resources when the incoming scale differs, so the scale is reset
 * before the superclass sees the change. After super.onCreate the activity stores itself in
 * context, and it offers a short toast helper.
 */
package com.zaltevio.inscriptionuimodule.base

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.databinding.ViewDataBinding

import com.welbetec.framekt.base.BaseVMActivity
import com.welbetec.framekt.base.BaseViewModel

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding>(
    useDataBinding: Boolean = true,
    hideStatusBarEnabled: Boolean = true
) : BaseVMActivity<VM, DB>(useDataBinding, hideStatusBarEnabled) {
    /**
     * The default of true leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so icons stay light.
     * Subclasses return false to add that flag and get dark icons on a light bar.
     */
    protected open fun isDarkStatusBar(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    lateinit var context: Context

    override fun onPause() {
        super.onPause()
    }

    // Keep the font scale fixed at 1.0 regardless of the system setting
    override fun getResources(): Resources? {
        var res: Resources? = super.getResources()
        // updateConfiguration writes the change back, so the scale then reads 1.0 and later calls
        // skip this branch. For example, a system scale of 1.3 is rewritten once, until the system
        // value changes again.
        if (res != null && res.configuration != null && res.configuration.fontScale != 1.0f) {
            val configuration: Configuration = res.configuration
            configuration.fontScale = 1.0f
            res.updateConfiguration(configuration, res.displayMetrics)
        }
        return res
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.0f) {
            // Reading the property runs getResources above, which resets fontScale to 1.0 before
            // super handles the new configuration.
            resources
        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the only assignment, so reading the lateinit context before onCreate throws.
        context = this
        // API 23 and up use a system-drawn transparent status bar with content under it. API 19 to
        // 22 fall back to the translucent-status flag.
        if (Build.VERSION.SDK_INT >= 23) {
            window.run {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                if (isDarkStatusBar()) {
                    decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                } else {
                    decorView.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the statusBarColor assignment
                // to take effect.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

    }

    fun showToast(test:String){
        Toast.makeText(this,test,Toast.LENGTH_SHORT).show()
    }

}
