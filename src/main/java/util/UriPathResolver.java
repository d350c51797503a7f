/*
 * Tries a fixed order: the file scheme, then document URIs by provider authority, then a "_data"
 * query for content URIs. A document URI from any other authority falls through to that query.
 * Each failing step returns null, and the three aliases all delegate to getPath.
 */
package util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * The file path behind a Uri that a picker or another app returned: file URIs as they are,
 * documents of the external-storage, downloads and media providers, and content URIs whose
 * provider gives a "_data" column. Null when no path can be found.
 */
public class UriPathResolver {

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // For a file URI, the path part is already the file path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.mp4" becomes the external storage directory plus "/DCIM/a.mp4".
                // Other volumes return null without a content query.
                String[] split = documentId.split(":");
                // An id with no colon splits into one element, and the length check then keeps
                // split[1] from being read.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id carries the path itself: "raw:/sdcard/Download/a.mp3" gives
                // "/sdcard/Download/a.mp3".
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return dataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                String[] split = documentId.split(":");
                Uri contentUri;
                // The type before the colon picks the table; "video:123" queries the video table
                // for _id 123.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Any other type searches the general files table of external storage.
                    contentUri = MediaStore.Files.getContentUri("external");
                }
                return dataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        // Any content URI whose provider exposes a "_data" column resolves here.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return dataColumn(context, uri, null, null);
        }
        return null;
    }

    public static String resolve(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String resolvePath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    public static String resolveContentPath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    private static String dataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // try-with-resources closes the cursor and skips a null cursor.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection,
                selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // Throws when the provider lacks the column; the catch turns that into null.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            // Missing columns, permission errors and provider failures all give null.
            return null;
        }
        // Reached when the query finds no row.
        return null;
    }
}
