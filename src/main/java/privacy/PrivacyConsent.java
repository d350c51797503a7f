/*
 * Stores the consent flag and a few prompt and launch numbers in one private SharedPreferences
 * file, behind one instance per process. Each getter reads its key with a default of false or 0
 * when the key is absent. Each setter writes one key with apply, so later reads see the new value
 * at once while the disk write runs in the background. getInstance, create and get all return the
 * same object.
 */
package privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.solnero.common.data.abcde.AbDiversion;

/**
 * The user's consent to the privacy policy and the launch counters kept beside it, in the
 * "PolicyView" preferences whose "agreed" flag ProfileApp.isAgreed also reads.
 */
public class PrivacyConsent {
    private static final String PREFS_NAME = "PolicyView";
    private static final String KEY_AGREED = "agreed";
    private static final String KEY_PROMPT_TIME = "prompt_time";
    private static final String KEY_PROMPT_COUNT = "prompt_count";
    private static final String KEY_LAUNCH_COUNT = "launch_count";
    private static final String KEY_TIME = "time";
    private static final String KEY_LAST_LAUNCH_TIME = "last_launch_time";

    private static PrivacyConsent instance;

    private final SharedPreferences prefs;

    private PrivacyConsent(Context context) {
        // getApplicationContext keeps the single instance from holding on to whichever activity or
        // service asked for it first.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that two threads asking at the same moment cannot build two instances; once
     * the instance exists, the context argument of later calls is ignored.
     */
    public static synchronized PrivacyConsent getInstance(Context context) {
        if (instance == null) {
            instance = new PrivacyConsent(context);
        }
        return instance;
    }

    public static PrivacyConsent create(Context context) {
        return getInstance(context);
    }

    public static PrivacyConsent get(Context context) {
        return getInstance(context);
    }

    public boolean isAgreed() {
        return prefs.getBoolean(KEY_AGREED, false);
    }

    public void setAgreed(boolean agreed) {
        prefs.edit().putBoolean(KEY_AGREED, agreed).apply();
    }

    public long getPromptTime() {
        return prefs.getLong(KEY_PROMPT_TIME, 0);
    }

    public void setPromptTime(long time) {
        prefs.edit().putLong(KEY_PROMPT_TIME, time).apply();
    }

    public void setPromptCount(int count) {
        prefs.edit().putInt(KEY_PROMPT_COUNT, count).apply();
    }

    public int getLaunchCount() {
        return prefs.getInt(KEY_LAUNCH_COUNT, 0);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt(KEY_LAUNCH_COUNT, count).apply();
    }

    public void setTime(long time) {
        prefs.edit().putLong(KEY_TIME, time).apply();
    }

    public void setLastLaunchTime(long time) {
        prefs.edit().putLong(KEY_LAST_LAUNCH_TIME, time).apply();
    }

    /** The A/B group this install is in (AbDiversion). */
    public String getAbGroup() {
        // Not read from the preferences: returns AbDiversion's static abTaskName as it stands at
        // call time, so it can differ between calls.
        return AbDiversion.abTaskName;
    }

    public String abGroupName() {
        return getAbGroup();
    }
}
