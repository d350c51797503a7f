/*
 * Keeps app-wide user settings in the private SharedPreferences file "profile", behind one eagerly
 * created singleton. init(Context) must run first, because every preference-backed method
 * dereferences sp, which stays null until then. initData then copies the stored sort styles, OAID,
 * ad channel and Ns flag into fields that the getters serve from memory. Setters update the field
 * and queue the preference write with apply(), so saves are asynchronous. The customer-service
 * methods combine getDayStatus with a stored timestamp and a day counter to decide whether that
 * entry is shown.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravotra.loginandpaylib.config.VipType;
import com.bravotra.loginandpaylib.LoginManager;
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog;
import com.solnero.androidvideochanger.audioconvertabout.utils.MD5Utils;
import com.solnero.androidvideochanger.main.App;
import com.solnero.sensors.utils.SensorsUtil;

import java.util.Calendar;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public class ProfileApp {

    public static final int MAX_UPLOAD_FILE_SIZE = 200;
    /**
     * Created at class load, so getInstance never returns null; the preferences inside still need
     * init.
     */
    private static final ProfileApp instance = new ProfileApp();
    private final String TAG = ProfileApp.class.getSimpleName();
    private static final String PROFILE = "profile";
    private static final String WXAPP_ID = "wx_appid";
    private static final String RANDOM_UUDI = "randomUUID";
    private static final String ELAPSEDTIME = "elapsedtime";
    private static final String FILE_TYPE = "file_type";
    private static String mRandomUUID = "";
    private String fileType = "RECORDER";
    private static final long LIMITTIME = 108000000L;
    private static final String LIMITTIME_RESET_TIME = "limittime_reset_time";
    long runTime;
    StringBuilder resetTime = new StringBuilder();
    private SharedPreferences sp;
    private static final String KEY_EN_FILE_SORT_STYLE = "KEY_EnFileSortStyle";
    private static final String KEY_IMPORT_FILE_SORT_STYLE = "KEY_ImportFileSortStyle";
    private static final String KEY_AUDIO_TOOLS_FILE_SORT_STYLE = "KEY_AudioToolsFileSortStyle";
    private SortStyleSelectDiaLog.EnFileSortStyle mEnFileSortStyle = SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC;
    private SortStyleSelectDiaLog.EnFileSortStyle mImportFileSortStyle = SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC;
    private SortStyleSelectDiaLog.EnFileSortStyle mAudioToolsSortStyle = SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC;
    @NotNull
    private String oaid = "";
    private static final String KEY_OAID = "key_oaid";

    private static final String KEY_CLEAR_HISTORY_PCM = "clear_history_pcm";

    private String adChannel = "";
    private static final String KEY_AD_CHANNEL = "KEY_AD_CHANNEL";
    private static final String KEY_AD_CHANNEL_REQUESTED = "KEY_AD_CHANNEL_REQUESTED";

    private boolean enableNs = true;
    private static final String KEY_NS_ENABLE = "key_ns_enable";

    private ProfileApp() {
    }

    /**
     * UUID.toString gives 36 characters including four hyphens; removing them leaves 32 hex
     * digits.
     */
    private static String createRandomUUID() {
        String s = UUID.randomUUID().toString();
        return s.replace("-", "");
    }

    public static ProfileApp getInstance() {
        return instance;
    }

    /**
     * Left-pads with zeros, one per recursive call, until the string reaches 32 characters: "abc"
     * comes back as 29 zeros followed by abc. Null is treated as empty, and strings of 32 or more
     * characters are returned unchanged.
     */
    private static String fillMD5(@Nullable String md) {
        if (md == null) {
            md = "";
        }

        if (md.length() < 32) {
            md = "0" + md;
            return fillMD5(md);
        }
        return md;
    }

    public String wxAppId() {
        return sp.getString(WXAPP_ID, "");
    }

    public String getFileType() {
        return sp.getString(FILE_TYPE, "RECORDER");
    }

    /**
     * 判断某个日历是否当前天（今天为第一天）（当前面两天也算） @return: 0 - 第一天，1 - 第二天，2 - 第三天，3 - 今天之外
     */
    public Integer getDayStatus(long timeStamp) {
        // Compares only calendar year, month and day in the default time zone, moving the
        // timestamp forward one day at a time. A timestamp from yesterday at 23:00 fails the first
        // check and matches after one add, giving 1; Calendar.add rolls December 31 into January 1
        // of the next year. Future times, times three or more days back, and 0 all give 3.
        Calendar timeTemp = Calendar.getInstance();
        timeTemp.setTimeInMillis(timeStamp);
        Calendar nowTemp = Calendar.getInstance();
        nowTemp.setTimeInMillis(System.currentTimeMillis());
        if (timeTemp.get(Calendar.YEAR) == nowTemp.get(Calendar.YEAR)
                && timeTemp.get(Calendar.MONTH) == nowTemp.get(Calendar.MONTH)
                && timeTemp.get(Calendar.DAY_OF_MONTH) == nowTemp.get(Calendar.DAY_OF_MONTH)) {
            return 0;
        }
        timeTemp.add(Calendar.DAY_OF_MONTH, 1);
        if (timeTemp.get(Calendar.YEAR) == nowTemp.get(Calendar.YEAR)
                && timeTemp.get(Calendar.MONTH) == nowTemp.get(Calendar.MONTH)
                && timeTemp.get(Calendar.DAY_OF_MONTH) == nowTemp.get(Calendar.DAY_OF_MONTH)) {
            return 1;
        }
        timeTemp.add(Calendar.DAY_OF_MONTH, 1);
        if (timeTemp.get(Calendar.YEAR) == nowTemp.get(Calendar.YEAR)
                && timeTemp.get(Calendar.MONTH) == nowTemp.get(Calendar.MONTH)
                && timeTemp.get(Calendar.DAY_OF_MONTH) == nowTemp.get(Calendar.DAY_OF_MONTH)) {
            return 2;
        }
        return 3;
    }

    public SortStyleSelectDiaLog.EnFileSortStyle getEnFileSortStyle() {
        return mEnFileSortStyle;
    }

    public SortStyleSelectDiaLog.EnFileSortStyle getmImportFileSortStyle() {
        return mImportFileSortStyle;
    }

    public void init(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = context.getSharedPreferences(PROFILE, Context.MODE_PRIVATE);
    }

    /**
     * 用户再次进入app时读取个人信息
     */
    public void initData() {
        /**
         * 读取文件排序方式
         */
        initEnFileSortStyle();

        // These are empty strings when nothing was saved; setOaid and setAdChannel never store
        // empty values.
        oaid = sp.getString(KEY_OAID, "");
        adChannel = sp.getString(KEY_AD_CHANNEL, "");

        // Defaults to true when the key was never written.
        enableNs = sp.getBoolean(KEY_NS_ENABLE, true);
    }

    public boolean isAgreed() {
        // Reads the agreed flag from a separate PolicyView preference file through the application
        // context, so it does not depend on init.
        return App.getInstance().getApplicationContext().getSharedPreferences("PolicyView", Context.MODE_PRIVATE).getBoolean("agreed", false);
    }

    public boolean isFirstRun() {
        // Defaults to true until putFirstRun(false) is stored.
        return sp.getBoolean("isFirstRun", true);
    }

    public void putFirstRun(boolean first) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isFirstRun", first);
        editor.apply();
    }

    public boolean getTrrigerLimitTime() {
        return sp.getBoolean("TRRIGERLIMITTIME", false);
    }

    public void putTrrigerLimitTime(boolean trriger) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("TRRIGERLIMITTIME", trriger);
        editor.apply();
    }

    public long getLimitTimeResetTime() {
        return sp.getLong(LIMITTIME_RESET_TIME, 0l);
    }

    public void putLimitTimeResetTime(long trriger) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(LIMITTIME_RESET_TIME, trriger);
        editor.apply();
    }

    public boolean isWiFiEnable() {
        return sp.getBoolean("WiFiEnable", false);
    }

    public void putWiFiEnable(boolean enable) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("WiFiEnable", enable);
        editor.apply();
    }

    @NonNull
    public SharedPreferences getSp() {
        return sp;
    }

    public void putWXAppId(String wxAppId) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(WXAPP_ID, wxAppId);
        editor.apply();
    }

    public void putFileType(String fileType) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(FILE_TYPE, fileType);
        editor.apply();
    }

    public String getRadomUUID() {
        return MD5Utils.md5(SensorsUtil.getAndroidId(App.getInstance().getApplicationContext()));
    }

    public void setElapsedtime(long elapsedtime, boolean bAdd) {
        SharedPreferences.Editor editor = sp.edit();
        // With bAdd the new amount is added to the stored total; otherwise it replaces the total.
        // A stored 500 plus 200 gives 700 when adding and 200 when not.
        long time = (bAdd ? sp.getLong(ELAPSEDTIME, 0L) : 0L) + elapsedtime;
        editor.putLong(ELAPSEDTIME, time);
        editor.apply();
    }

    /**
     * 设置客户服务显示显示
     *
     * @param isClose     是否关闭
     * @param isSubMember 是否是订阅会员
     */
    public void setCustomerService(boolean isClose, boolean isSubMember) {
        // One editor collects all the writes; each apply() commits what has been put so far.
        SharedPreferences.Editor editor = sp.edit();
        // Subscribers reset the day counter, always get the entry shown and receive a fresh
        // timestamp.
        if (isSubMember) {
            editor.putInt("CustomerServiceDays", 0).apply();
            editor.putBoolean("ShowCustomerService", true).apply();
            editor.putLong("CustomerService", System.currentTimeMillis()).apply();
            return;
        }
        // With no stored timestamp the default 0 gives day status 3, so a first call adds 3 to the
        // counter.
        Integer dayStatus = getDayStatus(sp.getLong("CustomerService", 0));
        Integer usedDays = sp.getInt("CustomerServiceDays", 0);
        //用户关闭  本次登录不显示
        if (isClose) {
            editor.putBoolean("ShowCustomerService", false).apply();
        } else {
            if (dayStatus > 0) {
                // The entry hides once the counted days reach 4. With 2 days used and the last
                // call yesterday, 2 + 1 = 3 keeps it shown and stores 3; a day later 3 + 1 = 4
                // hides it. A same-day call (status 0) leaves the flag as it was.
                editor.putBoolean("ShowCustomerService", usedDays + dayStatus >= 4 ? false : true).apply();
            }
        }
        // Runs on both branches, so even a close adds the day status and restamps the time.
        editor.putInt("CustomerServiceDays", usedDays + dayStatus).apply();
        editor.putLong("CustomerService", System.currentTimeMillis()).apply();
    }

    public boolean isCustomerService() {
        // Users whose VIP type is NONE never see the entry, whatever the stored flag says.
        if (LoginManager.getInstance().getUserLiveData().getValue().getVipType() == VipType.NONE) {
            return false;
        }
        return sp.getBoolean("ShowCustomerService", false);
    }

    public void initEnFileSortStyle() {
        // Each style is stored as its int value; a missing key falls back to CREATE_TIME_DESC
        // before getEnum maps it back.
        mEnFileSortStyle = SortStyleSelectDiaLog.EnFileSortStyle.getEnum(sp.getInt(KEY_EN_FILE_SORT_STYLE, SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC.getValue()));
        mImportFileSortStyle = SortStyleSelectDiaLog.EnFileSortStyle.getEnum(sp.getInt(KEY_IMPORT_FILE_SORT_STYLE, SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC.getValue()));
        mAudioToolsSortStyle = SortStyleSelectDiaLog.EnFileSortStyle.getEnum(sp.getInt(KEY_AUDIO_TOOLS_FILE_SORT_STYLE, SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC.getValue()));
    }

    public void setmImportFileSortStyle(SortStyleSelectDiaLog.EnFileSortStyle mImportFileSortStyle) {
        // Only changes the in-memory field and writes nothing, so the next initEnFileSortStyle
        // reloads the stored import style.
        this.mImportFileSortStyle = mImportFileSortStyle;
    }

    public void setEnFileSortStyle(SortStyleSelectDiaLog.EnFileSortStyle enFileSortStyle) {
        mEnFileSortStyle = enFileSortStyle;
        sp.edit().putInt(KEY_EN_FILE_SORT_STYLE, mEnFileSortStyle.getValue()).apply();
    }

    public void setAudioToolsSortStyle(SortStyleSelectDiaLog.EnFileSortStyle enFileSortStyle) {
        mAudioToolsSortStyle = enFileSortStyle;
        sp.edit().putInt(KEY_AUDIO_TOOLS_FILE_SORT_STYLE, mAudioToolsSortStyle.getValue()).apply();
    }

    public SortStyleSelectDiaLog.EnFileSortStyle getAudioToolsSortStyle() {
        return mAudioToolsSortStyle;
    }

    @NotNull
    public String getOaid() {
        return oaid;
    }

    @NotNull
    public String getOaidNum() {
        return oaid.replace("-", "");
    }

    public void setOaid(@Nullable String oaid) {
        // Null or empty input is ignored, which keeps the previous OAID in memory and on disk.
        if (TextUtils.isEmpty(oaid)) {
            return;
        }
        this.oaid = oaid;
        sp.edit().putString(KEY_OAID, oaid).apply();
    }

    public void setAnimShowed(String key) {
        // Animation keys default to true in isAnimShowing; storing false here marks the animation
        // as shown, and setOldAnimShowed stores true again.
        sp.edit().putBoolean(key, false).apply();
    }

    public void setOldAnimShowed(String key) {
        sp.edit().putBoolean(key, true).apply();
    }

    public boolean isAnimShowing(String key) {
        return sp.getBoolean(key, true);
    }

    public void setClearHistory(boolean clearHistory) {
        sp.edit().putBoolean(KEY_CLEAR_HISTORY_PCM, clearHistory).apply();
    }

    public boolean isClearHistoryPcm() {
        // Defaults to true when never set.
        return sp.getBoolean(KEY_CLEAR_HISTORY_PCM, true);
    }

    public boolean isAdChannelRequested() {
        return sp.getBoolean(KEY_AD_CHANNEL_REQUESTED, false);
    }

    public void setAdChannelRequested(boolean requested) {
        sp.edit().putBoolean(KEY_AD_CHANNEL_REQUESTED, requested).apply();
    }

    public void setAdChannel(String adChannel) {
        // Null or empty channels are ignored, so this method can never clear a stored channel.
        if (TextUtils.isEmpty(adChannel)) {
            return;
        }
        this.adChannel = adChannel;
        sp.edit().putString(KEY_AD_CHANNEL, adChannel).apply();
    }

    public void setEnableNs(boolean ns) {
        // Logs the value, updates the field and persists the flag that initData restores.
        Log.d(TAG, "setEnableNs " + ns);
        enableNs = ns;
        sp.edit().putBoolean(KEY_NS_ENABLE, ns).apply();
    }
}
