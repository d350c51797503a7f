/*
 * Lists the device's videos from MediaStore as selectable entries and passes the chosen one on as
 * a SoundInfo. initView sets up the list and the loading state. initVideo then queries the video
 * collection on a worker thread, keeps only rows whose resolved file path exists, and fills the
 * adapter when the work ends. Picking an item toggles the mask view, and pressing next sends the
 * checked entry's local path and name to the listener if the file is still present.
 */
package com.pelvovik.demo.music;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.pelvovik.R;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.DateTimeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.utils.UriUtils;

import java.util.ArrayList;

public class MusicVideoFragment extends MusicBaseFragment {
    private View mMaskView;

    public static MusicVideoFragment newInstance() {
        return new MusicVideoFragment();
    }

    @Override
    public void initView(View root) {
        initRecycler();
        initLoading();
        initVideo();
        $(R.id.rlSelected).setVisibility(View.VISIBLE);
        $(R.id.btnNext).setOnClickListener(v -> {
            // getLastChecked returns -1 when nothing is checked, so the button does nothing until
            // an item is picked; the file is checked again because it may have been removed since
            // the scan.
            int position = mMusicAdapter.getLastChecked();
            if (position > -1) {
                ICategoryApi info = mMusicAdapter.getItem(position);
                if (info != null && FileUtils.isExist(info.getLocalPath())) {
                    SoundInfo item = new SoundInfo();
                    item.setPath(info.getLocalPath());
                    item.setName(info.getName());
                    if (null != mOnMusicListener) {
                        mOnMusicListener.onMusic(item);
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mMaskView = $(R.id.mask);
        // The mask is visible exactly when the adapter reports no checked item, and it is
        // re-evaluated after every item click.
        mMusicAdapter.setOnItemClickListener((position, data) -> {
            if (mMusicAdapter.getLastChecked() > -1) {
                mMaskView.setVisibility(View.GONE);
            } else {
                mMaskView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean isSquare() {
        return true;
    }

    private void initVideo() {
        // The context is captured before leaving the main thread; without one, no query runs and
        // the list is never filled.
        Context context = getContext();
        if (context == null) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Filled in onBackground and read in onEnd after that work is done, so the adapter
            // receives the full list in a single call.
            final ArrayList<ICategoryApi> categoryList = new ArrayList<>();

            @Override
            public void onBackground() {
                Uri collection;
                // From Android 10 the collection is addressed through the external volume name;
                // older releases use the fixed external content URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
                } else {
                    collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                // 需要查询的字段
                String[] projection = new String[]{
                        MediaStore.Video.Media._ID,
                        MediaStore.Video.Media.DATE_MODIFIED,
                        MediaStore.Video.Media.DISPLAY_NAME,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE};

                // 选择条件（WHERE语句）
                String selection = "";
                // 条件参数
                String[] selectionArgs = new String[]{};
                // 排序方式
                String sortOrder = MediaStore.Video.Media.DISPLAY_NAME + " DESC";
                // try-with-resources closes the cursor even if a column lookup throws;
                // getColumnIndexOrThrow fails at once if the provider lacks a requested column.
                try (Cursor cursor = context.getContentResolver().query(collection, projection, selection,
                        selectionArgs, sortOrder)) {
                    // 各字段所在列的索引
                    int nameColumn =
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int nameColumn2 =
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                    int nameColumn3 =
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    int nameColumn4 =
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(nameColumn);
                        String name = cursor.getString(nameColumn2);
                        int duration = cursor.getInt(nameColumn3);
                        // DATE_MODIFIED is stored in seconds, so it is scaled to milliseconds
                        // before formatting; for example, 1,000 s becomes 1,000,000 ms.
                        long date = cursor.getLong(nameColumn4) * 1000;
                        // content://上的视频 Uri
                        Uri contentUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);

                        // Each row is resolved to a file path and kept only if that file exists,
                        // so rows without a usable path are dropped silently; the same path also
                        // serves as the cover.
                        String path = UriUtils.getAbsolutePath(context, contentUri);
                        if (FileUtils.isExist(path)) {
                            ICategoryApi music = new ICategoryApi();
                            music.setCover(path);
                            music.setLocalPath(path);
                            music.setName(name);
                            // A zero or negative modification time falls back to the row id as the
                            // entry id; otherwise the formatted date is used.
                            if (date <= 0) {
                                music.setId(String.valueOf(id));
                            } else {
                                music.setId(DateTimeUtils.getDate(date));
                            }
                            music.setDuration(duration);
                            categoryList.add(music);
                        }
                    }
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mMusicAdapter.addDataAll(categoryList);
                // An empty scan switches the view to its empty state; the loading indicator is
                // hidden in both cases.
                musicEmpty(categoryList.size() <= 0);
                loadingVisible(false);
            }
        });
    }

}
