package com.solnero.androidvideochanger.convert;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The device's MediaStore for the tests (Robolectric has none): a media scan adds the file, and a
 * query answers a row for each scanned file that still exists and matches the LIKE patterns
 * ("prefix%" or "%suffix") of its arguments, with the columns asked for.
 */
public class FakeMediaStore extends ContentProvider {

    public static final Set<String> scanned = Collections.synchronizedSet(new LinkedHashSet<>());

    public static void install() {
        scanned.clear();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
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

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] all = {"_id", "title", "_data", "_display_name", "_size", "duration"};
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : all);
        int id = 0;
        synchronized (scanned) {
            for (String path : scanned) {
                File file = new File(path);
                id++;
                if (file.exists() && matches(path, args)) {
                    java.util.List<Object> values = Arrays.asList(id, file.getName(), path, file.getName(), file.length(), 0);
                    MatrixCursor.RowBuilder row = cursor.newRow();
                    for (String column : cursor.getColumnNames()) {
                        int at = Arrays.asList(all).indexOf(column);
                        row.add(at >= 0 ? values.get(at) : null);
                    }
                }
            }
        }
        return cursor;
    }

    private static boolean matches(String path, String[] args) {
        if (args == null) {
            return true;
        }
        for (String like : args) {
            if (like.startsWith("%") ? path.endsWith(like.substring(1)) : path.startsWith(like.replace("%", ""))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
