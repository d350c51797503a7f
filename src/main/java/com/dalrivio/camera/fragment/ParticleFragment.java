package com.dalrivio.camera.fragment;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrivio.camera.R;
import com.dalrivio.camera.base.BaseFragment;

/**
 * The recorder's particle panel: none, face particles (placed by the face points) or hand
 * particles (placed by the hand box). The chosen item switches the face model's face points or
 * hand detection through the Callback; whether the face or hand is found is shown.
 */
public class ParticleFragment extends BaseFragment {

    private static final int ITEM_NONE = 0;
    private static final int ITEM_FACE = 1;
    private static final int ITEM_HAND = 2;

    private Callback mCallback;
    private int mItem = ITEM_NONE;
    private TextView mTvState;

    public static ParticleFragment newInstance() {
        return new ParticleFragment();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vecamera_fragment_particle, container, false);
        mTvState = $(R.id.tvParticleState);
        RadioGroup rgParticle = $(R.id.rgParticle);
        rgParticle.check(mItem == ITEM_FACE ? R.id.rbParticleFace
                : mItem == ITEM_HAND ? R.id.rbParticleHand : R.id.rbParticleNone);
        rgParticle.setOnCheckedChangeListener((group, checkedId) -> {
            mItem = checkedId == R.id.rbParticleFace ? ITEM_FACE
                    : checkedId == R.id.rbParticleHand ? ITEM_HAND : ITEM_NONE;
            applyItemEffect();
        });
        $(R.id.tvParticleSure).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.sure();
            }
        });
        showState(null);
        return mRoot;
    }

    /**
     * Applies the chosen item again (e.g. after a template was loaded): face points for face
     * particles, hand detection for hand particles, neither for none.
     */
    public void applyItemEffect() {
        if (mCallback != null) {
            mCallback.enableFacePoint(mItem == ITEM_FACE);
            mCallback.enableHand(mItem == ITEM_HAND);
        }
        showState(null);
    }

    /**
     * The points of the face the face model found (null: no face).
     */
    public void setFace(PointF[] faceBean) {
        if (mItem == ITEM_FACE && isAdded()) {
            showState(getString(faceBean != null ? R.string.vecamera_particle_face_found
                    : R.string.vecamera_particle_no_face));
        }
    }

    /**
     * The box of the hand the face model found (null: no hand).
     */
    public void setHand(RectF handGestureDetectionReport) {
        if (mItem == ITEM_HAND && isAdded()) {
            showState(getString(handGestureDetectionReport != null ? R.string.vecamera_particle_hand_found
                    : R.string.vecamera_particle_no_hand));
        }
    }

    /**
     * Shows text in the state line (on the main thread: the results come from the analyzer).
     */
    private void showState(String text) {
        if (mTvState != null) {
            mTvState.post(() -> {
                mTvState.setText(text);
                mTvState.setVisibility(text == null ? View.GONE : View.VISIBLE);
            });
        }
    }

    public interface Callback {
        void enableFacePoint(boolean enable);

        void enableHand(boolean enable);

        void sure();
    }
}
