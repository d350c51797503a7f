/*
 * Supplies the audio row to ToolGridDelegate: its layout, its nine tiles, the nine matching tools
 * and the hook that gives the binding the click handler. The base pairs the tile at index i with
 * the tool at index i, so both lists must keep the same length and order.
 */
package ui.tool;

import android.view.View;
import android.widget.FrameLayout;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.VmToolAudioItemBinding;
import com.solnero.androidvideochanger.home.ToolItem;

import java.util.Arrays;
import java.util.List;

/**
 * The audio tiles of the tool box. Their permission requests ask for audio ("1").
 */
public class AudioToolDelegate extends ToolGridDelegate<VmToolAudioItemBinding> {

    @Override
    public int getLayoutId(int viewType) {
        // The same layout is used for every viewType.
        return R.layout.vm_tool_audio_item;
    }

    @Override
    protected FrameLayout[] getFrames(VmToolAudioItemBinding binding) {
        // Index order is the contract: frame1 opens the first tool, audio cut, and frame9 opens
        // the recorder. A new tile needs a tool at the same index.
        return new FrameLayout[]{binding.frame1, binding.frame2, binding.frame3, binding.frame4, binding.frame5,
                binding.frame6, binding.frame7, binding.frame8, binding.frame9};
    }

    @Override
    protected List<ToolItem> createTools() {
        // ToolGridDelegate calls this once and caches the list. Every entry passes "1" as its
        // third argument.
        return Arrays.asList(new ToolItem(R.string.home_item_audio_cut, 0, "1", null),
                new ToolItem(R.string.home_item_audio_change_voice, 0, "1", null),
                new ToolItem(R.string.home_item_audio_merge, 0, "1", null),
                new ToolItem(R.string.home_item_audio_mix, 0, "1", null),
                new ToolItem(R.string.home_item_audio_extra_vocal, 0, "1", null),
                new ToolItem(R.string.home_item_audio_extra_acco, 0, "1", null),
                new ToolItem(R.string.home_item_audio_format, 0, "1", null),
                new ToolItem(R.string.home_item_audio_extra_textvoice, 0, "1", null),
                new ToolItem(R.string.tool_item_recorder, 0, "1", null));
    }

    @Override
    protected void setClickHandler(VmToolAudioItemBinding binding, View.OnClickListener clickHandler) {
        // The layout routes each frame's taps to this handler. The base then finds the tapped
        // frame by identity in getFrames.
        binding.setClickHandler(clickHandler);
    }
}
