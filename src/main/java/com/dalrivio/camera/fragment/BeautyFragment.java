/*
 * Builds the beauty panel from five seek bars whose 0..100 positions map to 0..1 values. The three
 * skin bars read their start value from the activity-scoped CameraViewModel live data and write
 * each user move back into it, so anything else using that activity's view model sees the same
 * values. The two face bars are wired by initFace, which runs from onCreateView and again from
 * setModel once a view exists. Each face move fetches the host's current face info, changes one
 * field and hands the info back through onChange.
 */
package com.dalrivio.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.dalrivio.camera.R;
import com.dalrivio.camera.base.BaseFragment;
import com.dalrivio.camera.model.BeautyModel;
import com.dalrivio.camera.model.bean.BeautyFaceInfo;
import com.dalrivio.camera.viewmodel.CameraViewModel;

/**
 * The recorder's beauty panel (values 0..1): smoothing, whitening and ruddiness go to the camera's
 * view model, which the recorder applies; big eyes and face lift change the host's face values
 * (Callback.getFace, then onChange), which need the face model (setModel).
 */
public class BeautyFragment extends BaseFragment {

    /**
     * Needed with the model before the face bars work; the face listeners call it on every move.
     */
    private Callback mCallback;
    private BeautyModel mBeautyModel;
    /**
     * Obtained from the activity's ViewModelProvider, so the skin values outlive this panel.
     */
    private CameraViewModel mViewModel;

    public static BeautyFragment newInstance() {
        return new BeautyFragment();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * The face model that applies big eyes and face lift; without it those two bars are disabled.
     */
    public void setModel(BeautyModel model) {
        mBeautyModel = model;
        // Before the view exists there is nothing to wire; onCreateView's own call to initFace
        // picks the model up then.
        if (mRoot != null) {
            initFace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vecamera_fragment_beauty, container, false);
        // Scoped to requireActivity(), which throws if the fragment is not attached.
        mViewModel = new ViewModelProvider(requireActivity()).get(CameraViewModel.class);
        initSkin($(R.id.sbBeauty), mViewModel.getLiveBeauty());
        initSkin($(R.id.sbWhitening), mViewModel.getLiveWhitening());
        initSkin($(R.id.sbRuddy), mViewModel.getLiveRuddy());
        initFace();
        // Sure only notifies; closing the panel is left to the host.
        $(R.id.tvBeautySure).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onSure();
            }
        });
        return mRoot;
    }

    private void initSkin(SeekBar seekBar, MutableLiveData<Float> value) {
        Float current = value.getValue();
        // A null live value shows as 0; otherwise, for example, 0.35f becomes progress 35, and the
        // cast truncates, so 0.359f also shows 35.
        seekBar.setProgress(current == null ? 0 : (int) (current * 100));
        seekBar.setOnSeekBarChangeListener(new OnBarChangeListener() {
            @Override
            void onValue(float progress) {
                value.setValue(progress);
            }
        });
    }

    private void initFace() {
        SeekBar sbBigEyes = $(R.id.sbBigEyes);
        SeekBar sbFaceLift = $(R.id.sbFaceLift);
        // Both the model and the callback must be set; otherwise the bars stay disabled until
        // initFace runs again with both present.
        boolean enabled = mBeautyModel != null && mCallback != null;
        sbBigEyes.setEnabled(enabled);
        sbFaceLift.setEnabled(enabled);
        if (!enabled) {
            return;
        }
        // With no face info yet, the bars keep their positions, but their listeners are still
        // attached below.
        BeautyFaceInfo face = mCallback.getFace();
        if (face != null) {
            sbBigEyes.setProgress((int) (face.getBigEyes() * 100));
            sbFaceLift.setProgress((int) (face.getFaceLift() * 100));
        }
        sbBigEyes.setOnSeekBarChangeListener(new OnBarChangeListener() {
            @Override
            void onValue(float progress) {
                // The info is fetched on each move rather than cached, so changes the host made in
                // between are kept; a null info drops the move.
                BeautyFaceInfo info = mCallback.getFace();
                if (info != null) {
                    info.setBigEyes(progress);
                    mCallback.onChange(info);
                }
            }
        });
        sbFaceLift.setOnSeekBarChangeListener(new OnBarChangeListener() {
            @Override
            void onValue(float progress) {
                BeautyFaceInfo info = mCallback.getFace();
                if (info != null) {
                    info.setFaceLift(progress);
                    mCallback.onChange(info);
                }
            }
        });
    }

    /**
     * A bar moved by the user, as 0..1.
     */
    private abstract static class OnBarChangeListener implements SeekBar.OnSeekBarChangeListener {

        abstract void onValue(float progress);

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are forwarded, so the setProgress calls that restore values do not
            // echo back into the view model or the host.
            if (fromUser) {
                // For example, progress 42 becomes 0.42f; the 100 divisor matches the multiplier
                // used when restoring positions.
                onValue(progress / 100f);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public interface Callback {
        /**
         * The current face values (big eyes, face lift).
         */
        BeautyFaceInfo getFace();

        void onChange(BeautyFaceInfo item);

        void onSure();
    }
}
