/*
 * Keeps recorder settings in static fields mirrored to the private SharedPreferences file
 * "sr_config". loadSettings must run first: it stores the context each setter uses to open the
 * preferences, and it fills every field from its key or a default. Each setter updates its field
 * and then writes the key with apply(), so getters see the new value at once while the disk write
 * happens in the background. Audio source, orientation, OSD and quality are clamped to ranges;
 * effect, noise suppression, mute and border flags are stored as given.
 */
package app.recorder;

import android.content.Context;
import android.content.SharedPreferences;

public class RecorderConfig2 {

    /**
     * Field defaults match the defaults in loadSettings, so values read before loading equal those
     * of a fresh install.
     */
    private static int orientation = 0;
    private static int quality = 0;
    private static int audioSource = -1;
    private static int osd = 0;
    private static int effect = 0;
    private static int noiseSuppression = 0;
    /**
     * Set only by loadSettings; any setter called before that fails with a NullPointerException on
     * this null context.
     */
    private static Context mContext;
    private static boolean remove_border;
    private static boolean mMuted;

    public static void setAudioSource(int s) {
        // Clamped to −1..2, so 5 is stored as 2 and −3 as −1.
        audioSource = Math.min(2, Math.max(-1, s));
        SharedPreferences sharedPref = mContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("audio_Source", audioSource);
        editor.apply();
    }

    public static void setNoiseSuppression(int noise) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Stored without range checks, unlike the clamped setters.
        noiseSuppression = noise;
        editor.putInt("ns", noiseSuppression);
        editor.apply();
    }

    public static boolean isMuted() {
        return mMuted;
    }

    public static void loadSettings(Context context) {
        mContext = context;
        SharedPreferences sharedPref = context.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        orientation = sharedPref.getInt("orientation", 0);
        quality = sharedPref.getInt("quality", 0);
        // The −1 default matches the lower bound setAudioSource allows.
        audioSource = sharedPref.getInt("audio_Source", -1);
        osd = sharedPref.getInt("osd", 0);
        effect = sharedPref.getInt("effect", 0);
        noiseSuppression = sharedPref.getInt("ns", 0);
        mMuted = sharedPref.getBoolean("mMuted", false);
        // Read from the key "_remove_border"; setRemoveBorder writes the same key, so the two must
        // change together.
        remove_border = sharedPref.getBoolean("_remove_border", false);
    }

    public static int getQuality() {
        return quality;
    }

    public static int getOrientation() {
        return orientation;
    }

    public static void setMuted(boolean muted) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        mMuted = muted;
        editor.putBoolean("mMuted", mMuted);
        editor.apply();
    }

    public static void setEffect(int e) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Any integer is accepted and persisted; no check ties it to the effect list.
        effect = e;
        editor.putInt("effect", effect);
        editor.apply();
    }


    public static void setOrientation(int orient) {
        // Clamped to 0..2, so 3 becomes 2 and −1 becomes 0.
        orientation = Math.min(2, Math.max(0, orient));
        SharedPreferences sharedPref = mContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("orientation", orientation);
        editor.apply();
    }

    public static void setOsd(int o) {
        // Only 0 or 1 survive; 7 is stored as 1.
        osd = Math.min(1, Math.max(0, o));
        SharedPreferences sharedPref = mContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("osd", osd);
        editor.apply();
    }

    public static void setQuality(int q) {
        // Clamped to 0..2 like orientation, so 4 is stored as 2.
        quality = Math.min(2, Math.max(0, q));
        SharedPreferences sharedPref = mContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putInt("quality", quality);
        editor.apply();
    }

    public static int getEffect() {
        return effect;
    }

    public static int getAudioSource() {
        return audioSource;
    }

    public static int getOsd() {
        return osd;
    }

    public static void setRemoveBorder(boolean value) {
        SharedPreferences sharedPref = mContext.getSharedPreferences("sr_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        remove_border = value;
        editor.putBoolean("_remove_border", remove_border);
        editor.apply();
    }

    public static int getNoiseSuppression() {
        return noiseSuppression;
    }

    public static boolean isRemoveBorder() {
        return remove_border;
    }
}
