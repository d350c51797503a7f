package com.solnero.androidvideochanger.mine;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.LoginType;
import com.bravotra.loginandpaylib.utils.LoginPrefs;
import com.bravotra.loginandpaylib.entity.response.LoginResp;
import com.bravotra.loginandpaylib.entity.response.UserInfo;
import com.google.gson.Gson;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.JobSteps;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeParentFragment;
import com.solnero.androidvideochanger.home.MineFragment;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.main.AppSteps;

import org.junit.After;
import org.junit.ClassRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import server.StandInServerRule;

/** The account tests' common start: App, the consent, home, then the Mine tab, against the stand-in server. */
public abstract class FromMineTab {

    @ClassRule
    public static final StandInServerRule SERVER = new StandInServerRule();

    protected App app;
    protected HomeActivity home;

    /** The login and the consent live in process-wide singletons: undone, so the next test starts as a new install. */
    @After
    public void signOutAndWithdrawConsent() {
        LoginManager.getInstance().logout();
        AppSteps.forgetApp();
    }

    protected void startHome() throws ReflectiveOperationException {
        app = (App) RuntimeEnvironment.getApplication();
        home = AppSteps.startHome();
        AppSteps.show(home);
    }

    /** Taps the bottom menu's Mine button and returns the tab's view. */
    protected View mineTab() {
        tap(home.findViewById(R.id.menu_mine));
        for (Fragment parent : home.getSupportFragmentManager().getFragments()) {
            if (parent instanceof HomeParentFragment) {
                for (Fragment tab : parent.getChildFragmentManager().getFragments()) {
                    if (tab instanceof MineFragment && !tab.isHidden()) {
                        return tab.requireView();
                    }
                }
            }
        }
        throw new AssertionError("the Mine tab shows");
    }

    /** Builds the activity that the given one (or the application) started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The intent that the given activity (or the application) started last, once it comes. */
    protected static Intent nextIntent(Activity from) throws InterruptedException {
        Intent[] started = {null};
        JobSteps.waitFor("a screen opens", () -> started[0] != null || (started[0] = started(from)) != null);
        assertNotNull("a screen opens", started[0]);
        return started[0];
    }

    private static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A phone account that signed in earlier: the test's own calls to the server, kept in the login store. */
    protected UserInfo signedInEarlier(String phone) throws IOException {
        post("api/v4/safsmsverify?mobile=" + phone);
        String body = post("api/v4/safloginquick?mobile=" + phone + "&smscode=" + StandInServerRule.smsCode(phone));
        UserInfo user = new Gson().fromJson(body, LoginResp.class).getUserinfo();
        LoginPrefs.saveLoginType(LoginType.PHONE);
        LoginManager.getInstance().getUserLiveData().setValue(user);
        return user;
    }

    protected static String post(String path) throws IOException {
        HttpURLConnection http = (HttpURLConnection) new URL(StandInServerRule.url() + "/" + path).openConnection();
        http.setRequestMethod("POST");
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The text of the last toast (ToastUtils2 shows its text in a view of its own). */
    protected static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_text)).getText().toString();
    }

    /** A user's tap: a moment after the last one (the app ignores taps within 500 ms of another). */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        com.solnero.androidvideochanger.convert.JobSteps.touch(view);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
