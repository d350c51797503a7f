/*
 * Chains AudioProcessRepository calls into one Flowable of VoiceExtractionProcessInfo.
 * processExtraction maps the upload items, separate creates and polls the task, and download
 * writes the result file while mapping byte progress. concatMap and concatWith start each stage
 * only after the previous one delivers, and an error at any stage ends the whole stream.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import android.content.Context
import com.solnero.androidvideochanger.audioconvertabout.api.ApiException
import com.solnero.androidvideochanger.audioconvertabout.api.AudioProcessRepository
import com.solnero.androidvideochanger.audioconvertabout.bean.ProcessState
import com.solnero.androidvideochanger.audioconvertabout.bean.TaskStateResp
import com.solnero.androidvideochanger.audioconvertabout.bean.VoiceExtractionProcessInfo
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * Vocal/accompaniment separation on the audio server: uploads the file in chunks, creates the
 * separation task, polls it every 2 s until it gives a result url, then downloads that result to
 * destPath. Progress runs 0-30 while uploading, 30 while the task runs, 70-100 while downloading.
 */
class VoiceExtractionHelper private constructor() {

    companion object {
        @JvmStatic
        fun with(context: Context): VoiceExtractionHelper = VoiceExtractionHelper()
    }

    /**
     * removeAccompaniment 0 keeps the voice (the task's video_url), 1 keeps the accompaniment
     * (its cover_url).
     */
    fun processExtraction(srcPath: String, removeAccompaniment: Int, destPath: String): Flowable<VoiceExtractionProcessInfo> {
        // Upload items other than UPLOAD_COMPLETE and ERROR pass on with their progress scaled
        // into 0-30, so 50 becomes 15. subscribeOn starts the upload on the io scheduler.
        return AudioProcessRepository.uploadAudio(srcPath)
            .concatMap { info ->
                when (info.state) {
                    // UPLOAD_COMPLETE switches to the separation stage with the uploaded file's
                    // url, and that item itself is not emitted.
                    ProcessState.UPLOAD_COMPLETE -> separate(info.url, removeAccompaniment, destPath)
                    ProcessState.ERROR -> Flowable.error(ApiException("上传失败"))
                    else -> Flowable.just(info.copy(progress = info.progress * 30 / 100))
                }
            }
            .subscribeOn(Schedulers.io())
    }

    private fun separate(audioUrl: String, removeAccompaniment: Int, destPath: String): Flowable<VoiceExtractionProcessInfo> {
        return AudioProcessRepository.createVoiceExtractionTask(audioUrl).concatMap { task ->
            if (!task.isSuccess) {
                return@concatMap Flowable.error<VoiceExtractionProcessInfo>(ApiException(task.message))
            }
            // Emitted first, so the caller sees progress 30 and the task id before polling begins.
            val created = VoiceExtractionProcessInfo(30, 0, ProcessState.TASK_CREATED, audioUrl, task.task_id)
            // The first query runs at once. concatMap waits for each query before starting the
            // next, an unsuccessful state ends the stream with an ApiException, states with an
            // empty url are skipped, and take(1) stops polling at the first url.
            val result = Flowable.interval(0, 2, TimeUnit.SECONDS)
                .concatMap { AudioProcessRepository.queryTaskState(task.task_id) }
                .map { state -> if (state.isSuccess) state else throw ApiException(state.message) }
                .filter { resultUrl(it, removeAccompaniment).isNotEmpty() }
                .take(1)
                .concatMap { download(resultUrl(it, removeAccompaniment), destPath, it) }
            Flowable.just(created).concatWith(result)
        }
    }

    /**
     * Any value other than 0 selects cover_url.
     */
    private fun resultUrl(state: TaskStateResp, removeAccompaniment: Int): String =
        if (removeAccompaniment == 0) state.video_url else state.cover_url

    private fun download(url: String, destPath: String, state: TaskStateResp): Flowable<VoiceExtractionProcessInfo> {
        // using closes the output stream when the download stream ends or is cancelled. The
        // COMPLETE item at 100 is emitted only after the download has completed.
        return Flowable.using(
            { FileOutputStream(destPath) },
            { out ->
                AudioProcessRepository.downloadFile(url, out).map { progress ->
                    val percent = if (progress.total > 0) (progress.current * 30 / progress.total).toInt() else 0
                    // For example, 512 of 1024 bytes gives 15 and reports 85, and a total of 0 or
                    // less reports 70.
                    VoiceExtractionProcessInfo(70 + percent, 0, ProcessState.DOWNLOADING, url, state.task_id, state, destPath)
                }
            },
            { it.close() }
        ).concatWith(Flowable.just(VoiceExtractionProcessInfo(100, 0, ProcessState.COMPLETE, url, state.task_id, state, destPath)))
    }
}
