/*
 * Shows a confirmation dialog with cancel and confirm buttons and reports the choice through a
 * DeleteCallback before closing itself. setCallback must be called before either button is tapped,
 * because both handlers call the callback directly.
 */
package com.solnero.androidvideochanger.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import app.graphics.util.DensityUtils;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.dialog.BaseDialog;
import com.solnero.androidvideochanger.databinding.DialogLibDeleteBinding;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.jetbrains.annotations.Nullable;

public class DeleteLibChooseDiaLog extends BaseDialog {
    private DialogLibDeleteBinding mBinding;


    private DeleteCallback mCallback;


    public DeleteLibChooseDiaLog(Context context) {
        super(context, R.style.dialog);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is 285dp converted to pixels, and the height wraps the content.
        getWindow().setLayout(DensityUtils.dip2px(mContext, 285.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        this.setDefaultDialogAnim();
        // The binding exists only after onCreate, which runs on the dialog's first show.
        mBinding = DialogLibDeleteBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        initClickListener();
    }

    private void initClickListener() {
        // Each button notifies the callback first, then dismisses, then reports the click to
        // analytics.
        mBinding.cancelButton.setOnClickListener(v -> {
            mCallback.onCancel();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mBinding.confirmButton.setOnClickListener(v -> {
            mCallback.onDelete();
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void setCallback(DeleteCallback callback) {
        mCallback = callback;
    }

    /**
     * Only delegates to BaseDialog.show.
     */
    @Override
    public void show() {
        super.show();
    }
}
