/*
 * Builds the ContentValues row for an image entry in the MediaStore images table, from its
 * dimensions, title and file name. The title also fills the artist and description columns. The
 * MIME type depends on the media type code passed in.
 */
package app.recorder;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

class MediaValues {

    public static ContentValues buildContentValues(int width, int height,int mediaType, String title, String name)
    {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);

        // Media type 0 takes the type from the file name's extension, 2 gives GIF, and every other
        // code keeps JPEG. For example, type 0 with "shot.png" gives "image/png".
        String mimeType = "image/jpeg";
        if (mediaType == 0)
        {
            mimeType = getMimeType(name);
        }
        else if (mediaType == 2)
        {
            mimeType = "image/gif";
        }
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.ImageColumns.ARTIST, title);
        // The capture time is stored as a decimal string of epoch milliseconds taken when the row
        // is built.
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, String.valueOf(System.currentTimeMillis()));
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, title);

        values.put(MediaStore.Images.ImageColumns.WIDTH, width);
        values.put(MediaStore.Images.ImageColumns.HEIGHT, height);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, name);
        return values;
    }

    private static String getMimeType(String name)
    {
        // The name is parsed as a URL. If no extension is found the result is empty and null is
        // returned, which leaves the MIME column null.
        String extension =  MimeTypeMap.getFileExtensionFromUrl(name);
        String mime = null;
        if (!TextUtils.isEmpty(extension)) {
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // Lowercasing lets "PNG" match the map's lowercase "png" entry.
            mime = mimeTypeMap.getMimeTypeFromExtension(extension.toLowerCase());
        }
        return mime;
    }

}
