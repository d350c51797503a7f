/*
 * Shows a bit rate picker as a four-column grid popup and keeps the last tapped option in three
 * fields. Each tap moves the adapter's checked row, updates the fields and logs a click event. The
 * confirm button only dismisses, so the result reaches the caller through the dismiss listener.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertPopItemDecoration;
import com.solnero.androidvideochanger.databinding.DialogBitRateLayoutBinding;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.widget.popup.BindingPopup;

import app.analytics.SensorsReporter;

import java.util.List;

/**
 * <pre>
 *     desc   : 比特率
 * </pre>
 */
public class BitRatePopup extends BindingPopup<DialogBitRateLayoutBinding> {

    private BitRateAdapter adapter;
    /**
     * These hold the index values that the adapter listener passes as its second and third
     * arguments. Both start at the opening position.
     */
    private int selectedIndex, currentIndex;
    private String selectedValue;

    public BitRatePopup(Context context, int position, List<String> data, OptionSelection.ItemBindListener<String> listener) {
        super(LayoutInflater.from(context)
                .inflate(R.layout.dialog_bit_rate_layout, null));

        mDataBinding.bitRateRecycler.setLayoutManager(new GridLayoutManager(context, 4));
        mDataBinding.bitRateRecycler.addItemDecoration(new ConvertPopItemDecoration(context));
        mDataBinding.bitRateRecycler.setAdapter(new RecyclerViewAdapter(adapter = new BitRateAdapter()));
        // position must be a valid index into data, because data.get runs here before any range
        // check.
        selectedValue = data.get(position);
        selectedIndex = position;
        currentIndex = position;
        // The data is set before the selection because setSelectedIndex ignores any index that is
        // not below the adapter's size.
        adapter.setData(data);
        adapter.setSelectedIndex(position);
        adapter.setItemListener((value, index, current) -> {
            adapter.setSelectedIndex(index);
            selectedValue = value;
            selectedIndex = index;
            currentIndex = current;
            SensorsReporter.trackClick("视频转换", "输出音质", "比特率", HdClickType.Button);
        });
        mDataBinding.sureText.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // This runs on any dismissal, not only the confirm button. It passes the last tapped
        // option, or the opening one if nothing was tapped, to a non-null listener.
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
