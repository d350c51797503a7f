/*
 * Shows strings as checkbox rows with one checked row, kept as a single index that
 * setSelectedIndex moves and bindItem compares with each position.
 */
package app.dialog3;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogRateItemBinding;

import app.recycler.BaseDbAdapter;

public class RateAdapter extends BaseDbAdapter<String, DialogRateItemBinding> {

    /**
     * Defaults to 0, so the first row shows as checked until another index is set.
     */
    private int selectedIndex;

    @Override
    protected void bindItem(DialogRateItemBinding binding, String data, int position, int itemType) {
        binding.getRoot()
                .setTag(position);
        binding.setText(data);
        binding.checkBox.setChecked(selectedIndex == position);
    }

    /**
     * Selects the item at the given index and refreshes both the new and the previously selected item.
     */
    public void setSelectedIndex(int selectedIndex) {
        // Out-of-range indexes are dropped silently. Otherwise both the new and old rows rebind,
        // so moving from 1 to 3 refreshes rows 3 and 1.
        if (selectedIndex >= 0 && selectedIndex < size()) {

            int last = this.selectedIndex;
            this.selectedIndex = selectedIndex;
            notifyItemChangedAt(selectedIndex);
            notifyItemChangedAt(last);
        }
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.dialog_rate_item;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }
}
