/*
 * Shows a login screen shaped by the last login stored in LoginPrefs. When that login was WeChat
 * or QQ, the main button repeats it and the nickname and last-login banner appear; any other type
 * falls back to a one-key login button. Every button goes through handleLogin, which for WeChat
 * and QQ requires the agreement checkbox and otherwise opens a PrivacyDialog whose confirm resumes
 * the same login. Each login path registers a callback that finishes this activity.
 */
package com.bravotra.loginandpaylib.ui.activity;

import login.callbacks.CloseListener;
import login.callbacks.SuccessListener;

import setup.LoginConfig;

import com.solnero.androidvideochanger.R;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.databinding.LoginlibActivityThirdLoginBinding;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.ui.view.PrivacyDialog;
import com.bravotra.loginandpaylib.utils.LoginPrefs;
import com.bravotra.loginandpaylib.utils.SpannableStringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ThirdLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once when the activity object is constructed, before onCreate, so later changes to the
     * stored message are not seen by this instance. Both initView and onClick branch on this
     * snapshot.
     */
    private final LastLoginMsg lastLoginMsg = LoginPrefs.getLastLoginMsg();
    private LoginlibActivityThirdLoginBinding binding;
    private LoginConfig uiConfig;
    private PrivacyDialog privacyDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LoginlibActivityThirdLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must be set before initView, which reads every style and login config from it.
        uiConfig = LoginManager.getInstance().getConfig();

        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered to the QQ helper, which was handed this activity in
        // loginQq.
        LoginManager.getInstance().getQqLoginHelper().handleQqResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        } else if (v.getId() == R.id.tv_login) {
            // The main button repeats the last login method. WeChat and QQ pass true as the flag
            // that handleLogin only forwards to PrivacyDialog. Any other type reaches
            // handleLogin's else branch, which starts one-key login or shows the phone privacy
            // dialog.
            if (lastLoginMsg.getLoginType() == LoginType.WX
                    || lastLoginMsg.getLoginType() == LoginType.QQ) {
                handleLogin(lastLoginMsg.getLoginType(), true);
            } else {
                handleLogin(lastLoginMsg.getLoginType(), false);
            }

        } else if (v.getId() == R.id.iv_phone_login) {
            // After a WeChat or QQ login, the phone item offers one-key login, which the main
            // button then does not. Otherwise the main button already does one-key login, so this
            // item opens the phone number screen and closes this one.
            if (lastLoginMsg.getLoginType() == LoginType.WX || lastLoginMsg.getLoginType() == LoginType.QQ) {
                handleLogin(LoginType.ONE_KEY, false);
            } else {
                PhoneLoginActivity.start(this);
                finish();
            }
        } else if (v.getId() == R.id.iv_wechat_login) {
            handleLogin(LoginType.WX, true);
        } else if (v.getId() == R.id.iv_qq_login) {
            handleLogin(LoginType.QQ, true);
        }
        // Runs after every branch, including close.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * WeChat and QQ need the agreement checkbox ticked. If it is not, the NORMAL dialog is shown
     * and the login resumes only from its confirm callback. Every other type skips the checkbox
     * and shows the PHONE dialog first only when the config asks for it.
     */
    private void handleLogin(LoginType loginType, boolean checkWxAuth) {
        if (loginType == LoginType.WX) {
            if (!binding.cbAuth.isChecked()) {
                showPrivacyDialog(PrivacyDialog.ShowType.NORMAL, checkWxAuth, loginType);
                return;
            }
            loginWeChat();
        } else if (loginType == LoginType.QQ) {
            if (!binding.cbAuth.isChecked()) {
                showPrivacyDialog(PrivacyDialog.ShowType.NORMAL, checkWxAuth, loginType);
                return;
            }
            loginQq();
        } else {
            if (LoginManager.getInstance().getConfig().isShowPhonePrivacyDialog()) {
                showPrivacyDialog(PrivacyDialog.ShowType.PHONE, checkWxAuth, loginType);
            } else {
                loginWithSdk();
            }
        }
    }

    /**
     * Each call replaces the stored dialog, and onDestroy dismisses whichever one is current. On
     * confirm, a NORMAL dialog ticks the checkbox so the next WeChat or QQ tap skips the dialog,
     * while a PHONE dialog leaves the checkbox alone. It then dispatches the login as handleLogin
     * does, without checking again.
     */
    private void showPrivacyDialog(PrivacyDialog.ShowType showType, boolean checkWxAuth, LoginType loginType) {
        privacyDialog = new PrivacyDialog(this, showType, checkWxAuth, new PrivacyDialog.ConfirmListener() {
            @Override
            public void onConfirm(PrivacyDialog.ShowType showType) {
                if (showType != PrivacyDialog.ShowType.PHONE) {
                    binding.cbAuth.setChecked(true);
                }
                if (loginType == LoginType.WX) {
                    loginWeChat();
                } else if (loginType == LoginType.QQ) {
                    loginQq();
                } else {
                    loginWithSdk();
                }
            }
        });
        privacyDialog.showIfNotShowing();
    }

    /**
     * Applies config styling first, then the parts driven by the last login type, and attaches the
     * click listeners last. Config colors go through getResources().getColor, so they are color
     * resource ids.
     */
    private void initView() {
        binding.linearAgreement.setBackgroundResource(uiConfig.getBackgroundRes());
        binding.ivClose.setImageResource(uiConfig.getCloseIconRes());

        Glide.with(this)
                .load(lastLoginMsg.getHeadUrl())
                .placeholder(uiConfig.getHeadPlaceholderRes())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(binding.ivHead);
        if (lastLoginMsg.getLoginType() == LoginType.WX || lastLoginMsg.getLoginType() == LoginType.QQ) {
            binding.tvNickName.setVisibility(View.VISIBLE);
            binding.tvNickName.setText(lastLoginMsg.getNickName());
            binding.tvNickName.setTextColor(getResources().getColor(uiConfig.getNickNameColor()));
        } else {
            binding.tvNickName.setVisibility(View.GONE);
        }
        // The VIP hint depends on the live data's needBind, not on the last login type.
        if (LoginManager.getInstance().getUserLiveData().needBind()) {
            binding.tvVipHint.setVisibility(View.VISIBLE);
            binding.tvVipHint.setText(uiConfig.getVipHint());
            binding.tvVipHint.setTextColor(getResources().getColor(uiConfig.getVipHintColor()));
        } else {
            binding.tvVipHint.setVisibility(View.GONE);
        }
        if (lastLoginMsg.getLoginType() == LoginType.WX || lastLoginMsg.getLoginType() == LoginType.QQ) {
            binding.tvLastLoginMsg.setVisibility(View.VISIBLE);
            binding.tvLastLoginMsg.setBackgroundResource(uiConfig.getLastLoginBackgroundRes());
            binding.tvLastLoginMsg.setTextColor(getResources().getColor(uiConfig.getLastLoginTextColor()));
            binding.tvLastLoginMsg.setText(getString(R.string.loginlib_last_login_nick_name, lastLoginMsg.getNickName()));
        } else {
            binding.tvLastLoginMsg.setVisibility(View.GONE);
        }
        binding.tvLogin.setTextColor(getResources().getColor(uiConfig.getLoginButtonTextColor()));
        Drawable cbBg = ContextCompat.getDrawable(this, uiConfig.getCheckBoxDrawableRes());
        binding.cbAuth.setBackground(cbBg);
        SpannableStringUtils.setupAgreementSpan(
                this,
                binding.tvAgreement,
                uiConfig.getAgreementNormalColor(),
                uiConfig.getAgreementHighlightColor(),
                uiConfig.getUserAgreement(),
                uiConfig.getPrivacyPolicy()
        );
        SpannableStringUtils.setupContractSpan(
                this,
                binding.otherLogin.contactServiceText,
                uiConfig.getUserAgreement(),
                uiConfig.getPrivacyPolicy()
        );

        binding.otherLogin.otherLoginText.setTextColor(getResources().getColor(uiConfig.getOtherLoginColor()));
        binding.otherLogin.dividerLeft.setBackgroundColor(getResources().getColor(uiConfig.getOtherLoginColor()));
        binding.otherLogin.dividerRight.setBackgroundColor(getResources().getColor(uiConfig.getOtherLoginColor()));

        binding.otherLogin.wechatLoginItem.setLoginMethodIcon(uiConfig.getWxLoginIcon());
        binding.otherLogin.qqLoginItem.setLoginMethodIcon(uiConfig.getQqLoginIcon());
        binding.otherLogin.phoneLoginItem.setLoginMethodIcon(uiConfig.getPhoneLoginIcon());

        // Exactly one layout is applied, and its main button text matches what onClick does for
        // the same last login type.
        if (lastLoginMsg.getLoginType() == LoginType.WX) {
            showWxLoginUi();
        } else if (lastLoginMsg.getLoginType() == LoginType.QQ) {
            showQqLoginUi();
        } else {
            showOneKeyLoginUi();
        }
        // Only PHONE gets a tag on the phone item; WeChat and QQ show their last login in the
        // banner instead.
        if (lastLoginMsg.getLoginType() == LoginType.PHONE) {
            binding.otherLogin.phoneLoginItem.setLastLoginTagVisible(true);
            binding.otherLogin.phoneLoginItem.setLastLoginTag(uiConfig.getLastLoginTag());
        }

        binding.ivClose.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.otherLogin.wechatLoginItem.setOnClickListener(this);
        binding.otherLogin.qqLoginItem.setOnClickListener(this);
        binding.otherLogin.phoneLoginItem.setOnClickListener(this);
    }

    /**
     * The WeChat item is hidden because the main button already does WeChat login. QQ and phone
     * items are made visible only when their configs are non-null; otherwise they keep the
     * layout's visibility.
     */
    private void showWxLoginUi() {
        binding.linearRoot.setVisibility(View.VISIBLE);
        binding.tvLogin.setText(R.string.loginlib_wx_login);
        binding.tvLogin.setBackgroundResource(R.drawable.loginlib_shape_wx_btn);
        binding.otherLogin.wechatLoginItem.setVisibility(View.GONE);
        if (uiConfig.getQqLoginConfig() != null) {
            binding.otherLogin.qqLoginItem.setVisibility(View.VISIBLE);
        }
        if (uiConfig.getPhoneLoginConfig() != null) {
            binding.otherLogin.phoneLoginItem.setVisibility(View.VISIBLE);
        }
    }

    private void showQqLoginUi() {
        binding.linearRoot.setVisibility(View.VISIBLE);
        binding.tvLogin.setText(R.string.loginlib_qq_login);
        binding.tvLogin.setBackgroundResource(R.drawable.loginlib_shape_qq_btn);
        if (uiConfig.getWxLoginConfig() != null) {
            binding.otherLogin.wechatLoginItem.setVisibility(View.VISIBLE);
        }
        binding.otherLogin.qqLoginItem.setVisibility(View.GONE);
        if (uiConfig.getPhoneLoginConfig() != null) {
            binding.otherLogin.phoneLoginItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The phone item is shown even without a phone config, since in this mode onClick uses it to
     * open the phone number screen.
     */
    private void showOneKeyLoginUi() {
        binding.linearRoot.setVisibility(View.GONE);
        binding.tvLogin.setText(R.string.loginlib_onkey_login);
        binding.tvLogin.setBackgroundResource(uiConfig.getOneKeyButtonBackgroundRes());
        if (uiConfig.getWxLoginConfig() != null) {
            binding.otherLogin.wechatLoginItem.setVisibility(View.VISIBLE);
        }

        if (uiConfig.getQqLoginConfig() != null) {
            binding.otherLogin.qqLoginItem.setVisibility(View.VISIBLE);
        }
        binding.otherLogin.phoneLoginItem.setVisibility(View.VISIBLE);
    }

    private void loginWithSdk() {
        // The listener is set before the flow starts, so the helper already has it when the
        // one-key flow ends and closes this screen.
        LoginManager.getInstance().getOneKeyLoginHelper().setFinishListener(new CloseListener() {
            @Override
            public void onFinish() {
                ThirdLoginActivity.this.finish();
            }
        });
        LoginManager.getInstance().getOneKeyLoginHelper().startOneKeyLogin(this);
    }

    private void loginQq() {
        // The helper gets this activity, and results reaching onActivityResult are handed back to
        // it. The screen closes only on success.
        LoginManager.getInstance().getQqLoginHelper().login(this, new SuccessListener() {
            @Override
            public void onSuccess() {
                ThirdLoginActivity.this.finish();
            }
        });
    }

    private void loginWeChat() {
        // No activity is passed. The WeChat entry activity routes the login response to this same
        // helper's onWxResponse, and this screen closes only on success.
        LoginManager.getInstance().getWxLoginHelper().login(new SuccessListener() {
            @Override
            public void onSuccess() {
                ThirdLoginActivity.this.finish();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ThirdLoginActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a showing dialog from outliving its window. The field is cleared
        // only when the dialog was showing.
        Dialog dialog = privacyDialog;
        if (dialog != null && dialog.isShowing()) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        super.onDestroy();
    }
}
