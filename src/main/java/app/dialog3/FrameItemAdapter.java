/*
 * Binds each string to a checkable cell in a four-column grid and keeps one selected position,
 * tagging each root view with its position.
 */
package app.dialog3;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogFrameItemBinding;

import app.recycler.BaseDbAdapter;

public class FrameItemAdapter extends BaseDbAdapter<String, DialogFrameItemBinding> {

    /**
     * Starts at 0, so the first item is checked until setSelectedPosition moves it.
     */
    private int selectedPosition; //选中的位置

    @Override
    protected void bindItem(DialogFrameItemBinding holder, String item, int position, int type) {
        holder.getRoot().setTag(position);
        holder.setText(item);
        holder.checkBox.setChecked(selectedPosition == position);
    }

    public void setSelectedPosition(int position) {
        if (position >= 0 && position < size()) {
            // Refreshing both cells moves the check from old to new; a position outside 0 to
            // size()-1 is ignored.
            int old = selectedPosition;
            selectedPosition = position;
            notifyItemChangedAt(position);
            notifyItemChangedAt(old);
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.dialog_frame_item;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }
}
