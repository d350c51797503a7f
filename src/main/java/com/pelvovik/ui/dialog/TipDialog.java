/*
 * Shows a full-width tip panel that the user can close with a button or by sliding it down. Its
 * text is read through FileUtils from the morphTip.txt asset path. The Builder inflates
 * dialog_tip, loads the text, configures the SlideContentLayout and wires the button in its
 * constructor. Both the close button and the slide's onHide report onCancel. create wraps the view
 * in a dialog that fills the screen width and the parent height.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.ui.SlideContentLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;

/**
 * 变形功能提示对话框
 */
public class TipDialog extends Dialog {

    public interface OnClickListener {

        void onCancel();

    }

    public TipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context mContext;
        private final View mView;
        private OnClickListener mListener;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
            initView();
        }

        private void initView() {

            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            TextView textView = mView.findViewById(R.id.textContent);
            // The text is read once, when the Builder is constructed, not each time the dialog is
            // shown.
            textView.setText(FileUtils.readTxtFile(mContext, "asset://morphTip.txt"));

            SlideContentLayout slideContentLayout = mView.findViewById(R.id.slideView);
            slideContentLayout.setDirectionMode(SlideContentLayout.DirectionMode.DOWN_MODE);
            // checkIfIntercept always answers false, and onHide forwards to onCancel. Sliding the
            // panel away and tapping the close button therefore end in the same callback.
            slideContentLayout.setInterceptChecker(new SlideContentLayout.IInterceptChecker() {

                @Override
                public boolean checkIfIntercept() {
                    return false;
                }

                @Override
                public void onHide() {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
            });


        }

        public TipDialog create() {
            final TipDialog dialog = new TipDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);

            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // Uses the full screen width in pixels and match-parent height instead of a
                // fraction of the width.
                dialogWindow.setLayout(CoreUtils.getMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT); //宽高
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_menu_anim);
            }
            // Back dismisses the dialog without calling the listener; outside taps are ignored.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            return dialog;
        }


        public Builder setListener(OnClickListener listener) {
            this.mListener = listener;
            return this;
        }
    }

}
