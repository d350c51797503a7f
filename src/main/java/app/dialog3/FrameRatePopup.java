/*
 * Frame-rate picker: shows the options in a four-column grid, tracks the tapped item, and reports
 * the final choice when the popup closes. The adapter listener keeps selectedValue, selectedIndex
 * and initialIndex current, the confirm text only dismisses, and the dismiss listener passes those
 * three values to the caller.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertPopItemDecoration;
import com.solnero.androidvideochanger.databinding.DialogFrameLayoutBinding;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.widget.popup.BindingPopup;

import java.util.List;

import app.adapter.ItemBindListener;
import app.analytics.SensorsReporter;

public class FrameRatePopup extends BindingPopup<DialogFrameLayoutBinding> {
    private FrameItemAdapter adapter;
    private String selectedValue;
    private int selectedIndex;
    private int initialIndex;
    /**
     * index must be valid for list, since list.get(index) throws otherwise; an empty list always
     * fails here.
     */
    public FrameRatePopup(Context context, List<String> list, int index, ItemBindListener<String> onItemEditListener) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_frame_layout, null));
        mDataBinding.frameRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        mDataBinding.frameRecycler.addItemDecoration(new ConvertPopItemDecoration(context));
        mDataBinding.frameRecycler.setAdapter(new RecyclerViewAdapter(adapter = new FrameItemAdapter()));
        adapter.setData(list);
        adapter.setSelectedPosition(index);
        this.selectedValue = list.get(index);
        this.selectedIndex = index;
        this.initialIndex = index;
        // Overwrites initialIndex with whatever the adapter reports, and sends a click event for
        // the video-conversion frame-rate setting.
        adapter.setItemListener((resolution, selectedIndex, initialIndex) -> {
            this.selectedValue = resolution;
            this.selectedIndex = selectedIndex;
            this.initialIndex = initialIndex;
            adapter.setSelectedPosition(selectedIndex);
            SensorsReporter.trackClick("视频转换","清晰度","帧率", HdClickType.Button);
        });
        mDataBinding.tvSure.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Any dismissal, by the confirm text or otherwise, reports the last selection, so closing
        // without confirming still returns the current values; the window alpha is restored only
        // when a listener was given.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(onItemEditListener != null){
                    onItemEditListener.onItemSelected(selectedValue,selectedIndex,initialIndex);
                    backgroundAlpha(1f);
                }
            }
        });
    }

}
