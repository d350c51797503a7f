/*
 * Asks the user for a width and a height and reports their ratio to an OnClickListener. The
 * Builder inflates dialog_proportion, keeps the two text fields, and wires the buttons in its
 * constructor. create wraps that view in a dialog sized by the SDK tablet flag. Back or an outside
 * tap can close it, and those paths do not call the listener.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

/**
 * 自定义比例对话框
 */
public class ProportionDialog extends Dialog {

    public interface OnClickListener {

        void onSure(float ratio);

        void onCancel();

    }

    public ProportionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context mContext;
        private final View mView;
        private OnClickListener mListener;
        /**
         * Raw user input, parsed only when the confirm button is tapped.
         */
        private TextView mWidthView;
        private TextView mHeightView;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_proportion, null);
            initView();
        }

        private void initView() {

            mWidthView = mView.findViewById(R.id.width);

            mHeightView = mView.findViewById(R.id.height);

            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {

                try {
                    // Float.parseFloat trims surrounding whitespace and throws for empty or
                    // non-numeric text. The catch below turns that into onCancel.
                    float width = Float.parseFloat(mWidthView.getText().toString());
                    float height = Float.parseFloat(mHeightView.getText().toString());

                    // Zero or negative values also end in onCancel, so onSure never divides by a
                    // zero height.
                    if (width <= 0 || height <= 0) {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    } else if (mListener != null) {
                        // The ratio is width over height: 16 and 9 give about 1.778, and 9 and 16
                        // give 0.5625.
                        mListener.onSure(width / height);
                    }

                } catch (NumberFormatException e) {
                    if (mListener != null) {
                        mListener.onCancel();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // Lets the width field take focus from a touch so it can receive keyboard input.
            mWidthView.setFocusable(true);
            mWidthView.setFocusableInTouchMode(true);
        }

        public ProportionDialog create() {
            ProportionDialog dialog = new ProportionDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);

            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    // Tablets get 30% of the screen width and others get 80%.
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.3), WindowManager.LayoutParams.WRAP_CONTENT); //宽高
                } else {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT); //宽高
                }

                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Outside taps and back dismiss the dialog without calling onCancel.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            return dialog;
        }


        public Builder setListener(OnClickListener listener) {
            this.mListener = listener;
            return this;
        }
    }
}
