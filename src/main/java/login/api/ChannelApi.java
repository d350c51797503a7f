/*
 * Retrofit calls whose full URL is passed at call time instead of a fixed relative path.
 */
package login.api;

import com.bravotra.loginandpaylib.entity.request.ChannelRequestBean;
import com.bravotra.loginandpaylib.entity.response.ChannelResponse;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ChannelApi {
    @POST
    Observable<ChannelResponse> postChannelRequest(@Url String url, @Body ChannelRequestBean body);

    @GET
    @Streaming
    Observable<ResponseBody> downloadStream(@Url String url);
}
