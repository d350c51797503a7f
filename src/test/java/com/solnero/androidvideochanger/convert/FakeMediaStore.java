package com.solnero.androidvideochanger.convert;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's MediaStore for the tests (Robolectric has none). A file gets a row as on a device:
 * by a media scan (MediaScannerConnection, MediaStore.scanFile, the scan-file broadcast) or by an
 * insert that names its path (DATA). A query answers, from the collection its uri names (video,
 * audio, images or all files), a row for each such file that still exists and meets the query's
 * "column like ?" / "column = ?" terms (joined by and/or), with the columns asked for. A delete
 * (by the row's uri, or by the terms) removes the rows and their files.
 */
public class FakeMediaStore extends ContentProvider {

    public static final Set<String> scanned = Collections.synchronizedSet(new LinkedHashSet<>());

    private static final String[] ALL = {"_id", "title", "_data", "_display_name", "_size", "duration",
            "date_added", "date_modified", "mime_type"};
    private static final Map<String, Long> ids = new ConcurrentHashMap<>();
    private static final Map<String, String> mimeTypes = new ConcurrentHashMap<>();
    private static final AtomicLong nextId = new AtomicLong();
    private static final Pattern TERM = Pattern.compile("(\\w+)\\s*(like|=)\\s*\\?", Pattern.CASE_INSENSITIVE);

    public static void install() {
        scanned.clear();
        ids.clear();
        mimeTypes.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // The media provider's receiver of the (older) scan-file broadcast.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                scanned.add(new File(intent.getData().getPath()).getAbsolutePath());
            }
        }, filter);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (arg != null && method.contains("scan")) {
            scanned.add(new File(arg).getAbsolutePath());
        }
        Bundle result = new Bundle();
        result.putParcelable(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(arg == null ? "" : arg)));
        return result;
    }

    @Override
    public Bundle call(String authority, String method, String arg, Bundle extras) {
        return call(method, arg, extras);
    }

    /** The files that have rows: scanned, inserted, or handed to the (shadowed) static MediaScannerConnection.scanFile. */
    private static List<String> rows() {
        scanned.addAll(ShadowMediaScannerConnection.getSavedPaths());
        synchronized (scanned) {
            return new ArrayList<>(scanned);
        }
    }

    private static long id(String path) {
        return ids.computeIfAbsent(path, p -> nextId.incrementAndGet());
    }

    private static String mimeType(String path) {
        String type = mimeTypes.get(path);
        if (type != null) {
            return type;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "mp3": return "audio/mpeg";
            case "m4a": return "audio/mp4";
            case "wav": return "audio/x-wav";
            case "aac": return "audio/aac";
            case "flac": return "audio/flac";
            case "gif": return "image/gif";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "mp4": return "video/mp4";
            case "mov": return "video/quicktime";
            case "mkv": return "video/x-matroska";
            case "avi": return "video/avi";
            case "flv": return "video/x-flv";
            case "3gp": return "video/3gpp";
            default: return "application/octet-stream";
        }
    }

    /** The row of a file, in the order of ALL. */
    private static List<Object> values(String path) {
        File file = new File(path);
        long seconds = file.lastModified() / 1000;
        return Arrays.asList(id(path), file.getName(), path, file.getName(), file.length(), 0, seconds, seconds, mimeType(path));
    }

    /** Whether the file's row is in the uri's collection, has the uri's id (if any) and meets the selection. */
    private static boolean matches(Uri uri, String path, String selection, String[] args) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        String type = mimeType(path);
        List<String> segments = uri.getPathSegments();
        if ((segments.contains("video") && !type.startsWith("video/"))
                || (segments.contains("audio") && !type.startsWith("audio/"))
                || (segments.contains("images") && !type.startsWith("image/"))) {
            return false;
        }
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+") && Long.parseLong(last) != id(path)) {
            return false;
        }
        if (selection == null || args == null) {
            return true;
        }
        boolean any = selection.toLowerCase(Locale.ROOT).contains(" or ");
        List<Object> values = values(path);
        Matcher term = TERM.matcher(selection);
        int at = 0;
        boolean result = !any;
        while (term.find() && at < args.length) {
            int column = Arrays.asList(ALL).indexOf(term.group(1).toLowerCase(Locale.ROOT));
            String value = column >= 0 ? String.valueOf(values.get(column)) : "";
            String arg = args[at++];
            boolean hit = term.group(2).equalsIgnoreCase("like") ? like(value, arg) : value.equals(arg);
            result = any ? result || hit : result && hit;
        }
        return result;
    }

    private static boolean like(String value, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toLowerCase(Locale.ROOT).toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return value.toLowerCase(Locale.ROOT).matches(regex.toString());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : ALL);
        for (String path : rows()) {
            if (matches(uri, path, selection, args)) {
                List<Object> values = values(path);
                MatrixCursor.RowBuilder row = cursor.newRow();
                for (String column : cursor.getColumnNames()) {
                    int at = Arrays.asList(ALL).indexOf(column);
                    row.add(at >= 0 ? values.get(at) : null);
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** An insert that names its file (DATA) gives it a row; one without a path (RELATIVE_PATH only) gives none here. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String data = values.getAsString(MediaStore.MediaColumns.DATA);
        if (data == null) {
            return null;
        }
        String path = new File(data).getAbsolutePath();
        if (values.getAsString(MediaStore.MediaColumns.MIME_TYPE) != null) {
            mimeTypes.put(path, values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        }
        scanned.add(path);
        return ContentUris.withAppendedId(uri, id(path));
    }

    /** Removes the matching rows and, as the media provider does, their files. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (String path : rows()) {
            if (matches(uri, path, selection, selectionArgs)) {
                scanned.remove(path);
                new File(path).delete();
                count++;
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
