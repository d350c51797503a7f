/*
 * Static helpers for recording and export. They read a clip's duration and size with
 * MediaMetadataRetriever and write them back to MediaStore, clamp an output size to the device's
 * H.264 encoder limits, report storage in MB, and drive runtime and notification permission
 * prompts. Strings starting with "content" or "file" are opened through the ContentResolver; other
 * paths go to the retriever as they are. readVideoInfo feeds updateMediaMetadata, and
 * findEncoderCapabilities plus alignTo feed fixOutputSize. Several methods catch their own
 * exceptions, print them and return a fallback (null, 0 or placeholder dimensions) instead of
 * throwing.
 */
package app.recorder;

import com.solnero.androidvideochanger.R;
import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Range;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alvaza.base.lib.utils.CoreUriUtils;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

import media.VideoInfo;

public class MediaUtils {
    /**
     * 获取视频信息
     */
    public static VideoInfo readVideoInfo(Context context, String path) {
        // Duration is in milliseconds, as the retriever reports it. Any RuntimeException is
        // caught, including the NumberFormatException that Integer.parseInt throws on a missing
        // (null) key, and the result is then the placeholder VideoInfo(1, 100, 100), never null.
        MediaMetadataRetriever mmr = null;
        ParcelFileDescriptor pfd = null;
        try {
            mmr = new MediaMetadataRetriever();
            pfd = openParcelFileDescriptor(context, path);
            if (pfd != null) {
                mmr.setDataSource(pfd.getFileDescriptor());
            } else {
                mmr.setDataSource(path);
            }

            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            return new VideoInfo(Integer.parseInt(duration), Integer.parseInt(width), Integer.parseInt(height));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new VideoInfo(1, 100, 100);
        } finally {
            // Retriever and descriptor are released in separate try blocks, so a failure closing
            // one still lets the other close.
            try {
                if (mmr != null) {
                    mmr.release();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (pfd != null) {
                    pfd.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Because && binds tighter than ||, the test reads: empty, or neither prefix. Such strings,
     * and any failure to open read-only, give null, so readVideoInfo falls back to
     * setDataSource(String).
     */
    private static ParcelFileDescriptor openParcelFileDescriptor(Context context, String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("content") && !path.startsWith("file")) {
            return null;
        }
        try {
            return context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 更新媒体库中的视频信息
     */
    public static void updateMediaMetadata(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Reading happens before the version check, so below API 29 the values are read and then
        // dropped with no update.
        VideoInfo rs = readVideoInfo(context, path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CoreUriUtils.isUri(path)) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.WIDTH, rs.getWidth());
            values.put(MediaStore.Video.Media.HEIGHT, rs.getHeight());
            values.put(MediaStore.Video.Media.DURATION, rs.getDuration());
            // IS_PENDING 0 publishes a pending MediaStore entry in the same update as the
            // dimensions. If the read failed, the placeholder 1 ms and 100x100 values are what get
            // written.
            values.put(MediaStore.Video.Media.IS_PENDING, 0);
            try {
                context.getContentResolver().update(Uri.parse(path), values, null, null);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 找到编码的VideoCapabilities
     */
    public static MediaCodecInfo.VideoCapabilities findEncoderCapabilities(String mime) {
        // Returns the video capabilities of the first encoder, in MediaCodecList index order, that
        // lists mime (case-insensitive). Returns null below API 21 or when no encoder matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (int index = 0; index < MediaCodecList.getCodecCount(); index++) {
                MediaCodecInfo mediaCodecInfo = MediaCodecList.getCodecInfoAt(index);
                if (mediaCodecInfo.isEncoder()) {
                    for (String type : mediaCodecInfo.getSupportedTypes()) {
                        if (mime.equalsIgnoreCase(type)) {
                            return mediaCodecInfo.getCapabilitiesForType(mime).getVideoCapabilities();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Traced mapping: 0 gives 1 on every API level. 1 or 2 give 1 below API 29; from API 29, 1
     * gives 2 and 2 gives 3. Any other value gives 0.
     */
    public static int toMediaStoreType(int type) {
        if (type == 1 || type == 2) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return 1;
            }

            if (type == 1) {
                return 2;
            }
            if (type == 2) {
                return 3;
            }
        } else if (type == 0) {
            return 1;
        }

        return 0;
    }

    /**
     * 获取可用存储空间
     *
     * @return 存储空间大小   MB
     */
    public static long getAvailableSpaceMb(String path) {
        // Any StatFs exception, such as for a missing path, reports 0. The two divisions truncate:
        // 1,572,864 bytes gives 1 MB.
        try {
            StatFs fs = new StatFs(path);
            return fs.getAvailableBytes() / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Each permission that is still denied maps to a localized label, and the labels are joined
     * with "、" into sr_permission_alert_msg. Permissions without a branch add nothing, and if
     * every permission is granted the message gets an empty string.
     */
    public static String buildPermissionMessage(Context context, String[] permissions) {
        String buildPermission = "";
        StringBuffer permissionBuf = new StringBuffer();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                    permissionBuf.append(context.getString(R.string.sr_permission_write_external_storage) + "、");
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    // Read storage reuses the write-storage label and is skipped when that label
                    // is already in the buffer.
                    String msg = context.getString(R.string.sr_permission_write_external_storage);
                    if (!permissionBuf.toString().contains(msg)) {
                        permissionBuf.append(msg + "、");
                    }
                } else if (Manifest.permission.CAMERA.equals(permission)) {
                    permissionBuf.append(context.getString(R.string.sr_permission_camera) + "、");
                } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                    permissionBuf.append(context.getString(R.string.sr_permission_record_audio) + "、");
                } else if (Manifest.permission.READ_MEDIA_VIDEO.equals(permission)) {
                    permissionBuf.append(context.getString(R.string.sr_permission_read_video) + "、");
                } else if (Manifest.permission.READ_MEDIA_IMAGES.equals(permission)) {
                    permissionBuf.append(context.getString(R.string.sr_permission_read_photo) + "、");
                } else if (Manifest.permission.READ_MEDIA_AUDIO.equals(permission)) {
                    permissionBuf.append(context.getString(R.string.sr_permission_read_audio) + "、");
                }
            }
        }
        buildPermission = permissionBuf.toString();

        if (buildPermission.endsWith("、")) {
            buildPermission = buildPermission.substring(0, buildPermission.length() - 1);
        }

        return context.getString(R.string.sr_permission_alert_msg, buildPermission);
    }

    /**
     * The Context must be an Activity. Any other Context raises a ClassCastException, which is
     * caught and printed, so nothing opens.
     */
    public static void openAppSettings(Context context, String packName, int requestCode) {
        try {
            Uri packageURI = Uri.parse("package:" + packName);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取总存储空间   MB
     */
    public static long getTotalSpaceMb(String path) {
        // Same truncating bytes-to-MB rule and 0-on-failure result as getAvailableSpaceMb, but for
        // the whole volume.
        try {
            StatFs fs = new StatFs(path);
            return fs.getTotalBytes() / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Callback codes: 0 means granted or enabled, -1 means not. The runtime POST_NOTIFICATIONS
     * path applies only when both the device and the app's target API are 33 or higher. In its
     * denied branch, -1 is sent as soon as the dialog shows, so the user's real answer arrives
     * later through the Activity's permission result for requestCode.
     */
    public static void checkNotificationPermission(final Activity activity, final int requestCode, final PermissionHelper.PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && CoreUtils.getAppTargetApi() >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
                normalDialog.setMessage(R.string.sr_post_notifications);
                normalDialog.setPositiveButton(R.string.dialog_pos,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // shouldShowRequestPermissionRationale is false both before the
                                // first request and after a permanent denial, so a stored flag
                                // tells them apart and settings are opened only after a denial.
                                android.content.SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
                                boolean requested = prefs.getBoolean("post_notifications_requested", false);
                                if (requested && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                                    openNotificationSettings(activity);
                                } else {
                                    prefs.edit().putBoolean("post_notifications_requested", true).apply();
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.POST_NOTIFICATIONS}, requestCode);
                                }
                            }
                        });
                // With back and outside touches disabled, the single button is the only way out of
                // the dialog.
                normalDialog.setCancelable(false);
                AlertDialog alertDialog = normalDialog.show();
                alertDialog.setCanceledOnTouchOutside(false);
                if (callback != null) {
                    callback.onResult(-1);
                }
            } else {
                if (callback != null) {
                    callback.onResult(0);
                }
            }
        } else {
            // Without a runtime prompt, disabled notifications open the settings page, and the
            // callback still gets -1 at once.
            boolean isNotificationEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            if (!isNotificationEnabled) {
                openNotificationSettings(activity);
            }
            if (callback != null) {
                callback.onResult(isNotificationEnabled ? 0 : -1);
            }
        }
    }

    /**
     * Rounds to the nearest multiple of align, with exact halves rounding up; align 0 returns
     * value unchanged. With align 16, 1084 has remainder 12, which is at least 8, so 4 is added to
     * give 1088; 1075 has remainder 3, so 3 is subtracted to give 1072. With align 2, odd values
     * round up by one.
     */
    public static int alignTo(int value, int align) {
        if (align == 0) return value;
        int extra = value % align;
        int result = value;
        if (extra != 0) {
            result = value + (extra >= align / 2 ? (align - extra) : -extra);
        }
        return result;
    }

    /**
     * The package name and uid go under both the android.provider keys and app_package/app_uid. If
     * starting that screen throws, the app details page opens instead, and a failure there is not
     * caught.
     */
    private static void openNotificationSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            intent.putExtra("android.provider.extra.CHANNEL_ID", context.getApplicationInfo().uid);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * 修复输出视频大小
     * <p>
     * 根据h.264的编码最大值来决定
     *
     * @param outputSize         源文件的大小，逻辑值
     */
    public static void fixOutputSize(Size2 outputSize, boolean align16Or8Or4Or2px) {
        // Changes outputSize in place. Below API 21, or when no AVC encoder is found, it is left
        // untouched.
        float aspectRatio = outputSize.getWidth() / (float) outputSize.getHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaCodecInfo.VideoCapabilities capabilities = MediaUtils.findEncoderCapabilities(MediaFormat.MIMETYPE_VIDEO_AVC);
            if (capabilities != null) {
                int max = 1280, mayHeight = 720;
                Range<Integer> widthRange = capabilities.getSupportedWidths();
                Range<Integer> hightRange = capabilities.getSupportedHeights();
                LogUtil.i("Utils", "fixOutputSize:  getSupported:" + widthRange + "*" + hightRange + " src: " + outputSize);
                try {
                    max = Math.min(3840, widthRange.getUpper());
                    mayHeight = Math.min(3840, hightRange.getUpper());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Long-side limit, traced: encoder widths up to 4096 and heights up to 2304 give
                // 3840 and 2304, the larger is 3840, and a 1280x960 source caps it at 1280. min is
                // then (int)(1280 / 16f * 9) = 720.
                max = Math.min(Math.max(outputSize.getWidth(), outputSize.getHeight()), Math.max(max, mayHeight));
                int min = (int) ((max / 16f) * 9);
                boolean isPort = outputSize.getWidth() < outputSize.getHeight();
                if (isPort) {
                    // Inverting the ratio for portrait keeps it at 1 or more, so one long/short
                    // rule serves both orientations.
                    aspectRatio = 1 / aspectRatio;
                }
                // Narrower than 16:9 fixes the short side at min and derives the long side, so
                // 1280x960 becomes (int)(720 * 1.333…) = 960 by 720. Otherwise the long side is
                // fixed at max and the short side is derived.
                if (aspectRatio < (16 / 9F)) {
                    int newWidth = (int) (min * aspectRatio);
                    if (isPort) {
                        outputSize.setSize(min, newWidth);
                    } else {
                        outputSize.setSize(newWidth, min);
                    }
                } else {
                    int newHeight = (int) (max / aspectRatio);
                    if (isPort) {
                        outputSize.setSize(newHeight, max);
                    } else {
                        outputSize.setSize(max, newHeight);
                    }
                }
                LogUtil.i("Utils", "fixOutputSize: align: " + align16Or8Or4Or2px + " limit（" + max + "*" + min + "), outputSize:" + outputSize + " aspectRatio:" + aspectRatio);
                //对齐16 或者2
                outputSize.width = alignTo(outputSize.width, align16Or8Or4Or2px ? 16 : 2);
                // Width snaps to 16 only when the flag is set, otherwise to 2; height always snaps
                // to 2. Nearest rounding can move each side by up to half the step.
                outputSize.height = alignTo(outputSize.height, 2);

                LogUtil.i("Utils", "fixOutputSize: 1:" + outputSize);
            }
        }
    }

    /**
     * 直接返回FD
     */
    public static FileDescriptor openFileDescriptor2(Context context, String path) {
        // Same prefix rule as openParcelFileDescriptor. Returns the bare FileDescriptor, or null
        // when the path doesn't match or can't be opened.
        FileDescriptor fd = null;
        ParcelFileDescriptor ppf = null;
        try {
            if (TextUtils.isEmpty(path) || !path.startsWith("content") && !path.startsWith("file")) {
                return null;
            }
            ppf = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
            if (ppf != null) {
                fd = ppf.getFileDescriptor();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fd;
    }
}
