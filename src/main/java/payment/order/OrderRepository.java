/*
 * Lazily created singleton that builds payment request beans and sends them through PayApi,
 * created by HttpClient, returning RxJava Observables. createOrder fills a PayapporderRequestBean
 * from LoginManager's current user and config plus the caller's package details, while
 * queryOrderState fills a PayorderstateRequest from an account and order number. In both, every
 * setter runs before request.build(), and only then is the request sent. Each response is mapped
 * into a ResultHolder whose message is the sent request serialized by Gson and whose data is the
 * server reply, so callers get both what was sent and what came back.
 */
package payment.order;

import app.rx.observer.ResultHolder;
import functions.ConvertCallback2;
import login.api.PayApi;
import network.HttpClient;

import android.os.Build;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.entity.request.PayapporderRequestBean;
import com.bravotra.loginandpaylib.entity.request.PayorderstateRequest;
import com.bravotra.loginandpaylib.entity.request.Pointinfo;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.PayOrderBean;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.utils.SignUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;

public class OrderRepository {
    private OrderRepository() {
    }

    /**
     * volatile makes sure a thread that sees a non-null instance also sees it fully constructed,
     * which the double-checked locking below depends on.
     */
    private static volatile OrderRepository instance;

    public static OrderRepository getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (OrderRepository.class) {
                if (instance == null) {
                    instance = new OrderRepository();
                }
            }
        }
        return instance;
    }

    /**
     * create order, request backend server
     * @param paymethod 支付payWay
     * @param packinfo 套餐 id
     * @param software 软件名称
     * @param version 软件版本
     * @param sdkversion 卖家版本
     */
    public Observable<ResultHolder<PayOrderBean>> createOrder(String paymethod,
                                                         String packinfo, String software, String version,
                                                         int sdkversion, int package_type, int gift_points, int extra_points, int package_expire_month_count) {
        // This reads the current user value, so a user must be present before calling, because a
        // null value makes getUsername below throw NullPointerException.
        UserInfo userInfo = LoginManager.getInstance().getUserLiveData().getValue();
        PayapporderRequestBean request = new PayapporderRequestBean();
        // The device id is passed through SignUtils.md5 before it goes into the request.
        request.setDeviceid(SignUtils.md5(LoginManager.getInstance().getConfig().getDeviceId()));
        request.setDevicetype("android");
        request.setDeviceos("android" + Build.VERSION.RELEASE);
        // Spaces are removed from the name before it is sent, so "My App" becomes "MyApp". Only
        // the local parameter changes.
        software = software.replace(" ", "");
        request.setSoftname(software);
        request.setSoftversion(version);
        // The timestamp comes from the user data's getUtime, not from the device clock.
        request.setTimestamp(LoginManager.getInstance().getUserLiveData().getUtime());
        request.setAccount(userInfo.getUsername());
        request.setOrderpackinfo(packinfo);
        request.setPaymethod(paymethod);
        request.setSellerversion(sdkversion);
        // A gift_points of -1 means no point info. In that case package_type, extra_points and the
        // expire count are ignored. Any other value, including 0, attaches a Pointinfo.
        if(gift_points != -1) {
            Pointinfo pointinfo = new Pointinfo();
            pointinfo.setPackage_type(package_type);
            pointinfo.setGift_points(gift_points);
            pointinfo.setExtra_points(extra_points);
            pointinfo.setPackage_expire_month_count(package_expire_month_count);
            request.setPointinfo(pointinfo);
        }
        // build() runs only after every field, pointinfo included, has been set.
        request.build();
        return HttpClient.create(PayApi.class)
                .createOrder(request)
                .map(new ConvertCallback2<PayOrderBean, ResultHolder<PayOrderBean>>() {
                    @Override
                    public ResultHolder<PayOrderBean> apply(PayOrderBean baseResponse) throws Exception {
                        ResultHolder<PayOrderBean> mResult = new ResultHolder<>();
                        // message holds the outgoing request as JSON, not a server message. The
                        // anonymous mapper captures request and serializes it only when the
                        // response arrives.
                        mResult.message = new Gson().toJson(request);
                        mResult.data = baseResponse;
                        return mResult;
                    }
                });
    }

    /**
     * Start query order
     */
    public Observable<ResultHolder<BaseResponse>> queryOrderState(String account, String orderno) {
        PayorderstateRequest request = new PayorderstateRequest();
        request.setAccount(account);
        request.setOrderno(orderno);
        // As in createOrder, build() follows the last setter and comes before the request is sent.
        request.build();
        return HttpClient
                .create(PayApi.class)
                .queryOrderState(request)
                .map(baseResponse -> wrapResult(request, baseResponse));
    }


    /**
     * Uses a raw ResultHolder and pairs the JSON of the query request with the server response,
     * the same shape createOrder builds inline.
     */
    private static ResultHolder wrapResult(PayorderstateRequest request, BaseResponse baseResponse) throws Exception {
        ResultHolder mResult = new ResultHolder<>();
        mResult.message = new Gson().toJson(request);
        mResult.data = baseResponse;
        return mResult;
    }
}
