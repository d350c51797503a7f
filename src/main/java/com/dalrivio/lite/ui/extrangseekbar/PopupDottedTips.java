package com.dalrivio.lite.ui.extrangseekbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

/**
 * A tips bubble (the layout given, w x h px) shown over a view; a tap on it or dismissPopOSD
 * closes it.
 */
public class PopupDottedTips {

    private final PopupWindow mPopupWindow;

    public PopupDottedTips(Context context, @LayoutRes int layoutId, int width, int height) {
        View content = LayoutInflater.from(context).inflate(layoutId, null);
        mPopupWindow = new PopupWindow(content, width, height);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        content.setOnClickListener(v -> dismissPopOSD());
    }

    /**
     * Shows the tips in the anchor's window, placed by gravity and moved by x, y (px).
     */
    public void showPopup(View anchor, int x, int y, int gravity) {
        if (anchor.getWindowToken() != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(anchor, gravity, x, y);
        }
    }

    public void dismissPopOSD() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
