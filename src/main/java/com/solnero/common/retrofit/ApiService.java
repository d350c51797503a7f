/*
 * Retrofit endpoints that post a raw request body and return RxJava streams of the parsed
 * responses.
 */
package com.solnero.common.retrofit;

import com.hd.rectificationlib.model.PersonalInfo;
import com.solnero.androidvideochanger.videomodel.bean.VideoModelBaseBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * The path is relative and resolves against the base URL the service was built with.
     */
    @POST("api/v4/cutsamelist")
    Observable<VideoModelBaseBean> fetchCutSameList(@Body RequestBody body);

    @POST("api/v4/personalinfo")
    Observable<PersonalInfo> getPersonalInfo(@Body RequestBody body);
}
