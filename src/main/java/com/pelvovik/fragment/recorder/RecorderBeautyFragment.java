package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.alvaza.models.VisualFilterConfig;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.BeautyFaceInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The live room's beauty panel: smoothing, whitening, ruddiness and detail make the skin beauty,
 * big eyes and face lift the face shape. Values run 0..1; each change goes to OnBeautyListener.
 */
public class RecorderBeautyFragment extends BaseFragment {

    public interface OnBeautyListener {

        void onBeauty(VisualFilterConfig.SkinBeauty skinBeauty);

        /**
         * A face shape value changed: adjust is its new value, curAdjust the one it had before,
         * beautyFaceInfo holds all face shape values.
         */
        void onFiveSense(float adjust, float curAdjust, BeautyFaceInfo beautyFaceInfo);

        void videoPause();

        void videoStart();
    }

    private float mBeauty, mWhitening, mRuddy, mDetail;
    private final BeautyFaceInfo mBeautyFaceInfo = new BeautyFaceInfo();
    private OnBeautyListener mBeautyListener;
    private OnRecorderFragmentListener mListener;

    public static RecorderBeautyFragment newInstance() {
        return new RecorderBeautyFragment();
    }

    /**
     * The skin beauty values the panel starts from.
     */
    public void setData(float beauty, float whitening, float ruddy, float detail) {
        mBeauty = beauty;
        mWhitening = whitening;
        mRuddy = ruddy;
        mDetail = detail;
    }

    public void setBeautyListener(OnBeautyListener listener) {
        mBeautyListener = listener;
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
        return R.layout.fragment_recorder_beauty;
    }

    @Override
    public void initView(View view) {
        initSeekBar(R.id.sb_beauty, mBeauty, value -> {
            mBeauty = value;
            onSkinBeauty();
        });
        initSeekBar(R.id.sb_whitening, mWhitening, value -> {
            mWhitening = value;
            onSkinBeauty();
        });
        initSeekBar(R.id.sb_ruddy, mRuddy, value -> {
            mRuddy = value;
            onSkinBeauty();
        });
        initSeekBar(R.id.sb_detail, mDetail, value -> {
            mDetail = value;
            onSkinBeauty();
        });
        initSeekBar(R.id.sb_big_eyes, mBeautyFaceInfo.getBigEyes(), value -> {
            float current = mBeautyFaceInfo.getBigEyes();
            mBeautyFaceInfo.setBigEyes(value);
            if (mBeautyListener != null) {
                mBeautyListener.onFiveSense(value, current, mBeautyFaceInfo);
            }
        });
        initSeekBar(R.id.sb_face_lift, mBeautyFaceInfo.getFaceLift(), value -> {
            float current = mBeautyFaceInfo.getFaceLift();
            mBeautyFaceInfo.setFaceLift(value);
            if (mBeautyListener != null) {
                mBeautyListener.onFiveSense(value, current, mBeautyFaceInfo);
            }
        });
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void onSkinBeauty() {
        if (mBeautyListener != null) {
            VisualFilterConfig.SkinBeauty skinBeauty = new VisualFilterConfig.SkinBeauty(mBeauty);
            skinBeauty.setWhitening(mWhitening);
            skinBeauty.setRuddy(mRuddy);
            skinBeauty.setBeautyDetail(mDetail);
            mBeautyListener.onBeauty(skinBeauty);
        }
    }

    /**
     * The bar shows value (0..1) in 0..100; playback pauses while it is dragged.
     */
    private void initSeekBar(@IdRes int id, float value, ValueListener listener) {
        SeekBar seekBar = $(id);
        seekBar.setProgress((int) (value * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    listener.onValue(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null) {
                    mBeautyListener.videoPause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mBeautyListener != null) {
                    mBeautyListener.videoStart();
                }
            }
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

    private interface ValueListener {
        void onValue(float value);
    }
}
