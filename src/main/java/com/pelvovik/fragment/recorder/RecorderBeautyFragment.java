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
         * A face shape value changed: beautyFaceInfo holds all face shape values, applied at
         * curAdjust of their value; adjust is the strength the panel started from.
         */
        void onFiveSense(float adjust, float curAdjust, BeautyFaceInfo beautyFaceInfo);

        void videoPause();

        void videoStart();
    }

    /**
     * The strength the face shape values apply at: the panel sets the values themselves, so they
     * always apply in full.
     */
    private static final float FACE_ADJUST = 1f;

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
            mBeautyFaceInfo.setBigEyes(value);
            onFiveSense();
        });
        initSeekBar(R.id.sb_face_lift, mBeautyFaceInfo.getFaceLift(), value -> {
            mBeautyFaceInfo.setFaceLift(value);
            onFiveSense();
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

    private void onFiveSense() {
        if (mBeautyListener != null) {
            mBeautyListener.onFiveSense(FACE_ADJUST, FACE_ADJUST, mBeautyFaceInfo);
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
