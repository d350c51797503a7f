/*
 * Stores app-level settings in one SharedPreferences file, reached through the lazily created
 * shared INSTANCE. Each property reads its key with a fallback default and writes through apply,
 * so the write returns before it reaches disk. AppContext.init must run before INSTANCE is first
 * used, because the sp field reads the context when the object is built.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs.profiles

import android.content.SharedPreferences
import androidx.annotation.IntRange

/**
 * 用来存储 App 级的配置项目
 *
 */
class ProfileAppKt {
    

    private val SP_NAME: String = "profile_app_kt_name"

    companion object {
        @JvmStatic
        val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ProfileAppKt()
        }


    }

    var sp: SharedPreferences =
        AppContext.getContext().getSharedPreferences(SP_NAME, 0)

    private val KEY_PLAYER_SPEED = "PlayerSpeed"
    private val KEY_PLAYER_LOOP = "PlayerLoop"

    var playerLoop: Boolean
        get() = sp.getBoolean(KEY_PLAYER_LOOP, false)
        set(value) {
            sp.edit()
                .putBoolean(KEY_PLAYER_LOOP, value)
                .apply()
        }


    fun getPlayerSpeed(): Int {
        // Returns 2 when no speed has been stored yet.
        return sp.getInt(KEY_PLAYER_SPEED, 2)
    }


    /**
     * The annotation only marks the expected range 0 to 5 for lint tools; the value itself is
     * stored unchecked.
     */
    fun setPlayerSpeed(@IntRange(from = 0, to = 5) value: Int) {
        sp.edit().putInt(KEY_PLAYER_SPEED, value).apply()
    }



    private val keyGuideShowed = "key.guide.showed"
    var guideShowed: Boolean
        get() = sp.getBoolean(keyGuideShowed, false)
        set(value) {
            sp.edit().putBoolean(keyGuideShowed, value).apply()
        }

    private val keyToBuyActivity = "key.to.BuyActivity"
    var toBuyActivity: Boolean
        get() = sp.getBoolean(keyToBuyActivity, false)
        set(value) {
            sp.edit().putBoolean(keyToBuyActivity, value).apply()
        }



}
