/*
 * Tip dialog with an optional title, a message and one confirm button, inflated through view
 * binding. Every dismissal, whether by the button or a touch outside, reports resultCode to the
 * callback if one is present. Text fields are pushed into the views on each show, after the base
 * show has created the layout.
 */
package com.solnero.androidvideochanger.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.DialogDefaultTipBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DefaultTipDialog2 extends Dialog {

    private DefaultTipCallback callback;
    private DialogDefaultTipBinding binding;
    private String titleText = "";
    private String message;
    private String okText;
    /**
     * Passed unchanged to the callback on every dismissal; it stays 0 because nothing here assigns
     * it.
     */
    private int resultCode = 0;

    public DefaultTipDialog2(@NotNull Context context) {
        super(context, R.style.dialog_style);
    }

    public interface DefaultTipCallback {
        void onDefaultTipDialogOk(int resultCode);
    }

    @Override
    public void dismiss() {
        // The callback fires after the window is dismissed, for every dismissal path, not only the
        // confirm button.
        super.dismiss();
        if (callback != null) {
            callback.onDefaultTipDialogOk(resultCode);
        }
    }

    @SensorsDataInstrumented
    public void onOkClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogDefaultTipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A touch outside the dialog dismisses it, and through dismiss() this still notifies the
        // callback.
        setCanceledOnTouchOutside(true);


        binding.btnRight.setOnClickListener(this::onOkClick);
    }

    @Override
    public void show() {
        // super.show() runs first because on first show it triggers onCreate, which creates
        // binding; the views below would be null before that.
        super.show();

        // An empty or null title hides the title view entirely rather than showing an empty line.
        if (TextUtils.isEmpty(titleText)) {
            binding.titleText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(titleText);
        }

        // An empty message or button text leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            binding.contentText.setText(message);
        }
        if (!TextUtils.isEmpty(okText)) {
            binding.btnRight.setText(okText);
        }
    }
}
