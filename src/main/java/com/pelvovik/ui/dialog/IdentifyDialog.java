/*
 * Builds a non-cancelable, centred dialog where the user picks a media type with radio buttons and
 * sets a clear switch, then reports the choice to an OnClickListener. The Builder inflates
 * dialog_identify once in its constructor and wires the buttons. setHasAudio and setHasRecorder
 * then enable or disable options, and create wraps the same view in a dialog sized from the screen
 * width. The button handlers never dismiss the dialog, so the listener must close it.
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
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.ui.SwitchButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.CoreUtils;

public class IdentifyDialog extends Dialog {

    /**
     * Callbacks from the two buttons. type is 0 to 3 as computed by the sure button, and isClear
     * is the switch state at the moment of the tap.
     */
    public interface OnClickListener {
        void onSure(int type, boolean isClear);

        void onCancel();
    }

    public IdentifyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context mContext;
        private final View mView;
        private OnClickListener mListener;
        private RadioButton mRbVideo;
        private RadioButton mRbAudio;
        private RadioButton mRbRecording;
        private RadioButton mRbAll;
        private SwitchButton mSwClear;

        @SuppressLint("InflateParams")
        public Builder(Context context) {
            mContext = context;
            mView = LayoutInflater.from(context).inflate(R.layout.dialog_identify, null);
            initView();
        }

        private void initView() {
            // Handlers are attached before the radio button fields are assigned. This works
            // because the lambda reads the fields only when tapped, after initView has finished.
            mView.findViewById(R.id.btnSure).setOnClickListener(v -> {
                if (mListener != null) {
                    // Stays 0 when none of the three buttons below is checked. Otherwise the first
                    // checked one, in this order, wins and gives 1, 2 or 3.
                    int type = 0;
                    if (mRbVideo.isChecked()) {  //仅视频
                        type = 1;
                    } else if (mRbAudio.isChecked()) { //仅音频
                        type = 2;
                    } else if (mRbRecording.isChecked()) {  //仅录音
                        type = 3;
                    }
                    mListener.onSure(type, mSwClear.isChecked());
                }
                // Tracking runs after the callback, and also runs when no listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            mView.findViewById(R.id.btnClose).setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            mRbVideo = mView.findViewById(R.id.rb_only_video);
            mRbAudio = mView.findViewById(R.id.rb_only_audio);
            mRbRecording = mView.findViewById(R.id.rb_only_recording);
            mRbAll = mView.findViewById(R.id.rb_all);
            mSwClear = mView.findViewById(R.id.sw_clear);
        }

        public IdentifyDialog create() {
            final IdentifyDialog dialog = new IdentifyDialog(mContext, R.style.dialog_style);
            dialog.setContentView(mView);

            Window dialogWindow = dialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                if (SdkEntry.getSdkService().getUIConfig().isPad()) {
                    // On a tablet the width is 30% of the screen: 1080 px gives 324 px after the
                    // int cast truncates. Phones get 60%, which is 648 px.
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.3), WindowManager.LayoutParams.WRAP_CONTENT); //宽高
                } else {
                    dialogWindow.setLayout((int) (CoreUtils.getMetrics().widthPixels * 0.6), WindowManager.LayoutParams.WRAP_CONTENT); //宽高
                }


                dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                dialogWindow.setWindowAnimations(R.style.vemultitrack_rename_anim);
            }
            // Neither back nor an outside tap closes it, so the user has to tap a button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);


            return dialog;
        }

        public Builder setHasAudio(boolean hasAudio) {
            // Disabling does not uncheck the button, so a disabled button that is already checked
            // still yields its type.
            mRbAudio.setEnabled(hasAudio);
            return this;
        }

        public Builder setHasRecorder(boolean hasRecorder) {
            mRbRecording.setEnabled(hasRecorder);
            return this;
        }

        public Builder setListener(OnClickListener listener) {
            this.mListener = listener;
            return this;
        }
    }
}
