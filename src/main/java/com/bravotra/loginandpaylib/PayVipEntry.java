/*
 * Runs a VIP purchase. payWithOptions checks that a user is loaded, shows loading and asks
 * OrderRepository to create an order. It then passes the returned parameters to the WeChat SDK or,
 * on a worker thread, to the Alipay PayTask. The Alipay result comes back through the main-thread
 * handler and the WeChat result through handleWxResult; on success, both call queryOrderState,
 * which polls the order and then refreshes the user with a token login. The shared fields payWay
 * and orderNo describe only the latest payment and are read by every later step. Outcomes go to
 * payListener and the event tracker, and setApplication must be called before paying.
 */
package com.bravotra.loginandpaylib;

import app.rx.observer.CallbackObserver;
import app.rx.observer.ResultHolder;

import login.callbacks.AuthListener;

import payment.order.OrderRepository;
import api.OrderService;

import com.solnero.androidvideochanger.R;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alipay.sdk.app.PayTask;
import io.reactivex.functions.Predicate;
import com.bravotra.loginandpaylib.config.PayWay;
import com.bravotra.loginandpaylib.core.BaseHelper;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.PayOrderBean;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.DeviceUtils;
import com.bravotra.loginandpaylib.utils.SdkContext;
import app.toast.ToastUtils2;
import com.google.gson.Gson;
import com.solnero.sensors.SensorsTrackerFactory;
import com.solnero.sensors.bean.HdContextProperties;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.text.Regex;

public class PayVipEntry extends BaseHelper {

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile PayVipEntry instance;

    private AuthListener payListener;

    /**
     * Needed for the device model and id and for creating the WeChat API; stays null until
     * setApplication is called.
     */
    private Application application;

    /**
     * Starts empty and is set only when order creation succeeds, so a failed creation leaves the
     * previous order number in place for later reports.
     */
    private String orderNo = "";

    private PayVipEntry() {
    }

    /**
     * Defaults to WX and is overwritten at the start of each payWithOptions call; every result
     * report reads it.
     */
    private PayWay payWay = PayWay.WX;

    /**
     * The handler is bound to the main looper so the worker thread running payV2 can hand its
     * result to the UI thread. Only messages with what == 1 are handled.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Log.e("yl","支付宝回调");
            hideLoading();
            if (msg.what == 1) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                // A resultStatus of "9000" starts order polling and "6001" takes the cancel path.
                // Any other status, or a missing one, is reported as a failure with the status as
                // the message.
                if (TextUtils.equals(map.get("resultStatus"), "9000")) {
                    queryOrderState();
                } else if (TextUtils.equals(map.get("resultStatus"), "6001")) {
                    ToastUtils2.showToastRes(R.string.loginlib_pay_cancel);
                    notifyPayCancel(payWay, orderNo);
                } else {
                    ToastUtils2.showToastRes(R.string.loginlib_pay_failed);
                    trackPayResult(false, payWay, orderNo, "支付宝回调错误码", map.get("resultStatus"));
                }
            }
        }
    };

    /**
     * Reports the order-creation step through onLoginResult: the new order number with true, or an
     * empty string with false.
     */
    private void notifyPayResult(String orderNo, boolean isSuccess) {
        if (payListener != null) {
            payListener.onLoginResult(orderNo, isSuccess);
        }
    }

    public static PayVipEntry getInstance() {
        if (instance == null) {
            synchronized (PayVipEntry.class) {
                if (instance == null) {
                    instance = new PayVipEntry();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is told first, then a tracker event is sent with the user's uid, the tag and
     * the message prefixed by the bracketed local time and a line break. Both steps are skipped
     * when no listener is set. Any exception while building or sending the event is printed and
     * not passed on.
     */
    private void trackPayResult(boolean paySuccess, PayWay wayResult, String orderNo, String tag, String msg) {
        if (payListener != null) {
            payListener.onPayResult(wayResult, orderNo, paySuccess);
            try {
                UserInfo userInfo = LoginManager.getInstance().getUserLiveData().getValue();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()); // 格式化时间
                HdContextProperties properties = new HdContextProperties();
                SensorsTrackerFactory.getSensorsTracker().trackHdApiParam(String.valueOf(userInfo.getUid()), tag,
                        "[" + sdf.format(new Date()) + "]\n" + msg, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Final step after a confirmed order. A token login refetches the user so the LiveData shows
     * the purchase, and only this path reports the payment as successful.
     */
    private void refreshUserInfo(String username, String usertoken) {
        showLoading();
        OrderService.getInstance().loginByToken(username, usertoken)
                .subscribe(new CallbackObserver<ResultHolder<LoginResp>>() {
                    @Override
                    public void handleNext(ResultHolder<LoginResp> bean) {
                        hideLoading();
                        LoginResp resp = bean.data;
                        if (resp.isSuccess()) {
                            LoginManager.getInstance().getUserLiveData().setValue(resp.getUserinfo());
                            trackPayResult(true, payWay, orderNo, "api/v4/memprofile", "支付正常");
                        } else {
                            ToastUtils2.showToastRes(R.string.loginlib_pay_refresh_info_failed);
                            trackApiError(false, payWay, orderNo, "api/v4/memprofile", bean.message, resp);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        hideLoading();
                        ToastUtils2.showToastRes(R.string.loginlib_pay_refresh_info_failed);
                        trackPayResult(false, payWay, orderNo, "api/v4/memprofile", formatError(e));
                    }
                });
    }

    /**
     * A cancellation is reported through onPayCreated, carrying the pay way and the current order
     * number.
     */
    private void notifyPayCancel(PayWay wayResult, @NonNull String orderNo) {
        if (payListener != null) {
            payListener.onPayCreated(wayResult, orderNo);
        }
    }

    private void queryOrderState() {
        showLoading();
        UserInfo userInfo = LoginManager.getInstance().getUserLiveData().getValue();
        if (orderNo == null) {
            return;
        }
        // 每秒轮询订单状态，最多10次，成功即停止
        OrderRepository.getInstance().queryOrderState(userInfo.getUsername(), orderNo)
                .repeatWhen(objectObservable -> objectObservable.delay(1000, TimeUnit.MILLISECONDS)).take(10)
                .takeUntil((Predicate<ResultHolder<BaseResponse>>) baseResponse -> baseResponse.data.isSuccess())
                .takeLast(1).subscribe(new CallbackObserver<ResultHolder<BaseResponse>>() {
                    @Override
                    public void handleNext(ResultHolder<BaseResponse> bean) {
                        hideLoading();
                        String msg = bean.message;
                        BaseResponse resp = bean.data;
                        if (resp.isSuccess()) {
                            // The user is read again from the LiveData here, not from the snapshot
                            // taken before polling.
                            String username = LoginManager.getInstance().getUserLiveData().getValue().getUsername();
                            String usertoken = LoginManager.getInstance().getUserLiveData().getValue().getUsertoken();
                            refreshUserInfo(username, usertoken);
                        } else {
                            ToastUtils2.showToastRes(R.string.loginlib_pay_get_order_failed);
                            trackApiError(false, payWay, orderNo, "api/v4/payorderstate", msg, resp);
                        }
                    }

                    @Override
                    public void handleError(Throwable e) {
                        hideLoading();
                        ToastUtils2.showToastRes(R.string.loginlib_pay_get_order_failed);
                        trackPayResult(false, payWay, orderNo, "api/v4/payorderstate", formatError(e));
                    }
                });
    }

    private final void requestPayOrder(String payType, String goodsCode, int goodsnum, int oldUser, int stuCardCode, int from, int isFirstpurchase) {
        // Spaces are removed from the device model before it is sent, for example "Pixel 7"
        // becomes "Pixel7".
        OrderRepository.getInstance().createOrder(payType, goodsCode, DeviceUtils.getDeviceModel(application).replace(" ", ""), DeviceUtils.getDeviceId(application),
                goodsnum, oldUser, stuCardCode, from, isFirstpurchase)
                .subscribe(new CallbackObserver<ResultHolder<PayOrderBean>>() {
                    @Override
                    public void handleNext(ResultHolder<PayOrderBean> bean) {
                        String msg = bean.message;
                        PayOrderBean resp = bean.data;
                        if (resp.isSuccess()) {
                            // The order number is stored before either pay path starts, so the
                            // handler, handleWxResult and the polling step all use it.
                            orderNo = resp.getOrderno();
                            // Only the WX value takes the WeChat path; every other type string
                            // goes to the Alipay branch.
                            if (Objects.equals(payType, PayWay.WX.getValue())) {
                                PayReq req = new PayReq();
                                req.appId = resp.getPayappurl().getAppid();
                                req.partnerId = resp.getPayappurl().getPartnerid();
                                req.prepayId = resp.getPayappurl().getPrepayid();
                                req.packageValue = resp.getPayappurl().getPackageX();
                                req.nonceStr = resp.getPayappurl().getNoncestr();
                                // PayReq.timeStamp is a String, so the numeric timestamp is turned
                                // into text by concatenation.
                                req.timeStamp = resp.getPayappurl().getTimestamp() + "";
                                req.sign = resp.getPayappurl().getSign();
                                IWXAPI api = WXAPIFactory.createWXAPI(application, resp.getPayappurl().getAppid(), true);
                                // The outcome of this request reaches this class only through
                                // handleWxResult.
                                api.sendReq(req);
                            } else {
                                // payV2 waits for the user to finish paying, so it runs on a new
                                // thread and posts its result map to the main-thread handler.
                                new Thread(() -> {
                                    Log.e("yl","开始调起支付宝");
                                    String alipay = resp.getPaygateway();
                                    // HTML-escaped ampersands are restored before the string
                                    // reaches PayTask, for example "a=1&amp;b=2" becomes
                                    // "a=1&b=2".
                                    alipay = new Regex("&amp;").replace(alipay, "&");
                                    PayTask alipayTask = new PayTask(SdkContext.getInstance().getActivity());
                                    Message message = new Message();
                                    message.what = 1;
                                    message.obj = alipayTask.payV2(alipay, true);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderno", resp.getOrderno());
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }).start();
                            }
                        } else {
                            hideLoading();
                            // No order was created, so the report carries no order number.
                            trackApiError(false, payWay, "", "api/v4/payapporder", msg, resp);
                        }
                        // Runs after either branch. On success it fires right after the payment is
                        // launched, before the user has paid, and on failure it sends an empty
                        // order number with false.
                        notifyPayResult(resp.isSuccess() ? orderNo : "", resp.isSuccess());
                    }

                    @Override
                    public void handleError(Throwable e) {
                        hideLoading();
                        // With no order created, the error report and the listener both get an
                        // empty order number.
                        trackPayResult(false, payWay, "", "api/v4/payapporder", formatError(e));
                        notifyPayResult("", false);
                    }
                });
    }

    /**
     * Like trackPayResult, but the event text has four lines: the time, the order number, the
     * request message and the response serialised to JSON with Gson.
     */
    private <T> void trackApiError(boolean paySuccess, PayWay wayResult, String orderNo, String tag, String request, T t) {
        if (payListener != null) {
            payListener.onPayResult(wayResult, orderNo, paySuccess);
            UserInfo userInfo = LoginManager.getInstance().getUserLiveData().getValue();
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()); // 格式化时间
                HdContextProperties properties = new HdContextProperties();
                Gson gson = new Gson();
                String responseString = gson.toJson(t);
                StringBuilder builder = new StringBuilder();
                builder.append("时间：").append(sdf.format(new Date())).append("\n");
                builder.append("订单号：").append(orderNo).append("\n");
                builder.append("请求参数：").append(request).append("\n");
                builder.append("响应参数：").append(responseString);
                SensorsTrackerFactory.getSensorsTracker().trackHdApiParam(String.valueOf(userInfo.getUid()), tag,
                        builder.toString(), properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A code of 0 shows the success toast and starts order polling, and -2 takes the cancel path.
     * Any other code is reported as a failure with the code as the message.
     */
    public void handleWxResult(int code) {
        // 关闭加载中
        hideLoading();

        // 微信支付错误码
        if (code == 0) {
            ToastUtils2.showToastRes(R.string.loginlib_pay_success);
            queryOrderState();
        } else if (code == -2) {
            ToastUtils2.showToastRes(R.string.loginlib_pay_cancel);
            notifyPayCancel(payWay, orderNo);
        } else {
            ToastUtils2.showToastRes(R.string.loginlib_pay_failed);
            trackPayResult(false, payWay, orderNo, "微信回调错误码", String.valueOf(code));
        }
    }

    public void pay(PayWay wayResult, String goodsCode) {
        // Buys one unit and passes -1 for oldUser, stuCardCode, from and isFirstpurchase.
        payWithOptions(wayResult, goodsCode, 1, -1, -1, -1, -1);
    }

    public void payWithOptions(PayWay wayResult, String goodsCode, int goodsnum, int oldUser, int stuCardCode, int from, int isFirstpurchase) {
        // Without a loaded user the method only shows a toast and returns; the listener is not
        // told.
        if (!LoginManager.getInstance().getUserLiveData().getValue().haveUserData()) {
            ToastUtils2.showToastRes(R.string.loginlib_pay_not_login);
            return;
        }
        prepareLoginWithoutCallback(this::hideLoading);
        startCountdown();
        showLoading();
        // payWay is set before the order request so every callback from this payment reports the
        // chosen way.
        payWay = wayResult;
        if (wayResult == PayWay.WX) {
            // When WeChat is not installed, only a hint is shown and no order is created.
            if (DeviceUtils.isWxInstalled(application)) {
                requestPayOrder(PayWay.WX.getValue(), goodsCode, goodsnum, oldUser, stuCardCode, from, isFirstpurchase);
            } else {
                ToastUtils2.showToastRes(R.string.loginlib_wx_uninstalled_hint);
            }
        } else {
            requestPayOrder(PayWay.ZFB.getValue(), goodsCode, goodsnum, oldUser, stuCardCode, from, isFirstpurchase);
        }
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setPayListener(AuthListener payListener) {
        // Without a listener, results are neither delivered nor sent to the tracker.
        this.payListener = payListener;
    }
}
