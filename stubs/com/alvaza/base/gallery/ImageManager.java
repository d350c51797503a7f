// Stand-in for the AlvaZa editing engine SDK (com.alvaza): lists the device's pictures and videos from MediaStore, newest first, optionally from one folder.
package com.alvaza.base.gallery;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageManager {

    public static class ImageListParam {
        public boolean mImages;
        public boolean mVideos;
        /** Folder (bucket) id or path to list; null for all. */
        public String mBucketId;
    }

    public static ImageListParam allMedia(boolean images, boolean videos) {
        ImageListParam param = new ImageListParam();
        param.mImages = images;
        param.mVideos = videos;
        return param;
    }

    public static IImageList makeImageList(ContentResolver resolver, ImageListParam param) {
        List<String> types = new ArrayList<>();
        if (param.mImages) {
            types.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        }
        if (param.mVideos) {
            types.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
        }
        StringBuilder selection = new StringBuilder(MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (");
        List<String> args = new ArrayList<>(types);
        for (int i = 0; i < types.size(); i++) {
            selection.append(i == 0 ? "?" : ",?");
        }
        selection.append(")");
        if (param.mBucketId != null) {
            selection.append(" AND (" + MediaStore.MediaColumns.BUCKET_ID + "=? OR " + MediaStore.MediaColumns.DATA + " LIKE ?)");
            args.add(param.mBucketId);
            args.add(param.mBucketId + File.separator + "%");
        }
        Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.MediaColumns.DURATION},
                selection.toString(), args.toArray(new String[0]), MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        return new CursorImageList(cursor);
    }

    private static final class CursorImageList implements IImageList {
        private Cursor cursor;

        CursorImageList(Cursor cursor) {
            this.cursor = cursor;
        }

        @Override
        public int getCount() {
            return cursor != null ? cursor.getCount() : 0;
        }

        @Override
        public IImage getImageAt(int index) {
            if (cursor == null || !cursor.moveToPosition(index)) {
                return null;
            }
            String path = cursor.getString(0);
            String mime = cursor.getString(1);
            if (cursor.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                return new Video(path, mime, cursor.getLong(3));
            }
            return new Image(path, mime);
        }

        @Override
        public void close() {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
    }

    private static class Image implements IImage {
        private final String path;
        private final String mimeType;

        Image(String path, String mimeType) {
            this.path = path;
            this.mimeType = mimeType;
        }

        @Override
        public String getDataPath() { return path; }

        @Override
        public String getMimeType() { return mimeType; }

        @Override
        public boolean isValid() { return path != null && new File(path).exists(); }

        @Override
        public boolean equals(Object other) {
            return other instanceof Image && ((Image) other).path != null && ((Image) other).path.equals(path);
        }

        @Override
        public int hashCode() {
            return path != null ? path.hashCode() : 0;
        }
    }

    private static final class Video extends Image implements IVideo {
        private final long duration;

        Video(String path, String mimeType, long duration) {
            super(path, mimeType);
            this.duration = duration;
        }

        @Override
        public long getDuration() { return duration; }
    }
}
