/*
 * Shows a popup with a four-column grid of sampling-rate strings, keeps the last tapped entry, and
 * reports it when the popup closes. The constructor fills the SamplingItemAdapter and marks the
 * starting entry. Each tap overwrites mSampling, mDataPosition and mLayoutPosition, and the
 * dismiss listener hands those three values to the caller's ItemBindListener. The sure button only
 * dismisses, so the result is delivered by whatever closes the popup.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertPopItemDecoration;
import com.solnero.androidvideochanger.databinding.DialogSamplingLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.widget.popup.BindingPopup;

import app.dialog3.OptionSelection.ItemBindListener;
import app.dialog3.SamplingItemAdapter;

import java.util.List;

public class SamplingPop extends BindingPopup<DialogSamplingLayoutBinding> {

    private SamplingItemAdapter samplingVm;

    private String mSampling;//当前选中的采样率
    private int mDataPosition;
    private int mLayoutPosition;

    public SamplingPop(Context context, int position, List<String> list, ItemBindListener<String> onModleItemClickLisenter) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_sampling_layout, null));
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mDataBinding.recyclerView.addItemDecoration(new ConvertPopItemDecoration(context));
        mDataBinding.recyclerView.setAdapter(new RecyclerViewAdapter(samplingVm = new SamplingItemAdapter()));
        samplingVm.setData(list);
        // A starting index that is too large falls back to 1: with five entries and position 7,
        // entry 1 is selected and stored.
        if (position >= list.size()) {
            position = 1;
        }
        samplingVm.setSelectedPosition(position);
        mSampling = list.get(position);
        mDataPosition = position;
        // Both positions start equal to the adjusted index; after a tap they come from the
        // adapter's callback instead.
        mLayoutPosition = position;
        samplingVm.setItemListener((model, dataPosition, layoutPosition) -> {
            samplingVm.setSelectedPosition(dataPosition);
            mSampling = model;
            mDataPosition = dataPosition;
            mLayoutPosition = layoutPosition;
        });
        mDataBinding.sureButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Fires on every dismissal, not only through the sure button, and reports the latest
        // stored selection; backgroundAlpha(1.0f) runs only when a listener was given.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (onModleItemClickLisenter != null) {
                    onModleItemClickLisenter.onItemSelected(mSampling, mDataPosition, mLayoutPosition);
                    backgroundAlpha(1.0f);
                }
            }
        });
    }

}
