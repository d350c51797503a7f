/*
 * Binds each string to a checkable cell in a four-column grid, keeps one selected position and
 * tags each root view with its position.
 */
package app.dialog3;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogFormatCodecItemBinding;

import app.recycler.BaseDbAdapter;

public class FormatCodecItemAdapter extends BaseDbAdapter<String, DialogFormatCodecItemBinding> {

    /**
     * Starts at 0, so the first item shows checked until setSelectedPosition moves it.
     */
    private int selectedPosition; //选中的位置

    @Override
    protected void bindItem(DialogFormatCodecItemBinding holder, String item, int position, int type) {
        holder.getRoot().setTag(position);
        holder.setName(item);
        holder.checkBox.setChecked(selectedPosition == position);
    }

    public void setSelectedPosition(int position) {
        if (position >= 0 && position < size()) {
            // Refreshing both cells moves the check from the old cell to the new one; a position
            // such as 5 on a list of 3 is ignored and the selection stays.
            int old = selectedPosition;
            selectedPosition = position;
            notifyItemChangedAt(position);
            notifyItemChangedAt(old);
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.dialog_format_codec_item;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }
}
