package com.pelvovik.demo.live.fragment;

import android.view.View;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;

/**
 * TEMP (live-b writes the real one): the live room's cut-out panel.
 */
public class SegmentFragment extends BaseFragment {

    public static SegmentFragment newInstance() {
        return new SegmentFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_data_selection;
    }

    @Override
    public void initView(View view) {
    }
}
