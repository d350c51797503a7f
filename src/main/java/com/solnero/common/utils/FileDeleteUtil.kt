/*
 * Deletes an image by path through the MediaStore row whose DATA column matches it, or straight
 * from disk when there is no row, and reports the outcome through DeleteCallback. On Android 10
 * and later, a RecoverableSecurityException raised by the delete opens the system consent dialog.
 * That dialog is launched from an ActivityResultFragment attached to the activity, and if the user
 * agrees, deleteImage runs again from the start.
 */
package com.solnero.common.utils

import android.app.Activity
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.Intent
import android.content.IntentSender
import android.os.Build
import android.provider.MediaStore

import androidx.fragment.app.FragmentActivity

import com.solnero.androidvideochanger.library.ActivityResultFragment

import java.io.File

object FileDeleteUtil {
    /**
     * FILE_DEL_FAIL is reported only when no MediaStore row matched and the file on disk could not
     * be removed.
     */
    enum class DelResult {
        SUCCESS,
        FAIL,
        FILE_DEL_FAIL
    }
    @Throws(RecoverableSecurityException::class)
    fun deleteImage(activity: FragmentActivity, type: String, imgPath: String, callBack: DeleteCallback) {
        // Fetches only the _ID of rows whose DATA path equals imgPath exactly. type is not read
        // here and is only passed on to the retry.
        val cursor = MediaStore.Images.Media.query(activity.contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=?", arrayOf(imgPath),
            null
        )
        try {
            if (cursor == null) {
                callBack.onResult(DelResult.FAIL)
            } else if (cursor.moveToFirst()) {
                // Only the first matching row is deleted; its id is appended to the images URI to
                // address that single row.
                val id = cursor.getLong(0)
                val contentUri =
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val uri = ContentUris.withAppendedId(contentUri, id)
                val delete = activity.contentResolver.delete(uri, null, null)
                if (delete > 0) {
                    callBack.onResult(DelResult.SUCCESS)
                } else {
                    callBack.onResult(DelResult.FAIL)
                }
            } else{
                var file = File(imgPath)
                if (file.exists()) {
                    callBack.onResult(if (file.delete()) DelResult.SUCCESS else DelResult.FILE_DEL_FAIL)
                }else{
                    // A path with neither a MediaStore row nor a file counts as SUCCESS, since
                    // nothing is left to remove.
                    callBack.onResult(DelResult.SUCCESS)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            //在android 10的手机上删除非本应用创建的文件，需要单独处理，
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException) {
                val exception = e
                //拉起系统弹框
                val code = 3333
                ActivityResultFragment.attachTo(activity,
                    object : ActivityResultFragment.ResultListener {
                        override fun onFragmentReady(fragment: ActivityResultFragment?) {
                            try {
                                fragment!!.startIntentSenderForResult(
                                    exception.userAction.actionIntent.intentSender,
                                    code, null, 0, 0, 0, null
                                )
                            } catch (ex: IntentSender.SendIntentException) {
                                ex.printStackTrace()
                                callBack.onResult(DelResult.FAIL)
                            }
                        }

                        override fun onActivityResult(
                            requestCode: Int,
                            resultCode: Int,
                            data: Intent?
                        ) {
                            if (requestCode == code) {
                                //再次删除
                                if (resultCode == Activity.RESULT_OK) {
                                    // The retry repeats the query and delete in full, so a second
                                    // failure takes the same catch path again.
                                    deleteImage(activity, type, imgPath, callBack)
                                } else {
                                    callBack.onResult(DelResult.FAIL)
                                }
                            } else {
                                callBack.onResult(DelResult.FAIL)
                            }
                        }
                    })
            }else{
                callBack.onResult(DelResult.FAIL)
            }
        } finally {
            // Runs after the catch, so the cursor is closed even while the consent dialog is still
            // pending; the retry opens its own cursor.
            cursor?.close()
        }
    }

    interface DeleteCallback {
        fun onResult(result: DelResult)
    }
}
