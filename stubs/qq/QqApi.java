// Stand-in for the QQ SDK's entry point (QQ sign-in): there is no QQ service here, so a login reports an error and no account.
package qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.callback.ErrorInfo;
import app.callback.ResultCallback;
import auth.AuthSession;

public class QqApi {

    private static boolean debugMode;

    private final AuthSession session;

    private QqApi(String appId) {
        session = new AuthSession(appId);
    }

    public static QqApi create(String appId, Context context) {
        return new QqApi(appId);
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public void setOpenId(String openId) {
        session.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        session.setAccessToken(accessToken, expiresIn);
    }

    public AuthSession getAuthSession() {
        return session;
    }

    /** Answers the callback on the main thread with an error: QQ sign-in is not available. */
    public void doLogin(Activity activity, String scope, ResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onError(new ErrorInfo(-1, "QQ sign-in not available", scope)));
    }

    /** No QQ login screen is ever started, so no result belongs to it. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data, ResultCallback callback) {
        return false;
    }
}
