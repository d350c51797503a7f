/*
 * Runs the screen-recording page: it shows the stored recording settings, lets the user edit them,
 * drives the floating-window and area-recording switches, and starts, pauses and stops recording.
 * Commands and recorder state travel over the "RecorderCode" bus, where two observers listen: one
 * maps recorder lifecycle codes (countdown, begin, pause, stop) onto the controls, and the other
 * handles switch and settings events. Settings live in AppPreferences.recordModelEntity, which
 * handlers read, change and write back as a whole object. A start request goes through startRecord
 * or prepareRecording and is routed by VIP status to the recorder service, a cashier page or a
 * free-trial screen whose result returns through onActivityResult. A timer listener shows elapsed
 * time and stops non-VIP sessions at 120 seconds.
 */
package com.solnero.androidvideochanger.home.rs

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.toast.AppContext2
import app.toast.PermissionHelper
import app.toast.ToastUtils2
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.VipType
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentRecordingScreenBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.dialog.RecorderParamDialog
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity
import com.solnero.androidvideochanger.recorde.entity.ToolsDispenseEnum
import com.solnero.androidvideochanger.recorde.floatwindow.FloatWindowManager
import com.solnero.androidvideochanger.recorde.floatwindow.RecordFloatActions
import com.solnero.androidvideochanger.recorde.service.FloatingControlService
import com.solnero.androidvideochanger.recorde.service.RecorderService
import com.solnero.androidvideochanger.recorde.ui.FreeTestActivity
import com.solnero.androidvideochanger.recorde.ui.RecorderSettingActivity
import com.solnero.androidvideochanger.recorde.ui.RecordingModeActivity
import com.solnero.androidvideochanger.recorde.ui.VoiceSettingActivity
import com.solnero.androidvideochanger.recorde.ui.WindowPermissionActivity
import com.solnero.androidvideochanger.recorde.utils.NotificationTool
import com.solnero.sensors.bean.HdClickType
import com.pelvovik.utils.CheckSDSizeUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sr.uisdk.widget.FloatCropWindow
import com.dalrivio.publik.utils.UriUtils
import app.analytics.AppPreferences
import app.analytics.CustomerServiceHelper
import app.analytics.SensorsReporter
import app.analytics.TimeFormat
import config.AppConfig
import tracker.LiveDataBus2
import overlay.MiuiPermission as PopupPermissionChecker
import model.EmptyMarker
import event.EventBus2
import BelvoLin.EditorLauncher
import app.recorder.MediaFileUtils
import app.recorder.MediaUtils
import app.recorder.RecordHelper
import app.model2.ColorAdjustment
import app.ralletia.RouteNavigator
import route.Route
import timer.TickListener
import util.DurationFormatter
import util.NotificationHelper
import util.PermissionRequester
import app.util.ProjectUtil
import util.ElapsedTimer as RecordTimer
import app.user.UserHelper
import java.util.Locale

/**
 * 录制屏幕页面
 */
@Route(path = "/fragment/recordingScreen")
class RecordingScreenFragment : BaseActivity<BaseViewModel, FragmentRecordingScreenBinding>() {
    /**
     * Holds the settings dialog that is open now, so that its own listeners can dismiss it; each
     * settings tap in onClickParamSetting replaces it with a new dialog.
     */
    private var paramDialog: RecorderParamDialog? = null
    /**
     * Created in bindViewModel and kept here so that onDestroy can unsubscribe it from the bus.
     */
    private var recorderStateObserver: Observer<Any>? = null

    override fun getPageName(): String = "屏幕录制"

    private val requestCode = 0x65

    /**
     * Channel named "RecorderCode"; posts made through LiveDataBus2.with("RecorderCode") elsewhere
     * in this class go to the same channel, so they reach both observers subscribed on it.
     */
    private val recorderBus = LiveDataBus2.with<Any>("RecorderCode")
    /**
     * Off-state icon shared by the float switch and the area switch in setFloatSwitchUi and
     * setAreaSwitchUi.
     */
    private val floatCloseImage by lazy {
        //切换成关闭图标的时候，点击下一次就是打开
        ContextCompat.getDrawable(this, R.drawable.icon_luping_weixuan)
    }

    private val floatOpenImage by lazy {
        //切换成开启图标的时候，点击下一次就是关闭
        ContextCompat.getDrawable(this, R.drawable.switch_float_open)
    }
    //计时器监听
    private val recordTimerListener = object : TickListener {
        // Receives elapsed time in milliseconds (it is divided by 1000 below), shows it formatted,
        // and stores the same text in AppPreferences.reccordTime so that initView can restore it
        // for a paused session.
        override fun onTick(duration: Long) {
            Log.e("RecordingScreenFragment",duration.toString())
            binding.tvTimer.setText(DurationFormatter.formatDuration(duration))
            AppPreferences.reccordTime=DurationFormatter.formatDuration(duration)
            val durationSec = duration / 1000
            // This is an equality test, so the limit fires only when a tick lands inside the 120th
            // second: 120400 ms / 1000 = 120 matches, while 121000 ms gives 121 and does not.
            if (durationSec == 120L) {
                // A user counts as VIP when a user is present and its vipType is not NONE; only
                // non-VIP sessions get the toast and the stop.
                val isVip =
                    LoginManager.getInstance().userLiveData.value!! != null && LoginManager.getInstance().userLiveData.value!!.vipType != VipType.NONE
                if (!isVip) {
                    ToastUtils2.showToast(getString(R.string.recording_success))
                    RecordFloatActions.stopRecording(this@RecordingScreenFragment)
                }
            }
        }
    }

    /**
     * No view model is built; the page works with the binding and AppPreferences directly.
     */
    override fun createViewModel(): BaseViewModel? = null

    override fun getLayoutId(): Int? {
        return R.layout.fragment_recording_screen
    }

    /**
     * Builds the observer that turns recorder lifecycle codes into control states, subscribes it,
     * and replays the current state if a recording is already running.
     */
    override fun bindViewModel() {
        Log.e("RecordingScreenFragment","开始StartObserve")
        recorderStateObserver = Observer<Any> {
            Log.e("RecordingScreenFragment","开始StartObserve$it")
            // The start button, start animation and float switch stay disabled until a later code
            // enables them again; RECORDER_DESTROY enables only the start button and animation,
            // while the begin, start and pause success codes also enable ivOpenTwo.
            if (it == LiveDataBusEntity.RECORDER_COUNTDOWN) {
                //开始倒计时
                Log.e("RecordingScreenFragment","倒计时开始不可点击")
                binding.tvToolOne.setEnabled(false)
                binding.lottieRecording.setEnabled(false)
                binding.ivOpenTwo.setEnabled(false)
            } else if (it == LiveDataBusEntity.RECORDER_DESTROY) {
                //倒计时销毁
                binding.tvToolOne.setEnabled(true)
                binding.lottieRecording.setEnabled(true)
            } else if (it == LiveDataBusEntity.RECORDER_BEGIN_SUCCESS) {
                //倒计时结束添加计时器
                Log.e("RecordingScreenFragment","倒计时结束不可点击")
                binding.tvTimer.visibility = View.VISIBLE
                binding.tvToolOne.setEnabled(true)
                binding.lottieRecording.setEnabled(true)
               binding.ivOpenTwo.setEnabled(true)

                // The idle start controls are hidden, and the pause control tvToolTwo (onClickView
                // reads its label) and the stop control tvToolThree are shown.
                binding.tvToolOne.visibility = View.INVISIBLE
                binding.lottieRecording.visibility = View.INVISIBLE

                binding.tvToolTwo.visibility = View.VISIBLE

                binding.tvToolThree.visibility = View.VISIBLE

                // The timer listener is also added in initView; resetRecordingUi removes it when a
                // session ends.
                RecordTimer.addObserver(recordTimerListener)

                AppPreferences.isPause = false
            } else if (it == LiveDataBusEntity.RECORDER_START_SUCCESS) {
                // Start success gives the middle control its pause label and icon, which
                // onClickView treats as the running state; PAUSE_SUCCESS below switches both to
                // resume.
                binding.tvToolOne.setEnabled(true)
                binding.lottieRecording.setEnabled(true)
                binding.ivOpenTwo.setEnabled(true)
                binding.tvToolOne.visibility = View.INVISIBLE
                binding.lottieRecording.visibility = View.INVISIBLE

                binding.tvToolTwo.visibility = View.VISIBLE
                binding.tvToolThree.visibility = View.VISIBLE
                binding.tvToolTwo.text = getString(R.string.pause_record)

                binding.tvToolTwo.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.drawable.record_pause),
                    null,
                    null
                )
                AppPreferences.isPause = false
            } else  if (it == LiveDataBusEntity.RECORDER_START_CANNOT) {
                //启动失败 提示
                ToastUtils2.showToast(getString(R.string.start_recorder_fail))
            } else  if (it == LiveDataBusEntity.RECORDER_PAUSE_CANNOT) {
                 //暂停失败 提示
                ToastUtils2.showToast(getString(R.string.stop_recorder_fail))
            } else if (it == LiveDataBusEntity.RECORDER_PAUSE_SUCCESS) {
                //暂停
                binding.tvToolOne.setEnabled(true)
                binding.lottieRecording.setEnabled(true)
                binding.ivOpenTwo.setEnabled(true)
                binding.tvToolOne.visibility = View.INVISIBLE
                binding.lottieRecording.visibility = View.INVISIBLE

                binding.tvToolTwo.visibility = View.VISIBLE
                binding.tvToolThree.visibility = View.VISIBLE
                binding.tvToolTwo.text = getString(R.string.go_on_record)

                binding.tvToolTwo.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.drawable.record_start),
                    null,
                    null
                )

                // isPause marks the paused state, so that initView knows whether to restore the
                // saved timer text when the page reopens.
                AppPreferences.isPause = true

            } else if (it == LiveDataBusEntity.RECORDER_STOP) {
                //停止
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // Below API 24 (N) a stop shows a merging dialog; the STOP_SUCCESS branch
                    // dismisses it under the same version check.
                    loadingDialog.setMessage(getString(R.string.video_merge))
                    loadingDialog.show()
                }
            } else if (it == LiveDataBusEntity.RECORDER_STOP_SUCCESS) {
                //停止成功
                resetRecordingUi()
                // When the free counter is exactly 0 it is moved to -1, so on later stops it no
                // longer equals 0 and this reset does not repeat; the reset sets microphone,
                // microphoneTen and watermark back to 0, and showRecordParams then redraws the
                // rows.
                if (AppPreferences.restFreeTimes == 0) {
                    AppPreferences.restFreeTimes = AppPreferences.restFreeTimes - 1
                    //恢复默认配置
                    val mainPreferences = AppPreferences
                    val recordModelEntity = mainPreferences.recordModelEntity
                    recordModelEntity.microphone = 0
                    recordModelEntity.microphoneTen = 0
                    recordModelEntity.watermark = 0
                    mainPreferences.recordModelEntity = recordModelEntity
                    showRecordParams()
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    loadingDialog?.dismiss()
                }
            } else if (it == LiveDataBusEntity.RECORDER_STOP_ACCIDENT) {
                // An unexpected stop restores the idle controls and leaves counters and settings
                // untouched.
                resetRecordingUi()
            } else if (it == LiveDataBusEntity.BEGIN_RECORDER_FROM_LIBRARY) {
                //开启录屏
              startRecord()
            }
        }
        // The observer is subscribed before the replay below, so the reposted status reaches it.
        recorderBus.subscribe(recorderStateObserver!!)
        // If the recorder service is already running, for example when the page is reopened during
        // a recording, the last stored status is posted again so that the observer redraws the
        // controls for that state.
        if (ProjectUtil.isServiceRunning(
                this,
                "com.solnero.androidvideochanger.recorde.service.RecorderService"
            )
        ) {
            LiveDataBus2.with<Any>("RecorderCode")
                .post(AppPreferences.recordStatus)
        }
    }

    /**
     * Restores the timer text and subscribes busObserver. When overlay permission and the storage,
     * audio and camera permissions are all granted, it also reapplies the stored float and area
     * switch states.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // The saved time is shown only for a paused session whose service is running; in every
        // other case the timer starts from the zero string, and the next tick replaces it during a
        // running session.
        if ((AppPreferences.isPause) && ProjectUtil.isServiceRunning(
                this,
                "com.solnero.androidvideochanger.recorde.service.RecorderService"
            )
        ) {
            binding.tvTimer.setText(AppPreferences.reccordTime)
        } else {
            binding.tvTimer.text = applicationContext?.getString(R.string._00_00_00)
        }
        RecordTimer.addObserver(recordTimerListener)
        recorderBus.subscribe(busObserver)
        //绑定点击
        binding.setFragment(this)
        if(FloatWindowManager.getInstance().hasPermission(this)&&PermissionHelper.hasAllPermissions(this,arrayOf(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA",
            ))){
            Log.e("默认打开悬浮窗","默认打开悬浮窗")
            val recordModelEntity = AppPreferences.recordModelEntity
            // With the float window stored as on, the permission screen opens whenever no
            // recording runs; during a recording it opens only if isRecordCloseFloat is false.
            if (recordModelEntity.floatWindow) {
                //打开
                if (!ProjectUtil.isServiceRunning(
                        this,
                        "com.solnero.androidvideochanger.recorde.service.RecorderService"
                    )
                ) {
                    WindowPermissionActivity.start(this, ToolsDispenseEnum.FLOATING)
                } else {
                    if (!recordModelEntity.isRecordCloseFloat) {
                        WindowPermissionActivity.start(this, ToolsDispenseEnum.FLOATING)
                    }
                }

            } else {
                setFloatSwitchUi(false)

            }
            //区域录制开关
            if (recordModelEntity.area) {
                //打开
                setAreaSwitchUi(true)
            } else {
                setAreaSwitchUi(false)
            }
        }

    }
    /**
     * Works out whether the notice bar is shown from three checks: notifications disabled, overlay
     * permission, and a blocked popup. Without overlay permission it also turns both switches off,
     * on screen and in storage. It is called from onResume and after float switch events.
     */
    private fun refreshFloatWindowState(){
        val needNotificationAccess = !NotificationHelper.areNotificationsEnabled2(this)
        val hasPermission = FloatWindowManager.getInstance().hasPermission(this)
        val noSmoothWindow = PopupPermissionChecker.isBlocked(this)

        // 有任一项需要处理时显示提示栏
        var showXiaomiBar = false
        // The bar is needed when notifications are off, when the float switch shows its off state
        // (tag "open") and overlay permission is missing, or when popups are blocked.
        if (needNotificationAccess) showXiaomiBar = true
        if (binding.ivOpenTwo.tag == "open" && !hasPermission) {
            showXiaomiBar = true
        }
        if (noSmoothWindow) {
            showXiaomiBar = true
        }


        // The branches are checked in priority order: missing overlay permission first, then
        // notifications, then a blocked popup. The bar is hidden when nothing needs handling;
        // otherwise it is shown, and some branches also change its text and click action.
        if (!showXiaomiBar) {
            binding.tvXiaomi.visibility = View.GONE
        } else if (!hasPermission) {
            binding.tvXiaomi.visibility = View.VISIBLE
            binding.tvAuth.text = getString(R.string.open_float_h5)
        } else if (needNotificationAccess) {
            // This branch only makes the bar visible and keeps whatever text and click action it
            // had before.
            binding.tvXiaomi.visibility = View.VISIBLE
        }else if (noSmoothWindow) {
            binding.tvXiaomi.visibility = View.VISIBLE
            binding.tvAuth.text = getString(R.string.float_not_use_content_fix)
            // The help click is attached only in this branch; the other branches leave any
            // listener set earlier in place.
            binding.tvXiaomi.setOnClickListener(this::onFloatHelpClick)
        }
        // Clearing both stored flags means that later calls to initView and startRecorderService
        // read area and floatWindow as false.
        if (!hasPermission) {
            setFloatSwitchUi(false)
            setAreaSwitchUi(false)
            val recordModelEntity = AppPreferences.recordModelEntity
            recordModelEntity.area = false
            recordModelEntity.floatWindow = false
            AppPreferences.recordModelEntity = recordModelEntity
        }
    }
    /**
     * Starts the floating control service and fills the storage line. The DefaultLocale lint
     * warning is suppressed because String.format here uses the default locale.
     */
    @SuppressLint("DefaultLocale")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //启动悬浮窗
        FloatingControlService.start(this)
        EditorLauncher.runWhenReady(this, null)
        try {
            // The main path divides the MediaUtils values by 1024f and prints two decimals, so a
            // value of 65536 shows as 64.00.
            binding.tvSdSize.setText(
                String.format(
                    "总存储空间%.2fGB，剩余%.2fGB",
                    MediaUtils.getTotalSpaceMb(MediaFileUtils.getBaseDir()) / 1024f,
                    MediaUtils.getAvailableSpaceMb(MediaFileUtils.getBaseDir()) / 1024f
                )
            )
        } catch (e: Exception) {
            // If the MediaUtils path throws, the sizes come from CheckSDSizeUtils for the external
            // storage root, are divided by 1024 and are printed as whole numbers with %d.
            binding.tvSdSize.setText(
                String.format(
                    "总存储空间%1dGB，剩余%2dGB",
                    CheckSDSizeUtils.getSDAllSize(Environment.getExternalStorageDirectory().absolutePath) / 1024,
                    CheckSDSizeUtils.getSDFreeSize(Environment.getExternalStorageDirectory().absolutePath) / 1024
                )
            )
        }
        Log.e("屏幕录制", "oncreate")
    }

    /**
     * Handles two results: the free-trial screen (request 45) and an edit result (request 0x66).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 45 is the request code prepareRecording uses for FreeTestActivity. Only result code 100
        // uses up one free recording and starts the service; any other result leaves the counter
        // unchanged and starts nothing.
        if (requestCode == 45) {
            if (resultCode == 100) {
                AppPreferences.restFreeTimes = AppPreferences.restFreeTimes-1
                startRecorderService()
            }
        } else if (requestCode == 0x66) {
            if (resultCode == RESULT_OK) {
                data?.let {
                    // The result may be a content URI. It is turned into a file path first so that
                    // the folder and extension checks below can match.
                    var path = it.getStringExtra("edit_result")
                    if (path != null) {
                        if (path.startsWith("content")) {
                            path = UriUtils.getAbsolutePath(AppContext2.getContext(), Uri.parse(path))
                        }
                        // index is passed to RouteNavigator.openHomeWithType. It is 0 for paths
                        // under Music/androidvideochanger and 2 for GIF files, compared
                        // upper-cased with Locale.ROOT so that "a.gif" matches. Every other path
                        // gets 1.
                        var index = 1
                        if (path!!.contains("Music/androidvideochanger")) {
                            index = 0
                        } else if (path.uppercase(Locale.ROOT).endsWith(".GIF")) {
                            index = 2
                        }
                        // The page finishes and an EmptyMarker is posted. Navigation then runs 200
                        // ms later through a Handler, with index copied into launchIndex for the
                        // lambda.
                        finish()
                        EventBus2.getInstance()
                            .post(EmptyMarker())
                        val launchIndex = index
                        Handler().postDelayed({
                            launchEditorAfterDelay(launchIndex)
                        }, 200L)
                    }
                }
            }
        }
    }

    /**
     * Opens home with the chosen index, using this activity as the context even though it has
     * already finished.
     */
    private fun launchEditorAfterDelay(index: Int) {
        RouteNavigator.openHomeWithType(this, index)
    }

    //各种点击事件监听
    fun onClickView(v: View) {
        // Wired up through binding.setFragment(this) in initView; picks the action by view id.
        when (v.id) {
            R.id.btnLeft -> {
                finish()
            }
            R.id.iv_float_switch -> {
                // While the recorder service runs, the switch cannot change; the user gets a toast
                // and nothing else happens.
                if (ProjectUtil.isServiceRunning(
                        this,
                        "com.solnero.androidvideochanger.recorde.service.RecorderService"
                    )
                ) {
                    ToastUtils2.showToastRes(R.string.is_record_toast)
                    return
                }
                // The switch logic runs in the PermissionRequester callback; the permission list
                // passed to requestPermissions is empty.
                PermissionRequester.requestPermissions(
                    this,
                    {
                        //悬浮窗开关
                        Log.e("点击", "${binding.ivOpenTwo.tag}权限")
                        // Tag "open" means the switch shows off, so a tap turns it on through
                        // WindowPermissionActivity. Tag "close" stores floatWindow as false and
                        // posts HIDE_FLOATING, which busObserver turns into the off icon.
                        if (binding.ivOpenTwo.tag == "open") {
                            WindowPermissionActivity.start(this, ToolsDispenseEnum.FLOATING)
                            SensorsReporter.trackClickEvent("录制屏幕", "打开录屏悬浮窗", HdClickType.Button)
                        } else if (binding.ivOpenTwo.tag == "close") {
                            //关闭
                            val mainPreferences = AppPreferences
                            val recordModelEntity = mainPreferences.recordModelEntity
                            recordModelEntity.floatWindow = false
                            mainPreferences.recordModelEntity = recordModelEntity
                            LiveDataBus2.with<Any>("RecorderCode")
                                .post(LiveDataBusEntity.HIDE_FLOATING)
                        }
                        if (AppPreferences.recordModelEntity.area) {
                            setAreaSwitchUi(true)
                        } else {
                            setAreaSwitchUi(false)
                        }
                    }
                )
                    .requestPermissions(this, arrayOf())
            }
            R.id.iv_area_switch -> {
                if (ProjectUtil.isServiceRunning(
                        this,
                        "com.solnero.androidvideochanger.recorde.service.RecorderService"
                    )
                ) {
                    ToastUtils2.showToastRes(R.string.is_record_toast)
                    return
                }
                // Same tag rule as the float switch: "open" goes to the permission screen for
                // AREA, while "close" turns area off at once on screen and in storage.
                if (binding.ivOpenOne.tag == "open") {
                    //打开
                    WindowPermissionActivity.start(this, ToolsDispenseEnum.AREA)
                } else if (binding.ivOpenOne.tag == "close") {
                    setAreaSwitchUi(false)
                    //关闭
                    val mainPreferences = AppPreferences
                    val recordModelEntity = mainPreferences.recordModelEntity
                    recordModelEntity.area = false
                    mainPreferences.recordModelEntity = recordModelEntity

                }
            }
            R.id.iv_seeting -> {
                //跳转到录屏设置
                SensorsReporter.trackClickEvent("录制屏幕", "设置", HdClickType.Button)
                startActivity(Intent(this, RecorderSettingActivity::class.java))
            }
            R.id.iv_record_begin, R.id.tv_record_begin -> {
                // Recording starts only when TimeFormat.shouldRefresh() returns true; the entry
                // source "录屏页" and the analytics event are recorded after startRecord is called.
                if (TimeFormat.shouldRefresh()) {
                    startRecord()
                    AppPreferences.recorderEnter = "录屏页"
                    SensorsReporter.trackClickWithModule(
                        "录制屏幕", ProjectUtil.hdName(this).toString(), "录屏页", "开始录制", HdClickType.Button
                    )
                }
            }
            R.id.tvPause -> {
                // Pause or resume is chosen from the label set by the start and pause success
                // codes. The pause label pauses the recording; any other label calls
                // syncRecorderState.
                if ((binding.tvToolTwo.text == getString(R.string.pause_record)))
                {
                    RecordFloatActions.pauseRecording(this)
                    SensorsReporter.trackClickEvent("录制屏幕", "暂停录制", HdClickType.Button)
                } else {
                    RecordFloatActions.syncRecorderState(this)
                }
            }
            R.id.tvStop -> {

                // The success toast appears before the stop request is sent, without waiting for
                // RECORDER_STOP_SUCCESS.
                ToastUtils2.showToast(getString(R.string.recording_success))
                //停止录屏
                RecordFloatActions.stopRecording(this)
                SensorsReporter.trackClickWithModule(
                    "录制屏幕",
                    ProjectUtil.hdName(this).toString(), "录屏页", "结束录制", HdClickType.Button
                )

            }
        }
    }


    /**
     * Handles page-level events on the same channel: begin requests, settings refreshes, and float
     * or area switch changes.
     */
    private val busObserver = Observer<Any> {
        if (it == LiveDataBusEntity.RECORDER_BEGIN) {
            Log.e("录屏服务","首页-开始")
            // A running recorder service is stopped before prepareRecording runs, so the routing
            // below always starts with no recorder running.
            if (ProjectUtil.isServiceRunning(
                    this,
                    "com.solnero.androidvideochanger.recorde.service.RecorderService"
                )
            ) {
                Log.e("录屏服务","首页-关闭")
                stopService(Intent(this, RecorderService::class.java))
            }
            prepareRecording()
        }else if(it == LiveDataBusEntity.VOICE_SETTING){
            //语音设置
            showRecordParams()
        }else if(it == LiveDataBusEntity.SHOW_FLOATING){
            //开启悬浮窗
            Log.e("生命周期", "打开悬浮窗")
            val recordModelEntity = AppPreferences.recordModelEntity
            recordModelEntity.floatWindow = true
            AppPreferences.recordModelEntity = recordModelEntity
            // setFloatSwitchUi(true) leaves the final tag as "close", so the refresh below does
            // not count this switch as missing overlay permission.
            binding.ivOpenTwo.tag = "open"
            setFloatSwitchUi(true)
            refreshFloatWindowState()
        }else if(it == LiveDataBusEntity.SHOW_AREA){
            //展示区域窗口
            setAreaSwitchUi(true)
            val recordModelEntity = AppPreferences.recordModelEntity

            recordModelEntity.area = true
            AppPreferences.recordModelEntity = recordModelEntity
        }else  if (it == LiveDataBusEntity.HIDE_FLOATING) {
            //隐藏悬浮窗
            Log.e("生命周期", "隐藏悬浮窗")
            binding.ivOpenTwo.tag = "close"
            // After setFloatSwitchUi(false) the tag is "open", so the refresh below shows the bar
            // if overlay permission is missing.
            setFloatSwitchUi(false)
            refreshFloatWindowState()

        } else if (it == LiveDataBusEntity.CLOSE_FLOATING) {

            //关闭悬浮窗
            binding.ivOpenTwo.tag = "close"
            // Same on-screen result as HIDE_FLOATING; neither branch writes floatWindow to
            // storage.
            setFloatSwitchUi(false)
            refreshFloatWindowState()

        } else if (it == LiveDataBusEntity.REFRESH_AREA) {
            //刷新区域
            setAreaSwitchUi(AppPreferences.recordModelEntity.area)
        } else if (it == LiveDataBusEntity.WATER_MARK) {
            //刷新水印
            Log.e("水印开关", AppPreferences.recordModelEntity.watermark.toString())
            showRecordParams()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e("屏幕录制", "销毁了")
        // Removes busObserver, the observer subscribed in bindViewModel, the timer listener and
        // the permission observer.
        recorderBus?.removeObserver(busObserver)
        recorderStateObserver?.let { recorderBus?.removeObserver(it) }
        RecordTimer.removeObserver(recordTimerListener)
        PermissionHelper.removeObserver(this)
    }
    //检查是否有录制权限，获取录屏
    private fun startRecord(){
        // While a recording is in progress this only logs, so repeated start taps or a library
        // begin event during a session do nothing.
        if (RecordHelper.getInstance().isRecording) {
            //当前正在录屏
            Log.e("Amity", "startRecord: xxx")
        }else{
            //开启后台录屏服务,检查是否有录屏权限，获取录屏
            RecordFloatActions.startScreenRecord(this)

        }
    }
    /**
     * Routes a begin request. If PushService is running, the recording is refused with a toast. A
     * VIP starts the service at once. A non-VIP whose settings include VIP-only options goes to
     * the cashier through reportRecordParams; otherwise FreeTestActivity opens for request 45,
     * which onActivityResult handles.
     */
    private fun prepareRecording() {
        val recordModelEntity = AppPreferences.recordModelEntity
        if (ProjectUtil.isServiceRunning(
                this,
                "com.solnero.androidvideochanger.recorde.service.PushService"
            )
        ) {
            ToastUtils2.showToast(getString(R.string.the_screen_is_running))
            NotificationTool.getInstance().refreshNotification(this)
        } else {
            if (UserHelper.isVip) {
                NotificationTool.getInstance().refreshNotification(this)
                startRecorderService()
            } else {
                if (recordModelEntity.isVipRecord) {
                    reportRecordParams(recordModelEntity)
                } else {
                    NotificationTool.getInstance().refreshNotification(this)
                    startActivityForResult(Intent(this, FreeTestActivity::class.java), 45)
                }
            }
        }

    }
    private fun startRecorderService() {
        // This copy is read before the desktop flag is written and is used only for the area check
        // below.
        val recordModelEntity = AppPreferences.recordModelEntity

        // isDeskTop starts as false. It is set to true, and isDesktopStart is saved, only on API
        // 30 (R) and above.
        val intent =
            Intent(this, RecorderService::class.java).putExtra("isDeskTop", false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val desktopEntity = AppPreferences.recordModelEntity
            desktopEntity.isDesktopStart = true
            AppPreferences.recordModelEntity = desktopEntity
            Log.e("生命周期", AppPreferences.recordModelEntity.isDesktopStart.toString())
            intent.putExtra("isDeskTop", true)

        }


        // With area recording on, the service starts only from the crop window's callback. The
        // chosen rectangle's left, top, right and bottom go into the ColorAdjustment fields
        // contrast, saturation, brightness and hue, which is then stored as App statsHolder.
        if (recordModelEntity.area) {
            FloatCropWindow(this) { _: Context, rectF: RectF ->
                val colorAdjustment = ColorAdjustment()
                colorAdjustment.contrast = rectF.left
                colorAdjustment.saturation = rectF.top
                colorAdjustment.brightness = rectF.right
                colorAdjustment.hue = rectF.bottom
                App.getInstance().statsHolder = colorAdjustment
                AppPreferences.recorderNotVipCount++
                RecorderService.startServiceCompat(this, intent)
            }.show()
        } else {
            // Both paths add one to recorderNotVipCount for every service start, whether the user
            // is VIP or not.
            AppPreferences.recorderNotVipCount++
            RecorderService.startServiceCompat(this, intent)
        }
    }

    /**
     * Refreshing on each resume picks up permission changes made in system settings and edits made
     * in the other settings screens.
     */
    override fun onResume() {
        super.onResume()
        refreshFloatWindowState()
        showRecordParams()
    }

   /**
    * Redraws every settings row from the stored entity; the watermark block can also write the
    * entity back to storage.
    */
   private fun showRecordParams() {
       val recordModelEntity = AppPreferences.recordModelEntity
       binding.tvVideoOrientation.text=getString(recordModelEntity.recordParamOrientation.title)
       binding.tvVideoDefinition.text=getString(recordModelEntity.recordParamRecordingMode.title)
       binding.tvVideoNoise.text=if(recordModelEntity.isNoiseReduction)getString(R.string.noise_use) else getString(R.string.off)
       binding.tvVideoVoice.text=recordModelEntity.recordParamVoice
        // Below API 29 (Q) the microphone setting is used and its VIP badge stays hidden. From Q
        // on, microphoneTen is used, and the value 2 is shown as the "open all" text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            binding.tvVideoRecord.text=getString(recordModelEntity.recordParamMicrophone.title)
            binding.ivVideoRecord.visibility=View.GONE
        } else {
            if (recordModelEntity.microphoneTen != 2) {  //不是打开所有

                binding.tvVideoRecord.text=getString(recordModelEntity.recordParamMicrophoneTen.title)

            } else {

                binding.tvVideoRecord.text=getString(R.string.open_all)

            }
            if (recordModelEntity.recordParamMicrophoneTen.isShowVip) {
                binding.ivVideoRecord.visibility=View.VISIBLE
            } else {
               binding.ivVideoRecord.visibility=View.GONE
            }
        }
        if (recordModelEntity.isVipRecordParam) {
            binding.ivVideoDefinition.visibility=View.VISIBLE
        } else {
           binding.ivVideoDefinition.visibility=View.GONE
        }

        // isSelect false means the user has not picked a watermark in the dialog. On each redraw
        // the watermark is then set to 1 for a VIP or 0 otherwise and saved, and the label comes
        // from watermark for a VIP but from lastwatermark for others.
        if (!recordModelEntity.isSelect) {
            if (UserHelper.isVip) {
             binding.ivVideoWater.visibility=View.VISIBLE
                recordModelEntity. watermark = 1
                AppPreferences.recordModelEntity = recordModelEntity
            } else {
                recordModelEntity.watermark = 0
                AppPreferences.recordModelEntity = recordModelEntity
                binding.ivVideoWater.visibility = View.GONE
            }
            binding.tvVideoWater.text=if (UserHelper.isVip){
                getString(RecordModelEntity.watermarkList[recordModelEntity.watermark].title)
            }else {
                getString(RecordModelEntity.watermarkList[recordModelEntity.lastwatermark].title)
            }
        } else {
          binding.tvVideoWater.text=getString(recordModelEntity.recordParamWatermark.title)
            if (recordModelEntity.recordParamWatermark.isShowVip) {
               binding.ivVideoWater.visibility=View.VISIBLE
            } else {
                binding.ivVideoWater.visibility= View.GONE
            }
        }
        // Labels longer than 4 characters are cut to their first 3, so a 6-character label shows 3
        // characters; labels of 4 or fewer stay whole.
        if (binding.tvVideoWater.text.length>4){
            binding.tvVideoWater.text=binding.tvVideoWater.text.subSequence(0,3).toString()
        }
    }

   /**
    * Sets the icon and a tag that names the next action: on shows the open icon with tag "close",
    * off shows the off icon with tag "open". The click handlers and refreshFloatWindowState read
    * this tag.
    */
   private fun setFloatSwitchUi(isOpen: Boolean) {
        if (isOpen) {
            binding.ivOpenTwo.setImageDrawable(floatOpenImage)
            binding.ivOpenTwo.tag = "close"
             Log.e("生命周期", "打开悬浮窗1")
        } else {
            binding.ivOpenTwo.setImageDrawable(floatCloseImage)
            binding.ivOpenTwo.tag = "open"
              Log.e("生命周期", "关闭悬浮窗1")

        }

    }

    /**
     * Lists the VIP-only settings in use and opens the cashier with that text. Each included title
     * is followed by a full-width comma; with VIP definition and fps, for example, the text is
     * "录制屏幕_" plus both titles, each followed by "，", and the last comma stays.
     */
    fun reportRecordParams(recordModelEntity:RecordModelEntity) {
        val stringBuffer = StringBuffer()
        stringBuffer.append("录制屏幕_")
        if (recordModelEntity.recordParamDefinition.isShowVip) {
            stringBuffer.append(getString(recordModelEntity.recordParamDefinition.title))
            stringBuffer.append("，")
        }
        if (recordModelEntity.recordParamFps.isShowVip) {
            stringBuffer.append(getString(recordModelEntity.recordParamFps.title))
            stringBuffer.append("，")
        }
        if (recordModelEntity.recordParamBit.isShowVip) {
            stringBuffer.append(getString(recordModelEntity.recordParamBit.title))
            stringBuffer.append("，")
        }
        if (recordModelEntity.recordParamWatermark.isShowVip) {
            stringBuffer.append(getString(recordModelEntity.recordParamWatermark.title))
            stringBuffer.append("，")
        }
        // The microphone entry follows the same API 29 split as showRecordParams.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (recordModelEntity.recordParamMicrophone.isShowVip) {
                stringBuffer.append(getString(recordModelEntity.recordParamMicrophone.title))
                stringBuffer.append("，")
            }
        } else {
            if (recordModelEntity.recordParamMicrophoneTen.isShowVip) {
                stringBuffer.append(getString(recordModelEntity.recordParamMicrophoneTen.title))
                stringBuffer.append("，")
            }
        }
        RouteNavigator.openCashier(this, stringBuffer.toString(), "录制屏幕")
    }
    /**
     * Uses the same icon and tag rule as setFloatSwitchUi. Every call with true also sends an
     * analytics click event, including calls from initView, busObserver and the click handler.
     */
    private fun setAreaSwitchUi(isOpen: Boolean) {
        if (isOpen) {
            binding.ivOpenOne.setImageDrawable(floatOpenImage)
            binding.ivOpenOne.tag = "close"
            SensorsReporter.trackClickEvent("录制屏幕", "区域录制", HdClickType.Button)

        } else {
            binding.ivOpenOne.setImageDrawable(floatCloseImage)
           binding.ivOpenOne.tag = "open"
        }

    }

    /**
     * Shows the floating-window notice together with the service link from AppConfig, and reports
     * the click to the analytics helper.
     */
    private fun onFloatHelpClick(v: View) {
        val notice = getString(R.string.floating_window_notice)
        CustomerServiceHelper.showNotice(
            this,
            notice, AppConfig.getServiceLink()
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Returns the controls to the idle layout and resets the pause control to its pause label and
     * icon for the next session. It also clears isPause and stops timer updates.
     */
    private fun resetRecordingUi() {
        binding.tvToolOne.visibility = View.VISIBLE
        binding.lottieRecording.visibility = View.VISIBLE
        binding.tvToolTwo.visibility = View.GONE
        binding.tvToolTwo.text = applicationContext?.getString(R.string.pause_record)
        binding.tvToolTwo.setCompoundDrawablesWithIntrinsicBounds(
            null,
            applicationContext?.let { ContextCompat.getDrawable(it,R.drawable.record_pause )},
            null,
            null
        )

        binding.tvToolThree.visibility = View.GONE
        binding.tvTimer.text = applicationContext?.getString(R.string._00_00_00 )
        AppPreferences.isPause = false
        RecordTimer.removeObserver(recordTimerListener)
    }
    //点击事件监听
    fun onClickParamSetting(v: View) {
        // Settings cannot be edited while recording. Otherwise one copy of the entity is read
        // here, and each dialog's item listener changes it, saves it and redraws the rows.
        if (ProjectUtil.isServiceRunning(
                this,
                "com.solnero.androidvideochanger.recorde.service.RecorderService"
            )
        ) {
            ToastUtils2.showToast(getString(R.string.is_record_toast))
            return
        }
        val mainPreferences = AppPreferences
        val recordModelEntity = mainPreferences.recordModelEntity
        when (v.id) {
            R.id.ll_video_definition -> {
                startActivity(Intent(this, RecordingModeActivity::class.java))
                SensorsReporter.trackClickEvent("录制屏幕", "录屏效果", HdClickType.Button)
            }
            R.id.ll_video_record -> {
                // Below API 29 the dialog edits microphone from microphoneList; from API 29 on it
                // edits microphoneTen from microphoneTenList, with an extra flag set to true.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    paramDialog = RecorderParamDialog(
                        this,
                        getString(R.string.recording_setting_window),
                        recordModelEntity.microphone, RecordModelEntity.microphoneList,
                        getString(R.string.recording_setting_toast)
                    )
                    paramDialog!!.show()
                    paramDialog!!.setItemClickListener { select, _ ->
                        recordModelEntity.microphone = select
                        mainPreferences.recordModelEntity = recordModelEntity
                        paramDialog!!.dismiss()
                        //填充数据
                        showRecordParams()
                    }

                    paramDialog!!.setCloseClick {
                        paramDialog!!.dismiss()
                    }
                } else {
                    paramDialog = RecorderParamDialog(
                        this,
                        getString(R.string.recording_setting_window),
                        recordModelEntity.microphoneTen, RecordModelEntity.microphoneTenList,
                        getString(R.string.recording_setting_toast_ten),
                        true
                    )
                    paramDialog!!.show()
                    paramDialog!!.setItemClickListener { select, _ ->
                        recordModelEntity.microphoneTen = select
                        mainPreferences.recordModelEntity = recordModelEntity
                        paramDialog!!.dismiss()
                        //填充数据
                        showRecordParams()
                        // Choosing any microphone option other than 0 clears
                        // vipNotChooseMicrophone.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q&&select!=0) {
                            AppPreferences.vipNotChooseMicrophone=false
                        }

                    }


                    paramDialog!!.setCloseClick {
                        paramDialog!!.dismiss()
                    }
                }

                SensorsReporter.trackClickEvent("录制屏幕", "录音设置", HdClickType.Button)
            }

            R.id.ll_video_orientation -> {
                paramDialog = RecorderParamDialog(
                    this, getString(R.string.video_orientation),
                    recordModelEntity.orientation, RecordModelEntity.orientationList
                )
                paramDialog!!.show()
                paramDialog!!.setItemClickListener { select, _ ->
                    recordModelEntity.orientation = select
                    mainPreferences.recordModelEntity = recordModelEntity
                    paramDialog!!.dismiss()
                    //填充数据
                    showRecordParams()

                }
                paramDialog!!.setCloseClick {
                    paramDialog!!.dismiss()
                }
                SensorsReporter.trackClickEvent("录制屏幕", "录屏方向", HdClickType.Button)

            }
            R.id.ll_video_voice -> {
                startActivity(Intent(this, VoiceSettingActivity::class.java))
                SensorsReporter.trackClickEvent("录制屏幕", "变声", HdClickType.Button)

            }
            R.id.ll_video_water -> {
                // The dialog opens on lastwatermark once the user has chosen before (isSelect).
                // Otherwise it opens on watermark for a VIP and on lastwatermark for others,
                // matching the label rule in showRecordParams.
                paramDialog = RecorderParamDialog(
                    this, getString(R.string.record_the_screen_watermark),
                    if (recordModelEntity.isSelect) recordModelEntity.lastwatermark else if (LoginManager.getInstance().userLiveData.value!! != null && LoginManager.getInstance().userLiveData.value!!.vipType != VipType.NONE) recordModelEntity.watermark else recordModelEntity.lastwatermark, RecordModelEntity.watermarkList, null, true
                )

                paramDialog!!.show()
                paramDialog!!.setItemClickListener { select, _ ->
                    recordModelEntity.watermark = select
                    // Setting isSelect stops showRecordParams from forcing the watermark by VIP
                    // status from now on.
                    recordModelEntity.isSelect = true
                    recordModelEntity.lastwatermark = select

                    mainPreferences.recordModelEntity = recordModelEntity
                    paramDialog!!.dismiss()
                    //填充数据
                    showRecordParams()

                }
                paramDialog!!.setCloseClick {
                    paramDialog!!.dismiss()
                }
                SensorsReporter.trackClickEvent("录制屏幕", "录屏水印", HdClickType.Button)

            }
            R.id.ll_video_noise -> {
                // In the noise list, index 0 means on and 1 means off. The dialog opens on the
                // index that matches isNoiseReduction, and the listener maps the choice back.
                paramDialog = RecorderParamDialog(
                    this, getString(R.string.video_noise), if (recordModelEntity.isNoiseReduction) 0 else 1,
                    RecordModelEntity.noiseReductionList

                )

                paramDialog!!.show()
                paramDialog!!.setItemClickListener { select, _ ->
                    when (select) {
                        0 -> {
                            recordModelEntity.isNoiseReduction =
                                true
                        }
                        1 -> {
                            recordModelEntity.isNoiseReduction =
                                false
                        }
                    }
                    mainPreferences.recordModelEntity = recordModelEntity
                    paramDialog!!.dismiss()
                    //填充数据
                    showRecordParams()

                }
                paramDialog!!.setCloseClick {
                    paramDialog!!.dismiss()
                }
                SensorsReporter.trackClickEvent("录制屏幕", "降噪", HdClickType.Button)
            }
        }
    }
}
