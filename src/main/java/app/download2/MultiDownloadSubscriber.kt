/*
 * Collects the string results of a multi-file download stream and reports them to a
 * MultiDownloadCallback. onStart, onNext, onComplete and onError follow the Reactive Streams
 * order. Progress updates arrive separately through update and are posted on the main thread.
 */
package app.download2

import com.solnero.androidvideochanger.videomodel.bean.DownloadProgress
import com.solnero.androidvideochanger.videomodel.download.DownloadProgressListener
import com.solnero.androidvideochanger.videomodel.manager.MultiDownloadCallback
import io.reactivex.Flowable
import io.reactivex.subscribers.DisposableSubscriber
import java.util.ArrayList
import mainthread.MainScheduler

class MultiDownloadSubscriber(

    private val total: Int,

    private val callback: MultiDownloadCallback

) : DisposableSubscriber<String>(), DownloadProgressListener {

    /**
     * Grows by one per onNext; its size is the count of finished items used in progress reports.
     */
    private var items = ArrayList<String>()



    override fun onNext(t: String) {

        items.add(t)

    }



    /**
     * The callback gets the whole collected list first and the completion signal second.
     */
    override fun onComplete() {

        callback.onSuccess(items)

        callback.onComplete()

    }



    /**
     * A null error produces no callback at all; only Exception subtypes have their stack traces
     * printed.
     */
    override fun onError(e: Throwable?) {

        if (e != null) {

            when (e) {

                is Exception -> {

                    e.printStackTrace()

                }

            }

            callback.onError(e)

        }

    }



    override fun onStart() {

        super.onStart()

        callback.onStart()

    }



    /**
     * Hops to the main thread so the callback can touch the UI. Progress is read from items at
     * delivery time, not at call time.
     */
    override fun update(read: Long, count: Long, done: Boolean) {

        Flowable.just(done)

            .observeOn(MainScheduler.mainThread())

            .subscribe {

                // When the last file reports done before its onNext arrives, completion is
                // reported early. For example, with total 3 and 2 items, it shows 3/3 instead of
                // 2/3.
                if (done && items.size + 1 == total) {

                    callback.onProgress(DownloadProgress(read, count, total, total))

                } else {

                    callback.onProgress(DownloadProgress(read, count, items.size, total))

                }

            }

    }

}
