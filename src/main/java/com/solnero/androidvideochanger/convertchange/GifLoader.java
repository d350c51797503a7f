/*
 * Finds GIF files under a folder and wraps each one as an Image MediaItem; also offers helpers for
 * date parts, duration text and media probing. listGifs picks the source by API level: below 29 it
 * lists the folder on disk, from 29 on it queries the MediaStore images collection. Both paths set
 * media type 3, a Uri, the file path, the display name and a last-modified time in milliseconds.
 * Each keeps an item only if FileHelper.isFile accepts its path. The probe helpers parse the JSON
 * text from CommandRunner.getMediaInfo and fall back to 0 on any failure.
 */
package com.solnero.androidvideochanger.convertchange;

import command.CommandRunner;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.analytics.FileHelper;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class GifLoader {
    /**
     * Splits an epoch-millisecond time into year, month and day strings in the default time zone.
     * The numeric fields are Calendar.YEAR (1), MONTH (2) and DAY_OF_MONTH (5). MONTH counts from
     * 0, hence the +1, so January yields "1". Values are not zero-padded.
     */
    public static String[] toDateParts(long dateModified) {
        Calendar calendar = Calendar.getInstance();
        String[] dateParts = new String[3];
        calendar.setTime(new Date(dateModified));
        dateParts[0] = "" + calendar.get(1);
        dateParts[1] = "" + (calendar.get(2) + 1);
        dateParts[2] = "" + calendar.get(5);
        return dateParts;
    }

    /**
     * Returns format.size as a whole byte count, or 0 when streams, format or size is absent or
     * anything throws. The format object is fetched as a string and parsed again. A size of
     * "1234.0" goes through double and truncates to 1234.
     */
    public static long probeFileSize(String inputFile) {
        long size = 0;
        try {
            String ffprobeInfo = CommandRunner.getInstance().getMediaInfo(inputFile);
            JSONObject result = new JSONObject(ffprobeInfo);
            if (result.has("streams") && result.has("format")) {
                String format = result.getString("format");
                JSONObject obj = new JSONObject(format);
                if (obj.has("size")) {
                    double sizeValue = Double.parseDouble(obj.getString("size"));
                    size = (long) sizeValue;
                    return size;
                }
            }
        } catch (Throwable ex) {
            // 解析失败时返回 0
        }
        return size;
    }

    private static List<MediaItem> listGifFiles(Context context, String folderPath) {
        List<MediaItem> mediaItems = new ArrayList<>();
        File folder = new File(folderPath);
        if (folder.isDirectory()) {
            FilenameFilter filter = new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.toLowerCase().endsWith(".gif");
                }
            };
            // listFiles returns null when the folder can't be read, hence the null check. A path
            // that is missing or is a plain file gives an empty list.
            File[] files = folder.listFiles(filter);
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        // File.hashCode derives from the path, so the id stays the same for a path
                        // but is not guaranteed unique.
                        int id = f.hashCode();
                        long date = f.lastModified();
                        String[] dateParts = toDateParts(date);
                        String pathFile = f.getAbsolutePath();
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(context, "com.solnero.androidvideochanger.fileProvider", new File(pathFile));
                        } else {
                            uri = Uri.parse("file://" + pathFile);
                        }
                        // Image's dateModified is 0 on this path. The file time in milliseconds
                        // goes to lastModified, which the date sort reads.
                        Image item = new Image(id, f.getPath(), f.getName(), f.length(), 0L, dateParts);
                        // 3 表示图片类型
                        item.setMediaType(3);
                        item.setLastModified(date);
                        //display info
                        item.setUri(uri);
                        item.setFilePath(pathFile);
                        item.setDisplayName(f.getName());
                        if (FileHelper.isFile(pathFile)) {
                            mediaItems.add(item);
                        }
                    }
                }
            }
        }
        return mediaItems;
    }

    private static List<MediaItem> queryGifsFromMediaStore(Context context, String folderPath) {
        List<MediaItem> mediaItems = new ArrayList<>();
        final ContentResolver contentResolver = context.getContentResolver();
        Uri gifCollectionUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; // GIF 归类于图片
        // Matches rows whose DATA path starts with folderPath, which takes in subfolders too, and
        // whose MIME type is image/gif. Rows come back ordered by bucket name.
        String selection = MediaStore.Images.Media.DATA + " like ? and " + MediaStore.Images.Media.MIME_TYPE + " =? ";
        String[] selectionArgs = new String[]{folderPath + "%", "image/gif"};
        String sortOrder = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(gifCollectionUri, null, selection, selectionArgs, sortOrder);
            // Any exception, a null cursor included, is logged and ends the loop. The method then
            // returns the items gathered so far.
            while (cursor.moveToNext()) {
                String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (!FileHelper.isFile(filePath)) {
                    continue;
                }
                // A second check on the path itself: it must end in GIF in any letter case.
                // Locale.ROOT keeps the upper-casing the same on every device locale.
                if (!filePath.toUpperCase(Locale.ROOT).endsWith("GIF")) {
                    continue;
                }
                long fileSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                // A size of 0 in the index falls back to probing the file; if that also fails, the
                // item keeps size 0.
                if (fileSize == 0) {
                    fileSize = probeFileSize(filePath);
                }
                int idIndex = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idIndex);
                String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                // MediaStore's DATE_MODIFIED is in seconds, so Image.dateModified holds seconds on
                // this path. lastModified below uses the file's milliseconds.
                long date = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                long dateModified = new File(filePath).lastModified();
                String[] dateParts = toDateParts(dateModified);
                Image item = new Image(idIndex, filePath, name, fileSize, date, dateParts);
                // 3 表示图片类型
                item.setMediaType(3);
                item.setLastModified(dateModified);
                //display info
                item.setUri(uri);
                item.setFilePath(url);
                item.setDisplayName(title);
                if (FileHelper.isFile(url)) {
                    mediaItems.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaItems;
    }

    /**
     * Formats a non-negative count of seconds as MM:SS, or as HH:MM:SS once it reaches an hour,
     * with each part padded to two digits. For 3725: hour 1, remainder 125 gives minute 2 and
     * second 5, so "01:02:05". 125 gives "02:05" and 0 gives "00:00".
     */
    public static String formatDuration(int duration) {
        int hour = 0;
        int minute = 0;
        int second = 0;
        int temp = 0;
        String strHour = "00";
        String strMinute = "";
        String strSecond = "";
        temp = duration % 3600;
        if (duration >= 3600) {
            hour = duration / 3600;
            if (temp != 0) {
                if (temp >= 60) {
                    minute = temp / 60;
                    if (temp % 60 != 0) {
                        second = temp % 60;
                    }
                } else {
                    second = temp;
                }
            }
        } else {
            minute = duration / 60;
            if (duration % 60 != 0) {
                second = duration % 60;
            }
        }
        if (hour > 0 && hour < 10) {
            strHour = "0" + hour;
        }
        if (hour >= 10) {
            strHour = "" + hour;
        }
        if (hour == 0) {
            strHour = "00";
        }
        if (minute > 0 && minute < 10) {
            strMinute = "0" + minute;
        }
        if (minute >= 10) {
            strMinute = "" + minute;
        }
        if (minute == 0) {
            strMinute = "00";
        }
        if (second > 0 && second < 10) {
            strSecond = "0" + second;
        }
        if (second >= 10) {
            strSecond = "" + second;
        }
        if (second == 0) {
            strSecond = "00";
        }
        if (hour != 0) {
            return strHour + ":" + strMinute + ":" + strSecond;
        } else {
            return strMinute + ":" + strSecond;
        }
    }

    /**
     * Returns format.duration in milliseconds, or 0 on missing keys or any error. Seconds are
     * truncated before scaling, so "12.7" becomes 12000, not 12700.
     */
    public static long probeDuration(String inputFile) {
        long duration = 0;
        try {
            String ffprobeInfo = CommandRunner.getInstance().getMediaInfo(inputFile);
            JSONObject result = new JSONObject(ffprobeInfo);
            if (result.has("streams") && result.has("format")) {
                String format = result.getString("format");
                JSONObject obj = new JSONObject(format);
                if (obj.has("duration")) {
                    double seconds = Double.parseDouble(obj.getString("duration"));
                    duration = 1000L * (long) seconds;
                    return duration;
                }
            }
        } catch (Throwable ex) {
            // 解析失败时返回 0
        }
        return duration;
    }

    public static List<MediaItem> listGifs(Context context, String folderPath) {
        // Below API 29 the folder is read straight from the file system; from API 29 on, the
        // MediaStore query is used.
        if (Build.VERSION.SDK_INT < 29) {
            return listGifFiles(context, folderPath);
        } else {
            return queryGifsFromMediaStore(context, folderPath);
        }
    }
}
