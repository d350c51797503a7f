/*
 * Binds each VideoData into the vm_select_video layout and drives its checkbox from the selected
 * index through the base class; the span count of 4 matches the four-column grid
 * SelectVideoFragment uses.
 */
package com.solnero.androidvideochanger.convert;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.androidvideochanger.databinding.VmSelectVideoBinding;

import app.recycler.CheckableDbAdapter;

public class VideoSelectAdapter extends CheckableDbAdapter<VideoData, VmSelectVideoBinding> {

    @Override
    protected void bindItem(VmSelectVideoBinding binding, VideoData itemData, int selectIndex, int position) {
        binding.setVideo(itemData);
        bindCheckBox(binding.checkBox, itemData, selectIndex);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.vm_select_video;
    }

    @Override
    public int getSpanCount() {
        return 4;
    }
}
