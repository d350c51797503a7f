/*
 * Runs a teleprompter screen for one saved script. It loads a LinesBean by the intent's "id",
 * shows its content after a leading newline, and lets the user set text size, scroll speed and
 * colors through paired portrait and landscape controls. Start runs a three-second countdown. Then
 * a main-looper Handler either scrolls the text in steps or, with the AI switch on, applies script
 * slices that onResult matched from Vosk speech results, highlighting the spoken part. The speech
 * model is downloaded and unzipped when its folder is missing, and settings changed on screen are
 * saved through the DAO in onDestroy.
 */
package com.zaltevio.inscriptionuimodule.activity

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.database.LinesDao
import app.dialog2.DownloadProgressDialog
import app.file.PermissionHelper
import download.DownloadController

import com.welbetec.framekt.base.BaseViewModel
import com.zaltevio.inscriptionuimodule.DrawableResourceIds
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.InscriptionUitl
import com.zaltevio.inscriptionuimodule.ResourceIds
import com.zaltevio.inscriptionuimodule.adapter.ColorAdapter
import com.zaltevio.inscriptionuimodule.base.BaseActivity
import com.zaltevio.inscriptionuimodule.databinding.ActivityInscriptionDetailBinding
import com.zaltevio.inscriptionuimodule.db.LinesDatabase
import com.zaltevio.inscriptionuimodule.model.AuthorityEntity
import com.zaltevio.inscriptionuimodule.model.ColorBean
import com.zaltevio.inscriptionuimodule.model.LinesBean
import com.alvaza.base.lib.utils.FileUtils

import java.io.File
import java.io.IOException

import org.json.JSONObject
import org.vosk.LibVosk
import org.vosk.LogLevel
import org.vosk.Model
import org.vosk.Recognizer
import org.vosk.android.RecognitionListener
import org.vosk.android.SpeechService
import org.vosk.android.SpeechStreamService

/**
 * Serves as its own click handler, assigned to mBinding.clickHandler, and as the
 * RecognitionListener passed to SpeechService.startListening, so speech callbacks arrive on this
 * object.
 */
class InscriptionDetailActivity : BaseActivity<BaseViewModel, ActivityInscriptionDetailBinding>(),
    View.OnClickListener, RecognitionListener {
    /**
     * The script as shown: "\n" plus linesBean.content. Index 0 is always that newline and the
     * script starts at index 1, and every substring and span offset below depends on this.
     */
    private lateinit var text: String
    /**
     * Styled copy of text shown in titleText. resetText and the start button recreate it unstyled,
     * and each accepted phrase adds a highlight span over a growing range.
     */
    lateinit var spannableString: SpannableString
    lateinit var linesDatabase: LinesDatabase
    lateinit var linesBeanDao: LinesDao
    lateinit var linesBean: LinesBean
    /**
     * Index in text of the first character not yet matched by speech. While it is 0 the leading
     * newline has not been passed, so the next slice starts at 1 and the advance adds one extra.
     */
    var textIndex=0
    /**
     * Concatenation of the script slices matched so far, mirrored into hintText. It is created
     * only in resetText, so resetText must run before the first resultMessage.
     */
    lateinit var buffer: StringBuffer
    /**
     * Set while a model download runs, so repeated taps on the AI controls don't start a second
     * one. The dialog cancel listener, onFailed2 and onComplete each clear it.
     */
    var downloading=false
    private var speechService: SpeechService? = null
    private var streamService: SpeechStreamService? = null
    private var modelUrl=app.common.AppConfig.serverUrl("https://cdn.example/android_cloud_json/com.module.teleprompter/resources/model-en-us.zip")
    /**
     * True after the user pauses an AI session by tapping the text. The next countdown then
     * resumes the paused SpeechService instead of resetting and starting over, and the reset
     * button clears it.
     */
    var aiPending=false
        private set

    /**
     * Palettes rendered directly by the color adapters. Each ColorBean's selected flag marks the
     * highlighted swatch, so changes to the flags need notifyDataSetChanged.
     */
    private val textColors = arrayListOf<ColorBean>()
    private val bgColors = arrayListOf<ColorBean>()
    private val defaultSpeed = 3
    /**
     * Size seek bar progress for the default size. Text size is 12 + progress, so 13 maps to 25,
     * the value rollback writes into linesBean.
     */
    private val defaultTextSizeProgress = 13
    private val defaultTextColor = Color.WHITE
    private val defaultBgColor = Color.BLACK
    lateinit var textColorAdapter: ColorAdapter
    lateinit var bgColorAdapter: ColorAdapter
    /**
     * Pixels scrolled per 50 ms scroll tick. It equals speed seek bar progress + 1, so its minimum
     * is 1.
     */
    var speed = 3
    /**
     * Flipped on every onConfigurationChanged call and starts true, so the screen is taken to open
     * in portrait.
     */
    private var isPortrait = true
    /**
     * Whether the prompter is running. initView sets it to false before the handler or click code
     * reads it with !!. An observer disables saving and sizing while it is true.
     */
    val playing = MutableLiveData<Boolean>()
    private var model: Model? = null
    private var recognizer: Recognizer? = null
    /**
     * Message codes for handler: scroll one step, stop playback, and apply a recognized slice
     * carried in Message.obj.
     */
    val scrollMessage = 1
    val stopMessage = 2
    val resultMessage = 3
    /**
     * Rebuilt by each downloadModel call; the current download's observer and cancel listener act
     * on this field.
     */
    private lateinit var downloadProgressDialog: DownloadProgressDialog
    /**
     * Pauses or resumes recognition without releasing the service. Does nothing when no
     * SpeechService exists.
     */
    private fun pauseSpeech(pause:Boolean){
        speechService?.setPause(pause)
    }
    /**
     * Stops and forgets the current session when one exists; otherwise starts a new one. Each
     * start closes any earlier Recognizer and builds a new one on model at 16000 Hz, the same rate
     * given to SpeechService. On IOException the screen falls back to the not-playing state with
     * the help icon shown, so the user can try again.
     */
    private fun toggleListening() {
        if (speechService != null) {
            speechService?.stop()
            speechService = null
        } else {
            try {
                recognizer?.close()
                val rec =
                    Recognizer(model, 16000.0f)
                recognizer = rec
                speechService = SpeechService(rec, 16000.0f)
                speechService?.startListening(this)
            } catch (e: IOException) {
                Log.e("AiModel", "startListening failed", e)
                playing.value = false
                mBinding.helpIcon.visibility = View.VISIBLE
                Toast.makeText(this, "语音识别启动失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Fetches the zipped model from modelUrl to downloadPath and unpacks it into modelPath. Both
     * AI switches are unchecked first, so after the success toast the user must turn AI on again.
     * The caller sets downloading beforehand. The progress dialog's cancel listener deletes the
     * partial download through the controller and clears the flag.
     */
    fun downloadModel(modelPath: String, downloadPath: String) {
        Log.e("AiModel", "onDownFile modelPath = $modelPath")
        mBinding.aiSwitch.setChecked(false)
        mBinding.aiSwitchLand.setChecked(false)
        val downloadController = DownloadController()
        downloadProgressDialog = DownloadProgressDialog.Builder(this).setListener {
            downloadController.cancelAndDelete()
            downloadProgressDialog.dismiss()
            downloading = false
        }.create()
        downloadProgressDialog.show()
        downloadController.setObserver(object : DownloadController.DownloadObserver {
            override fun onCancelled() {
                Toast.makeText(this@InscriptionDetailActivity, "下载取消", Toast.LENGTH_SHORT).show()
            }

            override fun onProgress2(progress: Int) {
                downloadProgressDialog.setProgress(progress)
            }

            override fun onFailed2() {
                // The model folder is created only in onComplete, so after a failure it stays
                // absent and the next AI tap downloads again.
                val filedir = File(modelPath)
                if (filedir.exists()) {
                    filedir.delete()
                }
                downloadProgressDialog.dismiss()
                downloading = false
                Toast.makeText(this@InscriptionDetailActivity, "下载异常", Toast.LENGTH_SHORT).show()
            }

            override fun onComplete(path: String?) {
                // The folder is created before unzipping and Model is loaded right after. The
                // filedir captured in initView then passes its exists check, and later taps go
                // straight to toggling AI.
                val filedir = File(modelPath)
                if (!filedir.exists()) {
                    filedir.mkdirs() // 创建文件夹
                }
                Log.e("AiModel", "downloadPath = $downloadPath")
                FileUtils.unzip(downloadPath, modelPath)
                model = Model(modelPath);
                // The zip in the public downloads folder is needed only for extraction and is
                // removed afterwards.
                val zipFile = File(downloadPath)
                if (zipFile.exists()) {
                    zipFile.delete()
                }
                downloadProgressDialog.dismiss()
                downloading = false
                Toast.makeText(
                    this@InscriptionDetailActivity,
                    "资源加载成功，请重新切换AI提词",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })


        downloadController.startDownload(modelUrl)

    }

    override fun getLayoutId(): Int? {
        return R.layout.activity_inscription_detail
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    /**
     * Runs all playback steps on the main looper: scroll ticks re-post themselves, stop clears
     * playing, and result messages move the highlight. onResult hands its matches over as messages
     * instead of changing views itself.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == scrollMessage) {
                // Each tick scrolls speed pixels and schedules the next one 50 ms later until
                // scrollContainer reports the bottom. For example, speed 3 moves about 60 px per
                // second. A tick that arrives after playing became false ends the loop and shows
                // the help icon.
                if (playing.value!!) {
                    mBinding.scrollContainer.scrollBy(0, speed)
                    if (!mBinding.scrollContainer.isAtBottom) {
                        sendEmptyMessageDelayed(scrollMessage, 50)
                    } else {
                        sendEmptyMessage(stopMessage)
                    }
                } else {
                    playing.value = false
                    mBinding.helpIcon.visibility=View.VISIBLE
                }
            } else if (msg.what == stopMessage) {
                playing.value = false
            } else if (msg.what == resultMessage) {
                // A slice is applied only while textIndex has not passed the end of text and
                // playback is on. Otherwise recognition is paused and a stop message follows.
                if (textIndex <= text.length) {
                    if (playing.value!!) {
                        // obj is the window of text matched in onResult, punctuation included, so
                        // its length is how far textIndex moves.
                        val result = msg.obj as String
                        // Trace with content "abcdef" (text "\nabcdef", length 7). The first slice
                        // "abc" at textIndex 0 appends substring(1, 4) = "abc" and moves textIndex
                        // to 4. The next slice "def" fails the < 7 test and appends substring(4,
                        // 7) = "def", cut at text.length.
                        if(textIndex==0){
                            if (textIndex + 1+result.length < text.length){
                                buffer.append(text.substring(textIndex+1, textIndex +1+ result.length))
                            }else{
                                buffer.append(text.substring(textIndex+1, text.length))
                            }

                        }else{
                            if (textIndex + result.length < text.length){
                                buffer.append(text.substring(textIndex, textIndex + result.length))
                            }else{
                                buffer.append(text.substring(textIndex, text.length))
                            }
                        }

                        // The highlight runs from 1, just past the newline, to buffer length + 1,
                        // capped at text.length. In the trace it covers 1..4 after "abc", then
                        // 1..7 once buffer holds all six characters.
                        if ( (buffer.toString().length+1)  < text.length) {
                            spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor("#0084FF")),
                                1,
                                buffer.toString().length+1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        } else {
                            spannableString.setSpan(
                                ForegroundColorSpan(Color.parseColor("#0084FF")),
                                1,
                                text.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                        }
                        // hintText repeats the matched text. The scroll is posted so it runs after
                        // hintText has been laid out with the new text and its height is current.
                        mBinding.hintText.setText(buffer.toString())
                        mBinding.hintText.post {
                            mBinding.scrollContainer.smoothScrollTo(0, mBinding.hintText.height)
                        }
                        mBinding.titleText.setText(spannableString)

                        // The extra 1 on the first advance covers the leading newline that the
                        // first slice skipped.
                        textIndex += if (textIndex == 0) result.length + 1 else result.length
                    } else {
                        pauseSpeech(true)
                        sendEmptyMessage(stopMessage)
                    }
                } else {
                    pauseSpeech(true)
                    sendEmptyMessage(stopMessage)
                }

            }
        }
    }

    /**
     * Wires the portrait and landscape seek bars and both color lists. Each pair of bars writes
     * the same labels and fields, so either orientation changes one shared setting. Every change
     * goes into linesBean, which is saved in onDestroy. initView calls this after its setProgress
     * calls, so the initial positions don't fire these listeners.
     */
    private fun bindEvent() {
        mBinding.sizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Size maps as 12 + progress; progress 13 gives 25 dip on both titleText and
                // hintText.
                val textSize = 12 + progress
                mBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
                mBinding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
                mBinding.textSizeText.text = textSize.toString()
                mBinding.textSizeTextLand.text = textSize.toString()
                linesBean.textSize = textSize
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        mBinding.speedSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Speed maps as 1 + progress, so progress 0 still scrolls 1 px per tick.
                speed = 1 + progress
                mBinding.speedText.text = speed.toString()
                mBinding.speedTextLand.text = speed.toString()
                linesBean.speed = speed
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        mBinding.sizeSeekBarLand.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                val textSize = 12 + progress
                mBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
                mBinding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
                mBinding.textSizeText.text = textSize.toString()
                mBinding.textSizeTextLand.text = textSize.toString()
                linesBean.textSize = textSize
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        mBinding.speedSeekBarLand.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                speed = 1 + progress
                mBinding.speedText.text = speed.toString()
                mBinding.speedTextLand.text = speed.toString()
                linesBean.speed = speed
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // One adapter backs both text color lists, so one selection reset and one
        // notifyDataSetChanged update both orientations.
        textColorAdapter.setOnItemClickListener { adapter, view, position ->
            mBinding.titleText.setTextColor(Color.parseColor(textColors.get(position).color))
            linesBean.textColor = textColors.get(position).color
            textColors.forEach { bean: ColorBean ->
                bean.selected = false
            }
            textColors.get(position).selected = true
            textColorAdapter.notifyDataSetChanged()
        }
        // The chosen background colors settingsContainer and is saved as the palette's hex string.
        bgColorAdapter.setOnItemClickListener { adapter, view, position ->
            mBinding.settingsContainer.setBackgroundColor(Color.parseColor(bgColors.get(position).color))
            linesBean.bgColor = bgColors.get(position).color
            bgColors.forEach { bean: ColorBean ->
                bean.selected = false
            }
            bgColors.get(position).selected = true
            bgColorAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Three-second countdown started by the start button. About once a second it locks the edit,
     * clear, save and delete icons, and finishing starts playback in scroll or AI mode.
     */
    private val timer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // One second is added before integer division so the display counts 3, 2, 1. A first
            // tick with just under 3000 ms left shows (2999 + 1000) / 1000 = 3, and one with about
            // 999 ms left shows 1.
            mBinding.countDownText.text = ((millisUntilFinished + 1000) / 1000).toString()
            mBinding.editIcon.isEnabled = false
            mBinding.clearIcon.isEnabled = false
            mBinding.saveIcon.isEnabled = false
            mBinding.deleteIcon.isEnabled = false
        }

        override fun onFinish() {
            mBinding.editIcon.isEnabled = true
            mBinding.clearIcon.isEnabled = true
            mBinding.saveIcon.isEnabled = true
            mBinding.deleteIcon.isEnabled = true
            mBinding.countDownText.visibility = View.GONE
            // playing must be true before the AI branch or the first scroll message, because the
            // handler stops as soon as it reads false.
            playing.value = true
            if (mBinding.aiSwitch.isChecked) {
                // A paused AI session continues where it stopped. Otherwise the highlight is reset
                // and toggleListening runs; it starts a session only when speechService is null.
                if (aiPending) {
                    pauseSpeech(false)
                    mBinding.helpIcon.visibility=View.GONE
                }else{
                    resetText()
                    Log.e("AiModel","resetAi")
                    toggleListening()
                }
            } else {
                handler.sendEmptyMessage(scrollMessage)
            }
        }
    }

    /**
     * Builds the text and background palettes from the same seven colors and marks the entries
     * equal to the saved colors. Each palette's single adapter is attached to both its portrait
     * and landscape list. Each list gets its own LayoutManager because a LayoutManager can be
     * attached to only one RecyclerView. linesBean must already be loaded.
     */
    private fun initColors() {
        val color1 = DrawableResourceIds.shape_bg_color1
        val color2 = DrawableResourceIds.shape_bg_color2
        val color3 = DrawableResourceIds.shape_bg_color3
        val color4 = DrawableResourceIds.shape_bg_color4
        val color5 = DrawableResourceIds.shape_bg_color5
        val color6 = DrawableResourceIds.shape_bg_color6
        val color7 = DrawableResourceIds.shape_bg_color7

        textColors.add(ColorBean("#FFFFFF", color1, false))
        textColors.add(ColorBean("#FFFF80", color2, false))
        textColors.add(ColorBean("#80FFFF", color3, false))
        textColors.add(ColorBean("#81D3F8", color4, false))
        textColors.add(ColorBean("#8080FF", color5, false))
        textColors.add(ColorBean("#B8741A", color6, false))
        textColors.add(ColorBean("#70B603", color7, false))

        bgColors.add(ColorBean("#FFFFFF", color1, false))
        bgColors.add(ColorBean("#FFFF80", color2, false))
        bgColors.add(ColorBean("#80FFFF", color3, false))
        bgColors.add(ColorBean("#81D3F8", color4, false))
        bgColors.add(ColorBean("#8080FF", color5, false))
        bgColors.add(ColorBean("#B8741A", color6, false))
        bgColors.add(ColorBean("#70B603", color7, false))


        // Matching is plain string equality, so a saved color that differs in case or format from
        // the palette entry leaves nothing selected.
        for (textColor in textColors) {
            if (textColor.color == linesBean.textColor) {
                textColor.selected = true
            }
        }
        for (bgColor in bgColors) {
            if (bgColor.color == linesBean.bgColor) {
                bgColor.selected = true
            }
        }

        val colorTextLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        val colorTextLayoutManager2: RecyclerView.LayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        textColorAdapter = ColorAdapter(R.layout.item_color, textColors)
        mBinding.textColorList.setLayoutManager(colorTextLayoutManager)
        mBinding.textColorList.setAdapter(textColorAdapter)
        mBinding.textColorListLand.setLayoutManager(colorTextLayoutManager2)
        mBinding.textColorListLand.setAdapter(textColorAdapter)

        val colorBgLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        val colorBgLayoutManager2: RecyclerView.LayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        bgColorAdapter = ColorAdapter(R.layout.item_color, bgColors)
        mBinding.bgColorList.setLayoutManager(colorBgLayoutManager)
        mBinding.bgColorList.setAdapter(bgColorAdapter)
        mBinding.bgColorListLand.setLayoutManager(colorBgLayoutManager2)
        mBinding.bgColorListLand.setAdapter(bgColorAdapter)
    }

    /**
     * Order matters. The model is loaded if its folder exists. linesBean is read by the intent's
     * "id" (default 0) before anything uses it. text is read from titleText after the newline
     * prefix is added. Seek bar positions are set before bindEvent attaches listeners.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The zip goes to the public downloads folder, while the unpacked model lives in app
        // storage under Model/model-en-us. Whether that folder exists decides if AI can start or
        // must download first.
        val downloadPath: String =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/model-en-us.zip"
        val modelPath: String =
            filesDir.toString() + File.separator + "Model" + File.separator + "model-en-us"
        Log.e("AiModel", "modelPath = $modelPath")
        val filedir = File(modelPath)
        if (filedir.exists()) {
            model = Model(modelPath)
        }
        LibVosk.setLogLevel(LogLevel.INFO)
        linesDatabase = LinesDatabase.getDatabase(this)
        linesBeanDao = linesDatabase.getLinesDao()
        linesBean = linesBeanDao.getById(intent.getIntExtra("id", 0))
        mBinding.clickHandler = this
        playing.setValue(false)
        mBinding.titleText.setText("\n" + linesBean.content)
        text=mBinding.titleText.getText().toString()
        // Portrait AI switch. Without the storage permission both switches are unchecked first.
        // The block passed to checkAndRequestPermission then reads this switch's checked state as
        // the new AI setting.
        mBinding.aiSwitch.setOnClickListener {
            PermissionHelper.apply {
                if (!hasPermission(
                        this@InscriptionDetailActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ){
                    mBinding.aiSwitch.isChecked=false
                    mBinding.aiSwitchLand.isChecked=false
                }
            }

            // A missing model folder starts a download unless one is already running. Otherwise
            // the change applies only while not playing. During playback both switches are
            // inverted and the forbid_switch toast is shown.
            PermissionHelper.checkAndRequestPermission(
                this@InscriptionDetailActivity,
                AuthorityEntity.AuthorityName.A_MIC
            ) {
                if (!filedir.exists()) {
                    if (downloading) {
                        return@checkAndRequestPermission
                    }
                    downloading = true
                    downloadModel(modelPath = modelPath, downloadPath = downloadPath)
                }else{
                    if(!playing.value!!){
                        mBinding.aiSwitchLand.setChecked(mBinding.aiSwitch.isChecked)
                        // Local broadcast with action action_icp_point_click describing the
                        // toggle; the hd_name extra depends on the checked state.
                        val intent = Intent("action_icp_point_click")
                        intent.putExtra("hd_aname", "AI开关")
                        if(mBinding.aiSwitch.isChecked){
                            intent.putExtra("hd_name", "开启")
                            Toast.makeText(this@InscriptionDetailActivity,getString(ResourceIds.open_ai),Toast.LENGTH_SHORT).show()
                            mBinding.aiIcon.setImageResource(DrawableResourceIds.icon_ai_open)
                        }else{
                            intent.putExtra("hd_name", "关闭")
                            Toast.makeText(this@InscriptionDetailActivity,getString(ResourceIds.close_ai),Toast.LENGTH_SHORT).show()
                            mBinding.aiIcon.setImageResource(DrawableResourceIds.icon_ai_close)
                        }
                        intent.putExtra("hd_title", "提词板-台词设置")
                        LocalBroadcastManager.getInstance(this@InscriptionDetailActivity).sendBroadcast(intent)
                        // Clears the highlight and matching position so the next run starts from
                        // the top of the script.
                        resetText()
                    }else{
                        mBinding.aiSwitch.setChecked(!mBinding.aiSwitch.isChecked)
                        mBinding.aiSwitchLand.setChecked(!mBinding.aiSwitchLand.isChecked)

                        Toast.makeText(this@InscriptionDetailActivity,getString(ResourceIds.forbid_switch),Toast.LENGTH_SHORT).show()
                    }
                }

            }
        }
        // Counterpart of the portrait handler, with the copying reversed: the portrait switch
        // takes this switch's state.
        mBinding.aiSwitchLand.setOnClickListener {
            PermissionHelper.apply {
                if (!hasPermission(
                        this@InscriptionDetailActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ){
                    mBinding.aiSwitch.isChecked=false
                    mBinding.aiSwitchLand.isChecked=false
                }
            }

            PermissionHelper.checkAndRequestPermission(
                this@InscriptionDetailActivity,
                AuthorityEntity.AuthorityName.A_MIC
            ) {
                if (!filedir.exists()) {
                    if (downloading) {
                        return@checkAndRequestPermission
                    }
                    downloading = true
                    downloadModel(modelPath = modelPath, downloadPath = downloadPath)
                }else{
                    if(!playing.value!!){
                        mBinding.aiSwitch.setChecked(mBinding.aiSwitchLand.isChecked)
                        val intent = Intent("action_icp_point_click")
                        intent.putExtra("hd_aname", "AI开关")
                        if(mBinding.aiSwitchLand.isChecked){
                            intent.putExtra("hd_name", "开启")
                            Toast.makeText(this@InscriptionDetailActivity,getString(ResourceIds.open_ai),Toast.LENGTH_SHORT).show()
                            mBinding.aiIcon.setImageResource(DrawableResourceIds.icon_ai_open)
                        }else{
                            intent.putExtra("hd_name", "关闭")
                            Toast.makeText(this@InscriptionDetailActivity,getString(ResourceIds.close_ai),Toast.LENGTH_SHORT).show()
                            mBinding.aiIcon.setImageResource(DrawableResourceIds.icon_ai_close)
                        }
                        intent.putExtra("hd_title", "提词板-台词设置")
                        LocalBroadcastManager.getInstance(this@InscriptionDetailActivity).sendBroadcast(intent)
                        resetText()
                    }else{
                        mBinding.aiSwitch.setChecked(!mBinding.aiSwitch.isChecked)
                        mBinding.aiSwitchLand.setChecked(!mBinding.aiSwitchLand.isChecked)

                        Toast.makeText(this@InscriptionDetailActivity,getString(ResourceIds.forbid_switch),Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
        // The AI icon is not a switch, so it treats the landscape switch's current state as the
        // old value: checked means turning AI off. It sends the broadcast first and then inverts
        // both switches. During playback it only shows the forbid_switch toast.
        mBinding.aiIcon.setOnClickListener {
            PermissionHelper.apply {
                if (!hasPermission(
                        this@InscriptionDetailActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ){
                    mBinding.aiSwitch.isChecked=false
                    mBinding.aiSwitchLand.isChecked=false
                }
            }

            PermissionHelper.checkAndRequestPermission(
                this@InscriptionDetailActivity,
                AuthorityEntity.AuthorityName.A_MIC
            ) {
                if (!filedir.exists()) {
                    if (downloading) {
                        return@checkAndRequestPermission
                    }
                    Log.e("AiModel","!exists")
                    downloading = true
                    downloadModel(modelPath = modelPath, downloadPath = downloadPath)
                }else{
                    if(!playing.value!!){
                        val intent = Intent("action_icp_point_click")
                        intent.putExtra("hd_aname", "AI开关")
                        if(mBinding.aiSwitchLand.isChecked){
                            intent.putExtra("hd_name", "关闭")
                            Toast.makeText(this@InscriptionDetailActivity,getString(ResourceIds.close_ai),Toast.LENGTH_SHORT).show()
                            mBinding.aiIcon.setImageResource(DrawableResourceIds.icon_ai_close)
                        }else{
                            intent.putExtra("hd_name", "开启")
                            Toast.makeText(this@InscriptionDetailActivity,getString(ResourceIds.open_ai),Toast.LENGTH_SHORT).show()
                            mBinding.aiIcon.setImageResource(DrawableResourceIds.icon_ai_open)
                        }
                        intent.putExtra("hd_title", "提词板页面")
                        LocalBroadcastManager.getInstance(this@InscriptionDetailActivity).sendBroadcast(intent)
                        mBinding.aiSwitchLand.setChecked(!mBinding.aiSwitchLand.isChecked)
                        mBinding.aiSwitch.setChecked(!mBinding.aiSwitch.isChecked)

                        resetText()
                    }else{
                        Toast.makeText(this@InscriptionDetailActivity,getString(ResourceIds.forbid_switch),Toast.LENGTH_SHORT).show()
                    }
                }

            }

        }
        // Saving and text sizing are disabled while playing. The speed bars stay enabled, and each
        // scroll tick reads speed, so the speed can change mid-scroll.
        playing.observe(this) { isPlaying: Boolean? ->
            mBinding.saveIcon.isEnabled = !isPlaying!!
            mBinding.sizeSeekBar.isEnabled = !isPlaying
            mBinding.sizeSeekBarLand.isEnabled = !isPlaying
        }
        mBinding.textSizeText.text = linesBean.textSize.toString()
        mBinding.speedText.text = linesBean.speed.toString()
        mBinding.textSizeTextLand.text = linesBean.textSize.toString()
        mBinding.speedTextLand.text = linesBean.speed.toString()
        speed = linesBean.speed
        mBinding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, linesBean.textSize.toFloat())
        mBinding.hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, linesBean.textSize.toFloat())
        mBinding.titleText.setTextColor(Color.parseColor(linesBean.textColor))
        mBinding.settingsContainer.setBackgroundColor(Color.parseColor(linesBean.bgColor))

        // Inverse of the listener mappings: speed 3 gives progress 2, and size 25 gives progress
        // 13.
        mBinding.speedSeekBar.setProgress(linesBean.speed - 1)
        mBinding.sizeSeekBar.setProgress(linesBean.textSize - 12)
        mBinding.speedSeekBarLand.setProgress(linesBean.speed - 1)
        Log.e("LinesData", "当前速度进度值"+(linesBean.speed - 1))
        mBinding.sizeSeekBarLand.setProgress(linesBean.textSize - 12)
        initColors()
        bindEvent()
    }

    /**
     * Handles taps from the views bound to clickHandler, chosen by view id.
     */
    override fun onClick(v: View?) {

        val id = v!!.id
        if (id == R.id.iv_back) {
            finish()
        } else if (id == R.id.iv_start) {
            // Start replaces the styled text with an unstyled copy and hands over to the
            // countdown. playing itself changes only in the timer's onFinish.
            spannableString= SpannableString(text)
            mBinding.titleText.setText(spannableString)
            mBinding.countDownText.visibility = View.VISIBLE
            mBinding.helpIcon.visibility = View.GONE
            timer.start()
        } else if (id == R.id.iv_setting) {
            if (isPortrait) {
                mBinding.llSetting.visibility = View.VISIBLE
            } else {
                mBinding.llSettingLand.visibility = View.VISIBLE
            }
        } else if (id == R.id.iv_close || id == R.id.iv_close_land) {
            mBinding.llSetting.visibility = View.GONE
            mBinding.llSettingLand.visibility = View.GONE
        } else if (id == R.id.iv_flip) {
            // Toggles a horizontal mirror of the text between rotationY 0 and 180; any angle other
            // than 180 is treated as unflipped.
            val rotationY = mBinding.titleText.rotationY
            if (180f == rotationY) {
                mBinding.titleText.setRotationY(0f)
            } else {
                mBinding.titleText.setRotationY(180f)
            }
        } else if (id == R.id.tv_content) {
            // Tapping the text pauses: playing false makes the next scroll tick stop. In AI mode
            // the recognizer is paused, and aiPending makes the next start resume rather than
            // restart.
            if(playing.value!!){
                playing.value = false
                if(mBinding.aiSwitch.isChecked){
                    pauseSpeech(true)
                    mBinding.helpIcon.visibility=View.VISIBLE
                    aiPending=true
                }
            }
        } else if (id == R.id.iv_reset) {
            // Reset fully releases the recognition session with stop then shutdown, so the next
            // start builds a new one. It also clears aiPending and returns to the top.
            if(speechService!=null){
                speechService?.stop()
                speechService?.shutdown()
                speechService=null
            }
            aiPending=false
            mBinding.scrollContainer.scrollTo(0, 0)
            mBinding.helpIcon.visibility=View.VISIBLE
            handler.sendEmptyMessage(stopMessage)
        } else if (id == R.id.iv_spin) {
            // Requests the opposite orientation; isPortrait is flipped later, in
            // onConfigurationChanged.
            requestedOrientation =
                if (!isPortrait) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (id == R.id.tv_rollback || id == R.id.tv_rollback_land) {
            // Rollback restores defaults on screen and in linesBean: speed 3, size progress 13 (25
            // dip), white text and black background. Every palette selection is cleared.
            speed = defaultSpeed
            mBinding.textSizeText.text = (defaultTextSizeProgress + 12).toString()
            mBinding.speedText.text = defaultSpeed.toString()
            mBinding.speedSeekBar.setProgress(speed - 1)
            mBinding.sizeSeekBar.setProgress(defaultTextSizeProgress)
            mBinding.textSizeTextLand.text = (defaultTextSizeProgress + 12).toString()
            mBinding.speedTextLand.text = defaultSpeed.toString()
            mBinding.speedSeekBarLand.setProgress(speed - 1)
            mBinding.sizeSeekBarLand.setProgress(defaultTextSizeProgress)
            mBinding.titleText.setTextColor(defaultTextColor)
            mBinding.settingsContainer.setBackgroundColor(defaultBgColor)
            linesBean.textColor = "#FFFFFF"
            linesBean.textSize = 25
            linesBean.speed = defaultSpeed
            linesBean.bgColor = "#000000"
            textColors.forEach { c: ColorBean ->
                c.selected = false
            }
            bgColors.forEach { c: ColorBean ->
                c.selected = false
            }
            textColorAdapter.notifyDataSetChanged()
            bgColorAdapter.notifyDataSetChanged()
        }
    }



    /**
     * Called only for configuration changes the activity handles itself instead of being
     * recreated. isPortrait still holds the old orientation here, so an open settings panel moves
     * to the other layout's panel before the flag flips.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (isPortrait) {
            if (mBinding.llSetting.visibility == View.VISIBLE) {
                mBinding.llSettingLand.visibility = View.VISIBLE
                mBinding.llSetting.visibility = View.GONE
            }
        } else {
            if (mBinding.llSettingLand.visibility == View.VISIBLE) {
                mBinding.llSetting.visibility = View.VISIBLE
                mBinding.llSettingLand.visibility = View.GONE
            }
        }
        isPortrait = !isPortrait
    }

    /**
     * Cancels the timer and drops queued handler messages so no tick or result touches views after
     * destruction. Then it saves linesBean with the on-screen settings and releases the speech
     * services, recognizer and model.
     */
    override fun onDestroy() {
        timer.cancel()
        handler.removeCallbacksAndMessages(null)
        linesBeanDao.update(linesBean)
        Log.e("LinesData","当前数据长度3：：："+ linesBeanDao.getAll().size)
        if (speechService != null) {
            speechService?.stop()
            speechService?.shutdown()
        }
        if (streamService != null) {
            streamService?.stop()
        }
        recognizer?.close()
        recognizer = null
        model?.close()
        model = null
        super.onDestroy()
    }


    /**
     * Partial hypotheses are ignored; only complete results move the highlight.
     */
    override fun onPartialResult(hypothesis: String?) {
    }

    /**
     * Matches one recognized phrase against the script at textIndex. Spaces are removed from the
     * recognized text. A window of the same length is cut from text, starting at 1 while textIndex
     * is 0, and widened by the number of punctuation characters it contains so script punctuation
     * doesn't eat into the spoken length. If enough characters agree, the window is posted to
     * handler as a resultMessage.
     */
    override fun onResult(hypothesis: String?) {
        val jsonObject = JSONObject(hypothesis)
        val recognizedText = jsonObject.optString("text")
        val result= recognizedText.replace("\\s".toRegex(), "") // 去除其中的空格
        if (textIndex <= text.length) {
            var compare:String =if (textIndex==0){
                 if (textIndex + 1+result.length < text.length){
                    text.substring(textIndex+1, textIndex+1+result.length)
                }else{
                    text.substring(textIndex+1, text.length)
                }

            } else{
                if (textIndex + result.length < text.length){
                    text.substring(textIndex, textIndex + result.length)
                }else{
                    text.substring(textIndex, text.length)
                }
            }
            //根据标点数量重新赋值compare
            var compareCharArray = compare.toCharArray()

            // Counts characters whose string form is listed in InscriptionUitl.punctuation.
            // Example, assuming ',' is listed: text "\nab,cd" with result "abcd" first cuts "ab,c"
            // and finds 1. The widened cut then falls back to substring(1, 6) = "ab,cd".
            var punstuationCount=0
            compareCharArray.forEach { charComp ->
                InscriptionUitl.punctuation.forEach { punctuation ->
                    if (charComp.toString() == punctuation) {
                        punstuationCount++
                    }
                }
            }
            Log.e("punctuationCount", punstuationCount.toString())
            if(punstuationCount>0){
                // 原句与语音结果相同数大于 原句长度*30% 加上标点长度

                compare=if (textIndex==0){
                    if (textIndex + 1+result.length+punstuationCount < text.length){
                        text.substring(textIndex+1, textIndex+1+result.length +punstuationCount)
                    }else{
                        text.substring(textIndex+1, text.length)
                    }

                } else{
                    if (textIndex + result.length +punstuationCount< text.length){
                        text.substring(textIndex, textIndex + result.length +punstuationCount)
                    }else{
                        text.substring(textIndex, text.length)
                    }
                }

                 compareCharArray = compare.toCharArray() // 在循环外部初始化一次

            }
            Log.e("result", result)
            Log.e("compare", "" + compare)

            var resultCharArray = result.toCharArray()
            var  sameCount=0
            // Every equal pair across the two arrays is counted, so repeated characters count more
            // than once and the ratio can exceed 1.
            compareCharArray.forEach { charComp ->
                resultCharArray.forEach { charResult ->
                    if (charComp == charResult) {
                        sameCount++
                    }
                }
            }
            // Compare "abc" against result "abx": 2 pairs, and 2 / 3 ≈ 0.67 passes the 0.3
            // threshold. An empty result gives 0 / 0f, which is NaN, so nothing is posted.
            if (sameCount/result.length.toFloat()>0.3){
                val Message = Message()
                Message.obj = compare
                Message.what = resultMessage
                handler.sendMessage(Message)
            }
        }


    }

    /**
     * Only logged; final results don't move the highlight.
     */
    override fun onFinalResult(hypothesis: String?) {
        Log.e("onFinalResult", "" + hypothesis)
    }

    /**
     * Recognition errors are only logged, and playback state stays as it is.
     */
    override fun onError(e: Exception?) {
        Log.e("onError","onError")
    }

    /**
     * Timeouts are only logged.
     */
    override fun onTimeout() {
        Log.e("onFinalResult","onTimeout")
    }

    /**
     * Returns matching to the start: scroll to top, textIndex 0, empty hint, a new buffer and an
     * unstyled spannable. It runs when AI is toggled and before a fresh AI session, and it is the
     * only place buffer is created.
     */
    fun resetText(){
        mBinding.scrollContainer.scrollTo(0, 0)
        textIndex =0
        mBinding.hintText.setText("")
        buffer=StringBuffer()
        spannableString= SpannableString(text)
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Hands the result to PermissionHelper after the framework call, so PermissionHelper
        // receives the outcome of its requests.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 处理权限请求的结果
        PermissionHelper.onRequestPermissionsResult(
            this@InscriptionDetailActivity,
            requestCode,
            permissions,
            grantResults
        )
    }

}
