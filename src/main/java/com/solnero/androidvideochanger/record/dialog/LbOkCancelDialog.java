/*
 * Confirm/cancel dialog configured through chained setters before it is shown. onCreate inflates
 * the layout and wires the buttons once, using the close-button visibility chosen at that time.
 * Each show then copies the title, content, button texts and right-button colour into the views.
 * Either button first notifies the callback, if set, and then dismisses the dialog; the close icon
 * only dismisses.
 */
package com.solnero.androidvideochanger.record.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogOkCancelBinding;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.record.utils.StrokeSpan;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 带取消按钮的对话框
 */
public class LbOkCancelDialog extends LbBaseDialog {

    /**
     * Colour resource id, resolved and applied to the right button on every show.
     */
    @ColorRes
    private int mRightBtnTextColor = R.color.dialog_btn_text_color_b;

    public interface OkCancelCallback {
        /**
         * 点击对话框正确按钮
         */
        void onClickOkCancelDialogRightBtn();
        void onClickOkCancelDialogLeftBtn();
    }

    private String mRightBtnText;
    private String mLeftBtnText;
    private String mContent;
    private String mTitleString;
    private OkCancelCallback mCallback;
    private DialogOkCancelBinding mBinding;


    /**
     * Holds a View visibility constant; it is read only in initView during onCreate, so it must be
     * set before the first show to take effect.
     */
    private int closeBtnVisible = View.GONE;

    public int getCloseBtnVisible() {
        return closeBtnVisible;
    }

    public LbOkCancelDialog setCloseBtnVisible(int closeBtnVisible) {
        this.closeBtnVisible = closeBtnVisible;
        return this;
    }

    public LbOkCancelDialog(@NotNull Context context) {
        super(context, R.style.dialog_style);
    }

    /**
     * Called once from onCreate after binding is inflated; the left button is always forced
     * visible.
     */
    private void initView() {
        mBinding.btnLeft.setVisibility(View.VISIBLE);
        mBinding.btnLeft.setOnClickListener(this::onClickLeftBtn);
        mBinding.btnRight.setOnClickListener(this::onClickRightBtn);
        // The close icon gets a listener only when it is shown.
        if (this.closeBtnVisible == View.VISIBLE) {
            mBinding.ivClose.setOnClickListener(this::onClickCloseBtn);
        }
        mBinding.ivClose.setVisibility(this.closeBtnVisible);
    }

    @SensorsDataInstrumented
    private void onClickCloseBtn(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickLeftBtn(View v) {
        // The callback runs before dismiss, so it sees the dialog still showing.
        if (mCallback != null) {
            mCallback.onClickOkCancelDialogLeftBtn();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickRightBtn(View v) {
        if (mCallback != null) {
            mCallback.onClickOkCancelDialogRightBtn();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogOkCancelBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        // Outside touches are ignored, so the dialog closes only through its buttons, the close
        // icon or a call to dismiss.
        setCanceledOnTouchOutside(false);
    }

    public LbOkCancelDialog setCallback(OkCancelCallback callback) {
        this.mCallback = callback;
        return this;
    }

    public LbOkCancelDialog setContent(String content) {
        this.mContent = content;
        return this;
    }

    public LbOkCancelDialog setTitle(String title) {
        this.mTitleString = title;
        return this;
    }

    public LbOkCancelDialog setLeftBtnText(String btnText) {
        this.mLeftBtnText = btnText;
        return this;
    }

    /**
     * Not chainable, unlike the other setters; the colour takes effect at the next show.
     */
    public void setRightBtnColor(@ColorRes int color) {
        this.mRightBtnTextColor = color;
    }

    public LbOkCancelDialog setRightBtnText(String btnText) {
        this.mRightBtnText = btnText;
        return this;
    }

    @Override
    public void show() {
        // super.show() first, so that onCreate has created mBinding before the views are filled.
        super.show();

        if (TextUtils.isEmpty(mTitleString)) {
            mBinding.tvTitle.setVisibility(View.GONE);
        } else {
            // The title is drawn with a stroke through StrokeSpan at its default width.
            mBinding.tvTitle.setText(StrokeSpan.createStrokedText(mTitleString));
            mBinding.tvTitle.setVisibility(View.VISIBLE);
        }

        // Empty content or button texts keep whatever text the layout defines.
        if (!TextUtils.isEmpty(mContent)) {
            mBinding.tvContent.setText(mContent);
        }

        if (!TextUtils.isEmpty(mLeftBtnText)) {
            mBinding.btnLeft.setText(mLeftBtnText);
        }

        if (!TextUtils.isEmpty(mRightBtnText)) {
            mBinding.btnRight.setText(mRightBtnText);
        }
        // The colour is resolved against the application context rather than the dialog's.
        mBinding.btnRight.setTextColor(ContextCompat.getColor(App.getInstance(), mRightBtnTextColor));
    }
}
