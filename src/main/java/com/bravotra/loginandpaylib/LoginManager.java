/*
 * Keeps one process-wide login state. init builds the preference store, the user LiveData and the
 * one-key helper, creates the WeChat and QQ helpers only when their app ids are non-empty, and
 * records the server clock offset. initUserInfo reads the current user from that LiveData, so init
 * must run first; it checks the token, logs in by token or as a guest, and writes the returned
 * user and its login type back. launchLogin picks a login screen from the config and the last
 * saved login type, and logout resets both the type and the user. The click callback and account
 * listener are only stored and returned here.
 */
package com.bravotra.loginandpaylib;

import app.rx.observer.CallbackObserver;
import app.rx.observer.ResultHolder;

import login.callbacks.ClickListener;
import login.callbacks.LoginListener;
import login.callbacks.StateListener2;

import api.OrderService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import functions.ConvertCallback2;

import network.ConvertCallback3;
import network.ApiConfig;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.core.OneKeyLoginHelper;
import com.bravotra.loginandpaylib.core.QQLoginHelper;
import com.bravotra.loginandpaylib.core.WXLoginHelper;
import com.bravotra.loginandpaylib.entity.UserLiveData;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.TimeStamp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.ui.activity.PhoneLoginActivity;
import com.bravotra.loginandpaylib.ui.activity.ThirdLoginActivity;
import com.bravotra.loginandpaylib.utils.LoginPrefs;
import com.bravotra.loginandpaylib.utils.SdkContext;
import app.toast.ToastUtils2;

import setup.LoginConfig;

public class LoginManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile LoginManager instance;

    /**
     * Stays null unless init got a non-empty WeChat app id, so getWxLoginHelper can return null.
     */
    private WXLoginHelper wxLoginHelper;

    /**
     * Stays null unless init got a non-empty QQ app id, so getQqLoginHelper can return null.
     */
    private QQLoginHelper qqLoginHelper;

    private OneKeyLoginHelper oneKeyLoginHelper;

    /**
     * Created in init; logout, initUserInfo and any caller of getUserLiveData fail with a
     * NullPointerException if init has not run.
     */
    private UserLiveData userLiveData;

    private LoginConfig config;

    private ClickListener callback;

    private LoginListener accountHelper;

    private LoginManager() {
    }

    /**
     * The unlocked first check skips the lock once the instance exists; the second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    public WXLoginHelper getWxLoginHelper() {
        return wxLoginHelper;
    }

    /**
     * Only local state changes: the saved type becomes NONE and observers of the LiveData receive
     * an empty UserInfo; nothing is sent to the server.
     */
    public void logout() {
        LoginPrefs.saveLoginType(LoginType.NONE);
        userLiveData.setValue(new UserInfo());
    }

    public QQLoginHelper getQqLoginHelper() {
        return qqLoginHelper;
    }

    public LoginConfig getConfig() {
        return config;
    }

    public OneKeyLoginHelper getOneKeyLoginHelper() {
        return oneKeyLoginHelper;
    }

    public LoginListener getAccountHelper() {
        return accountHelper;
    }

    /**
     * Restores the session at startup. A valid token leads to a token login, while an invalid
     * token or a failed token login falls back to guestLogin(forceRoute). listener2.onSuccess
     * fires only on a successful login, and onFailure fires on failure or error.
     */
    public void initUserInfo(final boolean forceRoute, StateListener2 listener2){
        // One snapshot of the user feeds both the token check and the token login, so a change to
        // the LiveData during the request is not seen.
        UserInfo userInfo = userLiveData.getValue();
        OrderService.getInstance().checkToken(userInfo.getUsertoken())
                .flatMap(new ConvertCallback2<BaseResponse, ObservableSource<LoginResp>>() {
                    @Override
                    public ObservableSource<LoginResp> apply(BaseResponse baseResponse) throws Exception {
                        // A passed token check leads to a token login whose ResultHolder is
                        // unwrapped to its LoginResp; a failed check goes straight to a guest
                        // login.
                        if (baseResponse.isSuccess()) {
                            return OrderService.getInstance().loginByToken(userInfo.getUsername(), userInfo.getUsertoken())
                                    .map(new ConvertCallback2<ResultHolder<LoginResp>, LoginResp>() {
                                        @Override
                                        public LoginResp apply(ResultHolder<LoginResp> loginRespResultHolder) throws Exception {
                                            return loginRespResultHolder.data;
                                        }
                                    });
                        } else {
                            return OrderService.getInstance().guestLogin(forceRoute);
                        }
                    }})
                .flatMap(new ConvertCallback2<LoginResp, ObservableSource<LoginResp>>() {
                    @Override
                    public ObservableSource<LoginResp> apply(LoginResp loginResp) throws Exception {
                        // A successful response passes through unchanged, emitted once. A failed
                        // one, such as a rejected token login, gets a guest login instead. A
                        // failed guest login from the first stage also lands here, so guest login
                        // is then tried a second time.
                        if(loginResp.isSuccess()){
                            return Observable.create(new ObservableOnSubscribe<LoginResp>() {
                                @Override
                                public void subscribe(ObservableEmitter<LoginResp> emitter) throws Exception {
                                    emitter.onNext(loginResp);
                                }
                            });
                        }else {
                            return OrderService.getInstance().guestLogin(forceRoute);
                        }
                    }
                })
                .subscribe(new CallbackObserver<LoginResp>() {
                    @Override
                    public void handleNext(LoginResp loginResp) {
                        if (loginResp.isSuccess()) {
                            userLiveData.setValue(loginResp.getUserinfo());
                            // Account type 1 saves PHONE, 3 saves WX and 4 saves QQ; any other
                            // value, for example 2, saves NONE.
                            if(loginResp.getUserinfo().getAccounttype() == 1){
                                LoginPrefs.saveLoginType(LoginType.PHONE);
                            }else if(loginResp.getUserinfo().getAccounttype() == 3){
                                LoginPrefs.saveLoginType(LoginType.WX);
                            }else if(loginResp.getUserinfo().getAccounttype() == 4){
                                LoginPrefs.saveLoginType(LoginType.QQ);
                            }else {
                                LoginPrefs.saveLoginType(LoginType.NONE);
                            }
                            listener2.onSuccess();
                        } else {
                            // Reaching this branch means the guest fallback in the second stage
                            // also returned a failure.
                            Log.e("LoginEntry", "初始化用户信息失败");
                            listener2.onFailure();
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        // Errors from any stage (token check, token login or guest login) end here
                        // with no fallback.
                        Log.e("LoginEntry", "初始化用户信息异常");
                        e.printStackTrace();
                        listener2.onFailure();
                    }
                });
    }

    public void init(Application application, LoginConfig config) {
        // Preferences are initialised first because the server-time callback below, and later
        // logout, initUserInfo and launchLogin, all read or write them.
        LoginPrefs.init(application);
        this.config = config;
        userLiveData = new UserLiveData();
        oneKeyLoginHelper = new OneKeyLoginHelper(application);

        // 微信登录组件初始化
        if (config.getWxAppId() != null && !config.getWxAppId().isEmpty()) {
            wxLoginHelper = new WXLoginHelper(application, config.getWxAppId());
        }

        //qq登录组件初始化
        if (config.getQqAppId() != null && !config.getQqAppId().isEmpty()) {
            qqLoginHelper = new QQLoginHelper(application, config.getQqAppId());
        }

        SdkContext.getInstance().init(application);
        ToastUtils2.init(application);

        // The callback reads the captured config on every call rather than storing the flag once.
        ApiConfig.setCallback(new ConvertCallback3() {
            @Override
            public boolean isEnabled() {
                return config.isOneKeyEnabled();

            }
        });

        // 记录服务器与本地的时间差（秒）
        OrderService.getInstance().getServerTime().subscribe(new CallbackObserver<TimeStamp>() {
            @Override
            public void handleNext(TimeStamp timeStamp) {
                // Server UTC seconds minus local seconds, for example a server time of 5000 and a
                // local clock of 4990000 ms (4990 s) saves 10.
                LoginPrefs.saveDifferentTime(timeStamp.getUtctime()-System.currentTimeMillis()/1000);
            }
            @Override
            public void handleError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void setCallback(ClickListener callback) {
        this.callback = callback;
    }

    public void setAccountHelper(LoginListener accountHelper) {
        this.accountHelper = accountHelper;
    }

    public ClickListener getCallback() {
        return callback;
    }

    /**
     * autoLogin always opens the third-party screen. Otherwise the last saved type decides: WX or
     * QQ opens the third-party screen, PHONE opens the phone screen, and anything else, such as
     * NONE, starts one-key login.
     */
    public void launchLogin(Context context) {
        if (getInstance().getConfig().isAutoLogin()) {
            ThirdLoginActivity.start(context);
        } else {
            LastLoginMsg loginMsg = LoginPrefs.getLastLoginMsg();
            if (loginMsg.getLoginType() == LoginType.WX || loginMsg.getLoginType() == LoginType.QQ) {
                ThirdLoginActivity.start(context);
            } else if (loginMsg.getLoginType() == LoginType.PHONE) {
                PhoneLoginActivity.start(context);
            } else {
                getInstance().getOneKeyLoginHelper().startOneKeyLogin(context);
            }
        }
    }

    /**
     * Returns the type persisted by initUserInfo or logout, not a value derived from the current
     * user.
     */
    public LoginType getLoginType(){
        return LoginPrefs.getLoginType();
    }

    public UserLiveData getUserLiveData() {
        return userLiveData;
    }
}
