/*
 * Extends the view-model activity base with three things: a loading dialog driven by the view
 * model's loading flag, a font scale pinned at 1.0, and page properties for Sensors analytics auto
 * tracking. When bindViewModel runs, the view model already exists, so its loading LiveData can be
 * observed with the activity as lifecycle owner. Subclasses supply only the page name used for
 * tracking.
 */
package com.solnero.androidvideochanger.recorde.base

import android.content.res.Configuration
import android.content.res.Resources
import androidx.databinding.ViewDataBinding
import com.solnero.androidvideochanger.recorde.dialog.LoadingDialog2
import com.solnero.sensors.utils.SensorsUtil
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import org.json.JSONException
import org.json.JSONObject

abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding>(
    useDataBinding: Boolean = true,
    hideStatusBarEnabled: Boolean = true
) : BaseVMActivity<VM, DB>(useDataBinding, hideStatusBarEnabled), ScreenAutoTracker {

    val loadingDialog by lazy { LoadingDialog2(this) }

    override fun bindViewModel() {
        super.bindViewModel()
        // When createViewModel returns null, mViewModel was never assigned, and reading it would
        // throw UninitializedPropertyAccessException.
        if (createViewModel() != null) {
            mViewModel.getLoading().observe(this, this::updateLoadingDialog)
        }

    }

    private fun updateLoadingDialog(showLoading: Boolean) {
        loadingDialog.setLoading(showLoading)

    }

    /**
     * Every resource lookup resets a changed scale to 1.0 (for example, a system setting of 1.3),
     * so text keeps its designed size; updateConfiguration runs only when the scale differs.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        resources?.apply {
            configuration?.apply {
                if (fontScale != 1.0f) {
                    fontScale = 1.0f
                    updateConfiguration(this, displayMetrics)
                }
            }
        }
        return resources
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject  = SensorsUtil.buildPageProperties(getPageName())

    override fun getScreenUrl(): String  = ""

    protected abstract fun getPageName(): String

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1.0f) {
            getResources() // 重置字体缩放
        }
        super.onConfigurationChanged(newConfig)
    }
}
