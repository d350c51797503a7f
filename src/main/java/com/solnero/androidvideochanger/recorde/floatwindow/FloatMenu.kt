/*
 * Provides a full-screen overlay menu for controlling screen recording. initViews must run first:
 * it assigns every lateinit view, attaches the hidden overlay to the WindowManager, resets the
 * stored record status and wires all click handlers. showView and refreshMenu then read
 * AppPreferences to set icons, switches and labels, and show one of the two panels. Button clicks
 * hide the overlay and hand work to RecordFloatActions or to activities. Option changes are
 * refused while RecorderService is running. Recording state flows back in through the set*State
 * methods, and the click handlers later read that state from the button texts and the camera tag.
 */
package com.solnero.androidvideochanger.recorde.floatwindow

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.AppPreferences
import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import app.convert.ImageUtils
import tracker.LiveDataBus2
import livedata.LiveChannel
import app.toast.PermissionHelper
import app.toast.ToastUtils2
import app.util.ProjectUtil
import util.ScreenRecordLauncher
import com.bumptech.glide.Glide
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.VipType
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.ui.CustFloatActivity
import com.solnero.androidvideochanger.recorde.ui.ParmaDialogActivity
import com.solnero.androidvideochanger.recorde.ui.RecordingModeActivity
import com.solnero.androidvideochanger.recorde.ui.VoiceSettingActivity
import com.solnero.sensors.bean.HdClickType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper

/**
 * Full-screen overlay menu with two panels, circleMenuOne and circleMenuTwo. Its buttons drive
 * RecordFloatActions, and its switches write AppPreferences.recordModelEntity, refusing changes
 * while RecorderService runs.
 */
class FloatMenu(context: Context, windowManager: WindowManager) : BaseFloatWindow(context, windowManager) {

    /**
     * Toggles the stored area flag; a successful change also posts REFRESH_AREA on the
     * RecorderCode channel.
     */
    private lateinit var areaSwitch: Switch

    /**
     * The first of two panels; refreshMenu keeps exactly one of circleMenuOne and circleMenuTwo
     * visible, showing this one unless needCheck is true.
     */
    private lateinit var circleMenuOne: View
    /**
     * The second (tools) panel, shown when refreshMenu gets needCheck = true or when the
     * recorder_tool button is clicked.
     */
    private lateinit var circleMenuTwo: View

    private lateinit var definitionLayout: RelativeLayout
    private lateinit var definitionTypeText: TextView

    /**
     * Inflated with no parent as soon as the object is built, so it exists before initViews; it is
     * attached to the window only in initViews and detached in removeView.
     */
    private val floatMenuView: View =
        LayoutInflater.from(context).inflate(R.layout.floating_control, null)

    /**
     * Row that opens CustFloatActivity for VIP users and the cashier page for everyone else.
     */
    private lateinit var customFloatLayout: View
    /**
     * Shows either the VIP hint icon, the static float icon, or the user's chosen image, as
     * decided in showView.
     */
    private lateinit var floatImage: ImageView
    /**
     * Badge shown only next to the static float icon for VIP users; hidden when a custom image is
     * loaded.
     */
    private lateinit var watermarkVipImage: ImageView
    /**
     * Built from the inherited createLayoutParams and stretched to match_parent in initViews, so
     * the overlay covers the whole screen.
     */
    private lateinit var layoutParams: WindowManager.LayoutParams

    /**
     * Set through setOnFloatMenuListener; only callListener reads it, after the screen-capture
     * storage request succeeds.
     */
    private var menuListener: OnFloatMenuListener? = null

    private lateinit var menuLayout: View
    private lateinit var noiseSwitch: Switch
    private lateinit var orientationLayout: RelativeLayout
    private lateinit var orientationTypeText: TextView

    /**
     * Its tag, "open" or "close" as set by setCameraOpen and setCameraClosed, decides what its
     * click does; with no tag set yet, a click goes to the close branch.
     */
    private lateinit var cameraView: TextView
    /**
     * Its visible text doubles as the recording state: the click handler compares it with
     * R.string.begin and R.string.stop, so setBeginState and setRecordingState must keep text and
     * state in step.
     */
    private lateinit var recorderBeginStopView: TextView
    /**
     * Like the begin/stop view, its text (pause or go_on) selects the click action; it is hidden
     * in the begin state.
     */
    private lateinit var startPauseView: TextView
    /**
     * Looked up with the same "RecorderCode" key that the other posts in this class use; here it
     * carries RECORDER_STOP_ACCIDENT.
     */
    private val recorderBus: LiveChannel<Any> = LiveDataBus2.get("RecorderCode")
    private lateinit var recorderLayout: RelativeLayout
    private lateinit var recorderTypeText: TextView

    private lateinit var shakeSwitch: Switch
    /**
     * Filled only through setTime; a null time is passed straight to the TextView.
     */
    private lateinit var timeText: TextView
    private lateinit var videoWaterLayout: RelativeLayout
    private lateinit var voiceChangerLayout: RelativeLayout
    private lateinit var voiceTypeText: TextView
    /**
     * Its checked state mirrors the stored watermark setting for VIP users and is forced on for
     * non-VIP users in showView.
     */
    private lateinit var watermarkSwitch: Switch
    private lateinit var waterTypeText: TextView
    private lateinit var windowSwitch: Switch

    /**
     * Must be called once before any other method, because every lateinit field is assigned here
     * and the click handlers are bound at the end.
     */
    fun initViews() {
        // Each lookup is asserted non-null, so a layout missing any of these ids fails here rather
        // than later in a handler.
        menuLayout = floatMenuView.findViewById(R.id.cl_menu)!!
        circleMenuOne = floatMenuView.findViewById(R.id.circle_menu1)!!
        customFloatLayout = floatMenuView.findViewById(R.id.rl_cust_float)!!
        floatImage = floatMenuView.findViewById(R.id.vip_float)!!
        watermarkVipImage = floatMenuView.findViewById(R.id.vip_watermark)!!
        circleMenuTwo = floatMenuView.findViewById(R.id.circle_menu2)!!
        areaSwitch = floatMenuView.findViewById(R.id.sw_area)!!
        noiseSwitch = floatMenuView.findViewById(R.id.sw_noise_reduction)!!
        windowSwitch = floatMenuView.findViewById(R.id.sw_window)!!
        shakeSwitch = floatMenuView.findViewById(R.id.sw_shake)!!
        watermarkSwitch = floatMenuView.findViewById(R.id.sw_watermark)!!
        recorderTypeText = floatMenuView.findViewById(R.id.tv_recorder_type)!!
        recorderLayout = floatMenuView.findViewById(R.id.rl_recorder)!!
        definitionTypeText = floatMenuView.findViewById(R.id.tv_video_definition_type)!!
        definitionLayout = floatMenuView.findViewById(R.id.rl_video_definition)!!
        orientationTypeText = floatMenuView.findViewById(R.id.tv_video_orientation_type)!!
        orientationLayout = floatMenuView.findViewById(R.id.rl_video_orientation)!!
        waterTypeText = floatMenuView.findViewById(R.id.tv_video_water_type)!!
        videoWaterLayout = floatMenuView.findViewById(R.id.rl_video_water)!!
        voiceTypeText = floatMenuView.findViewById(R.id.tv_voice_type)!!
        voiceChangerLayout = floatMenuView.findViewById(R.id.rl_voice_changer)!!
        timeText = floatMenuView.findViewById(R.id.tv_time)!!
        recorderBeginStopView = floatMenuView.findViewById(R.id.recorder_begin_stop)!!
        startPauseView = floatMenuView.findViewById(R.id.recorder_start_pause)!!
        cameraView = floatMenuView.findViewById(R.id.recorder_camera)!!
        // Size is set to match_parent before addView so the single add uses the full-screen size.
        layoutParams = createLayoutParams()
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The view is added and then immediately hidden; showView and refreshMenu make it visible
        // later without adding it again.
        windowManager.addView(floatMenuView, layoutParams)
        floatMenuView.visibility = View.GONE
        val appPreferences = AppPreferences
        // Starting up always marks recording as stopped and broadcasts that status, so listeners
        // on RecorderCode begin from the stopped state.
        appPreferences.recordStatus = LiveDataBusEntity.RECORDER_STOP_SUCCESS
        LiveDataBus2.get("RecorderCode").post(appPreferences.recordStatus)
        // Listeners are bound last, after every field they read has been assigned.
        bindListeners()
    }

    /**
     * Chooses the float icon and watermark switch from the user's VIP state and saved preferences,
     * then calls refreshMenu, which makes the overlay visible.
     */
    fun showView(x: Int, y: Int, buttonWidth: Int, needCheck: Boolean = false) {
        // Stays true unless a VIP user's stored watermark is something other than 0 or 2.
        var z = true
        Log.e("showView", needCheck.toString())
        val user = LoginManager.getInstance().userLiveData.value!!
        // Users without VIP see the VIP hint icon, and their custom float settings are not read.
        if (user == null || LoginManager.getInstance().userLiveData.value!!.vipType == VipType.NONE) {
            floatImage.setImageResource(R.drawable.ico_vip_info)
        } else {
            // The custom float image is read from files, so without both storage permissions the
            // saved floatIndex is reset to 0 and stored, which falls back to the static icon
            // below.
            val hasPermissions = PermissionHelper.hasAllPermissions(
                context,
                arrayOf("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            )
            val appPreferences = AppPreferences
            val floatEntity = appPreferences.float
            if (!hasPermissions) {
                floatEntity.floatIndex = 0
                appPreferences.float = floatEntity
            }
            // Index 0 or a null icon list means no custom image; for example floatIndex 0 shows
            // ico_float_static and the VIP badge.
            if (floatEntity.floatIndex == 0 || floatEntity.floatIco == null) {
                floatImage.setImageResource(R.drawable.ico_float_static)
                watermarkVipImage.visibility = View.VISIBLE
            } else {
                val it = floatEntity.floatIco!!
                val width: Double = 80.0
                // Decodes the file path at floatIndex in floatIco and scales it to 80 by 80 before
                // Glide shows it.
                val drawExactBitmap = ImageUtils.scaleBitmap(BitmapFactory.decodeFile(it.get(floatEntity.floatIndex)), width, width)
                Glide.with(context).load(drawExactBitmap).into(floatImage)
                watermarkVipImage.visibility = View.GONE
            }
        }
        val user2 = LoginManager.getInstance().userLiveData.value!!
        // VIP switch state: watermark 0 or 2 leaves the switch checked and watermark 1 unchecks
        // it; non-VIP users always see it checked.
        if (user2 != null && LoginManager.getInstance().userLiveData.value!!.vipType != VipType.NONE) {
            val appPreferences = AppPreferences
            if (appPreferences.recordModelEntity.watermark != 0 && AppPreferences.recordModelEntity.watermark != 2) {
                z = false
            }
            watermarkSwitch.isChecked = z
        } else {
            watermarkSwitch.isChecked = true
        }
        // refreshMenu also sets visibility and the panel, so needCheck here picks the tools panel.
        refreshMenu(needCheck)
    }

    /**
     * Switches the begin/stop button to stop and shows the pause button, so the next clicks stop
     * or pause recording.
     */
    fun setRecordingState() {
        recorderBeginStopView.setText(context.getString(R.string.stop))
        recorderBeginStopView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ico_float_stop), null, null)
        startPauseView.setText(context.getString(R.string.pause))
        startPauseView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ico_float_pause), null, null)
        startPauseView.setVisibility(View.VISIBLE)
    }

    /**
     * Restores the pause label after a resume; the button's visibility is left unchanged.
     */
    fun setPauseState() {
        startPauseView.setText(context.getString(R.string.pause))
        startPauseView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ico_float_pause), null, null)
    }

    /**
     * The "open" tag makes the next camera click request camera permission.
     */
    fun setCameraOpen() {
        cameraView.setTag("open")
        cameraView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ico_camera_open), null, null)
    }

    /**
     * Any tag other than "open" makes the next camera click close the camera.
     */
    fun setCameraClosed() {
        cameraView.setTag("close")
        cameraView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ico_camera_close), null, null)
    }

    /**
     * Shows the overlay and copies the current recordModelEntity into every switch and label, so
     * changes saved by the settings activities appear the next time it is shown.
     */
    fun refreshMenu(needCheck: Boolean = false) {
        floatMenuView.visibility = View.VISIBLE
        val recordModelEntity = AppPreferences.recordModelEntity
        noiseSwitch.setChecked(recordModelEntity.isNoiseReduction)
        windowSwitch.setChecked(recordModelEntity.isRecordCloseFloat)
        shakeSwitch.setChecked(recordModelEntity.isShakeCloseRecord)
        areaSwitch.setChecked(recordModelEntity.area)
        // Below API 29 the microphone label comes from recordParamMicrophone; from API 29 on, a
        // microphoneTen value of 2 shows open_all, and any other value shows the
        // recordParamMicrophoneTen title.
        if (Build.VERSION.SDK_INT < 29) {
            recorderTypeText.text = context.getString(recordModelEntity.recordParamMicrophone.title)
        } else if (recordModelEntity.microphoneTen != 2) {
            recorderTypeText.text = context.getString(recordModelEntity.recordParamMicrophoneTen.title)
        } else {
            recorderTypeText.text = context.getString(R.string.open_all)
        }
        orientationTypeText.text = context.getString(recordModelEntity.recordParamOrientation.title)
        definitionTypeText.text = context.getString(recordModelEntity.recordParamRecordingMode.title)
        waterTypeText.text = context.getString(recordModelEntity.recordParamWatermark.title)
        // The voice label is stored as text, so it is set directly rather than resolved as a
        // string resource.
        voiceTypeText.text = recordModelEntity.recordParamVoice
        if (needCheck) {
            circleMenuOne.visibility = View.GONE
            circleMenuTwo.visibility = View.VISIBLE
        } else {
            circleMenuTwo.visibility = View.GONE
            circleMenuOne.visibility = View.VISIBLE
        }
    }

    /**
     * Uses INVISIBLE, unlike the click handlers, which use GONE; the view stays attached to the
     * window either way.
     */
    fun hideView() {
        floatMenuView.visibility = View.INVISIBLE
        floatMenuView.requestLayout()
    }

    /**
     * Detaches the overlay immediately; the other methods still refer to the removed views
     * afterwards.
     */
    fun removeView() {
        Log.e("destroy", "FloatMenu")
        windowManager.removeViewImmediate(floatMenuView)
    }

    /**
     * Shows begin on the main button and hides the pause button, so only a new recording can be
     * started.
     */
    fun setBeginState() {
        recorderBeginStopView.setText(context.getString(R.string.begin))
        recorderBeginStopView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ico_float_begin), null, null)
        startPauseView.setVisibility(View.GONE)
    }

    /**
     * Labels the pause button go_on, which makes its next click resume the recorder.
     */
    fun setResumeState() {
        startPauseView.setText(context.getString(R.string.go_on))
        startPauseView.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(context, R.drawable.ico_float_begin), null, null)
    }

    fun setOnFloatMenuListener(listener: OnFloatMenuListener) {
        menuListener = listener
    }

    /**
     * Does nothing when no listener has been set.
     */
    fun callListener() {
        if (menuListener != null) {
            menuListener!!.onAction()
        }
    }

    interface OnFloatMenuListener {
        fun onAction()
    }

    fun setTime(time: String?) {
        timeText.text = time
    }

    /**
     * Called once from initViews. Every handler ends with trackViewOnClick, including the early
     * returns, so each click is reported to the analytics SDK exactly once.
     */
    private fun bindListeners() {
        recorderBeginStopView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The menu hides before the action, whichever branch runs.
                floatMenuView.visibility = View.GONE
                val trim: CharSequence = recorderBeginStopView.getText()
                val string: String = context.getString(R.string.begin)
                // The button text decides the action; a text that is neither begin nor stop only
                // hides the menu.
                if (trim == string) {
                    val appPreferences = AppPreferences
                    // Non-VIP users without free recordings left are sent to the recording page first
                    if (appPreferences.recorderNotVipCount == 0) {
                        // When the free count is 0 and the user has no VIP, the recording page is
                        // opened first through a PendingIntent with request code 4; recording
                        // still starts below either way.
                        val user = LoginManager.getInstance().userLiveData.value!!
                        if (user == null || LoginManager.getInstance().userLiveData.value!!.vipType == VipType.NONE) {
                            val recordIntent = Intent(context, RecordingScreenFragment::class.java)
                            val pendingIntent: PendingIntent
                            // The PendingIntent flag value depends on whether the SDK is below
                            // Android S; the same value is passed to both hook calls and to
                            // getActivity.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                                PushAutoTrackHelper.hookIntentGetActivity(context, 4, recordIntent, 134217728)
                                pendingIntent = PendingIntent.getActivity(context, 4, recordIntent, 134217728)
                                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 4, recordIntent, 134217728)
                            } else {
                                PushAutoTrackHelper.hookIntentGetActivity(context, 4, recordIntent, 67108864)
                                pendingIntent = PendingIntent.getActivity(context, 4, recordIntent, 67108864)
                                PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 4, recordIntent, 67108864)
                            }
                            pendingIntent.send()
                        }
                    }
                    // Runs for every begin click, whatever the VIP check above decided.
                    RecordFloatActions.startScreenRecord(context, true)
                    appPreferences.recorderEnter = "悬浮窗"
                    SensorsReporter.trackClickWithModule("录制屏幕", ProjectUtil.hdName(context).toString(), "悬浮窗", "开始录制", HdClickType.Button)
                } else if (trim == context.getString(R.string.stop)) {
                    val projectUtil = ProjectUtil
                    if (projectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                        ToastUtils2.showToast(context.getString(R.string.recording_success))
                        RecordFloatActions.stopRecording(context)
                        SensorsReporter.trackClickWithModule("录制屏幕", projectUtil.hdName(context).toString(), "悬浮窗", "结束录制", HdClickType.Button)
                    } else {
                        recorderBus.post(LiveDataBusEntity.RECORDER_STOP_ACCIDENT)
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        startPauseView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                floatMenuView.visibility = View.GONE
                val trim: CharSequence = startPauseView.getText()
                // A pause label pauses the recorder; a go_on label resyncs the recorder state
                // through RecordFloatActions.
                if (trim == context.getString(R.string.pause)) {
                    RecordFloatActions.pauseRecording(context)
                    SensorsReporter.trackClickEvent("悬浮窗", "暂停录制", HdClickType.Button)
                } else if (trim == context.getString(R.string.go_on)) {
                    RecordFloatActions.syncRecorderState(context)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // A Switch toggles before its click listener runs, so isChecked is already the new value;
        // while recording, the toggle is undone and nothing is saved.
        areaSwitch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    areaSwitch.setChecked(!areaSwitch.isChecked)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                val appPreferences = AppPreferences
                val recordModelEntity = appPreferences.recordModelEntity
                // Read, change, then write back through the recordModelEntity setter; skipping the
                // write-back would leave the stored setting unchanged.
                recordModelEntity.area = areaSwitch.isChecked
                appPreferences.recordModelEntity = recordModelEntity
                LiveDataBus2.get("RecorderCode").post(LiveDataBusEntity.REFRESH_AREA)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        noiseSwitch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    noiseSwitch.setChecked(!noiseSwitch.isChecked)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Only turning the option on is reported to analytics; the new value is saved
                // either way.
                if (noiseSwitch.isChecked) {
                    SensorsReporter.trackClickEvent("录制屏幕", "降噪", HdClickType.Button)
                }
                val appPreferences = AppPreferences
                val recordModelEntity = appPreferences.recordModelEntity
                recordModelEntity.isNoiseReduction = noiseSwitch.isChecked
                appPreferences.recordModelEntity = recordModelEntity
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        windowSwitch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    windowSwitch.setChecked(!windowSwitch.isChecked)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // As with noise reduction, only the on state is tracked before the value is stored
                // in isRecordCloseFloat.
                if (windowSwitch.isChecked) {
                    SensorsReporter.trackClickEvent("录制屏幕", "录制时隐藏悬浮窗", HdClickType.Button)
                }
                val appPreferences = AppPreferences
                val recordModelEntity = appPreferences.recordModelEntity
                recordModelEntity.isRecordCloseFloat = windowSwitch.isChecked
                appPreferences.recordModelEntity = recordModelEntity
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        shakeSwitch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    shakeSwitch.setChecked(!shakeSwitch.isChecked)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Saved into isShakeCloseRecord; only switching it on is tracked.
                if (shakeSwitch.isChecked) {
                    SensorsReporter.trackClickEvent("录制屏幕", "摇一摇结束录屏", HdClickType.Button)
                }
                val appPreferences = AppPreferences
                val recordModelEntity = appPreferences.recordModelEntity
                recordModelEntity.isShakeCloseRecord = shakeSwitch.isChecked
                appPreferences.recordModelEntity = recordModelEntity
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Settings rows do not toggle anything, so while recording they only show the toast and
        // return, leaving the menu open.
        voiceChangerLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                SensorsReporter.trackClickEvent("录制屏幕", "变声", HdClickType.Button)
                floatMenuView.visibility = View.GONE
                val intent = Intent(context, VoiceSettingActivity::class.java)
                // Launched through ScreenRecordLauncher rather than context.startActivity, unlike
                // the ParmaDialogActivity rows below.
                ScreenRecordLauncher.startActivity(context, intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        recorderLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                SensorsReporter.trackClickEvent("录制屏幕", "录音设置", HdClickType.Button)
                floatMenuView.visibility = View.GONE
                val intent = Intent(context, ParmaDialogActivity::class.java)
                // NEW_TASK is set because the activity is started from a non-activity context that
                // holds the overlay; type 0 selects the recorder settings.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("type", 0)
                context.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        definitionLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                SensorsReporter.trackClickEvent("录制屏幕", "录屏效果", HdClickType.Button)
                floatMenuView.visibility = View.GONE
                val intent = Intent(context, RecordingModeActivity::class.java)
                ScreenRecordLauncher.startActivity(context, intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        orientationLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                SensorsReporter.trackClickEvent("录制屏幕", "录屏方向", HdClickType.Button)
                floatMenuView.visibility = View.GONE
                val intent = Intent(context, ParmaDialogActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Same ParmaDialogActivity as the recorder row, with type 1 for orientation.
                intent.putExtra("type", 1)
                context.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        videoWaterLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                SensorsReporter.trackClickEvent("录制屏幕", "录屏水印", HdClickType.Button)
                floatMenuView.visibility = View.GONE
                val intent = Intent(context, ParmaDialogActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Type 2 opens the watermark options in ParmaDialogActivity.
                intent.putExtra("type", 2)
                context.startActivity(intent)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        cameraView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                floatMenuView.visibility = View.GONE
                // Compares the tag with "open"; a null or "close" tag closes the camera instead.
                if (cameraView.getTag() == "open") {
                    RecordFloatActions.requestCameraPermission(context)
                    SensorsReporter.trackClickEvent("录制屏幕", "摄像头", HdClickType.Button)
                } else {
                    RecordFloatActions.closeCamera()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Switches to the tools panel; refreshMenu(needCheck = true) sets the same visibility
        // again and reloads the labels.
        floatMenuView.findViewById<View>(R.id.recorder_tool).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                circleMenuOne.visibility = View.GONE
                circleMenuTwo.visibility = View.VISIBLE
                refreshMenu(needCheck = true)
                SensorsReporter.trackClickEvent("录制屏幕", "工具", HdClickType.Button)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Goes back to the first panel and refreshes it with needCheck false.
        floatMenuView.findViewById<View>(R.id.iv_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                circleMenuTwo.visibility = View.GONE
                circleMenuOne.visibility = View.VISIBLE
                refreshMenu()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        floatMenuView.findViewById<View>(R.id.screen_capture).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                floatMenuView.visibility = View.GONE
                // After storage access is granted, the capture step is delegated to the registered
                // OnFloatMenuListener through callListener.
                RecordFloatActions.requestStorageThen(context) { callListener() }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        floatMenuView.findViewById<View>(R.id.brush).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                floatMenuView.visibility = View.GONE
                RecordFloatActions.openDrawing(context)
                SensorsReporter.trackClickEvent("录制屏幕", "画笔", HdClickType.Button)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        floatMenuView.findViewById<View>(R.id.recorder_app).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                floatMenuView.visibility = View.GONE
                val intent = Intent(context, RecordingScreenFragment::class.java)
                ScreenRecordLauncher.startActivity(context, intent)
                SensorsReporter.trackClickEvent("录制屏幕", "录屏页", HdClickType.Button)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        // Clicks that reach the full-screen root rather than a child button close the menu.
        floatMenuView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                floatMenuView.visibility = View.GONE
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        customFloatLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val user = LoginManager.getInstance().userLiveData.value!!
                // VIP users go to custom float image setup; others are sent to the cashier with
                // this entry's labels.
                if (user != null && LoginManager.getInstance().userLiveData.value!!.vipType != VipType.NONE) {
                    floatMenuView.visibility = View.GONE
                    val intent = Intent(context, CustFloatActivity::class.java)
                    ScreenRecordLauncher.startActivity(context, intent)
                } else {
                    floatMenuView.visibility = View.GONE
                    RouteNavigator.openCashier(context, "悬浮窗_自定义悬浮窗图片", "录制屏幕")
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        watermarkSwitch.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val isRecording = ProjectUtil.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService")
                if (isRecording) {
                    ToastUtils2.showToast(context.getString(R.string.is_record_toast))
                    watermarkSwitch.setChecked(!watermarkSwitch.isChecked)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // For VIP users the switch maps to the watermark value: on restores lastwatermark
                // and off stores 1. For example, with lastwatermark 2, turning it on stores 2 and
                // clears vipNotChooseWatermark, so a later showView keeps the switch checked.
                val user = LoginManager.getInstance().userLiveData.value!!
                if (user != null && LoginManager.getInstance().userLiveData.value!!.vipType != VipType.NONE) {
                    val appPreferences = AppPreferences
                    val recordModelEntity = appPreferences.recordModelEntity
                    if (watermarkSwitch.isChecked) {
                        recordModelEntity.watermark = recordModelEntity.lastwatermark
                        if (recordModelEntity.watermark == 2) {
                            appPreferences.vipNotChooseWatermark = false
                        }
                    } else {
                        recordModelEntity.watermark = 1
                        appPreferences.vipNotChooseWatermark = false
                    }
                    appPreferences.recordModelEntity = recordModelEntity
                    // The change is broadcast as WATER_MARK; the return skips the non-VIP path
                    // below.
                    LiveDataBus2.get("RecorderCode").post(LiveDataBusEntity.WATER_MARK)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Non-VIP users reach the cashier page and the stored watermark is left as it was.
                floatMenuView.visibility = View.GONE
                RouteNavigator.openCashier(context, "悬浮窗_录屏水印", "录制屏幕")
                // Non-VIP users cannot change the watermark, so the switch is reset
                watermarkSwitch.setChecked(!watermarkSwitch.isChecked)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }
}
