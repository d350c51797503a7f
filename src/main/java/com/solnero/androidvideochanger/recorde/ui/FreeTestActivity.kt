/*
 * Shows the trial dialog over the tools layout and reports a page view when it starts. The
 * dialog's joinVip callback opens the cashier page with this popup named as its source, and its
 * record callback returns result code 100 to the caller. Both callbacks finish the activity.
 */
package com.solnero.androidvideochanger.recorde.ui

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.dialog.PermissionDialogHelper

class FreeTestActivity : BaseActivity<BaseViewModel, ViewDataBinding>() {

    override fun getLayoutId(): Int? {
        return R.layout.activity_tools_dispense
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName(): String = "试用弹窗"

    override fun initView(savedInstanceState: Bundle?) {
        SensorsReporter.trackPageView("录制屏幕_录制前弹窗")
        PermissionDialogHelper.showFreeTestDialog(context = this, joinVip = {
            RouteNavigator.openCashier(
                this,
                "录制屏幕_录制前弹窗",
                "录制屏幕"
            )
            finish()
        }, record = {
            setResult(100)
            finish()
        })
    }
}
