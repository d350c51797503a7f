/*
 * Callbacks a screen implements to learn how a permission request ended.
 */
package app.file

interface PermissionResultListener {
    // 获取所有权限结果，如在文件上传界面请求权限后需要打开文件选择界面则需要监听此方法
    fun onResult(result: MutableMap<String, Int>)

    // 所有权限都同意后回调拉起功能，调起录音、上传头像等功能需要在此回调中执行
    fun onAllGranted()

    // 权限被拒绝，但未勾选不再提示
    fun onRationaleNeeded()
}
