/*
 * Builds and shows the app's two custom dialogs: a VIP prompt whose title, detail text, icon and
 * button labels are picked by an integer type, and a rename dialog for an existing file. Each
 * dialog inflates its own layout and wires its buttons to a listener supplied by the caller. It
 * then sets the window width after show() so that the window attributes apply to a live window.
 * Every button handler also reports the click to the SensorsData tracker after doing its own work.
 */
package com.solnero.androidvideochanger.library

import app.toast.KeyboardUtils
import app.toast.ToastUtils2

import dialog.AppDialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.solnero.androidvideochanger.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import java.io.File

object DialogHelper {

    /**
     * Shows a VIP upsell dialog sized to 80% of the screen width. Types 0 to 7 each set a title.
     * Types 3 and 4 keep the default audio icon. Types 5 to 7 keep the default detail text and
     * replace both button labels. Any other type clears the icon and the detail and shows an empty
     * title. The left and right buttons call onLeft or onRight first and then dismiss, so the
     * listener runs while the dialog is still showing.
     */
    fun showPromptDialog(
        context: Context, type: Int, left: String = "", right: String = "",
        onDialogItemClick: DialogItemClickListener
    ) {

        var title = ""
        var detail = "普通用户可免费使用1次，开通VIP可无限使用"
        var icon = R.drawable.icon_audio_get
        var right1 = right;
        var left1 = left;

        when (type) {
            0 -> {
                detail = "普通用户可免费转换1次，开通VIP可无限转换"
                title = "多格式无限转换(会员专享)"
                icon = R.drawable.icon_scale_cahneg
            }
            1 -> {
                detail = "普通用户可免费提取1次，开通VIP可无限提取"
                title = "音频提取无限次数(会员专享)"
                icon = R.drawable.icon_audio_get
            }
            2 -> {
                detail = "普通用户可免费压缩1次，开通VIP可无限压缩"
                title = "视频超清压缩无限次数(会员专享)"
                icon = R.drawable.icon_compress
            }

            3->{
                detail = "普通用户可免费转语音1次，开通VIP可无限转换"
                title = "文字转语音无限次数(会员专享)"
            }
            4->{
                detail = "普通用户可免费混合1次，开通VIP可无限混合"
                title = "音频混合无限次数(会员专享)"
            }

            5->{
                title = "音频剪辑无限次（会员专享）"
                right1 = "开通VIP无限次"
                left1 = "免费试用(1次)"
            }

            6->{
                title = "变声变调无限次（会员专享）"
                right1 = "开通VIP无限次"
                left1 = "免费试用(1次)"
            }

            7->{
                title = "音频拼接无限次（会员专享）"
                right1 = "开通VIP无限次"
                left1 = "免费试用(1次)"
            }

            else -> {
                // Icon 0 is passed to setImageResource below, so unknown types show the view with
                // no image.
                icon = 0
                detail = ""
            }
        }

        val dialog = AppDialog(context, R.style.loading_dialog)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_prompt, null)
        val tv_title = view.findViewById<TextView>(R.id.tv_title)
        val tv_detail = view.findViewById<TextView>(R.id.tv_detail)
        val tv_left = view.findViewById<TextView>(R.id.tv_left)
        val tv_right = view.findViewById<TextView>(R.id.tv_right)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val icon_image = view.findViewById<ImageView>(R.id.iv_image)
        icon_image.setImageResource(icon)
        tv_title.text = title
        tv_left.text = left1
        tv_right.text = right1
        tv_detail.text = detail
        iv_close.setOnClickListener {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tv_left.setOnClickListener {
            onDialogItemClick.onLeft()
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tv_right.setOnClickListener {
            onDialogItemClick.onRight()
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Tapping outside the dialog or pressing the close icon dismisses it without calling
        // either listener method.
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(view)
        dialog.show()
        // Width is changed only after show(), because the window attributes are applied to the
        // shown window; the height keeps the layout's value.
        val window = dialog.window
        if (window != null) {
            val lp = window.attributes
            lp.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
            window.attributes = lp
        }
    }

    /**
     * Returns a rename dialog prefilled with the file name minus its last extension. If the path
     * is empty or the file is missing, it shows a warning toast and returns a new Dialog that was
     * never shown. The context must be an Activity, because it is cast below to read the display
     * size.
     */
    fun showRenameDialog(
        context: Context,
        oldPath: String,
        onDialogEditTextClick: EditTextConfirmListener
    ): Dialog {
        val file = File(oldPath)
        return if (oldPath.isEmpty() || !file.exists()) {
            ToastUtils2.showWarningToastRes(R.string.path_not_exist)
            Dialog(context, R.style.dialog_style)
        } else {
            // For oldPath "/a/b/clip.mp4", extend becomes "clip" and format becomes ".mp4", so the
            // user edits only the base name.
            val extend = file.name.substring(0, file.name.lastIndexOf("."))
            val format = oldPath.substring(oldPath.lastIndexOf("."))
            val dialog = Dialog(context, R.style.dialog_style)
            val inflater = LayoutInflater.from(context)
            val layout = inflater.inflate(R.layout.pop_rename_layout, null)

            val et_name = layout.findViewById<EditText>(R.id.et_name)
            et_name.setText(extend)
            layout.findViewById<TextView>(R.id.tx_cancel)
                .setOnClickListener {
                    dialog.dismiss()
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }

            // Checks in this order: an unchanged name just closes the dialog; an empty name or a
            // name whose target file already exists keeps the dialog open with a toast. Only a
            // new, free name reaches onOkClick, which receives the bare name without the
            // extension, for example "clip2" rather than "/a/b/clip2.mp4".
            layout.findViewById<TextView>(R.id.tx_confirm).setOnClickListener { view ->
                val newName = et_name.text.toString()
                val newPath = File(oldPath).parent + File.separator + newName + format

                if (newName == extend) {
                    dialog.dismiss()
                } else if (newName.isEmpty()) {
                    ToastUtils2.showWarningToastRes(R.string.file_name_empty)
                } else if (File(newPath).exists()) {
                    ToastUtils2.showWarningToastRes(R.string.file_name_already_exists)
                } else {
                    onDialogEditTextClick.onOkClick(et_name.text.toString())
                    dialog.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            dialog.setContentView(layout)
            // 等待Dialog具备大小之后，把键盘显示出来。
            dialog.setOnShowListener {
                KeyboardUtils.requestFocusAndShowKeyboard(et_name)
            }
            dialog.show()

            // Selects the whole prefilled name so the first keystroke replaces it.
            et_name.setSelection(0, et_name.text.length)

            val mAcFileWindow = context as Activity
            val sysWidth = mAcFileWindow.windowManager.defaultDisplay
            val window = dialog.window
            val lp = window?.attributes
            lp?.gravity = Gravity.BOTTOM

            lp?.verticalMargin = 0.1F
            // Uses 80% of the smaller display side, so in landscape the dialog is as wide as in
            // portrait; for a 1080x2340 display it is 864 px wide.
            if (sysWidth.width > sysWidth.height) lp?.width = (sysWidth.height * 0.8).toInt() else lp?.width =
                (sysWidth.width * 0.8).toInt()
            dialog.window?.attributes = lp
            dialog
        }
    }

    @JvmStatic
    fun handleRenameClick(
        et_name: EditText,
        oldPath: String,
        format: String,
        extend: String,
        dialog: Dialog,
        onDialogEditTextClick: EditTextConfirmListener,
        view: View
    ) {
        val newName = et_name.text.toString()
        val newPath = File(oldPath).parent + File.separator + newName + format
        when {
            newName == extend -> {
                dialog.dismiss()
            }
            newName.isEmpty() -> {
                ToastUtils2.showWarningToastRes(R.string.file_name_empty)
            }
            File(newPath).exists() -> {
                ToastUtils2.showWarningToastRes(R.string.file_name_already_exists)
            }
            else -> {
                onDialogEditTextClick.onOkClick(et_name.text.toString())
                dialog.dismiss()
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Callback for the prompt dialog; each method runs right before the dialog is dismissed.
     */
    interface DialogItemClickListener {
        fun onRight()
        fun onLeft()
    }

    /**
     * Receives the new base name, without the extension, only after the name has passed the empty,
     * unchanged and already-exists checks.
     */
    interface EditTextConfirmListener {
        fun onOkClick(newName: String)
    }
}
