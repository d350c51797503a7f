package app.toast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app-wide click throttle: one click per 500 ms, whichever name the caller asks by. */
@RunWith(RobolectricTestRunner.class)
public class ClickGuardTest {

    @Test
    public void clicksWithin500msAfterAnAllowedOneAreDropped() {
        SystemClock.sleep(1000);
        assertTrue(ClickGuard.canClick());
        assertFalse(ClickGuard.isClickAllowed());
        SystemClock.sleep(300);
        assertFalse(ClickGuard.isAllowed());
        // Dropped clicks do not extend the window: 600 ms after the allowed click passes.
        SystemClock.sleep(300);
        assertTrue(ClickGuard.isValidClick());
        assertFalse(ClickGuard.check());
        SystemClock.sleep(501);
        assertTrue(ClickGuard.isEnabled());
    }
}
