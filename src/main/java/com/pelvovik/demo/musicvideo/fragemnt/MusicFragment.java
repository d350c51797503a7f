package com.pelvovik.demo.musicvideo.fragemnt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.VideoPhotoSelectFragment;
import com.pelvovik.fragment.edit.BaseFragment;

/**
 * The material tab of SelectMusicActivity: the device's media, in the media picker page; a picked
 * item goes to the host (which must implement the picker's host interfaces).
 */
public class MusicFragment extends BaseFragment {

    public static MusicFragment newInstance() {
        return new MusicFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_demo_music_material, container, false);
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.flMedia, new VideoPhotoSelectFragment())
                    .commitAllowingStateLoss();
        }
        return mRoot;
    }
}
