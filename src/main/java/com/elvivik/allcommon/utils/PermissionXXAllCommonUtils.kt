/*
 * Builds and requests Android runtime permissions through XXPermissions, showing an explanation
 * dialog before the system request. buildPermissionList turns storage, audio and camera needs into
 * PermissionInfo entries for those not yet granted. requestPermissions maps those entries to
 * permission strings, expanding any storage entry into WRITE_EXTERNAL_STORAGE plus media
 * permissions chosen by type. It then either reports success at once or shows a PermissionDialog
 * whose confirm button starts the real request. The dialog field is the one piece of shared state:
 * a new request dismisses a showing dialog, and the dismiss listener clears the field. The
 * remaining methods check grants, including MANAGE_EXTERNAL_STORAGE and the media permissions that
 * differ by API level.
 */
package com.elvivik.allcommon.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import app.dialog2.ConfirmDialog2
import app.dialog2.PermissionDialog
import com.elvivik.allcommon.model.PermissionInfo
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.solnero.sensors.SensorsTrackerFactory
import com.solnero.sensors.bean.HdClick
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdContextProperties
import JaldaZa.DrawableIds
import com.solnero.androidvideochanger.R
/**
 * 权限申请封装
 */
object PermissionXXAllCommonUtils {
    /**
     * Holds the PermissionDialog built by the latest requestPermissions call that needed one. Each
     * such call replaces it, and its dismiss listener sets it back to null only while the field
     * still points at that same instance.
     */
    private var dialog: PermissionDialog? = null

    /**
     * Sends a button-type click event carrying the three given values. An exception from the
     * tracker call is printed and swallowed, so it does not stop the permission flow that calls
     * this from the dialog buttons.
     */
    fun trackClick(hd_aname: String, hd_name: String, hd_title: String) {
        val hdClickExample: HdClick = HdClick()

        hdClickExample.setHd_aname(hd_aname)

        hdClickExample.setHd_name(hd_name)

        hdClickExample.setHd_click_type(HdClickType.Button)

        hdClickExample.setHd_title(hd_title)

        try {
            SensorsTrackerFactory.getSensorsTracker()
                .trackHdEventClick(hdClickExample, HdContextProperties())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 构建尚未授予的权限说明列表
     */
    fun buildPermissionList(
        mContext: Context,
        needStorage: Boolean,
        needAudio: Boolean,
        needCamera: Boolean,
        type: String
    ): ArrayList<PermissionInfo> {
        // Entries are appended in a fixed order: storage, audio, then camera. Each is added only
        // when its flag is set and the permission is not yet granted, so the list is empty when
        // nothing is asked for or everything is already held.
        val permissions = ArrayList<PermissionInfo>()

        // 1. 处理存储权限
        if (needStorage) {
            // Storage is judged by READ_EXTERNAL_STORAGE alone, and that string becomes the
            // entry's permission. requestPermissions later recognises it and expands it.
            if (!areAllGranted(mContext, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                val storageInfo = PermissionInfo(
                    DrawableIds.icon_saves,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    mContext.getString(R.string.all_permission_name_storage),
                    mContext.getString(R.string.all_permission_explain_storage)
                )
                permissions.add(storageInfo)
            }
        }

        // 2. 处理录音权限
        if (needAudio) {
            if (!areAllGranted(mContext, Manifest.permission.RECORD_AUDIO)) {
                val audioInfo = PermissionInfo(
                    DrawableIds.icon_voices,
                    Manifest.permission.RECORD_AUDIO,
                    mContext.getString(R.string.all_permission_name_recored),
                    mContext.getString(R.string.all_permission_explain_record)
                )
                permissions.add(audioInfo)
            }
        }

        // 3. 处理相机权限
        if (needCamera) {
            if (!areAllGranted(mContext, Manifest.permission.CAMERA)) {
                val cameraInfo = PermissionInfo(
                    DrawableIds.icon_camera_allcommon,
                    Manifest.permission.CAMERA,
                    mContext.getString(R.string.all_permission_name_camera),
                    mContext.getString(R.string.all_permission_explain_camera)
                )
                permissions.add(cameraInfo)
            }
        }

        return permissions
    }


    fun requestPermissions(
        activity: Activity?,
        permissions: ArrayList<PermissionInfo>,
        type: String,
        permissionsListener: OnPermissionCallback
    ) {
        // With an empty list the listener gets onGranted with an empty list and true, and no
        // dialog or system request happens.
        if (permissions.isEmpty()) {
            // 如果列表为空，直接回调成功
            permissionsListener.onGranted(ArrayList(), true)
            return
        }

        // 处理存储权限
        var type = type
        val permissionList = ArrayList<String>()
        var isStorage = false
        // Storage entries (READ or WRITE_EXTERNAL_STORAGE) are not copied through; they only set
        // isStorage. For example, entries for READ_EXTERNAL_STORAGE and CAMERA give permissionList
        // [CAMERA] with isStorage true.
        for (index in permissions.indices) {
            val permission = permissions[index]
            if (permission.permission == Manifest.permission.READ_EXTERNAL_STORAGE || permission.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                isStorage = true
                continue
            }
            permissionList.add(permission.permission)
        }
        if (isStorage) {
            // WRITE_EXTERNAL_STORAGE is added whenever a storage entry was seen, on every API
            // level.
            if (!permissionList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            // Below API 33 the type is forced to "3", so the final else branch runs and considers
            // all three media permissions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                type = "3"
            }
            // Each media permission is added only if it is not already listed and not yet granted.
            // Type "1" adds audio, "2" adds images and video, and any other value adds all three.
            // For example, on API 33 with type "2", images granted and video not, the list becomes
            // [WRITE_EXTERNAL_STORAGE, READ_MEDIA_VIDEO].
            if (type == "1") {
                if (!permissionList.contains(Manifest.permission.READ_MEDIA_AUDIO) && !areAllGranted(
                        activity,
                        Manifest.permission.READ_MEDIA_AUDIO
                    )
                ) {
                    permissionList.add(Manifest.permission.READ_MEDIA_AUDIO)
                }
            } else if (type == "2") {
                if (!permissionList.contains(Manifest.permission.READ_MEDIA_IMAGES) && !areAllGranted(
                        activity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                ) {
                    permissionList.add(Manifest.permission.READ_MEDIA_IMAGES)
                }
                if (!permissionList.contains(Manifest.permission.READ_MEDIA_VIDEO) && !areAllGranted(
                        activity,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                ) {
                    permissionList.add(Manifest.permission.READ_MEDIA_VIDEO)
                }
            } else {
                if (!permissionList.contains(Manifest.permission.READ_MEDIA_IMAGES) && !areAllGranted(
                        activity,
                        Manifest.permission.READ_MEDIA_IMAGES
                    )
                ) {
                    permissionList.add(Manifest.permission.READ_MEDIA_IMAGES)
                }
                if (!permissionList.contains(Manifest.permission.READ_MEDIA_VIDEO) && !areAllGranted(
                        activity,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                ) {
                    permissionList.add(Manifest.permission.READ_MEDIA_VIDEO)
                }
                if (!permissionList.contains(Manifest.permission.READ_MEDIA_AUDIO) && !areAllGranted(
                        activity,
                        Manifest.permission.READ_MEDIA_AUDIO
                    )
                ) {
                    permissionList.add(Manifest.permission.READ_MEDIA_AUDIO)
                }
            }
        }
        if (permissionList.isEmpty()) {
            permissionsListener.onGranted(ArrayList(), true)
            return
        }
        // Logs every permission about to be checked at error level under a fixed tag.
        for (permission in permissionList) {
            Log.e("Amity", "quanx = $permission")
        }
        // The activity!! throws if activity is null. If every expanded permission is already
        // granted, the listener gets the full list and no dialog is shown.
        if (XXPermissions.isGranted(activity!!, permissionList)) {
            permissionsListener.onGranted(permissionList, true)
        } else {
            // Dismisses a dialog still showing from an earlier call before the field is replaced,
            // so only one explanation dialog is visible at a time.
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
            // The dialog shows the original PermissionInfo entries, not the expanded permission
            // strings that will actually be requested.
            dialog = PermissionDialog.Builder(activity)
                .setPermissionList(permissions)
                .setListener(object : PermissionDialog.PermissionListener {
                    // Cancelling records the click and closes the dialog, but permissionsListener
                    // is not called, so the caller gets no callback for this path.
                    override fun onCancel() {
                        trackClick("取消", "取消", "权限请求弹窗");
                        getDialog()!!.dismiss()
                    }

                    // Confirming records the click and closes the dialog, then requests the
                    // expanded permissionList. The grant or denial result goes straight to
                    // permissionsListener.
                    override fun onSure() {
                        trackClick("申请权限", "申请权限", "权限请求弹窗");
                        getDialog()!!.dismiss()
                        XXPermissions.with(activity)
                            .permission(permissionList)
                            .request(
                                permissionsListener
                            )
                    }
                })
                .create()
            // The instance is captured so that a dismiss of this dialog clears the field only if
            // no newer dialog has replaced it. A dialog created by a later request is therefore
            // left in place.
            val shown = dialog
            shown?.setOnDismissListener {
                if (dialog === shown) {
                    dialog = null
                }
            }
            dialog?.show()
        }
    }


    /**
     * Returns the most recently built dialog, or null before the first request shows one or
     * after that dialog is dismissed.
     */
    fun getDialog(): PermissionDialog? {
        return dialog
    }

    /**
     * 申请存储管理权限，未授予时先弹出存储管理权限弹窗。
     * 参数1：context
     * 参数2：存储管理权限弹窗dialog文本 显示的内容
     * 参数3：请求结果回调
     */
    fun requestAllFileAccess(
        context: Context,
        dialogContent: String,
        listener: OnPermissionCallback
    ) {
        // Below API 30 (R) this reports success immediately with an empty list, without asking
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            listener.onGranted(emptyList<String>(), true)
            return
        }
        val requiredPerms = arrayOf(
            Manifest.permission.MANAGE_EXTERNAL_STORAGE
        )
        // When MANAGE_EXTERNAL_STORAGE is already held, the listener is told it is granted, with
        // that single permission.
        if (hasAllPermissions(context, requiredPerms)) {
            listener.onGranted(requiredPerms.toList(), true)
            return
        }
        // The confirm dialog decides the path. True starts the XXPermissions request with listener
        // as its callback. False reports onDenied for MANAGE_EXTERNAL_STORAGE with true, without
        // any system request.
        ConfirmDialog2(context, dialogContent) { granted ->
            if (granted) {
                XXPermissions.with(context)
                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(listener)
            } else {
                listener.onDenied(requiredPerms.toList(), true)
            }
        }.show()
    }


    /**
     * On API 33 and above, the permissions to check follow the same type mapping as
     * requestPermissions. For example, type "2" is true only when both READ_MEDIA_IMAGES and
     * READ_MEDIA_VIDEO are granted. Below API 33 only READ_EXTERNAL_STORAGE counts.
     */
    fun isMediaPermissionGranted(context: Context, type: String): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = when (type) {
                "1" -> arrayOf(Manifest.permission.READ_MEDIA_AUDIO)
                "2" -> arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )

                else -> arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_AUDIO
                )
            }
            hasAllPermissions(context, permissions)
        } else {
            // 低 API 版本，使用传统的存储权限
            hasAllPermissions(context, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    // 获取尚未授予的权限（含版本适配）
    fun getMissingPermissions(
        context: Context?,
        perms: Array<String>,
        type: String
    ): Array<String> {
        // Results keep input order, and a permission can appear twice if the input repeats it. The
        // context!! throws on null only when a check actually runs; an empty array, or
        // WRITE_EXTERNAL_STORAGE on API 29 and up, never touches it.
        val missingPerms = mutableListOf<String>()

        for (perm in perms) {
            // On API 33 and above READ_EXTERNAL_STORAGE is never returned itself; it is replaced
            // by whichever media permissions of its type are denied. For example, on API 34 with
            // type "1", [READ_EXTERNAL_STORAGE, CAMERA] and both denied gives [READ_MEDIA_AUDIO,
            // CAMERA].
            if (perm == Manifest.permission.READ_EXTERNAL_STORAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    when (type) {
                        "1" -> { // 只检查音频权限
                            if (ContextCompat.checkSelfPermission(
                                    context!!,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                missingPerms.add(Manifest.permission.READ_MEDIA_AUDIO)
                            }
                        }

                        "2" -> { // 只检查图片和视频权限
                            if (ContextCompat.checkSelfPermission(
                                    context!!,
                                    Manifest.permission.READ_MEDIA_IMAGES
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                missingPerms.add(Manifest.permission.READ_MEDIA_IMAGES)
                            }
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_VIDEO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                missingPerms.add(Manifest.permission.READ_MEDIA_VIDEO)
                            }
                        }

                        else -> { // 检查所有媒体权限（图片、视频、音频）
                            if (ContextCompat.checkSelfPermission(
                                    context!!,
                                    Manifest.permission.READ_MEDIA_IMAGES
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                missingPerms.add(Manifest.permission.READ_MEDIA_IMAGES)
                            }
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_VIDEO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                missingPerms.add(Manifest.permission.READ_MEDIA_VIDEO)
                            }
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.READ_MEDIA_AUDIO
                                ) != PackageManager.PERMISSION_GRANTED
                            ) {
                                missingPerms.add(Manifest.permission.READ_MEDIA_AUDIO)
                            }
                        }
                    }
                } else { // API < 33 (TIRAMISU)
                    if (ContextCompat.checkSelfPermission(
                            context!!,
                            perm
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        missingPerms.add(perm)
                    }
                }
            } else if (perm == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                // 如果是 WRITE_EXTERNAL_STORAGE 權限，API >= 29 時不檢查
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // API < 29
                    if (ContextCompat.checkSelfPermission(
                            context!!,
                            perm
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        missingPerms.add(perm)
                    }
                }
            } else {
                if (ContextCompat.checkSelfPermission(
                        context!!,
                        perm
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    missingPerms.add(perm)
                }
            }
        }

        return missingPerms.toTypedArray()
    }

    /**
     * 检测传入的权限是不是全部拥有
     */
    fun areAllGranted(context: Context?, vararg permissions: String): Boolean {
        // Returns true for zero permissions. The context!! throws on a null context as soon as one
        // permission is checked.
        val missingPermissions: MutableList<String> = java.util.ArrayList()
        for (i in permissions.indices) {
            val permission = permissions[i]
            if (!XXPermissions.isGranted(context!!, permission)) {
                missingPermissions.add(permissions[i])
            }
        }
        return missingPermissions.isEmpty()
    }

    /**
     * 检测所有选择的权限是不是全部拥有
     */
    fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
        // Same result as areAllGranted, but it takes an array and a non-null context; an empty
        // array gives true.
        val missingPermissions: MutableList<String> = java.util.ArrayList()
        for (i in permissions.indices) {
            val permission = permissions[i]
            if (!XXPermissions.isGranted(context, permission)) {
                missingPermissions.add(permission)
            }
        }
        return missingPermissions.isEmpty()
    }

    /**
     * Returns true only when no permission is left missing after the version-aware mapping of
     * getMissingPermissions.
     */
    fun isAllTypeGranted(context: Context, perms: Array<String>, type: String): Boolean {
        // 获取所有需要检查的权限（含版本适配）
        val missingPerms = getMissingPermissions(context, perms, type)

        // 检查所有缺失权限的状态（双重验证）
        for (perm in missingPerms) {
            // Each missing entry is checked again with ContextCompat, and the method returns false
            // at the first one that is still not granted.
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }
}
