/*
 * Builds a non-cancelable, centred dialog with confirm, close and prompt buttons that forward taps
 * to a MorphDialog.OnClickListener. The Builder inflates dialog_morph and wires all three buttons
 * in its constructor. create then puts that view into a dialog whose width depends on whether the
 * SDK UI config reports a tablet. None of the handlers dismisses the dialog, so the listener has
 * to do it.
 */
package com.pelvovik.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 变形功能对话框
 */
public class MorphDialog extends Dialog {

    public interface OnClickListener {

        void onSure();

        void onCancel();

        void onPrompt();

    }

    public MorphDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context mContext;
        private final View mView;
        /**
         * Read only at tap time, so setListener may be called before or after create.
         */
        private MorphDialog.OnClickListener mListener;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_morph, null);
            initView();
        }

        private void initView() {

            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSure();
                }
                // Tracking is reported after the callback, whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // The prompt button only notifies the listener; anything shown in response is up to
            // it.
            mView.findViewById(R.id.btnPrompt).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onPrompt();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        public MorphDialog create() {
            final MorphDialog dialog = new MorphDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);

            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    // Tablet width is 30% of the screen width and phone width is 60%. At 1200 px
                    // that is 360 px or 720 px, and the height wraps the content.
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.3), WindowManager.LayoutParams.WRAP_CONTENT); //宽高
                } else {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.6), WindowManager.LayoutParams.WRAP_CONTENT); //宽高
                }
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Back and outside taps are both disabled, so only the buttons lead anywhere.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            return dialog;
        }


        public Builder setListener(MorphDialog.OnClickListener listener) {
            this.mListener = listener;
            return this;
        }
    }
}
