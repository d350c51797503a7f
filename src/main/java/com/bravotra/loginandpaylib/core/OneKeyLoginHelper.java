/*
 * Runs a one-key phone-number login page on the gateway auth SDK's PhoneNumberAuthHelper, with
 * WeChat, QQ and SMS-phone login offered as alternatives. The constructor registers listeners,
 * pre-fetches the number and attaches a custom layout whose delegate styles the page and wires the
 * alternative login buttons. startOneKeyLogin then sets authListener, applies the UI config and
 * asks for a token, which handleToken sends either to an account-bind request or to a direct login
 * through OrderService. A successful login is saved to LoginPrefs and the user LiveData; token
 * failures fall back to PhoneLoginActivity. The checkbox and login-button references are filled
 * only when the page attaches to a window, and the click handlers and privacy dialog depend on
 * them.
 */
package com.bravotra.loginandpaylib.core;

import app.rx.observer.CallbackObserver;
import app.rx.observer.ResultHolder;

import login.callbacks.CloseListener;
import login.callbacks.SuccessListener;

import functions.ConvertCallback2;

import com.solnero.androidvideochanger.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.entity.local.SomeData;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.bravotra.loginandpaylib.ui.view.LoginMethodItemView;
import com.bravotra.loginandpaylib.ui.view.PrivacyDialog;
import com.bravotra.loginandpaylib.utils.AnimationUtils2;
import com.bravotra.loginandpaylib.utils.ClickUtils;
import app.graphics.util.DensityUtils;
import com.bravotra.loginandpaylib.utils.LoginPrefs;
import com.bravotra.loginandpaylib.utils.SdkContext;
import com.bravotra.loginandpaylib.utils.SpannableStringUtils;
import app.toast.ToastUtils2;
import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import io.reactivex.ObservableSource;
import io.reactivex.Observable;

import api.OrderService;

import setup.LoginConfig;

import java.lang.ref.WeakReference;

/**
 * reportLoginResult, reportApiError, formatError and openLoginPage are not declared here, so they
 * come from BaseHelper; each request path reports its outcome through them.
 */
public class OneKeyLoginHelper extends BaseHelper {


    /**
     * Constructor context, used from SDK callbacks for colors, toast strings and starting
     * PhoneLoginActivity; methods that take their own Context parameter shadow it.
     */
    private final Context context;

    /**
     * Read once from LoginManager in the constructor and used for every icon, color, offset, text
     * and URL on the page.
     */
    private final LoginConfig styleConfig;

    /**
     * Set only in setupCheckBox's attach callback, so it is null until the auth page has been
     * attached; weak so the helper does not keep the page's views alive.
     */
    private WeakReference<View> loginViewRef;

    /**
     * Same lifetime as loginViewRef; every privacy check reads isChecked through it.
     */
    private WeakReference<CheckBox> checkBoxRef;

    private ObjectAnimator protocolAnimator;

    /**
     * Obtained in initAuthHelper; every page action (quit, hide loading, token request) goes
     * through this one helper.
     */
    private PhoneNumberAuthHelper authHelper;

    /**
     * Re-assigned from the root view each time the layout delegate's onViewCreated runs.
     */
    private LoginMethodItemView wechatLoginItem, qqLoginItem, phoneLoginItem;


    /**
     * Called at the end of both authListener callbacks, whatever the result code, so it fires once
     * per token result; null means no listener.
     */
    private CloseListener finishListener;

    /**
     * Listener given to PhoneNumberAuthHelper.getInstance; it only logs, since the real token
     * handling is done by authListener, installed in startOneKeyLogin.
     */
    private final TokenResultListener tokenListener = new TokenResultListener() {


        @Override
        public void onTokenFailed(String s) {
            Log.e("OneKeyLoginHelper", "认证失败：, " + s);
        }

        @Override
        public void onTokenSuccess(String s) {
            Log.e("OneKeyLoginHelper", "认证成功：, " + s);
        }
    };

    /**
     * Records in SomeData.initOneKeyLogin whether the pre-fetch started by accelerateLoginPage
     * succeeded.
     */
    private final PreLoginResultListener preLoginListener = new PreLoginResultListener() {
        @Override
        public void onTokenFailed(String s, String s1) {
            SomeData.initOneKeyLogin = false;
            Log.e("OneKeyLoginHelper", "预取号失败：, " + s1);
        }

        @Override
        public void onTokenSuccess(String s) {
            SomeData.initOneKeyLogin = true;
            Log.e("OneKeyLoginHelper", "预取号成功: " + s);
        }
    };

    /**
     * Result handler for getLoginToken; every branch that does not log the user in ends with the
     * page closed or PhoneLoginActivity opened.
     */
    private final TokenResultListener authListener = new TokenResultListener() {
        @Override
        public void onTokenFailed(String response) {
            Log.e("OneKeyLoginHelper", "获取token失败: " + response);

            // A null parse result means the response could not be read, so the user is sent to
            // phone login without the page being quit.
            TokenRet tokenRet = TokenRet.fromJson(response);
            if (tokenRet != null) {
                String code = tokenRet.getCode();
                // "700000": the user cancelled the auth page
                if (!"700000".equals(code)) {
                    Log.e("OneKeyLoginHelper", "onTokenFailed：非取消");
                    // Any failure other than cancellation closes the page and opens phone login
                    // with pending toasts released; a cancel only closes the page.
                    authHelper.quitLoginPage();
                    openPhoneLogin(context, false);
                } else {
                    authHelper.quitLoginPage();
                }
            } else {
                Log.e("OneKeyLoginHelper", "onTokenFailed：空token");
                openPhoneLogin(context, false);
            }

            // Runs for cancel and failure alike, after the page handling above.
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }

        @Override
        public void onTokenSuccess(String form) {

            Log.e("OneKeyLoginHelper", "获取token成功：" + form);

            // Code "600000" carries the token and starts the server login, "600001" is only
            // logged, and any other code opens phone login; finishListener still runs in all three
            // cases.
            TokenRet tokenRet = TokenRet.fromJson(form);

            if (tokenRet != null) {

                if (tokenRet.getCode().equals("600000")) {
                    String token = tokenRet.getToken();

                    handleToken(token);

                    Log.e("OneKeyLoginHelper", "CODE_SUCCESS = 600000");
                } else if (tokenRet.getCode().equals("600001")) {
                    Log.e("OneKeyLoginHelper", "authPageSuccess ");
                } else {
                    Log.e("OneKeyLoginHelper", "onTokenSuccess：失败");
                    openPhoneLogin(context, false);
                }
            } else {
                Log.e("OneKeyLoginHelper", "onTokenSuccess：空token");
                openPhoneLogin(context, false);
            }

            if (finishListener != null) {
                finishListener.onFinish();
            }
        }
    };

    /**
     * For control-click code "700002" with the privacy box unchecked, shows the privacy dialog
     * with ONE_KEY, so confirming it clicks the SDK login view again.
     */
    private final AuthUIControlClickListener uiClickListener = new AuthUIControlClickListener() {
        @Override
        public void onClick(String s, Context context, String s1) {
            Log.e("OneKeyLoginHelper", "setUIClickListener s = " + s + ", s1 = " + s1);
            if ("700002".equals(s)) {
                if (!checkBoxRef.get().isChecked()) {
                    showPrivacyDialog(PrivacyDialog.ShowType.NORMAL, true, LoginType.ONE_KEY);
                }
            }
        }
    };

    /**
     * Forwards every activity result seen by the auth page to the QQ helper, so a QQ login started
     * from this page (qqLogin) gets its result.
     */
    private final ActivityResultListener activityResultListener = new ActivityResultListener() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            LoginManager.getInstance().getQqLoginHelper().handleQqResult(requestCode, resultCode, data);
        }
    };


    /**
     * context and styleConfig must be set before initAuthHelper, because it reads the SDK info
     * from styleConfig and the view delegate it registers uses both.
     */
    public OneKeyLoginHelper(Context context) {
        this.context = context;
        styleConfig = LoginManager.getInstance().getConfig();
        initAuthHelper(context);
    }


    /**
     * onViewCreated runs each time the SDK inflates the registered layout; it styles the page from
     * styleConfig and LoginPrefs' last login and installs the button handlers.
     */
    private AbstractPnsViewDelegate createViewDelegate() {
        return new AbstractPnsViewDelegate() {
            @Override
            public void onViewCreated(View view) {


                // The SDK's checkbox is looked up only after the view attaches, inside
                // setupCheckBox, so checkBoxRef is filled later than this call.
                setupCheckBox(view);

                LastLoginMsg lastLoginMsg = LoginPrefs.getLastLoginMsg();
                // Configured dp margin turned into pixels, for example 10 dp at density 3.0 gives
                // 30 px, applied below as the last-login hint's top margin.
                int lastLoginOffsetY = DensityUtils.dp2px(context, styleConfig.getLastLoginMarginTop());


                int quitImgRes = styleConfig.getQuitIconRes();
                int wxImgRes = styleConfig.getWechatIconRes();
                int qqImgRes = styleConfig.getQqIconRes();
                int phoneImgRes = styleConfig.getPhoneIconRes();
                int vipHintColor = context.getResources().getColor(styleConfig.getVipHintColorRes());
                int otherLoginColor = context.getResources().getColor(styleConfig.getOtherLoginColorRes());

                // Every view here is searched from the window's root view, so it is found whether
                // it sits in the custom layout or elsewhere in the page.
                ImageView quitImg = view.getRootView().findViewById(R.id.iv_one_key_quit);

                TextView tvVipHint = view.getRootView().findViewById(R.id.tv_vip_hint);

                TextView tvLastLogin = view.getRootView().findViewById(R.id.tv_last_login_msg);

                TextView tvContactService = view.getRootView().findViewById(R.id.tv_contact_service);

                SpannableStringUtils.setupContractSpan(context, tvContactService, styleConfig.getContractColorRes(), styleConfig.getPrivacyColorRes());

                TextView tvOtherLogin = view.getRootView().findViewById(R.id.tv_other_login);
                View dividerLeft = view.getRootView().findViewById(R.id.divider_left);
                View dividerRight = view.getRootView().findViewById(R.id.divider_right);

                wechatLoginItem = view.getRootView().findViewById(R.id.iv_wechat_login);
                qqLoginItem = view.getRootView().findViewById(R.id.iv_qq_login);
                phoneLoginItem = view.getRootView().findViewById(R.id.iv_phone_login);
                quitImg.setImageResource(quitImgRes);

                // The VIP hint shows only when the current user still needs binding; INVISIBLE
                // keeps its space so the layout below does not move.
                if (LoginManager.getInstance().getUserLiveData().needBind()) {
                    tvVipHint.setVisibility(View.VISIBLE);
                    tvVipHint.setText(styleConfig.getVipHintText());
                    tvVipHint.setTextColor(vipHintColor);
                } else {
                    tvVipHint.setVisibility(View.INVISIBLE);
                }
                // The "last login" hint appears only when the previous login was one-key, named
                // with the stored nickname and pushed down by lastLoginOffsetY.
                if (lastLoginMsg.getLoginType() == LoginType.ONE_KEY) {
                    tvLastLogin.setVisibility(View.VISIBLE);
                    tvLastLogin.setBackgroundResource(styleConfig.getLastLoginBgRes());
                    tvLastLogin.setText(context.getString(R.string.loginlib_last_login_nick_name, lastLoginMsg.getNickName()));
                    tvLastLogin.setTextColor(context.getResources().getColor(styleConfig.getLastLoginTextColorRes()));
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvLastLogin.getLayoutParams();
                    layoutParams.topMargin = lastLoginOffsetY;
                    tvLastLogin.setLayoutParams(layoutParams);
                } else {
                    tvLastLogin.setVisibility(View.INVISIBLE);


                }


                tvOtherLogin.setTextColor(otherLoginColor);
                dividerLeft.setBackgroundColor(otherLoginColor);
                dividerRight.setBackgroundColor(otherLoginColor);

                wechatLoginItem.setLoginMethodIcon(wxImgRes);
                qqLoginItem.setLoginMethodIcon(qqImgRes);
                phoneLoginItem.setLoginMethodIcon(phoneImgRes);

                // WeChat and QQ items are made visible only when styleConfig provides them,
                // otherwise their visibility stays as the layout sets it; the phone item is always
                // shown.
                if (styleConfig.getWechatLoginItem() != null) {
                    wechatLoginItem.setVisibility(View.VISIBLE);
                }

                if (styleConfig.getQqLoginItem() != null) {
                    qqLoginItem.setVisibility(View.VISIBLE);
                }
                phoneLoginItem.setVisibility(View.VISIBLE);

                // The previous method's item gets the last-login tag; one-key is shown by the hint
                // above, so at most one item is tagged.
                if (lastLoginMsg.getLoginType() == LoginType.PHONE) {
                    phoneLoginItem.setLastLoginTagVisible(true);
                    phoneLoginItem.setLastLoginTag(styleConfig.getLastLoginTag());
                } else if (lastLoginMsg.getLoginType() == LoginType.WX) {
                    wechatLoginItem.setLastLoginTagVisible(true);
                    wechatLoginItem.setLastLoginTag(styleConfig.getLastLoginTag());
                } else if (lastLoginMsg.getLoginType() == LoginType.QQ) {
                    qqLoginItem.setLastLoginTagVisible(true);
                    qqLoginItem.setLastLoginTag(styleConfig.getLastLoginTag());
                }

                ClickUtils.setClickListener(quitImg, v -> authHelper.quitLoginPage());

                // WeChat and QQ require the privacy box to be checked; otherwise the dialog
                // appears and, once confirmed, checks the box and starts the same login.
                ClickUtils.setClickListener(wechatLoginItem, v -> {

                    if (!checkBoxRef.get().isChecked()) {
                        showPrivacyDialog(PrivacyDialog.ShowType.NORMAL, true, LoginType.WX);
                    } else {
                        wechatLogin();
                    }

                });

                ClickUtils.setClickListener(qqLoginItem, v -> {
                    if (!checkBoxRef.get().isChecked()) {
                        showPrivacyDialog(PrivacyDialog.ShowType.NORMAL, true, LoginType.QQ);
                    } else {
                        qqLogin();
                    }
                });

                // Phone login skips the privacy check, opens PhoneLoginActivity with toasts kept,
                // then closes the auth page.
                ClickUtils.setClickListener(phoneLoginItem, v -> {
                    openPhoneLogin(context, true);
                    authHelper.quitLoginPage();
                });


            }
        };
    }

    /**
     * The auth page is closed only when the WeChat helper reports success, so a failed or
     * abandoned WeChat login leaves the user on the page.
     */
    private void wechatLogin() {
        LoginManager.getInstance().getWxLoginHelper().login(new SuccessListener() {
            @Override
            public void onSuccess() {
                authHelper.quitLoginPage();
            }
        });
    }

    /**
     * Uses the top activity from SdkContext; the QQ result comes back through
     * activityResultListener, and success closes the auth page.
     */
    private void qqLogin() {
        LoginManager.getInstance().getQqLoginHelper().login(SdkContext.getInstance().getTopActivity(), new SuccessListener() {
            @Override
            public void onSuccess() {
                authHelper.quitLoginPage();
            }
        });
    }


    /**
     * Order matters: the SDK info is set before pre-fetching and environment checks, and the old
     * layout configs are removed before this helper's layout is added.
     */
    private void initAuthHelper(Context context) {

        // The application context is passed so the SDK holds nothing tied to a single activity.
        authHelper = PhoneNumberAuthHelper.getInstance(context.getApplicationContext(), tokenListener);

        authHelper.setAuthSDKInfo(styleConfig.getAuthSdkInfo());

        // 5 * 60 * 1000 evaluates to 300000, five minutes in milliseconds; the result arrives in
        // preLoginListener.
        authHelper.accelerateLoginPage(5 * 60 * 1000, preLoginListener);

        authHelper.setUIClickListener(uiClickListener);

        authHelper.checkEnvAvailable(2);

        authHelper.setActivityResultListener(activityResultListener);

        // Both kinds of registered config are cleared first, so only the layout added below stays
        // registered with the helper.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();

        AuthRegisterXmlConfig authRegisterXmlConfig = new AuthRegisterXmlConfig
                .Builder().setLayout(R.layout.loginlib_one_key_login, createViewDelegate()).build();

        authHelper.addAuthRegisterXmlConfig(authRegisterXmlConfig);


    }

    /**
     * Restyles the SDK's own checkbox when the page attaches and stores the references that the
     * privacy checks and the dialog use.
     */
    private void setupCheckBox(View v) {


        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (view != null) {

                    Drawable uncheckedImg = ContextCompat.getDrawable(context, styleConfig.getCheckBoxDrawableRes());

                    View decorView = v.getRootView();

                    FrameLayout checkboxViewParent = decorView.findViewById(R.id.authsdk_checkbox_view);
                    // The checkbox is taken as the first child of the SDK's checkbox frame; the
                    // frame is then given wrap_content size and 5 dp side padding.
                    CheckBox checkbox = (CheckBox) checkboxViewParent.getChildAt(0);
                    android.view.ViewGroup.LayoutParams parentLp = checkboxViewParent.getLayoutParams();
                    android.view.ViewGroup.LayoutParams lp = checkbox.getLayoutParams();

                    int padding = DensityUtils.dp2px(context, 5);


                    checkboxViewParent.setPadding(padding, 0, padding, 0);

                    parentLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    parentLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    // The checkbox becomes a 20 dp square, for example 40 px at density 2.0, with
                    // the configured drawable as background.
                    lp.width = DensityUtils.dp2px(context, 20);
                    lp.height = DensityUtils.dp2px(context, 20);
                    checkboxViewParent.setLayoutParams(parentLp);
                    checkbox.setLayoutParams(lp);
                    checkbox.setBackground(uncheckedImg);
                    // Clearing the frame and re-adding the checkbox leaves it as the frame's only
                    // child.
                    checkboxViewParent.removeAllViews();
                    checkboxViewParent.addView(checkbox);
                    View loginView = decorView.findViewById(R.id.authsdk_login_view);
                    checkBoxRef = new WeakReference<>(checkbox);
                    loginViewRef = new WeakReference<>(loginView);
                    // An animator for the protocol row is built from the same attached view tree
                    // and kept in protocolAnimator.
                    RelativeLayout protocolLayout = decorView.findViewById(R.id.authsdk_protocol_view);
                    protocolAnimator = AnimationUtils2.createAnimator(protocolLayout);

                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {

            }
        });
    }

    /**
     * Exchanges the one-key token for a login; success saves the login type and last-login
     * message, publishes the user, reports and closes the page, and failure keeps the page open
     * for another try.
     */
    private void loginAccelerate(String token) {
        OrderService.getInstance().loginAccelerate(token).subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
            @Override
            public void handleNext(ResultHolder<LoginResp> dm) {

                LoginResp loginResp = dm.data;


                if (loginResp.isSuccess()) {
                    LoginType loginType = LoginType.ONE_KEY;
                    LoginPrefs.saveLoginType(loginType);

                    LastLoginMsg lastLoginMsg = new LastLoginMsg(loginType, loginResp.getUserinfo().getHead_portrait(), loginResp.getUserinfo().getUsername());
                    LoginPrefs.saveLastLoginMsg(lastLoginMsg);

                    LoginManager.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());


                    reportLoginResult(true, loginType, "api/v4/loginaccelerate", "登录正常");
                    authHelper.quitLoginPage();
                } else {

                    authHelper.hideLoginLoading();
                    reportApiError(false, LoginType.ONE_KEY, "api/v4/loginaccelerate", dm.message, loginResp);
                    // The server's code is appended to an empty string to become the toast's
                    // format argument; the network-error path below passes an empty string
                    // instead.
                    ToastUtils2.showToast(context.getString(R.string.loginlib_login_error, loginResp.getCode() + ""));
                }
            }

            @Override
            public void handleError(Throwable e) {
                authHelper.hideLoginLoading();
                reportLoginResult(false, LoginType.ONE_KEY, "api/v4/loginaccelerate", formatError(e));
                ToastUtils2.showToast(context.getString(R.string.loginlib_login_error, ""));
            }
        });
    }

    /**
     * A user that still needs binding has the phone token bound to their account; otherwise the
     * token logs in directly.
     */
    private void handleToken(String token) {
        if (LoginManager.getInstance().getUserLiveData().needBind()) {
            bindAccount(token);
        } else {
            loginAccelerate(token);
        }
    }

    /**
     * bindAccelerate is chained by flatMap: a successful bind continues into loginWithAccount with
     * the returned username and token, while a failed bind passes its own response through, so
     * handleNext sees whichever response came last.
     */
    private void bindAccount(String token) {
        String userToken = LoginManager.getInstance().getUserLiveData().getValue().getUsertoken();


        OrderService.getInstance().bindAccelerate(token, userToken).flatMap(new ConvertCallback2<ResultHolder<LoginResp>, ObservableSource<ResultHolder<LoginResp>>>() {
            @Override
            public ObservableSource<ResultHolder<LoginResp>> apply(ResultHolder<LoginResp> dm) throws Exception {

                LoginResp loginResp = dm.data;

                if (loginResp.isSuccess()) {
                    String username = loginResp.getUserinfo().getUsername();
                    String userToken = loginResp.getUserinfo().getUsertoken();
                    return OrderService.getInstance().loginWithAccount(username, userToken);
                } else {
                    return Observable.just(dm);
                }

            }
        }).subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
            @Override
            public void handleNext(ResultHolder<LoginResp> dm) {
                // Loading is hidden before either branch, unlike loginAccelerate, which hides it
                // only on failure.
                authHelper.hideLoginLoading();

                LoginResp loginResp = dm.data;

                if (loginResp.isSuccess()) {
                    LoginType loginType = LoginType.ONE_KEY;
                    LoginPrefs.saveLoginType(loginType);

                    LastLoginMsg lastLoginMsg = new LastLoginMsg(loginType, loginResp.getUserinfo().getHead_portrait(), loginResp.getUserinfo().getUsername());
                    LoginPrefs.saveLastLoginMsg(lastLoginMsg);

                    LoginManager.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());

                    // Reported under the bind endpoint even when the final response came from
                    // loginWithAccount.
                    reportLoginResult(true, loginType, "api/v4/bindaccelerate", "登录正常");
                    authHelper.quitLoginPage();
                } else {
                    reportApiError(false, LoginType.ONE_KEY, "api/v4/bindaccelerate", dm.message, loginResp);
                    // A failed bind or login goes to openLoginPage instead of a toast.
                    openLoginPage();
                }
            }

            @Override
            public void handleError(Throwable e) {
                authHelper.hideLoginLoading();
                reportLoginResult(false, LoginType.ONE_KEY, "api/v4/bindaccelerate", formatError(e));
                openLoginPage();
            }
        });
    }

    /**
     * Builds the SDK page style from styleConfig; drawables and strings come from the context
     * argument and colors from the field context. Status bar, nav bar, slogan, switch-account
     * button and the SDK's login-button toast are hidden; the logo is fixed at 80 by 80, the
     * number at 20 dp and the button margins at 40, with privacy names wrapped in 《》.
     */
    private void configAuthUi(Context context) {
        Drawable quitImg = ContextCompat.getDrawable(context, styleConfig.getQuitIconRes());
        Drawable logoImg = ContextCompat.getDrawable(context, styleConfig.getLogoRes());
        Drawable loginBtnBg = ContextCompat.getDrawable(context, styleConfig.getLoginButtonBgRes());
        Drawable backgroundImg = ContextCompat.getDrawable(context, styleConfig.getPageBackgroundRes());

        int numberColor = this.context.getResources().getColor(styleConfig.getNumberColorRes());
        int loginButtonTextColor = this.context.getResources().getColor(styleConfig.getLoginButtonTextColorRes());
        int contractColor = this.context.getResources().getColor(styleConfig.getContractColorRes());
        int privacyColor = this.context.getResources().getColor(styleConfig.getPrivacyColorRes());

        int logoOffsetY = styleConfig.getLogoOffsetY();
        int numFieldOffsetY = styleConfig.getNumFieldOffsetY();
        int loginButtonOffsetY = styleConfig.getLoginButtonOffsetY();
        int privacyOffsetY = styleConfig.getPrivacyOffsetY();

        String userAgreementUrl = styleConfig.getUserAgreementUrl();
        String privacyPolicyUrl = styleConfig.getPrivacyPolicyUrl();

        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                //设置状态栏相关
                .setStatusBarHidden(true)//隐藏状态栏
                .setWebNavReturnImgDrawable(ContextCompat.getDrawable(context, R.drawable.loginlib_ic_back_black))//网页导航返回图标
                .setWebNavColor(context.getResources().getColor(R.color.loginlib_color_white))//网页导航栏颜色
                .setWebNavTextColor(context.getResources().getColor(R.color.loginlib_color_black))//网页导航文字颜色

                .setNavHidden(true)
                //设置logo相关
                .setLogoImgDrawable(logoImg)
                .setLogoOffsetY(logoOffsetY)
                .setLogoHeight(80)
                .setLogoWidth(80)
                .setSloganHidden(true)
                //设置手机号码栏相关
                .setNumberColor(numberColor)
                .setNumFieldOffsetY(numFieldOffsetY)
                .setNumberSizeDp(20)
                //设置登录按钮相关
                .setLogBtnText(context.getString(R.string.loginlib_onkey_login))
                .setLogBtnBackgroundDrawable(loginBtnBg)
                .setLogBtnTextColor(loginButtonTextColor)
                .setLogBtnOffsetY(loginButtonOffsetY)
                .setLogBtnMarginLeftAndRight(40)
                /**
                 * setSwitchAccHidden 【切换账号】按钮隐藏或显示
                 * 参数：
                 * isHidden 是否隐藏
                 */
                .setSwitchAccHidden(true)
                // vendorPrivacy 设置
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setAppPrivacyColor(
                        contractColor,
                        privacyColor)
                .setAppPrivacyOne(context.getResources().getString(R.string.loginlib_user_agreement_), userAgreementUrl)
                .setAppPrivacyTwo(context.getResources().getString(R.string.loginlib_privacy_policy_), privacyPolicyUrl)
                .setProtocolGravity(Gravity.START)
                .setPrivacyOffsetY(privacyOffsetY)
                .setLogBtnToastHidden(true)
                .setPageBackgroundDrawable(backgroundImg)
                .create());
    }

    /**
     * On confirm, the checkbox is checked unless the dialog reports type PHONE; WX and QQ then
     * start their logins directly, and any other type clicks the stored SDK login view to resume
     * one-key login.
     */
    private void showPrivacyDialog(PrivacyDialog.ShowType showType, boolean needCheck, LoginType type) {
        PrivacyDialog dialog = new PrivacyDialog(SdkContext.getInstance().getCurrentActivity(), showType, needCheck, type1 -> {

            if (type1 != PrivacyDialog.ShowType.PHONE) {
                checkBoxRef.get().setChecked(true);
            }

            if (type == LoginType.WX) {
                wechatLogin();
            } else if (type == LoginType.QQ) {
                qqLogin();
            } else {
                loginViewRef.get().performClick();
            }
        });

        dialog.showIfNotShowing();
    }

    /**
     * Token-failure paths pass false, so pending toasts are released before PhoneLoginActivity
     * starts; the phone-login item passes true and keeps them.
     */
    private void openPhoneLogin(Context context, boolean keepToast) {
        if (!keepToast) {
            ToastUtils2.release();
        }

        PhoneLoginActivity.start(context);
    }

    /**
     * The constructor must already have run initAuthHelper. authListener is set before the token
     * request, so the result reaches it; 5000 is the timeout passed to getLoginToken.
     */
    public void startOneKeyLogin(Context context) {
        authHelper.setAuthListener(authListener);
        configAuthUi(context);
        authHelper.getLoginToken(context, 5000);
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and null disables the callback.
     */
    public void setFinishListener(CloseListener finishListener) {
        this.finishListener = finishListener;
    }
}
