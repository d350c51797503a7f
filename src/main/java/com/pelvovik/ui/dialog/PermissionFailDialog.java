/*
 * Shows a non-cancelable alert saying permissions are missing, with an exit button and an
 * authorization button reported to an OnClickItemListener. The Builder fills the alert layout's
 * message and button labels in its constructor. create then wraps that view in a dialog 80% of the
 * screen wide on every device. The handlers leave dismissal to the listener.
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
import android.widget.Button;
import android.widget.TextView;

import com.pelvovik.R;
import com.elvivik.allcommon.adapter.PermissionAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

public class PermissionFailDialog extends Dialog {


    public interface OnClickItemListener {

        void onSure();

        void onCancel();

    }

    /**
     * Private, so instances come only from Builder.create.
     */
    private PermissionFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context mContext;
        private final View mView;
        private OnClickItemListener mListener;
        private PermissionAdapter mAdapter;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.veuisdk_alert_dialog, null);
            initView();
        }

        private void initView() {
            ((TextView) mView.findViewById(R.id.tvMessage)).setText(mContext.getString(R.string.vemultitrack_dialog_message_permission));
            // The positive button carries the exit label and reports onCancel. The negative button
            // carries the authorization label and reports onSure. Keep this pairing in mind when
            // changing labels or ids.
            Button btnPositive = mView.findViewById(R.id.btnPositive);
            btnPositive.setText(mContext.getString(R.string.vemultitrack_exit));
            btnPositive.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            Button btnNegative = mView.findViewById(R.id.btnNegative);
            btnNegative.setText(mContext.getString(R.string.vemultitrack_authorization));
            btnNegative.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onSure();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }

        public PermissionFailDialog create() {
            PermissionFailDialog dialog = new PermissionFailDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);

            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // There is no tablet branch, so the width is always 80% of the screen: 864 px on a
                // 1080 px screen.
                dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT); //宽高
                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Neither back nor an outside tap closes it, so the user must choose exit or
            // authorization.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            return dialog;
        }


        public Builder setListener(OnClickItemListener listener) {
            this.mListener = listener;
            return this;
        }
    }


}
