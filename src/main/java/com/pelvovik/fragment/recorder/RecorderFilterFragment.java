package com.pelvovik.fragment.recorder;

import android.view.View;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.FilterInfo;

/**
 * TEMP (live-b writes the real one): the camera's filter panel.
 */
public class RecorderFilterFragment extends BaseFragment {

    public interface OnFilterListener {
        void onFilter(FilterInfo filterInfo);

        void onToning();

        void videoPause();

        void videoStart();
    }

    public static RecorderFilterFragment newInstance(String typeUrl, String dataUrl) {
        return new RecorderFilterFragment();
    }

    public void setFilterListener(OnFilterListener listener) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_data_selection;
    }

    @Override
    public void initView(View view) {
    }
}
