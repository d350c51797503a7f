/*
 * Declares five Retrofit POST calls with paths relative to the base URL. Each returns an RxJava
 * Observable that sends its request only when subscribed and emits the converted response. The
 * image upload puts its parameters in the query string and sends the file as the raw body; the
 * other four each send one prebuilt RequestBody.
 */
package remote;

import com.hd.rectificationlib.model.ApiEntity;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UploadImage;
import com.hd.rectificationlib.model.UserInfoApi;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Requests of the personal-data screen: avatar upload, nickname and profile fields, user and
 * personal info.
 */
public interface UserService {
    @POST("api/v4/uploadimage")
    Observable<UploadImage> uploadImage(@QueryMap Map<String, Object> params, @Body RequestBody file);

    @POST("api/v4/updatenickname")
    Observable<ApiEntity> updateNickname(@Body RequestBody body);

    @POST("api/v4/updateinfo")
    Observable<ApiEntity> updateInfo(@Body RequestBody body);

    @POST("api/v4/userinfo")
    Observable<UserInfoApi> getUserInfo(@Body RequestBody body);

    @POST("api/v4/personalinfo")
    Observable<PersonalInfo> getPersonalInfo(@Body RequestBody body);
}
