package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.SoundInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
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
        lvMusic.setEmptyView($(R.id.tv_empty));
        loadMusic();
        ArrayList<String> names = new ArrayList<>();
        for (SoundInfo info : mSoundList) {
            names.add(info.getName());
        }
        lvMusic.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        lvMusic.setOnItemClickListener((parent, itemView, position, id) -> {
            if (mMusicListener != null) {
                mMusicListener.onMusic(mSoundList.get(position), false);
            }
        });
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Reads the device's music (title and file) from the media store.
     */
    private void loadMusic() {
        mSoundList.clear();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        try (Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    if (path != null && new File(path).exists()) {
                        SoundInfo info = new SoundInfo();
                        info.setName(cursor.getString(0));
                        info.setPath(path);
                        mSoundList.add(info);
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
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
