/*
 * Uploads a local background-music file through HttpRepository while a progress dialog shows a
 * simulated percentage, and deletes a stored file by its path. An RxJava interval ticker raises
 * the bar every 500 ms until the upload coroutine finishes. The cancel button on the progress
 * dialog opens a confirm dialog, which clears isRequest and stops the ticker. Results reach the UI
 * through the two LiveData fields. The shared intervalDisposable field lets each upload tell
 * whether a newer one has replaced it.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.api.HttpRepository
import com.solnero.androidvideochanger.audioconvertabout.dialog.CancelListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.utils.DialogUtil
import com.solnero.androidvideochanger.record.utils.DialogUtil2

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.RequestBody

class LocalBgmViewModel(
    _context: Context,
    private val mHttpRepository: HttpRepository,
    private val mCancelDialog: OkCancelDialog,
    val mProgressDialog: FfmpegProgressDialog,
) :
    HdBaseViewModel() {

    /**
     * Set to [server response, filename, type], in that order, only when an upload finishes
     * without being cancelled.
     */
    val mLiveUploadBgm: MutableLiveData<Array<String>> = MutableLiveData()
    /**
     * Receives the string returned by the delete request.
     */
    val mLiveDelBgm: MutableLiveData<String> = MutableLiveData()

    private val context by lazy {
        _context
    }

    /**
     * Ticker of the most recent upload. The cancel confirmation disposes it, and each upload's
     * completion compares its own ticker against it.
     */
    var intervalDisposable: Disposable? = null

    /**
     * True while an upload runs. Confirming cancel clears it, which suppresses publishing of the
     * late response.
     */
    var isRequest: Boolean = false

    init {
        initDialog(context)
    }

    private fun initDialog(context: Context) {
        mCancelDialog.setContent(context.getString(R.string.dialog_confirm))
            .setLeftBtnText(context.getString(R.string.dialog_double_confirm_cancel))
            .setCallback(object : OkCancelDialog.OkCancelDialogCallback {
                override fun onClickOkCancelDialogLeftBtn() {
                    DialogUtil2.dismissDialog(mCancelDialog)
                }

                // Nothing here cancels the coroutine, so the response still arrives, but the then
                // block sees isRequest false and skips mLiveUploadBgm.
                override fun onClickOkCancelDialogRightBtn() {
                    isRequest = false
                    DialogUtil2.dismissDialog(mProgressDialog)
                    intervalDisposable?.dispose()
                }
            })

        mProgressDialog.setMyCancelListener(object : CancelListener {
            override fun onCancelClick() {
                DialogUtil2.showDialog(mCancelDialog)
            }
        })
    }

    lateinit var destFile: File
    var hd_name: Int = 0

    fun doRequestUpload(
        type: String, file: File,
        filename: String, mDuration: Int,
        maxsize: String, foldername: String,
        chunk: String, body: RequestBody,
    ) {
        // Type "0" selects the external statistic string id, and any other value, including an
        // empty one, selects the file id.
        hd_name = when (type) {
            "0" -> {
                R.string.statistic_to_local_bgm_external
            }
            else -> R.string.statistic_to_local_bgm_file
        }
        destFile = file
        this.mDuration = mDuration

        launch {
            // Keeps this call's own ticker so that its completion can dispose it even after a
            // newer upload has overwritten intervalDisposable.
            var ticker: Disposable? = null
            call(false,
                request = {
                    isRequest = true
                    DialogUtil2.showDialog(mProgressDialog)
                    // Advance the progress bar every 500 ms while the upload runs
                    intervalDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                        .subscribe {
                            // Reads progress on the interval thread and sets it on Main. At 98 it
                            // sets 99, and at 99 it computes 100, fails the check, and holds the
                            // bar at 99 until completion resets it.
                            val progressNum: Int = mProgressDialog.progress + 1
                            if (progressNum < 100) {
                                this@launch.launch(Dispatchers.Main) {
                                    mProgressDialog.setProgressNum(progressNum)
                                }
                            }
                        }
                    ticker = intervalDisposable
                    mHttpRepository.uploadBgm(filename, maxsize, foldername, chunk, body)
                }).then {
                ticker?.dispose()
                // A newer upload now owns the dialogs, so this older response only stops its
                // ticker and publishes nothing.
                if (ticker !== intervalDisposable) return@then
                mProgressDialog.setProgressNum(0)
                DialogUtil.safeDismissDialog(mCancelDialog)
                DialogUtil.safeDismissDialog(mProgressDialog)
                Log.e("Morgan", "isRequest = ${isRequest}")
                if (isRequest) {
                    mLiveUploadBgm.value = arrayOf(it, filename, type)
                }
            }.catch {
                ticker?.dispose()
                // Same ownership check on failure. Errors never post to mLiveUploadBgm.
                if (ticker === intervalDisposable) {
                    mProgressDialog.setProgressNum(0)
                    DialogUtil.safeDismissDialog(mCancelDialog)
                    DialogUtil.safeDismissDialog(mProgressDialog)
                }
            }
        }
    }

    fun doRequestDel(cosfilepath: String) {
        launch {
            call(true,
                request = {
                    mHttpRepository.delBgm(cosfilepath)
                }).then {
                mLiveDelBgm.value = it
            }
        }
    }

    /**
     * Duration given to the latest doRequestUpload call. Its initializer runs at construction,
     * before any upload assigns it.
     */
    var mDuration: Int = 0
}
