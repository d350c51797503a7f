/*
 * Dialog that skips show() and dismiss() when the context it was built with is an Activity that is
 * finishing or destroyed. dismiss() is also skipped when the dialog is not showing. Any other kind
 * of context is not checked.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * 页面已结束时不再显示或关闭，避免窗口泄漏和 BadTokenException
 */
public class SafeDialog extends Dialog {

    private final Context mContext;

    public SafeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    private boolean isHostGone() {
        // Only a context that is itself an Activity is checked. Any other context reports the host
        // as present.
        return mContext instanceof Activity
                && (((Activity) mContext).isFinishing() || ((Activity) mContext).isDestroyed());
    }

    @Override
    public void show() {
        if (isHostGone()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // A dialog that is not showing has nothing to dismiss, so the call returns early.
        if (!isShowing() || isHostGone()) {
            return;
        }
        super.dismiss();
    }
}
