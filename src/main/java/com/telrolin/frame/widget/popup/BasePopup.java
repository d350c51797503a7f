/*
 * A PopupWindow base that shows a content view over the current Activity and dims that Activity's
 * window while it is open. The constructors set size and focus, look up the Activity's content
 * view as the placement parent for the show methods, and install a dismiss listener. The centre,
 * bottom and left show methods lower the window alpha before showing. On dismiss, the listener
 * calls the onDissmiss hook and then sets alpha back to 1.0.
 */
package com.telrolin.frame.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.annotation.RequiresApi;

import com.solnero.androidvideochanger.R;

public class BasePopup extends PopupWindow {
    /**
     * Activity content view passed to showAtLocation, so popups are placed against the whole
     * screen content rather than an anchor.
     */
    View parent;
    protected Activity mContext;

    @SuppressLint("WrongConstant")
    public BasePopup(View rootView, boolean outTouch, boolean fullWidth) {
        setContentView(rootView);
        // With outTouch true, outside taps dismiss the popup and it takes focus; false leaves both
        // at the PopupWindow defaults.
        if (outTouch) {
            setOutsideTouchable(true);
            setFocusable(true);
        }
        /*设置背景透明*/
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The full-width height divides before multiplying, so 1920 pixels gives 1920 / 5 * 4 =
        // 1536, and 1922 also gives 1536; otherwise the popup wraps its width and fills the
        // height.
        if (fullWidth) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // four fifths of the screen height
            setHeight(rootView.getContext().getResources().getDisplayMetrics().heightPixels / 5 * 4);
        } else {
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Throws ClassCastException unless the root view's context is an Activity.
        mContext = (Activity) rootView.getContext();

        parent = mContext.findViewById(android.R.id.content);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Any later setOnDismissListener call replaces this listener, so a replacement must call
        // onDissmiss and backgroundAlpha(1.0f) itself to keep the hook and undim the window.
        setOnDismissListener(() -> {
            onDissmiss();
            backgroundAlpha(1.0f);
        });
    }

    // the int argument is not used; the popup always fills the screen
    @SuppressLint("WrongConstant")
    public BasePopup(View rootView, int flag) {
        setContentView(rootView);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = (Activity) rootView.getContext();

        parent = mContext.findViewById(android.R.id.content);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setOnDismissListener(() -> {
            onDissmiss();
            backgroundAlpha(1.0f);
        });
    }

    /**
     * Subclass hook, run on every dismiss before the window alpha is restored.
     */
    protected void onDissmiss() {
    }

    @SuppressLint("WrongConstant")
    public BasePopup(View rootView, boolean fullWidth) {
        this(rootView, true, fullWidth);
    }

    @SuppressLint("WrongConstant")
    public BasePopup(View rootView) {
        // Outside touch on, full width, four-fifths height.
        this(rootView, true, true);
    }

    private void backgroundColor(Drawable drawable) {
        setBackgroundDrawable(drawable);
    }

    /**
     * Changes the alpha of the whole Activity window, not just the area behind the popup; 0.6
     * leaves it at 60 percent opacity.
     */
    protected void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;
        mContext.getWindow().setAttributes(lp);
    }

    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Zero offsets, and the window alpha is left unchanged on this path.
        showAsDropDown(anchor, 0, 0);
    }

    public void showCenter() {
        backgroundAlpha(0.6f);
        setAnimationStyle(R.style.CenterAnimStyle);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void showFromBottom() {
        backgroundAlpha(0.4f);
        setAnimationStyle(R.style.BottomAnimStyle);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void showFromTop(){

    }

    public void showFromLeft() {
        backgroundAlpha(0.6f);
        setAnimationStyle(R.style.LeftDialogAnim);
        showAtLocation(parent, Gravity.LEFT, 0, 0);
    }

    @Override
    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        super.showAsDropDown(anchor, xOffset, yOffset);
    }

}
