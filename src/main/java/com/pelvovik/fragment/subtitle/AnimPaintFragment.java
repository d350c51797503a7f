package com.pelvovik.fragment.subtitle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.AnimPaint;
import com.pelvovik.ui.TextSelectView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Paint picker of a caption animation (the Callback's parent): each colour picked in the row goes
 * to the host as an AnimPaint; "sure" returns to the panel that opened the picker.
 */
public class AnimPaintFragment extends BaseFragment {

    private Callback mCallback;

    public static AnimPaintFragment newInstance() {
        Bundle args = new Bundle();
        AnimPaintFragment fragment = new AnimPaintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_anim_paint, container, false);
        TextSelectView textSelect = $(R.id.text_select_view);
        textSelect.setOnItemColorListener(color -> {
            // Only an animation can take a paint.
            if (mCallback != null && mCallback.getParent() != null) {
                mCallback.onItem(new AnimPaint(color));
            }
        });
        $(R.id.tv_sure).setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return mRoot;
    }

    /**
     * Back closes the picker the way "sure" does.
     */
    @Override
    public int onBackPressed() {
        if (mCallback != null) {
            mCallback.onSure();
        }
        return 1;
    }

    public interface Callback {
        void onItem(AnimPaint paint);

        /**
         * The animation the paints are for.
         */
        AnimInfo getParent();

        void onSure();
    }
}
