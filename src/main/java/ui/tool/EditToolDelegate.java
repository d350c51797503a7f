/*
 * Supplies the video processing row to ToolGridDelegate: its layout, eleven tiles and eleven
 * tools. The base maps a tapped tile's index in getFrames to the tool at that index, so changing
 * one list means changing the other at the same position.
 */
package ui.tool;

import android.view.View;
import android.widget.FrameLayout;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.VmToolEditItemBinding;
import com.solnero.androidvideochanger.home.ToolItem;

import java.util.Arrays;
import java.util.List;

/**
 * The video processing tiles of the tool box.
 */
public class EditToolDelegate extends ToolGridDelegate<VmToolEditItemBinding> {

    @Override
    public int getLayoutId(int viewType) {
        // One layout serves every viewType.
        return R.layout.vm_tool_edit_item;
    }

    @Override
    protected FrameLayout[] getFrames(VmToolEditItemBinding binding) {
        // Eleven frames, in order: frame1 is transform and frame11 is voice. A frame without a
        // tool at its index would make the base read past the end of the tool list.
        return new FrameLayout[]{binding.frame1, binding.frame2, binding.frame3, binding.frame4, binding.frame5,
                binding.frame6, binding.frame7, binding.frame8, binding.frame9, binding.frame10, binding.frame11};
    }

    @Override
    protected List<ToolItem> createTools() {
        // Listed in tile order; the base builds this list once and keeps it for later taps.
        return Arrays.asList(new ToolItem(R.string.home_item_video_transform),
                new ToolItem(R.string.home_tool_video_compress),
                new ToolItem(R.string.home_item_video_voice_get),
                new ToolItem(R.string.home_item_video_gif),
                new ToolItem(R.string.home_tool_video_edit),
                new ToolItem(R.string.home_item_video_clip),
                new ToolItem(R.string.home_item_video_crop),
                new ToolItem(R.string.home_item_video_change_speed),
                new ToolItem(R.string.home_item_video_reverse),
                new ToolItem(R.string.home_item_video_splice),
                new ToolItem(R.string.home_item_video_voice));
    }

    @Override
    protected void setClickHandler(VmToolEditItemBinding binding, View.OnClickListener clickHandler) {
        // The binding passes the handler to the frames; the base compares the tapped view with
        // each frame to find its index.
        binding.setClickHandler(clickHandler);
    }
}
