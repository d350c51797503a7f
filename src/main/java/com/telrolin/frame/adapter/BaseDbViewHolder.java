/*
 * Holder that binds its item view to a generated data binding in the constructor and keeps it in
 * binding for subclasses.
 */
package com.telrolin.frame.adapter;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class BaseDbViewHolder<T, DB extends ViewDataBinding> extends BaseViewHolder<T> {

    protected DB binding;

    public BaseDbViewHolder(View root) {
        super(root);
        binding = DataBindingUtil.bind(root);
    }
}
