/*
 * A lazily created singleton turns each account action into a request bean, calls build() on it,
 * and returns the Observable of the matching AccountApi call. The login and bind calls map the
 * LoginResp through wrap, so subscribers get the response together with the request's JSON. Both
 * bind calls read the signed-in user from LoginManager's live data, so they need a logged-in user
 * first. loginWithAccount and loginWithToken both delegate to loginByToken.
 */
package api;

import app.rx.observer.ResultHolder;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.entity.request.BaseRequest;
import com.bravotra.loginandpaylib.entity.request.BindAccelerateRequestBean;
import com.bravotra.loginandpaylib.entity.request.CheckTokenRequest;
import com.bravotra.loginandpaylib.entity.request.LoginAccelerateRequestBean;
import com.bravotra.loginandpaylib.entity.request.OpenIdBindRequestBean;
import com.bravotra.loginandpaylib.entity.request.PhoneBindRequestBean;
import com.bravotra.loginandpaylib.entity.request.PhoneLoginRequestBean;
import com.bravotra.loginandpaylib.entity.request.QQLoginRequestBean;
import com.bravotra.loginandpaylib.entity.request.SignoutRequestBean;
import com.bravotra.loginandpaylib.entity.request.SmsRequestBean;
import com.bravotra.loginandpaylib.entity.request.VerifyImageRequestBean;
import com.bravotra.loginandpaylib.entity.request.VirtualRegisterRequest;
import com.bravotra.loginandpaylib.entity.request.WechatLoginRequestBean;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.TimeStamp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.bravotra.loginandpaylib.entity.response.VerifyImageResp;
import com.google.gson.Gson;

import io.reactivex.Observable;
import login.api.AccountApi;
import network.HttpClient;

/**
 * The account calls of the login library over AccountApi. Each body is signed (BaseRequest.build)
 * before it is sent; the login calls answer a ResultHolder whose message is the request as JSON,
 * for the error reports.
 */
public class OrderService {

    /**
     * Volatile so that a thread passing the unsynchronized first check in getInstance sees a fully
     * constructed instance, not a partly written one.
     */
    private static volatile OrderService instance;

    /**
     * Created once per OrderService, and with a single instance the app shares this one AccountApi
     * client.
     */
    private final AccountApi api = HttpClient.create(AccountApi.class);

    private OrderService() {
    }

    public static OrderService getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (OrderService.class) {
                if (instance == null) {
                    instance = new OrderService();
                }
            }
        }
        return instance;
    }

    /**
     * Runs inside map, when the response arrives, so the JSON is taken from the request after
     * build() has filled it in; a new Gson is made for each response.
     */
    private static ResultHolder<LoginResp> wrap(BaseRequest request, LoginResp resp) {
        ResultHolder<LoginResp> result = new ResultHolder<>();
        result.message = new Gson().toJson(request);
        result.data = resp;
        return result;
    }

    /**
     * Null when no user is signed in; bindLogin and bindAccount dereference the result directly.
     */
    private static UserInfo currentUser() {
        return LoginManager.getInstance().getUserLiveData().getValue();
    }

    public Observable<TimeStamp> getServerTime() {
        return api.getUtcTime();
    }

    /**
     * Answers the bare BaseResponse, not a ResultHolder, so no request JSON comes with it.
     */
    public Observable<BaseResponse> checkToken(String usertoken) {
        CheckTokenRequest request = new CheckTokenRequest(usertoken);
        request.build();
        return api.checkToken(request);
    }

    /** Reloads the profile of an account with its token (api/v4/memprofile). */
    public Observable<ResultHolder<LoginResp>> loginByToken(String username, String usertoken) {
        // The profile request reuses SignoutRequestBean, which carries the same name and token
        // pair.
        SignoutRequestBean request = new SignoutRequestBean(username, usertoken);
        request.build();
        return api.getMemberProfile(request).map(resp -> wrap(request, resp));
    }

    /**
     * Registers (or finds) the guest account of this device. forceRoute is passed on by the
     * caller's restore flow; the request is the same either way.
     */
    public Observable<LoginResp> guestLogin(boolean forceRoute) {
        VirtualRegisterRequest request = new VirtualRegisterRequest();
        request.build();
        return api.virtualRegister(request);
    }

    public Observable<VerifyImageResp> verifyImage(int width, int height, int length, int fontsize) {
        // The four sizes go into the request unchanged; the response carries the image the user
        // reads the code from.
        VerifyImageRequestBean request = new VerifyImageRequestBean(width, height, length, fontsize);
        request.build();
        return api.verifyImage(request);
    }

    public Observable<BaseResponse> sendSms(String mobile) {
        // Without an image code the SMS goes through sendSafSms, pairing with safeLogin;
        // sendSmsWithImage below uses sendSms and pairs with quickLogin.
        SmsRequestBean request = new SmsRequestBean(mobile, null);
        request.build();
        return api.sendSafSms(request);
    }

    public Observable<BaseResponse> sendSmsWithImage(String mobile, String imgcode) {
        SmsRequestBean request = new SmsRequestBean(mobile, imgcode);
        request.build();
        return api.sendSms(request);
    }

    /** Phone login with the image code (api/v4/loginquick). */
    public Observable<ResultHolder<LoginResp>> quickLogin(String mobile, String smscode, String imgcode) {
        // Same bean as safeLogin, but here with the image code set and sent to loginQuick.
        PhoneLoginRequestBean request = new PhoneLoginRequestBean(mobile, smscode, imgcode);
        request.build();
        return api.loginQuick(request).map(resp -> wrap(request, resp));
    }

    /** Phone login without an image code (api/v4/safloginquick). */
    public Observable<ResultHolder<LoginResp>> safeLogin(String mobile, String smscode) {
        PhoneLoginRequestBean request = new PhoneLoginRequestBean(mobile, smscode, null);
        request.build();
        return api.loginSafQuick(request).map(resp -> wrap(request, resp));
    }

    /** Binds a phone number to the current account. */
    public Observable<ResultHolder<LoginResp>> bindLogin(String mobile, String smscode, String imgcode) {
        UserInfo user = currentUser();
        // The current account's name and token identify whose account gets the phone number.
        PhoneBindRequestBean request = new PhoneBindRequestBean(user.getUsername(), user.getUsertoken(), mobile, smscode, imgcode);
        request.build();
        return api.bindPhone(request).map(resp -> wrap(request, resp));
    }

    public Observable<ResultHolder<LoginResp>> loginAccelerate(String token) {
        // Logs in with a token alone; bindAccelerate below sends the same kind of token together
        // with the current usertoken.
        LoginAccelerateRequestBean request = new LoginAccelerateRequestBean(token);
        request.build();
        return api.loginAccelerate(request).map(resp -> wrap(request, resp));
    }

    public Observable<ResultHolder<LoginResp>> bindAccelerate(String token, String usertoken) {
        BindAccelerateRequestBean request = new BindAccelerateRequestBean(token, usertoken);
        request.build();
        return api.bindAccelerate(request).map(resp -> wrap(request, resp));
    }

    public Observable<ResultHolder<LoginResp>> loginWithAccount(String username, String usertoken) {
        return loginByToken(username, usertoken);
    }

    public Observable<ResultHolder<LoginResp>> loginWithToken(String username, String usertoken) {
        return loginByToken(username, usertoken);
    }

    public Observable<ResultHolder<LoginResp>> loginWithCode(String code) {
        // The code is the one-time code from a WeChat authorization, sent as is.
        WechatLoginRequestBean request = new WechatLoginRequestBean(code);
        request.build();
        return api.loginWechat(request).map(resp -> wrap(request, resp));
    }

    public Observable<ResultHolder<LoginResp>> loginWithQq(String openid, String nickname, String headportrait) {
        QQLoginRequestBean request = new QQLoginRequestBean(openid, nickname, headportrait);
        request.build();
        return api.loginQq(request).map(resp -> wrap(request, resp));
    }

    /** Binds the account a WeChat (3) or QQ (4) login returned to the current account. */
    public Observable<ResultHolder<LoginResp>> bindAccount(UserInfo userInfo, int accounttype) {
        UserInfo user = currentUser();
        // The first pair is the signed-in account, the second the account just returned by the
        // WeChat or QQ login, and accounttype tells the server which kind it is.
        OpenIdBindRequestBean request = new OpenIdBindRequestBean(user.getUsername(), user.getUsertoken(),
                userInfo.getUsername(), userInfo.getUsertoken(), accounttype);
        request.build();
        return api.bindOpenId(request).map(resp -> wrap(request, resp));
    }
}
