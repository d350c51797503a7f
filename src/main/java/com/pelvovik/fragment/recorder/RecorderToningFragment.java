package com.pelvovik.fragment.recorder;

import android.view.View;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.utils.IMediaParamImp;

/**
 * TEMP (live-b writes the real one): the camera's toning panel.
 */
public class RecorderToningFragment extends BaseFragment {

    public interface OnToningListener {
        void onFilter();

        void onData(IMediaParamImp imp);
    }

    public static RecorderToningFragment newInstance() {
        return new RecorderToningFragment();
    }

    public void setCallback(OnToningListener listener) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_data_selection;
    }

    @Override
    public void initView(View view) {
    }
}
