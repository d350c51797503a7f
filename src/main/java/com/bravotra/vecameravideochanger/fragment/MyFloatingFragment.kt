/*
 * Drives a floating teleprompter panel that shows a script in a scroll view. The view either
 * advances by a fixed pixel step on a coroutine loop or, with the AI switch on, follows the
 * speaker through Vosk speech recognition. Recognition results reach onResult, which picks the
 * next slice of the script and posts a message to scrollHandler; the handler colours the matched
 * prefix and scrolls to it, measuring the position with a second TextView that holds only that
 * prefix. matchIndex, recognizedBuffer, spannedText and scriptText are shared by these two steps
 * and are reset together by resetScript, which needs the views to exist. Touch listeners move and
 * resize the panel, rotatePanel turns it, and a bottom settings dialog edits colours, alpha,
 * speed, text size and the AI switch, saving each value to FloatingSettings.
 */
package com.bravotra.vecameravideochanger.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback3.TextCallback
import app.res.DimenIds
import com.solnero.androidvideochanger.R
import app.res.StringResourceIds
import com.bravotra.vecameravideochanger.adapter.ColorAdapter
import com.zaltevio.inscriptionuimodule.suspension.listener.SpacesItemDecoration
import com.bravotra.vecameravideochanger.utils.ColorAlphaUtil
import com.bravotra.vecameravideochanger.utils.FloatingSettings
import com.bravotra.vecameravideochanger.utils.InscriptionUitl
import com.bravotra.vecameravideochanger.utils.SmartScrollView
import com.lihang.ShadowLayout
import com.alvaza.base.lib.utils.CoreUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.vosk.Model
import org.vosk.Recognizer
import org.vosk.android.RecognitionListener
import org.vosk.android.SpeechService

/**
 * Receives Vosk callbacks as a RecognitionListener and colour picks as a TextCallback. A host
 * configures it with setScriptType, setScriptText and setScrollCallback, then starts a run with
 * startAutoScroll.
 */
class MyFloatingFragment : Fragment(), RecognitionListener, TextCallback {

    /**
     * Part of the script already confirmed by recognition; its length is where the highlight ends
     * and its text fills invisibleText. It is created by resetScript, so that call must come
     * before the handler runs.
     */
    lateinit var recognizedBuffer: StringBuffer
    /**
     * Copy of the displayed script that carries the highlight span; it is set back onto
     * scriptContent after each step so the new span shows.
     */
    lateinit var spannedText: SpannableString
    private var scriptContent: TextView? = null
    /**
     * Holds only the matched prefix at the same text size as scriptContent, so its laid-out height
     * is the scroll offset of the reading position.
     */
    private var invisibleText: TextView? = null
    /**
     * Average line height, taken as total height divided by lineCount with integer division, e.g.
     * 600 px over 12 lines gives 50; subtracting it keeps the current line in view.
     */
    var lineHeight = 0
    /**
     * Only messages with this what value are handled by scrollHandler; any other message is
     * ignored.
     */
    val scrollMessageId = 3
    /**
     * Symbols the recogniser does not return as text; onResult counts them in the candidate slice
     * and widens the slice by that count.
     */
    private val punctuations = arrayListOf(
        "~", "!", "@", "#", "$", "^", "&", "*", "(", ")", "_", "+", "`",
        "！", "￥", "%", "……", "（", "）", "——", ",", ".", "/",
        "，", "。", "、", "|", "《", "》", "<", ">", "“", "'", "’",
    )
    /**
     * Start, in scriptText, of the part not yet matched; only scrollHandler advances it and only
     * resetScript sets it back to 0.
     */
    var matchIndex = 0
    /**
     * Slice chosen by onResult and consumed by scrollHandler; the handler runs only after onResult
     * has assigned it.
     */
    private lateinit var matchedText: String
    /**
     * Starts as the text given to setScriptText; resetScript replaces it with the TextView's
     * current text.
     */
    private var scriptText = ""
    private var scriptType = -1 //1悬浮窗2提词版首页3拍摄页

    /**
     * Indexed by rotationIndex and multiplied by 90, so the cycle is 0°, 90°, 270° and back to 0°.
     */
    private val rotationAngles = listOf(0, 1, 3) // 0表示不旋转，1表示顺时针90度

    private var aiSwitch: Switch? = null

    /**
     * Loaded in onCreateView when the model folder exists, replaced by loadModel and closed in
     * onDestroy; toggleListening builds each Recognizer from it.
     */
    private var voskModel: Model? = null

    private var pauseButton: View? = null

    /**
     * True from startAutoScroll until a text tap or the restart button clears it; the auto-scroll
     * loop polls it, and the AI switch refuses changes while it is true.
     */
    private var scrolling = false

    private var parentLayout: View? = null

    /**
     * Lower bound for both width and height while resizing.
     */
    private var minSize: Int = 0

    private var alphaSeekBar: SeekBar? = null

    private var colorRecycler: RecyclerView? = null
    private var bgColorRecycler: RecyclerView? = null

    private lateinit var textColorAdapter: ColorAdapter
    private lateinit var bgColorAdapter: ColorAdapter

    /**
     * Inflated panel root; its margin layout params hold the panel's position and size, and
     * onBackgroundColorSelected casts it to ShadowLayout.
     */
    private var rootView: View? = null

    private var scaleHandle: ImageView? = null

    private var scrollView: SmartScrollView? = null
    /**
     * Initial panel size; the resize listener divides finger travel by these values to get a scale
     * factor.
     */
    private var panelWidth = 0
    private var panelHeight = 0
    /**
     * Index into rotationAngles; only 0 counts as portrait.
     */
    private var rotationIndex = 0
    private var settingsButton: View? = null
    /**
     * Screen height minus a margin dimen; the resize listener uses it as an extra cap on height.
     */
    private var maxHeight = 0
    /**
     * Margin params shared by drag, resize and rotation; rotatePanel reads the unrotated width and
     * height from here.
     */
    private var floatingParams: ViewGroup.MarginLayoutParams? = null
    private var settingsDialog: Dialog? = null
    private var speedLabel: TextView? = null
    private var textSizeSeekBar: SeekBar? = null
    private var textSizeLabel: TextView? = null
    private var speedSeekBar: SeekBar? = null


    /**
     * The type chooses the analytics title sent when the AI switch is toggled.
     */
    fun setScriptType(type: Int) {
        scriptType = type
    }

    private var scrollCallback: ScrollControlCallback? = null

    fun setScrollCallback(callback: ScrollControlCallback) {
        this.scrollCallback = callback
    }

    /**
     * Hides the pause button, resets the highlight and index to the start, and marks the panel as
     * scrolling before choosing the AI-following mode or the timed mode.
     */
    fun startAutoScroll() {
        hidePauseButton()

        resetScript()

        scrolling = true
        val showPauseRunnable = Runnable {
            pauseButton?.visibility = View.VISIBLE
        }
        if (scrollView == null) return
        // In AI mode the view is rewound because highlighting starts again at matchIndex 0.
        if (FloatingSettings.switchAi) {
            scrollView!!.scrollTo(0, 0)
            // A session kept from an earlier run is resumed; otherwise a new one is started.
            if (speechService != null) {
                pause(false)
            } else {
                toggleListening()
            }
        } else {
            // Runs on the main dispatcher, stepping getFloatDistanceProgress() + 1 px every 50
            // ms: speed 0..9 gives 1..10 px, e.g. 4 gives 5 px, about 100 px per second.
            scrollJob = GlobalScope.launch(Dispatchers.Main) {
                // Leaves one step's pause before the first movement.
                delay(50)
                while (true) {
                    // 到底或已停止滚动时结束循环
                    if (scrollView!!.isAtBottom || !scrolling) {
                        // The loop ends on reaching the bottom or on scrolling being cleared.
                        withContext(Dispatchers.Main) {
                            // Only a user stop rewinds to the top and shows the pause button;
                            // reaching the bottom leaves the view where it is.
                            if (!scrolling) {
                                scrollView?.scrollTo(0, 0)
                                showPauseRunnable.run()
                            }
                        }
                        break
                    }
                    scrollView!!.smoothScrollBy(0, FloatingSettings.floatDistanceProgress + 1)
                    delay(50)
                }


            }
        }
    }

    /**
     * Jumps to the top without animation.
     */
    fun scrollToTop() {
        scrollView?.scrollTo(0, 0)
    }


    fun showPauseButton() {
        pauseButton?.visibility = View.VISIBLE
    }

    fun cancelScrollJob() {
        scrollJob?.cancel()
    }

    /**
     * Shows the pause button and cancels the timed scroll job, leaving the panel stopped.
     */
    fun resumeScrolling() {
        showPauseButton()
        cancelScrollJob()
    }

    fun hidePauseButton() {
        pauseButton?.visibility = View.GONE
    }

    /**
     * onStopScroll is called from a tap on the script text and from the pause button;
     * onRestartScroll is called from the restart button.
     */
    interface ScrollControlCallback {
        fun onStopScroll()
        fun onRestartScroll()
    }


    /**
     * Kept only so the timed loop can be cancelled.
     */
    private var scrollJob: Job? = null


    /**
     * With a live service it stops it, shuts it down and drops it. Otherwise it builds a 16 kHz
     * Recognizer on voskModel and starts a SpeechService that reports to this fragment. An
     * IOException clears scrolling and shows the pause button, so the panel reads as stopped.
     */
    private fun toggleListening() {
        if (speechService != null) {
            speechService!!.stop()
            speechService!!.shutdown()
            speechService = null
        } else {
            try {
                var rec: Recognizer? = null
                rec = Recognizer(voskModel, 16000.0f)

                speechService = SpeechService(rec, 16000.0f)
                speechService!!.startListening(this)

            } catch (ex: IOException) {
                Log.e("e", ex.toString())
                scrolling = false
                showPauseButton()
            }
        }
    }

    /**
     * Sets the service's pause state, so pause(false) resumes a kept session; it does nothing when
     * there is no service.
     */
    private fun pause(paused: Boolean) {
        if (speechService != null) {
            speechService!!.setPause(paused)
        }
    }


    /**
     * Created by toggleListening and kept between runs, so a later startAutoScroll resumes it
     * instead of building a new one; onDestroy stops it.
     */
    private var speechService: SpeechService? = null

    /**
     * Runs on the main looper because it changes views; onResult sends it an empty message
     * whenever a slice is accepted.
     */
    private val scrollHandler = object : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Example: script "Hello, world.", matchIndex 0, matchedText "Hello,". The buffer gets
            // "Hello,", the highlight covers 0..6, the view scrolls to the prefix height minus one
            // line, and matchIndex becomes 6.
            if (msg.what == scrollMessageId) {
                // Once the index passes the end of the script, recognition is paused and the view
                // rewinds.
                if (matchIndex <= (scriptText.length)) {
                    lineHeight = scriptContent!!.height / scriptContent!!.lineCount
                    // The slice end is clamped to the script length, so the last match takes
                    // whatever text remains.
                    if (matchIndex + matchedText.length < scriptText.length) {
                        recognizedBuffer.append(
                            scriptText.substring(
                                matchIndex,
                                matchIndex + matchedText.length
                            )
                        )
                    } else {
                        recognizedBuffer.append(scriptText.substring(matchIndex, scriptText.length))
                    }

                    // The span end is capped at the script length.
                    if (recognizedBuffer.toString().length < scriptText.length) {
                        spannedText.setSpan(
                            ForegroundColorSpan(Color.parseColor("#0084FF")), 0,
                            recognizedBuffer.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        spannedText.setSpan(
                            ForegroundColorSpan(Color.parseColor("#0084FF")), 0,
                            scriptText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }


                    invisibleText!!.text = recognizedBuffer.toString()
                    // Posted so the height is read after invisibleText has laid out its new text.
                    invisibleText!!.post {
                        scrollView!!.smoothScrollTo(0, invisibleText!!.height - lineHeight)
                    }
                    scriptContent!!.text = spannedText


                    // Advances past the slice so the next result is compared with the text that
                    // follows.
                    matchIndex += matchedText.length
                } else {
                    Log.e("pause", "pause")
                    pause(true)
                    scrollView?.scrollTo(0, 0)
                }
            }


        }
    }

    /**
     * Called after every accepted AI switch change; it must be set before the user touches the
     * switch.
     */
    private var onAiSwitchListener: AiSwitchListener? = null

    interface AiSwitchListener {
        fun onAiToggled()
    }

    fun setAiSwitchListener(listener: AiSwitchListener) {
        this.onAiSwitchListener = listener
    }

    fun uncheckAiSwitch() {
        aiSwitch?.isChecked = false
    }

    /**
     * Syncs the switch with the saved setting only when the model folder exists; otherwise the
     * switch keeps its state.
     */
    fun refreshAiSwitch() {
        val modelPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Model" + File.separator + "model-en-us"
        val file = File(modelPath)
        if(file.exists()) {
            aiSwitch?.isChecked = FloatingSettings.switchAi
        }

    }

    /**
     * Closes any previous model first, so only one model is held.
     */
    fun loadModel(path: String?) {
        voskModel?.close()
        voskModel = Model(path)
    }

    /**
     * Moves to the next entry in rotationAngles, wrapping after the last one, and rotates the
     * inner layout to that angle. The 90° step swaps width and height from floatingParams, e.g.
     * 1000×700 becomes 700×1000, so the turned content fills the same box.
     */
    fun rotatePanel() {
        parentLayout?.rotation
        rotationIndex++
        if (rotationIndex >= rotationAngles.size) {
            rotationIndex = 0
        }
        parentLayout!!.rotation = rotationAngles[rotationIndex].toFloat() * 90.0f
        if (floatingParams == null) {
            return
        }
        val layoutParams = parentLayout!!.layoutParams
        when (rotationIndex) {
            0 -> {
                layoutParams.width = floatingParams!!.width
                layoutParams.height = floatingParams!!.height
            }
            1 -> {
                layoutParams.width = floatingParams!!.height
                layoutParams.height = floatingParams!!.width
            }
            3 -> {
                layoutParams.width = floatingParams!!.height
                layoutParams.height = floatingParams!!.width
            }
        }
        parentLayout!!.layoutParams = layoutParams
    }

    /**
     * Sizes and centres the panel, finds the views and wires their listeners, applies the saved
     * text and background styles once the views are attached, and loads the model if its folder
     * exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        rootView = inflater.inflate(R.layout.solnero_floating_board, container, false)
        // The panel is the screen width minus a margin on each side, e.g. 1080 px with a 40 px
        // margin gives 1000 px and, below, a leftMargin of 40 that centres it.
        panelWidth = resources.displayMetrics.widthPixels - resources.getDimension(DimenIds.q58).toInt() * 2
        panelHeight = resources.getDimension(DimenIds.q714).toInt()
        minSize = resources.getDimension(DimenIds.q500).toInt()
        maxHeight = CoreUtils.getMetrics().heightPixels - resources.getDimension(DimenIds.q200).toInt()
        // The inflater builds the root's params from the container, so this cast requires the
        // fragment to sit in a FrameLayout.
        val layoutParams = rootView?.layoutParams as FrameLayout.LayoutParams
        floatingParams = layoutParams
        layoutParams.width = panelWidth
        layoutParams.height = panelHeight
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels
        layoutParams.leftMargin = (screenWidth - panelWidth) / 2 // 水平居中
        layoutParams.topMargin = resources.getDimension(DimenIds.dp_47).toInt()
        rootView?.layoutParams = floatingParams
        scriptContent = rootView?.findViewById<TextView>(R.id.script_content)
        invisibleText = rootView?.findViewById<TextView>(R.id.script_content_invisible)
        scriptContent?.text = scriptText
        // Tapping the text stops either mode: it shows the pause button, tells the host, clears
        // scrolling and cancels the timed loop.
        scriptContent?.setOnClickListener {
            pauseButton?.visibility = View.VISIBLE
            scrollCallback?.onStopScroll()
            scrolling = false
            scrollJob?.cancel()
        }
        scriptContent?.let { stView ->
            stView.post {
                // Posted so the saved size and colour are applied after the views are attached;
                // toSp turns the saved progress into a dip size.
                stView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toSp(FloatingSettings.floatTextSizeProgress))
                scriptContent?.setTextColor(Color.parseColor(FloatingSettings.floatTextColor))
            }
        }
        invisibleText?.let { textView ->
            textView.post {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toSp(FloatingSettings.floatTextSizeProgress))
            }
        }

        rootView?.post {
            // This reapplies the saved background colour with the saved alpha.
            onBackgroundColorSelected(FloatingSettings.floatBgColor)
        }

        scaleHandle = rootView?.findViewById(R.id.iv_scale)
        scrollView = rootView?.findViewById(R.id.smart_scrollview)
        pauseButton = rootView?.findViewById(R.id.iv_pause)
        settingsButton = rootView?.findViewById(R.id.iv_settings)
        settingsButton?.setOnClickListener {
            showSettingsDialog()
        }
        pauseButton?.setOnClickListener {
            scrollCallback?.onStopScroll()
        }
        scaleHandle?.setOnTouchListener(scaleListener)

        rootView?.setOnTouchListener(moveListener)

        // Clears scrolling, lets the host restart, and drops the highlight and index.
        rootView?.findViewById<View>(R.id.iv_restart)?.setOnClickListener {
            scrolling = false
            scrollCallback?.onRestartScroll()
            resetScript()
        }

        parentLayout = rootView?.findViewById(R.id.ll_parent)
        // After layout, the inner layout is given the same width as the panel.
        parentLayout?.let { layout ->
            layout.post {
                val mp = layout.layoutParams
                mp.width = panelWidth
                layout.layoutParams = mp
            }
        }
        // The model is read from a fixed folder under the public DCIM directory and loaded only
        // once per fragment.
        val modelPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Model" + File.separator + "model-en-us"
        val file = File(modelPath)
        if(file.exists() && voskModel == null) {
            voskModel = Model(modelPath)
        }


        return rootView
    }

    /**
     * Drags the panel by changing its margins, keeping it fully on screen.
     */
    private val moveListener = object : View.OnTouchListener {
        private var lastX = 0
        private var lastY = 0

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val x = event.x.toInt()
            val y = event.y.toInt()
            when (event.action) {
                // 手指按下
                MotionEvent.ACTION_DOWN -> {
                    // Coordinates are relative to the panel. Because the panel moves by each
                    // offset, the finger's relative position stays near the down point, so lastX
                    // and lastY are kept from ACTION_DOWN.
                    lastX = x
                    lastY = y

                }
                // 手指移动
                MotionEvent.ACTION_MOVE -> {
                    // 其实这里真实的移动通过计算偏移量来进行赋值
                    val offX: Int = x - lastX
                    // Example: left 100 plus a 30 px drag gives 130; with a 1000 px panel on a
                    // 1080 px screen the right edge limit is 80, so left becomes 80.
                    val offY: Int = y - lastY
                    var left: Int = rootView!!.left + offX
                    if (left < 0) {
                        left = 0
                    }
                    if(left + rootView!!.width > CoreUtils.getMetrics().widthPixels) {
                        left = CoreUtils.getMetrics().widthPixels - rootView!!.width
                    }
                    var top: Int = rootView!!.top + offY
                    if (top < 0) {
                        top = 0
                    }
                    if(top + rootView!!.height > CoreUtils.getMetrics().heightPixels) {
                        top = CoreUtils.getMetrics().heightPixels - rootView!!.height
                    }

                    // The clamped position is written into the shared params and applied to the
                    // panel.
                    floatingParams!!.leftMargin = left
                    floatingParams!!.topMargin = top
                    // 放置到该位置
                    rootView!!.layoutParams = floatingParams
                }
            }
            // Returning true consumes the gesture from ACTION_DOWN on, which is what keeps the
            // MOVE events coming.
            return true
        }
    }

    /**
     * onCreateView copies this text into the TextView, so it shows only if it is set before the
     * view is created; resetScript later re-reads the script from the TextView.
     */
    fun setScriptText(string: String) {

        this.scriptText = string

    }

    /**
     * Starts matching from scratch. It zeroes the index, clears the buffer and the prefix view,
     * re-reads the script from the TextView, and puts a new SpannableString in place so earlier
     * highlight spans are gone.
     */
    fun resetScript() {
        matchIndex = 0
        invisibleText!!.text = ""
        recognizedBuffer = StringBuffer()
        lineHeight = scriptContent!!.height / scriptContent!!.lineCount
        scriptText = scriptContent!!.text.toString()
        spannedText = SpannableString(scriptContent!!.text.toString())
        scriptContent!!.text = spannedText
    }

    /**
     * Resizes the panel from the handle using raw screen coordinates, since the handle moves as
     * the panel grows.
     */
    private val scaleListener: View.OnTouchListener = object : View.OnTouchListener {
        private var downX = 0f
        private var downY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {

                // Each MOVE resets the down point, so every step scales by the travel since the
                // previous event.
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                }

                MotionEvent.ACTION_MOVE -> {
                    val x = event.rawX
                    val y = event.rawY
                    // Example: panelWidth 1000 and a 50 px drag give scaleX 1.05, so a 900 px wide
                    // panel becomes 945 px.
                    val scaleX = (x - downX) / panelWidth + 1f
                    val scaleY = 1f + (y - downY) / panelHeight
                    var newW = (rootView!!.width * scaleX).toInt()
                    var newH = (rootView!!.height * scaleY).toInt()

                    // clamp to screen bounds
                    if (newW > CoreUtils.getMetrics().widthPixels) {
                        // Width is capped at the screen and then raised to minSize; height is also
                        // capped at maxHeight, which wins over minSize.
                        newW = CoreUtils.getMetrics().widthPixels
                    }
                    if (newW < minSize) {
                        newW = minSize
                    }
                    if (newH > CoreUtils.getMetrics().heightPixels) {
                        newH = CoreUtils.getMetrics().heightPixels
                    }
                    if (newH < minSize) {
                        newH = minSize
                    }
                    if (newH > maxHeight) {
                        newH = maxHeight
                    }


                    val mp = rootView!!.layoutParams as ViewGroup.MarginLayoutParams
                    floatingParams = mp
                    // The right and bottom edges are then held inside the screen from the panel's
                    // current position.
                    if (rootView!!.left + newW > CoreUtils.getMetrics().widthPixels) {
                        newW = CoreUtils.getMetrics().widthPixels - rootView!!.left
                    }
                    if (rootView!!.top + newH > CoreUtils.getMetrics().heightPixels) {
                        newH = CoreUtils.getMetrics().heightPixels - rootView!!.top
                    }
                    floatingParams!!.width = newW
                    floatingParams!!.height = newH
                    rootView!!.layoutParams = floatingParams
                    // When the panel is turned, the inner layout's width and height are swapped to
                    // match.
                    parentLayout!!.layoutParams.width =
                        if (isPortrait) newW else newH
                    parentLayout!!.layoutParams.height =
                        if (isPortrait) newH else newW
                    downX = x
                    downY = y
                }
            }
            return true
        }
    }

    /**
     * True only when rotationIndex is 0; the 90° and 270° steps both count as landscape.
     */
    val isPortrait: Boolean
        /**
         * 判断是否竖屏
         *
         * @return boolean
         */
        get() = rotationIndex == 0

    /**
     * Partial hypotheses are ignored; only onResult moves the highlight.
     */
    override fun onPartialResult(hypothesis: String?) {

    }

    /**
     * Both adapters must already be ColorAdapter instances, so this runs after initColorRecyclers
     * has set them.
     */
    fun setColorListener(listener: TextCallback?) {
        if (listener != null) {
            (colorRecycler?.adapter as ColorAdapter).setOnColorSelectedListener(listener)
            (bgColorRecycler?.adapter as ColorAdapter).setOnColorSelectedListener(listener)
        }
    }

    /**
     * Reads the "text" field of the Vosk JSON and removes whitespace. It takes a slice of the
     * script of the same length from matchIndex, widens it by the number of punctuation and space
     * characters in it, and accepts the slice if enough characters agree.
     */
    override fun onResult(hypothesis: String?) {
        val jsonObject = JSONObject(hypothesis)
        val resultText = jsonObject.optString("text")
        val result = resultText.replace("\\s".toRegex(), "")
        var matchCount = 0
        if (matchIndex <= (scriptText.length)) {


            // The slice end is clamped to the script, so near the end matchedText may be shorter
            // than the result.
            if (matchIndex + result.length < scriptText.length) {
                matchedText = scriptText.substring(matchIndex, matchIndex + result.length)
            } else {
                matchedText = scriptText.substring(matchIndex, scriptText.length)
            }


            var punctuationCount = 0

            // Each character equal to a listed symbol or whitespace adds one to the count.
            for (char in matchedText.toCharArray()) {
                for (punctuation in punctuations) {
                    if (char.toString() == punctuation) {
                        punctuationCount++
                    }
                }
                if (char.isWhitespace()) {
                    punctuationCount++
                }
            }

            Log.e("punctuationCount", punctuationCount.toString())

            // 标点不会被识别，匹配范围按标点数延长
            if (punctuationCount > 0) {
                // Example: result "helloworld" (10) against "hello, world." gives "hello, wor",
                // which holds ',' and ' '; the slice is widened by 2 to "hello, world".
                if (matchIndex + result.length + punctuationCount < scriptText.length) {
                    matchedText = scriptText.substring(
                        matchIndex,
                        matchIndex + result.length + punctuationCount
                    )
                } else {
                    matchedText = scriptText.substring(matchIndex, scriptText.length)
                }
            }
            Log.e("result", result)
            Log.e("compare", matchedText)
            // Counts every pair of equal characters, so a letter repeated in both strings adds
            // once per pair.
            for (char in matchedText.toCharArray()) {
                for (resultChar in result.toCharArray()) {
                    if (char == resultChar) {
                        matchCount++
                    }
                }
            }

            // A 10-character result needs at least 4 pairs, since 3/10 is not above 0.3. An empty
            // result gives 0/0, which is NaN as a Float, and NaN > 0.3 is false, so silence moves
            // nothing.
            if (matchCount.toFloat() / result.length > 0.3) {
                Log.e("post", "post")
                val msg = Message()
                msg.obj = matchedText
                scrollHandler.sendEmptyMessage(scrollMessageId)
            }
        }
    }

    override fun onFinalResult(hypothesis: String?) {

    }

    /**
     * Recognition errors and timeouts are ignored and leave scrolling and the service as they are.
     */
    override fun onError(exception: java.lang.Exception?) {

    }

    override fun onTimeout() {

    }

    /**
     * Releases what the fragment owns: the timed loop, the speech service and the model.
     */
    override fun onDestroy() {
        super.onDestroy()
        // cancel coroutine safely
        scrollJob?.let { job ->
            if (!job.isCancelled || !job.isCompleted) {
                job.cancel()
            }
        }
        speechService?.let { ss ->
            ss.stop()
            ss.shutdown()
        }
        voskModel?.close()
        voskModel = null
    }

    /**
     * Maps progress to an alpha from 0 to 1, e.g. 70 of 100 gives 0.7. It saves the alpha before
     * repainting because onBackgroundColorSelected reads the saved value. The label is looked up
     * under the panel root.
     */
    class AlphaSeekBarListener(private val seekBar: SeekBar, private val fragment: MyFloatingFragment) :
        SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
            val alpha = progress.toFloat()
            FloatingSettings.floatBgAlpha = (alpha / seekBar.max)
            fragment.onAlphaChanged((alpha / seekBar.max))
            val tv = fragment.rootView?.findViewById<TextView>(R.id.progress_alpha)
            tv?.text = "$progress%"
        }

        override fun onStartTrackingTouch(bar: SeekBar?) {
        }

        override fun onStopTrackingTouch(bar: SeekBar?) {
        }
    }

    /**
     * The argument is not read; the saved colour is reapplied and picks up the saved alpha, so
     * callers must store the alpha first.
     */
    fun onAlphaChanged(alpha: Float) {
        val color = FloatingSettings.floatBgColor
        onBackgroundColorSelected(color)
    }

    /**
     * The text colour is applied and saved as given.
     */
    override fun onTextColorSelected(color: String) {
        scriptContent?.setTextColor(Color.parseColor(color))
        FloatingSettings.floatTextColor = color // 直接保存，无alpha
    }

    /**
     * Combines the saved alpha with the colour through ColorAlphaUtil and paints the ShadowLayout.
     * Only the plain colour is saved, so colour and alpha are stored separately and recombined on
     * each call.
     */
    override fun onBackgroundColorSelected(color: String) {
        val argbColor = ColorAlphaUtil.applyAlpha(FloatingSettings.floatBgAlpha, color)
        val parsedColor = Color.parseColor(argbColor)
        (rootView as ShadowLayout).setLayoutBackground(parsedColor)
        FloatingSettings.floatBgColor = color // 直接保存，无alpha
    }

    private fun closeSettingsDialog() {
        settingsDialog?.dismiss()
    }

    /**
     * Builds a new bottom dialog on each call and returns when the fragment has no context. Every
     * control is initialised and bound before show.
     */
    private fun showSettingsDialog() {
        val context = context ?: return

        // 1. 创建并配置 Dialog
        settingsDialog = Dialog(context, R.style.bottom_dialogTheme)
        // A fresh view per dialog means the item decorations added below are not stacked on an
        // earlier list.
        val dialogView = View.inflate(context, R.layout.floating_borad_gloable_setting_vecameratemp, null)
        settingsDialog?.setContentView(dialogView)
        settingsDialog?.window!!.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // 2. 初始化 RecyclerView 适配器与布局管理器
        initColorRecyclers(dialogView)

        // 3. Switch AI 开关与背景透明度 SeekBar
        initAiAndAlphaControls(dialogView)

        // 4. 播放速度 SeekBar
        initSpeedControls(dialogView)

        // 5. 关闭与重置按钮
        bindHeaderButtons(dialogView)

        // 6. 文字大小 SeekBar
        initTextSizeSeekBar(dialogView)

        // 7. 最后再 show Dialog
        settingsDialog?.show()
    }


    /**
     * Creates new adapters over the shared text and background colour lists, gives each list a
     * horizontal layout with spacing, and registers this fragment as the colour listener.
     */
    private fun initColorRecyclers(dialogView: View) {
        colorRecycler = dialogView.findViewById<RecyclerView>(R.id.rv_text_color)
        bgColorRecycler = dialogView.findViewById<RecyclerView>(R.id.rv_bg_color)
        textColorAdapter = ColorAdapter(1, InscriptionUitl.textColorList)
        bgColorAdapter = ColorAdapter(2, InscriptionUitl.bgColorList)
        colorRecycler?.adapter = textColorAdapter
        bgColorRecycler?.adapter = bgColorAdapter
        val ctx = context
        if (ctx != null) {

            // ——————————————— 文字颜色 RecyclerView ———————————————
            LinearLayoutManager(ctx).apply {
                // Each list gets its own layout manager, because a RecyclerView cannot share one.
                orientation = LinearLayoutManager.HORIZONTAL
            }.also { lm ->
                colorRecycler?.layoutManager = lm
            }
            val textItemDeco = SpacesItemDecoration(
                ctx.resources.getDimension(DimenIds.q30).toInt()
            )
            colorRecycler?.addItemDecoration(textItemDeco)

            // ——————————————— 背景颜色 RecyclerView ———————————————
            LinearLayoutManager(ctx).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }.also { lm ->
                bgColorRecycler?.layoutManager = lm
            }
            val bgItemDeco = SpacesItemDecoration(
                ctx.resources.getDimension(DimenIds.q30).toInt()
            )
            bgColorRecycler?.addItemDecoration(bgItemDeco)
        }

        // ——————————————— 监听器绑定 ———————————————
        setColorListener(this)
    }


    /**
     * Binds the AI switch and the background alpha bar to the saved settings.
     */
    private fun initAiAndAlphaControls(dialogView: View) {
        aiSwitch = dialogView.findViewById<Switch>(R.id.switch_ai_land)
        val modelPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Model" + File.separator + "model-en-us"
        val file = File(modelPath)
        aiSwitch!!.isChecked = FloatingSettings.switchAi

        // While the panel is idle, a toggle sends an analytics broadcast titled by scriptType,
        // saves the setting, shows a toast, notifies the listener, and rewinds and resets the
        // script. While scrolling, the switch is flipped back instead.
        aiSwitch!!.setOnCheckedChangeListener { _, isChecked ->
            if(!scrolling) {
                val intent = Intent("action_icp_point_click")
                val titleZn = when (scriptType) {
                    1 -> "悬浮窗-台词设置"
                    2 -> "提词版-台词设置"
                    else -> "拍摄-台词设置"
                }
                intent.putExtra("hd_aname", "AI开关")
                // Without the model folder the switch moves, but FloatingSettings.switchAi keeps
                // its value and no "on" toast is shown.
                if(file.exists()) {
                    FloatingSettings.switchAi = isChecked
                }
                if (isChecked) {
                    intent.putExtra("hd_name", "开启")
                    if(file.exists()) {
                        Toast.makeText(context, context!!.getString(StringResourceIds.open_ai), Toast.LENGTH_SHORT).show()
                    }

                } else {
                    intent.putExtra("hd_name", "关闭")
                    Toast.makeText(context, context!!.getString(StringResourceIds.close_ai), Toast.LENGTH_SHORT).show()
                }
                intent.putExtra("hd_title", titleZn)
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)

                onAiSwitchListener!!.onAiToggled()

                scrollView!!.scrollTo(0, 0)
                resetScript()

            } else {
                Toast.makeText(context, context!!.getString(StringResourceIds.forbid_switch), Toast.LENGTH_SHORT).show()
                // Restores the previous position, because mode changes are refused during a run.
                aiSwitch!!.isChecked = !isChecked
            }

        }

        alphaSeekBar = dialogView.findViewById<SeekBar>(R.id.sb_alpha).apply {
            if (this != null) {
                max = 100
                // Progress is set before the listener is attached, so loading the saved value
                // saves and repaints nothing; e.g. alpha 0.7 gives 70.
                progress = (FloatingSettings.floatBgAlpha * max).toInt()
                setOnSeekBarChangeListener(AlphaSeekBarListener(this, this@MyFloatingFragment))
            }
        }
        rootView?.findViewById<TextView>(R.id.progress_alpha)?.text =
            "${(FloatingSettings.floatBgAlpha * 100).toInt()}%"
    }

    private fun initSpeedControls(dialogView: View) {
        speedSeekBar = dialogView.findViewById<SeekBar>(R.id.sb_speed)
        speedLabel = dialogView.findViewById<TextView>(R.id.progress_scroll_speed)
        speedSeekBar?.apply {
            // Progress 0..9 is shown as 1..10, which matches the px step used by the timed scroll
            // loop.
            max = 9
            progress = FloatingSettings.floatDistanceProgress
            // Each change is saved at once, so the next step of a running loop already uses the
            // new speed.
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    updateSpeedLabel(progress)
                    FloatingSettings.floatDistanceProgress = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            })
        }
        updateSpeedLabel(FloatingSettings.floatDistanceProgress)
    }


    private fun updateSpeedLabel(progress: Int) {
        speedLabel?.text = (progress + 1).toString()
    }

    private fun initTextSizeSeekBar(dialogView: View) {
        textSizeSeekBar = dialogView.findViewById<SeekBar>(R.id.seekbar_text_size)
        textSizeLabel = dialogView.findViewById<TextView>(R.id.progress_text_size)
        textSizeSeekBar?.apply {
            // Progress 0..23 is shown as 12..35 by the label, and toSp gives 13..36 dip for the
            // same range.
            max = 23
            progress = FloatingSettings.floatTextSizeProgress
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    updateTextSizeLabel(progress)
                    FloatingSettings.floatTextSizeProgress = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
            })
        }
        // The label is set by hand because setting progress before the listener triggers no
        // callback.
        textSizeLabel!!.text = (FloatingSettings.floatTextSizeProgress + 12).toString()
    }

    private fun updateTextSizeLabel(progress: Int) {
        textSizeLabel?.text = (progress + 12).toString()
        applyTextSize(progress)
    }

    /**
     * Both views get the same size so invisibleText wraps like scriptContent and its height stays
     * a true scroll offset.
     */
    fun applyTextSize(progress: Int) {
        scriptContent?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toSp(progress))

        invisibleText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, toSp(progress))

    }

    /**
     * Maps progress to a dip size: 0 gives 13 and 23 gives 36.
     */
    private fun toSp(progress: Int): Float {
        return (progress + 13).toFloat()
    }

    private fun bindHeaderButtons(dialogView: View) {
        dialogView.findViewById<ImageView>(R.id.iv_close_setting)?.setOnClickListener {
            closeSettingsDialog()
        }
        dialogView.findViewById<TextView>(R.id.tv_best)?.setOnClickListener {
            applyBestSettings()
        }
    }

    /**
     * Applies black background and white text at the current alpha, then moves the bars. Changing
     * a bar's value fires its listener, which saves the value and updates the label: text progress
     * 13 gives 26 dip, alpha 70 of 100 reapplies black at 0.7, and speed 0 gives a 1 px step.
     */
    private fun applyBestSettings() {
        onBackgroundColorSelected("#FF000000")
        onTextColorSelected("#FFFFFFFF")
        textSizeSeekBar?.progress = 13

        // 2. alpha 使用当前 max 的 70%
        alphaSeekBar?.let { bar ->
            val factor = 0.7f
            // With max 100 this gives 70.
            val target = (bar.max * factor).toInt()
            bar.progress = target
        }

        // 3. 速度恢复为 0
        speedSeekBar?.progress = 0

        // 4. 颜色列表的选中状态全部 false
        InscriptionUitl.textColorList.forEach { it.selected = false }
        // Selection flags are cleared on the shared lists, which are also read by any other
        // adapter built over them.
        InscriptionUitl.bgColorList.forEach { it.selected = false }

        // 5. RecyclerView 刷新
        textColorAdapter.notifyDataSetChanged()
        // Both adapters are redrawn so the cleared selection shows.
        bgColorAdapter.notifyDataSetChanged()
    }


}
