/*
 * Full-screen, non-cancelable progress dialog that shows a numeric progress value, an optional
 * string-resource message and an optional cancel button that reports to a callback. The setters
 * for the cancel button, message visibility and progress area only record flags. show() calls the
 * superclass first, which builds the binding through onCreate on the first show, then applies
 * those flags to the views. Only setContent and setProgress also update the views at once, and
 * only once the binding exists.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogProgressCBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.NotNull;

/**
 * 自定义进度条
 */
public class ProgressDialogC extends ProgressDialog {
    private final String tag = "ProgressDialogC";
    @Nullable
    private DialogProgressCBinding mBinding;
    @Nullable
    private ProgressDialogCCallback mCallback;
    private boolean mProgressVisible = true;
    /**
     * String resource id; 0 means no message has been set, and the message view is then left
     * untouched.
     */
    private int mContent = 0;
    /**
     * Mirror of the last value passed to setProgress, returned by getProgress.
     */
    private int mProgress = 0;
    private boolean mShowCancelBtn = true;
    private boolean mShowContent = true;

    public interface ProgressDialogCCallback {
        void onProgressDialogCCancel();
    }

    public ProgressDialogC(Context context) {
        super(context, R.style.FullScreenProgressDialog);
    }

    private void setFullScreen() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.audio_dialog_background);
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
                // On API 28+ the window may extend into a short-edge display cutout. With
                // LAYOUT_STABLE and LAYOUT_FULLSCREEN the content also lays out under the status bar.
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                dialogWindow.setAttributes(attributes);
                dialogWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }


    private void showProgressLayout() {
        if (mBinding == null) {
            return;
        }
        if (!mProgressVisible) {
            // INVISIBLE rather than GONE, so the hidden area still takes its space in the layout.
            mBinding.layoutProgress.setVisibility(View.INVISIBLE);
        } else {
            mBinding.layoutProgress.setVisibility(View.VISIBLE);

        }
    }


    private void showCancelBtn() {
        if (mBinding == null) {
            return;
        }
        if (mShowCancelBtn) {
            mBinding.btnCancel.setVisibility(View.VISIBLE);
            // The listener only notifies the callback; the dialog itself stays open.
            mBinding.btnCancel.setOnClickListener((v) -> {
                if (mCallback != null) {
                    mCallback.onProgressDialogCCancel();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            mBinding.btnCancel.setVisibility(View.INVISIBLE);
        }

    }

    private void showContent() {
        if (mBinding == null) {
            return;
        }
        // The visibility flag is applied only when a message id is set; with id 0,
        // showContent=false has no effect.
        if (mContent > 0) {
            mBinding.tvContent.setText(mContent);
            if (!mShowContent) {
                mBinding.tvContent.setVisibility(View.INVISIBLE);
            } else {
                mBinding.tvContent.setVisibility(View.VISIBLE);
            }

        }
    }

    @Nullable
    public ProgressDialogCCallback getCallback() {
        return mCallback;
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    /**
     * 隐藏全部显示内容
     */
    public void hideAllContent(boolean showCancelBtn, boolean showContent, boolean progressVisible) {
        // Each argument is stored as given, with true meaning that part is shown; nothing changes
        // on screen until the next show().
        mShowCancelBtn = showCancelBtn;
        mShowContent = showContent;
        mProgressVisible = progressVisible;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(tag, "onCreate");
        // Back press and outside touches cannot close it, so closing is left to code that calls
        // dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setFullScreen();
        mBinding = DialogProgressCBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }


    public void setCallback(@NotNull ProgressDialogCCallback callback) {
        mCallback = callback;
    }

    public ProgressDialogC setContent(@StringRes int id) {
        mContent = id;
        // Before the first show the binding is null, so the id is only stored and show() applies
        // it later.
        if (mBinding != null && mContent > 0) {
            mBinding.tvContent.setText(mContent);
        }
        return this;
    }


    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        Log.d(tag, "setProgress " + progress);
        mProgress = progress;
        if (mBinding != null) {
            // The text is the bare number: setProgress(42) shows "42", with no percent sign or
            // maximum.
            mBinding.tvProgressNum.setText(String.valueOf(mProgress));
        }
    }

    /**
     * Takes effect on the next show(), not immediately.
     */
    public void setProgressVisible(boolean visible) {
        mProgressVisible = visible;
    }

    public void setShowCancelBtn(boolean show) {
        mShowCancelBtn = show;
    }

    @Override
    public void show() {
        super.show();
        Log.d(tag, "show");
        showCancelBtn();
        showProgressLayout();
        showContent();
    }
}
