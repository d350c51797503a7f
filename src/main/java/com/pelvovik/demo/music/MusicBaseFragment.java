/*
 * Shared setup for the music pages. initRecycler builds the list and its adapter, and it must run
 * before initSelected, which attaches the tap and Next handlers to that adapter. A tap previews
 * the checked entry through MusicManager and hides the mask when something is checked. Next turns
 * the checked entry into a SoundInfo for mOnMusicListener. Subclasses call initLoading while their
 * data loads, then switch to the list or the empty text.
 */
package com.pelvovik.demo.music;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.ICategoryApi;
import com.pelvovik.model.SoundInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.FileUtils;

/**
 * Base of the music pages of MusicSelectedFragment: a list of music (a grid of covers when
 * square), a loading and an empty state, and the listener that takes the picked music.
 */
public abstract class MusicBaseFragment extends BaseFragment {

    protected MusicAdapter mMusicAdapter;
    protected OnMusicListener mOnMusicListener;

    public void setListener(OnMusicListener listener) {
        mOnMusicListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demo_music_list;
    }

    /**
     * Square pages show a grid of covers instead of a list.
     */
    public boolean isSquare() {
        return false;
    }

    protected void initRecycler() {
        RecyclerView recyclerView = $(R.id.rvMusic);
        if (isSquare()) {
            // Three covers per row in square mode; the adapter gets the same flag, so it shows
            // covers only here.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mMusicAdapter = new MusicAdapter(isSquare());
        recyclerView.setAdapter(mMusicAdapter);
    }

    protected void initLoading() {
        // Hides the empty text so that only the spinner shows while a page loads.
        musicEmpty(false);
        loadingVisible(true);
    }

    protected void loadingVisible(boolean visible) {
        $(R.id.pbLoading).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void musicEmpty(boolean empty) {
        $(R.id.tvEmpty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /**
     * A tap plays the music for preview and uncovers Next; Next hands the checked music to the
     * listener.
     */
    protected void initSelected() {
        View mask = $(R.id.mask);
        $(R.id.rlSelected).setVisibility(View.VISIBLE);
        mMusicAdapter.setOnItemClickListener((position, data) -> {
            // Reads the checked entry instead of the tapped one: after a second tap on the same
            // row nothing is checked, getItem(-1) returns null, and the preview stops.
            ICategoryApi info = mMusicAdapter.getItem(mMusicAdapter.getLastChecked());
            if (info != null) {
                // MusicManager plays from the start and loops; it stops instead when that path is
                // already playing.
                MusicManager.getInstance().playMusic(info.getLocalPath());
                // The mask stays over the selection bar while nothing is checked.
                mask.setVisibility(View.GONE);
            } else {
                MusicManager.getInstance().stopMusic();
                mask.setVisibility(View.VISIBLE);
            }
        });
        $(R.id.btnNext).setOnClickListener(v -> {
            ICategoryApi info = mMusicAdapter.getItem(mMusicAdapter.getLastChecked());
            // Nothing is sent when nothing is checked or when the file has gone since the list was
            // loaded.
            if (info != null && FileUtils.isExist(info.getLocalPath())) {
                SoundInfo item = new SoundInfo();
                item.setPath(info.getLocalPath());
                item.setName(info.getName());
                if (null != mOnMusicListener) {
                    mOnMusicListener.onMusic(item);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Otherwise the preview would keep playing from the shared MusicManager after the page
        // leaves the screen.
        MusicManager.getInstance().stopMusic();
    }
}
