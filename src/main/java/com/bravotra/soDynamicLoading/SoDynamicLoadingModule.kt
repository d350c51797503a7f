/*
 * Downloads, verifies and loads native .so libraries at runtime for the app's ABI. initialize
 * derives a version, a per-version folder under filesDir and the remote base urls from the url.
 * loadSos needs the JSON config mapping each library name to an MD5, fetching it first through
 * loadJsonConfig and JsonDownloadCallback when absent. Each name then goes through downloadSo to
 * downloadHandler, which downloads and unpacks a zip, or rechecks an existing .so, on the thread
 * pool. countLoadedSo counts verified libraries and, once all are counted, loadSo and loadHandler
 * load them one at a time in order.
 */
package com.bravotra.soDynamicLoading

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.common.AppConfig
import app.download.AbiDetector
import app.download.ArchiveUtil
import app.download.FileDownloader
import app.download.Logger2
import app.download.Md5Util
import app.download.PrefsHelper
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

/**
 * so动态加载管理类
 */
object SoDynamicLoadingModule {
    /**
     * Counts retries for zip downloads, unpack failures and MD5 mismatches across all libraries
     * together; onError and retryOrFail stop retrying with error -4 once it reaches 5.
     */
    private var zipRetryCount = 0

    /** 两个文件下载失败的重连操作的次数标记*/
    internal var jsonRetryCount = 0


    /** 当前下载解压so库的次数，用于判断当前所有文件加载完闭*/
    private var curIndex = 0

    /** 当前加载so库的序号*/
    private var loadSoIndex = 0

    /** 加载回调*/
    internal var listener: DynamicLoadCallback? = null

    /** json配置文件下载地址*/
    private lateinit var jsonUrl: String

    /** so文件所在文件夹的路径*/
    private lateinit var path: String

    /** 下载地址*/
    private lateinit var downloadUrl: String

    /** 线程池*/
    private lateinit var threadPool: ExecutorService

    /** 日志标签*/
    internal val TAG: String = SoDynamicLoadingModule::class.java.name

    /** 用于对比MD5的集合*/
    private val md5Map = HashMap<String, String>()

    /** json文件版本*/
    internal var version = ""

    /** 加载的so文件集合*/
    private val soFileList = ArrayList<File>()

    /** 主线程Handler*/
    internal val mainHandler = Handler(Looper.getMainLooper())

    /** 要加载so库的名称*/
    private val soNames = ArrayList<String>()

    /**
     * 初始化，配置参数
     * @param context 上下文对象
     * @param url 自定义子目录格式
     * @param isDebug 是否开启日志
     * @param corePoolSize 线程池数量
     */
    fun initialize(
        context: Context, url: String, isDebug: Boolean = false,
        corePoolSize: Int = Runtime.getRuntime().availableProcessors() * 2 + 1,
    ) {
        // Preferences must be set up before the puts and gets below and in the download callbacks.
        PrefsHelper.init(context, "SoDynamicLoadingModule")
        // The pool is created only on the first call, so a corePoolSize passed on a later call has
        // no effect.
        if (!::threadPool.isInitialized) {
            threadPool = Executors.newFixedThreadPool(corePoolSize)
        }
        // The version is the first path segment starting with v, minus the v; e.g. "lib/v12/x"
        // gives "12". A url with no such segment throws before path and the urls are set.
        version = url.split('/').find { it.startsWith("v") }?.drop(1)
            ?: throw NullPointerException("No version found in string")
        // Each version gets its own folder, so files from another version are not reused.
        path = context.filesDir.absolutePath + "/dynamic_so/v$version/"
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        Logger2.setEnabled(isDebug)
        //获取当前APK使用的abi
        val abi = AbiDetector.getAbi(context, url.substringBefore("/")) ?: Build.SUPPORTED_ABIS[0]
        Logger2.error(TAG, "当前APK中abi = $abi")
        if (url.isNotEmpty()) {
            // Every ABI maps to one of four remote folders: x86_64 shares the arm64-v8a folder,
            // and any unknown value falls back to armeabi.
            val soFolder = when (abi) {
                "arm64-v8a", "arm64", "x86_64" -> {
                    "arm64-v8a"
                }
                "armeabi-v7a", "arm", "armeabi", "arm32" -> {
                    "armeabi-v7a"
                }
                "x86" -> {
                    "x86"
                }
                else -> {
                    "armeabi"
                }
            }
            // The JSON file and the zips share one base address ending in a slash, so file names
            // are appended directly.
            jsonUrl = AppConfig.serverUrl("https://oss.example/android_cloud_json/assets/$url/$soFolder/")
            downloadUrl =
                AppConfig.serverUrl("https://oss.example/android_cloud_json/assets/$url/$soFolder/")
        } else {
            throw RuntimeException("url格式不正确或url下载地址为空")
        }

        // DynamicSoLauncher is pointed at the version folder, with a lambda that always returns
        // true.
        DynamicSoLauncher.initDynamicSoConfig(context, path) { true }
        Logger2.error(TAG, "初始化成功")
    }

    /**
     * 加载进度
     */
    fun progress(): Float {
        // Percentage of libraries loaded so far, e.g. 2 of 4 gives 50.0; with soNames empty this
        // is 0F divided by 0, which is NaN.
        return (loadSoIndex * 100F) / soNames.size
    }

    /**
     * 下载json配置文件
     */
    internal fun loadJsonConfig(vararg name: String) {
        val ja = FileDownloader.getInstance()
        val file = File(path + "soJsonFileName.json")
        // A download starts only when the file is absent. JsonDownloadCallback deletes a failed
        // file before calling back in, so its retries pass this check.
        if (!file.exists()) {
            ja.download("${jsonUrl}soJsonFileName.json", path, JsonDownloadCallback(name, file))
        }
    }

    /**
     * 动态加载Handler
     */
    private val loadHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main thread after each successful load. It advances loadSoIndex and loads
        // the next file; after the last one it calls onAllLoaded and resets both counters, so a
        // later loadSos starts from zero.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            Logger2.error("Dev", "handler 完成回调 = $loadSoIndex")
            loadSoIndex++
            if (loadSoIndex <= soFileList.size - 1) loadSo(soFileList[loadSoIndex]) else {
                listener?.onAllLoaded()
                loadSoIndex = 0
                curIndex = 0
            }
        }
    }

    /**
     * Hands one file to DynamicSoLauncher. Code 1 continues the chain through loadHandler, -1 and
     * -2 are reported and end the chain, and any other code is ignored.
     */
    private fun loadSo(file: File) {
        DynamicSoLauncher.loadSoDynamically(file,
            callback = { errorCode ->
                Logger2.error("Dev", "加载完成回调 = $errorCode")
                when (errorCode) {
                    1 -> {
                        // The message value is never read; loadHandler works from loadSoIndex
                        // itself.
                        loadHandler.sendEmptyMessage(loadSoIndex)
                    }
                    -1 -> {
                        // Unlike the other errors, these listener calls are not posted through
                        // mainHandler.
                        listener?.onLoadError(-1, "加载传入so库失败")
                    }
                    -2 -> {
                        listener?.onLoadError(-2, "加载库中库失败")
                    }
                    else -> {}
                }
            }
        )

    }

    /**
     * so库下载Handler
     */
    private val downloadHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Gets one message per library from downloadSo. what 0 means no .so exists, so the zip is
        // downloaded and unpacked; what 1 means a .so exists and is checked against the MD5 saved
        // in preferences. Both branches run on threadPool.
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val soName = msg.obj as String
            val ja = FileDownloader.getInstance()
            // Files are named version folder plus name plus extension, e.g. name foo gives foo.zip
            // and foo.so.
            val zipFile = File(path + soName + ".zip")
            val soFile = File(path + soName + ".so")
            when (msg.what) {
                0 -> {
                    threadPool.execute {
                        ja.download("$downloadUrl$soName.zip", path,
                            object : FileDownloader.DownloadListener {
                                override fun onSuccess() {
                                    mainHandler.post { listener?.onZipDownloaded() }
                                    val zipPath = zipFile.absolutePath
                                    //解压zip包

                                    val state = if (ArchiveUtil.isEncryptedFile(zipPath)) {
                                        // Encrypted archives go through encryptFile and plain ones
                                        // through unzip; only a result of 0 counts as unpacked.
                                        ArchiveUtil.encryptFile(zipPath, path, "ZIP_PASSWORD_PLACEHOLDER")
                                    } else {

                                        ArchiveUtil.unzip(zipPath, path)
                                    }

                                    if (state == 0) {
                                        Logger2.error(TAG, "解压完成，删除zip文件")
                                        zipFile.delete()
                                        //将更新后的md5持久化
                                        val mSoFileMD5Str = Md5Util.fileMd5(soFile.absolutePath)
                                        val soFileMD5 = getSoFileMD5(soName = soName)
                                        Logger2.error(TAG, "md5 = $soFileMD5")
                                        Logger2.error(TAG, "mSoFileMD5Str = $mSoFileMD5Str")
                                        // The expected MD5 is saved under the library name, so a
                                        // later what 1 check can verify the existing file without
                                        // the JSON.
                                        PrefsHelper.put(soName, soFileMD5)
                                        // A match counts the library. A mismatch deletes the .so
                                        // and goes through retryOrFail, which shares its retry
                                        // budget with download failures.
                                        if (soFileMD5 == mSoFileMD5Str.toString()) countLoadedSo()//md5校验通过，计数
                                        else {
                                            if (soFile.exists()) soFile.delete()
                                            retryOrFail(soName, "文件校验失败")
                                            Logger2.error(
                                                TAG,
                                                "文件校验失败,已删除${soName}文件，开始重新下载",
                                            )
                                        }
                                    } else {
                                        // An unpack failure deletes the zip and retries the whole
                                        // download.
                                        zipFile.delete()
                                        retryOrFail(soName, "文件解压失败")
                                        Logger2.error(
                                            TAG,
                                            "文件解压失败,已删除${soName}文件，开始重新下载",
                                        )
                                    }
                                }

                                override fun onError(errorMsg: String?) {
                                    if (zipFile.exists()) zipFile.delete()
                                    // At 5, error -4 is posted and no new download is started for
                                    // this library.
                                    if (zipRetryCount == 5) {
                                        mainHandler.post {
                                            listener?.onLoadError(
                                                -4,
                                                errorMsg.toString(),
                                            )
                                        }
                                        return
                                    }
                                    zipRetryCount++
                                    downloadSo(soName)
                                    Logger2.error(TAG, "文件下载失败，原因：$errorMsg")
                                }

                                override fun onProgress(progress: Int) {
                                    mainHandler.post {
                                        listener?.onZipProgress(
                                            soName,
                                            progress,
                                        )
                                    }
                                }
                            },
                        )
                    }
                }

                // For an existing .so, the hash stored after an earlier download decides. A match
                // counts it without any network call; a mismatch deletes both files and calls
                // downloadSo, which then picks what 0 because the .so is gone. This path does not
                // use zipRetryCount.
                1 -> {
                    threadPool.execute {
                        val mSoFileMD5Str = Md5Util.fileMd5(soFile.absolutePath)
                        if (PrefsHelper.getString(soName) == mSoFileMD5Str) {
                            Logger2.error(TAG, "$soName - md5校验成功，删除zip文件")
                            if (zipFile.exists()) zipFile.delete()
                            countLoadedSo()
                        } else {
                            Logger2.error(TAG, "$soName -md5校验失败，删除zip文件")
                            if (zipFile.exists()) zipFile.delete()
                            if (soFile.exists()) soFile.delete()
                            downloadSo(soName)
                        }
                    }
                }
            }
        }
    }

    /**
     * 记录加载进度
     */
    @Synchronized
    private fun countLoadedSo() {
        // Synchronized because pool threads call it at the same time. Loading starts only when
        // curIndex equals the total that loadSos saved under lastSoFile, e.g. with three names the
        // third verified library starts it.
        curIndex++
        Logger2.error(TAG, "curIndex: $curIndex")
        Logger2.error(TAG, "allNum: ${PrefsHelper.getInt("lastSoFile", 0)}")
        if (curIndex == PrefsHelper.getInt("lastSoFile", 0)) {
            // soFileList is filled in soNames order, and the size check passes only after the last
            // name is added; the libraries then load in that order.
            soNames.forEach { names ->
                soFileList.add(File(path + names + ".so"))
                if (soFileList.size == soNames.size) {
                    if (loadSoIndex <= soFileList.size - 1) {
                        Logger2.error(TAG, "${soFileList[loadSoIndex]} -文件校验完成，开始动态加载")
                        loadSo(soFileList[loadSoIndex])
                    }
                }
            }
        }
    }

    /**
     * Used by checksum and unpack failures: at zipRetryCount 5 it posts -4; otherwise it counts
     * one more retry and requeues the library.
     */
    private fun retryOrFail(soName: String, errorMsg: String) {
        if (zipRetryCount == 5) {
            mainHandler.post { listener?.onLoadError(-4, errorMsg) }
            return
        }
        zipRetryCount++
        downloadSo(soName)
    }

    /**
     * 获取md5的json文件
     */
    private fun getSoFileMD5(soName: String): String {
        // Gives the MD5 that md5Map holds for the name after the JSON is parsed; a missing name or
        // a parse failure leaves it empty. When the file is absent, a download is started whose
        // callbacks parse it and store the version.
        val ja = FileDownloader.getInstance()
        val file = File(path + "soJsonFileName.json")
        var soFileMD5 = ""
        if (!file.exists()) ja.download("${jsonUrl}soJsonFileName.json", path,
            object : FileDownloader.DownloadListener {
                override fun onSuccess() {
                    mainHandler.post { listener?.onJsonDownloaded() }
                    parseMd5Json(file = file, onSuccess = {
                        soFileMD5 = md5Map[soName].orEmpty()
                    }, onError = {
                        Logger2.error(TAG, "获取MD5失败")
                    })
                    PrefsHelper.put("lastJsonFile", version)
                }

                override fun onError(errorMsg: String?) {
                    if (file.exists()) file.delete()
                    if (jsonRetryCount == 5) {
                        mainHandler.post { listener?.onLoadError(-3, errorMsg.toString()) }
                        return
                    }
                    jsonRetryCount++
                    getSoFileMD5(soName)
                    Logger2.error(TAG, "json文件下载失败，原因：$errorMsg")
                }

                override fun onProgress(progress: Int) {
                    mainHandler.post { listener?.onJsonProgress(progress) }
                }
            },
        )
        else {
            parseMd5Json(
                file = file, onSuccess = {
                    soFileMD5 = md5Map[soName].orEmpty()
                }, onError = { Logger2.error(TAG, "获取MD5失败") })
            PrefsHelper.put("lastJsonFile", version)
        }
        return soFileMD5
    }

    /**
     * 解析MD5的json
     */
    private fun parseMd5Json(file: File, onSuccess: () -> Unit, onError: () -> Unit) {
        // Expects a JSON array of objects, each with string fields soName and soJsonMD5. Each pair
        // is added to md5Map, so a repeated name keeps its last value and entries from earlier
        // parses stay. A read error, a non-array or a missing field ends in onError, and pairs
        // added before the failure stay in the map.
        try {
            // 读取文件内容并解析 JSON 数据
            val reader = BufferedReader(FileReader(file))
            val jsonStringBuilder = StringBuilder()
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                jsonStringBuilder.append(line)
            }
            reader.close()  // 注意关闭 reader

            // 解析 JSON 数据并存入 Map
            val jsonArray = JSONArray(jsonStringBuilder.toString())
            for (i in 0 until jsonArray.length()) {
                val jsonObject: JSONObject = jsonArray.getJSONObject(i)
                val soName = jsonObject.getString("soName")
                val soJsonMD5 = jsonObject.getString("soJsonMD5")
                md5Map[soName] = soJsonMD5
            }
            onSuccess()
        } catch (e: Exception) {
            e.printStackTrace()
            onError()
        }
    }

    /**
     * 下载so依赖库
     */
    @Synchronized
    private fun downloadSo(name: String) {
        // Turns a name into a message for downloadHandler, what 0 when no .so exists and what 1
        // when one does; the work happens later, so this returns at once. Calling it before
        // initialize fails on the uninitialized downloadUrl.
        if (downloadUrl.isNotEmpty()) {
            val file = File(path + name + ".so")
            // A new Message is built each time, because a message cannot be sent again while it is
            // still queued.
            val message = Message()
            message.obj = name
            //校验so库或加载so库
            if (!file.exists()) message.what = 0 else message.what = 1
            downloadHandler.sendMessage(message)
        } else {
            throw NullPointerException("url下载地址为空，请先初始化")
        }
    }

    /**
     * 开始加载so库
     *
     * @param names 传入的加载so库名
     */
    @Synchronized
    fun loadSos(vararg names: String) {
        // Without the JSON file, loadJsonConfig fetches it and JsonDownloadCallback calls loadSos
        // again with the same names. With the file, each name needs a non-empty MD5 from md5Map or
        // getSoFileMD5. The name count saved as lastSoFile is the total countLoadedSo waits for.
        val file = File(path + "soJsonFileName.json")
        if (file.exists()) {
            listener?.onDownloadStart()
            soNames.clear()
            soNames.addAll(names)
            names.forEach { name ->
                // 集合中没有该so库的md5时，从json文件中获取
                val jsonMd5 =
                    if (md5Map[name].isNullOrEmpty()) getSoFileMD5(name) else md5Map[name].toString()

                // Throwing ends the loop, so names after this one are never queued, while earlier
                // ones already are.
                if (jsonMd5.isEmpty()) throw NullPointerException("在json文件中，未存在传入的${name} 的so库名称，请检查")
                PrefsHelper.put("lastSoFile", names.size)
                soFileList.clear()
                downloadSo(name)
            }
        } else loadJsonConfig(*names)
    }

    /**
     * 设置加载回调
     */
    fun setListener(listener: DynamicLoadCallback) {
        // Posted callbacks read this field when they run, so replacing it also redirects
        // notifications already queued.
        this.listener = listener
    }
}
