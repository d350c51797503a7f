/*
 * Shows a permission dialog before one of three tools opens, then starts ToolsDispenseActivity
 * with the chosen tool and the permissions it still needs once the dialog's open callback runs.
 * Intent extras pick the branch: isScreenShoot wins over isCamera, and neither means screen
 * recording. initView builds a list of AuthorityEntity rows from live permission checks (and, for
 * recording, from saved preferences) and hands it to PermissionDialogHelper. The open lambda later
 * reads the microphoneGranted field set earlier in initView. When isNotify is set, the tool screen
 * is launched by sending a PendingIntent instead of calling startActivity.
 */
package com.solnero.androidvideochanger.recorde.ui

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.analytics.AppPreferences
import app.toast.PermissionHelper
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.dialog.PermissionDialogHelper
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity
import com.solnero.androidvideochanger.recorde.entity.ToolsDispenseEnum
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.telrolin.frame.constant.AuthorityEntity

class AuthDialogActivity : BaseActivity<BaseViewModel, ViewDataBinding>(true, false) {

    override fun getLayoutId(): Int? {
        return R.layout.activity_tools_dispense
    }

    /**
     * Full permission set handed to the recording tool; used only when microphoneGranted is false
     * at the time the open callback runs.
     */
    val requiredPermissions: Array<String> = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.CAMERA,
    )

    //麦克风权限是否授权
    private var microphoneGranted: Boolean = false

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName(): String {
        return "权限弹窗"
    }

    /**
     * Each branch reads grant states once here, so the rows shown in the dialog reflect permission
     * state when the activity is created, not when the user taps open.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val storageGranted = PermissionHelper.hasAllPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        )
        // Kept in a field rather than a local because the recording branch may override it from
        // preferences and the open lambda reads it later.
        microphoneGranted =
            PermissionHelper.hasPermission(this, Manifest.permission.RECORD_AUDIO)

        val cameraGranted = PermissionHelper.hasPermission(this, Manifest.permission.CAMERA)

        // Missing extras default to false, so an intent without either flag goes to the recording
        // branch.
        val isScreenShoot = intent.getBooleanExtra("isScreenShoot", false)

        val isCamera = intent.getBooleanExtra("isCamera", false)
        if (isScreenShoot) { //截屏权限
            val authorityList: ArrayList<AuthorityEntity> = ArrayList()
            // The storage row is added only when WRITE_EXTERNAL_STORAGE is not held, so with
            // storage already granted the screenshot dialog receives an empty list.
            if (!PermissionHelper.hasAllPermissions(App.getInstance().applicationContext, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                authorityList.add(
                    AuthorityEntity(
                        AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                        storageGranted,
                        resources.getString(R.string.pic_screen_shoot)
                    )
                )
            }

            // finishOnClose is true so that closing the dialog ends this activity; in this branch
            // open also calls finish after launching the tool.
            PermissionDialogHelper.showAuthDialog(
                context = this, finishOnClose = true, authorList = authorityList, open = {
                    val toolsIntent =
                        Intent(this, ToolsDispenseActivity::class.java).apply {
                            // Assigning flags replaces any earlier value, leaving
                            // FLAG_ACTIVITY_NEW_TASK as the only flag on the tool intent.
                            this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            putExtra(
                                "param_tools", ToolsDispenseEnum.SCREEN_SHOOT
                            )
                            putExtra(
                                "param_permission",
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            )
                        }
                    val isNotify = intent.getBooleanExtra("isNotify", false)
                    if (isNotify) {
                        // From Android 12 (API 31) a PendingIntent must declare its mutability, so
                        // FLAG_IMMUTABLE is used there. Older versions use FLAG_UPDATE_CURRENT,
                        // which replaces the extras of an existing PendingIntent that matches
                        // request code 1 and this intent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // The tracking hooks get the same context, request code, intent and
                            // flags as PendingIntent.getActivity: one call comes before it, and
                            // one comes after it with the created PendingIntent.
                            PushAutoTrackHelper.hookIntentGetActivity(this, 1, toolsIntent, PendingIntent.FLAG_IMMUTABLE)
                            val pendingIntent = PendingIntent.getActivity(
                                this,
                                1,
                                toolsIntent,
                                PendingIntent.FLAG_IMMUTABLE
                            )
                            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 1, toolsIntent, PendingIntent.FLAG_IMMUTABLE)
                            // send launches the tool screen immediately instead of holding the
                            // PendingIntent for a later user action.
                            pendingIntent.send()
                        } else {
                            PushAutoTrackHelper.hookIntentGetActivity(this, 1, toolsIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            val pendingIntent = PendingIntent.getActivity(
                                this,
                                1,
                                toolsIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 1, toolsIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            pendingIntent.send()
                        }
                    } else {
                        // Without isNotify, the tool screen is started directly from this
                        // activity.
                        startActivity(toolsIntent)
                    }
                    finish()
                })

        } else if (isCamera) {
            // The camera row is always added with the state read at the top of initView, so this
            // dialog always has exactly one row.
            val authorityList: ArrayList<AuthorityEntity> = ArrayList()
            //相机权限
            authorityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.CAMERA, cameraGranted, resources.getString(R.string.allow_camera_use)))

            PermissionDialogHelper.showAuthDialog(context = this,
                finishOnClose = true,
                authorList = authorityList,
                open = {
                    val toolsIntent = Intent(this, ToolsDispenseActivity::class.java).apply {
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // Same intent shape as the screenshot branch, but with the camera tool and
                        // only CAMERA listed as needed.
                        putExtra("param_tools", ToolsDispenseEnum.CAMERA)
                        putExtra(
                            "param_permission",
                            arrayOf(Manifest.permission.CAMERA)
                        )
                    }
                    val isNotify = intent.getBooleanExtra("isNotify", false)
                    if (isNotify) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PushAutoTrackHelper.hookIntentGetActivity(this, 1, toolsIntent, PendingIntent.FLAG_IMMUTABLE)
                            val pendingIntent = PendingIntent.getActivity(
                                this,
                                1,
                                toolsIntent,
                                PendingIntent.FLAG_IMMUTABLE
                            )
                            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 1, toolsIntent, PendingIntent.FLAG_IMMUTABLE)
                            pendingIntent.send()
                        } else {
                            PushAutoTrackHelper.hookIntentGetActivity(this, 1, toolsIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            val pendingIntent = PendingIntent.getActivity(
                                this,
                                1,
                                toolsIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 1, toolsIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            pendingIntent.send()
                        }
                    } else {
                        startActivity(toolsIntent)
                    }
                })
        } else { //录制视频权限
            // Saved preferences can mark the microphone as granted even when RECORD_AUDIO is not
            // held. Below Android 10 (API 29) the field microphone must equal 1; from Android 10
            // on, microphoneTen must equal 3. Any other value keeps the runtime check result.
            val recordModelEntity: RecordModelEntity = AppPreferences.recordModelEntity
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                if (recordModelEntity.microphone == 1) {
                    microphoneGranted = true
                }
            } else {
                if (recordModelEntity.microphoneTen == 3) {
                    microphoneGranted = true
                }
            }
            // Recording always shows microphone and camera rows, preceded by a storage row when
            // storage is missing, giving two or three rows.
            val authorityList: ArrayList<AuthorityEntity> = ArrayList()
            if (!PermissionHelper.hasAllPermissions(App.getInstance().applicationContext, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                authorityList.add(
                    AuthorityEntity(
                        AuthorityEntity.AuthorityName.EXTERNAL_STORAGE,
                        storageGranted,
                        resources.getString(R.string.allow_photo_use)
                    )
                )
            }
            //麦克风权限
            authorityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.RECORD, microphoneGranted, resources.getString(R.string.allow_voice_use)))

            //相机权限
            authorityList.add(AuthorityEntity(AuthorityEntity.AuthorityName.CAMERA, cameraGranted, resources.getString(R.string.allow_camera_use)))

            PermissionDialogHelper.showAuthDialog(context = this,
                finishOnClose = true,
                authorList = authorityList,
                open = {
                    val toolsIntent = Intent(this, ToolsDispenseActivity::class.java).apply {
                        this.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        putExtra("param_tools", ToolsDispenseEnum.RECORD)
                        // When the microphone counts as granted, RECORD_AUDIO is left out of the
                        // requested set. For example, on API 30 with RECORD_AUDIO denied but
                        // microphoneTen == 3, the tool receives only WRITE_EXTERNAL_STORAGE and
                        // CAMERA.
                        if (microphoneGranted) {
                            putExtra(
                                "param_permission", arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA,
                                )
                            )
                        } else {
                            putExtra("param_permission", requiredPermissions)
                        }
                    }
                    val isNotify = intent.getBooleanExtra("isNotify", false)
                    if (isNotify) {
                        // Launch path is identical to the other two branches and shares request
                        // code 1 for the PendingIntent.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            PushAutoTrackHelper.hookIntentGetActivity(this, 1, toolsIntent, PendingIntent.FLAG_IMMUTABLE)
                            val pendingIntent = PendingIntent.getActivity(
                                this,
                                1,
                                toolsIntent,
                                PendingIntent.FLAG_IMMUTABLE
                            )
                            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 1, toolsIntent, PendingIntent.FLAG_IMMUTABLE)
                            pendingIntent.send()
                        } else {
                            PushAutoTrackHelper.hookIntentGetActivity(this, 1, toolsIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            val pendingIntent = PendingIntent.getActivity(
                                this,
                                1,
                                toolsIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT
                            )
                            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, this, 1, toolsIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                            pendingIntent.send()
                        }
                    } else {
                        startActivity(toolsIntent)
                    }
                })
        }
    }
}
