/*
 * Shows a four-column grid of strings with one preselected and reports the selection when the
 * popup is dismissed, not when the sure button is clicked. Each item click updates the checked
 * cell and the stored text, index and type. The sure button only dismisses, so closing the popup
 * any other way also delivers the last selection.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertPopItemDecoration;
import com.solnero.androidvideochanger.databinding.DialogRateLayoutBinding;
import com.solnero.sensors.bean.HdClickType;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.widget.popup.BindingPopup;

import java.util.List;

import app.adapter.ItemBindListener;
import app.analytics.SensorsReporter;

public class RatePopup extends BindingPopup<DialogRateLayoutBinding> {

    private String selectedRate; //选中的文字
    private int selectedIndex;
    private RateAdapter rateAdapter;
    /**
     * Set from the callback's type argument on each click, starting equal to selectedIndex.
     */
    private int currentIndex;

    public RatePopup(Context context, List<String> rslist, int selectedIndex, ItemBindListener<String> listener) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_rate_layout, null));
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mDataBinding.recyclerView.addItemDecoration(new ConvertPopItemDecoration(context));
        mDataBinding.recyclerView.setAdapter(new RecyclerViewAdapter(rateAdapter = new RateAdapter()));
        rateAdapter.setData(rslist);
        rateAdapter.setSelectedIndex(selectedIndex);
        // selectedIndex must be a valid index into rslist, or get throws
        // IndexOutOfBoundsException.
        selectedRate = rslist.get(selectedIndex);
        this.selectedIndex = selectedIndex;
        currentIndex = selectedIndex;

        rateAdapter.setItemListener((item, position, type) -> {
            rateAdapter.setSelectedIndex(position);
            selectedRate = item;
            this.selectedIndex = position;
            currentIndex = type;
            SensorsReporter.trackClick("\u89c6\u9891\u8f6c\u6362", "\u6e05\u6670\u5ea6", "\u7801\u7387", HdClickType.Button);
        });

        mDataBinding.sureButton.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    // RatePopup.this is needed because the constructor parameter selectedIndex
                    // shadows the field; the field holds the latest click.
                    listener.onItemSelected(selectedRate, RatePopup.this.selectedIndex, currentIndex);
                    // Alpha is reset to 1 only when a listener is set.
                    backgroundAlpha(1f);
                }
            }
        });
    }
}
