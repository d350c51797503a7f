/*
 * Renders each string as a checkable cell in a four-column grid and tracks a single selected
 * position, storing each cell's position as its root view tag.
 */
package app.dialog3;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogSamplingItemBinding;

import app.recycler.BaseDbAdapter;

public class SamplingItemAdapter extends BaseDbAdapter<String, DialogSamplingItemBinding> {

    /**
     * Defaults to 0, so the first item is checked before any selection call.
     */
    private int selectedPosition; //选中的位置

    @Override
    protected void bindItem(DialogSamplingItemBinding holder, String item, int position, int type) {
        holder.getRoot().setTag(position);
        holder.setText(item);
        holder.checkBox.setChecked(selectedPosition == position);
    }

    public void setSelectedPosition(int position) {
        if (position >= 0 && position < size()) {
            // Both cells are refreshed so the check moves from the previous cell to the new one;
            // for a list of 3, position 3 or -1 is ignored.
            int old = selectedPosition;
            selectedPosition = position;
            notifyItemChangedAt(position);
            notifyItemChangedAt(old);
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.dialog_sampling_item;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }
}
