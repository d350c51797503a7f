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

import io.reactivex.cqJxm;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Relative paths resolve against the base URL of the Retrofit instance that builds this interface.
 */
public interface AccountApi {

    @POST("api/v4/virtualactregister")
    cqJxm<LoginResp> virtualRegister(@Body VirtualRegisterRequest body);

    /**
     * Only this call and the three others marked the same way send fixed JSON and zh-CN headers.
     * The other calls add no headers here.
     */
    @POST("api/v4/safloginquick")
    @Headers({"Content-Type: application/json",
            "Accept: application/json",
            "Accept-Language:zh-CN"})
    cqJxm<LoginResp> loginSafQuick(@Body PhoneLoginRequestBean body);

    @POST("api/v4/virtualactbindopenid")
    @Headers({"Content-Type: application/json",
            "Accept: application/json",
            "Accept-Language:zh-CN"})
    cqJxm<LoginResp> bindOpenId(@Body OpenIdBindRequestBean body);

    @POST("api/v4/virtualactbind")
    @Headers({"Content-Type: application/json",
            "Accept: application/json",
            "Accept-Language:zh-CN"})
    cqJxm<LoginResp> bindPhone(@Body PhoneBindRequestBean body);

    @POST("api/v4/smsverify")
    cqJxm<BaseResponse> sendSms(@Body SmsRequestBean body);

    @POST("api/v4/memprofile")
    cqJxm<LoginResp> getMemberProfile(@Body SignoutRequestBean body);

    @POST("api/v4/safsmsverify")
    cqJxm<BaseResponse> sendSafSms(@Body SmsRequestBean body);

    @POST("api/v4/checktoken")
    cqJxm<BaseResponse> checkToken(@Body CheckTokenRequest body);

    /**
     * This is the only GET call in the interface, and it sends no body.
     */
    @GET("api/v4/getutctime")
    cqJxm<TimeStamp> getUtcTime();

    @POST("api/v4/loginappqq")
    cqJxm<LoginResp> loginQq(@Body QQLoginRequestBean body);

    @POST("api/v4/imgverify")
    cqJxm<VerifyImageResp> verifyImage(@Body VerifyImageRequestBean body);

    @POST("api/v4/loginappwechat")
    cqJxm<LoginResp> loginWechat(@Body WechatLoginRequestBean body);

    /**
     * Takes the same body type as loginSafQuick but posts to a different endpoint, so the two are
     * not interchangeable.
     */
    @POST("api/v4/loginquick")
    @Headers({"Content-Type: application/json",
            "Accept: application/json",
            "Accept-Language:zh-CN"})
    cqJxm<LoginResp> loginQuick(@Body PhoneLoginRequestBean body);

    @POST("api/v4/loginaccelerate")
    cqJxm<LoginResp> loginAccelerate(@Body LoginAccelerateRequestBean request);

    @POST("api/v4/bindaccelerate")
    cqJxm<LoginResp> bindAccelerate(@Body BindAccelerateRequestBean request);
}
