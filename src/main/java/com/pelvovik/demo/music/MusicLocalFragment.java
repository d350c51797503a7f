/*
 * Queries MediaStore for audio flagged as music on a pool thread and keeps the entries whose file
 * exists. When the work ends, it fills the shared list and the empty state. The loading state set
 * in initView stays until onEnd replaces it.
 */
package com.pelvovik.demo.music;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;

import com.pelvovik.model.ICategoryApi;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;

/**
 * Lists the device's music from MediaStore.
 */
public class MusicLocalFragment extends MusicBaseFragment {

    public static MusicLocalFragment newInstance() {
        return new MusicLocalFragment();
    }

    @Override
    public void initView(View root) {
        initRecycler();
        initLoading();
        initSelected();
        initMusic();
    }

    private void initMusic() {
        // Taken before the background work starts; a detached fragment has no context and loads
        // nothing, leaving the spinner shown.
        Context context = getContext();
        if (context == null) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            // Filled in onBackground and read in onEnd, so the result passes between the two steps
            // through this field.
            final ArrayList<ICategoryApi> musicList = new ArrayList<>();

            @Override
            public void onBackground() {
                // The column order here fixes the cursor indexes read below: 0 is the id, 1 the
                // title, 2 the file path and 3 the duration.
                String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION};
                try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
                    if (cursor == null) {
                        return;
                    }
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(2);
                        if (FileUtils.isExist(path)) {
                            ICategoryApi music = new ICategoryApi();
                            music.setId(String.valueOf(cursor.getLong(0)));
                            music.setName(cursor.getString(1));
                            music.setLocalPath(path);
                            // MediaStore durations are already in milliseconds, so no conversion
                            // is needed.
                            music.setDuration(cursor.getInt(3));
                            musicList.add(music);
                        }
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mMusicAdapter.addDataAll(musicList);
                musicEmpty(musicList.isEmpty());
                loadingVisible(false);
            }
        });
    }
}
