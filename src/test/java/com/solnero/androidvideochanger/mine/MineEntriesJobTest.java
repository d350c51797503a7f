/*
 * Robolectric tests that go from the app's start through the Mine tab's entries and check where
 * each one leads. Each test opens the Mine tab with mineTab, taps an entry through tapOpens, which
 * checks the route in the started intent and builds a CommonActivity from it, then inspects the
 * fragment that page shows. Web pages are checked by the last URL loaded into their WebView,
 * compared against the app.server system property. The field home is shared between mineTab and
 * the tests, and the consent is withdrawn after each test so the next one starts afresh.
 */
package com.solnero.androidvideochanger.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.dialog3.ContactServerDialog;

import com.hd.rectificationlib.dialog.PolicyDialog;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.home.HomeActivity;
import com.solnero.androidvideochanger.home.HomeParentFragment;
import com.solnero.androidvideochanger.main.App;
import com.solnero.androidvideochanger.main.AppSteps;
import com.solnero.common.base.CommonActivity;
import com.telrolin.frame.base.DsrEmptyView;
import com.telrolin.frame.base.DsrErrView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import privacy.PrivacyConsent;

import java.time.Duration;

/** From the start through the Mine tab's entries: settings, about, feedback and customer service. */
@RunWith(RobolectricTestRunner.class)
public class MineEntriesJobTest {

    /**
     * Set only by mineTab, so each test calls mineTab before it uses home.
     */
    private HomeActivity home;

    /**
     * Runs the main-looper tasks already due without moving the clock on.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void withdrawConsent() {
        // The consent lives in process-wide state, so without this the next test would skip the
        // launcher's consent.
        AppSteps.forgetApp();
    }

    /** A user's tap: not within ClickGuard's half second of the last one. */
    private static void tap(View view) {
        // Fails at once on a hidden view instead of sending a touch that the user could not make.
        assertTrue(view.isShown());
        // 600 ms is past the half second that the click guard ignores.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        com.solnero.androidvideochanger.convert.JobSteps.touch(view);
    }

    /** App, the launcher's consent, HomeActivity, then the Mine tab through the bottom menu. */
    private View mineTab() {
        // A device's primary shared storage, which Environment.isExternalStorageManager() asks about.
        ShadowEnvironment.addExternalDir("emulated/0");
        // The external dir must be added before this, since the app asks about storage as it
        // starts.
        home = AppSteps.startHome();
        AppSteps.show(home);
        tap(home.findViewById(R.id.menu_mine));
        // Unlike FromMineTab, no fragment type is checked: the first added, visible child of
        // HomeParentFragment is taken as the Mine tab.
        for (Fragment tabs : home.getSupportFragmentManager().getFragments()) {
            if (tabs instanceof HomeParentFragment) {
                for (Fragment tab : tabs.getChildFragmentManager().getFragments()) {
                    if (tab.isAdded() && !tab.isHidden()) {
                        return tab.requireView();
                    }
                }
            }
        }
        // Reached when no HomeParentFragment holds a visible tab.
        throw new AssertionError("the Mine tab shows");
    }

    /** Taps a view and opens the routed page it starts from caller, checking the route. */
    private static CommonActivity tapOpens(FragmentActivity caller, View view, String route) {
        tap(view);
        // Only the caller's started activities are looked at, not the application's, so the tapped
        // view must start its page from caller.
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertNotNull(route + " starts", next);
        // The route travels as the KEY_FRAGMENT_NAME string extra of the intent.
        assertEquals(route, next.getStringExtra("KEY_FRAGMENT_NAME"));
        // visible() attaches the page to a window so its views report isShown, which tap asserts.
        CommonActivity page = Robolectric.buildActivity(CommonActivity.class, next).setup().visible().get();
        // Runs posted work, such as the fragment transaction that puts the routed page in place.
        idle();
        return page;
    }

    private static Fragment shown(FragmentActivity page) {
        // Returns the first added fragment that has a view, in the fragment manager's order.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("a page shows");
    }

    private static String loaded(FragmentActivity page, int webId) {
        WebView web = shown(page).requireView().findViewById(webId);
        // Null when nothing has been loaded into that WebView.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void settingsShowThePermissionsAndOpenThePrivacyPolicy() throws InterruptedException {
        // Only the camera is granted, so the permissions page must show one allowed row and one
        // to-enable row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View mine = mineTab();
        CommonActivity settings = tapOpens(home, mine.findViewById(R.id.mine_setting), "/fragment/setting");
        assertTrue(shown(settings) instanceof SettingFragment);
        assertNull("the page draws its own title row", settings.getSupportActionBar());

        CommonActivity permissions = tapOpens(settings, settings.findViewById(R.id.btn_permission), "/fragment/permissionSetting");
        assertTrue(shown(permissions) instanceof PermSettingFragment);
        assertEquals("已允许", ((TextView) permissions.findViewById(R.id.tv_camera)).getText().toString());
        assertEquals("去开启", ((TextView) permissions.findViewById(R.id.tv_audio)).getText().toString());
        // This button sends the user to the system's app details page for this package.
        tap(permissions.findViewById(R.id.btn_to_setting3));
        Intent details = shadowOf(permissions).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + home.getPackageName(), details.getDataString());

        // The settings page is still the caller here; the permissions page is left open.
        CommonActivity policy = tapOpens(settings, settings.findViewById(R.id.btn_policy), "/fragment/web");
        assertEquals(System.getProperty("app.server") + "/agreement/privacy.html?p=com.solnero.androidvideochanger",
                loaded(policy, R.id.web));

        // The personal info list asks the server for the user's info, then shares its page.
        tap(settings.findViewById(R.id.btn_personal));
        Intent chooser = null;
        // Up to 250 rounds of 20 ms, about five seconds: the sleep lets the worker thread answer,
        // idle delivers its result on the main thread, then the started activity is checked.
        for (int i = 0; i < 250 && chooser == null; i++) {
            Thread.sleep(20); // the request runs on a worker thread
            idle();
            chooser = shadowOf(settings).getNextStartedActivity();
        }
        assertNotNull("the personal info page is shared", chooser);
        // The started intent is a chooser; the share intent with the link sits in its
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                System.getProperty("app.server") + "/personal?p=com.solnero.androidvideochanger&h=0&d="));
    }

    @Test
    public void aboutOpensTheUserAgreementFromTheServer() {
        View mine = mineTab();
        CommonActivity about = tapOpens(home, mine.findViewById(R.id.mine_about_us), "/fragment/aboutUs");
        assertEquals(home.getString(R.string.app_name), ((TextView) about.findViewById(R.id.code_text)).getText().toString());

        CommonActivity usage = tapOpens(about, about.findViewById(R.id.txt_usage), "/fragment/web");
        // The agreement loads from the local server, not from a remote host.
        assertTrue(loaded(usage, R.id.web).startsWith("http://127.0.0.1:"));
        assertEquals(System.getProperty("app.server") + "/agreement/usage.html?p=com.solnero.androidvideochanger",
                loaded(usage, R.id.web));
    }

    /** The page's state view, which holds its content, shows a view of this kind over it. */
    private static boolean showsOver(WebView web, Class<? extends View> kind) {
        // Goes up two levels from the WebView to the view that holds the state views beside the
        // content.
        ViewGroup states = (ViewGroup) ((View) web.getParent()).getParent();
        for (int i = 0; i < states.getChildCount(); i++) {
            if (kind.isInstance(states.getChildAt(i)) && states.getChildAt(i).getVisibility() == View.VISIBLE) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theUserAgreementShowsOnceLoadedAndKeepsItsErrorViewWhenItFailed() {
        View mine = mineTab();
        CommonActivity about = tapOpens(home, mine.findViewById(R.id.mine_about_us), "/fragment/aboutUs");
        CommonActivity usage = tapOpens(about, about.findViewById(R.id.txt_usage), "/fragment/web");
        WebView web = shown(usage).requireView().findViewById(R.id.web);
        String url = loaded(usage, R.id.web);
        // What the WebView reports for a load that succeeds, then for one that can't reach the server.
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        // A load that started and finished leaves the empty view hidden.
        assertFalse("the page shows, not the empty view", showsOver(web, DsrEmptyView.class));
        client.onPageStarted(web, url, null);
        // The error arrives between start and finish, as for a refused connection.
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        client.onPageFinished(web, url);
        // The finish after the error must not hide the error view.
        assertTrue("the error view stays", showsOver(web, DsrErrView.class));
    }

    @Test
    public void feedbackAndCustomerServiceOpenTheirPagesOnTheServer() {
        View mine = mineTab();
        CommonActivity feedback = tapOpens(home, mine.findViewById(R.id.mine_suggestion), "/fragment/Suggestion");
        assertTrue(shown(feedback) instanceof SuggestionFragment);
        assertEquals(System.getProperty("app.server") + "/feedback/?softname=迅捷视频转换器",
                loaded(feedback, R.id.web_view));

        tap(mine.findViewById(R.id.mine_customer_service));
        // Customer service opens a dialog rather than a page.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ContactServerDialog);
        assertTrue(dialog.isShowing());
        // The dialog's choice starts the page from home, the activity that showed it.
        CommonActivity service = tapOpens(home, dialog.findViewById(R.id.tv_online_service), "/fragment/qiyu");
        assertTrue(shown(service) instanceof QiyuFragment);
        assertTrue(loaded(service, R.id.web_view).startsWith(System.getProperty("app.server") + "/client?"));
        // Choosing an entry closes the dialog.
        assertTrue(!dialog.isShowing());
    }
}
