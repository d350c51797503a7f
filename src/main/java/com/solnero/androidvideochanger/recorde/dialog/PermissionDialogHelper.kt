/*
 * Builds three one-off dialogs: one that links to the system write-settings page, one listing
 * permissions that are still missing, and one offering a free trial. Each call inflates a new
 * layout into a new BaseDialog3 and wires its buttons to caller callbacks, and every click is also
 * passed to the autotrack helper. Each dialog is shown first and only then widened to a share of
 * the physical screen width, because the window attributes have to be read back and reassigned for
 * the width to take effect.
 */
package com.solnero.androidvideochanger.recorde.dialog

import app.analytics.AppPreferences
import app.analytics.SensorsReporter
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.solnero.androidvideochanger.R
import com.solnero.sensors.bean.HdClickType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.telrolin.frame.constant.AuthorityEntity

object PermissionDialogHelper {


    /**系统权限弹窗**/
    fun showSystemPermissionDialog(context: Activity) {
        // Nothing keeps a reference to the dialog, so once it is shown it is reachable only
        // through its own listeners.
        val dialogHelpers = BaseDialog3(context, R.style.dialog_style)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_system_permission_auth, null)
        val closeView = dialogView.findViewById<TextView>(R.id.tv_close)
        val tvOpen = dialogView.findViewById<TextView>(R.id.tv_open)
        val tvRequest = dialogView.findViewById<TextView>(R.id.tv_request)
        tvRequest.visibility = View.VISIBLE
        closeView.setOnClickListener {
            dialogHelpers.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // This opens the system page where this package can be granted permission to modify system
        // settings. FLAG_ACTIVITY_NEW_TASK lets the settings page start as its own task, and the
        // dialog is dismissed right after.
        tvOpen.setOnClickListener {
            Log.e("Amity", "区设置页面")
            //跳转权限页面
            val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
            intent.data = Uri.parse("package:${context.packageName}")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            dialogHelpers.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        dialogHelpers.setCancelable(false)
        dialogHelpers.setContentView(dialogView)
        dialogHelpers.show()
        val window = dialogHelpers.window!!
        val layoutParams = window.attributes
        // The width is 75% of the screen width in pixels, so a 1080 px wide screen gives 810 px.
        layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        dialogHelpers.window!!.attributes = layoutParams
    }

    /**权限弹窗**/
    fun showAuthDialog(
        context: Activity,
        finishOnClose: Boolean = false,
        finishOnOpen: Boolean = false,
        authorList: ArrayList<AuthorityEntity>,
        open: () -> Unit
    ) {

        // The layout has three rows, for camera, storage (photo) and record (voice). Only the
        // entries passed in authorList change the rows.
        val dialogHelpers = BaseDialog3(context, R.style.dialog_style)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_show_auth, null)
        val closeView = dialogView.findViewById<TextView>(R.id.tv_close)
        val rlCamera = dialogView.findViewById<RelativeLayout>(R.id.rl_camera)
        val rlPhoto = dialogView.findViewById<RelativeLayout>(R.id.rl_photo)
        val rlVoice = dialogView.findViewById<RelativeLayout>(R.id.rl_voice)
        val tvOpen = dialogView.findViewById<TextView>(R.id.tv_open)
        val tvRequest = dialogView.findViewById<TextView>(R.id.tv_request)
        val tvCameraContent = dialogView.findViewById<TextView>(R.id.tv_allow_camera_content)
        val tvPhotoContent = dialogView.findViewById<TextView>(R.id.tv_allow_photo_content)
        val tvVoiceContent = dialogView.findViewById<TextView>(R.id.tv_allow_voice_content)

        tvRequest.visibility = View.VISIBLE

        // Each entry sets the text of its row and hides the row when that permission is already
        // granted. Any name other than the three is ignored, a later duplicate overwrites an
        // earlier one, and a row with no entry keeps its visibility from the layout.
        authorList.forEach { item ->
            when (item.name) {
                AuthorityEntity.AuthorityName.EXTERNAL_STORAGE -> {
                    tvPhotoContent.text = item.authorityContent
                    rlPhoto.visibility = if (item.hasAuthority) View.GONE else View.VISIBLE
                }
                AuthorityEntity.AuthorityName.RECORD -> {
                    tvVoiceContent.text = item.authorityContent
                    rlVoice.visibility = if (item.hasAuthority) View.GONE else View.VISIBLE
                }
                AuthorityEntity.AuthorityName.CAMERA -> {
                    tvCameraContent.text = item.authorityContent
                    rlCamera.visibility = if (item.hasAuthority) View.GONE else View.VISIBLE
                }
                else -> Unit
            }
        }



        // The close button reports an analytics event and dismisses the dialog. If either finish
        // flag is set, it also finishes the calling activity.
        closeView.setOnClickListener {
            SensorsReporter.trackClickEvent("未全部打开权限提示", "关闭", HdClickType.Button)
            dialogHelpers.dismiss()
            if (finishOnClose) {
                context.finish()
            }
            if (finishOnOpen) {
                context.finish()
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // The open callback runs before the dialog is dismissed and before any finish, so it still
        // sees a live activity. After that the same two flags decide whether the activity is
        // finished.
        tvOpen.setOnClickListener {
            SensorsReporter.trackClickEvent("未全部打开权限提示", "申请权限", HdClickType.Button)
            Log.e("Amity", "tvOpen 去申请权限")

            open()

            dialogHelpers.dismiss()
            if (finishOnClose) {
                context.finish()
            }
            if (finishOnOpen) {
                context.finish()
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        // The dialog cannot be cancelled, so it can be left only through the close button or the
        // open button.
        dialogHelpers.setCancelable(false)
        dialogHelpers.setContentView(dialogView)
        dialogHelpers.show()
        val window = dialogHelpers.window!!
        val layoutParams = window.attributes
        layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.75).toInt()
        dialogHelpers.window!!.attributes = layoutParams
    }

    /**
     * 免费试用
     * */
    fun showFreeTestDialog(context: Activity,joinVip:()->Unit,record:()->Unit) {
        // The trial dialog can be cancelled. It shows the remaining free count and offers close,
        // join-VIP and record actions.
        val dialogHelpers = BaseDialog3(context, R.style.dialog_style)
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_free_test, null)
        dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dialogHelpers.dismiss()
            context.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dialogView.findViewById<TextView>(R.id.iv_open).setOnClickListener {
            joinVip()
            dialogHelpers.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        dialogView.findViewById<TextView>(R.id.tv_try).setOnClickListener {
            record()
            dialogHelpers.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Any dismissal finishes the activity. That includes the one after joinVip or record, and
        // a cancel by back press or touch outside, so both callbacks must start whatever they need
        // before the activity closes.
        dialogHelpers.setOnDismissListener {
            context.finish()
        }
        // The number shown is read from AppPreferences each time the dialog is built.
        dialogView.findViewById<TextView>(R.id.tv_num).text = AppPreferences.restFreeTimes.toString()
        dialogHelpers.setCancelable(true)
        dialogHelpers.setContentView(dialogView)
        dialogHelpers.show()
        val window = dialogHelpers.window!!
        val layoutParams = window.attributes
        // The width is 80% of the screen width, so a 1080 px wide screen gives 864 px.
        layoutParams.width = (Resources.getSystem().displayMetrics.widthPixels * 0.8).toInt()
        dialogHelpers.window!!.attributes = layoutParams
    }

}
