/*
 * Drives one screen-recording session at a time through ScreenRecordManager and turns its outcome
 * into local broadcasts and float-window updates. initConfig builds a RecSdkConfig from stored
 * settings and the display. startRecord then checks free space, creates the output target (a
 * pending MediaStore entry on Android 10 and above, a plain file below) and starts the SDK with a
 * callback. The callback names each split clip, reports progress, stops recording when space runs
 * low, and on finish either completes at once or, for files, first converts clips lacking audio on
 * a background thread. The singleton's fields and the static failedUris list hold per-session
 * state that resetState empties at the end.
 */
package app.recorder;

import com.solnero.androidvideochanger.R;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.convert2.ConvertNotification;
import app.convert2.VideoConvertHandler;
import app.screenrecord.SdkEntry2;

import com.sr.core.RecSdkConfig;
import com.sr.core.ScreenRecordManager;
import com.sr.uisdk.utils.convert.ConvertService;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录屏Helper
 */
public class RecordHelper {

    /**
     * Lazily created by getInstance, so every field below outlives a single session and must be
     * reset by startRecord or resetState.
     */
    private static RecordHelper instance;
    /**
     * Set true by startRecord and back to false by onRecordBegin, onGetRecordStatus,
     * sendRecordFailed and finishRecord; isRecording returns it.
     */
    private boolean recording = false;
    private boolean useMediaStore;
    private FileOutputStream outputStream;
    private String outputFileName;
    private String outputPath;
    private String testFlvPath;
    /**
     * Last status value passed to onGetRecordStatus, reset to 0 when a session starts;
     * getRecordStatus returns it.
     */
    private int recordStatus;
    /**
     * Checked both before starting and every time the status advances by more than 5000 during
     * recording.
     */
    private int minFreeMB = 200;// 剩余空间低于该值时不录制或停止录制
    /**
     * Main output plus every clip handed to the SDK, mirrored into SdkEntry2 on each addition so
     * the stored list matches this one.
     */
    private List<String> recordedPaths = new ArrayList<>();
    /**
     * Static MediaStore uris still pending from a session; clearFailed deletes those whose
     * IS_PENDING is still 1, and resetState empties the list once a session ends.
     */
    public static List<String> failedUris = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * first calls getInstance; the conversion callbacks post their UI work here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };
    /**
     * Numbers split clips from 1 upward; startRecord resets it so clip names restart for every
     * session.
     */
    private int clipCounter = 0;

    public static RecordHelper getInstance() {
        if (null == instance) {
            instance = new RecordHelper();
        }
        return instance;
    }

    /**
     * Free space in MB on the volume holding MediaFileUtils.getBaseDir(), compared against
     * minFreeMB.
     */
    private long getFreeSpaceMB() {
        return FileUtils.getAvailableMB(MediaFileUtils.getBaseDir());
    }

    /**
     * orientation 为 1 时输出横向尺寸，其余输出纵向尺寸
     */
    private void applyRotatedSize(int orientation, int width, int height, RecSdkConfig config) {
        // Orientation 1 puts the longer side first: width 720, height 1280 becomes 1280x720; any
        // other value gives 720x1280.
        if (orientation == 1) {
            if (width > height) {
                config.setSize(width, height);
            } else {
                config.setSize(height, width);
            }
        } else {
            if (width > height) {
                config.setSize(height, width);
            } else {
                config.setSize(width, height);
            }
        }
    }

    /**
     * Runs on every failure and before each MediaStore session starts, so pending entries left by
     * earlier failed sessions are removed before a new one is inserted.
     */
    private void clearFailed(Context context) {
        int count = failedUris.size();
        Log.e("RecordHelper", "clearFailed: " + failedUris);
        for (int i = 0; i < count; i++) {
            try {
                Uri uri = Uri.parse(failedUris.get(i));
                // The pending-state query runs only on API 26 and above; on older releases the
                // loop does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try (Cursor cursor = context.getContentResolver().query(uri, null, null, null)) {
                        if (cursor != null && cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                int v = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.IS_PENDING));
                                Log.e("RecordHelper", "clearFailed: delete file  " + v + " " + uri);
                                // Only entries still marked pending are deleted, so a recording
                                // that was completed under the same uri is left alone.
                                if (v == 1) {
                                    int deleted = context.getContentResolver().delete(uri, null, null);
                                    Log.e("RecordHelper", "clearFailed: delete ok , " + deleted);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始录屏
     */
    public void startRecord(Context context, RecSdkConfig config) {
        // Status and the recorded list are reset before the free-space check, so a session refused
        // for low space still leaves no stale paths behind.
        this.recordStatus = 0;
        this.recording = true;
        // MediaStore output needs RELATIVE_PATH and IS_PENDING, which exist from API 29; older
        // releases write directly to a file path.
        this.useMediaStore = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        recordedPaths.clear();
        SdkEntry2.saveRecordingList(null);

        // An early return here happens before the SDK is called, so no callback will follow;
        // sendRecordFailed reports the refusal with code -13.
        long freeSpaceMB = getFreeSpaceMB();
        if (freeSpaceMB < minFreeMB) {
            sendRecordFailed(context, -13,
                    "The remaining disk capacity " + freeSpaceMB + "M,less than " + minFreeMB + "M");
            return;
        }
        // Data callbacks are turned off, so onGetData is not expected to receive stream bytes for
        // this config.
        config.enableDataCallback(false);

        if (useMediaStore) {
            clearFailed(context);
            outputFileName = MediaFileUtils.buildVideoFileName("mp4");
            ContentValues contentValues = MediaValues.buildContentValues(config.getWidth(), config.getHeight(),
                    0, context.getString(R.string.app_name),
                    outputFileName);
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, SdkEntry2.getRootPath());
            // The entry stays pending until finished; adding its uri to failedUris below lets
            // clearFailed delete it if the session never completes.
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 1);
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);

            LogUtil.i("RecordHelper", "startRec: " + uri);
            if (uri == null) {
                sendRecordFailed(context, -14, "uri is null");
                return;
            } else {
                outputPath = uri.toString();
                failedUris.add(outputPath);
            }

        } else {
            outputPath = MediaFileUtils.createVideoFile("mp4");
        }

        // The SDK receives a content uri string in MediaStore mode and an absolute file path
        // otherwise; the same string is the first entry in recordedPaths.
        config.setVideoPath(outputPath);
        clipCounter = 0;
        addRecordedPath(outputPath);
        testFlvPath = null;

        // Callback methods run in SDK order: clips are requested by getClipPath as the recording
        // splits, status arrives repeatedly, and the session ends in either onRecordFinished or
        // onRecordFailed.
        ScreenRecordManager.startRecording(context, config, new ScreenRecordManager.RecordCallback() {

            private long recordTime = 0;

            // Each split gets a new target beside the main output: a new pending entry under the
            // same relative path, or a sibling file in the same directory, recorded before it is
            // returned.
            @Override
            public String getClipPath() {
                String clipPath;
                if (useMediaStore) {
                    clipPath = createClipPath(context, true, outputFileName, SdkEntry2.getRootPath());
                } else {
                    File file = new File(outputPath);
                    clipPath = createClipPath(context, false, file.getName(), file.getParent());
                }
                addRecordedPath(clipPath);
                return clipPath;
            }

            @Override
            public void onRecordBegin() {
                recording = false;
                FloatWindowManager.getInstance().setRecording(true);
                Intent intent = new Intent("action_record_begin");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }

            @Override
            public void onRecordFinished(ArrayList<String> list) {
                Log.i("RecordHelper", "onRecordSuccess: " + list + " true mTestFlv:" + testFlvPath);
                closeOutputStream();

                // MediaStore output skips the audio check and conversion; file output goes through
                // processRecords, which may convert before finishing.
                if (useMediaStore) {
                    finishRecord(context, list, true);
                } else {
                    processRecords(context, list);
                }
            }

            // Stops through SdkEntry2 rather than returning, so the session still ends through the
            // normal finish callback.
            private void checkFreeSpace() {
                long freeSpaceMB = getFreeSpaceMB();
                if (freeSpaceMB < minFreeMB) {
                    String msg = "The remaining disk capacity " + freeSpaceMB + "M,less than " + minFreeMB
                            + "M, the recording will be stopped forcibly";
                    Log.e("RecordHelper", "checkSDFree: " + msg);
                    SdkEntry2.stopRecording(context);
                }
            }

            @Override
            public void onRecordFailed(int errorCode, String msg) {
                // resetState also empties failedUris, so this session's pending uris are cleared
                // before it runs.
                closeOutputStream();
                clearFailed(context);
                resetState();
                Log.e("RecordHelper", "onRecordFailed: " + errorCode + " >" + msg);
                sendRecordFailed(context, errorCode, msg);
            }

            @Override
            public void onGetRecordStatus(int status) {
                recording = false;
                recordStatus = status;
                FloatWindowManager.getInstance().setProgress(status);
                Intent intentRecordStatus = new Intent("action_record_status");
                intentRecordStatus.putExtra("intent_extra_progress", status);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentRecordStatus);
                // The free-space check is throttled: with recordTime 0, status 5001 triggers it
                // and sets recordTime to 5001, so the next check waits for a status above 10001.
                if (status - recordTime > 5000L) {
                    checkFreeSpace();
                    recordTime = status;
                }
            }

            @Override
            public void onGetData(byte[] data, int len) {
                //接收到的码流
                if (outputStream != null) {
                    try {
                        outputStream.write(data, 0, data.length);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * 根据当前设置生成录制配置
     */
    public RecSdkConfig initConfig(Context context, RectF clip) {
        // Quality is the shorter output side before fixOutputSize: 480 by default, 720 or 1080 for
        // levels 1 and 2.
        RecSdkConfig config = new RecSdkConfig();
        int quality = 480;

        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        // 获取屏幕的原始高度、宽度
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(realDisplayMetrics);

        // Bit rates are given in bits per second, so level 2 asks for 8,192,000.
        int qualityLevel = RecorderConfig2.getQuality();
        if (qualityLevel == 2) {
            // 视频尺寸质量高
            quality = 1080;
            config.setFrameRate(30);
            config.setVideoBitRate(8192 * 1000);
        } else if (qualityLevel == 1) {
            // 视频尺寸质量中
            quality = 720;
            config.setFrameRate(30);
            config.setVideoBitRate(6144 * 1000);
        } else {
            // 视频尺寸质量低
            config.setFrameRate(24);
            config.setVideoBitRate(4096 * 1000);
        }

        // Scale is width divided by height; below 1 means a portrait output.
        float scale = 1.0f;
        int orientation = RecorderConfig2.getOrientation();

        // 录制范围
        if (null == clip || clip.isEmpty()) {
            // 未指定录制范围,全屏录制
            config.setClipRect(null);
            // The + 0.f forces float division; a 1080x2400 screen gives 0.45.
            scale = realDisplayMetrics.widthPixels / (realDisplayMetrics.heightPixels + 0.f);
        } else {
            // 指定录制范围,根据录制范围决定视频显示方向
            config.setClipRect(clip);
            // Clip coordinates are fractions of the screen, so a clip 0.5 wide on a 1080-pixel
            // screen measures 540 pixels.
            float screenWidth = clip.width() * realDisplayMetrics.widthPixels;
            float screenHeight = clip.height() * realDisplayMetrics.heightPixels;

            Log.e("RecordHelper", "initConfig: " + screenWidth + "*" + screenHeight + " >" + (realDisplayMetrics.widthPixels / (realDisplayMetrics.heightPixels + 0.f)));
            // Only when no orientation is chosen does the clip's own shape decide the aspect;
            // otherwise the full screen's ratio is used and the orientation turns it below.
            if (orientation == 0) {
                scale = screenWidth / screenHeight;
            } else {
                scale = realDisplayMetrics.widthPixels / (realDisplayMetrics.heightPixels + 0.f);
            }
        }

        LogUtil.e("RecordHelper", "initConfig: " + realDisplayMetrics + " >" + scale);
        int outputWidth, outputHeight;
        // Quality fixes the short side: at 720 with scale 0.45, width is 720 and height is
        // (int)(720 / 0.45) = 1600 before fixOutputSize adjusts the pair.
        if (scale < 1) {
            outputWidth = quality;
            outputHeight = (int) (outputWidth / scale);
        } else {
            outputHeight = quality;
            outputWidth = (int) (outputHeight * scale);
        }
        Size2 size2 = new Size2(outputWidth, outputHeight);
        MediaUtils.fixOutputSize(size2, false);

        outputWidth = size2.getWidth();
        outputHeight = size2.getHeight();
        LogUtil.e("RecordHelper", "initConfig: 修正后的输出size：" + size2);

        if (clip != null && !clip.isEmpty()) {
            // 需要录制部分区域
            if (orientation == 0) {
                // 用户没有指定具体方向
                config.setSize(outputWidth, outputHeight);
            } else {
                applyRotatedSize(orientation, outputWidth, outputHeight, config);
            }
        } else {
            // 需要录制全屏区域
            if (orientation == 0) {
                // 用户没有指定具体方向,则根据屏幕旋转计算
                int rotation = defaultDisplay.getRotation();
                // For full-screen capture with no chosen orientation, a display turned 90 or 270
                // degrees records landscape (1) and any other rotation portrait (2).
                if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
                    orientation = 1;
                } else {
                    orientation = 2;
                }
            }
            applyRotatedSize(orientation, outputWidth, outputHeight, config);
        }

        // Runs after the size is set, because the watermark uses the final longer side and the
        // width-to-height ratio of the config.
        addWatermark(context, Math.max(config.getWidth(), config.getHeight()), config.getWidth() / (float) config.getHeight(), config);

        // 音频配置，包含 音频源/静音状态
        config.setAudioSource(MediaUtils.toMediaStoreType(RecorderConfig2.getAudioSource()));
        config.setMute(RecorderConfig2.isMuted());
        // Both lists are indexed by stored settings, so each stored index must be within its list
        // or get throws.
        EffectItem effectItem = OptionLists.getEffectItems(context).get(RecorderConfig2.getEffect());
        config.setFilterType(effectItem.getFilterType());
        NsItem nsItem = OptionLists.getNoiseLevelItems(context).get(RecorderConfig2.getNoiseSuppression());
        config.setNsLevel(nsItem.getLevel());

        Log.e("RecordHelper", "initConfig: " + RecorderConfig2.isRemoveBorder());
        config.enableRemoveVideoBorder(RecorderConfig2.isRemoveBorder());
        // 视频分割
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The split size passed to the SDK differs by release, one value from API 30 and
            // another below it.
            config.setSplitSize(0x186a0);
        } else {
            config.setSplitSize(0xdac);
        }
        LogUtil.i("RecordHelper", "initConfig: " + config);
        return config;
    }

    /**
     * 录制结束，必要时先在后台转换视频
     */
    private void processRecords(Context context, ArrayList<String> list) {
        // Conversion happens only when at least one clip lacks audio; otherwise finishing is
        // immediate and no progress UI appears.
        if (VideoConvertHandler.anyMissingAudio(list)) {
            FloatButtonManager.getInstance().start(context);
            FloatButtonManager.getInstance().setProgress(0);
            Intent process = new Intent("action_record_end_process_start");
            LocalBroadcastManager.getInstance(context).sendBroadcast(process);

            // The conversion service is started before work is queued and is stopped in
            // finishConvert once the handler runs it.
            ScreenRecordManager.startServiceCompat(context, new Intent(context, ConvertService.class));
            ThreadPoolUtils.executeEx(() -> convertInBackground(list, context));
        } else {
            finishRecord(context, list, true);
        }
    }

    /**
     * The conversion itself runs on the thread pool; each progress and result callback broadcasts
     * at once, while the notification, float button and finish steps are posted to the handler.
     */
    private void convertInBackground(ArrayList list, Context context) {
        new VideoConvertHandler(list).start(new VideoConvertHandler.ConvertProgressListener() {
            @Override
            public void onProgress(float progress) {
                Intent processIntent = new Intent("action_record_end_process_progress");
                processIntent.putExtra("intent_extra_progress", progress);
                LocalBroadcastManager.getInstance(context).sendBroadcast(processIntent);

                handler.post(() -> updateConvertProgress(context, progress));
            }

            @Override
            public void onResult(int result) {
                Log.e("RecordHelper", "onResult: " + result);
                // The result code is only logged; every result leads to finishConvert and
                // finishRecord with the same list.
                handler.post(() -> finishConvert(context, list));
            }

            private static void updateConvertProgress(Context context, float progress) {
                ConvertNotification.getInstance().show(context, progress);
                FloatButtonManager.getInstance().setProgress(progress);
            }

            private void finishConvert(Context context, ArrayList list) {
                context.stopService(new Intent(context, ConvertService.class));
                FloatButtonManager.getInstance().hide();
                Intent intentAudioProcess = new Intent("action_record_end_process_end");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentAudioProcess);

                finishRecord(context, list, true);
            }
        });
    }

    /**
     * Called once per session on success, both directly for MediaStore output and after conversion
     * for files; the paths list is sent unchanged in two broadcasts.
     */
    private void finishRecord(Context context, ArrayList<String> paths, boolean checkStatus) {
        if (checkStatus) {
            // 扫描视频文件
            for (int i = 0, len = paths.size(); i < len; i++) {
                MediaUtils.updateMediaMetadata(context, paths.get(i));
            }
        }
        // Clearing failedUris here keeps the completed session's entries out of the next
        // clearFailed pass.
        resetState();

        recording = false;
        Intent intent = new Intent("action_record_end");
        intent.putStringArrayListExtra("intent_extra_end", paths);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        FloatWindowManager.getInstance().setProgress(0);
        FloatWindowManager.getInstance().setRecording(false);
        if (FloatWindowManager.getInstance().isShown()) {
            FloatWindowManager.getInstance().refreshFloatView();
        }

        Intent successIntent = new Intent("action_sr_record_success");
        successIntent.putStringArrayListExtra("param_sr_path", paths);
        LocalBroadcastManager.getInstance(context).sendBroadcast(successIntent);
    }

    /**
     * Increments the shared counter before naming, so the first clip of a session is numbered 1.
     */
    private String createClipPath(Context context, boolean useMediaStore, String outputFileName, String outputPath) {
        clipCounter++;
        if (useMediaStore) {
            ContentValues values = MediaValues.buildContentValues(0, 0, 0,
                    context.getString(R.string.app_name), buildClipName(outputFileName, clipCounter));
            values.put(MediaStore.Video.Media.RELATIVE_PATH, outputPath);
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            return uri.toString();
        } else {
            return new File(outputPath, buildClipName(outputFileName, clipCounter)).getAbsolutePath();
        }
    }

    /**
     * Empties the local list, the stored recording list and the static failedUris together, so all
     * three stay in step.
     */
    private void resetState() {
        recordedPaths.clear();
        SdkEntry2.saveRecordingList(null);
        failedUris.clear();
    }

    private void addRecordedPath(String path) {
        recordedPaths.add(path);
        SdkEntry2.saveRecordingList(recordedPaths);
    }

    /**
     * Splits at the first dot: "video.mp4" with index 2 gives "video_2.mp4", "a.b.mp4" gives
     * "a_2.b.mp4", and a name without a dot such as "clip" gives "clip_2.mp4".
     */
    private String buildClipName(String outputFileName, int index) {
        if (outputFileName.contains(".")) {
            int position = outputFileName.indexOf(".");
            return outputFileName.substring(0, position)
                    + "_" + index
                    + outputFileName.substring(position);
        } else {
            return outputFileName + "_" + index + ".mp4";
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    /**
     * The finally block nulls the stream even when close throws, so later onGetData calls write
     * nothing and a second close does nothing.
     */
    private void closeOutputStream() {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                outputStream = null;
            }
        }
    }

    /**
     * Resets the float window to idle and broadcasts the code and message; code -5 also shows a
     * toast.
     */
    private void sendRecordFailed(Context context, int errorCode, String msg) {
        recording = false;
        FloatWindowManager.getInstance().setProgress(0);
        FloatWindowManager.getInstance().setRecording(false);
        if (errorCode == -5) {
            Toast.makeText(context, context.getString(R.string.sr_auth_activity), Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent("action_record_failed");
        intent.putExtra("intent_extra_failed_code", errorCode);
        intent.putExtra("intent_extra_failed_msg", msg);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns the watermark's box as fractions of the frame anchored at the bottom-right corner
     * (right and bottom are 1), or null if the calculation throws.
     */
    private RectF computeWatermarkRect(Bitmap icon, int videoExportWidth, float videoRatio) {
        float videoWidth;
        float videoExportHeight;
        // The given size is the longer side: ratio at least 1 makes it the width, otherwise the
        // height, and the other side follows from the ratio.
        if (videoRatio >= 1) {
            videoWidth = videoExportWidth;
            videoExportHeight = videoWidth / videoRatio;
        } else {
            videoExportHeight = videoExportWidth;
            videoWidth = videoExportHeight * videoRatio;
        }
        try {
            float playerWidth = videoWidth;
            float playerHeight = videoExportHeight;

            // The icon is scaled against a 720-wide reference: a 100x50 icon on a 1280x720 frame
            // gives wid = 177 and hei = (int)(177 / 2.0) = 88.
            int wid = (int) (icon.getWidth() * playerWidth / 720);
            int hei = (int) (wid / (icon.getWidth() / (icon.getHeight() + 0f)));

            // Continuing that example, left = 1103 / 1280 ≈ 0.862 and top = 632 / 720 ≈ 0.878.
            float rt = (int) (playerWidth - wid) / playerWidth;
            float lb = (int) (playerHeight - hei) / playerHeight;

            return new RectF(rt, lb, 1, 1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A watermark is added only when the stored OSD setting is 0; otherwise the config keeps no
     * watermark.
     */
    private void addWatermark(Context context, int size, float aspect, RecSdkConfig config) {
        if (RecorderConfig2.getOsd() == 0) {
            File file = new File(context.getCacheDir(), "watermark.png");
            String watermarkPath = file.getAbsolutePath();
            // The asset is copied to the cache only once, and later sessions reuse that copy.
            if (!file.exists()) {
                CoreUtils.assetRes2File(context.getAssets(), "watermark.png", watermarkPath);
            }
            if (FileUtils.isExist(watermarkPath)) {
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(watermarkPath);
                    RectF watermarkRect = computeWatermarkRect(bitmap, size, aspect);
                    config.setWatermark(watermarkPath, watermarkRect);
                    // The bitmap is needed only to measure the icon; the config keeps the file
                    // path, so it is recycled right away.
                    bitmap.recycle();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
