/*
 * Shows the device's music as a plain list of names and passes a tapped track on, while the "sure"
 * button and back both close the panel through the host. initView hands mSoundList to
 * MusicFragment.loadMusic, then builds a name list from it in the same order, so row N of the list
 * is mSoundList entry N. The two listeners come from different places: OnMusicListener only
 * through setMusicListener, OnRecorderFragmentListener only from the attaching context. Either may
 * be null, and then its events are dropped.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.model.SoundInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * The live room's music panel: the device's music from the media store; a tap hands the track to
 * OnMusicListener as a new (not edited) music.
 */
public class RecorderMusicFragment extends BaseFragment {

    private static final String SOUND_TYPE_URL = "sound_type_url";
    private static final String SOUND_URL = "sound_url";

    public interface OnMusicListener {
        void onMusic(SoundInfo music, boolean isEdit);
    }

    private final ArrayList<SoundInfo> mSoundList = new ArrayList<>();
    private OnMusicListener mMusicListener;
    /**
     * Stays null unless the host context implements OnRecorderFragmentListener; then "sure" and
     * back close nothing.
     */
    private OnRecorderFragmentListener mListener;

    public static RecorderMusicFragment newInstance(String soundTypeUrl, String soundUrl) {
        RecorderMusicFragment fragment = new RecorderMusicFragment();
        Bundle args = new Bundle();
        args.putString(SOUND_TYPE_URL, soundTypeUrl);
        args.putString(SOUND_URL, soundUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMusicListener(OnMusicListener listener) {
        mMusicListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnRecorderFragmentListener) {
            mListener = (OnRecorderFragmentListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_music;
    }

    @Override
    public void initView(View view) {
        ListView lvMusic = $(R.id.lv_music);
        // The empty view shows in place of the list when the media store gives no music.
        lvMusic.setEmptyView($(R.id.tv_empty));
        MusicFragment.loadMusic(mContext, mSoundList);
        // Names are added in mSoundList order, so an adapter position is also an index into
        // mSoundList.
        ArrayList<String> names = new ArrayList<>();
        for (SoundInfo info : mSoundList) {
            names.add(info.getName());
        }
        lvMusic.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        lvMusic.setOnItemClickListener((parent, itemView, position, id) -> {
            if (mMusicListener != null) {
                // false marks the track as a new music, not an edit of one already placed.
                mMusicListener.onMusic(mSoundList.get(position), false);
            }
        });
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
            // Tracks the click after the panel has been asked to close.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Back closes the panel.
     */
    @Override
    public int onBackPressed() {
        if (mListener != null) {
            mListener.onSure();
        }
        return 0;
    }
}
