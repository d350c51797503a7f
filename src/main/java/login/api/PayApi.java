/*
 * Declares two Retrofit POST calls for orders. One creates an app order, and the other asks for an
 * order's state. Each sends its request bean as the body and returns an Observable of the decoded
 * reply.
 */
package login.api;

import com.bravotra.loginandpaylib.entity.request.PayapporderRequestBean;
import com.bravotra.loginandpaylib.entity.request.PayorderstateRequest;
import com.bravotra.loginandpaylib.entity.response.BaseResponse;
import com.bravotra.loginandpaylib.entity.response.PayOrderBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Order calls; relative paths resolve against the base URL of network.HttpClient.
 */
public interface PayApi {
    @POST("api/v4/payapporder")
    Observable<PayOrderBean> createOrder(@Body PayapporderRequestBean body);

    /**
     * Only the fields of BaseResponse are decoded from this reply.
     */
    @POST("api/v4/payorderstate")
    Observable<BaseResponse> queryOrderState(@Body PayorderstateRequest body);
}
