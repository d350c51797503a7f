/*
 * Shows a list of strings as checkbox items with one checked row, tracked by a single index that
 * setSelectedIndex moves and bindItem compares against each position.
 */
package app.dialog3;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogAudioFormatItemBinding;

import app.recycler.BaseDbAdapter;

public class AudioFormatAdapter extends BaseDbAdapter<String, DialogAudioFormatItemBinding> {


    /**
     * Starts at 0, so the first item binds as checked until another index is set.
     */
    private int selectedIndex;

    @Override
    protected void bindItem(DialogAudioFormatItemBinding binding, String data, int position, int itemType) {
        binding.getRoot()
                .setTag(position);
        binding.setText(data);
        // Every rebind sets the box explicitly, so a reused view never keeps a stale check.
        binding.checkBox.setChecked(selectedIndex == position);
    }

    /**
     * Selects the item at the given index and refreshes both the new and the previously selected item.
     */
    public void setSelectedIndex(int selectedIndex) {
        // Indexes outside 0..size()-1 are ignored. Moving from 2 to 0 rebinds rows 0 and 2, which
        // clears the old check.
        if (selectedIndex >= 0 && selectedIndex < size()) {
            int last = this.selectedIndex;
            this.selectedIndex = selectedIndex;
            notifyItemChangedAt(selectedIndex);
            notifyItemChangedAt(last);
        }
    }

    @Override
    public int getLayoutId(int itemType) {
        return R.layout.dialog_audio_format_item;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }


}
