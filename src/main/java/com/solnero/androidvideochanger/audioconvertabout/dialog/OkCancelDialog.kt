/*
 * Shows a two-button confirmation dialog with an optional title, content text and close icon. Each
 * setter stores its value in a field. When the dialog is already showing, the setter also writes
 * the value to the views. show() applies every stored value after the base show has built the
 * layout, so setters may be called before or after showing. Both buttons report to the optional
 * callback and then dismiss, while the close icon only dismisses.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.DialogOkCancelBinding
import com.solnero.androidvideochanger.record.utils.StrokeSpan

class OkCancelDialog(context: Context) : BaseDialog(context, R.style.dialog_style) {
    private lateinit var mBinding: DialogOkCancelBinding
    private var mCallback: OkCancelDialogCallback? = null
    /**
     * Empty hides the title view; any other text is shown through StrokeSpan.createStrokedText.
     */
    private var mTitleString: String = ""
    /**
     * For the content and both button labels, empty leaves whatever text the layout already has.
     */
    private var mContent: String = ""
    private var mLeftBtnText: String = ""
    private var mRightBtnText: String = ""

    /**
     * Resolved with ContextCompat.getColor each time it is applied, so it must be a color resource
     * id, not a color value.
     */
    @ColorRes
    private var mRightBtnTextColor = R.color.dialog_btn_text_color_b

    /**
     * 关闭按钮
     */
    private var closeBtnVisible: Int = View.GONE

    /**
     * 初始化控件
     */
    private fun initView() {
        mBinding.apply {
            btnLeft.visibility = View.VISIBLE
            btnLeft.setOnClickListener {
                mCallback?.onClickOkCancelDialogLeftBtn()
                dismiss()
            }
            btnRight.setOnClickListener {
                mCallback?.onClickOkCancelDialogRightBtn()
                dismiss()
            }
            // No handler is attached while the icon is GONE, since it cannot be tapped then.
            if (closeBtnVisible == View.VISIBLE) {
                ivClose.setOnClickListener {
                    dismiss()
                }
            }
            ivClose.visibility = closeBtnVisible
        }

    }

    /**
     * 获取是否显示关闭按钮，注意的是本方法在调用 show() 之前可以调用
     */
    fun getCloseBtnVisible(): Int {
        return closeBtnVisible
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding exists only from here on; setters touch it only while isShowing, so calling
        // them earlier just records values.
        mBinding = DialogOkCancelBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        initView()
        // Touches outside the dialog do not dismiss it.
        this.setCanceledOnTouchOutside(false)
    }

    /**
     * 设置回调
     */
    fun setCallback(callback: OkCancelDialogCallback?): OkCancelDialog {
        mCallback = callback
        return this
    }

    /**
     * 设置是否显示关闭按钮，注意的是本方法在调用 show() 之前可以调用
     * @param visible Int 取值 View.VISIBLE View.GONE
     */
    fun setCloseBtnVisible(visible: Int): OkCancelDialog {
        closeBtnVisible = visible
        // Before showing, the view is updated later, when show() calls this method again with the
        // stored value.
        if (isShowing) {
            if (visible == View.VISIBLE) {
                mBinding.ivClose.setOnClickListener {
                    dismiss()
                }
            }
            mBinding.ivClose.visibility = visible
        }
        return this
    }

    fun setContent(content: String): OkCancelDialog {
        mContent = content
        if (isShowing) {
            mBinding.tvContent.text = mContent
        }
        return this
    }

    /**
     * 设置左按钮显示内容
     */
    fun setLeftBtnText(text: String): OkCancelDialog {
        mLeftBtnText = text
        if (isShowing) {
            // An empty label is stored but not applied, so the previous button text stays.
            if (mLeftBtnText.isNotEmpty()) {
                mBinding.btnLeft.text = mLeftBtnText
            }
        }
        return this
    }

    fun setRightBtnColor(@ColorRes color: Int) {
        mRightBtnTextColor = color
        if (isShowing) {
            mBinding.btnRight.setTextColor(ContextCompat.getColor(context, mRightBtnTextColor))
        }
    }

    /**
     * 设置右按钮显示内容
     */
    fun setRightBtnText(text: String): OkCancelDialog {
        mRightBtnText = text
        if (isShowing) {
            if (mRightBtnText.isNotEmpty()) {
                mBinding.btnRight.text = mRightBtnText
            }
        }
        return this
    }

    fun setTitle(title: String): OkCancelDialog {
        mTitleString = title
        if (isShowing) {
            if (mTitleString.isEmpty()) {
                mBinding.tvTitle.visibility = View.GONE
            } else {
                mBinding.tvTitle.text = StrokeSpan.createStrokedText(mTitleString)
                mBinding.tvTitle.visibility = View.VISIBLE
            }
        }
        return this
    }

    override fun show() {
        // super.show() creates the dialog, running onCreate on first use, so mBinding is ready
        // before the stored values below are applied.
        super.show()
        Log.d("OkCancelDialog", "show")
        // isShowing is now true, so this applies the stored visibility and close listener.
        setCloseBtnVisible(closeBtnVisible)
        if (mTitleString.isEmpty()) {
            mBinding.tvTitle.visibility = View.GONE
        } else {
            mBinding.tvTitle.text = StrokeSpan.createStrokedText(mTitleString)
            mBinding.tvTitle.visibility = View.VISIBLE
        }
        if (mContent.isNotEmpty()) {
            mBinding.tvContent.text = mContent
        }
        if (mLeftBtnText.isNotEmpty()) {
            mBinding.btnLeft.text = mLeftBtnText
        }
        if (mRightBtnText.isNotEmpty()) {
            mBinding.btnRight.text = mRightBtnText
        }
        // With no setRightBtnColor call, this applies R.color.dialog_btn_text_color_b.
        mBinding.btnRight.setTextColor(ContextCompat.getColor(context, mRightBtnTextColor))
    }

    /**
     * 显示对话框
     */
    fun show(callback: OkCancelDialogCallback) {
        // Replaces any callback set through setCallback before showing.
        mCallback = callback
        show()
    }

    /**
     * Each button fires its method before the dialog dismisses.
     */
    interface OkCancelDialogCallback {
        fun onClickOkCancelDialogLeftBtn()

        fun onClickOkCancelDialogRightBtn()
    }
}
