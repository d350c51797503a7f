/*
 * Shared base for the QQ and WeChat login helpers. It holds a loading dialog bound to the current
 * Activity, a five-second countdown and a success listener, plus the reporting steps subclasses
 * call when a login ends. A subclass calls a prepare method first, which builds the dialog and
 * timer, then showLoading and startCountdown. When the platform answers, it calls hideLoading and
 * cancelCountdown, then onLoginSuccess, onLoginCancel or a report method. The cancel and report
 * methods tell LoginManager's account helper through onLoginFinish.
 */
package com.bravotra.loginandpaylib.core;

import login.callbacks.FinishListener;
import login.callbacks.SuccessListener;

import android.app.Activity;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.entity.local.LastLoginMsg;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.LoginPrefs;
import com.bravotra.loginandpaylib.utils.SdkContext;
import com.google.gson.Gson;
import com.solnero.sensors.SensorsTrackerFactory;
import com.solnero.sensors.bean.HdContextProperties;

import ui.LoadingDialog;
import ui.LoginPageLauncher;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 登录扩展类
 */
public abstract class BaseHelper extends AppCompatActivity {
    /**
     * Set by prepareLogin; onLoginSuccess saves the last-login records and calls it only when this
     * is non-null.
     */
    private SuccessListener successCallback;
    /**
     * Rebuilt on every prepare; startCountdown and cancelCountdown act on whichever timer is
     * current, and both do nothing before the first prepare.
     */
    private CountDownTimer countdownTimer;
    /**
     * Weak, so the helper does not keep the Activity alive; show and hide return early once it is
     * cleared or the Activity is finishing or destroyed. Both references stay null until a prepare
     * method runs, so show and hide need a prepare call first.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<LoadingDialog> loadingDialogRef;

    /**
     * 创建倒计时
     *
     * @param finishCallback 倒计时回调
     */
    private void startTimer(FinishListener finishCallback) {
        // Five seconds in total (5 * 1000 ms) with 1000 ms ticks, and the ticks are ignored. The
        // timer is only built here and starts in startCountdown. A new prepare cancels the old
        // timer before replacing this field, so only the current timer fires its callback.
        if (countdownTimer != null)
            countdownTimer.cancel();
        countdownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // The subclasses pass a listener that only hides the loading dialog, so expiry
                // ends the spinner but does not cancel or fail the login.
                finishCallback.onFinish();
            }
        };
    }

    /**
     * 基于当前 Activity 初始化加载对话框
     */
    private void initLoadingDialog() {
        // The dialog is tied to whichever Activity SdkContext reports as current at prepare time,
        // so a later screen change leaves it on the earlier Activity.
        activityRef = new WeakReference<>(SdkContext.getInstance().getCurrentActivity());
        LoadingDialog loadingDialog = new LoadingDialog(activityRef.get(), null);
        loadingDialogRef = new WeakReference<>(loadingDialog);
    }

    private void setSuccessCallback(SuccessListener successCallback) {
        this.successCallback = successCallback;
    }

    /**
     * Returns an empty string for null; otherwise a bracketed local timestamp in yyyy-MM-dd
     * HH:mm:ss form, a newline, then the full stack trace.
     */
    protected String formatError(Throwable e) {
        if (e == null) return "";
        StringWriter sw = new StringWriter();
        e.printStackTrace(new PrintWriter(sw));
        return "[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()) + "]\n" + sw;
    }

    /**
     * 准备登录页面
     * 初始化加载动画，并创建倒计时。
     *
     * @param finishCallback 倒计时完成的回调函数。
     * @param successCallback 登录成功的回调函数。
     */
    protected void prepareLogin(FinishListener finishCallback, SuccessListener successCallback) {
        initLoadingDialog();
        startTimer(finishCallback);
        setSuccessCallback(successCallback);
    }

    /**
     * 准备登录，无回调函数。
     * 初始化加载动画并创建计时器。
     *
     * @param finishCallback 计时结束时的回调函数。
     */
    protected void prepareLoginWithoutCallback(FinishListener finishCallback) {
        initLoadingDialog();
        startTimer(finishCallback);
    }

    /**
     * 开始倒计时
     * 如果定时器不为空，则启动定时器。
     */
    protected void startCountdown() {
        // 开启定时器
        if (countdownTimer != null)
            countdownTimer.start();
    }

    /**
     * Reports the login as finished with false but, unlike reportLoginResult, sends no tracking
     * event.
     */
    protected void onLoginCancel(LoginType loginType) {
        if (LoginManager.getInstance().getAccountHelper() != null) {
            LoginManager.getInstance().getAccountHelper().onLoginFinish(loginType, false);
        }
    }

    /**
     * 隐藏加载动画
     * 取消显示的加载动画对话框。
     */
    protected void hideLoading() {
        // Skipped when the Activity is gone or closing; the isShowing check makes a second hide,
        // from the countdown and a platform callback, do nothing.
        if (activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed())
            return;

        // 取消显示加载动画
        if (loadingDialogRef.get() != null && loadingDialogRef.get().isShowing())
            loadingDialogRef.get().dismissDialog();
    }

    /**
     * 取消倒计时
     */
    protected void cancelCountdown() {
        if (countdownTimer != null) {
            // 取消定时器
            countdownTimer.cancel();
        }
    }

    /**
     * 上报登录结果
     *
     * @param success   成功、失败
     * @param loginType 登录类型
     * @param msg       描述信息
     */
    protected void reportLoginResult(boolean success, LoginType loginType, String apiName, String msg) {
        // The account helper is told first, outside the try; only the tracking step is guarded,
        // and its exceptions are printed instead of reaching the caller. With no account helper
        // set, neither step runs.
        if (LoginManager.getInstance().getAccountHelper() != null) {
            LoginManager.getInstance().getAccountHelper().onLoginFinish(loginType, success);
            try {
                UserInfo userInfo = LoginManager.getInstance().getUserLiveData().getValue();
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                SensorsTrackerFactory.getSensorsTracker().trackHdApiParam(String.valueOf(userInfo.getUid()), apiName,
                    "[" + now + "]\n" + msg, new HdContextProperties());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 在当前 Activity 上打开登录页
     */
    protected void openLoginPage () {
        // Uses the Activity current at call time, which may differ from the one the dialog was
        // built on.
        final Activity activity = SdkContext.getInstance().getCurrentActivity();
        new LoginPageLauncher(activity).launch();
    }

    /**
     * 显示加载动画
     * 如果需要弹出提示框，则使用此方法。
     */
    protected void showLoading() {
        if (activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed())
            return;

        // 显示加载动画
        if (loadingDialogRef.get() != null)
            loadingDialogRef.get().showDialog();
    }

    /**
     * 登陆成功
     *
     * @param type     类型
     * @param head     头像
     * @param nickname 昵称
     */
    protected void onLoginSuccess(LoginType type, String head, String nickname) {
        // When prepared without a listener, nothing is saved and no one is notified; otherwise the
        // type and last-login record are saved before the listener runs, so it already sees them.
        if (successCallback != null) {
            //保存记录最后一次登录的方式
            LoginPrefs.saveLoginType(type);
            LoginPrefs.saveLastLoginMsg(new LastLoginMsg(type, head, nickname));
            successCallback.onSuccess();
        }
    }

    /**
     * 上报接口错误，附带请求参数与响应内容
     */
    protected <T> void reportApiError (boolean success, LoginType loginType, String apiName, String requestParams, T responseParams) {
        if (LoginManager.getInstance().getAccountHelper() != null) {
            LoginManager.getInstance().getAccountHelper().onLoginFinish(loginType, success);
            // A missing current user is sent as an empty uid.
            UserInfo userInfo = LoginManager.getInstance().getUserLiveData().getValue();
            try {
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                String result = new Gson().toJson(responseParams);
                SensorsTrackerFactory.getSensorsTracker().trackHdApiParam(userInfo != null ? String.valueOf(userInfo.getUid()) : "", apiName,
                    "时间：" + now + "\n请求参数：" + requestParams + "\n响应参数：" + result, new HdContextProperties());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
