// Stand-in for the QQ SDK's base of open-API requests (QQ sign-in): builds the common parameters and turns a request answer into ResultCallback calls.
package share.qq;

import android.os.Bundle;

import app.callback.ErrorInfo;
import app.callback.RequestCallback;
import app.callback.ResultCallback;
import auth.AuthSession;
import com.tencent.open.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

public class BaseUserRequest {

    protected final AuthSession session;

    public BaseUserRequest(AuthSession session) {
        this.session = session;
    }

    /** The app id, open id and token every open-API call carries. */
    protected Bundle composeParams() {
        Bundle params = new Bundle();
        params.putString("format", "json");
        params.putString("oauth_consumer_key", session.getAppId());
        params.putString("openid", session.getOpenId());
        params.putString("access_token", session.getAccessToken());
        return params;
    }

    /** Passes the answer to the ResultCallback: the JSON on success, an ErrorInfo otherwise. */
    public static class UserInfoListener implements RequestCallback {

        private final ResultCallback callback;

        public UserInfoListener(ResultCallback callback) {
            this.callback = callback;
        }

        private void fail(int code, Exception e) {
            callback.onError(new ErrorInfo(code, e.getMessage(), null));
        }

        @Override
        public void onSuccess(JSONObject response) {
            callback.onComplete(response);
        }

        @Override
        public void onNetworkUnavailable(HttpUtils.NetworkUnavailableException exception) {
            fail(-2, exception);
        }

        @Override
        public void onMalformedUrl(MalformedURLException exception) {
            fail(-3, exception);
        }

        @Override
        public void onTimeout(SocketTimeoutException exception) {
            fail(-8, exception);
        }

        @Override
        public void onIoError(IOException exception) {
            fail(-2, exception);
        }

        @Override
        public void onHttpStatusError(HttpUtils.HttpStatusException exception) {
            fail(-9, exception);
        }

        @Override
        public void onJsonError(JSONException exception) {
            fail(-4, exception);
        }

        @Override
        public void onUnknownError(Exception exception) {
            fail(-6, exception);
        }
    }
}
