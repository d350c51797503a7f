package com.telrolin.frame.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public class BaseDialog3<T extends ViewDataBinding> {
    protected Dialog dialog;
    protected Context context;
    protected T binding;

    /**
     * createDialog runs inside this constructor, so an override runs before the subclass's own
     * fields are set. cancelable controls whether back or outside touches cancel the dialog.
     */
    public BaseDialog3(Context context, View view, boolean cancelable) {
        this.binding = DataBindingUtil.bind(view);
        this.context = context;
        dialog = createDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setContentView(view);
    }

    /**
     * Both methods tolerate a null dialog and only act on one that is showing.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    protected Dialog createDialog(Context context) {
        return new Dialog(context, R.style.my_dialog);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
