/*
 * Builds the option tables and media listings for a video converter. A static initializer fills
 * shared lists and maps: output codec choices per video extension, and empty settings per audio
 * extension. The getters return either those shared maps or fresh option lists. The audio and
 * video list loaders query MediaStore on the io scheduler, fill in a missing size or duration by
 * parsing the probe JSON from CommandRunner, then switch to the main scheduler and pass the
 * gathered list to a callback when the stream completes. The VideoData loaders resolve a Uri or
 * path to an existing file, and buildVideoData and fillVideoMetadata then read its name, size,
 * resolution, bitrate and duration.
 */
package com.solnero.common.utils;

import command.CommandRunner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import app.analytics.AppPreferences;
import app.analytics.FileHelper;

import com.solnero.androidvideochanger.convertchange.Audio;
import com.solnero.androidvideochanger.convertchange.GifLoader;
import com.solnero.androidvideochanger.convertchange.MediaItem;
import com.solnero.androidvideochanger.convertchange.Video;
import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.androidvideochanger.videoselect.util.ScanUtil;

import util.ScreenSize;

import app.toast.ToastUtils2;
import util.UriPathResolver;

import schedulers.IoSchedulerHolder;
import mainthread.MainScheduler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Every member is static. The six public collections are filled once by the static initializer
 * when the class is first used, and every caller then shares them.
 */
public class MediaFileHelper {

    /**
     * Holds ten lowercase extensions without a dot. hasVideoExtension matches against this list,
     * so gif counts as a video extension there, while isVideoFilePath leaves gif out.
     */
    public static List<String> videoExtensions = new ArrayList<>();
    /**
     * Holds six display labels copied from the initializer; nothing in this class reads them back.
     */
    public static List<String> videoFormatNames = new ArrayList<>();
    /**
     * Holds codec choices by position. Only the first ten entries are paired with an extension,
     * index for index with videoExtensions.
     */
    public static List<List<String>> codecOptionsLists = new ArrayList<>();
    /**
     * A LinkedHashMap keeps insertion order, so iteration follows the order of videoExtensions.
     * The gif and f4v keys map to empty lists.
     */
    public static Map<String, List<String>> codecOptionsByFormat = new LinkedHashMap<>();
    /**
     * Holds seven lists, and every one of them is empty.
     */
    public static List<List<String>> audioSettingsLists = new ArrayList<>();
    /**
     * Each of the seven audio extensions maps to an empty list, so a known audio key yields no
     * settings and an unknown key yields null.
     */
    public static Map<String, List<String>> audioSettingsByFormat = new LinkedHashMap<>();

    static {
       // Holds six labels, fewer than the ten extensions, so an index into this array does not
       // line up with videoExtensions.
       String[] videoFormatNameArray = {
                "MP4(.mp4视频)", "AVI(.avi视频)", "MOV(.mov视频)", "M4V(.m4v视频)",  "FLV(.flv视频)", "F4V(.f4v视频)"
        };

        // The loop at the end pairs the extension at index i with codecOptionsLists entry i.
        // Inserting or moving an extension here shifts the codec list of every extension after it.
        String[] videoExtensionArray = {
                "mp4", "avi", "mov", "m4v", "wmv", "mkv", "flv", "mpg", "gif", "f4v"
        };
         // The key order of audioSettingsByFormat follows this array.
         String[] audioExtensionArray = {"mp3", "wav", "flac", "m4a", "wma", "aac", "ac3"};
        // Every non-empty option list begins with the same first label, ahead of any codec name.
        // Entries holding \n put their text on two lines wherever they are shown.
        String[] mp4CodecOptions = { "自动", "h264\n(avc)", "mpeg-1", "mpeg-2", "mpeg-4"};
        String[] movCodecOptions = {"自动", "mpeg-4", "h264\n(avc)", "mpeg-1", "mpeg-2",  "mjpeg", "huffyuv",  "flv", "wmv1", "wmv2"};
        String[] mkvCodecOptions = {"自动", "h264\n(avc)", "mpeg-1", "mpeg-2", "mpeg-4", "mjpeg", "huffyuv", "flv", "wmv1", "wmv2"};
        String[] aviCodecOptions = { "自动", "h264\n(avc)", "mpeg-4"};
        String[] flvCodecOptions = { "自动", "flv", "h264\n(avc)"};
        // An empty array gives an empty list, so the gif key, and f4v through its own empty array,
        // offer no codec choices.
        String[] gifCodecOptions = {};
        String[] wmv2CodecOptions = { "自动", "h264\n(avc)", "mpeg-1", "mpeg-2", "mpeg-4", "mjpeg", "huffyuv", "flv", "wmv1", "wmv2"};
        String[] wmvCodecOptions = {"自动", "wmv1", "wmv2", "h264\n(avc)"};
        String[] mpgCodecOptions = {"自动", "mpeg-1", "mpeg-2"};
        String[] mpg2CodecOptions = {"自动", "mpeg-1", "mpeg-2"};
        String[] mjpegCodecOptions = {"自动", "flv", "mjpeg"};
        String[] f4vCodecOptions = {};

        // addAll copies the elements into these ArrayLists, so these two lists can grow, unlike
        // the fixed-size lists stored as map values.
        videoFormatNames.addAll(Arrays.asList(videoFormatNameArray));
        videoExtensions.addAll(Arrays.asList(videoExtensionArray));
        // Lists from Arrays.asList are fixed-size. Callers reaching them through the maps can set
        // elements, but add or remove throws UnsupportedOperationException.
        // In the order of videoExtensionArray (m4v holds only h264 and mpeg-4, as avi's list
        // offers); the last three name no extension.
        codecOptionsLists.add(Arrays.asList(mp4CodecOptions));
        codecOptionsLists.add(Arrays.asList(aviCodecOptions));
        codecOptionsLists.add(Arrays.asList(movCodecOptions));
        codecOptionsLists.add(Arrays.asList(aviCodecOptions));
        codecOptionsLists.add(Arrays.asList(wmvCodecOptions));
        codecOptionsLists.add(Arrays.asList(mkvCodecOptions));
        codecOptionsLists.add(Arrays.asList(flvCodecOptions));
        codecOptionsLists.add(Arrays.asList(mpgCodecOptions));
        codecOptionsLists.add(Arrays.asList(gifCodecOptions));
        codecOptionsLists.add(Arrays.asList(f4vCodecOptions));
        codecOptionsLists.add(Arrays.asList(wmv2CodecOptions));
        codecOptionsLists.add(Arrays.asList(mpg2CodecOptions));
        codecOptionsLists.add(Arrays.asList(mjpegCodecOptions));
        // The seven entries all wrap the same empty array. There must be at least seven of them
        // for the audio loop below.
        audioSettingsLists.add(Arrays.asList(gifCodecOptions));
        audioSettingsLists.add(Arrays.asList(gifCodecOptions));
        audioSettingsLists.add(Arrays.asList(gifCodecOptions));
        audioSettingsLists.add(Arrays.asList(gifCodecOptions));
        audioSettingsLists.add(Arrays.asList(gifCodecOptions));
        audioSettingsLists.add(Arrays.asList(gifCodecOptions));
        audioSettingsLists.add(Arrays.asList(gifCodecOptions));
        // The loop runs over videoExtensions.size(), which is ten, so codecOptionsLists needs at
        // least ten entries or get(i) throws. For example, i = 3 pairs m4v with the avi list.
        for (int i = 0; i < videoExtensions.size(); i++) {
            codecOptionsByFormat.put(videoExtensions.get(i), codecOptionsLists.get(i));
        }

        // The bound is fixed rather than read from the array. A bound above seven would throw
        // ArrayIndexOutOfBoundsException on audioExtensionArray.
        for (int i = 0; i < 7; i++) {  // 7 = mp3, wav, flac, m4a, wma, aac, ac3 的数量
            audioSettingsByFormat.put(audioExtensionArray[i], audioSettingsLists.get(i));
        }
    }

    /**
     * Returns the shared map itself, not a copy, so a put or remove by one caller is seen by every
     * later caller.
     */
    public static Map<String, List<String>> getAudioSettingsMap() {
        return audioSettingsByFormat;
    }

    /**
     * Returns the live map; looking up an extension that is not in videoExtensions gives null.
     */
    public static Map<String, List<String>> getCodecOptionsByFormat() {
        return codecOptionsByFormat;
    }

    /**
     * The call returns at once; the items arrive later through callback.onVideosLoaded on the main
     * scheduler, once the stream completes. On error only a log line is written and the callback
     * is not called. A null callback means the results are dropped.
     */
    public static void loadAudioList(Context context, String dirPath, VideoListCallback callback) {
        // Only onNext and onComplete touch this list, and both run after observeOn, so all of its
        // writes happen on the main scheduler's thread.
        List<MediaItem> audioList = new ArrayList<>();

        // BUFFER queues every emitted item, so none is dropped while the main thread catches up.
        // The query itself runs inside subscribe, on the io scheduler.
        Flowable.create(
                new FlowableOnSubscribe<MediaItem>() {
                    @Override
                    public void subscribe(FlowableEmitter<MediaItem> emitter) throws Exception {
                        emitAudioFiles(context, dirPath, emitter);
                    }
                },
                BackpressureStrategy.BUFFER
        )
        .subscribeOn(IoSchedulerHolder.getIo())
        .doOnNext(mediaItem -> {
            // The cast relies on emitAudioFiles, which builds only Audio items.
            Audio audio = (Audio) mediaItem;
            String path = audio.getFilePath();

            long size = audio.getSize();
            String duration = audio.getDuration();
            // Probing runs when either value is missing; an item with both a size and a duration
            // passes through unchanged.
            if (size == 0 || TextUtils.isEmpty(duration)) {

                // This runs on the io thread, before observeOn, once for each item that needs
                // it.
                try {
                    // Only JSONException is caught below. A NumberFormatException from
                    // parseDouble, or any other exception, escapes doOnNext and ends the stream
                    // through onError, so the callback then never runs.
                    String probeJson = CommandRunner.getInstance().probeJson(path);
                    JSONObject jsonObject = new JSONObject(probeJson);

                    // Both keys must be present; output that has a format section but no streams
                    // leaves the item as it was.
                    if (jsonObject.has("streams") && jsonObject.has("format")) {
                        String formatJson;

                        formatJson = jsonObject.getString("format");
                        JSONObject formatObject = new JSONObject(formatJson);
                        if (formatObject.has("duration")) {
                            String formatDuration = formatObject.getString("duration");
                            // The cast applies after the multiplication, so fractional
                            // seconds are kept: "12.7" becomes 12700 ms.
                            long durationMs = (long) (Double.parseDouble(formatDuration) * 1000L);
                            // A long argument widens to float, so this calls Math.round(float),
                            // which returns an int. Values up to 16777216 ms, about 4.6 hours,
                            // pass through unchanged.
                            long finalTime = Math.round(durationMs);
                            // The pattern adds hours from one hour up and formats in UTC, so
                            // 3725000 ms shows as "01:02:05".
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(finalTime >= 3600000L ? "HH:mm:ss" : "mm:ss");
                            // Formatting in UTC keeps the device's time zone offset out of the
                            // result; under the local zone the hours would shift. Below one hour
                            // only minutes and seconds show, so 125000 ms gives 02:05.
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                            String formattedDate = simpleDateFormat.format(new Date(finalTime));

                            audio.setDuration(formattedDate);
                            audio.setDurations(durationMs);
                        }
                        if (formatObject.has("size")) {
                            String formatSize = formatObject.getString("size");
                            // The size is parsed as a double and then truncated, so a value
                            // written with a fraction or an exponent still converts; "2048" gives
                            // 2048.
                            double sizeLong = Double.parseDouble(formatSize);
                            audio.setSize((long) sizeLong);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        })
        .observeOn(MainScheduler.getMain())
        .subscribe(new Subscriber<MediaItem>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests everything up front to match the BUFFER strategy, so no further request
                // calls are needed.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(MediaItem mediaItem) {
                // Every item is kept. Unlike the video loader there is no duration filter, so
                // audio whose probe found nothing still appears.
                audioList.add(mediaItem);

            }

            @Override
            public void onError(Throwable t) {
                // onError is terminal: onComplete does not follow, so the items gathered so far
                // never reach the callback.
                Log.e("Morgan", "音频异常 " + t.getMessage());
            }

            @Override
            public void onComplete() {
                // The callback receives the same list instance that onNext filled.
                if (callback != null) {
                    callback.onVideosLoaded(audioList);
                }
            }
        });
    }

    /**
     * Runs on the io scheduler from loadAudioList. Builds an Audio for each matching row, emits it
     * when FileHelper.isFile accepts the path, and then completes the emitter.
     */
    private static void emitAudioFiles(Context context, String path, FlowableEmitter<MediaItem> emitter) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Uri cursorUri = Uri.parse("content://media/external/file");
        // Rows are chosen by path prefix alone, with no mime or media type condition. The prefix
        // also matches sibling names: /sdcard/Music matches /sdcard/Music2/a.mp3.
        Cursor cursor = contentResolver.query(cursorUri, null, MediaStore.Files.FileColumns.DATA + " like ?", new String[]{path + "%"}, null);
        if (cursor != null) {
            try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent.
                // That exception leaves subscribe, reaches the subscriber's onError, and skips
                // emitter.onComplete.
                int videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE));
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                File file = new File(filePath);
                // The time comes from the file, in ms since the epoch, not from the MediaStore
                // row; a missing file gives 0.
                long dateModified = file.lastModified();
                String[] dataPads = GifLoader.toDateParts(dateModified);
                Audio item = new Audio(videoId, title, "", "", filePath, fileName, "", "", fileSize, dataPads, 0, false, dateModified);
                Uri uri = null;
                // From API 24 up, the Uri is a content Uri through the FileProvider authority.
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured paths, which ends the stream through onError. Below API 24 a plain
                // file Uri is built instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "com.solnero.androidvideochanger.fileProvider", new File(filePath));
                } else {
                    uri = Uri.parse("file://" + filePath);
                }
                item.setUri(uri);
                // Audio items get media type 1; the video paths below set 2.
                item.setMediaType(1);
                item.setLastModified(dateModified);

                // The item and its Uri are built before this check, so a row whose file is gone
                // still runs the provider lookup but is not emitted.
                if (FileHelper.isFile(filePath)){
                    emitter.onNext(item);
                }


            }
            } finally {
                // The cursor is closed even when a column lookup throws partway through the rows.
                cursor.close();
            }
        }
        // The emitter completes after the cursor is read, or at once when the query returned no
        // cursor.
        emitter.onComplete();
    }

    /**
     * Emits Video items in two passes that share existingPaths. The first pass reads MediaStore
     * rows under the path prefix; the second scans the directory itself. The order matters,
     * because the scan skips only the paths the first pass has already added.
     */
    private static void queryVideosByPath(Context context, String path, FlowableEmitter<MediaItem> emitter) throws Exception {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = null;
        Set<String> existingPaths = new HashSet<>();
        try {

            // Uses the same prefix LIKE as the audio query, limited here to the video table.
            cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.DATA + " like ?", new String[]{path + "%"}, null);
            while (cursor != null && cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                if (FileHelper.isFile(filePath)) {

                    // The suffix test has no dot, so any path ending in those letters is skipped,
                    // such as clip.gif or mygif. This keeps GIFs out of the video list.
                    if (filePath.toUpperCase(Locale.ROOT).endsWith("GIF")) continue;
                    // HLS playlists are logged and skipped.
                    if (filePath.toUpperCase(Locale.ROOT).endsWith("M3U8")) {
                        Log.e("Morgan", "m3u8Path = " + filePath);
                        continue;
                    }
                    long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                    // The duration is read from the file itself, not from the row. A result that
                    // is not positive leaves videoDuration empty.
                    long duration = ScanUtil.getVideoDuration(filePath);
                    int videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                    String fileName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                    String videoDuration = "";
                    if (duration > 0){
                        // The int cast binds before the division, so 125400 ms becomes
                        // formatDuration(125).
                        videoDuration = GifLoader.formatDuration((int) duration / 1000);
                    }
                    // The MediaStore DATE_MODIFIED value is in seconds, unlike lastModified below,
                    // which is in ms from the file; Video receives both.
                    long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
                    // This reads the same DATA column as filePath, so the two hold the same
                    // string.
                    String realPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                    File file = new File(filePath);
                    long lastModified = file.lastModified();
                    String[] dataPads = GifLoader.toDateParts(lastModified);
                    //create MediaItem
                    Video item = new Video(videoId, filePath, fileName, "", fileSize, dateModified, duration, videoDuration, lastModified, dataPads);
                    Uri uri = null;
                    // Uses the same API 24 split as emitAudioFiles. Here a FileProvider error is
                    // caught by the catch below, and the stream completes with the items emitted
                    // so far.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, "com.solnero.androidvideochanger.fileProvider", new File(realPath));
                    } else {
                        uri = Uri.parse("file://" + realPath);
                    }
                    item.setMediaType(2);

                    item.setLastModified(lastModified);
                    item.setUri(uri);

                    item.setFilePath(realPath);
                    item.setDisplayName(fileName);
                    // 录制服务运行时跳过正在录制的文件
                    if (FileHelper.isFile(realPath)) {
                        // The stored recording path is emitted only while the recorder service is
                        // not running; any other path is emitted in all cases. Both branches
                        // record the path so that the scan pass skips it.
                        if (AppPreferences.INSTANCE.getReccordNamePath().equals(realPath) && (!ScreenSize.INSTANCE.isServiceRunning(context, "com.solnero.androidvideochanger.recorde.service.RecorderService"))) {
                            existingPaths.add(realPath);
                            emitter.onNext(item);
                        } else if (!AppPreferences.INSTANCE.getReccordNamePath().equals(realPath)) {
                            existingPaths.add(realPath);
                            emitter.onNext(item);
                        }
                    }

                }
            }
            // The scan runs inside the try, so an exception during the scan is caught as well and
            // the stream still completes.
            scanFileSystemVideos(context, path, existingPaths, emitter);

            // Any exception above is caught and printed, and the stream then completes with the
            // items already emitted.
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            // Because the exception is caught here, the subscriber never sees onError from this
            // method, and loadVideoList's callback still runs with whatever arrived.
            emitter.onComplete();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Lists only the direct children of path, with no recursion into subfolders. A path already in
     * existingPaths, or one that fails isVideoFilePath, is skipped. Each emitted path is added to
     * the set.
     */
    private static void scanFileSystemVideos(Context context, String path, Set<String> existingPaths, FlowableEmitter<MediaItem> emitter) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        // listFiles returns null when path is not a readable directory; the method then emits
        // nothing.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.isFile()) {
                continue;
            }
            String filePath = file.getAbsolutePath();
            // Deduplication compares strings exactly, so a MediaStore DATA value must match
            // getAbsolutePath character for character for the file to be skipped.
            if (existingPaths.contains(filePath) || !isVideoFilePath(filePath)) {
                continue;
            }

            long duration = ScanUtil.getVideoDuration(filePath);
            String videoDuration = duration > 0 ? GifLoader.formatDuration((int) duration / 1000) : "";
            long dateModified = file.lastModified();
            String[] dataPads = GifLoader.toDateParts(dateModified);
            // No MediaStore row exists for these files, so the id is 0 and both date arguments get
            // the file's ms timestamp.
            Video item = new Video(0, filePath, file.getName(), "", file.length(), dateModified, duration, videoDuration, dateModified, dataPads);
            item.setMediaType(2);
            item.setLastModified(dateModified);
            item.setFilePath(filePath);
            item.setDisplayName(file.getName());
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, "com.solnero.androidvideochanger.fileProvider", file);
            } else {
                uri = Uri.parse("file://" + filePath);
            }
            item.setUri(uri);
            existingPaths.add(filePath);
            emitter.onNext(item);
        }
    }

    /**
     * A case-insensitive suffix test that includes the dot; unlike videoExtensions it leaves gif
     * out. For example, "/a/B.MKV" gives true and "/a/mp4" gives false.
     */
    private static boolean isVideoFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4")
                || lower.endsWith(".avi")
                || lower.endsWith(".mov")
                || lower.endsWith(".m4v")
                || lower.endsWith(".wmv")
                || lower.endsWith(".mkv")
                || lower.endsWith(".flv")
                || lower.endsWith(".mpg")
                || lower.endsWith(".f4v");
    }


    /**
     * Follows the same pattern as loadAudioList: query and probe on the io scheduler, then collect
     * on the main scheduler and call back on completion. Items still without a positive duration
     * after probing are dropped.
     */
    public static void loadVideoList(Context context, String path, VideoListCallback callback) {
        List<MediaItem> videoList = new ArrayList<>();
        Flowable.create((FlowableOnSubscribe<MediaItem>) emitter -> {
            queryVideosByPath(context, path, emitter);
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(IoSchedulerHolder.getIo())
                .doOnNext(mediaItem -> {
                    // The cast relies on queryVideosByPath, whose two passes build only Video
                    // items.
                    Video video = (Video) mediaItem;
                    String filePath = video.getFilePath();
                    long duration = video.getDuration();
                    // setSize below stores the probed format size. Probing runs when the size is 0
                    // or the duration is not positive.
                    long size = video.getSize();
                    if (size == 0 || duration <= 0) {
                        try {

                            // Only JSONException is caught. A NumberFormatException escapes, ends
                            // the stream with onError, and the callback is then not called.
                            String probeJson = CommandRunner.getInstance().probeJson(filePath);
                            JSONObject jsonObject = new JSONObject(probeJson);
                            if (jsonObject.has("streams") && jsonObject.has("format")) {
                                String formatJson = null;
                                formatJson = jsonObject.getString("format");
                                JSONObject formatObject = new JSONObject(formatJson);
                                if (formatObject.has("duration")) {
                                    String formatDuration = formatObject.getString("duration");
                                    // The cast applies after the multiplication: "7.9" becomes
                                    // 7900 ms, and the duration text gets formatDuration(7).
                                    long durationMs = (long) (Double.parseDouble(formatDuration) * 1000L);
                                    video.setDurationText(GifLoader.formatDuration((int) durationMs / 1000));

                                    // onNext tests the duration set here, so a successful probe
                                    // keeps an item that ScanUtil could not time.
                                    video.setDuration(durationMs);
                                }
                                if (formatObject.has("size")) {
                                    String formatSize = formatObject.getString("size");
                                    double sizeLong = Double.parseDouble(formatSize);
                                    video.setSize((long) sizeLong);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .observeOn(MainScheduler.getMain())
                .subscribe(new Subscriber<MediaItem>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(MediaItem mediaItem) {
                        Video video = (Video) mediaItem;

                            // Items whose duration is still 0 or negative never reach the
                            // callback.
                            if (video.getDuration() > 0){
                                videoList.add(video);

                            }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // After an error nothing is delivered to the callback.
                        Log.e("Morgan", "视频异常 " + t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onVideosLoaded(videoList);
                        }
                    }
                });
    }

    /**
     * Each options getter builds a new ArrayList on every call, so a caller may add or remove
     * entries without affecting other callers.
     */
    public static List<String> getFrameRateOptions() {
        String[] frameRates = {
                "60 fps", "50 fps", "30 fps", "25 fps", "24 fps",
                "20 fps", "15 fps", "12 fps",
                "59.94 fps", "29.97 fps", "23.97 fps"
        };
        return new ArrayList<>(Arrays.asList(frameRates));
    }

    public static List<String> getAudioBitrateOptions() {
        String[] bitrates = {
                "320 Kbps", "256 Kbps", "224 Kbps", "192 Kbps", "160 Kbps", "156 Kbps",
                "128 Kbps", "96 Kbps", "80 Kbps", "64 Kbps", "32 Kbps"
        };
        return new ArrayList<>(Arrays.asList(bitrates));
    }

    public static List<String> getAudioSampleRateOptions() {
        String[] sampleRates = {
                "48000 Hz", "44100 Hz", "32000 Hz", "24000 Hz", "22050 Hz",
                "16000 Hz", "12000 Hz", "11025 Hz", "8000 Hz"
        };
        return new ArrayList<>(Arrays.asList(sampleRates));
    }

    /**
     * A three-entry subset of getAudioSampleRateOptions, in the same order.
     */
    public static List<String> getBasicSampleRateOptions() {
        String[] basicSampleRateOptions = {
                "48000 Hz", "44100 Hz", "32000 Hz"
        };
        return new ArrayList<>(Arrays.asList(basicSampleRateOptions));
    }

    // 获取视频比特率选择列表
    public static List<String> getVideoBitrateOptions() {
        String[] bitrates = {
                "15 Mbps", "12 Mbps", "10 Mbps", "8 Mbps", "6 Mbps", "4 Mbps", "3 Mbps", "2 Mbps", "1500 Kbps", "1200 Kbps", "1000 Kbps", "900 Kbps"
        };
        return new ArrayList<>(Arrays.asList(bitrates));
    }
    // 获取一般分辨率选择列表
    public static List<String> getResolutionOptions() {
        String[] resolutions = {
                "240*320", "360*640", "400*720", "480*854", "540*960", "600*1080", "720*1280", "1080*1920"
        };
        return new ArrayList<>(Arrays.asList(resolutions));
    }
    // 获取横屏分辨率选择列表
    public static List<String> getLandscapeResolutionOptions() {
        // The same eight sizes as getResolutionOptions, with each pair reversed and listed from
        // largest to smallest.
        String[] resolutions = {
                "1920*1080", "1280*720", "1080*600", "960*540", "854*480","720*400","640*360","320*240"
        };
        return new ArrayList<>(Arrays.asList(resolutions));
    }
    /**
     * Copies the file at mPathS into the convert directory, asks the media scanner to index the
     * copy, and returns the copy's path. The scan must come after the copy, since it needs the
     * destination path the copy returns.
     */
    public static String saveAndScanFile(Context context, String mPathS) {
        String saveDirPath = FileHelper.getConvertDirPath();
        String destFilePath = FileHelper.copyFile(mPathS, saveDirPath);
        FileHelper.scanMediaFile(context, destFilePath);
        return destFilePath;
    }
    /**
     * Shows a toast and returns without calling the callback when the Uri gives no path, or a path
     * with no existing file. Otherwise the callback runs on the calling thread, and it receives
     * null when buildVideoData fails.
     */
    public static void loadVideoDataFromUri(Context context, Uri uri, VideoDataCallback callback) {
        String path = getPathFromUri(context, uri);
        if (TextUtils.isEmpty(path)) {
            ToastUtils2.showToast("无效的文件");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils2.showToast("无效的文件");
            return;
        }
        VideoData videoData = buildVideoData(file);
        callback.onVideoLoaded(videoData);
    }
    /**
     * Uses the same checks and flow as loadVideoDataFromUri, starting from a path instead of a
     * Uri.
     */
    public static void loadVideoDataFromPath(Context context, String path, VideoDataCallback callback) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils2.showToast("无效的文件");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils2.showToast("无效的文件");
            return;
        }
        VideoData videoData = buildVideoData(file);
        callback.onVideoLoaded(videoData);
    }

    /**
     * Takes the text after the last dot, lowercases it with the default locale, and tests it
     * against videoExtensions. "clip.MP4" and "a.gif" give true; "name." and "name" give false.
     */
    public static boolean hasVideoExtension(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        int index = path.lastIndexOf(".");
        if (index == -1)
            return false;
        if (index + 1 >= path.length())
            return false;
        String videoExt = path.substring(index + 1);
        if (TextUtils.isEmpty(videoExt))
            return false;
        String extSuffix = videoExt.toLowerCase();
        return videoExtensions.contains(extSuffix);
    }
    /**
     * Returns null only when an exception escapes the steps inside the try. fillVideoMetadata
     * catches its own failures, so a failed probe still yields a VideoData.
     */
    public static VideoData buildVideoData(File file) {
        String videoPath = file.getAbsolutePath();
        try {
            VideoData data = new VideoData();
            data.setPath(videoPath);
            data.setName(file.getName());
            data.setSize(file.length());
            int index = videoPath.lastIndexOf(".");
            // With no dot the index is -1, and substring(0) returns the whole path.
            String videoExt = videoPath.substring(index + 1);
            // The thumbnail field receives the extension text, such as "mp4" for /x/a.mp4.
            data.setThumbnail(videoExt);
            // The file's lastModified, in ms, is stored as the creation time; it is 0 when the
            // file is gone.
            data.setCreateTime(file.lastModified());
            MediaFileHelper.fillVideoMetadata(videoPath, data);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Returns null for a null Uri, and otherwise whatever UriPathResolver returns.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        return UriPathResolver.resolvePath(context, uri);
    }
    /**
     * Runs synchronously on the caller's thread. Returns a VideoData for each row whose file
     * exists and is at least one KB in size, with the most recently added first.
     */
    public static List<VideoData> queryLocalVideos(ContentResolver contentResolver) {
        List<VideoData> medias = new ArrayList<>();
        // The eleven placeholders pair index for index with the eleven mime values, so adding a
        // type needs both a placeholder and a value.
        Cursor cursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Video.Media._ID,          // id
                        MediaStore.Video.Media.DATA,         // 路径
                        MediaStore.Video.Media.DURATION,     // 视频时长（毫秒）
                        MediaStore.Video.Media.SIZE,         // 文件大小（字节）
                        MediaStore.Video.Media.DATE_ADDED,   // 添加时间
                        MediaStore.Video.Media.DISPLAY_NAME, //视频名称
                        MediaStore.Video.Media.DATE_MODIFIED
                },
                "mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?",
                new String[]{"video/mp4", "video/avi", "video/x-msvideo", "video/quicktime", "video/x-ms-wmv", "video/m4v", "video/flv",  "video/f4v", "video/isivideo", "video/x-flv", "application/x-shockwave-flash"},
                MediaStore.Video.Media.DATE_ADDED + " DESC "
        );
        if (cursor != null) {
            Log.e("test", cursor.getCount() + "   count");
            try {
            while (cursor.moveToNext()) {
                // getColumnIndex returns -1 for an absent column, but every column read here is in
                // the projection.
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                Log.e("test", path + "   path");
                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }
                long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                // Integer division turns bytes into KB: 1536000 bytes gives 1500, and anything
                // under 1024 bytes gives 0 and is skipped below.
                long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) / 1024;
                if (fileSize < 0) {
                    Log.e("dml", "this video size < 0 $path");
                    // A negative stored size falls back to the file's own length in KB.
                    fileSize = file.length() / 1024;
                }
                if (fileSize <= 0) {
                    continue;
                }

                String name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                if (TextUtils.isEmpty(name)) {
                    name = file.getName();
                }
                cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                String videoPath = file.getAbsolutePath();
                // Uses the same extension rule as buildVideoData. No metadata probe runs in this
                // method, so resolution and bitrate stay unset.
                String videoExt = videoPath.substring(videoPath.lastIndexOf(".") + 1);

                VideoData data = new VideoData();
                data.setName(name);
                // Stores the row's path as read, while the extension comes from the absolute path.
                data.setPath(path);
                data.setDuration(duration);
                data.setSize(fileSize);
                data.setThumbnail(videoExt);
                data.setCreateTime(file.lastModified());
                medias.add(data);
            }
            } finally {
                cursor.close();
            }
        }
        return medias;
    }
    /**
     * Only the file and content schemes resolve; any other scheme leaves path empty and ends at
     * the toast. The scheme must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public static void loadVideoDataFromUriScheme(Context context, Uri uri, VideoDataCallback callback) {
        String path = "";
        switch (uri.getScheme()) {
            case "file":
                // For a file Uri, the Uri's path part is used directly.
                path = new File(uri.getPath()).getAbsolutePath();
                break;
            case "content":
                path = UriPathResolver.resolveContentPath(context, uri);
                break;
        }
        if (TextUtils.isEmpty(path)) {
            ToastUtils2.showToast("无效的文件");
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ToastUtils2.showToast("无效的文件");
            return;
        }
        VideoData videoData = buildVideoData(file);
        callback.onVideoLoaded(videoData);
    }
    /**
     * Writes the resolution into sourceResolution and outputResolution as "a*b", the bitrate in kbps into
     * sourceBitrateKbps and the duration in ms. Any failure is logged and sourceBitrateKbps set to null, while
     * fields set before the failure keep their values.
     */
    public static void fillVideoMetadata(String videoPath, VideoData data) {
        // A null data returns at once, before any probe runs.
        if (data == null) {
            return;
        }
        try {

            String probeJson = CommandRunner.getInstance().probeJson(videoPath);
            JSONObject jsonObject = new JSONObject(probeJson);
            // Without a streams key, the platform retriever is used instead; that branch returns
            // before the JSON branch runs.
            if (!jsonObject.has("streams")) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                retriever.setDataSource(videoPath);
                String bitrate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                String temp1 = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);//宽
                String temp2 = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);//高
                String width = "";
                String height = "";
                // parseInt throws NumberFormatException when either dimension is missing, and the
                // outer catch handles it. After this branch, width holds the longer side.
                if (Integer.parseInt(temp1) > Integer.parseInt(temp2)) {
                    width = temp1;
                    height = temp2;
                } else {
                    width = temp2;
                    height = temp1;
                }
                String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                // With rotation 90 the shorter side comes first; otherwise temp1 and temp2 keep
                // the reported width and height. 1920 wide by 1080 high gives "1080*1920" at
                // rotation 90 and "1920*1080" at rotation 0.
                if ("90".equals(rotation)) {
                    //翻转：短边在前
                    temp1 = height;
                    temp2 = width;
                }

                data.setSourceResolution(temp1 + "*" + temp2);
                data.setOutputResolution(temp1 + "*" + temp2);
                // The bitrate in bps is divided by 1000 using int division: 2500000 gives "2500".
                data.setSourceBitrateKbps("" + Integer.parseInt(bitrate) / 1000);
                // The retriever's duration is already in ms, so it is stored as it is.
                data.setDuration(Long.parseLong(duration));
                data.setCategory(1);
                } finally {
                    // release runs even when parsing throws, before the outer catch logs the
                    // error.
                    retriever.release();
                }
                return;
            }
            JSONArray channels = new JSONArray(jsonObject.getString("streams"));
            // These defaults of "0" mean a file with no video stream ends as "0*0".
            String temp1 = "0",temp2 = "0",width = "0", height = "0";
            // Each video stream overwrites width and height, so the last video stream in the array
            // decides the result.
            for (int i = 0; i < channels.length(); i++) {
                JSONObject channel = channels.getJSONObject(i);
                if (channel.has("codec_type")) {
                    String codecType = channel.getString("codec_type");
                    if ("video".equals(codecType)) {
                        temp1 = channel.getString("width");
                        temp2 = channel.getString("height");
                        // This first assignment puts the shorter side in width.
                        if (Integer.parseInt(temp1) > Integer.parseInt(temp2)) {
                            height = temp1;
                            width = temp2;
                        } else {
                            width = temp1;
                            height = temp2;
                        }
                        if (channel.has("tags")) {
                            String tags = channel.getString("tags");
                            JSONObject tagsObject = new JSONObject(tags);
                            if (tagsObject.has("rotate")) {
                                String rotation = tagsObject.getString("rotate");
                                // With rotate 90 the loop continues and keeps the shorter side
                                // first: 1920x1080 tagged 90 gives "1080*1920". Without the tag,
                                // the two lines below restore the stream's own order and give
                                // "1920*1080".
                                if ("90".equals(rotation)) {
                                    //翻转：保留短边在前
                                    continue;
                                }
                            }
                        }
                        width = temp1;
                        height = temp2;

                    }
                }
            }

            String formatJson = null;
            String duration = null;
            String bitrate = null;
            // A missing format key leaves duration and bitrate null, so only resolution and
            // category are set.
            if (jsonObject.has("format")) {
                formatJson = jsonObject.getString("format");
                JSONObject formatObject = new JSONObject(formatJson);
                if (formatObject.has("duration")) {
                    duration = formatObject.getString("duration");
                }
                if (formatObject.has("bit_rate")) {
                    bitrate = formatObject.getString("bit_rate");
                }
            }

            data.setSourceResolution(width + "*" + height);
            data.setOutputResolution(width + "*" + height);
            // sourceBitrateKbps and duration are set only when both bit_rate and duration are present.
            // Duration keeps its fraction, so "12.7" gives 12700 ms. A bit_rate above
            // Integer.MAX_VALUE makes parseInt throw and lands in the catch.
            if (!TextUtils.isEmpty(duration) && !TextUtils.isEmpty(bitrate)) {
                // A bit_rate of "4000000" gives "4000".
                data.setSourceBitrateKbps("" + Integer.parseInt(bitrate) / 1000);
                data.setDuration((long) (Double.parseDouble(duration) * 1000));
            }
            // Category 1 is set on success in both branches, but not when an exception reaches the
            // catch.
            data.setCategory(1);
        } catch (Exception fileException) {
            Log.e("Morgan", "fileException = " + fileException.getMessage());
            data.setSourceBitrateKbps(null);
        }
    }
    /**
     * Delivers one VideoData. The loaders above call it on their calling thread and may pass null.
     */
    public interface VideoDataCallback {
        void onVideoLoaded(VideoData data);
    }

    /**
     * Receives the list built on the main scheduler after the stream completes.
     */
    public interface VideoListCallback {
        void onVideosLoaded(List<MediaItem> videoList);
    }
}
