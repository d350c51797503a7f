/*
 * Shows a static screen about importing documents from outside the app. It builds a message with
 * part of its text coloured, pushes the title bar down by the status bar height, and closes when
 * the close image is tapped.
 */
package com.zaltevio.inscriptionuimodule.activity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log

import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.base.BaseActivity
import com.zaltevio.inscriptionuimodule.databinding.ActivityImportDocumentsBinding

import app.toast.StatusBarUtils

class ImportDocumentsActivity:BaseActivity<BaseViewModel,ActivityImportDocumentsBinding>(){
    override fun getLayoutId(): Int? {
        return R.layout.activity_import_documents
    }

    override fun initView(savedInstanceState: Bundle?) {
        var builder= SpannableStringBuilder("欢迎使用“星河影音工作室”，如果您需要从外部导入文档，我们为您提供以下导入方法：")
        // resources is read as nullable; if it is null, the span passed to setSpan is null too.
        val colorStateList = resources?.let {
            ForegroundColorSpan(
                it.getColor(
                    R.color.color_1675FE
                )
            )
        }
        // Highlights the quoted app name
        builder.setSpan(colorStateList,5,12,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        mBinding.tvToast.text=builder
        // The top padding equals the status bar height, so the title row sits below the status
        // bar.
        mBinding.rlTitle.setPadding(0, StatusBarUtils.statusBarHeight, 0, 0)
        mBinding.imgClose.setOnClickListener {
            finish()
        }
        Log.e("devuser","状态栏高度"+ StatusBarUtils.statusBarHeight)
    }

    /**
     * Tells BaseActivity that this screen does not want a dark status bar.
     */
    override fun isDarkStatusBar(): Boolean {
        return false
    }

    override fun getViewModel(): BaseViewModel? = null

}
