/*
 * Fetches the logged-in user's simple profile with the Tencent Open SDK's HttpUtils. It sends an
 * asynchronous GET to "user/get_simple_userinfo" with the composeParams bundle and routes the
 * reply to the caller through a UserInfoListener.
 */
package app.user2;

import app.callback.ResultCallback;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.utils.HttpUtils;

import app.toast.AppContext2;

import auth.AuthSession;

import share.qq.BaseUserRequest;

public class UserInfoRequest extends BaseUserRequest {

    /**
     * The Context argument is not stored; requests use the application context from AppContext2
     * instead.
     */
    public UserInfoRequest(Context context, AuthSession authSession) {
        super(authSession);
    }


    /**
     * 取登录用户简单信息
     *
     */
    public void getSimpleUserInfo(ResultCallback requestListener) {
        Bundle params = composeParams();
        BaseUserRequest.UserInfoListener listener = new BaseUserRequest.UserInfoListener(requestListener);
        HttpUtils.requestAsync(session, AppContext2.getContext(), "user/get_simple_userinfo", params, "GET", listener);
    }

}
