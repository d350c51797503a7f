/*
 * Bottom-anchored loading dialog that spins an image endlessly and shows a string-resource
 * message. The rotation is built once in the constructor and restarted on each show(). The window
 * is sized in onCreate to the screen height minus 50dp, neither dims what is behind it nor takes
 * key focus, and cannot be closed by back press or outside touch.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.utils.DensityUtil;
import com.solnero.androidvideochanger.databinding.DialogProgressEBinding;

import org.jetbrains.annotations.NotNull;

/**
 * 正在加载转动图标
 */
public class ProgressDialogE extends ProgressDialog {
    private final String tag = "ProgressDialogE";
    @NotNull
    private final RotateAnimation mRotateAnimation;
    @Nullable
    private DialogProgressEBinding mBinding;
    @StringRes
    private int mContent;
    private boolean mShowContent = true;
    /**
     * Kept for the screen-size lookup in setFullScreen.
     */
    private Context mContext;

    public ProgressDialogE(@NotNull Context context) {
        super(context, R.style.FullScreenProgressDialog);
        mRotateAnimation = initAnimation();
        mContext = context;
    }

    private RotateAnimation initAnimation() {
        // Rotates from 0 to 359 degrees around the view's own centre (0.5 of its width and
        // height); with linear timing and infinite repeats it turns at a steady speed, one turn
        // per 800 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0F, 359F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(800L);//设置动画持续时间
        rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        return rotateAnimation;
    }


    private void setFullScreen() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.dialog_audio_background);
            // Height is the screen height from DensityUtil minus dp2px(50F): if those return 2000
            // and 150, the window is 1850 tall and, with bottom gravity, leaves the top 150 pixels
            // uncovered.
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DensityUtil.getScreenMetrics(mContext).y - DensityUtil.dp2px(50F));
            dialogWindow.setGravity(Gravity.BOTTOM);//将它显示在屏幕的底部
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }


    private void showContent() {
        if (mBinding == null) {
            return;
        }
        mBinding.progressText.setText(mContent);
        mBinding.progressText.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setFullScreen();
        mBinding = DialogProgressEBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
    }


    public ProgressDialogE setContent(@StringRes int id) {
        mContent = id;
        // While hidden, the id is only stored; show() writes it through showContent.
        if (isShowing() && mBinding != null) {
            mBinding.progressText.setText(mContent);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
        // The binding exists from the first show on, since super.show() runs onCreate; the
        // animation starts again on every show.
        if (mBinding != null) {
            mBinding.progressImage.startAnimation(mRotateAnimation);
        }
        showContent();
    }
}
