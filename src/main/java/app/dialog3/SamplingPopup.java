/*
 * Shows a sampling rate picker as a four-column grid popup and tracks the last tapped option in
 * three fields. An opening position past the end of the list is replaced before use. Taps move the
 * adapter's checked row, update the fields and log a click event. The confirm button just
 * dismisses, and the dismiss listener hands the fields to the caller.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertPopItemDecoration;
import com.solnero.androidvideochanger.databinding.DialogSamplingLayoutBinding;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.widget.popup.BindingPopup;

import app.analytics.SensorsReporter;

import java.util.List;

/**
 * <pre>
 *     desc   : 采样率
 * </pre>
 */
public class SamplingPopup extends BindingPopup<DialogSamplingLayoutBinding> {

    private SamplingItemAdapter adapter;
    private int selectedIndex, currentIndex;
    private String selectedValue;

    public SamplingPopup(Context context, int position, List<String> data, OptionSelection.ItemBindListener<String> listener) {
        super(LayoutInflater.from(context)
                .inflate(R.layout.dialog_sampling_layout, null));

        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mDataBinding.recyclerView.addItemDecoration(new ConvertPopItemDecoration(context));
        mDataBinding.recyclerView.setAdapter(new RecyclerViewAdapter(adapter = new SamplingItemAdapter()));

        // The data is loaded first so that the adapter holds the full list before the selection is
        // set below.
        adapter.setData(data);
        // Out-of-range positions fall back to the second option
        if (position >= data.size()) {
            position = 1;
        }
        // After the fallback, a list of 4 with position 6 gives position 1. The second option is
        // then both checked and reported if the user taps nothing.
        adapter.setSelectedPosition(position);
        selectedValue = data.get(position);
        selectedIndex = position;
        currentIndex = position;
        // The three listener arguments overwrite all the selection fields together, so the
        // reported value and indexes come from the same tap.
        adapter.setItemListener((value, index, current) -> {
            adapter.setSelectedPosition(index);
            selectedValue = value;
            selectedIndex = index;
            currentIndex = current;
            SensorsReporter.trackClick("视频转换", "输出音质", "采样率", HdClickType.Button);
        });
        mDataBinding.sureButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This runs on every dismissal, including ones not caused by the confirm button, so a
        // non-null listener gets the last tapped option or the starting one.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onItemSelected(selectedValue, selectedIndex, currentIndex);
                    backgroundAlpha(1f);
                }
            }
        });

    }
}
