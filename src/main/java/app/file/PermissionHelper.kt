/*
 * Turns an app-level authority choice into Android permission checks, asks for missing permissions
 * through a shared requester, and interprets the system's grant results. checkAndRequestPermission
 * checks first and either runs the follow-up action or hands off to requestPermission.
 * onRequestPermissionsResult takes the Activity's result callback, classifies each denial, records
 * it in the sp_permission preferences, and reports to the listener stored under that Activity's
 * toString() key.
 */
package app.file

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.elvivik.allcommon.utils.PermissionHelper as PermissionRequester
import com.elvivik.allcommon.utils.PermissionXXAllCommonUtils
import com.zaltevio.inscriptionuimodule.ResourceIds
import com.zaltevio.inscriptionuimodule.model.AuthorityEntity
import java.util.ArrayList
import java.util.HashMap

object PermissionHelper {
    //Activity和该Activity需要监听的权限申请结果
    private val resultListeners: MutableMap<String, PermissionResultListener> = HashMap()
    /**
     * Manifest names checked for each authority; the when is an expression with no else, so a new
     * AuthorityName value fails to compile until it is mapped here.
     */
    private fun getPermissionsFor(name: AuthorityEntity.AuthorityName): Array<String> {
        return when (name) {
            AuthorityEntity.AuthorityName.CAMERA_MIC -> arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            AuthorityEntity.AuthorityName.MIC -> arrayOf(Manifest.permission.RECORD_AUDIO)
            AuthorityEntity.AuthorityName.EXTERNAL_STORAGE -> arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            AuthorityEntity.AuthorityName.A_MIC -> arrayOf(
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            AuthorityEntity.AuthorityName.CAMERA -> arrayOf(Manifest.permission.CAMERA)
        }
    }

    /**
     * Converts the authority into three flags for the external requester and passes toDetail
     * through as its callback; these flags are set separately from getPermissionsFor.
     */
    fun requestPermission(
        activity: Activity,
        permission: AuthorityEntity.AuthorityName,
        toDetail: () -> Unit
    ) {
        var listPermissionsNeeded =
            ArrayList<String>()

        // 添加需要请求的权限
        var needStorage = false
        // needMIC starts true, so CAMERA_MIC ends with all three flags set, while CAMERA (the else
        // branch) gets only camera and EXTERNAL_STORAGE gets only storage.
        var needMIC = true
        var needCamera = false
        when (permission) {
            AuthorityEntity.AuthorityName.CAMERA_MIC -> {
                needCamera = true
                needStorage = true
            }
            AuthorityEntity.AuthorityName.MIC -> {
                needMIC = true
            }
            AuthorityEntity.AuthorityName.EXTERNAL_STORAGE -> {
                needStorage = true
                needMIC = false
            }
            AuthorityEntity.AuthorityName.A_MIC -> {
                needMIC = true
                needStorage = true
            }
            else -> {
                needMIC = false
                needCamera = true
            }
        }
        PermissionRequester.requestWithOptions(
            activity,
            needStorage,
            needMIC,
            needCamera,
            "2"
        ) { toDetail.invoke() }
    }

    /**
     * Only requestCode 123 is examined; for any other code both maps stay empty, so the
     * empty-status path runs and onResult receives an empty map.
     */
    fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // permissionStatus holds only denied permissions, as forbid when the system will no longer
        // show a rationale and allow when it can still ask; mapPermission holds every raw result.
        val permissionStatus: MutableMap<String, String> = HashMap()
        val mapPermission: MutableMap<String, Int> = HashMap()
        if (requestCode == 123) {
            for (i in grantResults.indices) {
                mapPermission[permissions[i]] = grantResults[i]
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    val forbid = !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity, permissions[i]
                    )
                    if (forbid) {
                        // 选择了“始终禁止”
                        permissionStatus[permissions[i]] = "forbid"
                    } else {
                        // 本次拒绝，仍可再次询问
                        permissionStatus[permissions[i]] = "allow"
                    }
                }
            }
        }
        // allow ends true if any forbidden permission was still stored as true before this call,
        // true being the default for never-seen keys; each forbidden key is then stored false and
        // each re-askable one true. Example: CAMERA forbidden for the first time reads true, so
        // allow is true and no redirect happens; the next forbidden result reads false and leads
        // to the settings screen.
        var allow = false
        val sharedPreferences = activity
            .getSharedPreferences("sp_permission", Activity.MODE_PRIVATE)
        for (permission in permissionStatus.keys) {
            if (permissionStatus[permission] == "forbid") {
                allow = if (allow) true else sharedPreferences.getBoolean(permission, true)
                sharedPreferences.edit().putBoolean(permission, false).apply()
            } else {
                sharedPreferences.edit().putBoolean(permission, true).apply()
            }
        }
        // Picks one of three outcomes: no denials, at least one permanent denial, or only
        // re-askable denials.
        if (permissionStatus.isEmpty()) {
            resultListeners[activity.toString()]?.onAllGranted()
        } else if (permissionStatus.containsValue("forbid")) {
            // intent limits the redirect to one settings launch even when several permissions are
            // forbidden.
            var intent = false
            for (permission in permissionStatus.keys) {
                if ("forbid" == permissionStatus[permission]) {
                    if (!allow && !intent) {
                        // 已经第一次被拒绝还勾选了禁止不再提示
                        intent = true
                        val mIntent2Settings = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        mIntent2Settings.data =
                            Uri.parse("package:" + activity.packageName)
                        activity.startActivity(mIntent2Settings)
                    }
                    // Only this Activity class is closed when a permission is forbidden.
                    if (activity.localClassName == "ui.ToolsDispenseActivity") {
                        activity.finish()
                    }
                } else {
                    // Each re-askable denial that comes with a forbidden one shows its own toast.
                    Toast.makeText(activity, "请授予权限", Toast.LENGTH_LONG).show()
                }
            }
        } else {
            Toast.makeText(
                activity,
                activity.getString(ResourceIds.please_permission),
                Toast.LENGTH_LONG
            ).show()
            resultListeners[activity.toString()]?.onRationaleNeeded()
        }
        // Runs after whichever branch above, so a registered listener also gets the raw map.
        resultListeners[activity.toString()]?.onResult(mapPermission)
    }

    /**
     * Runs toDetail immediately when every mapped permission is held; otherwise toDetail is left
     * to the external requester.
     */
    fun checkAndRequestPermission(
        activity: Activity,
        permission: AuthorityEntity.AuthorityName,
        toDetail: () -> Unit
    ) {
        with(activity) {
            val permissions = getPermissionsFor(permission)
            if (!hasPermissions(this, permissions)) {
                PermissionHelper.requestPermission(this, permission, toDetail)
            } else {
                toDetail.invoke()
            }
        }
    }

    /**
     * An empty array returns true without touching context; otherwise a null context throws at the
     * first !!.
     */
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
        val deniedPermissions =
            ArrayList<String>()
        for (permission in permissions) {
            // On API 33 and above both storage names are judged by READ_MEDIA_IMAGES and
            // READ_MEDIA_AUDIO: if either is missing, the storage name counts as denied, possibly
            // added twice, which does not change the result since only emptiness is checked.
            if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE || permission == Manifest.permission.READ_EXTERNAL_STORAGE) {
                // 13 api 新增权限处理
                if (Build.VERSION.SDK_INT >= 33) {
                    if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission)
                    }
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission)
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissions.add(permission)
                    }
                }
                continue
            }
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                deniedPermissions.add(permission)
            }
        }
        return deniedPermissions.isEmpty()
    }

    /**
     * Delegates to the external utility with a one-element array; a null context throws before the
     * call.
     */
    fun hasPermission(context: Context?, permission: String): Boolean {
        return PermissionXXAllCommonUtils.hasAllPermissions(
            context!!,
            arrayOf(permission)
        )
    }
}
