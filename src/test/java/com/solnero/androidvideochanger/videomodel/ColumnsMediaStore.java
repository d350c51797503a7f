package com.solnero.androidvideochanger.videomodel;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.solnero.androidvideochanger.convert.FakeMediaStore;

/** The tests' MediaStore answering the columns asked for, in their order (the album and music lists read them by place). */
public class ColumnsMediaStore extends FakeMediaStore {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        Cursor all = super.query(uri, null, selection, args, sortOrder);
        if (projection == null) return all;
        MatrixCursor cursor = new MatrixCursor(projection);
        while (all.moveToNext()) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                int column = all.getColumnIndex(projection[i]);
                row[i] = column < 0 ? null : all.getString(column);
            }
            cursor.addRow(row);
        }
        all.close();
        return cursor;
    }
}
