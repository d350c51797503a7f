/*
 * Scans the app's music folder on a pool thread, measures each file, and shows those with a
 * positive duration. The loading state lasts until onEnd fills the list or shows the empty text.
 */
package com.pelvovik.demo.music;

import android.view.View;

import com.pelvovik.model.ICategoryApi;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the music already downloaded into the app's music folder.
 */
public class MusicPopularFragment extends MusicBaseFragment {

    public static MusicPopularFragment newInstance() {
        return new MusicPopularFragment();
    }

    @Override
    public void initView(View root) {
        initRecycler();
        initLoading();
        initSelected();
        initMusic();
    }

    private void initMusic() {
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            final ArrayList<ICategoryApi> musicList = new ArrayList<>();

            @Override
            public void onBackground() {
                String dir = PathUtils.getMusic();
                // A missing folder path or a failed listing gives null, which ends the scan with
                // an empty list; directories are filtered out.
                File[] files = dir == null ? null : new File(dir).listFiles(File::isFile);
                if (files == null) {
                    return;
                }
                for (File file : files) {
                    Music music = BaseVirtual.createMusic(file.getAbsolutePath());
                    // Files that cannot be read as music, or that report no length, are skipped,
                    // so only playable entries are listed.
                    if (music == null || music.getIntrinsicDuration() <= 0) {
                        continue;
                    }
                    ICategoryApi info = new ICategoryApi();
                    // The file name serves as both the id and the shown name.
                    info.setId(file.getName());
                    info.setName(file.getName());
                    info.setLocalPath(file.getAbsolutePath());
                    // The music object's seconds are converted to milliseconds for the adapter.
                    info.setDuration(Utils.s2ms(music.getIntrinsicDuration()));
                    musicList.add(info);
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
