/*
 * Builds a FilterHelper from the FILTER_URL argument in initView; it fills the rv_filter list and
 * reports each pick to onSelected. The picked index is kept in mCurrentIndex and passed in when
 * the panel is rebuilt, so a re-created view shows the last choice while this instance lives.
 * Index 0 sends null and any other index a FilterInfo with the helper's path for it. Sure and back
 * both call the host's onSure, and toning is forwarded to OnFilterListener. The helper is released
 * in onDestroyView and a new one made on the next initView.
 */
package com.pelvovik.fragment.recorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.bravotra.vecameravideochanger.utils.FilterHelper;
import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.model.FilterInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * The live room's filter panel: the camera's lookup filters (FilterHelper; the first one is "no
 * filter"). A pick goes to OnFilterListener as a FilterInfo, or null for "no filter".
 */
public class RecorderFilterFragment extends BaseFragment {

    private static final String TYPE_URL = "type_url";
    private static final String FILTER_URL = "filter_url";

    public interface OnFilterListener {

        void onFilter(FilterInfo filterInfo);

        /**
         * Switch to the toning panel.
         */
        void onToning();

        void videoPause();

        void videoStart();
    }

    private OnFilterListener mFilterListener;
    private OnRecorderFragmentListener mListener;
    private FilterHelper mFilterHelper;
    /**
     * Kept across view re-creation and passed to showPanel as the selected position.
     */
    private int mCurrentIndex = 0;

    public static RecorderFilterFragment newInstance(String typeUrl, String filterUrl) {
        RecorderFilterFragment fragment = new RecorderFilterFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(FILTER_URL, filterUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public void setFilterListener(OnFilterListener listener) {
        mFilterListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so sure and back
        // then do nothing.
        if (context instanceof OnRecorderFragmentListener) {
            mListener = (OnRecorderFragmentListener) context;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recorder_filter;
    }

    @Override
    public void initView(View view) {
        // Missing arguments give FilterHelper a null url.
        String filterUrl = getArguments() != null ? getArguments().getString(FILTER_URL) : null;
        // The long-click flag is ignored, so a long press selects like a tap.
        mFilterHelper = new FilterHelper(mContext, filterUrl, (position, isLongClick) -> onSelected(position));
        mFilterHelper.showPanel(true, $(R.id.rv_filter), null, mCurrentIndex);
        $(R.id.tv_toning).setOnClickListener(v -> {
            if (mFilterListener != null) {
                mFilterListener.onToning();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btn_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSure();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void onSelected(int position) {
        // Stored even without a listener, so a rebuilt panel still shows the pick.
        mCurrentIndex = position;
        if (mFilterListener == null) {
            return;
        }
        FilterInfo filterInfo = null;
        // Index 0 is "no filter", so the listener gets null; for example, index 3 sends a
        // FilterInfo with getFilterPath(3).
        if (position > 0) {
            filterInfo = new FilterInfo();
            filterInfo.setFilterPath(mFilterHelper.getFilterPath(position));
        }
        mFilterListener.onFilter(filterInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mFilterHelper != null) {
            // Released with each view; initView builds a fresh helper, so none is reused after
            // release.
            mFilterHelper.release();
        }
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
}
