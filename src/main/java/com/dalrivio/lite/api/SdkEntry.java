/*
 * Turns paths into explicit intents for the lite screens, named by class string, and launches them
 * through start. start checks that the screen resolves and opens it for a result. The media goes
 * in one of three forms: a string list under "extra_media_list", one Scene under
 * "intent_extra_scene", or, for the editor, a list of one-media scenes under that same key,
 * sometimes with "intent_extra_tool" naming the tool. onCompressVideo opens no screen: it exports
 * directly and keeps the running VirtualVideo in a static field so cancelCompressVideo can stop
 * it.
 */
package com.dalrivio.lite.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.models.Scene;

import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.Watermark;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import java.io.File;
import java.util.ArrayList;

/**
 * Opens the screens of the lite SDK. Each screen answers the caller's request code: the album
 * with the chosen paths under "album_result", the tools with their output.
 */
public class SdkEntry {
    /**
     * Tag of the warnings logged when a screen does not resolve or a tool has no screen.
     */
    private static final String TAG = "SdkEntry";

    /** Album formats: videos and pictures, videos only, pictures only. */
    public static final int ALBUM_FORMAT_ALL = 0;
    public static final int ALBUM_FORMAT_VIDEO = 1;
    public static final int ALBUM_FORMAT_IMAGE = 2;

    /**
     * Screens are named by class string, so a missing one shows up only at launch, where start
     * checks for it.
     */
    private static final String ALBUM = "com.dalrivio.publik.SelectMediaActivity";
    private static final String GIF = "com.dalrivio.lite.demo.GIFActivity";
    private static final String REVERSE = "com.dalrivio.lite.demo.VideoReverseActivity";
    private static final String MD5 = "com.dalrivio.lite.demo.VideoMD5Activity";
    private static final String EXTRACT_SOUND = "com.dalrivio.lite.demo.ExtractSoundActivity";
    private static final String SPEED = "com.dalrivio.lite.SpeedPreviewActivity";
    private static final String MATTING = "com.dalrivio.lite.VideoMattingActivity";
    private static final String DEWATERMARK = "com.dalrivio.lite.demo.RemovewatermarkActivity";
    private static final String EDITOR = "com.pelvovik.activity.EditActivity";
    private static final String MV = "com.pelvovik.demo.musicvideo.activity.EditMusicVideoActivity";

    private static String sBaiduAppKey;
    private static String sBaiduSecretKey;

    public static void setBaiduKey(String appKey, String secretKey) {
        sBaiduAppKey = appKey;
        sBaiduSecretKey = secretKey;
    }

    /**
     * The album; its result carries the chosen paths under "album_result".
     */
    public static void openAlbum(Context context, int formatType, int requestCode) {
        // Album type 0; gifOpen, AEList and record pass 1, 3 and 4.
        openAlbum(context, 0, formatType, requestCode);
    }

    public static void openAlbum(Context context, int albumType, int formatType, int requestCode) {
        // setClassName with a Context targets that class inside the caller's own package.
        Intent intent = new Intent().setClassName(context, ALBUM);
        intent.putExtra("album_type", albumType);
        intent.putExtra("album_format_type", formatType);
        start(context, intent, requestCode);
    }

    /** The album of pictures and videos for a GIF; its result comes back to the caller. */
    public static void gifOpen(Context context, int requestCode) {
        openAlbum(context, 1, ALBUM_FORMAT_ALL, requestCode);
    }

    /** The album for the AE template list. */
    public static void AEList(Context context, int requestCode) {
        openAlbum(context, 3, ALBUM_FORMAT_ALL, requestCode);
    }

    /** The album in its camera mode: the shot comes back under "intent_key_video_path". */
    public static void record(Context context, int requestCode) {
        openAlbum(context, 4, ALBUM_FORMAT_VIDEO, requestCode);
    }

    /**
     * The paths go as a plain string list, not as scenes.
     */
    public static void GIF(Context context, ArrayList<String> list, int requestCode) {
        openWithList(context, GIF, list, requestCode);
    }

    public static void videoReverse(Context context, String path, int requestCode) {
        openWithScene(context, REVERSE, path, requestCode);
    }

    public static void videoMD5(Context context, String path, int requestCode) {
        openWithScene(context, MD5, path, requestCode);
    }

    public static void videoSpeed(Context context, String path, int requestCode) {
        openWithScene(context, SPEED, path, requestCode);
    }

    /**
     * Unlike the other one-file tools, the extra here is what scene.addMedia returns, under
     * "extra_media_list"; the scene itself is not sent.
     */
    public static void extractSound(Context context, String path, int requestCode) {
        Scene scene = VirtualVideo.createScene();
        Intent intent = new Intent().setClassName(context, EXTRACT_SOUND);
        intent.putExtra("extra_media_list", scene.addMedia(path));
        start(context, intent, requestCode);
    }

    public static void videoMattingAlbum(Context context, ArrayList<String> list, int requestCode) {
        openWithList(context, MATTING, list, requestCode);
    }

    // The tools below open the editor with their media, one scene each; its export goes through
    // the app's export callback and comes back under "edit_result".
    public static void videoGraffiti(Context context, String path, int requestCode) {
        // No "intent_extra_tool" is set here, unlike videoCoverNew and the other tools that name
        // one.
        openEditor(context, toList(path), requestCode);
    }

    public static void videoCoverNew(Context context, String path, int requestCode) {
        // The tool name is chained onto the intent editorIntent builds.
        start(context, editorIntent(context, toList(path)).putExtra("intent_extra_tool", "videoCover"), requestCode);
    }

    public static void videoCover(Context context, String path, int requestCode) {
        start(context, editorIntent(context, toList(path)).putExtra("intent_extra_tool", "videoCover"), requestCode);
    }

    public static void splice(Context context, ArrayList<String> list, int requestCode) {
        openEditor(context, list, requestCode);
    }

    public static void videoIntercept(Context context, String path, int requestCode) {
        openEditor(context, toList(path), requestCode);
    }

    /** The mosaic (OSD) marks of the watermark screen, its type "OSD". */
    public static void videoOSD(Context context, String path, int requestCode) {
        // Same one-scene extra as openWithScene, plus the "type" extra.
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(path);
        Intent intent = new Intent().setClassName(context, DEWATERMARK);
        intent.putExtra("intent_extra_scene", scene);
        intent.putExtra("type", "OSD");
        start(context, intent, requestCode);
    }

    public static void videoCollage(Context context, String path, int requestCode) {
        openEditor(context, toList(path), requestCode);
    }

    public static void videoFilter(Context context, String path, int requestCode) {
        openEditor(context, toList(path), requestCode);
    }

    /** The editor in its compress mode: its export runs onCompressVideo after the trial gate. */
    public static void videoCompress(Context context, String path, int requestCode) {
        // The path becomes one scene as for any editor tool; the compress flag is a boolean extra.
        Intent intent = editorIntent(context, toList(path));
        intent.putExtra("intent_extra_compress", true);
        start(context, intent, requestCode);
    }

    public static void videoTransition(Context context, ArrayList<String> list, int requestCode) {
        openEditor(context, list, requestCode);
    }

    public static void mvAlbum(Context context, ArrayList<String> list, int requestCode) {
        openWithList(context, MV, list, requestCode);
    }

    public static void beautyAlbum(Context context, ArrayList<String> list, int requestCode) {
        // Only logs a warning: no screen opens and nothing comes back under requestCode.
        noScreen("beautyAlbum");
    }

    public static void musicAlbum(Context context, ArrayList<String> list, int requestCode) {
        noScreen("musicAlbum");
    }

    public static void videoTon(Context context, String path, int requestCode) {
        start(context, editorIntent(context, toList(path)).putExtra("intent_extra_tool", "videoTon"), requestCode);
    }

    public static void videoEffect(Context context, String path, int requestCode) {
        start(context, editorIntent(context, toList(path)).putExtra("intent_extra_tool", "videoEffect"), requestCode);
    }

    public static void videoCrop(Context context, String path, int requestCode) {
        openEditor(context, toList(path), requestCode);
    }

    public static void videoSubtitle(Context context, String path, int requestCode) {
        start(context, editorIntent(context, toList(path)).putExtra("intent_extra_tool", "videoSubtitle"), requestCode);
    }

    public static void videoDubbing(Context context, String path, int requestCode) {
        start(context, editorIntent(context, toList(path)).putExtra("intent_extra_tool", "videoDubbing"), requestCode);
    }

    public static void videoStiker(Context context, String path, int requestCode) {
        start(context, editorIntent(context, toList(path)).putExtra("intent_extra_tool", "videoStiker"), requestCode);
    }

    public static void videoSoundEffect(Context context, String path, int requestCode) {
        openEditor(context, toList(path), requestCode);
    }

    /**
     * A one-item list, so the single-path tools share editorIntent and openEditor.
     */
    private static ArrayList<String> toList(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    /** The editor with each path as one scene under "intent_extra_scene". */
    private static Intent editorIntent(Context context, ArrayList<String> list) {
        // Each path becomes its own scene, in list order: three paths give three scenes, and an
        // empty list gives an empty scene list.
        ArrayList<Scene> scenes = new ArrayList<>();
        for (String path : list) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(path);
            scenes.add(scene);
        }
        return new Intent().setClassName(context, EDITOR).putParcelableArrayListExtra("intent_extra_scene", scenes);
    }

    private static void openEditor(Context context, ArrayList<String> list, int requestCode) {
        start(context, editorIntent(context, list), requestCode);
    }

    private static void noScreen(String entry) {
        Log.w(TAG, entry + ": no screen for this tool");
    }

    /** The one file, as a one-media scene under "intent_extra_scene". */
    private static void openWithScene(Context context, String screen, String path, int requestCode) {
        // Shared by the reverse, MD5 and speed screens.
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(path);
        Intent intent = new Intent().setClassName(context, screen);
        intent.putExtra("intent_extra_scene", scene);
        start(context, intent, requestCode);
    }

    private static void openWithList(Context context, String screen, ArrayList<String> list, int requestCode) {
        Intent intent = new Intent().setClassName(context, screen);
        intent.putStringArrayListExtra("extra_media_list", list);
        start(context, intent, requestCode);
    }

    /**
     * Screens open for a result, so the context must be an Activity; a screen that this build
     * does not register is reported, not started.
     */
    private static void start(Context context, Intent intent, int requestCode) {
        // resolveActivity is null when nothing matches the explicit class, so the call only logs,
        // and the caller never gets a result.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Log.w(TAG, "screen not registered: " + intent.getComponent());
            return;
        }
        // An Activity gets the result back under requestCode. Any other context must add
        // FLAG_ACTIVITY_NEW_TASK to start the screen at all, and the request code is then dropped,
        // so no result returns.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The one run cancelCompressVideo can reach; starting another run replaces it, so only the
     * latest can be cancelled.
     */
    private static VirtualVideo sCompressVideo;

    /**
     * Re-encodes the video at path with the service's compress configuration (size, bit rate,
     * frame rate), its sound as the source's, into its save folder, with the export watermark when
     * withWatermark is true.
     */
    public static void onCompressVideo(Context context, String path, boolean withWatermark, ICompressVideoCallback callback) {
        // The compress config drives the output; the export config is read only for the watermark.
        CompressConfiguration compress = BaseSdkEntry.getSdkService().getCompressConfig();
        ExportConfiguration export = BaseSdkEntry.getSdkService().getExportConfig();
        // With no compress save path, the app's external files folder is used; mkdirs creates the
        // folder if it is missing.
        String dir = compress.getSavePath() != null ? compress.getSavePath() : context.getExternalFilesDir(null).getAbsolutePath();
        new File(dir).mkdirs();
        // A millisecond timestamp names the file, so runs started in different milliseconds write
        // different files.
        final String outPath = new File(dir, "VIDEO_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        VideoConfig config = new VideoConfig();
        // The size is set only when both sides are positive; otherwise VideoConfig keeps its own.
        if (compress.getVideoWidth() > 0 && compress.getVideoHeight() > 0) {
            config.setVideoSize(compress.getVideoWidth(), compress.getVideoHeight());
        }
        if (compress.getBitRate() > 0) {
            // The configured bit rate is in Mbps: 2.5 gives 2,500,000 bps.
            config.setVideoEncodingBitRate((int) (compress.getBitRate() * 1000 * 1000));
        }
        if (compress.getFrameRate() > 0) {
            config.setVideoFrameRate(compress.getFrameRate());
        }
        // The sound keeps the source's channels and sample rate, at no higher bit rate than the source's.
        VideoConfig source = new VideoConfig();
        // getMediaInfo fills source with the input's properties, read just below for the sound.
        VirtualVideo.getMediaInfo(path, source);
        config.setAudioEncodingParameters(source.getAudioChannels(), source.getAudioSampleRate(),
                Math.min(source.getAudioBitRate(), config.getAudioBitRate()));
        VirtualVideo video = new VirtualVideo();
        // If the scene cannot be built, the run ends before it starts: onCompressStart is never
        // called, and String.valueOf turns a null message into "null".
        try {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(path);
            video.addScene(scene);
        } catch (Exception e) {
            callback.onCompressError(String.valueOf(e.getMessage()));
            return;
        }
        // The caller's flag and the configured watermark switch must both be on.
        if (withWatermark && export.isWatermark()) {
            video.setWatermark(new Watermark(export.getWatermarkPath()));
        }
        // Stored before export so a cancel during the run reaches this video.
        sCompressVideo = video;
        video.export(context, outPath, config, new ExportListener() {
            @Override
            public void onExportStart() {
                callback.onCompressStart();
            }

            @Override
            public boolean onExporting(int progress, int max) {
                callback.onProgress(progress, max);
                // Always true, so the listener never stops the run; cancelling goes only through
                // cancelExport.
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                // Cleared only if this is still the stored run, so a newer run's handle is not
                // lost when an older one ends.
                if (sCompressVideo == video) {
                    sCompressVideo = null;
                }
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    callback.onCompressComplete(outPath);
                } else {
                    // On failure or cancel the partial output is deleted, and the library's info
                    // text goes to the callback.
                    new File(outPath).delete();
                    callback.onCompressError(info);
                }
            }
        });
    }

    /**
     * Stops the compress run that is going on, if any.
     */
    public static void cancelCompressVideo() {
        if (sCompressVideo != null) {
            sCompressVideo.cancelExport();
        }
    }
}
