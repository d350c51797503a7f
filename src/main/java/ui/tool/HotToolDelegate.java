/*
 * Supplies the popular row at the top of the tool box to ToolGridDelegate: its layout, eleven
 * tiles and eleven tools. Tiles and tools are paired by index, so the frame array and the tool
 * list must match in length and order.
 */
package ui.tool;

import android.view.View;
import android.widget.FrameLayout;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.VmToolHotItemBinding;
import com.solnero.androidvideochanger.home.ToolItem;

import java.util.Arrays;
import java.util.List;

/**
 * The popular tiles at the top of the tool box.
 */
public class HotToolDelegate extends ToolGridDelegate<VmToolHotItemBinding> {

    @Override
    public int getLayoutId(int viewType) {
        // viewType is ignored; the row always uses this layout.
        return R.layout.vm_tool_hot_item;
    }

    @Override
    protected FrameLayout[] getFrames(VmToolHotItemBinding binding) {
        // frame1 opens the first tool, AI, and frame11 the last, camera. Reordering frames here
        // without reordering the tools sends taps to the wrong tool.
        return new FrameLayout[]{binding.frame1, binding.frame2, binding.frame3, binding.frame4, binding.frame5,
                binding.frame6, binding.frame7, binding.frame8, binding.frame9, binding.frame10, binding.frame11};
    }

    @Override
    protected List<ToolItem> createTools() {
        // Cached by the base after the first tap. Order follows the tiles in getFrames.
        return Arrays.asList(new ToolItem(R.string.home_item_video_ai_zm),
                new ToolItem(R.string.tool_item_teleprompter),
                new ToolItem(R.string.tool_item_liveroom),
                new ToolItem(R.string.home_tool_screen_recording),
                new ToolItem(R.string.home_item_video_matting),
                new ToolItem(R.string.home_item_video_pic_in_pic),
                new ToolItem(R.string.home_item_video_transation),
                new ToolItem(R.string.home_item_video_change_voice),
                new ToolItem(R.string.home_tool_modify_md5),
                new ToolItem(R.string.home_tool_video_cover),
                new ToolItem(R.string.home_item_video_camera_short));
    }

    @Override
    protected void setClickHandler(VmToolHotItemBinding binding, View.OnClickListener clickHandler) {
        // The layout hands this handler to every frame. The base then matches the tapped view
        // against getFrames by identity.
        binding.setClickHandler(clickHandler);
    }
}
