package com.pelvovik.demo.live.fragment;

import android.view.View;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;

/**
 * TEMP (live-b writes the real one): the live room's background panel.
 */
public class MediaFragment extends BaseFragment {

    public static MediaFragment newInstance(String typeUrl, String dataUrl) {
        return new MediaFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_data_selection;
    }

    @Override
    public void initView(View view) {
    }
}
