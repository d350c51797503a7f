/*
 * Shows a script board as a floating overlay window and scrolls the script either on a timer or in
 * step with offline speech recognition. showBoard adds the root view to the WindowManager, looks
 * up the child views, loads a Vosk model from a DCIM folder if it exists, and then wires the
 * click, resize and drag listeners; it must run before anything that reads floatWindowLayoutParams
 * or the child views. startRecognition calls resetText and then either starts a SpeechService,
 * whose onResult matches recognised words against the script and posts scrollTask, or posts
 * scrollTask directly for timed scrolling. The shared scroll state is offset, text, compare,
 * buffer and spannableString, plus the companion flag textShowing, which click handlers clear and
 * scrollTick checks before each step. The StatusListener callbacks apply colour, background alpha
 * and text-size changes, and colour choices are also written back to FloatingSettings.
 */
package com.zaltevio.inscriptionuimodule.suspension.floating

import tracker.LiveDataBus2
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import app.callback5.StatusListener
import app.file.ColorAlpha
import com.lihang.ShadowLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.InscriptionUitl
import com.zaltevio.inscriptionuimodule.activity.InscriptionMainActivity
import com.zaltevio.inscriptionuimodule.suspension.FloatingControlService
import com.zaltevio.inscriptionuimodule.suspension.FloatingSettings
import com.zaltevio.inscriptionuimodule.suspension.LiveDataBusEntity
import com.bravotra.vecameravideochanger.utils.MyTextView
import com.bravotra.vecameravideochanger.utils.SmartScrollView
import com.elvivik.allcommon.utils.DailyLimiter
import java.io.File
import java.io.IOException
import kotlin.math.min
import org.json.JSONObject
import org.vosk.Model
import org.vosk.Recognizer
import org.vosk.android.RecognitionListener
import org.vosk.android.SpeechService

/**
 * Passes context and windowManager to FloatWindowBase, receives style callbacks as a
 * StatusListener, and is itself the RecognitionListener that restartListening hands to
 * SpeechService.startListening.
 */
class FloatBoard(context: Context, windowManager: WindowManager) : FloatWindowBase(context, windowManager), StatusListener, RecognitionListener {
    /**
     * Inflated without a parent, so it has no layout params until showBoard adds it to the window;
     * boardLayoutParams is lazy and keeps whatever object it finds on first access.
     */
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.floating_borad_gloable, null)
    /**
     * Captured from contentText by startRecognition and resetText; onResult and scrollTick slice
     * it using offset.
     */
    private lateinit var text: String

    /**
     * Screen width minus a dp_19 margin on each side; with a 1080 px screen and dp_19 at 50 px
     * this is 980. It is also the divisor that turns horizontal resize drags into a width ratio.
     */
    private val contentWidth: Int = context.resources.displayMetrics.widthPixels - context.resources.getDimension(R.dimen.dp_19).toInt() * 2
    /**
     * Starting window height and the divisor for vertical resize drags.
     */
    private val boardHeight: Int = context.resources.getDimension(R.dimen.dp_281).toInt()
    /**
     * Lower bound applied to both the window width and the window height while resizing.
     */
    private val minHeight: Int = context.resources.getDimension(R.dimen.dp_167).toInt()

    /**
     * Index in text where the next recognised chunk is compared; resetText sets it to 0 and
     * scrollTick advances it by compare.length.
     */
    var offset = 0

    /**
     * This is lazy, so getScreenHeight() is only read on the first resize and not during
     * construction.
     */
    private val maxHeight by lazy {
        // Caps the window height during resize, after the screen-height-minus-y bound and the
        // minHeight floor have been applied.
        getScreenHeight() - context.resources.getDimension(R.dimen.dp_66).toInt()
    }
    /**
     * Rebuilt from contentText by resetText; scrollTick adds a highlight span over the matched
     * prefix and puts it back into contentText.
     */
    lateinit var spannableString: SpannableString
    /**
     * Average line height, derived as contentText height divided by its line count;
     * smoothScrollToBottom subtracts it from its scroll target.
     */
    var lineHeight: Int = 0
    /**
     * Bound to the Looper of the constructing thread, and the !! throws if that thread has none.
     * scrollTask and its delayed repeats run on this thread and touch views.
     */
    private val handler = Handler(Looper.myLooper()!!)
    /**
     * Read by the drag handler as the board size for clamping, and reassigned to rootView on every
     * resize move.
     */
    val boardLayoutParams by lazy { rootView.layoutParams }


    /**
     * Created in showBoard before any listener that reads it is attached; every rotation, resize
     * and drag mutates it and then calls updateViewLayout.
     */
    private lateinit var floatWindowLayoutParams: WindowManager.LayoutParams
    /**
     * Stays 0 until the first rotation click, which records rotationLayout's measured width.
     */
    private var viewWidth = 0

    private var closeBtn: View? = null
    private var scaleBtn: View? = null
    private var homeBtn: View? = null
    private var settingsBtn: View? = null
    private var invisibleBtn: View? = null
    /**
     * Looked up as R.id.iv_pause. Its click goes to onScaleBtnClicked, and the stop paths make it
     * VISIBLE again.
     */
    private var playBtn: View? = null

    /**
     * Holds the script; scrollTick replaces its text with the highlighted spannableString.
     */
    private var contentText: MyTextView? = null
    /**
     * Receives the matched prefix of the script; smoothScrollToBottom uses its height as the
     * scroll target.
     */
    private var invisibleText: MyTextView? = null

    private var scrollView: SmartScrollView? = null

    /**
     * Null unless the model directory exists; restartListening turns a null model into an
     * IOException, which it catches.
     */
    private var model: Model? = null
    /**
     * Replaced on every restartListening, and stopped and shut down by stopRecognition.
     */
    private var speechService: SpeechService? = null

    /**
     * Quarter turns applied to rotationLayout: index 0 gives 0°, index 1 gives 90° and index 2
     * gives 270°. currentRotationIndex also selects the branch in the resize and drag handlers.
     */
    private val rotations: List<Int> = listOf(0, 1, 3)
    private var currentRotationIndex: Int = 0

    private var rotationBtn: View? = null
    private var rotationLayout: View? = null
    /**
     * Accumulates the matched script in scrollTick and is cleared by resetText; its length sets
     * where the highlight span ends.
     */
    lateinit var buffer: StringBuffer

    /**
     * Slice of text matched against the latest recognition result; its length is how far
     * scrollTick advances offset.
     */
    private lateinit var compare: String
    // 响应点击事件
    @SensorsDataInstrumented
    private fun onPlayButtonClicked(view: View) {
        // 处理滚动、暂停按钮显示
        resetText()
        // With the flag cleared, the next scrollTick stops instead of scrolling, and in timed mode
        // it also stops reposting itself.
        textShowing = false
        // 伸缩板文案回到原点
        scrollView?.scrollTo(0, 0)
        // 控制板显示暂停按钮
        playBtn?.visibility = View.VISIBLE
        // Every click handler here ends by reporting the click through SensorsDataAutoTrackHelper,
        // as its @SensorsDataInstrumented annotation expects.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    // 响应点击事件
    @SensorsDataInstrumented
    private fun onPauseButtonClicked(view: View) {
        playBtn?.visibility = View.VISIBLE
        textShowing = false
        // Cancels a pending timed tick. In voice mode recognition keeps running, and if a later
        // onResult posts scrollTask, scrollTick sees the cleared flag and pauses the speech
        // service instead.
        scrollRunnable?.let { handler.removeCallbacks(it) }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    /**
     * 返回主页
     */
    @SensorsDataInstrumented
    private fun onHomeBtnClicked(view: View) {
        // Brings the main activity forward and leaves the board and the service running.
        launchApp()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 关闭该服务
     *
     * @param view 关闭按键
     */
    @SensorsDataInstrumented
    private fun onCloseBtnClicked(view: View) {
        // 停止识别
        stopRecognition()
        // Recognition is stopped first so the speech service is released, then the app is opened,
        // then FloatingControlService is stopped.
        launchApp()
        FloatingControlService.stop(context)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onInvisibleBtnClicked(view: View) {
        // Posts SHOW_FLOATING_BUTTON on the "FloatingCode" bus channel; this class only posts, and
        // the reaction belongs to whoever observes the channel.
        LiveDataBus2.get("FloatingCode").apply {
            post(LiveDataBusEntity.SHOW_FLOATING_BUTTON)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onSettingsBtnClicked(view: View) {
        // Same channel as the invisible button, carrying SHOW_FLOATING_SETTINGS.
        LiveDataBus2.get("FloatingCode").apply {
            post(LiveDataBusEntity.SHOW_FLOATING_SETTINGS)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 根据用户状态显示倒计时，或关闭悬浮窗并回到应用
     *
     * @param view 被点击的按键
     */
    @SensorsDataInstrumented
    private fun onScaleBtnClicked(view: View) {
        // If loadUserInfo returns false, shouldShowSus chooses between shutting everything down
        // (after setUnusedFlag2(true)) and recording the use, posting SHOW_COUNT_DOWN and hiding
        // the clicked view. If it returns true, the countdown is posted and the view hidden with
        // no check.
        if(!DailyLimiter.loadUserInfo(context)){
            if(!DailyLimiter.shouldShowSus(context)){
                DailyLimiter.setUnusedFlag2(true)
                stopRecognition()
                launchApp()
                FloatingControlService.stop(context)
            }else{
                DailyLimiter.recordSus(context)
                LiveDataBus2.get("FloatingCode").apply {
                    post(LiveDataBusEntity.SHOW_COUNT_DOWN)
                }
                view.visibility = View.GONE
            }
        }else{
            LiveDataBus2.get("FloatingCode").apply {
                post(LiveDataBusEntity.SHOW_COUNT_DOWN)
            }
            view.visibility = View.GONE
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onRotationClicked(view: View) {
        // The early return still reports the click, because the return value is the helper's Unit
        // result.
        val rotationLayout = rotationLayout ?: return SensorsDataAutoTrackHelper.trackViewOnClick(view)
        // The measurement is taken only on the first click.
        if (viewWidth == 0) {
            viewWidth = rotationLayout.measuredWidth
            val h = rotationLayout.measuredHeight
        }
        // Cycles 0→1→2→0, so each click advances one step; from index 2 the next click wraps back
        // to 0.
        currentRotationIndex++
        if (currentRotationIndex >= rotations.size) {
            currentRotationIndex = 0
        }

        // For example, index 2 picks rotations[2] = 3, which gives 270°.
        rotationLayout.rotation = 90f * rotations[currentRotationIndex]
        val lp = rotationLayout.layoutParams
        // In the rotated states the layout's width and height are swapped against the window's, so
        // the turned content fits the window. Gravity changes which window corner x and y are
        // measured from (END counts x from the right edge, BOTTOM counts y from the bottom).
        when (currentRotationIndex) {
            0 -> {  //竖屏
                floatWindowLayoutParams.gravity = Gravity.START or Gravity.TOP
                lp.width = floatWindowLayoutParams.width
                lp.height = floatWindowLayoutParams.height
            }
            1 -> {
                floatWindowLayoutParams.gravity = Gravity.END or Gravity.TOP
                lp.width = floatWindowLayoutParams.height
                lp.height = floatWindowLayoutParams.width
            }
            2 -> {
                floatWindowLayoutParams.gravity = Gravity.START or Gravity.BOTTOM
                lp.width = floatWindowLayoutParams.height
                lp.height = floatWindowLayoutParams.width
            }
        }
        rotationLayout.layoutParams = lp
        // Applies the new gravity only; the window's own width and height are not changed here.
        windowManager.updateViewLayout(rootView, floatWindowLayoutParams)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 实时更改状态
     */
    fun updateVisibilityAndText(visiable: Int, message: String?, content: String?) {
        // The visibility argument applies to the whole board; a null content leaves the current
        // script text untouched.
        rootView.visibility = visiable
        if (content != null) {
            contentText?.text = content
        }
    }

    /**
     * 面板是否可见
     */
    val isBoardVisiable: Boolean
        get() = rootView.visibility == View.VISIBLE

    /**
     * 开始识别我们的语音
     */
    fun startRecognition() {
        // In voice mode the script starts from the top.
        if (FloatingSettings.switchAi) {
            scrollView?.scrollTo(0, 0)
        }
        // The !! throws if showBoard has not looked up contentText yet.
        text = contentText!!.text.toString()
        textShowing = true
        if (scrollView == null) return
        // Recaptures text and clears offset, buffer and highlighting before either mode starts.
        resetText()
        // 开始识别
        if (FloatingSettings.switchAi){
            // In voice mode scrolling waits for onResult matches; in timed mode scrollTask runs
            // now and reposts itself.
            restartListening()
        }else {
            handler.post(scrollTask)
        }
    }

    fun stopRecognition() {
        // Stop and then shutdown; with no service this does nothing. The field keeps its value,
        // and restartListening clears it.
        speechService?.apply {
            stop()
            shutdown()
        }
    }

    fun removeBoard() {
        // Removal detaches rootView, and the detach listener cancels any pending scroll tick.
        windowManager.removeViewImmediate(rootView)
    }



    /**
     * 启动开关，获取开关的状态
     */
    private fun restartListening() {
        // A running service is stopped and released first, so each call listens with a fresh
        // recogniser.
        stopRecognition()
        // Cleared before the try block, so a failure below leaves no old service referenced.
        speechService = null
        try {
            // The same 16000 Hz sample rate is passed to the Recognizer and the SpeechService. A
            // null model throws here and lands in the catch.
            val rec = Recognizer(model ?: throw IOException("model not loaded"), 16000.0f)
            speechService = SpeechService(rec, 16000.0f)
            // Results arrive through onResult and the other RecognitionListener methods below.
            speechService!!.startListening(this)
        } catch (e: IOException) {
            // On failure the flag is cleared and the play button shown, which returns the board to
            // its idle state.
            Log.e("e", e.toString())
            textShowing = false
            playBtn?.visibility = View.VISIBLE
        }
    }

    /**
     * The first read builds the runnable and stores it in scrollRunnable too, so scrollRunnable
     * stays null until scrollTask is first read; before that, the pause and detach handlers have
     * nothing to cancel.
     */
    val scrollTask by lazy {
        scrollRunnable = Runnable { scrollTick() }
        scrollRunnable!!
    }

    var scrollRunnable: Runnable? = null

    companion object {
        /**
         * 文稿是否正在滚动
         */
        private var textShowing = false

        fun isTextShowing(): Boolean = textShowing
    }

    private fun launchApp() {
        val intent = Intent(context, InscriptionMainActivity::class.java)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.action = Intent.ACTION_MAIN
        // NEW_TASK is required to start an activity from a non-activity context; together with
        // MAIN, LAUNCHER and RESET_TASK_IF_NEEDED, the app is brought forward as a launcher tap
        // would.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
        context.startActivity(intent)
    }

    private fun applyParentWidth(parentView: View) {
        // Gives ll_parent the window's width; it runs from a post so the view is already attached.
        parentView.layoutParams = parentView.layoutParams.apply { width = floatWindowLayoutParams.width }
    }

    private fun applyDefaultBackground() {
        // Reapplies the stored colour through the normal callback, which also writes it back to
        // the settings.
        onBackgroundColorSelected(FloatingSettings.floatBgColor)
    }

    private fun applyInvisibleStyle(textView: MyTextView) {
        // Same size rule as contentText; smoothScrollToBottom uses invisibleText's height as a
        // position inside the content, which only lines up if the two wrap text alike.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeFor(FloatingSettings.floatTextSizeProgress))
    }

    private fun applyContentStyle(textView: MyTextView) {
        // Color.parseColor throws IllegalArgumentException if the stored colour string cannot be
        // parsed.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeFor(FloatingSettings.floatTextSizeProgress))
        (contentText?.setTextColor(Color.parseColor(FloatingSettings.floatTextColor)))
    }

    fun showBoard() {
        floatWindowLayoutParams = createLayoutParams()
        with(floatWindowLayoutParams) {
            width = contentWidth
            height = boardHeight
            // x is half of (getScreenWidth() - contentWidth). The same call is used below as
            // the horizontal bound for dragging and resizing.
            x = (getScreenWidth() - contentWidth) / 2
        }
        // For example, a 1080 px screen with 980 px content gives x = 50, leaving 50 px on each
        // side. The style and width updates below are posted so they run after the attached view
        // has been laid out.
        windowManager.addView(rootView, floatWindowLayoutParams)
        rootView.post { applyDefaultBackground() }
        contentText = rootView.findViewById(R.id.script_content)
        invisibleText = rootView.findViewById(R.id.tv_invisible)
        contentText?.let { textView -> textView.post { applyContentStyle(textView) } }
        invisibleText?.let { textView -> textView.post { applyInvisibleStyle(textView) } }
        closeBtn = rootView.findViewById(R.id.iv_close)
        homeBtn = rootView.findViewById(R.id.iv_home)
        scaleBtn = rootView.findViewById(R.id.iv_scale)
        settingsBtn = rootView.findViewById(R.id.iv_settings)
        invisibleBtn = rootView.findViewById(R.id.iv_invisible)
        playBtn = rootView.findViewById(R.id.iv_pause)
        rotationBtn = rootView.findViewById(R.id.iv_rotate)
        scrollView = rootView.findViewById(R.id.smart_scrollview)
        // The restart icon resets the script to the start through onPlayButtonClicked.
        rootView.findViewById<ImageView?>(R.id.iv_restart)?.apply {
            setOnClickListener(::onPlayButtonClicked)
        }
        rotationLayout = rootView.findViewById(R.id.ll_parent)
        rotationLayout?.let { parentView -> parentView.post { applyParentWidth(parentView) } }

        val modelPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath + File.separator + "Model" + File.separator + "model-en-us"
        // The model is only loaded when the directory exists. Otherwise model stays null and
        // recognition is not started.
        if (File(modelPath).exists()) model = Model(modelPath)
        // Runs after all lookups; a view that was not found simply gets no listener.
        setupListeners()
    }
    private fun setupListeners() {
        // Cancelling on detach keeps timed ticks from running after removeBoard.
        rootView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {}

            override fun onViewDetachedFromWindow(view: View) {
                scrollRunnable?.let { handler.removeCallbacks(it) }
            }
        })
        rotationBtn?.setOnClickListener(::onRotationClicked)

        closeBtn?.setOnClickListener(::onCloseBtnClicked)

        homeBtn?.setOnClickListener(::onHomeBtnClicked)

        invisibleBtn?.setOnClickListener(::onInvisibleBtnClicked)

        settingsBtn?.setOnClickListener(::onSettingsBtnClicked)

        // Tapping the script pauses scrolling.
        contentText?.setOnClickListener(::onPauseButtonClicked)

        playBtn?.setOnClickListener(::onScaleBtnClicked)


        // Resize handle: the deltas are in screen pixels from rawX and rawY, measured since the
        // previous event, so each move applies a small incremental ratio.
        scaleBtn?.setOnTouchListener(object : View.OnTouchListener {
            private var downX = 0f
            private var downY = 0f
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = event.rawX
                        downY = event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val moveX = event.rawX
                        val moveY = event.rawY
                        val deltaX = moveX - downX
                        val deltaY = moveY - downY
                        when (currentRotationIndex) {
                            0 -> {
                                // The ratio divides by the starting size, not the current one. At
                                // a current width of 490 with contentWidth 980, a 98 px drag gives
                                // 1.1 and a width of 539, so the window grows by 49 px.
                                val newRatioX = 1f + deltaX / contentWidth
                                val newRatioY = 1f + deltaY / boardHeight
                                val newWidth = (floatWindowLayoutParams.width * newRatioX).toInt()
                                val newHeight = (floatWindowLayoutParams.height * newRatioY).toInt()
                                var windowWidth = newWidth
                                // Keeps the window inside the space to the right of x; with a 1080
                                // px screen and x at 50, the width cannot exceed 1030.
                                if (newWidth > getScreenWidth() - floatWindowLayoutParams.x) {
                                    windowWidth = getScreenWidth() - floatWindowLayoutParams.x
                                }
                                if (windowWidth < minHeight) {
                                    windowWidth = minHeight
                                }
                                var windowHeight = newHeight
                                if (newHeight > getScreenHeight() - floatWindowLayoutParams.y) {
                                    windowHeight = getScreenHeight() - floatWindowLayoutParams.y
                                }
                                if (windowHeight < minHeight) {
                                    windowHeight = minHeight
                                }
                                // Applied after the minHeight floor, so maxHeight wins if the two
                                // conflict.
                                if (windowHeight > maxHeight) {
                                    windowHeight = maxHeight
                                }
                                floatWindowLayoutParams.gravity = Gravity.START or Gravity.TOP
                                floatWindowLayoutParams.width = windowWidth
                                floatWindowLayoutParams.height = windowHeight
                                windowManager.updateViewLayout(rootView, floatWindowLayoutParams)
                                val lp = rotationLayout?.layoutParams
                                // The inner layout takes the unclamped newWidth and newHeight, not
                                // the clamped window size.
                                lp?.width = newWidth
                                lp?.height = newHeight
                                // Puts the shared boardLayoutParams object back on the root view
                                // after the window update.
                                rootView.layoutParams = boardLayoutParams
                                if (lp != null) {
                                    rotationLayout?.layoutParams = lp
                                }
                            }
                            1 -> {
                                // At 90° anchored END the horizontal sense is reversed: dragging
                                // 98 px left with contentWidth 980 gives a ratio of 1.1.
                                val newRatioX = 1f - deltaX / contentWidth
                                val newRatioY = 1f + deltaY / boardHeight
                                val newWidth = (floatWindowLayoutParams.width * newRatioX).toInt()
                                val newHeight = (floatWindowLayoutParams.height * newRatioY).toInt()
                                var windowWidth = newWidth
                                if (newWidth > getScreenWidth() - floatWindowLayoutParams.x) {
                                    windowWidth = getScreenWidth() - floatWindowLayoutParams.x
                                }
                                if (windowWidth < minHeight) {
                                    windowWidth = minHeight
                                }
                                var windowHeight = newHeight
                                if (newHeight > getScreenHeight() - floatWindowLayoutParams.y) {
                                    windowHeight = getScreenHeight() - floatWindowLayoutParams.y
                                }
                                if (windowHeight < minHeight) {
                                    windowHeight = minHeight
                                }
                                if (windowHeight > maxHeight) {
                                    windowHeight = maxHeight
                                }
                                floatWindowLayoutParams.gravity = Gravity.END or Gravity.TOP
                                floatWindowLayoutParams.width = windowWidth
                                floatWindowLayoutParams.height = windowHeight
                                windowManager.updateViewLayout(rootView, floatWindowLayoutParams)
                                val lp = rotationLayout?.layoutParams
                                // Width and height are swapped because the content is turned a
                                // quarter.
                                lp?.width = newHeight
                                lp?.height = newWidth
                                rootView.layoutParams = boardLayoutParams
                                if (lp != null) {
                                    rotationLayout?.layoutParams = lp
                                }
                            }
                            else -> {
                                val newRatioX = 1f + deltaX / contentWidth
                                // Index 2 is anchored START|BOTTOM, so the vertical sense is
                                // reversed and dragging up enlarges the window.
                                val newRatioY = 1f - deltaY / boardHeight
                                val newWidth = (floatWindowLayoutParams.width * newRatioX).toInt()
                                val newHeight = (floatWindowLayoutParams.height * newRatioY).toInt()
                                var windowWidth = newWidth
                                if (newWidth > getScreenWidth() - floatWindowLayoutParams.x) {
                                    windowWidth = getScreenWidth() - floatWindowLayoutParams.x
                                }
                                if (windowWidth < minHeight) {
                                    windowWidth = minHeight
                                }
                                var windowHeight = newHeight
                                if (newHeight > getScreenHeight() - floatWindowLayoutParams.y) {
                                    windowHeight = getScreenHeight() - floatWindowLayoutParams.y
                                }
                                if (windowHeight < minHeight) {
                                    windowHeight = minHeight
                                }
                                if (windowHeight > maxHeight) {
                                    windowHeight = maxHeight
                                }
                                floatWindowLayoutParams.gravity = Gravity.START or Gravity.BOTTOM
                                floatWindowLayoutParams.width = windowWidth
                                floatWindowLayoutParams.height = windowHeight
                                windowManager.updateViewLayout(rootView, floatWindowLayoutParams)
                                val lp = rotationLayout?.layoutParams
                                lp?.width = newHeight
                                lp?.height = newWidth
                                rootView.layoutParams = boardLayoutParams
                                if (lp != null) {
                                    rotationLayout?.layoutParams = lp
                                }
                            }
                        }
                        // The current point becomes the new baseline, so the next move measures
                        // only the new motion.
                        downX = moveX
                        downY = moveY
                    }
                }
                // The event is consumed so the board's own drag handler does not also move the
                // window.
                return true
            }
        })


        // Moves the window. The coordinates are relative to the view, and each move adds (current
        // − down) / 2.5 to the window position; a finger 50 px right of where it went down adds 20
        // to x.
        rootView.setOnTouchListener(object : View.OnTouchListener {
            private var downX = 0f
            private var downY = 0f
            // 0：未拖动，1：拖动中
            private var state = 0

            override fun onTouch(view: View, event: MotionEvent): Boolean {
                val action = event.action
                val moveX = event.x
                val moveY = event.y
                if (state == 0) {
                    val x1 = floatWindowLayoutParams.x
                    val y1 = floatWindowLayoutParams.y
                }
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        downX = moveX
                        downY = moveY
                    }
                    MotionEvent.ACTION_UP -> {
                        val x1 = floatWindowLayoutParams.x
                        val y1 = floatWindowLayoutParams.y
                        state = 0
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (currentRotationIndex == 0) {
                            floatWindowLayoutParams.x += ((moveX - downX) / 2.5).toInt()
                        } else {
                            floatWindowLayoutParams.x += ((moveX - downX) / -2.5).toInt()
                        }
                        // Clamps x to the range from 0 to screen width minus board width; with a
                        // 1080 px screen and a 980 px board that range is 0..100. y is clamped the
                        // same way below.
                        floatWindowLayoutParams.x = min(floatWindowLayoutParams.x, getScreenWidth() - boardLayoutParams.width)
                        if (floatWindowLayoutParams.x < 0) floatWindowLayoutParams.x = 0
                        floatWindowLayoutParams.y += ((moveY - downY) / 2.5).toInt()
                        floatWindowLayoutParams.y =
                            min(floatWindowLayoutParams.y, getScreenHeight() - boardLayoutParams.height)
                        if (floatWindowLayoutParams.y < 0) floatWindowLayoutParams.y = 0
                        state = 1
                        windowManager.updateViewLayout(rootView, floatWindowLayoutParams)
                    }
                }
                // Consumed so the move sequence keeps arriving at this listener.
                return true
            }

        })
    }

    override fun onPartialResult(hypothesis: String?) {

    }

    override fun onResult(hypothesis: String?) {

        // The recogniser result is JSON, and only its "text" field is used.
        val words: String = JSONObject(hypothesis).optString("text")

        // All whitespace is removed, so result.length counts only non-space characters.
        val result = words.replace("\\s".toRegex(), "")

        // The guard keeps offset a valid substring start.
        if (offset <= text.length) {
            // Takes the next result.length characters of the script, cut off at the end. With a
            // 100-char text, offset 90 and a 15-char result, compare is text[90,100).
            if (offset + result.length < text.length)
                compare = text.substring(offset, offset + result.length)
            else
                compare = text.substring(offset, text.length)
            val tempList = compare.toCharArray()
            var punctuationCount = 0
            // Each entry of InscriptionUitl.punctuation is compared as a string with one
            // character, so only single-character entries can ever match.
            for (i in tempList) {
                for (v in InscriptionUitl.punctuation) {
                    if (i.toString() == v) {
                        punctuationCount++
                    }
                }
            }
            Log.e("punctuationCount", punctuationCount.toString())
            // Widens the slice by the number of punctuation marks it contains; a 10-char result
            // whose slice holds 2 marks is compared against 12 script characters.
            if (punctuationCount > 0) {
                if (offset + result.length + punctuationCount < text.length)
                    compare = text.substring(offset, offset + result.length + punctuationCount)
                else
                    compare = text.substring(offset, text.length)

            }
            Log.e("result", result)
            Log.e("compare", compare)
            // Counts every equal pair across the two arrays, regardless of position, so repeated
            // letters count more than once: "aa" against "ab" gives 2 and a ratio of 1.0.
            var differCount = 0f
            val tempArray1 = result.toCharArray()
            val tempArray2 = compare.toCharArray()
            for (i in tempArray1) {
                for (j in tempArray2) {
                    if (i == j) {
                        differCount++
                    }
                }
            }

            // 匹配字符比例超过 0.3 时开始滚动
            if (differCount / result.length > 0.3) {
                Log.e("post", "post")
                // Posts a single tick, which advances the script by compare.length.
                handler.post(scrollTask)
            }
        }

    }

    override fun onFinalResult(hypothesis: String?) {

    }

    override fun onError(e: Exception?) {
        Log.e("onError", "onError")
    }

    override fun onTimeout() {
        Log.e("onTimeout", "onTimeout")
    }

    /**
     * This is the StatusListener callback for the text colour. It applies the colour and stores it.
     */
    override fun onTextColorSelected(colorCode: String) {
        contentText?.setTextColor(Color.parseColor(colorCode))
        FloatingSettings.floatTextColor = colorCode
    }

    override fun onBackgroundColorSelected(color: String) {
        (rootView as ShadowLayout).setLayoutBackground(Color.parseColor(ColorAlpha.withAlpha(FloatingSettings.floatBgAlpha, color)))
        FloatingSettings.floatBgColor = color
    }

    override fun onBgAlphaChanged(alpha: Float) {
        // The alpha is read from FloatingSettings.floatBgAlpha, not from the argument, so the
        // setting must already hold the new value when this is called.
        onBackgroundColorSelected(FloatingSettings.floatBgColor)
    }

    override fun onTextSizeChanged(sizeProgress: Int) {
        // The size is applied to both text views but is not stored here.
        contentText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeFor(sizeProgress))
        invisibleText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeFor(sizeProgress))
    }


    /**
     * A progress value of 5 gives 18 dip.
     */
    private fun textSizeFor(sizeProgress: Int): Float = (13 + sizeProgress).toFloat()

    private fun scrollTick() {
        // In voice mode each call is one step triggered by a match; in timed mode the call repeats
        // itself until the bottom is reached or the flag is cleared.
        if (FloatingSettings.switchAi){
            if (offset <= text.length && isTextShowing()) {
                // 每次重新赋值最新值
                lineHeight = contentText!!.height / contentText!!.lineCount
                // Appends the same slice that onResult just matched; with offset 0 and a 12-char
                // compare, buffer grows by 12.
                if (offset + compare.length < text.length)
                    buffer.append(text.substring(offset, offset + compare.length))
                else
                    buffer.append(text.substring(offset, text.length))

                // The highlight covers the matched prefix, capped at text.length. Each step adds a
                // new span over a longer prefix, and resetText is what clears them.
                if (buffer.toString().length < text.length)
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#0084FF")), 0, buffer.toString().length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                else
                    spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#0084FF")), 0, text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                invisibleText!!.text = buffer.toString()
                // Posted so the scroll uses invisibleText's height after the new text has been
                // laid out.
                invisibleText!!.post { smoothScrollToBottom() }
                contentText!!.text = spannableString
                offset += compare.length
            } else if (!isTextShowing()) {
                // 暂停语音服务，设置暂停标志
                setPausedState(true)
                scrollView?.scrollTo(0, 0)
                playBtn?.visibility = View.VISIBLE
            }
        }else {
            // Timed mode scrolls floatDistanceProgress + 1 px every 50 ms; a progress of 2 gives 3
            // px per tick, or 60 px per second.
            if (!scrollView!!.isAtBottom() && isTextShowing()) {
                scrollView!!.scrollBy(0, FloatingSettings.floatDistanceProgress + 1)
                val runnable = scrollRunnable
                // Only scrollRunnable is reposted; it is non-null here because scrollTask must
                // have been read to reach this call.
                runnable?.let { handler.postDelayed(it, 50) }
            } else if (!isTextShowing()) {
                scrollView?.scrollTo(0, 0)
                playBtn?.visibility = View.VISIBLE
            }
        }
    }

    private fun smoothScrollToBottom() {
        // The target is the height of the matched text minus one line, which puts the top of the
        // view one line above the end of the match.
        scrollView!!.smoothScrollTo(0, invisibleText!!.height - lineHeight)
    }

    // 设置暂停状态
    private fun setPausedState(paused: Boolean) {
        // With no service this does nothing.
        speechService?.setPause(paused)
    }

    fun resetText() {
        // 清空 offset
        offset = 0
        invisibleText!!.text = ""
        buffer = StringBuffer()
        // Needs contentText laid out with at least one line, because the height is divided by
        // lineCount.
        lineHeight = contentText!!.height / contentText!!.lineCount
        text = contentText!!.text.toString()
        spannableString = SpannableString(text)
        spannableString = SpannableString(contentText!!.text.toString())
        // Setting a fresh SpannableString drops all earlier highlight spans.
        contentText!!.text = spannableString
    }
}
