/*
 * Runs a server-side video export: it reads template and media details from the launching intent,
 * uploads the user's media, asks the server to create a render task, polls for its result,
 * downloads the finished video and opens a preview. Images are uploaded one at a time, and each
 * upload's result observer starts the next one until all are sent. Video input goes through
 * UploadFileRepository on a background thread, and the resulting URL reaches the main thread
 * through videoHandler. Each stage's observer either moves on to the next stage or shows a toast
 * and calls finishActivity, while a countdown limits the whole run.
 */
package com.solnero.androidvideochanger.videomodel.cutsame

import com.solnero.androidvideochanger.record.utils.NetworkUtils
import app.analytics.AppPreferences
import app.analytics.DeviceIdentity
import app.convert.UriPathUtils
import app.toast.StatusBarUtils
import app.toast.ToastUtils2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityServerExportBinding
import com.solnero.common.base.BaseMVVMActivity
import com.module.imageeffect.entity.FileType
import com.module.imageeffect.entity.UploadFileProgressInfo
import com.dalrivio.publik.utils.SensorsUtil
import ui.prompt.PromptDialogs
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import java.io.File
import java.util.ArrayList

/**
 * 服务端导出界面
 */
class ServerExportActivity : BaseMVVMActivity<ActivityServerExportBinding, ServerExportViewModel>() {

    var arrayList: java.util.ArrayList<String>? = null
    /**
     * Built in initView and used only by requestLocation for the video path, so it is null before
     * initView runs.
     */
    var uploadFileRepository: UploadFileRepository? = null

    private var mAEInfoName: String = ""
    private var coverUrl: String = ""
    private var serverGuid: String = ""
    private var categoryName: String = ""
    private var aeId: String = ""
    /**
     * Created only after the network check passes, and cancelled in both finishActivity and
     * onDestroy.
     */
    private var mCountDown: CutSameProgressCountDown? = null
    //待上传的媒体文件
    private var tempMedias = ArrayList<String>()
    /**
     * Seconds elapsed since shortly after initView, incremented by runnable and reported through
     * SensorsUtil.sendTask once the download succeeds.
     */
    var time = 0f

    //总倒计时
    private val FAIL_TIME = 300000L
    /**
     * Collects subscriptions from the video upload so finishActivity can dispose any that are
     * still live.
     */
    private val mDisposableList: ArrayList<Disposable> = ArrayList()

    override fun getLayoutId(): Int? {
        return R.layout.activity_server_export
    }

    /**
     * Shared exit path for success and every failure: it stops the countdown, disposes pending
     * uploads, empties the view model's collected upload URLs and then finishes.
     */
    fun finishActivity() {
        mCountDown?.cancel()
        if (mDisposableList.isNotEmpty()) {
            for (i in 0 until mDisposableList.size) {
                val disposable: Disposable = mDisposableList[i]
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }
            }
            mDisposableList.clear()
        }
        if (mVM.mUploadImages != null) {
            mVM.mUploadImages.clear()
        }
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pushes content below the status bar, since the layout draws under it.
        mVDB.root.setPadding(0, StatusBarUtils.statusBarHeight, 0, 0)
        mVDB.ivBack.setOnClickListener { onBackPressed() }

        // Starts the per-second elapsed-time counter.
        timeHandler.postDelayed(runnable, 1000)

        // Code 10000 is treated as success, and any other code or a null result aborts. With three
        // media, the first two results compress and upload tempMedias[imageUploadSize]; after the
        // third, imageUploadSize equals tempMedias.size and the task is created.
        mVM.imageUploadResult.observe(this) {
            if (it == null) {
                ToastUtils2.showToast("视频生成失败，失败原因：上传图片失败")
                finishActivity()
            } else {
                if (it.code != 10000) {
                    ToastUtils2.showToast("视频生成失败，失败原因：${it.message}")
                    finishActivity()
                } else {
                    if (it.image_origin != null) {
                        mVM.mUploadImages.add(it.image_origin!!)
                    }
                    // The processed image URL is collected only when
                    // CutSameDetailActivity.server_effects is non-empty, so one upload can add two
                    // URLs.
                    if (CutSameDetailActivity.server_effects != null && CutSameDetailActivity.server_effects!!.size != 0) {
                        if (it.image != null) {
                            mVM.mUploadImages.add(it.image!!)
                        }
                    }
                    if (mVM.imageUploadSize == tempMedias.size) {  //如果上传完毕就开启创建任务
                        // The flag is true only for the two listed category names; the same test
                        // sets canReport for the preview.
                        mVM.postAeServerHandle(
                            serverGuid,
                            categoryName == "年龄变换" || categoryName == "漫画脸"
                        )
                    } else {   //如果没传完继续传另一张
                        val compressedImage =
                            mVM.compressedImage(this@ServerExportActivity, tempMedias[mVM.imageUploadSize])
                        mVM.mageUpload(compressedImage)
                    }
                }
            }

        }
        // On success, polling starts with task_id; if task_id is null nothing further happens
        // until the countdown expires.
        mVM.serverHandlerResult.observe(this) {
            if (it == null) {
                ToastUtils2.showToast("视频生成失败，失败原因：服务器创建任务失败")
                finishActivity()
            } else {
                if (it.code != 10000) {
                    ToastUtils2.showToast("视频生成失败，失败原因：${it.message}")
                    finishActivity()
                } else {   //生成任务成功
                    val task_id = it.task_id
                    if (task_id != null) {
                        mVM.postAeServerResult(task_id)
                    }
                }

            }
        }
        mVM.serverResultResult.observe(this) {
            if (it == null) {
                ToastUtils2.showToast("视频生成失败，失败原因：服务器创建任务失败")
                finishActivity()
            } else {
                if (it.code != 10000) {
                    when (it.code) {
                        // This code is treated as retryable: after 3 seconds the result is queried
                        // again with the task id still held in serverHandlerResult, unless the
                        // activity is finishing or destroyed.
                        61420 -> {
                            // 3秒后重新查询任务结果
                            GlobalScope.launch {
                                delay(3000L)
                                if (isFinishing || isDestroyed) {
                                    return@launch
                                }
                                val value = mVM.serverHandlerResult.value
                                if (value != null) {
                                    val task_id = value.task_id
                                    if (task_id != null) {
                                        mVM.postAeServerResult(task_id)
                                    }
                                }
                            }
                        }
                        else -> {
                            ToastUtils2.showToast("视频生成失败，失败原因：${it.message}")
                            finishActivity()
                        }
                    }
                } else {    //合成成功，开始下载文件
                    // Template usage is recorded before the download starts.
                    mVM.postTemplateStatistical(aeId)
                    val video_url = it.video_url
                    if (video_url != null) {
                        mVM.downVideo(video_url, this)
                    }

                }

            }
        }
        //文件下载结果
        mVM.downResult.observe(this) {
            // Stops the elapsed timer on any download outcome, so time covers the run up to the
            // download result.
            timeHandler.removeCallbacks(runnable)
            if (it == null) {
                ToastUtils2.showToast("视频生成失败，失败原因：文件下载失败")
            } else {
                SensorsUtil.sendTask(this, "MP4", time, 1)
                val intent = Intent(this, VideoPreViewActivity::class.java);
                intent.putExtra("videoPath", it)
                intent.putExtra("canReport", categoryName == "年龄变换" || categoryName == "漫画脸")
                startActivity(intent)
            }
            // Reached on both success and failure, after the preview has been started.
            finishActivity()
        }
        if (intent != null) {
            // Every extra read with !! must be present, or a NullPointerException is thrown; only
            // type and upload_image_size are optional.
            coverUrl = intent.getStringExtra("cover_url")!!
            serverGuid = intent.getStringExtra("server_guid")!!
            aeId = intent.getStringExtra("ae_id")!!
            mAEInfoName = intent.getStringExtra("ae_name")!!
            tempMedias = intent.getStringArrayListExtra("extra_media_list")!!
            arrayList = intent.getStringArrayListExtra("upload_image_size")
            categoryName = intent.getStringExtra("category_name")!!
            if (intent.getStringExtra("type") != null) {
                // Any value other than "image" selects the video upload path below.
                type = intent.getStringExtra("type")!!
            }
        }


        val deviceId = DeviceIdentity.getIdFromAndroidId(this)

        val main = AppPreferences.timeDifference

        uploadFileRepository = UploadFileRepository(
            deviceId, main,
            "AC925F04B1F8E5974FE7CBA4198D23738BA1D1BB860263B6746EA87E0B89C36A317EC727808B7D78"
        )

        // Leaves before the countdown or any upload starts; onDestroy still removes the timer
        // callback.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils2.showToast("没有可用网络")
            finish()
            return
        }

        //启动倒计时
        mCountDown = CutSameProgressCountDown(FAIL_TIME, 1000, mVDB.textProgress)
        mCountDown!!.setListener(object : CutSameProgressListener {
            override fun onTick(text: String?) {
            }

            override fun onFinish(text: String?) {
                // Only a null or empty finish text is treated as a timeout failure.
                if (text == null || text.isEmpty()) {
                    ToastUtils2.showToast(getString(R.string.server_ae_fail))
                    finishActivity()
                }
            }
        })
        mVDB.lottieView.playAnimation()
        mCountDown?.start()
        if (coverUrl.isNotEmpty()) {
            Glide.with(this).load(coverUrl).apply(
                RequestOptions().error(R.drawable.color272729_18round_background)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
            )
                .into(mVDB.imageCover)
        }


        //先把图片都传上去
        if ("image" == type) {    //图片上传
            // Uploads the first image at index imageUploadSize; the imageUploadResult observer
            // chains the rest.
            val compressedImage =
                mVM.compressedImage(this@ServerExportActivity, tempMedias[mVM.imageUploadSize])
            mVM.mageUpload(compressedImage)
        } else {
            try {
                // Converts each content URI to a file, but requestLocation uploads only the first
                // one.
                var videoFile = ArrayList<File>()
                for (i in 0 until tempMedias.size) {
                    val path = UriPathUtils.getPath(this, Uri.parse(tempMedias[i]))
                    val file = File(path)
                    videoFile.add(file)
                }
                Log.e("视频上传的文件：", " == ${videoFile[0]}")

                // Runs the upload off the main thread; its results come back through the Observer
                // callbacks.
                val runnable = Runnable {
                    requestLocation(this, videoFile)
                 }
                Thread(runnable).start()
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("上传失败：", "---- $e")
                ToastUtils2.showToast("上传失败：$e")

            }

        }

    }


    /**
     * Asks for confirmation: the left button cancels the whole export, and the right one keeps it
     * running.
     */
    override fun onBackPressed() {
        PromptDialogs.showPrompt(this, getString(R.string.ae_server_cancel),
            getString(R.string.common_eporit_cancel), getString(R.string.common_eporit_continue),
            object : PromptDialogs.ResultListener {
                override fun onLeft() {
                    finishActivity()
                }

                override fun onRight() {
                }
            })
    }

    /**
     * Subscriptions are not disposed here; only finishActivity disposes them.
     */
    override fun onDestroy() {
        super.onDestroy()
        mVDB.lottieView.cancelAnimation()
        mCountDown?.cancel()
        timeHandler.removeCallbacks(runnable)
    }

    var type: String = "image"
    var timeHandler = Handler()
    /**
     * Re-posts itself before incrementing, so it keeps ticking every second until removeCallbacks
     * is called.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            timeHandler.postDelayed(this, 1000)
            time++
        }

    }

    override fun isDarkStatusBar(): Boolean {
        return true
    }

    /**
     * Uploads fileList[0] as MP4 and stores the subscription for disposal. Success URLs are handed
     * to videoHandler, and errors switch to the UI thread before aborting.
     */
    fun requestLocation(context: Context, fileList: ArrayList<File>) {

        val map = uploadFileRepository?.uploadFile(fileList[0], FileType.MP4)

        val directSubscribe = object : Observer<UploadFileProgressInfo> {
            override fun onSubscribe(d: Disposable) {
                Log.e("视频上传：", " == $d")
                mDisposableList.add(d)
            }

            override fun onNext(info: UploadFileProgressInfo) {
                Log.e("视频上传：", "成功 == ${info}")
                // A Message carries the URL because onNext may run off the main thread.
                val message = Message()
                message.obj = info.url
                videoHandler.sendMessage(message)
            }

            override fun onError(e: Throwable) {
                Log.e("视频上传：", " 失败== $e")
                runOnUiThread {
                    ToastUtils2.showToast("视频生成失败，失败原因：上传视频失败")
                    finishActivity()
                }
            }

            override fun onComplete() {
                Log.e("视频上传：", " == onComplete")
            }

        }


        map!!.subscribe(directSubscribe)

    }


    /**
     * Created while the activity is being constructed, so it handles messages on the main looper.
     * It adds the uploaded URL and creates the task right away, with no compression or count
     * check.
     */
    val videoHandler: Handler = Handler(object : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.obj != null){
                Log.e("得到的地址：","成功 == ${msg.obj}" )
                mVM.mUploadImages.add(msg.obj.toString())
                //如果上传完毕就开启创建任务
                mVM.postAeServerHandle(
                    serverGuid,
                    categoryName == "年龄变换" || categoryName == "漫画脸"
                )
            }
            return false
        }

    })




}
