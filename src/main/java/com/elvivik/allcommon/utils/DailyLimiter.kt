/*
 * Decides whether two prompts, tracked as sus and board, may be shown, using counts and last-shown
 * times kept in TeleprompterPrefs and compared against a stored server time. It also checks a
 * cached user's VIP expiry. The should methods reload the stored values on each call, and the
 * record methods mark a prompt as shown at the current server time. After a record call, the
 * matching should method returns false until the stored server time falls on another day.
 */
package com.elvivik.allcommon.utils

import android.content.Context
import com.elvivik.allcommon.bean.UserInfo
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object DailyLimiter {
    var isSusEnabled = true
    var isBoardEnabled = true

    private var serverTime: Long = 0
    private var lastSusTime: Long = 0
    private var lastBoardTime: Long = 0
    private var susCountToday: Int = 0
    private var boardCountToday: Int = 0

    private fun dayIndex(timeMillis: Long, tz: TimeZone): Long {
        return (timeMillis + tz.getOffset(timeMillis)) / 86400 // 该时区当天的序号
    }

    /**
     * True only when the two times are less than one day's count of seconds apart in either
     * direction and dayIndex maps both to the same value.
     */
    fun isSameDay(t1: Long, t2: Long, timeZone: TimeZone): Boolean {
        val diff = t2 - t1
        // 只判断±1天（86400秒）
        return (diff < TimeUnit.DAYS.toSeconds(1) && diff > -TimeUnit.DAYS.toSeconds(1)) &&
               (dayIndex(t1, timeZone) == dayIndex(t2, timeZone))
    }

    fun shouldShowSus(context: Context): Boolean {
        lastSusTime = TeleprompterPrefs.getLong2(context,"lasttime_sus"   , 0)
        serverTime = TeleprompterPrefs.getLong2(context,"servertime", 0)
        susCountToday = TeleprompterPrefs.getInt2(context,"todaynumber_sus", 0)
        // 从未记录过，显示
        if (lastSusTime.toInt() == 0) return true

        val defaultZone = TimeZone.getDefault()

        // 跨天判断，未达上限，显示
        return !isSameDay(lastSusTime, serverTime, defaultZone) || susCountToday == 0
    }

    fun shouldShowBoard(context: Context): Boolean {
        lastBoardTime = TeleprompterPrefs.getLong2(context,"lasttime_borad", 0)
        serverTime = TeleprompterPrefs.getLong2(context,"servertime", 0)
        boardCountToday = TeleprompterPrefs.getInt2(context,"todaynumber_board", 0)
        // 从未记录过，显示
        if (lastBoardTime.toInt() == 0) return true

        val defaultZone = TimeZone.getDefault()

        // 跨天判断，未达上限，显示
        return !isSameDay(lastBoardTime, serverTime, defaultZone) || boardCountToday == 0
    }

    /**
     * Writes count 1 and the current stored server time; an immediate shouldShowSus then sees
     * equal times, isSameDay is true and the count is non-zero, so it returns false.
     */
    fun recordSus(context: Context) {
        serverTime = TeleprompterPrefs.getLong2(context,"servertime", 0)
        TeleprompterPrefs.putInt(context,"todaynumber_sus", 1)
        TeleprompterPrefs.putLong(context,"lasttime_sus", serverTime)
    }

    /**
     * Same as recordSus but for the board keys; the key lasttime_borad must keep the spelling that
     * shouldShowBoard reads.
     */
    fun recordBoard(context: Context) {
        serverTime = TeleprompterPrefs.getLong2(context,"servertime", 0)
        TeleprompterPrefs.putInt(context,"todaynumber_board", 1)
        TeleprompterPrefs.putLong(context,"lasttime_borad", serverTime)
    }

    private var timeDifference: Long = 0L

    lateinit var userInfo: UserInfo

    /**
     * True only when a cached UserInfo exists, has at least one vip entry, and the first entry's
     * auth_value is later than current Unix seconds minus the stored timeDifference; with now at
     * 1,000,000 s and timeDifference 100, auth_value must exceed 999,900.
     */
    fun loadUserInfo(context: Context): Boolean {
        if (null != TeleprompterPrefs.getObject(context, "userinfo")) {
            userInfo = TeleprompterPrefs.getObject(context, "userinfo") as UserInfo
            timeDifference = TeleprompterPrefs.getLong2(context, "timeDifference", 0)
            if (userInfo.vip.isEmpty()) {
                return false
            }
            val vip = userInfo.vip[0]
            if (vip.auth_value > System.currentTimeMillis() / 1000 - timeDifference) {
                return true
            }
        }
        return false
    }

    fun setUnusedText1(text: String) {

    }

    fun setUnusedFlag1(flag: Boolean) {

    }
    fun setUnusedText2(text: String) {

    }

    fun setUnusedFlag2(flag: Boolean) {

    }

    fun setUnusedText3(text: String) {

    }
}
