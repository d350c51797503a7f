package com.pelvovik.fragment.recorder;

import android.view.View;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.SoundInfo;

/**
 * TEMP (live-b writes the real one): the live room's music panel.
 */
public class RecorderMusicFragment extends BaseFragment {

    public interface OnMusicListener {
        void onMusic(SoundInfo music, Boolean isEdit);
    }

    public static RecorderMusicFragment newInstance(String typeUrl, String dataUrl) {
        return new RecorderMusicFragment();
    }

    public void setMusicListener(OnMusicListener listener) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_data_selection;
    }

    @Override
    public void initView(View view) {
    }
}
