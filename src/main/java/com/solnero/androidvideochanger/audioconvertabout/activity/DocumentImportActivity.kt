/*
 * Screen that lets the user pick a document or an image with system pickers and passes the chosen
 * file on. onCreate inflates the layout, reads the source-page extra and wires the dialogs, the
 * selectors and FileToTextModel together. Two methods marked for ON_CREATE attach the click
 * handlers and observe the model's LiveData. Both rely on binding and the model being set up
 * first. onActivityResult offers a returned Intent to the image selector first, which leads to
 * cropping, and otherwise to the other-file selector, which starts text conversion. Model errors
 * open a tip dialog, and the model's goto event closes the screen.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import app.dialog3.ContactServerDialog
import app.toast.ToastUtils2
import com.elvivik.allcommon.utils.PermissionHelper
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.bean.AlbumImageItem
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.enums.EnVoiceOutputTextFormat
import com.solnero.androidvideochanger.audioconvertabout.enums.ImageSelectUseCase
import com.solnero.androidvideochanger.audioconvertabout.selector.SystemImageSelector
import com.solnero.androidvideochanger.audioconvertabout.selector.SystemOtherFileSelector
import com.solnero.androidvideochanger.audioconvertabout.selector.parse.SystemImageFileParser
import com.solnero.androidvideochanger.audioconvertabout.selector.parse.SystemOtherFileParser
import com.solnero.androidvideochanger.audioconvertabout.utils.DialogUtil
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoImageCropActivity
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.FileToTextModel
import com.solnero.androidvideochanger.databinding.ActivityDocumentImportBinding
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class DocumentImportActivity : BaseActivity() {
    private lateinit var binding: ActivityDocumentImportBinding
    /**
     * Limited by the IntDef to the EnTextToVoiceSource constants, so the default 0 means
     * TEXT_TO_VOICE.
     */
    @EnTextToVoiceSource
    private var sourcePage:Int = 0
    private val tag = "DocumentImportActivity"

    private lateinit var loadingDialog: FfmpegProgressDialog
    private lateinit var okCancelDialog: OkCancelDialog
    private val fileToTextModel = FileToTextModel()

    private val systemImageSelector = SystemImageSelector()
    private val systemOtherFileSelector = SystemOtherFileSelector()


    /**
     * Builds both dialogs before handing them to the model. onCreate calls this before initDialog
     * and the other model setup.
     */
    private fun initModel() {
        okCancelDialog = OkCancelDialog(this)
        loadingDialog = FfmpegProgressDialog(this)
        fileToTextModel.initModel(
            this,
            transientDataProvider,
            loadingDialog,
            okCancelDialog
        )
        systemImageSelector.init(SystemImageFileParser())
        systemOtherFileSelector.init(SystemOtherFileParser())
    }

    /**
     * Colours the last four characters, so the text must have at least four. For text of length
     * 10, characters 6 to 9 are coloured.
     */
    fun TextView.changeTextColor() {
        val content = text.toString()
        val spannableBuilder = SpannableStringBuilder(content)
        val color = Color.parseColor("#1675FE")
        spannableBuilder.setSpan(
            ForegroundColorSpan(color),
            content.length - 4,
            content.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        text = spannableBuilder
    }


    /**
     * Reads binding, which is a lateinit property. It must be inflated in onCreate before this
     * runs, or the access throws.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListeners() {
        Log.d(tag, "initClickListeners")
        binding.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnTitleBarOnlineService.setOnClickListener {
            val contactServerDialog = ContactServerDialog(this)
            contactServerDialog.show()
        }


        // This button and the tip text below pass the same flags. They differ only in the string
        // option, "3" here and "2" below, and in the callback object.
        binding.btnLoadFile.setOnClickListener {
            PermissionHelper.requestWithOptions(
                this,
                true,
                false,
                false,
                "3",
                DocumentImportCallbackTwo(this)
            )
        }

        binding.tvDocumentTip.setOnClickListener {
            PermissionHelper.requestWithOptions(
                this,
                true,
                false,
                false,
                "2",
                DocumentImportCallbackOne(this)
            )
        }
    }

    /**
     * Only Intents that carry a data Uri are handled. Without one, the result goes straight to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data != null && data.data != null) {
            // A result that is not RESULT_OK counts as unprocessed, so it still reaches the
            // other-file selector below.
            val processed = if (resultCode == Activity.RESULT_OK) {
                systemImageSelector.handleSystemFile(requestCode, data, this) { file ->
                    transientDataProvider.register(
                        ImageSelectUseCase(
                            AlbumImageItem(file.name, file.absolutePath)
                        )
                    )
                    // The picked image is registered before navigating, and the original request
                    // code goes along with it.
                    gotoImageCropActivity(this, requestCode)
                }
            } else {
                false
            }

            if (!processed) {
                systemOtherFileSelector.handleSystemFile(requestCode, data, this) { file ->
                    lifecycleScope.launch(Dispatchers.Main) {
                        fileToTextModel.doOperate(file, EnVoiceOutputTextFormat.TXT)
                    }
                }
            }
        }
        // Called on every path, after the selectors have had their turn.
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDocumentImportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Falls back to 0 (TEXT_TO_VOICE) when the launching Intent has no such extra.
        sourcePage = intent.getIntExtra(
            "key.source.page",
            0
        )
        initModel()
        // These steps need the dialogs and the model that initModel has just created.
        fileToTextModel.initDialog(this)
        fileToTextModel.setViewCallbackEmitter(getViewCallbackEmitter())
        fileToTextModel.sourcePage = sourcePage
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeFileToText() {
        fileToTextModel.liveException.observe(this) {
            // Dismisses any earlier tip dialog so that repeated errors leave only one dialog open.
            mDefaultTipDialog?.let { dialog ->
                DialogUtil2.dismissDialog(dialog)
            }
            mDefaultTipDialog = DialogUtil.showTipsDialog(this, it.message)
            fileToTextModel.file?.let { file ->
                Log.e("fileToTextModel", file.absolutePath)
            }
        }

        fileToTextModel.liveGoto.observe(this) {
            fileToTextModel.file?.let { file ->
                Log.e("fileToTextModel.file", file.absolutePath)
                file.absolutePath.substring(file.absolutePath.lastIndexOf(".") + 1).lowercase()
            }
            // A goto event from the model closes this screen.
            onBackPressed()
        }
    }

    /**
     * 设置textview某个内容为蓝色
     */
    @SuppressLint("SetTextI18n")
    fun TextView.changeTextColor(changeContent: String) {
        val content = text.toString()
        // Only the first occurrence is coloured, and changeContent must occur in the text. For
        // "Read the terms" with "terms", the index is 9 and the span covers 9 to 14.
        val index = content.indexOf(changeContent)
        val spannableBuilder = SpannableStringBuilder(content)
        val color = Color.parseColor("#1675FE")
        spannableBuilder.setSpan(
            ForegroundColorSpan(color),
            index,
            index + changeContent.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text = spannableBuilder
    }

    companion object {
        /**
         * JvmStatic exposes this as a static method for Java callers. The picker is started with
         * request code 10114.
         */
        @JvmStatic
        fun selectImage(activity: DocumentImportActivity) {
            activity.systemImageSelector.select(activity, 10114) { e ->
                ToastUtils2.showToast(e.message)
            }
        }

        @JvmStatic
        fun selectOtherFile(activity: DocumentImportActivity) {
            // Picker errors go to the model, unlike the image picker above, which shows a
            // toast.
            activity.systemOtherFileSelector.select(activity) { error ->
                activity.fileToTextModel.notifyException(error)
            }
        }
    }
}
