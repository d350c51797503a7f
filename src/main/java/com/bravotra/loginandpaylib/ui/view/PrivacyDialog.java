package com.bravotra.loginandpaylib.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.databinding.LoginlibDialogPrivacyBinding;
import com.bravotra.loginandpaylib.utils.SpannableStringUtils;

import setup.LoginConfig;

/**
 * Asks the user to accept the user agreement and privacy policy before a login goes on. OK calls
 * the listener with the dialog's type and closes; cancel only closes. PHONE is the variant shown
 * before a phone-number (one-key) login. The flag the pages pass (ignoreCloseAutoAgree) changes
 * nothing here: closing never counts as agreeing.
 */
public class PrivacyDialog extends Dialog {

    public enum ShowType {
        NORMAL,
        PHONE
    }

    public interface ConfirmListener {
        void onConfirm(ShowType type);
    }

    private final ShowType showType;

    public PrivacyDialog(Context context, ShowType showType, boolean ignoreCloseAutoAgree, ConfirmListener listener) {
        super(context);
        this.showType = showType;
        LoginlibDialogPrivacyBinding binding = LoginlibDialogPrivacyBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LoginConfig config = LoginManager.getInstance().getConfig();
        SpannableStringUtils.setupAgreementSpan(context, binding.tvAgreement, config.getAgreementNormalColor(),
                config.getAgreementHighlightColor(), config.getUserAgreement(), config.getPrivacyPolicy());
        binding.tvPrivacyCancel.setOnClickListener(v -> dismiss());
        binding.tvPrivacyOk.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(this.showType);
            }
        });
    }

    public void showIfNotShowing() {
        if (!isShowing()) {
            show();
        }
    }
}
