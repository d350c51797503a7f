/*
 * Supplies the beautifying row to ToolGridDelegate: its layout, seven tiles and seven tools. The
 * tile and the tool at the same index go together, so the two lists must stay aligned.
 */
package ui.tool;

import android.view.View;
import android.widget.FrameLayout;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.VmToolBeauityItemBinding;
import com.solnero.androidvideochanger.home.ToolItem;

import java.util.Arrays;
import java.util.List;

/**
 * The video beautifying tiles of the tool box.
 */
public class BeautyToolDelegate extends ToolGridDelegate<VmToolBeauityItemBinding> {

    @Override
    public int getLayoutId(int viewType) {
        // The layout is the same whatever the viewType.
        return R.layout.vm_tool_beauity_item;
    }

    @Override
    protected FrameLayout[] getFrames(VmToolBeauityItemBinding binding) {
        // frame1 to frame7 match, in order, effect to watermark in createTools.
        return new FrameLayout[]{binding.frame1, binding.frame2, binding.frame3, binding.frame4, binding.frame5,
                binding.frame6, binding.frame7};
    }

    @Override
    protected List<ToolItem> createTools() {
        // Created once, when a tile is first tapped, and then reused. These tools use the
        // one-argument ToolItem constructor.
        return Arrays.asList(new ToolItem(R.string.home_item_video_effect),
                new ToolItem(R.string.home_tool_sticker),
                new ToolItem(R.string.home_tool_change_color),
                new ToolItem(R.string.home_tool_add_filter),
                new ToolItem(R.string.home_item_video_graffiti),
                new ToolItem(R.string.home_tool_start_end),
                new ToolItem(R.string.home_item_video_water_mark));
    }

    @Override
    protected void setClickHandler(VmToolBeauityItemBinding binding, View.OnClickListener clickHandler) {
        // Without this hook, tile taps never reach the base's frame lookup.
        binding.setClickHandler(clickHandler);
    }
}
