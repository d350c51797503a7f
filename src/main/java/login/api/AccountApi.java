/*
 * Declares the account HTTP endpoints as a Retrofit service. Each method posts its request bean as
 * the JSON body to a path relative to the client's base URL, except the UTC time call, which is a
 * GET. Each yields the parsed reply as an RxJava Observable, and the request is sent only when
 * that Observable is subscribed. Login and bind calls answer with LoginResp, while SMS and token
 * checks answer with BaseResponse.
 */
package login.api;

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
import com.bravotra.loginandpaylib.entity.response.VerifyImageResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * No explicit headers here, so the content type comes from the converter configured on the
     * Retrofit client.
     */
    @POST("api/v4/virtualactregister")
    Observable<LoginResp> virtualRegister(@Body VirtualRegisterRequest body);

    /**
     * Only this call, bindOpenId, bindPhone and loginQuick pin JSON and zh-CN language headers;
     * the other calls rely on whatever the client adds.
     */
    @POST("api/v4/safloginquick")
    @Headers({"Content-Type: application/json",
            "Accept: application/json",
            "Accept-Language:zh-CN"})
    Observable<LoginResp> loginSafQuick(@Body PhoneLoginRequestBean body);

    @POST("api/v4/virtualactbindopenid")
    @Headers({"Content-Type: application/json",
            "Accept: application/json",
            "Accept-Language:zh-CN"})
    Observable<LoginResp> bindOpenId(@Body OpenIdBindRequestBean body);

    @POST("api/v4/virtualactbind")
    @Headers({"Content-Type: application/json",
            "Accept: application/json",
            "Accept-Language:zh-CN"})
    Observable<LoginResp> bindPhone(@Body PhoneBindRequestBean body);

    @POST("api/v4/smsverify")
    Observable<BaseResponse> sendSms(@Body SmsRequestBean body);

    /**
     * Reuses SignoutRequestBean as the body for the profile lookup.
     */
    @POST("api/v4/memprofile")
    Observable<LoginResp> getMemberProfile(@Body SignoutRequestBean body);

    /**
     * Takes the same SmsRequestBean as sendSms but posts to a separate path.
     */
    @POST("api/v4/safsmsverify")
    Observable<BaseResponse> sendSafSms(@Body SmsRequestBean body);

    @POST("api/v4/checktoken")
    Observable<BaseResponse> checkToken(@Body CheckTokenRequest body);

    /**
     * This is the only GET and the only call without a request body.
     */
    @GET("api/v4/getutctime")
    Observable<TimeStamp> getUtcTime();

    @POST("api/v4/loginappqq")
    Observable<LoginResp> loginQq(@Body QQLoginRequestBean body);

    @POST("api/v4/imgverify")
    Observable<VerifyImageResp> verifyImage(@Body VerifyImageRequestBean body);

    @POST("api/v4/loginappwechat")
    Observable<LoginResp> loginWechat(@Body WechatLoginRequestBean body);

    /**
     * Shares PhoneLoginRequestBean and the pinned headers with loginSafQuick but posts to the
     * other path.
     */
    @POST("api/v4/loginquick")
    @Headers({"Content-Type: application/json",
            "Accept: application/json",
            "Accept-Language:zh-CN"})
    Observable<LoginResp> loginQuick(@Body PhoneLoginRequestBean body);

    /**
     * The accelerate pair uses its own request beans but answers with LoginResp like the other
     * login calls.
     */
    @POST("api/v4/loginaccelerate")
    Observable<LoginResp> loginAccelerate(@Body LoginAccelerateRequestBean request);

    @POST("api/v4/bindaccelerate")
    Observable<LoginResp> bindAccelerate(@Body BindAccelerateRequestBean request);
}
