/*
 * Keeps app-wide settings and recording state as properties of one singleton object, each backed
 * by a Preference built from a string key and a default value. Every exposed property delegates
 * its get and set to the private Preference declared just above it, so all reads and writes go
 * through that Preference's delegate operators. Properties declared val can only be read through
 * this object, while var ones can also be assigned. All Preference instances and their defaults
 * are built once, in declaration order, when the object is first accessed.
 */
package app.analytics

import com.bravotra.loginandpaylib.entity.response.UserInfo
import com.solnero.androidvideochanger.audioconvertabout.api.CloudInfo
import com.bravotra.vecameravideochanger.utils.Preference
import com.solnero.androidvideochanger.recorde.entity.CameraDirection
import com.solnero.androidvideochanger.recorde.entity.FloatEntity
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity
import com.solnero.androidvideochanger.recorde.entity.VideoTypeEntity
import com.solnero.androidvideochanger.recorde.entity.WaterFontEntity
import java.util.Date

object AppPreferences {

    /**
     * The delegate is kept as its own private field so the key and default sit in one place, and
     * it is initialized before the property below captures it.
     */
    private val recordModelEntityPref = Preference("recordModelEntity", RecordModelEntity())

    internal var recordModelEntity by recordModelEntityPref

    private val timeDifferencePref = Preference("timeDifference", 0L)

    /**
     * Exposed as val, so nothing in this object writes the "timeDifference" key; it reads with
     * default 0L.
     */
    internal val timeDifference by timeDifferencePref

    private val videoTypePref = Preference("video_type", VideoTypeEntity())

    var video_type by videoTypePref

    private val floatEntityPref = Preference("float", FloatEntity())

    var float by floatEntityPref

    private val recorderNotVipCountPref = Preference("recorderNotVipCount", 0)

    //非会员录屏次数
    internal var recorderNotVipCount by recorderNotVipCountPref

    private val recorderFloatCountPref = Preference("recorderFloatCount", 0)

    internal var recorderFloatCount by recorderFloatCountPref

    private val verticalCameraParamPref = Preference("verticalCameraParam", CameraDirection())

    //竖屏摄像头参数
    internal var verticalCameraParam by verticalCameraParamPref

    /**
     * Unlike the vertical parameter, which uses CameraDirection's no-argument constructor, this
     * default passes explicit arguments 0 and 50.
     */
    private val horizontalCameraParamPref = Preference("horizontalCameraParam", CameraDirection(0, 50))
    //横屏摄像头参数
    internal var horizontalCameraParam by horizontalCameraParamPref

    /**
     * Defaults to true, while the related phoneState flag defaults to false; both are read-only
     * here.
     */
    private val screenOffStatePref = Preference("screenOffState", true)

    //息屏状态下录屏
    internal val screenOffState by screenOffStatePref

    private val phoneStatePref = Preference("phoneState", false)

    //拨打电话时录屏
    internal val phoneState by phoneStatePref

    private val vipNotChooseWatermarkPref = Preference("vipNotChooseWatermark", true)

    internal var vipNotChooseWatermark by vipNotChooseWatermarkPref

    private val vipNotChooseMicrophonePref = Preference("vipNotChooseMicrophone", true)

    internal var vipNotChooseMicrophone by vipNotChooseMicrophonePref

    private val waterCustPref = Preference("cust_water", WaterFontEntity())

    //自定义的字体水印
    val waterCust by waterCustPref

    private val restFreeTimesPref = Preference("restFreeTimes", 2)

    internal var restFreeTimes by restFreeTimesPref

    /**
     * Defaults to LiveDataBusEntity.RECORDER_STOP when read before any assignment.
     */
    private val recordStatusPref = Preference("record_status", LiveDataBusEntity.RECORDER_STOP)

    //录制状态
    internal var recordStatus by recordStatusPref

    private val reccordTimePref = Preference("reccordTime", "")

    internal var reccordTime by reccordTimePref

    private val isPausePref = Preference("isPause", false)

    internal var isPause by isPausePref

    private val recorderEnterPref = Preference("recorderEnter", "录屏页")
    /**
     * Default is the label string "录屏页" (screen recording page).
     */
    internal var recorderEnter by recorderEnterPref

    private val reccordNamePathPref = Preference("reccordNamePath", "")
    var reccordNamePath by reccordNamePathPref

    private val cloudInfoPref = Preference("cloudInfo", CloudInfo())

    internal var cloudInfo by cloudInfoPref

    /**
     * Public entry point for replacing cloudInfo, whose accessors are internal, by assigning
     * through the same delegate.
     */
    fun updateCloudInfo(cloudInfo: CloudInfo) {
        this.cloudInfo = cloudInfo
    }

    private val loginTypePref = Preference("login_type", -1)

    private val loginPhonePref = Preference("login_phone", "")

    private val abPlanPref = Preference("ab_plan", true)

    private val firstGuideJsonPref = Preference("firstGuideJson", true)

    private val firstHomeVipPref = Preference("firstHomeVip", true)

    private val firstClickRecorderPref = Preference("firstClickRecorder", true)

    private val startAppVipShowPref = Preference("startAppVipShow", 0L)

    private val firstLoginJsonPref = Preference("firstLoginJson", true)

    private val firstAlipayPref = Preference("firstAlipay", true)

    private val firstInRecordModeActivityPref = Preference("firstInRecordModeActivity", true)

    private val userInfoPref = Preference("userInfo", UserInfo())

    private val headPortraitPref = Preference("headPortrait", "")

    private val userNickName = Preference("userNickName", "")

    private val userUseEmailLogin = Preference("userUseEmailLogin", false)
    
    private val userEmailLogin = Preference("userEmail", "")



    private val localCodePref = Preference("localCode", "")


    private val firstMyPref = Preference("firstMy", false)

    private val firstSettingPref = Preference("firstSetting", false)

    /**
     * Default is the current time in milliseconds, taken once when the object initializes, not on
     * each read.
     */
    private val retainTimePref = Preference("retainTime", Date().time)

    /**
     * Default is the negation of AppHelper.isHuaweiDevice(), evaluated once at object
     * initialization.
     */
    private val startRetainDialogEnablePref = Preference("startRetainDialogEnable", !AppHelper.isHuaweiDevice())

    var startRetainDialogEnable by startRetainDialogEnablePref

    /**
     * Uses the same default rule as startRetainDialogEnable but its own key, so the two flags can
     * hold different values.
     */
    private val retainDialogEnablePref = Preference("retainDialogEnable", !AppHelper.isHuaweiDevice())

    var retainDialogEnable by retainDialogEnablePref

}
