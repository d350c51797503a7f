/*
 * Drives a phone-number login screen: it sends SMS codes, adding an image captcha once the server
 * asks for one, and submits one of three phone login requests. It also hands off to the WeChat, QQ
 * and one-key login helpers. onCreate inflates the binding and reads the config and saved
 * last-login record, then initView styles the views and routes every click to onClick. The
 * imageCodeNotNeeded and isCountingDown flags are shared by the SMS flow, the login routing and
 * updateButtonStates. A consent checkbox or privacy dialog gates each login.
 */
package com.bravotra.loginandpaylib.ui.activity;

import app.rx.observer.CallbackObserver;
import app.rx.observer.ResultHolder;

import login.callbacks.CloseListener;
import login.callbacks.SuccessListener;

import setup.LoginConfig;

import com.solnero.androidvideochanger.R;

import api.OrderService;

import watcher.SimpleTextWatcher;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.databinding.LoginlibActivityPhoneLoginBinding;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.entity.local.SomeData;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.VerifyImageResp;
import com.bravotra.loginandpaylib.ui.view.PrivacyDialog;
import com.bravotra.loginandpaylib.utils.LoginPrefs;
import com.bravotra.loginandpaylib.utils.SpannableStringUtils;
import app.toast.ToastUtils2;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.text.Regex;

/**
 * Calls showLoading, hideLoading, reportLoginResult, reportApiError, formatError and
 * openLoginPage, which are inherited since they are not declared here; as its own OnClickListener,
 * one onClick tells all clickable views apart by id.
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Config from LoginManager, assigned in onCreate before initView reads it; every colour, icon
     * and text value used for styling is a resource id or value taken from it.
     */
    private LoginConfig themeConfig;
    /**
     * Last saved login record from LoginPrefs; initView uses its type to show the last-login hint,
     * prefill the phone field and tag the matching alternative login item.
     */
    private LastLoginMsg lastLoginMsg;
    /**
     * Holds the most recently created dialog so onDestroy can dismiss it if it is still showing;
     * each showPrivacyDialog call replaces it.
     */
    private PrivacyDialog privacyDialog;
    /**
     * True from startCountDown until the timer's onFinish; while set, updateButtonStates keeps the
     * get-code button disabled even when the inputs are valid.
     */
    private boolean isCountingDown;
    /**
     * Kept so onDestroy can cancel it; otherwise ticks would keep updating tvGetCode after the
     * activity is destroyed.
     */
    private CountDownTimer countDownTimer;
    /**
     * Created in onCreate; every view access goes through it, so no method may touch views before
     * onCreate has run.
     */
    private LoginlibActivityPhoneLoginBinding binding;
    /**
     * 是否无需输入图形验证码，一开始无需，服务端要求后需要
     */
    private boolean imageCodeNotNeeded = true;

    /**
     * 显示图形验证码图片输入框
     */
    private void showImageCodeView() {
        // Only ever shows the row; nothing in this class hides it again, just as
        // imageCodeNotNeeded is never set back to true.
        binding.llImg.setVisibility(View.VISIBLE);
    }

    /**
     * 加载获取图形验证码图片
     */
    private void loadImageCode() {
        // Called both after the server demands a captcha and when the captcha image is tapped, so
        // each call replaces the shown image with a fresh one.
        showLoading();
        OrderService.getInstance().verifyImage(173, 76, 4, 36)
                .subscribe(new CallbackObserver<VerifyImageResp>() {
                    @Override
                    public void handleNext(VerifyImageResp model) {
                        hideLoading();
                        // A non-success response leaves the previous image in place and shows no
                        // message.
                        if (model.isSuccess()) {
                            // The message is expected to be comma-separated with the Base64 image
                            // data as its second segment, as in "data:image/png;base64,AAAA" where
                            // index 1 is "AAAA"; a message without a comma makes index 1 throw.
                            String imgStr = model.getMessage().split(",")[1];
                            byte[] base64Str = Base64.decode(imgStr, Base64.DEFAULT);
                            // decodeByteArray returns null when the bytes are not a decodable
                            // image, and setImageBitmap(null) then leaves the view without a
                            // bitmap.
                            Bitmap bmp = BitmapFactory.decodeByteArray(base64Str, 0, base64Str.length);
                            binding.ivImageCode.setImageBitmap(bmp);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Transport or parsing failures only clear the loading state; any earlier
                        // image stays.
                        hideLoading();
                    }
                });
    }

    /**
     * Example: "13900000000" passes (a 1, then a 3, then nine digits, 11 characters in all),
     * "12900000000" fails on its second digit, and a 10-digit string fails because matches
     * requires the whole input to match.
     */
    private boolean isValidPhone(String phone) {
        // Null or empty text returns false before the regex, so a null never reaches the Kotlin
        // matches call, whose parameter is non-null.
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        return new Regex("[1][3456789]\\d{9}").matches(phone);
    }

    /**
     * 发送验证码
     */
    private void sendSmsCode() {
        // Unlike loginByPhone, this text is not trimmed, so a leading or trailing space makes the
        // phone check fail.
        String phone = binding.etPhone.getText().toString();
        String imgCode = binding.etImgCode.getText().toString();
        // This regex check is stricter than updateButtonStates' length-11 test, so the button can
        // be enabled for an 11-character value such as "12900000000" that is still rejected here.
        if (!isValidPhone(phone)) {
            ToastUtils2.showToastRes(R.string.loginlib_invalid_account);
            return;
        }

        showLoading();
        // Uses the plain endpoint until the server has once demanded an image captcha; from then
        // on every send includes the etImgCode text.
        if (imageCodeNotNeeded) {
            OrderService.getInstance().sendSms(phone)
                    .subscribe(new CallbackObserver<BaseResponse>() {
                        @Override
                        public void handleNext(BaseResponse response) {
                            hideLoading();
                            if (response.isSuccess()) {
                                // Disabled immediately, then startCountDown keeps it disabled for
                                // 60 seconds.
                                binding.tvGetCode.setEnabled(false);
                                startCountDown();
                            } else {
                                int code = response.getCode();
                                switch (code) {
                                    // Either code switches the screen into captcha mode: the flag
                                    // flip makes later sends, login routing and updateButtonStates
                                    // require the image code, and the captcha row is shown and
                                    // filled.
                                    case 28001:
                                    case 28002:
                                        ToastUtils2.showToastRes(R.string.loginlib_input_img_code);
                                        imageCodeNotNeeded = false;
                                        showImageCodeView();
                                        loadImageCode();
                                        break;
                                    case 10061:
                                        ToastUtils2.showToastRes(R.string.loginlib_too_often);
                                        break;
                                    default:
                                        ToastUtils2.showToastRes(R.string.loginlib_get_sms_code_failed);
                                }
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            // Transport failures on this path only clear loading and show no
                            // toast, unlike the captcha path below.
                            hideLoading();
                        }
                    });
        } else {
            // updateButtonStates only enables the get-code button in this mode once etImgCode is
            // non-empty, so imgCode is normally filled here.
            OrderService.getInstance().sendSmsWithImage(phone, imgCode)
                    .subscribe(new CallbackObserver<BaseResponse>() {
                        @Override
                        public void handleNext(BaseResponse response) {
                            hideLoading();
                            if (response.isSuccess()) {
                                binding.tvGetCode.setEnabled(false);
                                startCountDown();
                            } else {
                                int code = response.getCode();
                                switch (code) {
                                    // Codes 19001 and 18006 both map to the image-code error
                                    // message.
                                    case 19001:
                                        ToastUtils2.showToastRes(R.string.loginlib_img_code_error);
                                        break;
                                    case 18005:
                                    case 18008:
                                        // For these two codes the numeric code is inserted into
                                        // the generic login-error string, e.g. "18005" filled into
                                        // loginlib_login_error.
                                        ToastUtils2.showToast(PhoneLoginActivity.this.getString(R.string.loginlib_login_error, "" + code));
                                        break;
                                    case 18006:
                                        ToastUtils2.showToastRes(R.string.loginlib_img_code_error);
                                        break;
                                    case 10061:
                                        ToastUtils2.showToastRes(R.string.loginlib_too_often);
                                        break;
                                    default:
                                        ToastUtils2.showToastRes(R.string.loginlib_get_sms_code_failed);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void handleError(Throwable e) {
                            hideLoading();
                            // The generic login-error string is shown with an empty code argument.
                            ToastUtils2.showToast(getString(R.string.loginlib_login_error, ""));
                        }
                    });
        }
    }

    /**
     * WX, QQ and PHONE all require cbAuth to be checked; otherwise the dialog asks first and its
     * confirm re-runs the same login. ONE_KEY instead branches on isOneKeyEnabled: true shows the
     * PHONE-type dialog, false calls loginOneKey directly. Any other type does nothing, and
     * ignoreCloseAutoAgree is only passed on to the dialog.
     */
    private void startLogin(LoginType type, boolean ignoreCloseAutoAgree) {
        if (type == LoginType.WX) {
            if (!binding.cbAuth.isChecked()) {
                showPrivacyDialog(PrivacyDialog.ShowType.NORMAL, ignoreCloseAutoAgree, type);
            } else {
                loginWechat();
            }
        } else if (type == LoginType.QQ) {
            if (!binding.cbAuth.isChecked()) {
                showPrivacyDialog(PrivacyDialog.ShowType.NORMAL, ignoreCloseAutoAgree, type);
            } else {
                loginQq();
            }
        } else if (type == LoginType.PHONE) {
            if (!binding.cbAuth.isChecked()) {
                showPrivacyDialog(PrivacyDialog.ShowType.NORMAL, ignoreCloseAutoAgree, type);
            } else {
                loginByPhone();
            }
        } else if (type == LoginType.ONE_KEY) {
            if (LoginManager.getInstance().getConfig().isOneKeyEnabled()) {
                showPrivacyDialog(PrivacyDialog.ShowType.PHONE, ignoreCloseAutoAgree, type);
            } else {
                loginOneKey();
            }
        }
    }

    private void loginWechat() {
        // finish runs only from the helper's success callback; a failed login leaves this screen
        // open.
        LoginManager.getInstance().getWxLoginHelper().login(new SuccessListener() {
            @Override
            public void onSuccess() {
                finish();
            }
        });
    }

    /**
     * Validation comes first, then routing order matters: an account that needs binding always
     * goes to loginWithBind, even with an empty image code. Only otherwise does imageCodeNotNeeded
     * pick loginSafe without the captcha or loginQuick with it.
     */
    private void loginByPhone() {
        // Inputs are trimmed, so spaces around the number or codes reach neither the checks nor
        // the request.
        String phone = binding.etPhone.getText().toString().trim();
        String msgCode = binding.etCode.getText().toString().trim();
        String imgCode = binding.etImgCode.getText().toString().trim();

        // An invalid phone only shows a toast; no request is sent.
        if (!isValidPhone(phone)) {
            ToastUtils2.showToastRes(R.string.loginlib_invalid_account);
        } else if (LoginManager.getInstance().getUserLiveData().needBind()) {
            loginWithBind(phone, msgCode, imgCode);
        } else if (imageCodeNotNeeded) {
            loginSafe(phone, msgCode);
        } else {
            loginQuick(phone, msgCode, imgCode);
        }
    }

    /**
     * 免密登录
     */
    private void loginQuick(String phone, String msgCode, String imgCode) {
        // Reached only after the server has required an image captcha, so the request carries the
        // SMS code and the image code together.
        showLoading();
        OrderService.getInstance().quickLogin(phone, msgCode, imgCode)
                .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                    @Override
                    public void handleNext(ResultHolder<LoginResp> model) {
                        hideLoading();
                        LoginResp loginResp = model.data;
                        if (loginResp.isSuccess()) {
                            LoginType loginType = LoginType.PHONE;
                            // Persisting the type and last-login record is what lets the next
                            // launch of this screen show the last-login hint, prefill and tag in
                            // initView.
                            LoginPrefs.saveLoginType(loginType);
                            LastLoginMsg lastLoginMsg = new LastLoginMsg(loginType, loginResp.getUserinfo().getHead_portrait(),
                                    loginResp
                                            .getUserinfo().getUsername());
                            LoginPrefs.saveLastLoginMsg(lastLoginMsg);
                            // Publishing the user info notifies observers of the shared user
                            // LiveData; the result is reported and the screen closes only after
                            // that.
                            LoginManager.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());
                            reportLoginResult(true, loginType, "api/v4/loginquick", "登录正常");
                            finish();
                        } else {
                            int code = loginResp.getCode();
                            switch (code) {
                                // Each known code maps to an SMS, image or combined code-error
                                // message, and any other code is shown inside the generic error
                                // string. The API error is reported for every failure, including
                                // the mapped ones.
                                case 19004:
                                    ToastUtils2.showToastRes(R.string.loginlib_sms_img_code_error);
                                    break;
                                case 18018:
                                    ToastUtils2.showToastRes(R.string.loginlib_img_code_error);
                                    break;
                                case 18019:
                                    ToastUtils2.showToastRes(R.string.loginlib_sms_code_error);
                                    break;
                                case 12007:
                                    ToastUtils2.showToastRes(R.string.loginlib_sms_code_error);
                                    break;
                                default:
                                    ToastUtils2.showToast(getString(R.string.loginlib_login_error, "" + loginResp.getCode()));
                            }
                            reportApiError(false, LoginType.PHONE, "api/v4/loginquick", model.message, loginResp);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        hideLoading();
                        // formatError turns the throwable into the reported text, while the user
                        // sees the generic error with an empty code.
                        reportLoginResult(false, LoginType.PHONE, "api/v4/loginquick", formatError(e));
                        ToastUtils2.showToast(getString(R.string.loginlib_login_error, ""));
                    }
                });
    }

    /**
     * 开始60秒倒计时
     */
    private void startCountDown() {
        // Set before the timer starts, so any updateButtonStates call made during the countdown
        // cannot re-enable the button.
        isCountingDown = true;
        // Runs 60 000 ms in total and ticks once per second.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.tvGetCode.setEnabled(false);
                // Integer division truncates the remaining time, so 59 400 ms left displays 59.
                binding.tvGetCode.setText(getString(R.string.loginlib_after_the_second_resend, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Clearing the flag restores normal updateButtonStates behaviour; the button
                // itself is enabled here regardless of the current input.
                isCountingDown = false;
                binding.tvGetCode.setEnabled(true);
                binding.tvGetCode.setText(R.string.loginlib_get_code);
            }
        }.start();
    }

    /**
     * 安全登录，无需图形验证码
     *
     * @param phone      手机号
     * @param msgCode    短信验证码
     */
    private void loginSafe(String phone, String msgCode) {
        // Used while no captcha has been demanded; success handling matches loginQuick but is
        // reported on the safloginquick path, with its own code table.
        showLoading();
        OrderService.getInstance().safeLogin(phone, msgCode)
                .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                    @Override
                    public void handleNext(ResultHolder<LoginResp> model) {
                        hideLoading();
                        LoginResp loginResp = model.data;
                        if (loginResp.isSuccess()) {
                            LoginType loginType = LoginType.PHONE;
                            LoginPrefs.saveLoginType(loginType);
                            LastLoginMsg lastLoginMsg = new LastLoginMsg(loginType, loginResp.getUserinfo().getHead_portrait(),
                                    loginResp
                                            .getUserinfo().getUsername());
                            LoginPrefs.saveLastLoginMsg(lastLoginMsg);
                            LoginManager.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());
                            reportLoginResult(true, loginType, "api/v4/safloginquick", "登录正常");
                            finish();
                        } else {
                            int code = loginResp.getCode();
                            switch (code) {
                                // Several codes share the same SMS or image message, so the exact
                                // code only surfaces for unmapped ones, through the generic error
                                // string.
                                case 12007:
                                    ToastUtils2.showToastRes(R.string.loginlib_sms_code_error);
                                    break;
                                case 18541:
                                    ToastUtils2.showToastRes(R.string.loginlib_img_code_error);
                                    break;
                                case 18542:
                                    ToastUtils2.showToastRes(R.string.loginlib_sms_code_error);
                                    break;
                                case 19311:
                                    ToastUtils2.showToastRes(R.string.loginlib_sms_code_error);
                                    break;
                                case 19312:
                                    ToastUtils2.showToastRes(R.string.loginlib_img_code_error);
                                    break;
                                case 19313:
                                    ToastUtils2.showToastRes(R.string.loginlib_sms_code_error);
                                    break;
                                default:
                                    ToastUtils2.showToast(getString(R.string.loginlib_login_error, "" + loginResp.getCode()));
                            }
                            reportApiError(false, LoginType.PHONE, "api/v4/safloginquick", model.message, loginResp);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        hideLoading();
                        reportLoginResult(false, LoginType.PHONE, "api/v4/safloginquick", formatError(e));
                        ToastUtils2.showToast(getString(R.string.loginlib_login_error, ""));
                    }
                });
    }

    private void loginOneKey() {
        // The finish listener is set on the shared helper before the flow starts, so the helper
        // can close this screen when the one-key flow ends; each call replaces the listener.
        LoginManager.getInstance().getOneKeyLoginHelper().setFinishListener(new CloseListener() {
            @Override
            public void onFinish() {
                finish();
            }
        });
        LoginManager.getInstance().getOneKeyLoginHelper().startOneKeyLogin(this);
    }

    private void initView() {
        // One watcher is shared by all three inputs, so any edit re-evaluates both buttons and
        // both clear icons together.
        SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                updateButtonStates();
            }
        };

        binding.ivClose.setImageResource(themeConfig.getCloseIcon());

        // Shown only when the last login was by phone; the hint text includes the saved nickname.
        if (lastLoginMsg.getLoginType() == LoginType.PHONE) {
            binding.tvLastLoginMsg.setVisibility(View.VISIBLE);
            binding.tvLastLoginMsg.setBackgroundResource(themeConfig.getLastLoginBg());
            binding.tvLastLoginMsg.setTextColor(getResources().getColor(themeConfig.getLastLoginTextColor()));
            binding.tvLastLoginMsg.setText(getString(R.string.loginlib_last_login_nick_name, lastLoginMsg.getNickName()));
        } else {
            binding.tvLastLoginMsg.setVisibility(View.GONE);
        }

        // Listeners are attached before the prefill below, so the setText on etPhone already runs
        // updateButtonStates and enables buttons for a valid saved value.
        binding.etPhone.addTextChangedListener(textWatcher);
        binding.etImgCode.addTextChangedListener(textWatcher);
        binding.etCode.addTextChangedListener(textWatcher);

        if (lastLoginMsg.getLoginType() == LoginType.PHONE) {
            binding.etPhone.setText(lastLoginMsg.getNickName());
        }

        binding.pageBg.setBackgroundResource(themeConfig.getPageBg());
        binding.tvLoginTitle.setTextColor(getResources().getColor(themeConfig.getTitleColor()));

        // Shown in the same case in which loginByPhone routes to loginWithBind.
        if (LoginManager.getInstance().getUserLiveData().needBind()) {
            binding.tvVipHint.setVisibility(View.VISIBLE);
            binding.tvVipHint.setText(themeConfig.getBindHint());
            binding.tvVipHint.setTextColor(getResources().getColor(themeConfig.getBindHintColor()));
        } else {
            binding.tvVipHint.setVisibility(View.GONE);
        }

        binding.etPhone.setTextColor(getResources().getColor(themeConfig.getInputTextColor()));
        binding.etPhone.setHintTextColor(getResources().getColor(themeConfig.getHintColor()));

        binding.etImgCode.setTextColor(getResources().getColor(themeConfig.getInputTextColor()));
        binding.etImgCode.setHintTextColor(getResources().getColor(themeConfig.getHintColor()));

        binding.etCode.setTextColor(getResources().getColor(themeConfig.getInputTextColor()));
        binding.etCode.setHintTextColor(getResources().getColor(themeConfig.getHintColor()));

        // Lookup takes the first matching state set: a disabled tvGetCode (state_enabled absent)
        // gets the hint colour and an enabled one the accent colour. The setEnabled calls from the
        // countdown and updateButtonStates therefore recolour it with no further code.
        ColorStateList csl = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, // 禁用状态
                        new int[]{android.R.attr.state_enabled}   // 可用状态
                },
                new int[]{
                        getResources().getColor(themeConfig.getHintColor()),
                        getResources().getColor(themeConfig.getAccentColor())
                }
        );
        binding.tvGetCode.setTextColor(csl);

        binding.tvLogin.setBackgroundResource(themeConfig.getLoginBtnBg());
        binding.tvLogin.setTextColor(getResources().getColor(themeConfig.getLoginBtnTextColor()));

        // cbAuth's checked state is what startLogin and onClick test for consent; the config icon
        // only styles it.
        Drawable authCheckIcon = ContextCompat.getDrawable(this, themeConfig.getAuthCheckIcon());
        binding.cbAuth.setBackground(authCheckIcon);

        SpannableStringUtils.setupAgreementSpan(
                this,
                binding.tvAgreement,
                themeConfig.getAgreementTitle(),
                themeConfig.getAgreementUrl(),
                themeConfig.getLinkColor(),
                themeConfig.getAccentColor()
        );

        SpannableStringUtils.setupContractSpan(
                this,
                binding.otherLogin.contactServiceText,
                themeConfig.getLinkColor(),
                themeConfig.getAccentColor()
        );

        binding.otherLogin.otherLoginText.setTextColor(getResources().getColor(themeConfig.getDividerColor()));
        binding.otherLogin.dividerLeft.setBackgroundColor(getResources().getColor(themeConfig.getDividerColor()));
        binding.otherLogin.dividerRight.setBackgroundColor(getResources().getColor(themeConfig.getDividerColor()));

        binding.otherLogin.wechatLoginItem.setLoginMethodIcon(themeConfig.getLoginMethodIconWx());
        binding.otherLogin.qqLoginItem.setLoginMethodIcon(themeConfig.getLoginMethodIconQq());
        binding.otherLogin.phoneLoginItem.setLoginMethodIcon(themeConfig.getLoginMethodIconPhone());

        // At most one of one-key, WeChat or QQ gets the last-login tag; a PHONE last login is
        // shown by the hint above instead.
        if (lastLoginMsg.getLoginType() == LoginType.ONE_KEY) {
            binding.otherLogin.oneKeyLoginItem.setLastLoginTagVisible(true);
            binding.otherLogin.oneKeyLoginItem.setLastLoginTag(themeConfig.getLastLoginTagText());
        } else if (lastLoginMsg.getLoginType() == LoginType.WX) {
            binding.otherLogin.wechatLoginItem.setLastLoginTagVisible(true);
            binding.otherLogin.wechatLoginItem.setLastLoginTag(themeConfig.getLastLoginTagText());
        } else if (lastLoginMsg.getLoginType() == LoginType.QQ) {
            binding.otherLogin.qqLoginItem.setLastLoginTagVisible(true);
            binding.otherLogin.qqLoginItem.setLastLoginTag(themeConfig.getLastLoginTagText());
        }

        // One-key visibility follows the SomeData.initOneKeyLogin flag as read at this moment.
        if (SomeData.initOneKeyLogin) {
            binding.otherLogin.oneKeyLoginItem.setVisibility(View.VISIBLE);
        } else {
            binding.otherLogin.oneKeyLoginItem.setVisibility(View.GONE);
        }

        // A non-null badge makes the WeChat or QQ item visible; without one the item keeps its
        // layout visibility, as there is no else branch.
        if (themeConfig.getWxBadge() != null) {
            binding.otherLogin.wechatLoginItem.setVisibility(View.VISIBLE);
        }

        if (themeConfig.getQqBadge() != null) {
            binding.otherLogin.qqLoginItem.setVisibility(View.VISIBLE);
        }


        // All these views report to onClick, which distinguishes them by id.
        binding.ivClose.setOnClickListener(this);
        binding.tvLogin.setOnClickListener(this);
        binding.tvGetCode.setOnClickListener(this);
        binding.ivImageCode.setOnClickListener(this);
        binding.ivClearPhone.setOnClickListener(this);
        binding.ivClearMsgCode.setOnClickListener(this);
        binding.otherLogin.oneKeyLoginItem.setOnClickListener(this);
        binding.otherLogin.wechatLoginItem.setOnClickListener(this);
        binding.otherLogin.qqLoginItem.setOnClickListener(this);
        binding.otherLogin.phoneLoginItem.setOnClickListener(this);
    }

    /**
     * The confirm callback re-runs the action the user attempted; a null loginType, passed by the
     * get-code button, falls to the last branch and calls sendSmsCode.
     */
    private void showPrivacyDialog(PrivacyDialog.ShowType showType, boolean ignoreCloseAutoAgree, LoginType loginType) {
        privacyDialog = new PrivacyDialog(this, showType, ignoreCloseAutoAgree, new PrivacyDialog.ConfirmListener() {
            @Override
            public void onConfirm(PrivacyDialog.ShowType type) {
                // Confirming a NORMAL dialog checks cbAuth, so later attempts skip the dialog; the
                // PHONE-type dialog used for one-key login leaves the box unchanged.
                if (type != PrivacyDialog.ShowType.PHONE) {
                    binding.cbAuth.setChecked(true);
                }
                if (loginType == LoginType.WX) {
                    loginWechat();
                } else if (loginType == LoginType.QQ) {
                    loginQq();
                } else if (loginType == LoginType.ONE_KEY) {
                    loginOneKey();
                } else if (loginType == LoginType.PHONE) {
                    loginByPhone();
                } else {
                    sendSmsCode();
                }
            }
        });
        privacyDialog.showIfNotShowing();
    }

    /**
     * Example: phone "13900000000" with no captcha demanded and an empty SMS code enables only
     * get-code (unless counting down). Once imageCodeNotNeeded is false, get-code also waits for a
     * non-empty etImgCode, and login needs all of that plus a non-empty SMS code.
     */
    private void updateButtonStates() {
        String phone = binding.etPhone.getText().toString();
        String imgCode = binding.etImgCode.getText().toString();
        String code = binding.etCode.getText().toString();

        // Only length is checked here; sendSmsCode and loginByPhone apply the stricter
        // isValidPhone regex before sending anything.
        boolean isValidPhone = !TextUtils.isEmpty(phone) && phone.length() == 11 && (imageCodeNotNeeded || !TextUtils.isEmpty(imgCode));
        boolean canLogin = isValidPhone && !TextUtils.isEmpty(code);

        binding.tvGetCode.setEnabled(isValidPhone && !isCountingDown);
        binding.tvLogin.setEnabled(canLogin);

        // Clear icons follow only the phone and SMS fields; the image-code field has no clear
        // icon.
        if (phone.isEmpty()) {
            binding.ivClearPhone.setVisibility(View.GONE);
        } else {
            binding.ivClearPhone.setVisibility(View.VISIBLE);
        }

        if (code.isEmpty()) {
            binding.ivClearMsgCode.setVisibility(View.GONE);
        } else {
            binding.ivClearMsgCode.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 号码绑定成功后进行登录
     *
     * @param phone       手机号
     * @param message     短信验证码
     * @param imageCode   图形验证码
     */
    private void loginWithBind(String phone, String message, String imageCode) {
        // Two-step flow: bindLogin must succeed first, then its returned username and token go to
        // loginMemberProfile, which does the persistence and finish.
        showLoading();
        OrderService.getInstance().bindLogin(phone, message, imageCode)
                .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                    @Override
                    public void handleNext(ResultHolder<LoginResp> model) {
                        hideLoading();
                        LoginResp loginResp = model.data;
                        if (loginResp.isSuccess()) {
                            loginMemberProfile(loginResp.getUserinfo().getUsername(),
                                    loginResp
                                            .getUserinfo().getUsertoken());
                        } else {
                            int code = loginResp.getCode();
                            switch (code) {
                                // SMS and image code errors show a toast and keep the screen; any
                                // other code, and any transport error below, call openLoginPage
                                // instead.
                                case 19310:
                                case 19311:
                                case 19313:
                                    ToastUtils2.showToastRes(R.string.loginlib_sms_code_error);
                                    break;
                                case 18402:
                                case 19312:
                                    ToastUtils2.showToastRes(R.string.loginlib_img_code_error);
                                    break;
                                default:
                                    openLoginPage();
                            }
                            reportApiError(false, LoginType.PHONE, "api/v4/virtualactbind", model.message, loginResp);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        hideLoading();
                        reportLoginResult(false, LoginType.PHONE, "api/v4/virtualactbind", formatError(e));
                        openLoginPage();
                    }
                });
    }

    public static void start(Context context) {
        final Intent i = new Intent(context, PhoneLoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity context such as
        // the application context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * 拉取用户详情接口
     */
    private void loginMemberProfile(String username, String userToken) {
        // Completes loginWithBind. Success handling matches loginSafe and loginQuick but is
        // reported under memprofile, and any failure shows its code in the generic error string.
        showLoading();
        OrderService.getInstance().loginByToken(username, userToken)
                .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                    @Override
                    public void handleNext(ResultHolder<LoginResp> model) {
                        hideLoading();
                        LoginResp loginResp = model.data;
                        if (loginResp.isSuccess()) {
                            LoginType loginType = LoginType.PHONE;
                            LoginPrefs.saveLoginType(loginType);
                            LastLoginMsg lastLoginMsg = new LastLoginMsg(loginType, loginResp.getUserinfo().getHead_portrait(),
                                    loginResp
                                            .getUserinfo().getUsername());
                            LoginPrefs.saveLastLoginMsg(lastLoginMsg);
                            LoginManager.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());
                            reportLoginResult(true, loginType, "api/v4/memprofile", "登录正常");
                            finish();
                        } else {
                            reportApiError(false, LoginType.PHONE, "api/v4/memprofile", model.message, loginResp);
                            ToastUtils2.showToast(getString(R.string.loginlib_login_error, "" + loginResp.getCode()));
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        hideLoading();
                        reportLoginResult(false, LoginType.PHONE, "api/v4/memprofile", formatError(e));
                        ToastUtils2.showToast(getString(R.string.loginlib_login_error, ""));
                    }
                });
    }

    private void loginQq() {
        // This activity is passed to the QQ helper, and every later activity result is forwarded
        // to that helper in onActivityResult.
        LoginManager.getInstance().getQqLoginHelper().login(this, new SuccessListener() {
            @Override
            public void onSuccess() {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded after the superclass handles it.
        LoginManager.getInstance().getQqLoginHelper().handleQqResult(requestCode, resultCode, data);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        } else if (v.getId() == R.id.tv_login) {
            // The login button goes through startLogin with PHONE, so consent is checked before
            // loginByPhone.
            startLogin(LoginType.PHONE, true);
        } else if (v.getId() == R.id.tv_get_code) {
            // Without consent the dialog opens with a null login type, whose confirm calls
            // sendSmsCode. Tracking runs before the early return so the click is still recorded
            // exactly once.
            if (!binding.cbAuth.isChecked()) {
                showPrivacyDialog(PrivacyDialog.ShowType.NORMAL, false, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            sendSmsCode();
        } else if (v.getId() == R.id.iv_image_code) {
            loadImageCode();
        } else if (v.getId() == R.id.iv_clear_phone) {
            // Clearing the text fires the shared watcher, which hides the clear icon and updates
            // both buttons.
            binding.etPhone.setText("");
        } else if (v.getId() == R.id.iv_clear_msg_code) {
            binding.etCode.setText("");
        } else if (v.getId() == R.id.iv_one_key_login) {
            startLogin(LoginType.ONE_KEY, false);
        } else if (v.getId() == R.id.iv_wechat_login) {
            startLogin(LoginType.WX, true);
        } else if (v.getId() == R.id.iv_qq_login) {
            startLogin(LoginType.QQ, true);
        }
        // Each click that does not return early is recorded for analytics here.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView or any network callback touches its views.
        binding = LoginlibActivityPhoneLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both fields are read before initView, which dereferences them.
        themeConfig = LoginManager.getInstance().getConfig();
        lastLoginMsg = LoginPrefs.getLastLoginMsg();

        initView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from updating tvGetCode once the activity is being
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A showing dialog is dismissed so it does not outlive the activity's window.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
            privacyDialog = null;
        }
        super.onDestroy();
    }
}
