/*
 * Resolution picker laid out like the frame-rate popup: a four-column grid of options whose tapped
 * item becomes selected, a confirm button that only dismisses, and a dismiss listener that hands
 * back the value, its index and initialIndex.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertPopItemDecoration;
import com.solnero.androidvideochanger.databinding.DialogResolutionLayoutBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.telrolin.frame.adapter.RecyclerViewAdapter;
import com.telrolin.frame.widget.popup.BindingPopup;

import java.util.List;

import app.adapter.ItemBindListener;

public class ResolutionPopup extends BindingPopup<DialogResolutionLayoutBinding> {
    private ResolutionItemAdapter adapter;
    private String selectedValue;
    private int selectedIndex;
    private int initialIndex;
    public ResolutionPopup(Context context, List<String> list, int index, ItemBindListener<String> listener) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_resolution_layout, null));
        mDataBinding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        mDataBinding.recyclerView.addItemDecoration(new ConvertPopItemDecoration(context));
        mDataBinding.recyclerView.setAdapter(new RecyclerViewAdapter(adapter = new ResolutionItemAdapter()));
        // list.get runs before the adapter is filled, so an index outside the list throws here.
        this.selectedValue = list.get(index);
        this.selectedIndex = index;
        this.initialIndex = index;
        adapter.setData(list);
        adapter.setSelectedPosition(index);
        // The adapter's reported initialIndex replaces the one set in the constructor; unlike the
        // frame-rate popup, no analytics event is sent.
        adapter.setItemListener((resolution, selectedIndex, initialIndex) -> {
            adapter.setSelectedPosition(selectedIndex);
            this.selectedValue = resolution;
            this.selectedIndex = selectedIndex;
            this.initialIndex = initialIndex;
        });
        mDataBinding.sureButton.setOnClickListener(v ->
        {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Every dismissal reports, so the caller receives the latest selection even if the confirm
        // button was not used.
        setOnDismissListener(() -> {
            notifySelectionChanged(listener);
        });
    }


    /**
     * With a null listener nothing is reported and the background alpha is left as is.
     */
    private void notifySelectionChanged(ItemBindListener<String> listener) {
        if (listener != null) {
            listener.onItemSelected(selectedValue, selectedIndex, initialIndex);
            backgroundAlpha(1f);
        }
    }
}
