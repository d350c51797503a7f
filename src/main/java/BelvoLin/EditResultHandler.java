/*
 * Routes each activity result to a handler chosen by its request code, and uses those results to
 * chain media screens together. For most feature codes, the handler reads the paths the album
 * returned under "album_result" and opens the matching SdkEntry screen. Every SdkEntry screen
 * opened here is started with request code 102, so its result comes back through onActivityResult
 * to handleEditResult. That handler resolves the output path, moves ordinary videos into the app
 * video directory and returns home after 200 ms. The beauty flow (code 100) can reopen the album
 * or media selection depending on the shared config field, and codes 10001/10002 and 2029/2030
 * open conversion or preview screens directly.
 */
package BelvoLin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.ralletia.RouteNavigator;

import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.rdsdk.ConfigData;
import com.solnero.androidvideochanger.videomodel.cutsame.VideoPreViewActivity;
import com.solnero.common.utils.MediaFileHelper;
import com.pelvovik.activity.EditActivity;
import com.alvaza.VirtualVideo;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.Scene;
import com.bravotra.vecameravideochanger.api.IxnetoInfo;
import com.dalrivio.lite.api.SdkEntry;
import com.dalrivio.publik.utils.UriUtils;

import event.EventBus2;

import util.FileUtils2;
import util.MediaUtils;

import app.toast.AppContext2;
import app.toast.ToastUtils2;

import storage.StorageDirs;

import model.EmptyMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Handles the results of the SDK sub activities.
 *
 */
public class EditResultHandler {

    /**
     * Read only by handleBeautyResult, where albumSupportFormat decides whether selection is reopened.
     */
    ConfigData config = new ConfigData();

    /**
     * Handle graffiti results.
     */
    private void handleGraffitiResult(int resultCode, Intent data, Context context) {
        // Only RESULT_OK is acted on; a cancelled picker leaves the method without opening
        // anything.
        if (resultCode == Activity.RESULT_OK) {
            // "album_result" carries the paths picked in the album; graffiti works on the first
            // entry only.
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            // A null list, an empty list or an empty first path all skip the launch, so an empty
            // selection opens nothing.
            if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Request code 102 routes the graffiti screen's result back through
                    // onActivityResult to handleEditResult, which stores the output and returns
                    // home.
                    SdkEntry.videoGraffiti(context, list.get(0), 102);
                } catch (InvalidArgumentException e) {
                    // An InvalidArgumentException from the SDK is printed and swallowed: no screen
                    // opens and the user sees no message.
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     *  Handle speed result
     */
    private void handleSpeedResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            // Only the first selected path reaches the speed screen; any further selections are
            // dropped.
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Reports back under 102, like every other SdkEntry launch in this class.
                    SdkEntry.videoSpeed(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the beauty album's input list from the three extras the album returns. A non-empty
     * single video path wins, and then the clip list is not read. Any picture path is appended
     * last. Example: video "a.mp4" plus picture "b.jpg" gives ["a.mp4", "b.jpg"]. No video, clips
     * [c1, c2] and no picture gives [c1, c2]. No extras at all gives an empty list.
     */
    private static ArrayList<String> collectMediaPaths(Intent data) {
        ArrayList<String> list = new ArrayList<>();
        String videoPath = data.getStringExtra("intent_key_video_path");
        if (!TextUtils.isEmpty(videoPath)) {
            list.add(videoPath);
        } else {
            // Read only when the single video path is null or empty.
            ArrayList<String> clipPaths =
                    data.getStringArrayListExtra("intent_key_video_list_path");
            // A missing clip list adds nothing rather than failing.
            if (clipPaths != null) {
                int count = clipPaths.size();
                for (int i = 0; i < count; i++) {
                    // Copies the clips in their original order.
                    list.add(clipPaths.get(i));
                }
            }
        }

        // Checked after either branch, so a picture is added whether or not a video was chosen.
        String picturePath = data.getStringExtra("intent_key_picture_path");
        if (!TextUtils.isEmpty(picturePath)) {
            list.add(picturePath);
        }
        return list;
    }


    /**
     * handling cover
     */
    private void handleCoverNewResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Only the first path is used. The new-style cover screen reports its result
                    // back under 102.
                    SdkEntry.videoCoverNew(context, list.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs 200 ms after handleVideoEditResult finishes its file work and opens the home screen
     * with the 0/1/2 file type computed there.
     */
    private static void launchEditorDelayed(Context context, int type) {
        RouteNavigator.openHomeWithType(context, type);
    }

    /**
     * Handling splice
     */
    private void handleSpliceResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Unlike most handlers here, splice receives the whole list so that all chosen
                    // clips are joined in selection order. The guard tests only the first entry.
                    SdkEntry.splice(context, list, 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Processing intercepts
     */
    private void handleInterceptResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // The intercept screen gets only the first path; the result returns under 102.
                    SdkEntry.videoIntercept(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Handles code 2028. It reads the output from "intent_key_video_path", unlike
     * handleEditResult, which reads "edit_result". The continue flag decides between reopening the
     * editor and storing the file and returning home.
     */
    private static void handleVideoEditResult(int resultCode, Intent data, Context context) {
        // The last logged value is true when the result Intent is missing.
        Log.e("Amity", "handlerEdit：resultCode = " + resultCode + "-----  data =  " + (data == null));
        // Here the Intent is null-checked before any extra is read, so a result without data is
        // ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            String mediaPath = data.getStringExtra("intent_key_video_path");
            Log.e("Amity", "handlerEdit：mediaPath = " + mediaPath);
            if (mediaPath != null) {
                // A "content" URI string is turned into a file path so that the folder and
                // extension tests below and the file move work on a real path.
                if (mediaPath.startsWith("content")) {
                    mediaPath = UriUtils.getAbsolutePath(AppContext2.getContext(), Uri.parse(mediaPath));
                }
                // The flag defaults to false when absent, which selects the store-and-return-home
                // branch.
                boolean continueEditing = data.getBooleanExtra("continue_editing", false);
                if (continueEditing) {
                    try {
                        // The single media path is wrapped in one Scene inside a one-element list,
                        // the form EditActivity reads from "intent_extra_scene".
                        ArrayList<Scene> scenes = new ArrayList<>();
                        Scene scene = VirtualVideo.createScene();
                        scene.addMedia(mediaPath);
                        scenes.add(scene);
                        Intent intent = new Intent(context, EditActivity.class);
                        intent.putParcelableArrayListExtra("intent_extra_scene", scenes);
                        // startActivityForResult needs an Activity, so a plain Context opens
                        // nothing. Code 102 sends EditActivity's result to handleEditResult.
                        // overridePendingTransition(0, 0) turns off the switch animation.
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, 102);
                            ((Activity) context).overridePendingTransition(0, 0);
                        }
                    } catch (InvalidArgumentException e) {
                        // A failure in createScene or addMedia is printed and the editor is not
                        // opened.
                        e.printStackTrace();
                    }
                } else {
                    // 0 for files in the music folder, 2 for GIF, 1 otherwise
                    int fileType;
                    // Example: a path under "Music/androidvideochanger" ending in ".mp3" gives 0.
                    // "clip.gif" gives 2, because the upper-cased compare also matches ".gif".
                    // "/DCIM/a.mp4" gives 1. Locale.ROOT keeps the upper-casing independent of the
                    // device language.
                    if (mediaPath.contains("Music/androidvideochanger")) {
                        fileType = 0;
                    } else if (mediaPath.toUpperCase(Locale.ROOT).endsWith(".GIF")) {
                        fileType = 2;
                    } else {
                        fileType = 1;
                    }
                    // Only type 1 files are relocated; music-folder files and GIFs stay where they
                    // are.
                    if (fileType == 1) {
                        // New name is VIDEO_ plus the current millis plus the original extension,
                        // taken from the last '.' and including it. With millis 123 and "a.mp4"
                        // this is "<videoDir>/VIDEO_123.mp4". The path must contain a '.'.
                        String copyPath = StorageDirs.INSTANCE.getVideoDir() + File.separator + "VIDEO_" + System.currentTimeMillis() + mediaPath.substring(mediaPath.lastIndexOf("."));
                        // The file is moved to the new path, and then the new path is scanned so
                        // that media queries can find it.
                        FileUtils2.INSTANCE.moveFile(mediaPath, copyPath);
                        MediaUtils.INSTANCE.scanVideoFile(App.getInstance(), copyPath);
                    }
                    // EmptyMarker is posted to EventBus2 subscribers before the delayed navigation
                    // is scheduled.
                    EventBus2.getInstance().post(new EmptyMarker());
                    // new Handler() binds to the calling thread's Looper. fileType is assigned
                    // exactly once per branch, so it is effectively final and the lambda can
                    // capture it.
                    new Handler().postDelayed(() -> {
                        launchEditorDelayed(context, fileType);
                    }, 200);
                }
            }
        }
    }

    /**
     * Callback target for code 10002; opens the single-video conversion with the loaded VideoData
     * and the argument 0.
     */
    private static void openVideoData(Activity context, VideoData data) {
        RouteNavigator.openConvertSingleVideo(context, data, 0);
    }


    private void handleOsdResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // The on-screen-display screen gets only the first path and answers under 102.
                    SdkEntry.videoOSD(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleCollageResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            // This handler checks for a null list before reading it, then hands the first path to
            // the collage screen.
            if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                try {
                    SdkEntry.videoCollage(context, list.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void handleReverseResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Reverse works on the first selected path only; its result returns under 102.
                    SdkEntry.videoReverse(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void handleBeautyResult(int resultCode, Intent data, Context context) {
        // resultCode 10 is checked before RESULT_OK and reopens the album without reading data, under
        // this flow's request code 100 so that the selection comes back here.
        if (resultCode == 10) {
            SdkEntry.openAlbum(context, 0, 100);
        } else if (resultCode == Activity.RESULT_OK) {
            // Beauty parameters are optional; they are only logged when the parcelable is present.
            IxnetoInfo ixnetoInfo = data.getParcelableExtra("intent_key_ixneto");
            if (ixnetoInfo != null) {
                Log.e("faceu美颜参数", ixnetoInfo.toString());
            }
            String videoPath = data.getStringExtra("intent_key_video_path");
            ArrayList<String> videoPaths = data.getStringArrayListExtra("intent_key_video_list_path");
            String picturePath = data.getStringExtra("intent_key_picture_path");
            String msg = String.format("Video path：%s,Picture path：%s  ,clips: %s", videoPath, picturePath, videoPaths);
            // With albumSupportFormat 2, any chosen video, single or clips, sends the user back to media
            // selection. With albumSupportFormat 1, a chosen picture does the same. Either case returns
            // before the beauty album opens.
            if(config.albumSupportFormat == 2){
                // A null single path with a non-empty clip list still counts as a chosen video.
                if(videoPath != null || (videoPaths != null && videoPaths.size() > 0)){
                    EditorLauncher.selectMedia(context);
                    return;
                }
            }else if(config.albumSupportFormat == 1 && picturePath != null){
                EditorLauncher.selectMedia(context);
                return;
            }
            // Reached only when neither format rule returned. Example: albumSupportFormat 2 with
            // just a picture gives paths [picture].
            ArrayList<String> paths = collectMediaPaths(data);
            // Defaults are reset immediately before each beauty album launch, so settings left
            // from an earlier SDK call are not carried in.
            SdkConfigurator.initDefaults();
            // The beauty album's output comes back under 102 and is stored by handleEditResult.
            SdkEntry.beautyAlbum(context, paths, 102);
    }

    }

    private void handleFilterResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // The filter screen receives the first path; the outcome is handled under 102.
                    SdkEntry.videoFilter(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleCompressResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Compression takes the first selected video only.
                    SdkEntry.videoCompress(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleTransitionResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Transitions need several clips, so the whole list is passed even though only
                    // the first entry is checked.
                    SdkEntry.videoTransition(context, list,102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleMvAlbumResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                // The MV album receives every selected path. This call sits outside any try block.
                SdkEntry.mvAlbum(context, list,102);
            }
        }
    }

    private void handleMattingAlbumResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                // Matting gets the full list, and its result returns under 102.
                SdkEntry.videoMattingAlbum(context, list,102);
            }
        }
    }

    private void checkAlbumResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0) {
                TextUtils.isEmpty(list.get(0));
            }
        }
    }

    private static void handleExtractSoundResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Sound extraction works on the first selected path.
                    SdkEntry.extractSound(context, list.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void handleMusicAlbumResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                // The music album receives the whole selection list.
                SdkEntry.musicAlbum(context, list, 102);
            }
        }
    }

    private void handleCoverResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // The older cover screen. Code 2027 opens the newer one through
                    // handleCoverNewResult.
                    SdkEntry.videoCover(context, list.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void handleToneResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // The tone screen gets the first path and reports back under 102.
                    SdkEntry.videoTon(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleMd5Result(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Passes the first path to the MD5 screen, with the same 102 result routing as
                    // the other screens.
                    SdkEntry.videoMD5(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleEffectResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // The effects screen receives the first path only.
                    SdkEntry.videoEffect(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shared by codes 2029 and 2030, which differ only in the sensorsTitle label passed on to the
     * preview. The output path is read from "edit_result".
     */
    private static void openPreview(int resultCode, Intent data, Context context, String sensorsTitle) {
        Log.e("Amity", "handlerEdit：resultCode = " + resultCode + "-----  data =  " + (data == null));
        if (resultCode == Activity.RESULT_OK && data != null) {
            String mediaPath = data.getStringExtra("edit_result");
            Log.e("Amity", "handlerEdit：mediaPath = " + mediaPath);
            if (mediaPath != null) {
                if (mediaPath.startsWith("content")) {
                    // Content URIs are resolved to a file path before being handed to the preview
                    // screen.
                    mediaPath = UriUtils.getAbsolutePath(AppContext2.getContext(), Uri.parse(mediaPath));
                }
                Intent intent = new Intent(context, VideoPreViewActivity.class);
                intent.putExtra("videoPath", mediaPath);
                intent.putExtra("sensorsTitle", sensorsTitle);
                // Started with startActivity rather than for a result, so the preview reports
                // nothing back to this class.
                context.startActivity(intent);
            } else {
                // A successful result without a path shows a failure toast instead of opening the
                // preview.
                ToastUtils2.showToast("视频生成失败，失败原因：文件下载失败");
            }
        }
    }

    private void handleCropResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Cropping takes the first selected video and returns under 102.
                    SdkEntry.videoCrop(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void handleSubtitleResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // The subtitle screen gets the first path.
                    SdkEntry.videoSubtitle(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleDubbingResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // Dubbing works on the first selected path; its result comes back to
                    // handleEditResult.
                    SdkEntry.videoDubbing(context, list.get(0), 102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Receiver for code 102, and therefore for every SdkEntry screen and for EditActivity started
     * from this class. It resolves the output path, moves ordinary videos and then returns home
     * after 200 ms.
     */
    private static void handleEditResult(int resultCode, Intent data, Context context) {
        Log.e("Amity", "handlerEdit：resultCode = " + resultCode + "-----  data =  " + (data == null));
        if (resultCode == Activity.RESULT_OK && data != null) {
            // SDK screens return their output under "edit_result". A null value ends handling
            // without navigation.
            String mediaPath = data.getStringExtra("edit_result");
            Log.e("Amity", "handlerEdit：mediaPath = " + mediaPath);
            if (mediaPath != null) {
                if (mediaPath.startsWith("content")) {
                    mediaPath = UriUtils.getAbsolutePath(AppContext2.getContext(), Uri.parse(mediaPath));
                }
                // 0 for files in the music folder, 2 for GIF, 1 otherwise
                int fileType;
                // Same classification as handleVideoEditResult: the music folder gives 0, a .gif
                // or .GIF ending gives 2 and anything else gives 1.
                if (mediaPath.contains("Music/androidvideochanger")) {
                    fileType = 0;
                } else if (mediaPath.toUpperCase(Locale.ROOT).endsWith(".GIF")) {
                    fileType = 2;
                } else {
                    fileType = 1;
                }
                // Only type 1 outputs are moved into the video directory under a
                // VIDEO_<millis><ext> name and then scanned.
                if (fileType == 1) {
                    String copyPath = StorageDirs.INSTANCE.getVideoDir() + File.separator + "VIDEO_" + System.currentTimeMillis() + mediaPath.substring(mediaPath.lastIndexOf("."));
                    FileUtils2.INSTANCE.moveFile(mediaPath, copyPath);
                    MediaUtils.INSTANCE.scanVideoFile(App.getInstance(), copyPath);
                }
                // Subscribers are notified before the home screen is reopened.
                EventBus2.getInstance().post(new EmptyMarker());
                // After 200 ms the home screen opens with the computed type. The handler runs on
                // the thread that called onActivityResult.
                new Handler().postDelayed(() -> {
                    launchEditorAfterCopy(context, fileType);
                }, 200);
            }
        }
    }

    /**
     * Target of the delayed navigation in handleEditResult; opens home with file type 0, 1 or 2.
     */
    private static void launchEditorAfterCopy(Context context, int type) {
        RouteNavigator.openHomeWithType(context, type);
    }

    /**
     * Takes an Activity rather than a Context because SdkEntry.GIF is called with it directly.
     */
    private void handleGifResult(int resultCode, Intent data, Activity context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                // The whole selection is passed to the GIF screen.
                SdkEntry.GIF(context, list, 102);
            }
        }
    }

    private void handleSoundEffectResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // The sound-effect screen receives only the first path.
                    SdkEntry.videoSoundEffect(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void handleStickerResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                try {
                    // The sticker screen gets the first selected path; its result returns under
                    // 102.
                    SdkEntry.videoStiker(context, list.get(0),102);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void ignoreAlbumResult(int resultCode, Intent data, Context context) {
        if (resultCode == Activity.RESULT_OK) {
            data.getStringArrayListExtra("album_result");
        }
    }


    /**
     * Must be forwarded the host Activity's results. Codes not listed fall to the default branch
     * and are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity context) {
        switch (requestCode) {
            case 100:
                // Code 100 is the beauty flow, which may reopen the album under the same code.
                handleBeautyResult(resultCode, data, context);
                break;
            case 102:
                // Results of every screen launched with 102 land here.
                handleEditResult(resultCode, data, context);
                break;
            case 1017:
                checkAlbumResult(resultCode, data, context);
                break;
            case 1022:
                handleSpliceResult(resultCode, data, context);
                break;
            case 1050:
                ignoreAlbumResult(resultCode, data, context);
                break;
            case 2023:
                handleMvAlbumResult(resultCode, data, context);
                break;
            case 2024:
                handleMattingAlbumResult(resultCode, data, context);
                break;
            // The VideoData comes straight from the result as a parcelable and opens the
            // single-video conversion with 0.
            case 10001: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    VideoData videoData = data.getParcelableExtra("videoData");
                    RouteNavigator.openConvertSingleVideo(context, videoData, 0);
                }
                break;
            }
            case 10002: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picked content Uri is turned into VideoData by MediaFileHelper, and the
                    // callback opens the conversion through openVideoData.
                    MediaFileHelper.loadVideoDataFromUri(context, data.getData(), (videoData) -> {
                        openVideoData(context, videoData);
                    });
                }
                break;
            }
            // Codes 2001 to 2030 each map to one feature handler. 2018, 2022 and 2025 have no case
            // here.
            case 2001:
                handleCropResult(resultCode, data, context);
                break;
            case 2002:
                handleToneResult(resultCode, data, context);
                break;
            case 2003:
                handleSpeedResult(resultCode, data, context);
                break;
            case 2004:
                handleSoundEffectResult(resultCode, data, context);
                break;
            case 2005:
                handleDubbingResult(resultCode, data, context);
                break;
            case 2006:
                handleTransitionResult(resultCode, data, context);
                break;
            case 2007:
                handleReverseResult(resultCode, data, context);
                break;
            case 2008:
                handleCoverResult(resultCode, data, context);
                break;
            case 2009:
                handleInterceptResult(resultCode, data, context);
                break;
            case 2010:
                handleSubtitleResult(resultCode, data, context);
                break;
            case 2011:
                handleStickerResult(resultCode, data, context);
                break;
            case 2012:
                handleFilterResult(resultCode, data, context);
                break;
            case 2013:
                handleEffectResult(resultCode, data, context);
                break;
            case 2014:
                handleOsdResult(resultCode, data, context);
                break;
            case 2015:
                handleCollageResult(resultCode, data, context);
                break;
            case 2016:
                handleGraffitiResult(resultCode, data, context);
                break;
            case 2017:
                handleCompressResult(resultCode, data, context);
                break;
            case 2019:
                handleMusicAlbumResult(resultCode, data, context);
                break;
            case 2020:
                handleExtractSoundResult(resultCode, data, context);
                break;
            case 2021:
                handleGifResult(resultCode, data, context);
                break;
            case 2026:
                handleMd5Result(resultCode, data, context);
                break;
            case 2027:
                handleCoverNewResult(resultCode, data, context);
                break;
            case 2028:
                // Code 2028 is the only path that can reopen EditActivity when continue editing is
                // requested.
                handleVideoEditResult(resultCode, data, context);
                break;
            case 2029:
                // 2029 and 2030 share openPreview and differ only in the title label.
                openPreview(resultCode, data, context, "提词器");
                break;
            case 2030:
                openPreview(resultCode, data, context, "书单模板");
                break;
            // Unknown request codes are dropped without side effects.
            default:
                break;
        }
    }

}
