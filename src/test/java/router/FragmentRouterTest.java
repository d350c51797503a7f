package router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ralletia.RouteBuilder;
import com.solnero.common.base.CommonActivity;
import com.solnero.common.base.CommonDialogActivity;

import router.postcard.RoutePostcard;

/**
 * The router as the app uses it: RouteBuilder.buildRoute(path).navigate(context). Activity paths
 * open their activity, /fragment/ paths open inside /activity/common and /dialog/ paths inside
 * /dialog/common, both naming the page under KEY_FRAGMENT_NAME; a path with no route opens
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentRouterTest {
    private static final String COMMON_ACTIVITY = CommonActivity.class.getName();
    private static final String COMMON_DIALOG_ACTIVITY = CommonDialogActivity.class.getName();

    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void activityPathStartsItsActivityWithTheExtras() {
        RouteBuilder.buildRoute("/activity/common").withInt("position", 2).navigate(host);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(COMMON_ACTIVITY, started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("position", -1));
    }

    @Test
    public void fragmentPathOpensInsideTheCommonActivity() {
        RoutePostcard postcard = RouteBuilder.buildRoute("/fragment/error").withString("title", "t");
        assertEquals("/activity/common", postcard.getPath());
        postcard.navigate(host);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(COMMON_ACTIVITY, started.getComponent().getClassName());
        assertEquals("/fragment/error", started.getStringExtra("KEY_FRAGMENT_NAME"));
        assertEquals("t", started.getStringExtra("title"));

        // What CommonActivity then does with the name: a new fragment of that route.
        Object fragment = FragmentRouter.getInstance().build("/fragment/error").navigate();
        assertEquals(FragmentRouter.getInstance().findRoute("/fragment/error"), fragment.getClass());
    }

    @Test
    public void dialogPathOpensInsideTheCommonDialogActivity() {
        RouteBuilder.buildRoute("/dialog/error").navigate(host);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(COMMON_DIALOG_ACTIVITY, started.getComponent().getClassName());
        assertEquals("/dialog/error", started.getStringExtra("KEY_FRAGMENT_NAME"));
    }

    @Test
    public void unknownPathOpensNothing() {
        RoutePostcard postcard = FragmentRouter.getInstance().build("/activity/nowhere");
        assertEquals("activity", postcard.getGroup());
        assertNull(postcard.navigate(host));
        assertNull(shadowOf(host).getNextStartedActivity());
        // A fragment name with no route gives no fragment (CommonActivity then shows ErrorFragment).
        assertNull(FragmentRouter.getInstance().build("/fragment/nowhere").navigate());
    }
}
