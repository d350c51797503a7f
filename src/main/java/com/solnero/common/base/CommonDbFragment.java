/*
 * A fragment base that, once the superclass has built the content view, binds a data-binding
 * object of type T to it. binding stays null until initView has run.
 */
package com.solnero.common.base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class CommonDbFragment<T extends ViewDataBinding> extends CommonFragment {

    protected T binding;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Runs after super.initView because contentView only exists from that point.
        binding = DataBindingUtil.bind(contentView);
    }
}
