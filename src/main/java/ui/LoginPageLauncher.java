package ui;

import android.app.Activity;

import com.bravotra.loginandpaylib.LoginManager;

/**
 * Opens the login page that fits the last login (LoginManager.launchLogin) from an activity.
 */
public class LoginPageLauncher {

    private final Activity activity;

    public LoginPageLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launch() {
        if (activity != null) {
            LoginManager.getInstance().launchLogin(activity);
        }
    }
}
