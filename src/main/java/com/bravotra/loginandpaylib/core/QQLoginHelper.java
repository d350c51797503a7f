/*
 * Runs QQ sign-in and turns it into a server login. login checks that QQ is installed and that the
 * SDK object exists, prepares the shared dialog and countdown, then starts QQ authorization with
 * qqCallback. The host must forward its activity result through handleQqResult so that callback
 * fires. On success the callback stores the openid and token on the SDK, fetches the QQ nickname
 * and avatar, and passes them to loginWithQq. The server reply either finishes the login or, when
 * the user data reports a pending bind, goes through bindOpenId and then loginWithToken.
 */
package com.bravotra.loginandpaylib.core;

import auth.AuthSession;

import app.callback.DefaultResultCallback;
import app.callback.ErrorInfo;
import qq.QqApi;
import app.callback.ResultCallback;

import login.callbacks.FinishListener;
import login.callbacks.SuccessListener;

import app.rx.observer.CallbackObserver;
import app.rx.observer.ResultHolder;
import app.user2.UserInfoRequest;
import api.OrderService;
import com.solnero.androidvideochanger.R;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.DeviceUtils;
import app.toast.ToastUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class QQLoginHelper extends BaseHelper {
    private final Application application;
    /**
     * Stays null if creation fails in the constructor; login then returns without doing anything.
     */
    private QqApi qqApi;

    public QQLoginHelper(Application application, String qqAppId) {
        this.application = application;
        // Failures while creating the SDK object are printed rather than thrown, so constructing
        // the helper does not fail.
        try {
            qqApi = QqApi.create(qqAppId, application);
            QqApi.setDebugMode(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback shared by doLogin and handleQqResult; each outcome first hides the dialog and
     * stops the countdown, since the platform has answered.
     */
    private final ResultCallback qqCallback = new DefaultResultCallback() {
        @Override
        public void onCancel() {
            hideLoading();
            cancelCountdown();
            onLoginCancel(LoginType.QQ);
        }

        @Override
        public void onComplete(Object data) {
            hideLoading();
            cancelCountdown();
            try {
                final JSONObject jsonObject = (JSONObject) data;
                // A missing openid, access_token or expires_in key throws JSONException, which the
                // outer catch reports as a parse failure.
                final String openId = jsonObject.getString("openid");
                qqApi.setOpenId(openId);
                qqApi.setAccessToken(jsonObject.getString("access_token"), jsonObject.getString("expires_in"));

                AuthSession mQQAuthSession = qqApi.getAuthSession();
                UserInfoRequest mUserInfoRequest = new UserInfoRequest(application, mQQAuthSession);
                mUserInfoRequest.getSimpleUserInfo(new DefaultResultCallback() {
                    @Override
                    public void onCancel() {
                        Log.d("QQHelper", "onCancel: 用户取消授权");
                        onLoginCancel(LoginType.QQ);
                    }

                    @Override
                    public void onComplete(Object data) {
                        try {
                            final JSONObject jsonObject = (JSONObject) data;
                            String nickname = jsonObject.getString("nickname");
                            String headUrl = jsonObject.getString("figureurl_qq_2");
                            // The openid is sent as the code argument of loginWithQq.
                            loginWithQq(openId, nickname, headUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            reportLoginResult(false, LoginType.QQ, "QQ获取用户信息异常", formatError(e));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        Log.d("QQHelper", "onCancel: 用户授权出错");
                        // Failures of the user-info request are reported with the platform's
                        // message; the dialog was already hidden above.
                        reportLoginResult(false, LoginType.QQ, "QQ授权出错", error.errorMsg);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                reportLoginResult(false, LoginType.QQ, "qq登录解析失败", formatError(e));
            }
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            hideLoading();
            cancelCountdown();
            reportLoginResult(false, LoginType.QQ, "qq登录解析失败", errorInfo.errorMsg);
        }
    };

    private void bindOpenId(UserInfo userInfo) {
        // Passes 4 where the WeChat helper passes 3, and shows no loading dialog. On success it
        // logs in again with the returned username and token; on any failure it opens the login
        // page instead of showing a toast.
        OrderService.getInstance().bindAccount(userInfo, 4)
            .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                @Override
                public void handleNext(ResultHolder<LoginResp> resultHolder) {
                    final LoginResp loginResp = resultHolder.data;
                    if (loginResp.isSuccess()) {
                        loginWithToken(loginResp.getUserinfo().getUsername(), loginResp.getUserinfo().getUsertoken());
                    } else {
                        reportApiError(false, LoginType.QQ, "api/v4/virtualactbindopenid", resultHolder.message, loginResp);
                        openLoginPage();
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    reportLoginResult(false, LoginType.QQ, "api/v4/virtualactbindopenid", formatError(e));
                    openLoginPage();
                }
            });
    }

    /**
     * QQ获取用户信息后，向服务器请求登录
     *
     * @param code 用户唯一标识
     */
    private void loginWithQq(String code, String nickname, String headPortrait) {
        // The dialog hidden when authorization finished is shown again for the server call, and
        // both reply branches hide it.
        showLoading();
        OrderService.getInstance().loginWithQq(code, nickname, headPortrait)
            .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                @Override
                public void handleNext(ResultHolder<LoginResp> resultHolder) {
                    hideLoading();
                    final LoginResp loginResp = resultHolder.data;
                    if (loginResp.isSuccess()) {
                        // When needBind is set, the returned user is bound first and success is
                        // reported only after loginWithToken; otherwise the user is published to
                        // the live data before onLoginSuccess, so listeners read the new user.
                        if (LoginManager.getInstance().getUserLiveData().needBind()) {
                            bindOpenId(loginResp.getUserinfo());
                        } else {
                            LoginManager.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());
                            onLoginSuccess(LoginType.QQ, loginResp.getUserinfo().getHead_portrait(), loginResp.getUserinfo().getNickname());
                            reportLoginResult(true, LoginType.QQ, "api/v4/loginappqq", "登录正常");
                        }
                    } else {
                        reportApiError(false, LoginType.QQ, "api/v4/loginappqq", resultHolder.message, loginResp);
                        // Failed replies put the server code in the error toast; transport errors
                        // below use an empty code.
                        ToastUtils2.showToast(application.getString(R.string.loginlib_login_error, loginResp.getCode() + ""));
                    }
                }

                @Override
                public void handleError(Throwable e) {
                    hideLoading();
                    reportLoginResult(false, LoginType.QQ, "api/v4/loginappqq", formatError(e));
                    ToastUtils2.showToast(application.getString(R.string.loginlib_login_error, ""));
                }
            });
    }

    /**
     * 用token登录
     * @param username 用户名
     * @param usertoken 用户token
     */
    private void loginWithToken(String username, String usertoken) {
        // Last step of the bind path: on success it publishes the user, fires onLoginSuccess and
        // reports under the profile API name, without a dialog of its own.
        OrderService.getInstance().loginWithToken(username, usertoken)
                .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                    @Override
                    public void handleNext(ResultHolder<LoginResp> resultHolder) {
                        final LoginResp loginResp = resultHolder.data;
                        if (loginResp.isSuccess()) {
                            LoginManager.getInstance().getUserLiveData().setValue(loginResp.getUserinfo());
                            onLoginSuccess(LoginType.QQ, loginResp.getUserinfo().getHead_portrait(), loginResp.getUserinfo().getNickname());
                            reportLoginResult(true, LoginType.QQ, "api/v4/memprofile", "登录正常");
                        } else {
                            reportApiError(false, LoginType.QQ, "api/v4/memprofile", resultHolder.message, loginResp);
                            ToastUtils2.showToast(application.getString(R.string.loginlib_login_error, loginResp.getCode() + ""));
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        reportLoginResult(false, LoginType.QQ, "api/v4/memprofile", formatError(e));
                        ToastUtils2.showToast(application.getString(R.string.loginlib_login_error, ""));
                    }
                });
    }

    public void login(Activity activity, SuccessListener listener) {
        // Without QQ installed the user gets a hint and no dialog, timer or listener is set up.
        if (!DeviceUtils.isQqInstalled(application)) {
            ToastUtils2.showToastRes(R.string.loginlib_QQ_uninstalled_hint);
            return;
        }

        if (qqApi == null) return;

        // Prepare must come before showLoading and startCountdown, because it creates the dialog
        // and timer those two act on.
        prepareLogin(new FinishListener() {
            @Override
            public void onFinish() {
                hideLoading();
            }
        }, listener);
        showLoading();
        startCountdown();
        // Requests the "all" scope; the result arrives through handleQqResult.
        qqApi.doLogin(activity, "all", qqCallback);
    }

    public void handleQqResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the host Activity's result handling, or qqCallback never runs and
        // only the countdown clears the dialog.
        QqApi.onActivityResult(requestCode, resultCode, data, qqCallback);
    }
}
