package app.user

import com.elvivik.allcommon.utils.SharedPrefs
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.VipType
import com.bravotra.loginandpaylib.entity.response.UserInfo

/**
 * Each property reads the current LoginManager user and throws if the live data holds no value
 * yet.
 */
object UserHelper {

    /** The helper itself, for callers that reach it through an instance field. */
    @JvmField
    val instance: UserHelper = this

    // 获取当前用户信息
    val userInfo: UserInfo
        get() = LoginManager.getInstance().userLiveData.value!!

    // 获取渠道
    val channel: String
        get() = SharedPrefs.getString("allcomChannel")

    // 获取 vipType
    val vipType2: VipType
        get() = userInfo.vipType

    // 是否是永久会员
    val isForeverVip: Boolean
        get() = userInfo.vipType == VipType.FOREVER

    // 判断用户权限
    fun needsLogin(needLogin: Boolean): Boolean {
        // True only when the caller requires login and the user is not logged in.
        return needLogin && !isLoggedIn
    }

    // 是否是 VIP
    val isVip: Boolean
        get() = userInfo.vipType != VipType.NONE

    // 是否已登录
    val isLoggedIn: Boolean
        get() = userInfo.isLogin

    // 是否有用户数据
    val hasUserData: Boolean
        get() = userInfo.haveUserData()

    // 是否通过校验: user data of a real (bound) account, not of a guest account
    val isCheckPassed: Boolean
        get() = userInfo.isLogin

    /**
     * Fixed key strings; the two once-keys below can be read anywhere but set only inside this
     * object.
     */
    val ONLY_USE_ONCE_HUMAN = "ONLY_USE_ONCE_human"
    val ONLY_USE_ONCE_EXAMPLE = "ONLY_USE_ONCE_exa"
    val ONLY_USE_ONCE_FARMAT = "ONLY_USE_ONCE_FARMAT"

    var compressOnceKey = "only_use_once_compress"
        private set

    var extractSoundOnceKey = "only_use_once_extract_sound"
        private set

    /** One-free-try keys of the audio tools, read before the try and set after it succeeds. */
    val formatOnceKey: String
        get() = ONLY_USE_ONCE_FARMAT

    val apmOnceKey: String
        get() = ONLY_USE_ONCE_EXAMPLE

    val humanVoiceOnceKey: String
        get() = ONLY_USE_ONCE_HUMAN

    fun getPrefKey(): String = formatOnceKey

    fun accompanimentKey(): String = apmOnceKey

    fun humanVoiceKey(): String = humanVoiceOnceKey
}
