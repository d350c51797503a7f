/*
 * Full-screen, non-cancelable progress dialog with a cancel button, a content string and a numeric
 * progress label. The setters mostly store flags; show applies them to the views after the base
 * show has created the layout. updateProgress drives the whole cycle: it shows the dialog below
 * 100 and dismisses it at 100 or more.
 */
package com.solnero.androidvideochanger.record.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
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
 * 全屏进度框
 */
public class LbProgressDialogC extends ProgressDialog {
    public interface ProgressCancelCallback {
        /**
         * 进度条 取消按钮点击回调
         */
        void onProgressDialogCCancel();
    }

    /**
     * The flags below take effect only at the next show; only setContent and setProgress update
     * the views at once.
     */
    private boolean mProgressVisible = true;
    /**
     * A string resource id, where 0 means no content has been chosen.
     */
    private int mContent = 0;
    private int mProgress = 0;
    private boolean mShowCancelBtn = true;
    private boolean mShowContent = true;

    private DialogProgressCBinding mBinding;

    public LbProgressDialogC(Context context) {
        super(context, R.style.FullScreenProgressDialog);
    }

    /**
     * Called from onCreate before setContentView, so the window is already full-screen when the
     * content is attached.
     */
    private void setFullScreen() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.dialog_record_background);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // On API 28 and later the window may extend into a display cutout on the short
                // edges.
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                View decorView = window.getDecorView();
                // 内容延伸到状态栏下方
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
    }

    @Nullable
    public ProgressCancelCallback getCallback() {
        return mCallback;
    }

    private ProgressCancelCallback mCallback;

    public void setCallback(@NotNull ProgressCancelCallback callback) {
        this.mCallback = callback;
    }

    public LbProgressDialogC setContent(@StringRes int contentId) {
        this.mContent = contentId;
        // Before onCreate, mBinding is null, so the id is only stored and applied later by
        // showContent.
        if (mBinding != null && mContent > 0) {
            mBinding.tvContent.setText(contentId);
        }
        return this;
    }

    @Override
    public int getProgress() {
        return mProgress;
    }

    @Override
    public void setProgress(int value) {
        // Calls the base setter and also keeps its own copy, which getProgress returns.
        super.setProgress(value);
        this.mProgress = value;
        if (mBinding != null) {
            // The label shows the bare number, e.g. 45 is shown as "45".
            mBinding.tvProgressNum.setText(String.valueOf(value));
        }
    }


    public void setProgressVisible(boolean visible) {
        this.mProgressVisible = visible;
    }

    public void setShowCancelBtn(boolean showCancelBtn) {
        this.mShowCancelBtn = showCancelBtn;
    }

    /**
     * Despite its name, each argument true makes that part visible; the values apply at the next
     * show.
     */
    public void hideAllContent(boolean showCancelBtn, boolean showContent, boolean progressVisible) {
        this.mShowCancelBtn = showCancelBtn;
        this.mShowContent = showContent;
        this.mProgressVisible = progressVisible;
    }

    private void showCancelBtn() {
        if (mBinding != null) {
            if (mShowCancelBtn) {
                mBinding.btnCancel.setVisibility(View.VISIBLE);
                // The cancel button only notifies the callback; it does not dismiss the dialog.
                mBinding.btnCancel.setOnClickListener(v -> {
                    if (mCallback != null) {
                        mCallback.onProgressDialogCCancel();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                // INVISIBLE keeps the button's space in the layout, so the rest of the layout does
                // not move.
                mBinding.btnCancel.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showContent() {
        if (mBinding != null) {
            // With no content id set, the text view's visibility is left as the layout defines it.
            if (mContent > 0) {
                mBinding.tvContent.setText(mContent);
                if (!mShowContent) {
                    mBinding.tvContent.setVisibility(View.INVISIBLE);
                }else{
                    mBinding.tvContent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void showProgressLayout() {
        if (mBinding != null) {
            if (!mProgressVisible) {
                mBinding.layoutProgress.setVisibility(View.INVISIBLE);
            }else {
                mBinding.layoutProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Back presses and outside touches cannot close the dialog, so it closes only through
        // dismiss or updateProgress.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setFullScreen();
        mBinding = DialogProgressCBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

    }

    @Override
    public void show() {
        // super.show() runs first so that onCreate has inflated mBinding before the helpers touch
        // the views.
        super.show();
        showCancelBtn();
        showProgressLayout();
        showContent();
    }

    public void updateProgress(int progress) {
        // Example: 45 shows the dialog if hidden and sets 45; 100 or 150 resets to 0 and
        // dismisses.
        if (progress < 100) {
            if (!isShowing()) {
                show();
            }
            setProgress(progress);
        } else {
            setProgress(0);
            dismiss();
        }
    }
}
