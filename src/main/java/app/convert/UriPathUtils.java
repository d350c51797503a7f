/*
 * Turns a content, document or file Uri into a file-system path. getPath chooses a branch by Uri
 * kind and by document provider authority. Document and content Uris mostly end in getDataColumn,
 * which asks the ContentResolver for the "_data" column. File Uris and unmatched cases return the
 * Uri's own path, and null means no path was found.
 */
package app.convert;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.jetbrains.annotations.Nullable;

public class UriPathUtils {
    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents"
                .equals(uri.getAuthority());
    }

    /**
     * Returns the "_data" value of the first row. It returns null when the query gives no cursor,
     * no rows, or throws IllegalArgumentException. The cursor is closed on every way out.
     */
    public static String getDataColumn(Context context, Uri uri,
                                       String selection, String[] selectionArgs) {
        String[] projection = {"_data"};

        Cursor cursor = null;
        try {

            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow("_data");
                return cursor.getString(index);
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            // Missing "_data" column or unsupported query: no path.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    @SuppressLint({"NewApi"})
    @Nullable
    public static String getPath(Context context, Uri uri) {
        // Document Uris are recognized only from API 19 on. On older releases, such Uris go to the
        // scheme checks below.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // The document id has the form volume:relative path. For example,
                // "primary:Movies/a.mp4" gives the external storage directory plus
                // "/Movies/a.mp4".
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String volume = parts[0];
                // Non-primary volumes skip this return and reach the final uri.getPath().
                if ("primary".equalsIgnoreCase(volume)) {
                    // From Q on, the relative part is also joined to the storage root.
                    if (AndroidVersion.isAtLeastQ())
                        return Environment.getExternalStorageDirectory() + "/" + parts[1];
                    return Environment.getExternalStorageDirectory() + "/" + parts[1];
                }
            } else if (isDownloadsDocument(uri)) {
                // A downloads document id is appended as a number to the public downloads Uri,
                // which is then queried for "_data".
                String documentId = DocumentsContract.getDocumentId(uri);
                // An id that does not parse as a long gives no path.
                long id;
                try {
                    id = Long.valueOf(documentId).longValue();
                } catch (NumberFormatException numberFormatException) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                    id);
                return getDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                // A media id looks like "video:42". The type picks the MediaStore table, and "42"
                // is matched against _id.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                String type = parts[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[] { parts[1] });
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For Google Photos Uris, the last path segment is returned as it is, without a query.
            if (isGooglePhotosUri(uri))
                return uri.getLastPathSegment();
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Reached by Uris with other schemes and by document Uris that no branch matched. Returns
        // the Uri's path component.
        return uri.getPath();
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }
}
