package com.solnero.androidvideochanger.tool;

import android.content.Context;
import android.view.ViewGroup;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.VmToolHeaderBinding;
import com.telrolin.frame.adapter.BaseDbViewHolder;
import com.telrolin.frame.adapter.BaseViewHolder;
import com.telrolin.frame.adapter.Section;

/**
 * The header row of the tool box, one row per loaded item.
 */
public class ToolHeaderVm extends Section<Object> {

    public ToolHeaderVm(Context context) {
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseDbViewHolder<Object, VmToolHeaderBinding>(createView(parent, viewType)) {
            @Override
            public void onBindItem(Object data, int dataType, int position) {
            }
        };
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.vm_tool_header;
    }
}
