/*
 * Builds the app's storage paths under a folder in the public Downloads directory. Every getter
 * goes through getAppRootDir, which creates that folder if it is missing. ensureDirectories
 * creates the working subfolders.
 */
package app.media.io;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public class StoragePaths {
    @NotNull
    public static String getTextDir() {
        return getBaseDir() + "text";
    }

    @NotNull
    public static String getSrtDir() {
        return getBaseDir() + "srt";
    }

    @NotNull
    public static String getPcmDir() {
        return getBaseDir() + "pcm";
    }

    public static String getAppRootDir() {
        File
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File appDir = new File(dir, "androidvideochanger");
        // The result of mkdirs is ignored, so the path is returned even when creating the folder
        // failed.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return appDir.getAbsolutePath();
    }

    /**
     * The trailing separator lets callers append plain names, so getPcmDir() gives <root>/pcm.
     */
    @NotNull
    public static String getBaseDir() {
        return getAppRootDir() + File.separator;
    }

    /**
     * Creates the pcm, music, text, audiotrack and audiotracktag folders. tempPCM is not created
     * here.
     */
    public static void ensureDirectories(@NotNull Context context) {
        File pcm = new File(getPcmDir());
        if (!pcm.exists()) {
            pcm.mkdirs();
        }
        File music = new File(getMusicDir());
        if (!music.exists()) {
            music.mkdirs();
        }
        // Deleting a .nomedia marker lets the media scanner index the files in the music folder.
        File nomedia = new File(music, ".nomedia");
        if (nomedia.exists()) {
            nomedia.delete();
        }
        File text = new File(getTextDir());
        if (!text.exists()) {
            text.mkdirs();
        }
        File audiotrack = new File(getAudioTrackDir());
        if (!audiotrack.exists()) {
            audiotrack.mkdirs();
        }
        File audiotracktag = new File(getAudioTrackTagDir());
        if (!audiotracktag.exists()) {
            audiotracktag.mkdirs();
        }
    }

    @NotNull
    public static String getAudioTrackDir() {
        return getBaseDir() + "audiotrack";
    }

    /**
     * The name is derived from the current time in milliseconds through TimeUtils.formatMillis.
     */
    @NotNull
    public static String newTimestampName() {
        return com.solnero.androidvideochanger.record.utils.TimeUtils.formatMillis(System.currentTimeMillis());
    }

    @NotNull
    public static String getMusicDir() {
        return getBaseDir() + "music";
    }

    @NotNull
    public static String getAudioTrackTagDir() {
        return getBaseDir() + "audiotracktag";
    }

    public static String getTempPcmDir() {
        return getBaseDir() + "tempPCM";
    }
}
