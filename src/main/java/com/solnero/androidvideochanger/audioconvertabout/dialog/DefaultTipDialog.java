/*
 * Shows a one-button tip whose title, message and button text are set through chained setters
 * before show(), and reports dismissal to a callback together with the int tag that was registered
 * with it. The text fields are copied into the inflated views only in show(), after the superclass
 * call has run onCreate and built the binding. Every path that closes the dialog goes through
 * dismiss(), which fires the callback.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogAudioDefaultTipBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultTipDialog extends Dialog {

    @Nullable
    private DefaultTipDialogCallback mCallback;
    private String mTitle = "";
    private String mContent;
    private String mStrBtnOk;
    private DialogAudioDefaultTipBinding mBinding;
    /**
     * Caller-chosen tag passed back unchanged in the callback, so one callback can tell several
     * dialogs apart; it stays 0 if setCallback is never called.
     */
    private int mEnDefaultTipDialog = 0;

    public interface DefaultTipDialogCallback {
        void onDefaultTipDialogOk(int enDefaultTipDialog);
    }

    public DefaultTipDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public DefaultTipDialog(@NotNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DefaultTipDialog(@NotNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener listener) {
        super(context, cancelable, listener);
    }

    @Override
    public void dismiss() {
        // This runs on the OK button and also on cancel, since Dialog.cancel() ends in dismiss(),
        // so touching outside also reaches the callback.
        super.dismiss();
        if (mCallback != null) {
            mCallback.onDefaultTipDialogOk(mEnDefaultTipDialog);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogAudioDefaultTipBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setCanceledOnTouchOutside(true);
        mBinding.rightButton.setOnClickListener(this::onClickOkBtn);
    }

    @SensorsDataInstrumented
    public void onClickOkBtn(View v) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void show() {
        // super.show() must come first: on the first show it runs onCreate, so mBinding is null
        // before this call.
        super.show();
        Log.d("DefaultTipDialog", "show");

        if (TextUtils.isEmpty(mTitle)) {//标题为空就隐藏
            mBinding.titleText.setVisibility(View.GONE);
        } else {
            mBinding.titleText.setVisibility(View.VISIBLE);
            mBinding.titleText.setText(mTitle);
        }
        // A null or empty message or button label leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mContent)) {
            mBinding.contentText.setText(mContent);
        }

        if (!TextUtils.isEmpty(mStrBtnOk)) {
            mBinding.rightButton.setText(mStrBtnOk);
        }
    }

    public DefaultTipDialog setCallback(int enDefaultTipDialog, DefaultTipDialogCallback callback) {
        mEnDefaultTipDialog = enDefaultTipDialog;
        mCallback = callback;
        return this;
    }

    public DefaultTipDialog setContent(String content) {
        mContent = content;
        return this;
    }

    public DefaultTipDialog setStrBtnOk(String strBtnOk) {
        mStrBtnOk = strBtnOk;
        return this;
    }

    public DefaultTipDialog setTitle(String title) {
        mTitle = title;
        return this;
    }
}
