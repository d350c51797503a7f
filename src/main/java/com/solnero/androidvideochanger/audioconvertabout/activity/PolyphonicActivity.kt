/*
 * Pinyin-editing screen that reads text, a cursor position and a set of FileExtra from the
 * launching intent and has PolyphonicViewModel parse them into the spannable shown in tvText. When
 * the view model publishes a pinyin selection, a ChoosePPPinyinDialog opens, and the pinyin chosen
 * there goes back to the view model, which republishes the text. The confirm button returns the
 * shown text without zero-width spaces, the view model's extra list and its cursor with RESULT_OK.
 * Back only asks for confirmation when that stripped text differs from the original.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import androidx.databinding.DataBindingUtil
import app.viewutil.onDebounceClick
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra
import com.solnero.androidvideochanger.audioconvertabout.dialog.ChoosePPPinyinDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.PolyphonicViewModel
import com.solnero.androidvideochanger.databinding.ActivityPolyphonicBinding

class PolyphonicActivity : BaseActivity(),
    OkCancelDialog.OkCancelDialogCallback {


    lateinit var mViewBing: ActivityPolyphonicBinding

    private val mQuitDialog by lazy {
        OkCancelDialog(this)
            .setContent("退出后将不保留当前操作，\n确认要退出吗？")
            .setCallback(this)
    }

    private val mText: String by lazy {
        intent?.getStringExtra("text") ?: ""
    }
    private val mSourcePage: Int by lazy {
        intent?.getIntExtra("sourcePage", 0) ?: 0
    }
    internal val mEditTextCursor: Int by lazy {
        intent?.getIntExtra("editTextCursor", 0) ?: 0
    }
    private val mExtraList: HashSet<FileExtra> by lazy {
        // A missing extra, or a missing intent, falls back to an empty set.
        intent?.getSerializableExtra("extraList") as HashSet<FileExtra>? ?: hashSetOf()
    }

    internal val mPolyphonicViewModel = PolyphonicViewModel()

    private fun initListener() {
        mViewBing.btnSure.onDebounceClick {
            val intent = Intent().apply {

                // Zero-width spaces (U+200B) in the shown text are removed, so the caller gets the
                // plain text; onBackPressed strips them the same way.
                putExtra("text", mViewBing.tvText.text.toString().replace("\u200B", ""))
                putExtra("extraList", mPolyphonicViewModel.mFileExtraList)
                putExtra("cursor", mPolyphonicViewModel.cursor)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    override fun onBackPressed() {
        if (mText != mViewBing.tvText.text.toString().replace("\u200B", ""))
            mQuitDialog.show()
        else
            super.onBackPressed()
    }

    /**
     * Does nothing here, so the activity stays open.
     */
    override fun onClickOkCancelDialogLeftBtn() {
    }

    override fun onClickOkCancelDialogRightBtn() {
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBing = DataBindingUtil.setContentView(this, R.layout.activity_polyphonic)
        mViewBing.titleBar.titleBarText.text = "设置多音字"
        mViewBing.titleBar.btnTitleBarBack.onDebounceClick {
            onBackPressed()
        }

        initListener()


        // Without LinkMovementMethod, clickable spans in the text would not receive taps.
        mViewBing.tvText.movementMethod = LinkMovementMethod.getInstance();



        observe(mPolyphonicViewModel)


        mPolyphonicViewModel.mLiveSb.observe(this) {
            mViewBing.tvText.text = it
        }

        mPolyphonicViewModel.mLiveSelectPinyin.observe(this) {
            Log.d("TAG", "onCreate() called" + it)
            ChoosePPPinyinDialog(sourcePage = mSourcePage, selectPinyin = it) { pinyin ->
                var text = mViewBing.tvText.text.toString()

                // The cursor passed is the one from the launching intent, not a position in the
                // text shown now.
                mPolyphonicViewModel.selectPinyin(text, mEditTextCursor, it, pinyin)
            }.show(this)

        }

        // Starts the first parse only after every observer above has been attached.
        mPolyphonicViewModel.parseText(mText, mExtraList)


    }
}
