package com.solnero.androidvideochanger.home.m3u8

import command.CommandRunner
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import app.toast.NotQuickClickBindings.bindOnNotQuickClick

import com.elvivik.allcommon.utils.PermissionHelper
import com.core.convert.ffmpeg.FfmpegUtil
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.utils.isExist
import com.solnero.androidvideochanger.databinding.ActivityM3u8inputBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.sensors.bean.HdClickType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.telrolin.frame.base.BaseKtActivity

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class M3u8InputActivity : BaseKtActivity<ActivityM3u8inputBinding>() {

    /**
     * Built once when the activity is created, by reading ffmpegDir (which also creates the
     * folder). Every conversion writes to this same file, and the -y flag in convertM3u8
     * overwrites it.
     */
    private val outputPath = ffmpegDir + File.separator + "ffmpegresult.mp4"
    /**
     * Fallback value that goNext sends as "changeResolution". readResolution replaces it only when
     * both dimensions of the sample parse as integers.
     */
    private var resolution: String = "1080*1920"
    override fun getLayoutId(): Int {
        return R.layout.activity_m3u8input
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun bindEvent() {
        // The permission request is issued first; the analytics event and the selector screen run
        // only inside its granted callback.
        bindOnNotQuickClick(
            mVDB.mCtlAddFile,
            View.OnClickListener { it ->
                PermissionHelper.requestWithOptions(
                    this@M3u8InputActivity,
                    true, false, false,
                    "2"
                ) {
                    SensorsReporter.trackClick(
                        "m3u8转换",
                        "添加文件",
                        "添加文件",
                        HdClickType.Button
                    )
                    RouteNavigator.openVideoM3u8Select(this@M3u8InputActivity)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })

        bindOnNotQuickClick(
            mVDB.mCtlRecogChanger,
            View.OnClickListener { it ->
                SensorsReporter.trackClick(
                    "m3u8转换",
                    "识别",
                    "识别",
                    HdClickType.Button
                )
                // Only a truly empty field stops here. Text made only of spaces gets through and
                // is then rejected by checkUrl, because it holds no ".m3u8".
                val path = mVDB.mEtUrl.text
                if (path.isEmpty()) {
                    showToast("请先选择要转换的m3u8文件")
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@OnClickListener
                }
                val inPath = mVDB.mEtUrl.text.toString()
                Log.e("Amity", "inPath = $inPath")

                // checkUrl may send a network HEAD request, so it runs on the IO dispatcher. The
                // conversion is started back on Main, and only if the activity is still alive
                // after that wait.
                GlobalScope.launch {
                    var isPass = false
                    withContext(Dispatchers.IO) {
                        isPass = checkUrl(inPath)
                    }
                    withContext(Dispatchers.Main) {
                        if (isPass && !isFinishing && !isDestroyed) {
                            convertM3u8(inPath)
                        }
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })



        // Clearing the text fires afterTextChanged, which switches the button to its disabled
        // look.
        bindOnNotQuickClick(mVDB.mIvClear, View.OnClickListener { it ->
            mVDB.mEtUrl.setText("")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        bindOnNotQuickClick(mVDB.mIfvBack, View.OnClickListener { it ->
            mVDB.mEtUrl.setText(null)
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        bindOnNotQuickClick(mVDB.mEtUrl, View.OnClickListener { it ->
            SensorsReporter.trackClick(
                "m3u8转换",
                "输入链接",
                "输入链接",
                HdClickType.Button
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })

        mVDB.mEtUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The text is trimmed, so a field holding only spaces shows the disabled look.
                if (s.toString().trim().isEmpty()) {
                    setButtonEnabled(false)
                } else {
                    setButtonEnabled(true)
                }
            }
        })
    }

    /**
     * Runs ffmpeg with -to 5, so only the first five seconds of the input are written to
     * outputPath. That short sample is enough to prove the playlist decodes and to read its size.
     * The whitelist lets ffmpeg open local files, http/https/tls/tcp sources and crypto-wrapped
     * segments. Each callback hands UI work to runOnUiThread, since the runner may call back off
     * the main thread.
     */
    private fun convertM3u8(inPath: String) {
        M3u8IdentifyDialog.show(this)
        CommandRunner.getInstance().runCommand(
            "ffmpeg" +
                    " -y " +
                    "-allowed_extensions ALL -protocol_whitelist file,http,crypto,tcp,https,tls " +
                    " -i " + inPath + " -to 5 " + outputPath,
            object : FfmpegUtil.IConvertListener {
                override fun onError() {
                    Log.e("Amity", "onError = 转换失败")
                    runOnUiThread {
                        Toast.makeText(this@M3u8InputActivity, "识别失败", Toast.LENGTH_SHORT).show()
                        M3u8IdentifyDialog.dismiss()
                    }
                }

                override fun onProgress(progress: Int) {
                    Log.e("Amity", "onProgress = $progress")
                }

                override fun onRunError(errCode: Int) {
                    Log.e("Amity", "onRunError = 转换失败-- $errCode")
                    runOnUiThread {
                        Toast.makeText(this@M3u8InputActivity, "识别失败", Toast.LENGTH_SHORT).show()
                        M3u8IdentifyDialog.dismiss()
                    }
                }

                // This callback is taken as success: the dialog closes and goNext reads the
                // freshly written sample.
                override fun stopFFmpeg() {
                    Log.e("Amity", "stopFFmpeg = 转换成功 ")
                    runOnUiThread {
                        Toast.makeText(this@M3u8InputActivity, "识别成功", Toast.LENGTH_SHORT).show()
                        M3u8IdentifyDialog.dismiss()
                        goNext(inPath)
                    }
                }
            })
    }

    /**
     * readResolution must finish before the Intent is built, because it updates the resolution
     * field that goes into "changeResolution". Both steps run in one IO block ahead of the Main
     * block, which keeps that order. The "type" extra is 2 for a live stream and 0 otherwise.
     */
    fun goNext(inPath: String) {
        GlobalScope.launch {
            var iszhibo = false
            withContext(Dispatchers.IO) {
                readResolution(outputPath)
                iszhibo = isLiveStream(inPath)
            }
            withContext(Dispatchers.Main) {
                Log.e("Amity", "iszhibo = $iszhibo")
                startActivity(
                    Intent(this@M3u8InputActivity, M3u8SettingActivity::class.java)
                        .putExtra("path", inPath)
                        .putExtra("type", if (iszhibo) 2 else 0)
                        .putExtra("changeResolution", resolution)
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result with code 10003, RESULT_OK and non-null data fills the field. The
        // "chooseFilePath" extra is asserted non-null, so a result without it throws here.
        if (requestCode == 10003 && resultCode == Activity.RESULT_OK && data != null) {
            val path = data.getStringExtra("chooseFilePath")!!
            mVDB.mEtUrl.setText(path)
            setButtonEnabled(true)
        }
    }

    /**
     * Only the look of the convert button changes here. Clicks still reach its handler either way,
     * and that handler does its own empty check.
     */
    private fun setButtonEnabled(isEnable: Boolean) {
        if (isEnable) {
            mVDB.mCtlRecogChanger.setBackgroundResource(R.drawable.bg_app_blue_24)
            mVDB.mTvRegChanger.setTextColor(ContextCompat.getColor(this, R.color.white))
            mVDB.mIvRegChanger.setImageResource(R.drawable.icon_regchanger_bs)
        } else {
            mVDB.mCtlRecogChanger.setBackgroundResource(R.drawable.bg_app_ebecf0_24)
            mVDB.mTvRegChanger.setTextColor(ContextCompat.getColor(this, R.color.app_color_blank4d))
            mVDB.mIvRegChanger.setImageResource(R.drawable.icon_regchanger_hs)
        }
    }

    /**
     * Both extracted values are asserted non-null, so missing metadata throws into the catch and
     * leaves resolution unchanged. A 1280 by 720 sample gives "1280*720", with width first.
     */
    private fun readResolution(bgPath: String) {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(bgPath)
            //获取当前文件面板宽度
            val width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)!!

            //获取当前文件面板高度
            val height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)!!
            val mWidth = width.toIntOrNull()
            val mHeight = height.toIntOrNull()
            if (mWidth != null && mHeight != null) {
                resolution = "$width*$height"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("Amity", "分辨率error = " + e.message)
        } finally {
            retriever.release()
        }
    }


    /**
     * A playlist that never contains an #EXT-X-ENDLIST line is treated as live, because the tag
     * marks the list as complete. Any failure to fetch or read the playlist also returns true.
     * Empty input and paths without an http or https scheme return false.
     */
    private fun isLiveStream(url: String): Boolean {
        if (url.isEmpty()) {
            return false
        }
        if (!url.contains("http://") && !url.contains("https://")) {
            return false
        }
        return try {
            val url = URL(url)
            val connection = url.openConnection()
            try {
                val inputStream = connection.getInputStream()
                val reader = BufferedReader(InputStreamReader(inputStream))
                // use is inline, so the return false inside it leaves isLiveStream directly, and
                // the reader is still closed.
                reader.use {
                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        if (line!!.startsWith("#EXT-X-ENDLIST")) {
                            return false // 找到结束标志
                        }
                    }
                    true // 未找到结束标志，判断为直播流
                }
            } finally {
                (connection as? HttpURLConnection)?.disconnect()
            }
        } catch (e: Exception) {
            true // 发生异常，判断为直播流
        }
    }


    /**
     * Called on an IO thread, so each toast is posted to the UI thread before false is returned.
     * True comes back only when every check for the chosen branch passes. ".m3u8" may appear
     * anywhere in the text, so "x.m3u8?t=1" is accepted.
     */
    private fun checkUrl(inPath: String): Boolean {
        if (inPath.contains("http://") || inPath.contains("https://")) {
            //路径为链接
            if (!inPath.contains(".m3u8")) {
                runOnUiThread {
                    showToast("您选择的链接不是m3u8链接!")
                }
                return false
            } else {
                //链接是否有效

                if (inPath.any { it.isWhitespace() } || !isUrlReachable(inPath)) {
                    runOnUiThread {
                        showToast("请输入正规链接!")
                    }
                    return false
                }
            }
        } else {
            //路径为本地文件
            if (!inPath.contains(".m3u8")) {
                runOnUiThread {
                    showToast("您选择的文件不是m3u8文件!")
                }
                return false
            } else {
                //命令参数以空白分隔，路径中不能含有空白字符
                if (inPath.any { it.isWhitespace() }) {
                    runOnUiThread {
                        showToast("文件路径不能包含空格!")
                    }
                    return false
                }
                //判断文件是否存在
                val isExist: Boolean = File(inPath).isExist()
                if (!isExist) {
                    runOnUiThread {
                        showToast("您选择的文件不存在!")
                    }
                    return false
                }
            }
        }
        return true
    }


    /**
     * Sends a HEAD request, so no body is downloaded, and treats any status from 200 to 399 as
     * reachable. For example, 302 gives true and 404 gives false. Any exception, including a
     * failed cast or a refused connection, gives false.
     */
    private fun isUrlReachable(inPath: String): Boolean {
        return try {
            val url = URL(inPath)
            val connection = url.openConnection() as HttpURLConnection
            connection.requestMethod = "HEAD" // 发送HEAD请求
            val responseCode = connection.responseCode
            connection.disconnect()
            Log.e("Amity", "responseCode = " + responseCode)
            responseCode in 200..399 // 响应码在200到399之间即为链接可达
        } catch (e: Exception) {
            Log.e("Amity", "error = " + e.message)
            false
        }
    }


    /**
     * Worked out again on every read, under the app's private files folder. mkdirs runs only when
     * the folder is missing, and its result is ignored.
     */
    val ffmpegDir: String
        get() {
            val dir = App.getInstance().applicationContext.filesDir.toString() + File.separator + "videochanger" + File.separator + "ffmpeg"
            val file = File(dir)
            if (!file.exists()) {
                file.mkdirs()
            }
            return dir
        }

    /**
     * Returns the fixed sample path, the same one convertM3u8 writes and readResolution reads.
     */
    fun getOutputPath(): String {
        return outputPath
    }

    /**
     * Returns the default value until a successful goNext run has replaced it with the sample's
     * size.
     */
    fun getResolution(): String {
        return resolution
    }

}
