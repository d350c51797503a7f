/*
 * Adapts an RxJava stream of saved file paths, plus byte progress updates, onto a
 * DownloadCallback. Each stream event is forwarded to the matching callback method, while update
 * hops to the main thread before it reports progress.
 */
package com.solnero.androidvideochanger.videomodel.download

import com.solnero.androidvideochanger.videomodel.bean.DownloadProgress

import io.reactivex.Flowable
import io.reactivex.subscribers.DisposableSubscriber

import mainthread.MainScheduler

class DownloadSubscriber(private val downloadCallback: DownloadCallback) :
    DisposableSubscriber<String>(), DownloadProgressListener {

    override fun onComplete() {
        downloadCallback.onComplete()
    }

    override fun onError(e: Throwable?) {
        // A null error is dropped without reaching the callback; only Exception subclasses get
        // their stack trace printed, but every non-null Throwable is forwarded.
        if (e != null) {
            if (e is Exception) {
                e.printStackTrace()
            }
            downloadCallback.onError(e)
        }
    }

    override fun onNext(t: String) {
        downloadCallback.onSuccess(t)
    }

    override fun onStart() {
        super.onStart()
        downloadCallback.onStart()
    }

    override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
        // Report progress on the main thread
        Flowable.just(done)
            .observeOn(MainScheduler.mainThread())
            .subscribe {
                val progress: DownloadProgress =
                    if (done) {
                        DownloadProgress(bytesRead, contentLength, 1, 1)
                    } else {
                        DownloadProgress(bytesRead, contentLength, 0, 1)
                    }
                downloadCallback.onProgress(progress)
            }
    }

    companion object {
        const val TAG: String = "DownloadSubscriber"
    }
}
