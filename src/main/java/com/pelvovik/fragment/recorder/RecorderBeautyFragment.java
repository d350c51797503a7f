package com.pelvovik.fragment.recorder;

import android.view.View;

import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.BeautyFaceInfo;

/**
 * TEMP (live-b writes the real one): the camera's beauty panel.
 */
public class RecorderBeautyFragment extends BaseFragment {

    public interface OnBeautyListener {
        void onBeauty(VisualFilterConfig.SkinBeauty skinBeauty);

        void onFiveSense(float adjust, float curAdjust, BeautyFaceInfo beautyFaceInfo);

        void videoPause();

        void videoStart();
    }

    public static RecorderBeautyFragment newInstance() {
        return new RecorderBeautyFragment();
    }

    public void setData(float beauty, float whitening, float ruddy, float detail) {
    }

    public void setBeautyListener(OnBeautyListener listener) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_edit_data_selection;
    }

    @Override
    public void initView(View view) {
    }
}
