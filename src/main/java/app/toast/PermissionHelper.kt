/*
 * Checks and requests runtime permissions and reports outcomes to one TaskCallback per activity,
 * keyed by the activity's toString. requestPermissions collects the ungranted permissions. If
 * there are none it reports onAllGranted at once; otherwise it shows the system dialog under
 * request code 123 and marks the activity as requesting. The activity must forward its result to
 * onRequestPermissionsResult, which clears that mark, reports onAllGranted, onDenied or neither,
 * and then onResults. Observers must be added before requesting and removed when the activity is
 * destroyed. On Android 13 and later, WRITE_EXTERNAL_STORAGE is checked as READ_MEDIA_IMAGES plus
 * READ_MEDIA_AUDIO.
 */
package app.toast

import app.callback4.TaskCallback
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionHelper {

    // The activity whose request is pending. A result that never comes back (the activity
    // finished first) then blocks only that activity, not every later one.
    private var requesting: String? = null
    /**
     * Keyed by Activity.toString, so an observer added for one instance is not found for another
     * instance of the same class.
     */
    private val observers = HashMap<String, TaskCallback>()

    /**
     * 添加监听
     */
    fun addObserver(activity: Activity, permissionObserver: TaskCallback): PermissionHelper {
        // A second call for the same activity replaces the earlier observer.
        val key = activity.toString()
        observers[key] = permissionObserver
        return this
    }

    /**
     * Drops the activity's listener; called when the activity is destroyed.
     */
    fun removeObserver(activity: Activity) {
        observers.remove(activity.toString())
    }

    /**
     * 检查是否授予运行时权限
     */
    fun hasAllPermissions(context: Context?, permissions: Array<String>): Boolean {
        val notGrantedPermissions = ArrayList<String>()
        for (aPermission in permissions) {
            // On Android 13 and later the storage permission is judged by the two media
            // permissions. If either is missing it is marked ungranted, possibly twice, which does
            // no harm since only emptiness is returned.
            if (aPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                        notGrantedPermissions.add(aPermission)
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED)
                        notGrantedPermissions.add(aPermission)
                } else {
                    if (ContextCompat.checkSelfPermission(context!!, aPermission) != PackageManager.PERMISSION_GRANTED)
                        notGrantedPermissions.add(aPermission)
                }
            } else {
                if (ContextCompat.checkSelfPermission(context!!, aPermission) != PackageManager.PERMISSION_GRANTED)
                    notGrantedPermissions.add(aPermission)
            }
        }

        return notGrantedPermissions.isEmpty()
    }

    /**
     * 检查某一权限是否已被授予
     */
    fun hasPermission(context: Context?, permission: String): Boolean {
        // Throws NullPointerException for a null context rather than returning false.
        return ContextCompat.checkSelfPermission(context!!, permission) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 请求权限
     */
    fun requestPermissions(activity: Activity?, permissions: Array<String>) {
        //未被授予的权限
        val notGrantedPermissions = ArrayList<String>()
        for (aPermission in permissions) {
            if (aPermission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                // Here the two media permissions are added in place of the storage permission, so
                // the dialog asks for them instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED)
                        notGrantedPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED)
                        notGrantedPermissions.add(Manifest.permission.READ_MEDIA_AUDIO)
                } else {
                    if (ContextCompat.checkSelfPermission(activity!!, aPermission) != PackageManager.PERMISSION_GRANTED)
                        notGrantedPermissions.add(aPermission)
                }
            } else {
                if (ContextCompat.checkSelfPermission(activity!!, aPermission) != PackageManager.PERMISSION_GRANTED)
                    notGrantedPermissions.add(aPermission)
            }
        }

        // Everything already granted reports onAllGranted at once with no system dialog.
        if (notGrantedPermissions.isEmpty()) {
            //无需申请
            val key = activity.toString()
            observers[key]?.onAllGranted()
        } else {
            //申请权限
            if (requesting != activity.toString()) { //调用系统权限申请框
                if (notGrantedPermissions.size != 0) {
                    val permissionsArray = notGrantedPermissions.toTypedArray()
                    // Set before asking, so a repeat call made before the result arrives takes the
                    // onDenied branch.
                    requesting = activity.toString()
                    // 123 must match the code checked in onRequestPermissionsResult, or the result
                    // is ignored.
                    ActivityCompat.requestPermissions(activity!!, permissionsArray, 123)
                }
            } else {
                observers[activity.toString()]?.onDenied()
            }
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    /**
     * 权限申请结果回调
     * 用户拒绝之后的数据处理：检测是用户不允许还是选择禁止并再也不询问
     *                  如果是禁止并再也不询问，引导用户到应用设置页面打开权限
     */
    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Maps each denied permission to "forbid" (do not ask again) or "allow" (plain denial).
        // Any "forbid" value decides the branch taken below.
        val deniedPermission = HashMap<String, String>()
        val resultsByPermission = HashMap<String, Int>()

        // Any other request code is not ours and is ignored; an interrupted request counts as a denial.
        if (requestCode != 123) return
        // The empty key with "allow" sends this case down the toast-and-onDenied path.
        if (grantResults.isEmpty()) deniedPermission[""] = "allow"
        if (requestCode == 123) {
            //遍历循环
            for (index in grantResults.indices) {
                // Holds each permission's raw result (0 granted, -1 denied).
                resultsByPermission.put(permissions[index], grantResults[index])
                if (grantResults[index] == PackageManager.PERMISSION_DENIED) { //若权限被拒绝
                    // A provisional value, overwritten just below by the rationale check.
                    deniedPermission[permissions[index]] = "forbid"
                    Log.e("权限操作", "权限状况" + ContextCompat.checkSelfPermission(activity, permissions[index]))

                    // After a denial, a false rationale means the system will no longer show the
                    // dialog, so the permission is marked forbid. For example, a denial where the
                    // rationale is true becomes allow.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[index])) { //禁止并再也不提醒
                        deniedPermission[permissions[index]] = "forbid"
                    } else {    //用户只是拒绝了
                        deniedPermission[permissions[index]] = "allow"
                    }
                    Log.e("权限操作", "权限状况" + deniedPermission[permissions[index]])
                }
            }
        }

        // Every path below clears requesting, so the activity may request again.
        if (deniedPermission.isEmpty()) {
            //已经获得权限
            observers[activity.toString()]?.onAllGranted()
            requesting = null
        } else {
            //有权限未被授予
            if (deniedPermission.containsValue("forbid")) {
                val sp = activity.getSharedPreferences("kotlin_pdf_changer", Context.MODE_PRIVATE)
                // Defaults to true, so the first forbid ever only stores false, and every later
                // forbid opens this app's system details page. The flag is shared across all
                // permissions and activities.
                val first = sp.getBoolean("first_permission_auth", true)
                if (!first) {
                    val packageURI = Uri.parse("package:" + activity.packageName)
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
                    activity.startActivity(intent)
                } else {
                    sp.edit().putBoolean("first_permission_auth", false).apply()
                    Log.e("权限操作", "首次拒绝")
                }
                // That activity closes after any forbid; this branch does not call onDenied.
                requesting = null
                // Only an activity whose localClassName is ui.ToolsDispenseActivity is finished.
                // Others stay open and get no callback except onResults.
                if (activity.localClassName == "ui.ToolsDispenseActivity") {
                    activity.finish()
                }
            } else {
                // Plain denials show a toast and report onDenied.
                Toast.makeText(activity, "请授予权限", Toast.LENGTH_LONG).show()
                observers[activity.toString()]?.onDenied()
                requesting = null
            }
        }
        // Always called last for this request code.
        observers[activity.toString()]?.onResults(resultsByPermission)
    }
}
