/*
 * Shows a full-width bottom dialog with three copy actions (recognition result, translation
 * result, or both) plus cancel, and passes the chosen action to a callback supplied by the caller.
 * Callers use show(callback), which stores the callback and then calls show(). On first display
 * the base show() runs onCreate, which inflates the binding and wires the click listeners; after
 * that the VIP badges are set from mShowVip. Each action button notifies the callback, if there is
 * one, and then dismisses the dialog.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.DialogCopyResultSelectBinding

/**
 * 复制结果 选择 弹窗
 */
class CopyResultSelectDialog(context: Context) : BaseDialog(context, R.style.bottom_dialog) {

    private lateinit var mBinding: DialogCopyResultSelectBinding
    /**
     * Controls whether the three VIP badge icons are visible; it is read again on every show().
     */
    private var mShowVip = false

    /**
     * Nullable, so a dialog opened through the plain show() still dismisses on button taps but
     * notifies nobody.
     */
    private var mCallback: CopyResultSelectDialogCallback? = null

    /**
     * init click listener
     */
    private fun initClickListener() {
        mBinding.btnCopyRecognizeResult.setOnClickListener {
            onClickCopyRecognizeResultBtn()
        }

        mBinding.btnCopyTranslateResult.setOnClickListener {
            onClickCopyTranslateResultBtn()
        }

        mBinding.btnCopyAllResult.setOnClickListener {
            onClickCopyAllResultBtn()
        }

        mBinding.cancelText.setOnClickListener {
            onClickCancel()
        }
    }

    private fun onClickCancel() {
        dismiss()
    }

    private fun onClickCopyAllResultBtn() {
        mCallback?.onCopyAllResult()
        dismiss()
    }

    private fun onClickCopyRecognizeResultBtn() {
        // The recognition action always passes true to the callback.
        mCallback?.onCopyRecognizeResult(true)
        dismiss()
    }

    private fun onClickCopyTranslateResultBtn() {
        mCallback?.onCopyTranslateResult()
        dismiss()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置窗口大小
        setFullWidthScreen()
        // 设置 dialog 中 window 的 动画
        setDefaultDialogAnim()
        mBinding = DialogCopyResultSelectBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // 底部 dialog 弹出
        setBottomDialog()

        initClickListener()
    }


    override fun show() {
        // super.show() must come first because it runs onCreate on the first display, and mBinding
        // is only initialized there, so touching the icons before it would throw.
        super.show()

        if (mShowVip) {
            mBinding.vipCopyRecognizeIcon.visibility = View.VISIBLE
            mBinding.vipCopyTranslateIcon.visibility = View.VISIBLE
            mBinding.vipCopyAllIcon.visibility = View.VISIBLE
        } else {
            mBinding.vipCopyRecognizeIcon.visibility = View.GONE
            mBinding.vipCopyTranslateIcon.visibility = View.GONE
            mBinding.vipCopyAllIcon.visibility = View.GONE
        }
    }

    /**
     * 设置 回调, 然后显示 dialog
     */
    fun show(callback: CopyResultSelectDialogCallback) {
        this.mCallback = callback
        show()
    }

    interface CopyResultSelectDialogCallback {

        /**
         * 复制 转录 结果
         */
        fun onCopyRecognizeResult(inner: Boolean)

        /**
         * 复制 翻译 结果
         */
        fun onCopyTranslateResult()

        /**
         * 复制 全部 结果
         */
        fun onCopyAllResult()
    }

}
