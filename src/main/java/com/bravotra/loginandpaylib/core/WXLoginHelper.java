/*
 * Runs WeChat sign-in and turns the returned code into a server login. login checks that WeChat is
 * installed, prepares the shared dialog and five-second countdown, sends an auth request from a
 * background thread and starts the countdown. The WeChat response must be passed to onWxResponse,
 * which stops the dialog and timer and, for an accepted auth, calls loginWithCode. That server
 * reply either finishes the login or, when the user data reports a pending bind, goes on through
 * bindWechatAccount and loginWithToken.
 */
package com.bravotra.loginandpaylib.core;

import app.rx.observer.CallbackObserver;
import app.rx.observer.ResultHolder;

import login.callbacks.FinishListener;
import login.callbacks.SuccessListener;

import com.solnero.androidvideochanger.R;
import api.OrderService;

import android.app.Application;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.DeviceUtils;
import app.toast.ToastUtils2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXLoginHelper extends BaseHelper {
    private final Application application;
    private final IWXAPI wxApi;

    public WXLoginHelper(Application application, String wxAppId) {
        this.application = application;
        // The third argument turns on signature checking; the API is registered with the app id
        // once, in the constructor.
        this.wxApi = WXAPIFactory.createWXAPI(application, wxAppId, true);
        this.wxApi.registerApp(wxAppId);
    }

    public IWXAPI getWxApi() {
        return wxApi;
    }

    /**
     * 绑定微信账号
     *
     * @param userInfo 微信登录接口返回的用户信息
     */
    private void bindWechatAccount(UserInfo userInfo) {
        // Both branches hide the dialog, and any failure sends the user to the login page instead
        // of showing a toast.
        showLoading();
        // Passes 3, where the QQ helper passes 4.
        OrderService.getInstance().bindAccount(userInfo, 3)
            .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                @Override
                public void handleNext(ResultHolder<LoginResp> resultHolder) {
                    hideLoading();
                    final LoginResp loginResp = resultHolder.data;
                    if (loginResp.isSuccess()) {
                        // On success the login finishes with the username and token from the bind
                        // reply.
                        loginWithToken(loginResp.getUserinfo().getUsername(), loginResp.getUserinfo().getUsertoken());
                    } else {
                        reportApiError(false, LoginType.WX, "api/v4/virtualactbindopenid", resultHolder.message, loginResp);
                        openLoginPage();
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    reportLoginResult(false, LoginType.WX, "api/v4/virtualactbindopenid", formatError(e));
                    hideLoading();
                    openLoginPage();
                }
            });
    }

    /**
     * 用token登录
     *
     * @param userName  用户名
     * @param userToken 用户token
     */
    private void loginWithToken(String userName, String userToken) {
        // Last step of the bind path: success publishes the user to the live data before
        // onLoginSuccess and is reported under the profile API name.
        showLoading();
        OrderService.getInstance().loginWithToken(userName, userToken)
            .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                @Override
                public void handleNext(ResultHolder<LoginResp> resultHolder) {
                    hideLoading();
                    final LoginResp loginResp = resultHolder.data;
                    if (loginResp.isSuccess()) {
                        LoginManager.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());
                        onLoginSuccess(LoginType.WX, loginResp.getUserinfo().getHead_portrait(), loginResp.getUserinfo().getNickname());
                        reportLoginResult(true, LoginType.WX, "api/v4/memprofile", "登录正常");
                    } else {
                        reportApiError(false, LoginType.WX, "api/v4/memprofile", resultHolder.message, loginResp);
                        ToastUtils2.showToast(application.getString(R.string.loginlib_login_error, loginResp.getCode() + ""));
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    reportLoginResult(false, LoginType.WX, "api/v4/memprofile", formatError(e));
                    hideLoading();
                    ToastUtils2.showToast(application.getString(R.string.loginlib_login_error, ""));
                }
            });
    }

    /**
     * 微信授权登录：用授权后拿到的code登录。
     *
     * @param weChatToken 用户授权后拿到的code
     */
    private void loginWithCode(String weChatToken) {
        showLoading();
        OrderService.getInstance().loginWithCode(weChatToken)
            .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                @Override
                public void handleNext(ResultHolder<LoginResp> resultHolder) {
                    hideLoading();
                    final LoginResp loginResp = resultHolder.data;
                    if (loginResp.isSuccess()) {
                        // needBind picks the path: binding defers success to loginWithToken;
                        // otherwise the user is published and success is reported here.
                        if (LoginManager.getInstance().getUserLiveData().needBind()) {
                            bindWechatAccount(loginResp.getUserinfo());
                        } else {
                            LoginManager.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());
                            onLoginSuccess(LoginType.WX, loginResp.getUserinfo().getHead_portrait(), loginResp.getUserinfo().getNickname());
                            reportLoginResult(true, LoginType.WX, "api/v4/loginappwechat", "登录正常");
                        }
                    } else {
                        reportApiError(false, LoginType.WX, "api/v4/loginappwechat", resultHolder.message, loginResp);
                        // Failed replies put the server code in the toast; transport errors below
                        // use an empty code.
                        ToastUtils2.showToast(application.getString(R.string.loginlib_login_error, loginResp.getCode() + ""));
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    hideLoading();
                    reportLoginResult(false, LoginType.WX, "api/v4/loginappwechat", formatError(e));
                    ToastUtils2.showToast(application.getString(R.string.loginlib_login_error, ""));
                }
            });
    }

    /**
     * 启动登录授权页
     */
    public void login(SuccessListener listener) {
        // Without WeChat installed only a hint toast appears; nothing is prepared or shown.
        if (!DeviceUtils.isWxInstalled(application)) {
            ToastUtils2.showToastRes(R.string.loginlib_wx_uninstalled_hint);
            return;
        }

        // Prepare precedes showLoading because it builds the dialog that call shows.
        prepareLogin(new FinishListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }
        }, listener);
        showLoading();

        // The request is sent off the calling thread; the countdown starts without waiting for it,
        // and the answer comes later through onWxResponse.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SendAuth.Req req = new SendAuth.Req();
                // The snsapi_userinfo scope asks for access to the user's profile.
                req.scope = "snsapi_userinfo";
                req.state = "diandi_wx_login";
                wxApi.sendReq(req);
            }
        }).start();
        startCountdown();
    }

    public void onWxResponse(BaseResp baseResp) {
        // Hiding and cancelling happen before the type check, so even a non-auth response ends the
        // spinner and the countdown.
        hideLoading();
        cancelCountdown();

        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            return;
        }

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The cast is made only for ERR_OK, where the response is an auth reply carrying
                // the code.
                SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                loginWithCode(resp.code);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // A user cancel goes to the account helper's cancel handler, and no failure is
                // reported.
                onLoginCancel(LoginType.WX);
                break;
            default:
                // Every other error code, such as an auth denial, is reported as a failed result,
                // with the error code as the message.
                reportLoginResult(false, LoginType.WX, "微信授权失败code码", baseResp.errCode + "");
                break;
        }
    }
}
