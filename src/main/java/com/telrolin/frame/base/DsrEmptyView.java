/*
 * Full-size empty-state view inflated from app_empty, whose container is made clickable when
 * created.
 */
package com.telrolin.frame.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.telrolin.frame.databinding.AppEmptyBinding;

import com.solnero.androidvideochanger.R;

public class DsrEmptyView extends RelativeLayout {
    protected AppEmptyBinding binding;

    public DsrEmptyView(Context context) {
        super(context);
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_empty, this, false);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding = DataBindingUtil.bind(rootView);
        setClick(true);
    }

    /**
     * 添加子View时要取消点击事件哦
     */
    protected void setClick(boolean isClick) {
        // A clickable container consumes touches, so taps on the empty page do not reach views
        // beneath it; false lets them through, and focus follows the same flag.
        binding.emptyContainer.setClickable(isClick);
        binding.emptyContainer.setFocusable(isClick);
        binding.emptyContainer.setFocusableInTouchMode(isClick);
    }
}
