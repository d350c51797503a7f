/*
 * Lazily created singleton that starts the login library's flow and registers a listener for its
 * events. A start event is forwarded to LoginHelper. On a successful finish with any type other
 * than NONE it shows a toast and records success through SensorsReporter, and it records every
 * failure.
 */
package app.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bravotra.loginandpaylib.config.LoginType;
import app.toast.ToastUtils2;

import login.callbacks.LoginHelper;
import login.callbacks.LoginListener;

public class LoginManager {

    private static LoginManager instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void init(Context context) {
        com.bravotra.loginandpaylib.LoginManager.getInstance().launchLogin(context);
        com.bravotra.loginandpaylib.LoginManager.getInstance().setAccountHelper(new LoginListener() {
            @Override
            public void onLoginStart(LoginType loginType) {
                LoginHelper.start(this, loginType);
            }

            @Override
            public void onLoginFinish(@NonNull LoginType loginType, boolean success) {
                // A successful finish with LoginType.NONE is neither toasted nor tracked.
                if (success) {
                    //登录成功
                    if (loginType != LoginType.NONE) {
                        ToastUtils2.showToast("登录成功");
                    //登录方式
                    SensorsReporter.trackLoginSuccess(loginType);
                    }
                } else {
                    //登录失败
                    SensorsReporter.trackLoginFail(loginType);
                }
            }
        });
    }
}
