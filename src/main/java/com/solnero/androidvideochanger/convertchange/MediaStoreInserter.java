/*
 * Registers an audio file in the MediaStore audio collection, with the app's name as artist and a
 * caller-given title. insertAudio is the entry point. On API 30 and above it defers to
 * insertAudioWithUpdate, which files the row under a relative Music folder; otherwise it writes
 * the absolute path into the DATA column. Both read the duration with MediaMetadataRetriever, fill
 * the same metadata and report success as a boolean, releasing the retriever in a finally block.
 */
package com.solnero.androidvideochanger.convertchange;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.solnero.androidvideochanger.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MediaStoreInserter {
    /**
     * Asks the media scanner to scan one path. The MIME types are left null, so the scanner infers
     * them from the extension; the completion callback does nothing.
     */
    private static void scanMediaFile(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    public static boolean insertAudioWithUpdate(Context context, String absoluteAudioPath, String aliasName) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        ContentResolver cr = context.getContentResolver();
        try {
            mmr.setDataSource(absoluteAudioPath);
            // METADATA_KEY_DURATION is milliseconds as text. A missing value makes parseInt throw,
            // and the outer catch turns that into false.
            int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            File file = new File(absoluteAudioPath);
            ContentValues values = new ContentValues();
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(absoluteAudioPath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
            values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
            // RELATIVE_PATH exists as a MediaStore column only from API 29; insertAudio's version
            // check sends only API 30 and above here.
            values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/ve");
            values.put(MediaStore.Audio.Media.TITLE, aliasName);
            values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Audio.Media.SIZE, file.length());
            values.put(MediaStore.Audio.Media.DURATION, duration);
            Uri newUri = cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            try {
                // 更新失败时删除已插入的记录
                cr.update(newUri, values, null, null);
                // Only after the update succeeds is the file also handed to the media scanner, and
                // then true is reported.
                scanMediaFile(context, absoluteAudioPath);
                return true;
            } catch (Exception e) {
                cr.delete(newUri, null, null);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // If release throws IOException, it is rethrown as a RuntimeException, which replaces
            // whatever boolean the try or catch was returning.
            try {
                mmr.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }


    public static boolean insertAudio(Context context, String absoluteAudioPath,
                                      String aliasName) {
        // Only API 30 and above take the relative-path route. API 29 and below write the absolute
        // path into DATA.
        if (Build.VERSION.SDK_INT > 29) {
            return insertAudioWithUpdate(context, absoluteAudioPath, aliasName);
        }
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        ContentResolver cr = context.getContentResolver();
        try {
            mmr.setDataSource(absoluteAudioPath);
            int duration = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            File file = new File(absoluteAudioPath);
            ContentValues values = new ContentValues();
            String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(absoluteAudioPath);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
            values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Audio.Media.DATA, absoluteAudioPath);
            values.put(MediaStore.Audio.Media.TITLE, aliasName);
            values.put(MediaStore.Audio.Media.ARTIST, context.getString(R.string.app_name));
            values.put(MediaStore.Audio.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Audio.Media.SIZE, file.length());
            values.put(MediaStore.Audio.Media.DURATION, duration);
            // This path has no follow-up update or scan. Success means insert returned without
            // throwing.
            cr.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static final Calendar cal = Calendar.getInstance();
    private static final List<Video> videos = new ArrayList<Video>();
}
