package com.solnero.androidvideochanger.audioconvertabout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.activity.AudioSplicingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The audio splicing screen starts under the app, the app's component injects its splicing model,
 * and the screen sums its (empty) list into the total time.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSplicingJobTest {

    @Test
    public void splicingScreenStartsWithItsInjectedModel() {
        AudioSplicingActivity activity = Robolectric.buildActivity(AudioSplicingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.viewModel);
        assertFalse(activity.isFinishing());
        assertEquals("00:00:00", ((TextView) activity.findViewById(R.id.tv_play_duration)).getText().toString());
    }
}
