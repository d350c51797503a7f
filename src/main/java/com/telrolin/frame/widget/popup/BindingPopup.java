/*
 * A BasePopup with the full-width defaults that binds its root view through data binding and hands
 * the binding to init, a hook that subclasses override to fill the layout.
 */
package com.telrolin.frame.widget.popup;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public class BindingPopup<T extends ViewDataBinding> extends BasePopup {
    protected T mDataBinding;

    public BindingPopup(View rootView) {
        super(rootView);
        mDataBinding = DataBindingUtil.bind(rootView);
        // Runs the onDissmiss hook, then restores full window opacity, whenever the popup is
        // dismissed.
        setOnDismissListener(() -> {
            onDissmiss();
            backgroundAlpha(1.0f);
        });
        // Runs inside the constructor after binding, so subclass field initializers have not run
        // yet when init executes.
        init(mDataBinding);
    }

    protected void init(T dataBinding) {
    }

    @Override
    public void showCenter() {
        backgroundAlpha(0.6f);
        super.showCenter();
    }

    @Override
    public void showFromBottom() {
        super.showFromBottom();
    }
}
