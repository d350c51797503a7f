/*
 * Sends the signed-in user's account requests through the ApiClient it extends. Each public method
 * puts the user token and its own fields into a map, passes the map to RequestSigner, and posts
 * the result either as JSON or beside an uploaded file. Calls run on the IO scheduler, and
 * responses are handled on MainScheduler, where a code of 10000 counts as success. Upload and
 * update results go to a callback passed with each call, while the two fetch methods report to the
 * UserInfoCallback given at construction. Each method returns before its request finishes.
 */
package app.api.rectification;

import app.toast.RequestSigner;

import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.loginandpaylib.LoginManager;
import com.google.gson.Gson;
import com.hd.rectificationlib.config.AppConfig;
import com.hd.rectificationlib.model.ApiEntity;
import com.hd.rectificationlib.model.PersonalInfo;
import com.hd.rectificationlib.model.UploadImage;
import com.hd.rectificationlib.model.UserInfoApi;

import schedulers.IoSchedulerHolder;
import mainthread.MainScheduler;
import network.ApiObserver;
import remote.UserService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserRepository extends ApiClient {

    /**
     * Receives only the fetchUserInfo and fetchPersonalInfo results. uploadImage and the update
     * methods report to their own callback arguments.
     */
    private final UserInfoCallback callback;

    /**
     * baseUrl sets both the request root and the host sent in X-Domain.
     */
    public UserRepository(AppCompatActivity context, String baseUrl, UserInfoCallback callback) {
        super(context, baseUrl); // 傳遞給父類
        this.callback = callback;
    }

    // --- 上傳圖片 ---
    public final void uploadImage(String imagePath, UploadCallback callback) {
        // 1. 準備參數
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", AppConfig.getAppName());
        params.put("usertoken", userToken());
        params.put("isaudit", 1);

        // 2. 轉換參數
        Map<String, Object> signedParams = RequestSigner.INSTANCE.signWithMachineId(params);

        // 3. 準備上傳檔案 (RequestBody)
        File file = new File(imagePath);
        // OkHttp reads the file only when the body is written, so a missing or unreadable path
        // shows up as a request error on the IO thread rather than here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        // 4. 發送請求
        UserService service = (UserService) createService(UserService.class);
        // Only the scalar parameters are signed; the file body is passed beside
        // them unchanged.
        service.uploadImage(signedParams, requestFile)
                .subscribeOn(IoSchedulerHolder.get())
                .unsubscribeOn(IoSchedulerHolder.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<UploadImage>() {
                    @Override
                    public void onNext(UploadImage uploadImage) {
                        super.onNext(uploadImage);
                        // 10000 is the only code treated as success. Every other code calls
                        // onUploadFailed.
                        if(uploadImage.getCode() == 10000) {
                            // Here callback is the UploadCallback parameter, which hides the
                            // UserInfoCallback field of the same name.
                            callback.onUploaded(uploadImage.getDownurl());
                        } else {
                            callback.onUploadFailed();
                        }
                    }
                });
    }

    /** The signed-in user's token, which every request here carries. */
    private static String userToken() {
        // LiveData.getValue() returns null until a user has been posted, so every request method
        // must be called only after sign-in, or it throws here.
        return LoginManager.getInstance().getUserLiveData().getValue().getUsertoken();
    }

    /**
     * Per-call result of uploadImage. onUploaded receives the download URL from the response.
     */
    public interface UploadCallback {
        void onUploaded(String url);
        void onUploadFailed();
    }

    /**
     * Sends the new nickname as a signed JSON body. Like uploadImage, it adds isaudit = 1.
     */
    public final void updateNickname(String nickname, ResultCallback resultCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", AppConfig.getAppName());
        map.put("usertoken", userToken());
        map.put("nickname", nickname);
        map.put("isaudit", 1);

        Map<String, Object> signedParams = RequestSigner.INSTANCE.signWithMachineId(map);

        // Gson serializes the map the signer returned, not the original one, so whatever the
        // signer adds or changes is what gets sent.
        String s = new Gson().toJson(signedParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        UserService service = (UserService) createService(UserService.class);
        // subscribeOn and unsubscribeOn keep the network call and its disposal on the IO
        // scheduler. observeOn moves onNext onto MainScheduler.
        service.updateNickname(body)
                .subscribeOn(IoSchedulerHolder.get())
                .unsubscribeOn(IoSchedulerHolder.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiEntity>() {
                    @Override
                    public void onNext(ApiEntity apiUse) {
                        super.onNext(apiUse);
                        if(apiUse.getCode() == 10000) {
                            resultCallback.onSuccess();
                        } else {
                            resultCallback.onFailure();
                        }
                    }
                });
    }

    /**
     * Updates the single profile field named by title to value. Unlike the other methods, it sends
     * no account field.
     */
    public final void updateInfo(String title, String value, ResultCallback resultCallback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("usertoken", userToken());
        map.put("infotitle", title);
        map.put("infovalue", value);

        Map<String, Object> signedParams = RequestSigner.INSTANCE.signWithMachineId(map);

        String json = new Gson().toJson(signedParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        UserService service = (UserService) createService(UserService.class);
        service.updateInfo(body)
                .subscribeOn(IoSchedulerHolder.get())
                .unsubscribeOn(IoSchedulerHolder.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<ApiEntity>() {
                    @Override
                    public void onNext(ApiEntity apiUse) {
                        super.onNext(apiUse);
                        // Only code 10000 counts as success. Any other response reaching onNext
                        // calls onFailure.
                        if(apiUse.getCode() == 10000) {
                            resultCallback.onSuccess();
                        } else {
                            resultCallback.onFailure();
                        }
                    }
                });
    }

    public final void fetchUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("account", AppConfig.getAppName());
        map.put("usertoken", userToken());

        Map<String, Object> signedParams = RequestSigner.INSTANCE.signWithMachineId(map);

        String s = new Gson().toJson(signedParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);

        UserService service = (UserService) createService(UserService.class);
        service.getUserInfo(body)
                .subscribeOn(IoSchedulerHolder.get())
                .unsubscribeOn(IoSchedulerHolder.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<UserInfoApi>() {
                    @Override
                    public void onNext(UserInfoApi userInfoApi) {
                        super.onNext(userInfoApi);
                        // Any code other than 10000 is dropped without a callback, so the caller
                        // is not told.
                        if(userInfoApi.getCode()==10000) {
                            callback.onUserInfoLoaded(userInfoApi.getUserinfo());
                        }
                    }
                });
    }

    public final void fetchPersonalInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("usertoken", userToken());

        Map<String, Object> signedParams = RequestSigner.INSTANCE.signWithMachineId(params);

        String json = new Gson().toJson(signedParams);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        UserService service = (UserService) createService(UserService.class);
        service.getPersonalInfo(requestBody)
                .subscribeOn(IoSchedulerHolder.get())
                .unsubscribeOn(IoSchedulerHolder.get())
                .observeOn(MainScheduler.get())
                .subscribe(new ApiObserver<PersonalInfo>(){
                    @Override
                    public void onNext(PersonalInfo personalInfo) {
                        super.onNext(personalInfo);
                        // As in fetchUserInfo, a code other than 10000 produces no callback.
                        if(personalInfo.getCode() == 10000) {
                            callback.onBasicInfoLoaded(personalInfo.getBasicinfo());
                        }
                    }
                });
    }

    /**
     * Implemented by this repository's owner to receive the two fetch results on MainScheduler.
     */
    public interface UserInfoCallback {
        void onUserInfoLoaded(UserInfoApi.UserInfo userInfo);
        void onBasicInfoLoaded(PersonalInfo.BasicInfo basicInfo);
    }
}
