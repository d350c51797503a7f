/*
 * Shows audio-format strings as checkable items with a span count of 4, checking only the row at
 * selectedIndex; setSelectedPosition moves that check and rebinds just the old and new rows.
 */
package app.dialog3;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogAudioFormatItemBinding;

import app.recycler.BaseDbAdapter;

public class AudioFormatAdapter2 extends BaseDbAdapter<String,DialogAudioFormatItemBinding> {
    private int selectedIndex;
    @Override
    protected void bindItem(DialogAudioFormatItemBinding binding, String item, int position, int payloadsViewType) {
        binding.getRoot().setTag(position);
        binding.setText(item);
        binding.checkBox.setChecked(selectedIndex == position);
    }

    public void setSelectedPosition(int selectedIndex) {
        if(selectedIndex >= 0 && selectedIndex < size()){
            // Out-of-range values are ignored; saving the old index lets its row rebind unchecked,
            // e.g. moving from 2 to 5 refreshes rows 5 and 2.
            int index = this.selectedIndex;
            this.selectedIndex = selectedIndex;
            notifyItemChangedAt(this.selectedIndex);
            notifyItemChangedAt(index);
        }
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.dialog_audio_format_item;
    }


    @Override
    public int getSpanCount() {
        return 4;
    }
}
